package brateBex;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import system.ObjectRefWrapper;
import system.Web.HttpContext;
import system.Xml.XmlElement;

/**
 * The debugger trace of one request (or of one pool thread's task): rows of section, name and
 * value, dividers, and the page written when an error is reported.
 */
public class rdDebug extends system.Object
{
    private final String sThreadID;
    private final String sDebugGuid = UUID.randomUUID().toString();
    // rows of {section, name, value, divider style or null}
    private final List<String[]> aTrace = new ArrayList<>();
    private final Set<String> aUnresolvedTokens = new LinkedHashSet<>();

    public rdDebug()
    {
        this("");
    }

    public rdDebug(String sThreadID)
    {
        this.sThreadID = sThreadID;
    }

    /** Adds a row; a definition element adds its name and ID to the section. */
    public synchronized void AddDebugMessage(String sSection, String sName, String sValue, Object oUnused, XmlElement eleDef, boolean bUnused)
    {
        if (eleDef != null)
        {
            sSection = sSection + " (" + eleDef.get_Name() + " " + eleDef.GetAttribute("ID") + ")";
        }
        aTrace.add(new String[] { sSection, sName, sValue, null });
    }

    public synchronized void AddDivider(String sCaption, String sStyle)
    {
        aTrace.add(new String[] { sCaption, "", "", sStyle });
    }

    public void AddDefinitionXmlContent(String sXml)
    {
        AddDebugMessage("Definition", "XML", sXml, null, null, false);
    }

    /** True when the current request asks for it with rdDebug=True. */
    public boolean DebuggingEnabled()
    {
        return HttpContext.get_Current() != null && "True".equals(HttpContext.get_Current().get_Request().get_Item("rdDebug"));
    }

    public String get_DebugGuid()
    {
        return sDebugGuid;
    }

    /** Starts a new transaction: the rows so far are dropped. */
    public synchronized void NewTransaction(boolean b1, boolean b2, boolean b3)
    {
        aTrace.clear();
    }

    synchronized void AddUnresolvedToken(String sToken)
    {
        aUnresolvedTokens.add(sToken);
    }

    /** Writes the tokens no value was found for to the trace. */
    public synchronized void FlushUnresolvedTokens()
    {
        for (String sToken : aUnresolvedTokens)
        {
            aTrace.add(new String[] { "Unresolved Token", sToken, "", null });
        }
        aUnresolvedTokens.clear();
    }

    /** The trace rows so far (section, name, value, divider style or null). */
    private synchronized List<String[]> get_Trace()
    {
        return new ArrayList<>(aTrace);
    }

    /**
     * Writes an error page with the exception's message and the trace to the application's
     * rdDownload folder; in a request its path goes to Items["rdDebuggerFile"].
     */
    public void subReportGeneralError(rdState st, ObjectRefWrapper err, boolean b1, boolean b2, boolean b3)
    {
        Throwable ex = (Throwable) err.getValue();
        String sMessage = ex == null ? "" : ex.getMessage() == null ? ex.toString() : ex.getMessage();
        AddDebugMessage("Error", "Message", sMessage, null, null, false);
        StringBuilder sb = new StringBuilder("<html><head><title>Error</title></head><body>\r\n<h2>Debugger Trace Report</h2>\r\n"
                + "<p>There was an error while processing your request.</p>\r\n<p>The error was: ")
                .append(rdUtility.HtmlEncode4(sMessage, false, null)).append("</p>\r\n<table>\r\n");
        for (String[] row : get_Trace())
        {
            sb.append(row[3] == null ? "<tr>" : "<tr style=\"" + rdUtility.HtmlEncode4(row[3], false, null) + "\">");
            for (int i = 0; i < 3; i++)
            {
                sb.append("<td>").append(rdUtility.HtmlEncode4(row[i], false, null)).append("</td>");
            }
            sb.append("</tr>\r\n");
        }
        sb.append("</table>\r\n</body></html>\r\n");
        File dir = new File(rdState.sGetPhysicalPath() + "rdDownload");
        File file = new File(dir, "rdError-" + sDebugGuid + (sThreadID.isEmpty() ? "" : "-" + sThreadID) + ".htm");
        try
        {
            dir.mkdirs();
            Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        if (HttpContext.get_Current() != null)
        {
            HttpContext.get_Current().get_Items().set_Item("rdDebuggerFile", file.getPath());
        }
    }
}
