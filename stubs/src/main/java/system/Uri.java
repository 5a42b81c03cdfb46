// Stand-in for the .NET runtime: System.Uri, the parts of an absolute URL as the request sent it.
package system;

import java.util.ArrayList;
import java.util.List;

public class Uri {
	private final String sUri;
	private final String sPath;
	private final String sQuery;

	public Uri(String sUri) {
		this.sUri = sUri;
		int iHost = sUri.indexOf("://");
		int iStart = iHost < 0 ? 0 : iHost + 3;
		int iEnd = iStart;
		while (iEnd < sUri.length() && "/?#".indexOf(sUri.charAt(iEnd)) < 0) {
			iEnd++;
		}
		String sRest = iHost < 0 ? sUri : sUri.substring(iEnd);
		int iFragment = sRest.indexOf('#');
		if (iFragment >= 0) {
			sRest = sRest.substring(0, iFragment);
		}
		int iQuery = sRest.indexOf('?');
		String sPathPart = iQuery < 0 ? sRest : sRest.substring(0, iQuery);
		sPath = sPathPart.startsWith("/") ? sPathPart : "/" + sPathPart;
		sQuery = iQuery < 0 ? "" : sRest.substring(iQuery);
	}

	public String get_PathAndQuery() {
		return sPath + sQuery;
	}

	// "?..." or ""
	public String get_Query() {
		return sQuery;
	}

	// the path cut after each '/': "/a/b.aspx" gives "/", "a/", "b.aspx"
	public String[] get_Segments() {
		List<String> aSegments = new ArrayList<>();
		for (int i = 0, j; i < sPath.length(); i = j) {
			j = sPath.indexOf('/', i);
			j = j < 0 ? sPath.length() : j + 1;
			aSegments.add(sPath.substring(i, j));
		}
		return aSegments.toArray(new String[0]);
	}

	@Override
	public String toString() {
		return sUri;
	}
}
