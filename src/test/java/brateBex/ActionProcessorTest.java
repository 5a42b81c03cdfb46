package brateBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.eclipse.jetty.security.ConstraintMapping;
import org.eclipse.jetty.security.ConstraintSecurityHandler;
import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.security.UserStore;
import org.eclipse.jetty.security.authentication.BasicAuthenticator;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.security.Constraint;
import org.eclipse.jetty.util.security.Password;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import vmw.j2ee.HttpHandlerServlet;

// Process requests through the servlet and rdProcessHandler in an embedded Jetty.
public class ActionProcessorTest
{
    static final String REFUSAL = "The licence check refused the feature &quot;Process definitions&quot; of the &quot;Ent&quot; edition";

    /**
     * An application folder in a temp dir (the shipped Demo process and templates, the given
     * settings) served by an embedded Jetty: /rdProcess.aspx, and /test.aspx with a given handler.
     * User ann (password pw, role admin) may log in with BASIC authentication.
     */
    static final class App
    {
        final Path dir;
        private final Server server;
        private final String sBase;
        private String sCookie;

        App(String sSettings, Class<?> testHandler) throws Exception
        {
            dir = Files.createTempDirectory("rdapp");
            for (String s : new String[] {"_Definitions/_Processes/Demo.lgx", "rdTemplate/rdWait.htm", "rdTemplate/rdEmail/rdSchedulerErrorEmailTemplate.lgx"})
                write(s, new String(Files.readAllBytes(Paths.get("src/main/webapp", s)), StandardCharsets.UTF_8));
            settings(sSettings);
            server = new Server(0);
            ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.SESSIONS | ServletContextHandler.SECURITY);
            ctx.setContextPath("/");
            ctx.setResourceBase(dir.toString());
            ctx.addServlet(HttpHandlerServlet.class, "/rdProcess.aspx").setInitParameter("handler", rdProcessHandler.class.getName());
            if (testHandler != null)
                ctx.addServlet(HttpHandlerServlet.class, "/test.aspx").setInitParameter("handler", testHandler.getName());
            UserStore users = new UserStore();
            users.addUser("ann", new Password("pw"), new String[] {"admin"});
            HashLoginService login = new HashLoginService("app");
            login.setUserStore(users);
            ConstraintSecurityHandler security = (ConstraintSecurityHandler) ctx.getSecurityHandler();
            security.setLoginService(login);
            security.setAuthenticator(new BasicAuthenticator());
            ConstraintMapping optional = new ConstraintMapping();
            optional.setPathSpec("/*");
            optional.setConstraint(new Constraint());
            security.addConstraintMapping(optional);
            server.setHandler(ctx);
            server.start();
            sBase = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
        }

        /** Writes _Settings.lgx with the given content of its root Setting element. */
        void settings(String sInner) throws Exception
        {
            write("_Definitions/_Settings.lgx", "<Setting>" + sInner + "</Setting>");
        }

        void write(String sRelPath, String sText) throws Exception
        {
            Files.createDirectories(dir.resolve(sRelPath).getParent());
            Files.write(dir.resolve(sRelPath), sText.getBytes(StandardCharsets.UTF_8));
        }

        /** Forgets the session cookie: the next request starts a new session. */
        void newSession()
        {
            sCookie = null;
        }

        /** GET path?query, in the kept session. */
        String get(String sPathAndQuery) throws Exception
        {
            return answer((HttpURLConnection) new URL(sBase + sPathAndQuery).openConnection(), null);
        }

        /** POST of the form fields (name, value, ...) to path, as a user who logs in when sUser is given. */
        String post(String sPath, String sUser, String... aFields) throws Exception
        {
            HttpURLConnection con = (HttpURLConnection) new URL(sBase + sPath).openConnection();
            if (sUser != null)
                con.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString((sUser + ":pw").getBytes(StandardCharsets.UTF_8)));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < aFields.length; i += 2)
                sb.append(i == 0 ? "" : "&").append(URLEncoder.encode(aFields[i], "UTF-8")).append('=').append(URLEncoder.encode(aFields[i + 1], "UTF-8"));
            return answer(con, sb.toString());
        }

        private String answer(HttpURLConnection con, String sForm) throws Exception
        {
            if (sCookie != null)
                con.setRequestProperty("Cookie", sCookie);
            if (sForm != null)
            {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = con.getOutputStream())
                {
                    out.write(sForm.getBytes(StandardCharsets.UTF_8));
                }
            }
            assertEquals(200, con.getResponseCode());
            String sSetCookie = con.getHeaderField("Set-Cookie");
            if (sSetCookie != null)
                sCookie = sSetCookie.substring(0, sSetCookie.indexOf(';'));
            try (InputStream in = con.getInputStream())
            {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }

        void stop() throws Exception
        {
            server.stop();
        }
    }

    private App app;

    @Before
    public void start() throws Exception
    {
        app = new App("", null);
    }

    @After
    public void stop() throws Exception
    {
        app.stop();
    }

    @Test
    public void processRequestMeetsTheLicenceCheck() throws Exception
    {
        String sPage = app.get("rdProcess.aspx?rdProcess=Demo&rdTaskID=T1");
        assertTrue(sPage, sPage.contains("The error was: " + REFUSAL));
    }

    @Test
    public void missingProcess() throws Exception
    {
        assertTrue(app.get("rdProcess.aspx?rdTaskID=T1").contains("The error was: The rdProcess request parameter was not supplied, or is empty.  Unable to determine the Process definition file."));
    }

    @Test
    public void missingTaskID() throws Exception
    {
        assertTrue(app.get("rdProcess.aspx?rdProcess=Demo").contains("The error was: The rdTaskID request parameter was not supplied, or is empty.  Unable to determine the Task."));
    }

    @Test
    public void processActionWithWaitPageAnswersTheWaitPage() throws Exception
    {
        String sAction = "<rdAction><Action Process=\"Demo\" TaskID=\"T1\"><WaitPage Caption=\"Working &amp; waiting\"/></Action></rdAction>";
        String sPage = app.post("rdProcess.aspx", null, "rdProcessAction", sAction, "Customer", "Ann \"A\"", "a\"><b", "1");
        assertTrue(sPage, sPage.contains("<title>Working &amp; waiting</title>"));
        assertTrue(sPage, sPage.contains("<INPUT TYPE=\"HIDDEN\" NAME=\"Customer\" VALUE=\"Ann &quot;A&quot;\"></INPUT>"));
        assertTrue(sPage, sPage.contains("<INPUT TYPE=\"HIDDEN\" NAME=\"a&quot;&gt;&lt;b\" VALUE=\"1\"></INPUT>"));
        assertTrue(sPage, sPage.contains("<INPUT TYPE=\"HIDDEN\" NAME=\"rdNoShowWait\" VALUE=\"True\"></INPUT>"));
        assertTrue(sPage, sPage.contains("var sUrl = 'rdProcess.aspx';"));
        // posted back as the wait page does, the action runs
        assertTrue(app.post("rdProcess.aspx", null, "rdProcessAction", sAction, "rdNoShowWait", "True").contains(REFUSAL));
    }

    @Test
    public void processActionWithoutWaitPageRunsTheAction() throws Exception
    {
        String sPage = app.post("rdProcess.aspx", null, "rdProcessAction", "<rdAction><Action Process=\"Demo\" TaskID=\"T1\"/></rdAction>");
        assertTrue(sPage, sPage.contains(REFUSAL));
    }

    @Test
    public void schedulerGetsTheTaskLogErrorString() throws Exception
    {
        String sAnswer = app.get("rdProcess.aspx?rdProcess=Demo&rdTaskID=T1&rdCaller=rdScheduler");
        String sError = "Error occurred in task, Error: java.lang.RuntimeException: The licence check refused the feature \"Process definitions\" of the \"Ent\" edition: no licence is installed.";
        assertTrue(sAnswer, sAnswer.startsWith("\u0007TaskLogErrorMessage\u0007" + sError.length() + ":" + sError));
    }

    @Test
    public void startupProcessRunsOncePerSession() throws Exception
    {
        app.settings("<StartupProcess Process=\"Demo\" TaskID=\"T1\"/>");
        assertTrue(app.get("rdProcess.aspx").contains(REFUSAL));
        assertTrue(app.get("rdProcess.aspx").contains("The rdProcess request parameter was not supplied"));
    }

    @Test
    public void securityNeedsAUserAndRemovesDeniedElements() throws Exception
    {
        app.settings("<Security SecurityEnabled=\"True\"><Role ID=\"admin\" Rights=\"Run\"/><Role ID=\"guest\" Rights=\"Secret\"/></Security>");
        assertTrue(app.post("rdProcess.aspx?rdProcess=Demo&rdTaskID=T1", null).contains("Security is enabled, but the current user cannot be determined."));
        app.write("_Definitions/_Processes/Secret.lgx", "<Process SecurityRightID=\"Secret\"><Task ID=\"T1\"/></Process>");
        assertTrue(app.post("rdProcess.aspx?rdProcess=Secret&rdTaskID=T1", "ann").contains("You do not have access rights to run this Process definition."));
        app.write("_Definitions/_Processes/Open.lgx", "<Process SecurityRightID=\"Secret, Run\"><Task ID=\"T1\"/></Process>");
        assertTrue(app.post("rdProcess.aspx?rdProcess=Open&rdTaskID=T1", "ann").contains(REFUSAL));
    }
}
