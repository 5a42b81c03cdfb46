package brateBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.mail.internet.MimeMessage;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import system.ObjectRefWrapper;
import system.Web.HttpContext;
import system.Web.IHttpHandler;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import vmw.j2ee.HttpHandlerServlet;

// Tasks of a process definition in a temp application folder, mailing to a local test SMTP server.
public class rdTaskTest
{
    private static final String PROCESS = "<Process>"
            + "<Task ID=\"T1\"><DefaultRequestParams Customer=\"ann\"/>"
            + "<Procedure ID=\"P1\" Type=\"SendMail\" ToEmailAddress=\"@Request.Customer~@example.com\" FromEmailAddress=\"shop@example.com\" Subject=\"Order @Request.Order~\" EmailBody=\"Thanks\"/>"
            + "<Response><Target Type=\"Link\" Link=\"done.htm\"/><LinkParams Step=\"2\"/></Response></Task>"
            + "<Task ID=\"T2\" Async=\"True\"><Procedure ID=\"P1\" Type=\"SendMail\" ToEmailAddress=\"x@example.com\" FromEmailAddress=\"shop@example.com\" Subject=\"For @Request.Customer~\"/></Task>"
            + "<Task ID=\"T3\"><Procedure ID=\"P0\" Type=\"Bogus\"/><Procedure ID=\"P1\" Type=\"SendMail\" ConnectionID=\"Dead\" ToEmailAddress=\"x@example.com\" FromEmailAddress=\"shop@example.com\"/></Task>"
            + "<Task ID=\"T4\"><Procedure ID=\"P1\" Type=\"Bogus\"/></Task>"
            + "</Process>";
    private static GreenMail mail;
    private static Server server;
    private static Path dirApp;
    private static String sBase;

    // runs a task of the process named by the request, as a process request does behind the licence check
    public static class RunTaskHandler implements IHttpHandler
    {
        public void ProcessRequest(HttpContext context)
        {
            rdDebug dbug = new rdDebug();
            rdState st = new rdState(dbug);
            XmlElement eleTask = task(context.get_Request().get_Item("rdTaskID"));
            new rdTask(dbug, st).Run(new ObjectRefWrapper(eleTask), new ObjectRefWrapper(st.GetSettings().get_DocumentElement()), params(""));
        }

        public boolean get_IsReusable()
        {
            return false;
        }
    }

    @BeforeClass
    public static void start() throws Exception
    {
        mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        mail.start();
        int iDeadPort;
        try (ServerSocket s = new ServerSocket(0))
        {
            iDeadPort = s.getLocalPort();
        }
        dirApp = Files.createTempDirectory("rdapp");
        Files.createDirectories(dirApp.resolve("_Definitions/_Processes"));
        Files.write(dirApp.resolve("_Definitions/_Settings.lgx"), ("<Setting><Connections>"
                + "<Connection Type=\"Smtp\" ID=\"Mail\" SmtpServer=\"localhost\" SmtpPort=\"" + mail.getSmtp().getPort() + "\"/>"
                + "<Connection Type=\"Smtp\" ID=\"Dead\" SmtpServer=\"localhost\" SmtpPort=\"" + iDeadPort + "\"/>"
                + "</Connections></Setting>").getBytes(StandardCharsets.UTF_8));
        Files.write(dirApp.resolve("_Definitions/_Processes/Orders.lgx"), PROCESS.getBytes(StandardCharsets.UTF_8));
        server = new Server(0);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setResourceBase(dirApp.toString());
        context.addServlet(HttpHandlerServlet.class, "/run").setInitParameter("handler", RunTaskHandler.class.getName());
        server.setHandler(context);
        server.start();
        sBase = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/run";
    }

    @AfterClass
    public static void stop() throws Exception
    {
        server.stop();
        mail.stop();
    }

    @Before
    public void reset() throws Exception
    {
        System.setProperty("rdAppPath", dirApp.toString());
        mail.purgeEmailFromAllMailboxes();
    }

    private static XmlElement task(String sID)
    {
        XmlDocument doc = new XmlDocument();
        doc.LoadXml(new rdState().sGetDefinition("Orders", "Processes", true, false, false, true, null, false, false));
        return (XmlElement) doc.SelectSingleNode("//Task[@ID='" + sID + "']");
    }

    private static XmlElement params(String sAttributes)
    {
        XmlDocument doc = new XmlDocument();
        doc.LoadXml("<ProcessParams " + sAttributes + "/>");
        return doc.get_DocumentElement();
    }

    private static rdTask run(XmlElement eleTask, String sParams, rdState st)
    {
        rdTask task = new rdTask(new rdDebug(), st);
        task.Run(new ObjectRefWrapper(eleTask), new ObjectRefWrapper(st.GetSettings().get_DocumentElement()), params(sParams));
        return task;
    }

    @Test
    public void taskSendsMailThenRedirects() throws Exception
    {
        HttpURLConnection con = (HttpURLConnection) new URL(sBase + "?rdTaskID=T1&Order=42").openConnection();
        con.setInstanceFollowRedirects(false);
        assertEquals(302, con.getResponseCode());
        assertTrue(con.getHeaderField("Location"), con.getHeaderField("Location").endsWith("/done.htm?Step=2"));
        assertTrue(mail.waitForIncomingEmail(5000, 1));
        MimeMessage[] aMails = mail.getReceivedMessages();
        assertEquals("Order 42", aMails[0].getSubject());
        assertEquals("ann@example.com", aMails[0].getAllRecipients()[0].toString());
    }

    @Test
    public void missingResponseIsRefusedUnlessIgnored()
    {
        try
        {
            run(task("T4"), "", new rdState());
            fail();
        }
        catch (RuntimeException ex)
        {
            assertEquals("Task T4 does not have a required Procedure.Response element.", ex.getMessage());
        }
        // ignored: the procedures run, and an error without a scheduler result is thrown
        try
        {
            run(task("T4"), "rdIgnoreMissingResponse=\"True\"", new rdState());
            fail();
        }
        catch (RuntimeException ex)
        {
            assertEquals("Procedure P1 has the unknown Type \"Bogus\".", ex.getMessage());
        }
    }

    @Test
    public void asyncTaskRunsOnceOnThePool() throws Exception
    {
        rdState st = new rdState();
        st.SetRequestVar("Customer", "bob");
        XmlElement eleTask = task("T2");
        run(eleTask, "rdIgnoreMissingResponse=\"True\"", st);
        assertFalse(eleTask.HasAttribute("RunningAsync"));
        assertTrue(mail.waitForIncomingEmail(10000, 1));
        Thread.sleep(500);
        MimeMessage[] aMails = mail.getReceivedMessages();
        assertEquals(1, aMails.length);
        assertEquals("For bob", aMails[0].getSubject());
    }

    @Test
    public void schedulerResultRecordsEachFailure()
    {
        rdState st = new rdState();
        st.SetRequestVar("rdCaller", "rdScheduler");
        TaskResult result = run(task("T3"), "", st).get_schedulerResult();
        assertTrue(result.hasError());
        String sLog = result.toLogErrorString();
        assertTrue(sLog, sLog.startsWith("\u0007TaskLogErrorMessage\u0007"));
        assertTrue(sLog, sLog.contains("Error occurred in procedure P0, Error: Procedure P0 has the unknown Type \"Bogus\"."));
        assertTrue(sLog, sLog.contains("Error occurred in procedure P1, Error: SendMail procedure P1 failed: Couldn't connect to host"));
    }

    @Test
    public void definitionModifierFileChangesTheTaskFirst() throws Exception
    {
        Files.write(dirApp.resolve("mods.xml"), "<Modifiers><SetAttribute XPath=\"//Procedure[@ID='P1']\" Name=\"Type\" Value=\"Changed\"/></Modifiers>"
                .getBytes(StandardCharsets.UTF_8));
        XmlElement eleTask = task("T4");
        XmlElement eleMod = eleTask.get_OwnerDocument().CreateElement("DefinitionModifierFile");
        eleMod.SetAttribute("Filename", "mods.xml");
        eleTask.get_OwnerDocument().get_DocumentElement().AppendChild(eleMod);
        try
        {
            run(eleTask, "rdIgnoreMissingResponse=\"True\"", new rdState());
            fail();
        }
        catch (RuntimeException ex)
        {
            assertEquals("Procedure P1 has the unknown Type \"Changed\".", ex.getMessage());
        }
    }
}
