package brateBex;

import system.Web.HttpContext;

/** Starts the application's session. */
public class rdSession extends system.Object
{
    /** Marks the session as started (Session("rdProduct")) and records the SessionStart event. */
    public static void SessionStart()
    {
        HttpContext.get_Current().get_Session().set_Item("rdProduct", "brateBex");
        rdEventLogging.LogEvent("SessionStart", "", rdEventLogging.EventSequence.Starting, new String[0]);
    }
}
