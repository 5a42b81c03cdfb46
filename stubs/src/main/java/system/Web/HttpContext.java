// Stand-in for the .NET runtime: System.Web.HttpContext, over the servlet request and response.
package system.Web;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import system.Collections.IDictionary;
import system.Web.SessionState.HttpSessionState;
import system.Web.SessionState.IReadOnlySessionState;

public class HttpContext {
	private static final ThreadLocal<HttpContext> current = new ThreadLocal<>();
	private final HttpServletRequest servletRequest;
	private final HttpServletResponse servletResponse;
	private final HttpRequest request;
	private final HttpResponse response;
	private final HttpServerUtility server = new HttpServerUtility();
	private final IDictionary items = new IDictionary();
	private IHttpHandler handler;
	private HttpSessionState session;

	public HttpContext(HttpServletRequest req, HttpServletResponse resp, ServletContext context) {
		servletRequest = req;
		servletResponse = resp;
		request = new HttpRequest(req, context);
		response = new HttpResponse(req, resp);
	}

	// the context of the request this thread serves, or null
	public static HttpContext get_Current() {
		return current.get();
	}

	public static void set_Current(HttpContext context) {
		if (context == null) {
			current.remove();
		} else {
			current.set(context);
		}
	}

	public HttpRequest get_Request() {
		return request;
	}

	public HttpResponse get_Response() {
		return response;
	}

	public HttpServerUtility get_Server() {
		return server;
	}

	// per-request items
	public IDictionary get_Items() {
		return items;
	}

	// the handler serving the request; one marked IReadOnlySessionState gets a read-only session
	public void set_Handler(IHttpHandler handler) {
		this.handler = handler;
	}

	public HttpSessionState get_Session() {
		if (session == null) {
			// A session is made here for any handler. .NET gives null when the handler does not
			// ask for session state.
			session = new HttpSessionState(servletRequest.getSession(true), handler instanceof IReadOnlySessionState);
		}
		return session;
	}

	public HttpServletRequest get_ServletRequest() {
		return servletRequest;
	}

	public HttpServletResponse get_ServletResponse() {
		return servletResponse;
	}
}
