package brateBex;

import system.Web.HttpContext;
import system.Web.IHttpHandler;
import system.Web.SessionState.IRequiresSessionState;

/** Answers /rdProcess.aspx: runs the process action the request names. */
public class rdProcessHandler extends system.Object implements IHttpHandler, IRequiresSessionState
{
    public void ProcessRequest(HttpContext context)
    {
        new ActionProcessor().ProcessAction(null, false);
    }

    public boolean get_IsReusable()
    {
        return false;
    }
}
