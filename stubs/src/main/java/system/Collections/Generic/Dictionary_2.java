// Stand-in for the .NET runtime: System.Collections.Generic.Dictionary<TKey,TValue>, over java.util.LinkedHashMap.
package system.Collections.Generic;

import system.Type;

public class Dictionary_2 extends java.util.LinkedHashMap<java.lang.Object, java.lang.Object> {
	private static final long serialVersionUID = 1L;

	public Dictionary_2(Type type) {
	}

	public boolean ContainsKey(java.lang.Object key) {
		if (key == null) throw new NullPointerException("key");
		return containsKey(key);
	}

	// The value under the key; null when the key is missing (the callers test for null)
	public java.lang.Object get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(java.lang.Object key) {
		if (key == null) throw new NullPointerException("key");
		return get(key);
	}

	// Adds a new key; an existing key throws as in .NET
	public void Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(java.lang.Object key, java.lang.Object value) {
		if (key == null) throw new NullPointerException("key");
		if (containsKey(key)) throw new IllegalArgumentException("An item with the same key has already been added. Key: " + key);
		put(key, value);
	}
}
