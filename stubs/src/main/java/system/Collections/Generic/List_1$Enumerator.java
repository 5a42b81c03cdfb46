// Stand-in for the .NET runtime: System.Collections.Generic.List<T>.Enumerator, over a java.util.Iterator.
package system.Collections.Generic;

import java.util.Collections;
import java.util.Iterator;

import system.Type;

public class List_1$Enumerator implements IEnumerator_1 {
	private final Iterator<?> items;
	private java.lang.Object current;

	// default(Enumerator): enumerates nothing
	public List_1$Enumerator(Type type) {
		// Unlike .NET, where MoveNext on a default enumerator throws NullReferenceException.
		this(Collections.emptyIterator());
	}

	public List_1$Enumerator(Iterator<?> items) {
		this.items = items;
	}

	public boolean MoveNext() {
		boolean bMore = items.hasNext();
		current = bMore ? items.next() : null;
		return bMore;
	}

	public java.lang.Object get_Current$LSystem_Object$$$T$$Enumerator$$() {
		return current;
	}

	public java.lang.Object get_Current$LSystem_Object$$$T$$IEnumerator_1$$() {
		return current;
	}

	public java.lang.Object get_Current() {
		return current;
	}

	public void Dispose() {
	}
}
