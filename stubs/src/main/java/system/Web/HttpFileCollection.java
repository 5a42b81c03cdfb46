// Stand-in for the .NET runtime: System.Web.HttpFileCollection, the file inputs of a multipart request.
package system.Web;

import system.Collections.Specialized.NameObjectCollectionBase;

public class HttpFileCollection extends NameObjectCollectionBase {
	void Add(String sName, HttpPostedFile file) {
		BaseAdd(sName, file);
	}

	public String[] get_AllKeys() {
		return BaseGetAllKeys();
	}

	public HttpPostedFile get_Item(String sName) {
		return (HttpPostedFile) BaseGet(sName);
	}
}
