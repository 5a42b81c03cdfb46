// Stand-in for the .NET runtime: System.Web.IHttpHandler, a handler that answers a request.
package system.Web;

public interface IHttpHandler {
	void ProcessRequest(HttpContext context);

	boolean get_IsReusable();
}
