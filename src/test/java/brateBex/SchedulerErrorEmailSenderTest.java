package brateBex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import javax.mail.Address;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The scheduler's error mail, reached through a process request with rdCaller=rdScheduler.
public class SchedulerErrorEmailSenderTest
{
    private static final String ERROR = "Error occurred in task, Error: java.lang.RuntimeException: The licence check refused the feature \"Process definitions\" of the \"Ent\" edition: no licence is installed.";
    private GreenMail mail;
    private ActionProcessorTest.App app;

    @Before
    public void start() throws Exception
    {
        mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        mail.start();
        app = new ActionProcessorTest.App("", null);
    }

    @After
    public void stop() throws Exception
    {
        app.stop();
        mail.stop();
    }

    /** The answer of a scheduler request with the constant set to sTo. */
    private String schedulerRequest(String sTo) throws Exception
    {
        app.settings("<Connections><Connection Type=\"Smtp\" ID=\"connSmtp\" SmtpServer=\"localhost\" SmtpPort=\""
                + mail.getSmtp().getPort() + "\"/></Connections><Constants SchedulerErrorEmail=\"" + sTo + "\"/>");
        return app.get("rdProcess.aspx?rdProcess=Demo&rdTaskID=T1&rdCaller=rdScheduler");
    }

    @Test
    public void errorMailReachesTheSmtpServerFromTheFirstRecipient() throws Exception
    {
        String sAnswer = schedulerRequest("ops@example.test; boss@example.test");
        assertTrue(sAnswer, sAnswer.startsWith("\u0007TaskLogErrorMessage\u0007" + ERROR.length() + ":" + ERROR));
        assertTrue(mail.waitForIncomingEmail(5000, 2));
        MimeMessage msg = mail.getReceivedMessages()[0];
        assertEquals("Scheduled task error", msg.getSubject());
        assertArrayEquals(new Address[] {new InternetAddress("ops@example.test")}, msg.getFrom());
        assertEquals(2, msg.getAllRecipients().length);
        assertEquals("A scheduled task ended in error.\r\n\r\n" + ERROR, ((String) msg.getContent()).trim());
    }

    @Test
    public void blankAddressListIsReported() throws Exception
    {
        assertTrue(schedulerRequest(" ; ;").contains(ERROR + " | Failed to send error message email, Error: There is no valid receive email address in address: \"; ;\""));
        assertEquals(0, mail.getReceivedMessages().length);
    }

    @Test
    public void invalidRecipientIsAppendedToTheTaskError() throws Exception
    {
        String sError = ERROR + " | Failed to send error message email, Error: not-an-address isn't a valid email address.";
        assertTrue(schedulerRequest("ops@example.test;not-an-address").startsWith("\u0007TaskLogErrorMessage\u0007" + sError.length() + ":" + sError));
        assertEquals(0, mail.getReceivedMessages().length);
    }

    @Test
    public void invalidSenderIsReported() throws Exception
    {
        app.write("rdTemplate/rdEmail/rdSchedulerErrorEmailTemplate.lgx",
                "<Template><Procedure ID=\"procErrorMail\" Type=\"SendMail\" FromEmailAddress=\"scheduler\" Subject=\"s\" EmailBody=\"b\"/></Template>");
        assertTrue(schedulerRequest("ops@example.test").contains(ERROR + " | Failed to send error message email, Error: scheduler isn't a valid email address."));
        assertEquals(0, mail.getReceivedMessages().length);
    }
}
