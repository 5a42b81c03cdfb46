// Stand-in for the .NET runtime: System.Collections.Specialized.NameObjectCollectionBase, over java.util lists.
package system.Collections.Specialized;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import system.Collections.IEnumerator;

// entries in insertion order; names are compared case-insensitively and may be null
public class NameObjectCollectionBase {
	private final List<String> aKeys = new ArrayList<>();
	private final List<Object> aValues = new ArrayList<>();

	protected void BaseAdd(String sName, Object oValue) {
		aKeys.add(sName);
		aValues.add(oValue);
	}

	// the value of the first entry with this name, or null
	protected Object BaseGet(String sName) {
		for (int i = 0; i < aKeys.size(); i++) {
			String sKey = aKeys.get(i);
			if (sKey == null ? sName == null : sKey.equalsIgnoreCase(sName)) {
				return aValues.get(i);
			}
		}
		return null;
	}

	protected String[] BaseGetAllKeys() {
		return aKeys.toArray(new String[0]);
	}

	public KeysCollection get_Keys() {
		return new KeysCollection();
	}

	public class KeysCollection {
		public IEnumerator GetEnumerator() {
			Iterator<String> it = new ArrayList<>(aKeys).iterator();
			return new IEnumerator() {
				private String sCurrent;

				public boolean MoveNext() {
					if (!it.hasNext()) {
						return false;
					}
					sCurrent = it.next();
					return true;
				}

				public Object get_Current() {
					return sCurrent;
				}
			};
		}
	}
}
