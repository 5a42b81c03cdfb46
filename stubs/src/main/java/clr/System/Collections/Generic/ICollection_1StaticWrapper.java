// Stand-in for the .NET runtime: System.Collections.Generic.ICollection<T> called through the interface.
package clr.System.Collections.Generic;

public final class ICollection_1StaticWrapper {
	private ICollection_1StaticWrapper() {
	}

	// ICollection<T>.Add(item)
	@SuppressWarnings("unchecked")
	public static void Add$V$ICollection_1$LSystem_Object$$$T$$(Object collection, Object item) {
		((java.util.Collection<Object>) collection).add(item);
	}
}
