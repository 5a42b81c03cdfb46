// Stand-in for the .NET runtime: the request pipeline, a servlet that runs the IHttpHandler named by its "handler" init-param.
package vmw.j2ee;

import java.io.IOException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import system.Threading.ThreadAbortException;
import system.Web.HttpContext;
import system.Web.IHttpHandler;
import system.Web.SessionState.IRequiresSessionState;

public class HttpHandlerServlet extends HttpServlet {
	private Class<? extends IHttpHandler> handlerClass;

	@Override
	public void init() throws ServletException {
		try {
			handlerClass = Class.forName(getInitParameter("handler")).asSubclass(IHttpHandler.class);
		} catch (ClassNotFoundException | ClassCastException ex) {
			throw new ServletException("No IHttpHandler class: " + getInitParameter("handler"), ex);
		}
	}

	// the request is the current HttpContext while a new handler processes it; Response.End() ends it quietly
	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		IHttpHandler handler;
		try {
			handler = handlerClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException ex) {
			throw new ServletException(ex);
		}
		if (req.getCharacterEncoding() == null) {
			req.setCharacterEncoding("UTF-8");
		}
		if (handler instanceof IRequiresSessionState) {
			req.getSession(true);
		}
		HttpContext context = new HttpContext(req, resp, getServletContext());
		context.set_Handler(handler);
		HttpContext.set_Current(context);
		try {
			handler.ProcessRequest(context);
		} catch (ThreadAbortException ex) {
			// the response was ended
		} finally {
			HttpContext.set_Current(null);
		}
	}
}
