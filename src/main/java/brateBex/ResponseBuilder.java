package brateBex;

import system.Collections.IEnumerator;
import system.Web.SessionState.HttpSessionState;
import system.Web.HttpContext;
import system.Xml.XmlElement;

/** Runs the application's startup processes. */
public class ResponseBuilder extends system.Object
{
    /**
     * Runs each StartupProcess element of the settings (attributes Process and TaskID, optional
     * LinkParams) as a process action. With bOncePerSession they run once in a session.
     */
    public static void RunStartupProcesses(rdState st, rdDebug dbug, boolean bOncePerSession)
    {
        HttpSessionState session = HttpContext.get_Current().get_Session();
        if (bOncePerSession && session.get_Item("rdStartupProcessesRun") != null)
            return;
        session.set_Item("rdStartupProcessesRun", "True");
        IEnumerator e = st.GetSettings().get_DocumentElement().SelectNodes("StartupProcess").GetEnumerator();
        while (e.MoveNext())
            new ActionProcessor().ProcessAction(dbug, st, (XmlElement) e.get_Current(), true, false);
    }
}
