// Stand-in for the .NET runtime: System.Collections.Generic.IEnumerable<T> called through the interface.
package clr.System.Collections.Generic;

import system.Collections.Generic.IEnumerator_1;
import system.Collections.Generic.List_1$Enumerator;

public final class IEnumerable_1StaticWrapper {
	private IEnumerable_1StaticWrapper() {
	}

	// IEnumerable<T>.GetEnumerator() of a java collection or an array
	public static IEnumerator_1 GetEnumerator$TLSystem_Collections_Generic_IEnumerator_1$$$LSystem_Object$$$T$$T$IEnumerable_1$$(Object source) {
		Iterable<?> items = source instanceof Object[] ? java.util.Arrays.asList((Object[]) source) : (Iterable<?>) source;
		return new List_1$Enumerator(items.iterator());
	}
}
