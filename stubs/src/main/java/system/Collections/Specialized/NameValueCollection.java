// Stand-in for the .NET runtime: System.Collections.Specialized.NameValueCollection (query string, form, server variables).
package system.Collections.Specialized;

import java.util.ArrayList;
import java.util.List;

public class NameValueCollection extends NameObjectCollectionBase {
	// adds a value under the name; a repeated name gathers its values
	@SuppressWarnings("unchecked")
	public void Add(String sName, String sValue) {
		List<String> aValues = (List<String>) BaseGet(sName);
		if (aValues == null) {
			BaseAdd(sName, aValues = new ArrayList<>());
		}
		aValues.add(sValue);
	}

	public String[] get_AllKeys() {
		return BaseGetAllKeys();
	}

	// the values of the name joined with commas, or null when the name is absent
	@SuppressWarnings("unchecked")
	public String get_Item(String sName) {
		List<String> aValues = (List<String>) BaseGet(sName);
		if (aValues == null || aValues.size() == 1 && aValues.get(0) == null) {
			return null;
		}
		return String.join(",", aValues.stream().map(s -> s == null ? "" : s).toArray(String[]::new));
	}
}
