package brateBex;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import system.ObjectRefWrapper;
import system.Threading.ThreadAbortException;
import system.Web.HttpContext;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

/**
 * Runs one Procedure or Response element of a task: Procedure Type="SendMail" sends a mail to
 * the SMTP server of a Connection Type="Smtp" in the settings (SmtpServer, SmtpPort); a Response
 * redirects the current request to the URL its Target gives.
 */
public class rdProcedure extends system.Object
{
    private final rdDebug dbug;
    private final rdState st;

    public rdProcedure(rdDebug dbug, rdState st)
    {
        this.dbug = dbug;
        this.st = st;
    }

    /**
     * Runs the element. With a TaskResult the outcome is recorded there as a ProcedureResult and
     * an error is not thrown; without one an error is thrown.
     */
    public void Run(ObjectRefWrapper ele, ObjectRefWrapper eleSettings, XmlElement eleParams, int iUnused, TaskResult result)
    {
        XmlElement eleProc = (XmlElement) ele.getValue();
        ProcedureResult procResult = new ProcedureResult(eleProc.GetAttribute("ID"));
        if (result != null)
        {
            result.addProcedureResult(procResult);
        }
        try
        {
            if (eleProc.get_Name().equals("Response"))
            {
                RunResponse(eleProc, eleParams);
            }
            else if (eleProc.GetAttribute("Type").equals("SendMail"))
            {
                SendMail(eleProc, (XmlElement) eleSettings.getValue());
            }
            else
            {
                throw new RuntimeException("Procedure " + eleProc.GetAttribute("ID") + " has the unknown Type \"" + eleProc.GetAttribute("Type") + "\".");
            }
            procResult.addItem(new ProcedureResultItem(ProcedureResultItem.RETURN_CODE_OK, ""));
        }
        catch (ThreadAbortException ex)
        {
            // the redirect ended the request: that is success
            procResult.addItem(new ProcedureResultItem(ProcedureResultItem.RETURN_CODE_OK, ""));
            throw ex;
        }
        catch (RuntimeException ex)
        {
            dbug.AddDebugMessage("Procedure", "Error", ex.getMessage(), null, eleProc, false);
            if (result == null)
            {
                throw ex;
            }
            procResult.addItem(new ProcedureResultItem(ProcedureResultItem.RETURN_CODE_ERROR, ex.getMessage()));
        }
    }

    /**
     * Redirects to the Target's URL. A Report or Template target is a definition name followed by
     * its parameters, shown through rdPage.aspx. Outside a request there is nothing to redirect:
     * the URL is only written to the trace.
     */
    private void RunResponse(XmlElement eleResponse, XmlElement eleParams)
    {
        XmlElement eleTarget = (XmlElement) eleResponse.SelectSingleNode("Target");
        String sUrl = rdProcessTarget.sGetTarget(eleTarget, eleParams, st);
        String sType = eleTarget.GetAttribute("Type");
        if (!sType.equals("Link"))
        {
            sUrl = "rdPage.aspx?rd" + sType + "=" + sUrl;
        }
        dbug.AddDebugMessage("Response", "Redirect", sUrl, null, eleResponse, false);
        if (HttpContext.get_Current() != null)
        {
            HttpContext.get_Current().get_Response().Redirect(sUrl);
        }
    }

    /** Sends the mail; the tokens of its attributes are replaced. */
    private void SendMail(XmlElement eleProc, XmlElement eleSettings)
    {
        String sTo = st.sGetAttribute(eleProc, "ToEmailAddress", "");
        String sFrom = st.sGetAttribute(eleProc, "FromEmailAddress", "");
        if (sTo.trim().isEmpty() || sFrom.trim().isEmpty())
        {
            throw new RuntimeException("SendMail procedure " + eleProc.GetAttribute("ID") + " needs a ToEmailAddress and a FromEmailAddress.");
        }
        XmlElement eleConn = GetSmtpConnection(eleProc.GetAttribute("ConnectionID"), eleSettings);
        Properties props = new Properties();
        props.put("mail.smtp.host", eleConn.GetAttribute("SmtpServer"));
        props.put("mail.smtp.port", eleConn.GetAttribute("SmtpPort").isEmpty() ? "25" : eleConn.GetAttribute("SmtpPort"));
        props.put("mail.smtp.connectiontimeout", "20000");
        props.put("mail.smtp.timeout", "20000");
        try
        {
            List<InternetAddress> aTo = new ArrayList<>();
            for (String s : sTo.split(";"))
            {
                if (!s.trim().isEmpty())
                {
                    aTo.add(new InternetAddress(s.trim(), true));
                }
            }
            MimeMessage msg = new MimeMessage(Session.getInstance(props));
            msg.setFrom(new InternetAddress(sFrom.trim(), true));
            msg.setRecipients(Message.RecipientType.TO, aTo.toArray(new InternetAddress[0]));
            msg.setSubject(st.sGetAttribute(eleProc, "Subject", ""), "UTF-8");
            msg.setText(st.sGetAttribute(eleProc, "EmailBody", ""), "UTF-8");
            Transport.send(msg);
        }
        catch (MessagingException ex)
        {
            throw new RuntimeException("SendMail procedure " + eleProc.GetAttribute("ID") + " failed: " + ex.getMessage()
                    + (ex.getCause() == null ? "" : " (" + ex.getCause().getMessage() + ")"), ex);
        }
        dbug.AddDebugMessage("Procedure", "SendMail", sTo, null, eleProc, false);
    }

    /** The Smtp connection with the ID, or the first one when no ID is given. */
    private XmlElement GetSmtpConnection(String sConnID, XmlElement eleSettings)
    {
        if (eleSettings == null)
        {
            eleSettings = st.GetSettings().get_DocumentElement();
        }
        String sXPath = "Connections/Connection[@Type='Smtp'" + (sConnID.isEmpty() ? "" : " and @ID=" + rdUtility.XPathQuote(sConnID)) + "]";
        XmlNode eleConn = eleSettings.SelectSingleNode(sXPath);
        if (eleConn == null)
        {
            throw new RuntimeException(sConnID.isEmpty() ? "The settings have no Connection with Type=\"Smtp\"."
                    : "The settings have no Smtp Connection with the ID " + sConnID + ".");
        }
        return (XmlElement) eleConn;
    }
}
