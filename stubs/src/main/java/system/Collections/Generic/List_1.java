// Stand-in for the .NET runtime: System.Collections.Generic.List<T>, over java.util.ArrayList.
package system.Collections.Generic;

import java.lang.reflect.Array;

import system.Type;

public class List_1 extends java.util.ArrayList<java.lang.Object> {
	private static final long serialVersionUID = 1L;
	private final transient Type type;

	public List_1(Type type) {
		this.type = type;
	}

	public List_1(int capacity, Type type) {
		super(capacity);
		this.type = type;
	}

	public void Add$V$List_1$LSystem_Object$$$T$$(java.lang.Object item) {
		add(item);
	}

	public List_1$Enumerator GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$() {
		return new List_1$Enumerator(iterator());
	}

	public int get_Count() {
		return size();
	}

	public java.lang.Object get_Item$LSystem_Object$$$T$$List_1$I$(int index) {
		return get(index);
	}

	// A T[] copy: the array type is the items' common class, String for an empty List<String>
	public java.lang.Object ToArray() {
		// .NET builds the array from the declared T; here it comes from the items, so mixed or
		// all-null items can give an Object array.
		Class<?> cls = null;
		for (java.lang.Object o : this) {
			if (o == null) continue;
			Class<?> c = o.getClass();
			while (cls != null && !c.isAssignableFrom(cls)) c = c.getSuperclass();
			cls = cls == null ? o.getClass() : c;
		}
		if (cls == null)
			cls = type != null && String.valueOf(type.get_FullName()).endsWith("[System.String]") ? String.class : java.lang.Object.class;
		return toArray((java.lang.Object[]) Array.newInstance(cls, size()));
	}
}
