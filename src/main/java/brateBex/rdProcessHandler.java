package brateBex;

import system.Web.HttpContext;
import system.Web.IHttpHandler;
import system.Web.SessionState.IRequiresSessionState;

/**
 * Answers /rdProcess.aspx: runs the process action the request names, then the actions of the
 * events logged during the request, also when the process action ended the response.
 */
public class rdProcessHandler extends system.Object implements IHttpHandler, IRequiresSessionState
{
    public void ProcessRequest(HttpContext context)
    {
        try
        {
            new ActionProcessor().ProcessAction(null, false);
        }
        finally
        {
            new rdEventLogging().ProcessLoggedEvents();
        }
    }

    public boolean get_IsReusable()
    {
        return false;
    }
}
