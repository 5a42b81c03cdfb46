/*
 * Builds Target elements from XML text and ProcessParams elements from attributes. It passes them
 * with an rdState to sGetTarget and compares the resulting URL text or error message.
 */
package brateBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import system.Xml.XmlDocument;
import system.Xml.XmlElement;

// Target URLs built by rdProcessTarget.sGetTarget, outside a request.
public class rdProcessTargetTest
{
    private static XmlElement target(String sXml)
    {
        XmlDocument doc = new XmlDocument();
        doc.LoadXml(sXml);
        // Takes the first Target anywhere in the document, or null when there is none.
        return (XmlElement) doc.SelectSingleNode("//Target");
    }

    private static XmlElement params(String sAttributes)
    {
        XmlDocument doc = new XmlDocument();
        doc.LoadXml("<ProcessParams " + sAttributes + "/>");
        return doc.get_DocumentElement();
    }

    @Test
    public void linkGetsLinkParamsAndForwardedRequest()
    {
        String sXml = "<Response><Target Type=\"Link\" Link=\"\u00fc.htm\" RequestForwarding=\"True\"/><LinkParams a=\"1\" b=\"x y\"/></Response>";
        // Trace: ü becomes %C3%BC, its UTF-8 bytes, and LinkParams give a=1 and b=x+y. Forwarding
        // adds c=3 from the params, but their a=9 does not replace a=1, and rdReport and rdAgX are
        // left out.
        assertEquals("%C3%BC.htm?a=1&b=x+y&c=3",
                rdProcessTarget.sGetTarget(target(sXml), params("c=\"3\" a=\"9\" rdReport=\"R\" rdAgX=\"1\""), new rdState()));
    }

    @Test
    public void reportGetsItsOptions()
    {
        // The scroll and show-element values come from this state's request variables, because the
        // target keeps scroll position and show elements.
        rdState st = new rdState();
        st.SetRequestVar("rdScrollX", "10");
        st.SetRequestVar("rdScrollY", "20");
        st.SetRequestVar("rdShowElementHistory", "h1");
        String sXml = "<Action><Target Type=\"Report\" Report=\"Sales\" Paging=\"Interactive\" ReportShowModes=\"a b\" ExcelOutputFormat=\"Xlsx\""
                + " ReportFormat=\"PDF\" KeepScrollPosition=\"True\" KeepShowElements=\"True\" ExportDataTableID=\"dt1\"/><LinkParams y=\"2\"/></Action>";
        assertEquals("Sales&rdPaging=Interactive&rdShowModes=a+b&rdExcelOutputFormat=Xlsx&rdReportFormat=PDF&rdScrollX=10&rdScrollY=20"
                + "&rdKeepShowElements=True&rdShowElementHistory=h1&rdExportTableID=dt1&y=2", rdProcessTarget.sGetTarget(target(sXml), params(""), st));
    }

    @Test
    public void templateInResponseGetsTheWaitPage() throws Exception
    {
        Path dirApp = Files.createTempDirectory("rdapp");
        Files.createDirectories(dirApp.resolve("_SupportFiles"));
        Files.write(dirApp.resolve("_SupportFiles/wait.css"), new byte[0]);
        // The app folder holding _SupportFiles/wait.css is given through the rdAppPath system
        // property, which stays set after this test.
        System.setProperty("rdAppPath", dirApp.toString());
        String sXml = "<Response><Target Type=\"Template\" TemplateDefinition=\"Tpl\" ReportShowModes=\"m\">"
                + "<WaitPage Caption=\"Working hard\" StyleSheet=\"wait.css\"/></Target></Response>";
        // Spaces in the caption become '+', and the slash in the style path becomes a lower-case
        // %2f.
        assertEquals("Tpl&rdShowModes=m&rdShowWait=True&rdWaitCaption=Working+hard&rdWaitStyle=_SupportFiles%2fwait.css",
                rdProcessTarget.sGetTarget(target(sXml), params(""), new rdState()));
    }

    @Test
    public void errorsNameWhatIsMissing()
    {
        // The cases are a null Target, an unknown type, and each type without its required
        // attribute; an empty Link counts as missing.
        String[][] aCases = { { null, "Encountered a missing Target element." },
                { "<Response><Target Type=\"Page\"/></Response>", "Invalid Target type." },
                { "<Response><Target Type=\"Link\" Link=\"\"/></Response>", "Target.Link is missing the Link attribute." },
                { "<Response><Target Type=\"Report\"/></Response>", "Target.Report is missing the Report definition file attribute." },
                { "<Response><Target Type=\"Template\"/></Response>", "Target.Template is missing the TemplateDefinition file attribute." } };
        for (String[] aCase : aCases)
        {
            try
            {
                rdProcessTarget.sGetTarget(aCase[0] == null ? null : target(aCase[0]), params(""), new rdState());
                // fail throws an AssertionError, not a RuntimeException, so it escapes the catch
                // below when sGetTarget throws nothing.
                fail(aCase[1]);
            }
            catch (RuntimeException ex)
            {
                assertEquals(aCase[1], ex.getMessage());
            }
        }
    }
}
