// Stand-in for the .NET runtime: System.Web.HttpRequest, over javax.servlet.http.HttpServletRequest.
package system.Web;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;
import system.Collections.Specialized.NameValueCollection;
import system.Uri;

public class HttpRequest {
	private final HttpServletRequest req;
	private final ServletContext context;
	private NameValueCollection colQuery, colForm, colServer;
	private HttpFileCollection colFiles;

	public HttpRequest(HttpServletRequest req, ServletContext context) {
		this.req = req;
		this.context = context;
	}

	// the URL as sent: path and query string
	public String get_RawUrl() {
		return req.getRequestURI() + (req.getQueryString() == null ? "" : "?" + req.getQueryString());
	}

	public Uri get_Url() {
		return new Uri(req.getRequestURL() + (req.getQueryString() == null ? "" : "?" + req.getQueryString()));
	}

	// the webapp folder, ending with the separator
	public String get_PhysicalApplicationPath() {
		String sPath = context.getRealPath("/");
		// Null when the container cannot map "/" to a real folder, as with an unexpanded archive.
		// .NET always gives a path.
		return sPath == null || sPath.endsWith(File.separator) ? sPath : sPath + File.separator;
	}

	// parsed as .NET does: a part without '=' has a null name
	public NameValueCollection get_QueryString() {
		if (colQuery == null) {
			colQuery = new NameValueCollection();
			for (String[] pair : ParseQuery()) {
				colQuery.Add(pair[0], pair[1]);
			}
		}
		return colQuery;
	}

	private List<String[]> ParseQuery() {
		List<String[]> aPairs = new ArrayList<>();
		String sQuery = req.getQueryString();
		if (sQuery != null && !sQuery.isEmpty()) {
			for (String sPart : sQuery.split("&", -1)) {
				int i = sPart.indexOf('=');
				aPairs.add(i < 0 ? new String[] { null, HttpServerUtility.Decode(sPart) }
						: new String[] { HttpServerUtility.Decode(sPart.substring(0, i)), HttpServerUtility.Decode(sPart.substring(i + 1)) });
			}
		}
		return aPairs;
	}

	// the posted fields: the servlet parameters less the query string's values, which come first
	public NameValueCollection get_Form() {
		if (colForm == null) {
			colForm = new NameValueCollection();
			Map<String, Integer> mapQueryCount = new HashMap<>();
			for (String[] pair : ParseQuery()) {
				mapQueryCount.merge(pair[0] == null ? pair[1] : pair[0], 1, Integer::sum);
			}
			for (Map.Entry<String, String[]> e : req.getParameterMap().entrySet()) {
				String[] aValues = e.getValue();
				// .NET parses the body itself. Here each name's first n servlet values are
				// skipped, n being its count in the query string, because the servlet
				// specification lists query values before body values. A part without '=' is
				// counted under its own text, since containers name such a parameter that way.
				for (int i = mapQueryCount.getOrDefault(e.getKey(), 0); i < aValues.length; i++) {
					colForm.Add(e.getKey(), aValues[i]);
				}
			}
		}
		return colForm;
	}

	// the file inputs of a multipart/form-data post
	public HttpFileCollection get_Files() {
		if (colFiles == null) {
			colFiles = new HttpFileCollection();
			String sType = req.getContentType();
			if (sType != null && sType.toLowerCase().startsWith("multipart/form-data")) {
				try {
					for (Part part : req.getParts()) {
						if (part.getSubmittedFileName() != null) {
							colFiles.Add(part.getName(), new HttpPostedFile(part));
						}
					}
				} catch (IOException | ServletException ex) {
					throw new IllegalStateException(ex);
				}
			}
		}
		return colFiles;
	}

	// CGI-style variables, and each header as HTTP_<NAME>
	public NameValueCollection get_ServerVariables() {
		if (colServer == null) {
			colServer = new NameValueCollection();
			// Only these variables and the headers are filled. Others that .NET gives, such as
			// ALL_HTTP, are absent.
			colServer.Add("HTTPS", req.isSecure() ? "on" : "off");
			colServer.Add("REQUEST_METHOD", req.getMethod());
			colServer.Add("QUERY_STRING", req.getQueryString() == null ? "" : req.getQueryString());
			colServer.Add("URL", req.getRequestURI());
			colServer.Add("PATH_INFO", req.getRequestURI());
			colServer.Add("SERVER_NAME", req.getServerName());
			colServer.Add("SERVER_PORT", String.valueOf(req.getServerPort()));
			colServer.Add("REMOTE_ADDR", req.getRemoteAddr());
			for (String sHeader : Collections.list(req.getHeaderNames())) {
				colServer.Add("HTTP_" + sHeader.toUpperCase().replace('-', '_'), req.getHeader(sHeader));
			}
		}
		return colServer;
	}

	// query string, then form, then cookies, then server variables
	public String get_Item(String sName) {
		String sValue = get_QueryString().get_Item(sName);
		if (sValue == null) {
			sValue = get_Form().get_Item(sName);
		}
		if (sValue == null && req.getCookies() != null) {
			for (Cookie c : req.getCookies()) {
				if (c.getName().equalsIgnoreCase(sName)) {
					return c.getValue();
				}
			}
		}
		return sValue != null ? sValue : get_ServerVariables().get_Item(sName);
	}
}
