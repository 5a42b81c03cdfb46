// Stand-in for the .NET runtime: System.Collections.IDictionary (the Hashtable of HttpContext.Items), over java.util.HashMap.
package system.Collections;

public class IDictionary extends java.util.HashMap<java.lang.Object, java.lang.Object> {
	public java.lang.Object get_Item(java.lang.Object oKey) {
		return get(oKey);
	}

	public void set_Item(java.lang.Object oKey, java.lang.Object oValue) {
		put(oKey, oValue);
	}

	// like .NET, adding a key that is already there fails
	public void Add(java.lang.Object oKey, java.lang.Object oValue) {
		if (containsKey(oKey)) {
			throw new IllegalArgumentException("Item has already been added. Key in dictionary: '" + oKey + "'");
		}
		put(oKey, oValue);
	}
}
