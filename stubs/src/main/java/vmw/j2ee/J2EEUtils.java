// Stand-in for the .NET runtime: vmw.j2ee.J2EEUtils, the servlet objects of the current request.
package vmw.j2ee;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import system.Web.HttpContext;

public class J2EEUtils {
	// null outside a request
	public static HttpServletRequest getHttpServletRequest() {
		HttpContext context = HttpContext.get_Current();
		return context == null ? null : context.get_ServletRequest();
	}

	public static HttpServletResponse getHttpServletResponse() {
		HttpContext context = HttpContext.get_Current();
		return context == null ? null : context.get_ServletResponse();
	}
}
