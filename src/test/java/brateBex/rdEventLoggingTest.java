/*
 * Runs rdEventLogging inside real requests. Each test loads settings into an
 * ActionProcessorTest.App, sets Handler's static body and requests test.aspx, so the body runs on
 * the request thread with a current HttpContext. The body records events, reads the per-thread
 * events document through events(), and returns text that becomes the page, unless an event's
 * action answers first. An appender attached once for the class gathers the messages of the
 * rdDebug logger config into aLogLines.
 */
package brateBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import system.Web.HttpContext;
import system.Web.IHttpHandler;
import system.Web.SessionState.IRequiresSessionState;
import system.Xml.XmlDocument;

// Event logging inside requests: a test handler runs the code given to it and answers its result.
public class rdEventLoggingTest
{
    /** Answers what the test's body gives, computed inside the request. */
    public static class Handler implements IHttpHandler, IRequiresSessionState
    {
        /**
         * The test thread writes this and the request thread reads it, hence volatile. With one
         * static slot, requests of this class must run one at a time.
         */
        static volatile Callable<String> body;

        public void ProcessRequest(HttpContext context)
        {
            try
            {
                context.get_Response().Write(body.call());
            }
            catch (RuntimeException ex)
            {
                // Runtime exceptions pass on unchanged; checked ones from call() are wrapped
                // because ProcessRequest declares none.
                throw ex;
            }
            catch (Exception ex)
            {
                throw new RuntimeException(ex);
            }
        }

        public boolean get_IsReusable()
        {
            return false;
        }
    }

    /**
     * Request threads append to this while assertions read it, hence the copy-on-write list. It
     * fills up over the whole class and is never cleared.
     */
    private static final List<String> aLogLines = new CopyOnWriteArrayList<>();
    /**
     * A Process action for task T1 of process Demo. When it runs, the page carries
     * ActionProcessorTest.REFUSAL instead of the body's answer.
     */
    private static final String PROCESS_ACTION = "<Action Type=\"Process\" Process=\"Demo\" TaskID=\"T1\"/>";
    private ActionProcessorTest.App app;

    @BeforeClass
    public static void captureLog()
    {
        // No filter or layout is given because only the formatted message text is kept.
        AbstractAppender capture = new AbstractAppender("capture", null, null, true, Property.EMPTY_ARRAY)
        {
            public void append(org.apache.logging.log4j.core.LogEvent event)
            {
                aLogLines.add(event.getMessage().getFormattedMessage());
            }
        };
        // The appender is started before it is attached, because log4j does not pass events to an
        // appender that has not started.
        capture.start();
        ((LoggerContext) LogManager.getContext(false)).getConfiguration().getLoggerConfig("rdDebug").addAppender(capture, null, null);
    }

    @Before
    public void start() throws Exception
    {
        app = new ActionProcessorTest.App("", Handler.class);
    }

    @After
    public void stop() throws Exception
    {
        app.stop();
    }

    /** This request thread's events document, or null. */
    private static XmlDocument events()
    {
        // The key joins "rdEvents_Thread" and the managed thread id, so this works only on the
        // request thread, inside a body.
        return (XmlDocument) HttpContext.get_Current().get_Items().get_Item("rdEvents_Thread" + system.Threading.Thread.get_CurrentThread().get_ManagedThreadId());
    }

    /** Runs the body in a request; its answer. */
    private String request(Callable<String> body) throws Exception
    {
        // The body is set before the request, which reads it on its own thread.
        Handler.body = body;
        return app.get("test.aspx");
    }

    private void logOn(String sLogEvents) throws Exception
    {
        // Turns logging on with one RunReport entry whose content, either empty or an action, the
        // caller gives.
        app.settings("<EventLogging LogEvents=\"True\"><LogEvent EventName=\"RunReport\">" + sLogEvents + "</LogEvent></EventLogging>");
    }

    @Test
    public void eventsAreRecordedLoggedAndRunTheirAction() throws Exception
    {
        logOn(PROCESS_ACTION);
        String sEvents = request(() -> {
            rdEventLogging.LogEvent("RunReport", "rpt1", rdEventLogging.EventSequence.Starting, new String[] {"User=ann", "Rows=3"});
            // The 30 ms sleep lets the check below expect an EventDuration of at least 30.
            java.lang.Thread.sleep(30);
            rdEventLogging.LogEvent("RunReport", "rpt1", rdEventLogging.EventSequence.Ending, new String[0]);
            return events().get_OuterXml();
        });
        // A Starting and an Ending of one element make a single Event. The Starting's "Name=Value"
        // strings become attributes, and EventDuration comes last.
        Matcher m = Pattern.compile("<Events><Event ElementID=\"rpt1\" EventName=\"RunReport\" EventTime=\"\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\" "
                + "EventTimePrecise=\"[-0-9T:.]+Z\" User=\"ann\" Rows=\"3\" EventDuration=\"(\\d+)\" /></Events>").matcher(sEvents);
        assertTrue(sEvents, m.matches());
        assertTrue(Integer.parseInt(m.group(1)) >= 30);
        // The log line lists "Name = Value" pairs, each followed by a comma.
        assertTrue(aLogLines.toString(), aLogLines.stream().anyMatch(s -> s.startsWith("ElementID = rpt1, EventName = RunReport,EventTime = ") && s.endsWith("User = ann,Rows = 3,")));

        // This is a Starting with no Ending, followed by ProcessLoggedEvents. The RunReport action
        // runs, and its refusal replaces "not ended".
        String sPage = request(() -> {
            rdEventLogging.LogEvent("RunReport", "rpt1", rdEventLogging.EventSequence.Starting, new String[0]);
            new rdEventLogging().ProcessLoggedEvents();
            return "not ended";
        });
        assertTrue(sPage, sPage.contains(ActionProcessorTest.REFUSAL));
    }

    @Test
    public void nestedEventsOfOneNameEachGetTheirDuration() throws Exception
    {
        logOn("");
        String sEvents = request(() -> {
            rdEventLogging.LogEvent("RunReport", "outer", rdEventLogging.EventSequence.Starting, new String[0]);
            rdEventLogging.LogEvent("RunReport", "inner", rdEventLogging.EventSequence.Starting, new String[0]);
            rdEventLogging.LogEvent("RunReport", "inner", rdEventLogging.EventSequence.Ending, new String[] {"Step=1"});
            rdEventLogging.LogEvent("RunReport", "outer", rdEventLogging.EventSequence.Ending, new String[] {"Step=2"});
            return events().get_OuterXml();
        });
        // Events stay in the order of their Starting. Each Ending gives its duration and
        // attributes to the event of its own element, not to the last one opened.
        assertTrue(sEvents, sEvents.matches("<Events><Event ElementID=\"outer\" [^>]* EventDuration=\"\\d+\" Step=\"2\" />"
                + "<Event ElementID=\"inner\" [^>]* EventDuration=\"\\d+\" Step=\"1\" /></Events>"));
    }

    @Test
    public void processRequestsRunTheLoggedEventsActionsWhenTheyEnd() throws Exception
    {
        app.settings("<EventLogging LogEvents=\"True\"><LogEvent EventName=\"SessionStart\"><Action Process=\"SessionAudit\" TaskID=\"S1\"/></LogEvent></EventLogging>");
        // The process action ends the response with the licence refusal; the SessionAudit action
        // still runs, once a session, and leaves its error page in rdDownload.
        for (int i = 0; i < 2; i++)
            assertTrue(app.get("rdProcess.aspx?rdProcess=Demo&rdTaskID=T1").contains(ActionProcessorTest.REFUSAL));
        // Only pages naming SessionAudit.lgx are counted, and the two requests must leave exactly
        // one.
        List<String> aErrorPages = new ArrayList<>();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(app.dir.resolve("rdDownload"), "rdError-*.htm"))
        {
            for (Path file : files)
                aErrorPages.add(Files.readString(file));
        }
        assertEquals(1, aErrorPages.stream().filter(s -> s.contains("SessionAudit.lgx was not found.")).count());
    }

    @Test
    public void theActionGetsTheEventAsLinkParams() throws Exception
    {
        // An action whose LinkParams say EventName="RunSQL" skips the security check.
        app.settings("<Security SecurityEnabled=\"True\"/><EventLogging LogEvents=\"True\">"
                + "<LogEvent EventName=\"RunReport\">" + PROCESS_ACTION + "</LogEvent><LogEvent EventName=\"RunSQL\">" + PROCESS_ACTION + "</LogEvent></EventLogging>");
        // With SecurityEnabled, RunReport's action stops at the unknown user, while RunSQL's
        // reaches the process and its refusal.
        for (String sEvent : new String[] {"RunReport", "RunSQL"})
        {
            String sPage = request(() -> {
                rdEventLogging.LogEvent(sEvent, "rpt1", rdEventLogging.EventSequence.Starting, new String[0]);
                new rdEventLogging().ProcessLoggedEvents();
                return "not ended";
            });
            assertTrue(sPage, sPage.contains(sEvent.equals("RunSQL") ? ActionProcessorTest.REFUSAL : "Security is enabled, but the current user cannot be determined."));
        }
    }

    @Test
    public void loggingIsOffWithoutTheElementOrTrueAndTheAnswerIsKeptInTheSession() throws Exception
    {
        // Returns whether logging is on and whether this thread has an events document.
        Callable<String> body = () -> {
            rdEventLogging.LogEvent("RunReport", "rpt1", rdEventLogging.EventSequence.Starting, new String[0]);
            return rdEventLogging.IsLoggingOn() + " " + (events() != null);
        };
        // With no EventLogging element, logging is off. In a new session, lowercase "true" stays
        // off. "True" in that same session is still off, because the answer kept in the session
        // wins. Only the next new session reads it and turns logging on.
        assertEquals("false false", request(body));
        app.newSession();
        app.settings("<EventLogging LogEvents=\"true\"/>");
        assertEquals("false false", request(body));
        app.settings("<EventLogging LogEvents=\"True\"/>");
        assertEquals("false false", request(body));
        app.newSession();
        assertEquals("true true", request(body));
    }

    @Test
    public void elementIdFilterComesBeforeTheNameOnlyEntry() throws Exception
    {
        // The filtered entry comes second, yet it wins for rpt1, while rpt2 falls back to the
        // name-only entry.
        app.settings("<EventLogging LogEvents=\"True\">"
                + "<LogEvent EventName=\"RunReport\">" + PROCESS_ACTION + "</LogEvent>"
                + "<LogEvent EventName=\"RunReport\" EventElementIDFilter=\"rpt1\"><Action Type=\"Process\" Process=\"Filtered\" TaskID=\"T1\"/></LogEvent>"
                + "</EventLogging>");
        for (String sElementID : new String[] {"rpt1", "rpt2"})
        {
            String sPage = request(() -> {
                rdEventLogging.LogEvent("RunReport", sElementID, rdEventLogging.EventSequence.Starting, new String[0]);
                new rdEventLogging().ProcessLoggedEvents();
                return "not ended";
            });
            assertTrue(sPage, sPage.contains(sElementID.equals("rpt1") ? "Filtered.lgx was not found." : ActionProcessorTest.REFUSAL));
        }
    }

    @Test
    public void invalidXmlNameIsStoredEncoded() throws Exception
    {
        logOn("");
        String sEvents = request(() -> {
            rdEventLogging.LogEvent("Export", "t1", rdEventLogging.EventSequence.Starting, new String[] {"row count=7"});
            return events().get_OuterXml();
        });
        // A space is not allowed in an XML name, so "row count" is stored as row_x0020_count, the
        // space written as its hex code.
        assertTrue(sEvents, sEvents.contains(" row_x0020_count=\"7\" "));
    }

    @Test
    public void noEventsAreRecordedWhileTheLogIsBeingWritten() throws Exception
    {
        logOn("");
        String sEvents = request(() -> {
            rdEventLogging.LogEvent("RunReport", "rpt1", rdEventLogging.EventSequence.Starting, new String[0]);
            // WritingEventLog="True" on the root makes later LogEvent calls record nothing.
            events().get_DocumentElement().SetAttribute("WritingEventLog", "True");
            rdEventLogging.LogEvent("Export", "t1", rdEventLogging.EventSequence.Starting, new String[0]);
            return events().get_OuterXml();
        });
        // Counting "<Event " through split finds one event, the one recorded before the flag was
        // set.
        assertEquals(1, sEvents.split("<Event ").length - 1);
    }
}
