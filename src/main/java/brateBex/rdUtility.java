package brateBex;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAccessor;
import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import system.ClrBoolean;
import system.DateTime;
import system.ObjectRefWrapper;
import system.Web.HttpContext;
import system.Xml.XmlConvert;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

/** Static helpers: encoding, files, templates and definition modifier files. */
public class rdUtility extends system.Object
{
    // date forms tried after ISO 8601
    private static final String[] aDatePatterns = { "yyyy-MM-dd HH:mm[:ss]", "yyyy-MM-dd", "yyyy/M/d", "M/d/yyyy[ H:mm[:ss]]", "M/d/yyyy h:mm[:ss] a" };

    /**
     * URL-encodes as .NET's HttpUtility.UrlEncode (UTF-8, space as '+', lower-case hex; letters,
     * digits and -_.!*() kept). Occurrences of the forced tokens are kept as they are.
     */
    public static String UrlEncode4(String s, String[] aForcedTokens)
    {
        if (s == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        outer:
        while (i < s.length())
        {
            if (aForcedTokens != null)
            {
                for (String sToken : aForcedTokens)
                {
                    if (sToken != null && !sToken.isEmpty() && s.startsWith(sToken, i))
                    {
                        sb.append(sToken);
                        i += sToken.length();
                        continue outer;
                    }
                }
            }
            int cp = s.codePointAt(i);
            i += Character.charCount(cp);
            if (cp < 128 && (Character.isLetterOrDigit(cp) || "-_.!*()".indexOf(cp) >= 0))
            {
                sb.append((char) cp);
            }
            else if (cp == ' ')
            {
                sb.append('+');
            }
            else
            {
                for (byte b : new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8))
                {
                    sb.append('%').append(String.format("%02x", b & 0xFF));
                }
            }
        }
        return sb.toString();
    }

    /** HTML-encodes as .NET's HttpUtility.HtmlEncode; null gives "". */
    public static String HtmlEncode4(String s, boolean bUnused, Object oUnused)
    {
        if (s == null)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray())
        {
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c >= 160 && c < 256 ? "&#" + (int) c + ";" : String.valueOf(c));
            }
        }
        return sb.toString();
    }

    /** The text as an XPath string literal with its quotes; concat() when it holds both kinds. */
    public static String XPathQuote(String s)
    {
        if (s.indexOf('\'') < 0)
        {
            return "'" + s + "'";
        }
        if (s.indexOf('"') < 0)
        {
            return "\"" + s + "\"";
        }
        return "concat('" + s.replace("'", "', \"'\", '") + "')";
    }

    /**
     * True when the (trimmed) text is a date or date and time in ISO or invariant form; the date
     * goes into dt and the trimmed text back into sValue.
     */
    public static boolean isFormattableDateValue(ObjectRefWrapper sValue, DateTime dt)
    {
        String s = sValue.getValue() == null ? "" : sValue.getValue().toString().trim();
        sValue.setValue(s);
        try
        {
            dt.set_Value(LocalDateTime.parse(s));
            return true;
        }
        catch (DateTimeParseException ex)
        {
            // not ISO: try the other forms
        }
        for (String sPattern : aDatePatterns)
        {
            try
            {
                TemporalAccessor t = DateTimeFormatter.ofPattern(sPattern, Locale.US).parseBest(s, LocalDateTime::from, LocalDate::from);
                dt.set_Value(t instanceof LocalDate ? ((LocalDate) t).atStartOfDay() : (LocalDateTime) t);
                return true;
            }
            catch (DateTimeParseException ex)
            {
                // try the next form
            }
        }
        return false;
    }

    /** The XML-safe form of a data column name (XmlConvert.EncodeLocalName); also written back. */
    public static String EncodeDataColumnName(ObjectRefWrapper sName, boolean bUnused)
    {
        String s = XmlConvert.EncodeLocalName((String) sName.getValue());
        sName.setValue(s);
        return s;
    }

    /** True in a request that carries rdAjaxCommand or rdRnd, as the page's AJAX calls do. */
    public static boolean IsAjaxRequest()
    {
        HttpContext ctx = HttpContext.get_Current();
        return ctx != null && (ctx.get_Request().get_Item("rdAjaxCommand") != null || ctx.get_Request().get_Item("rdRnd") != null);
    }

    /** The text of a file (UTF-8, a byte order mark dropped). */
    public static String ReadFile(String sPath)
    {
        try
        {
            String s = new String(Files.readAllBytes(new File(sPath).toPath()), StandardCharsets.UTF_8);
            return s.startsWith("\uFEFF") ? s.substring(1) : s;
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }

    /** Loads rdTemplate/<relPath> under the application folder. */
    public static XmlDocument GetSuperElementTemplate(String sRelPath, boolean bUnused)
    {
        XmlDocument doc = new XmlDocument();
        doc.LoadXml(ReadFile(rdState.sGetPhysicalPath() + "rdTemplate" + File.separator + sRelPath.replace('/', File.separatorChar)));
        return doc;
    }

    /** Applies one DefinitionModifierFile element to the template document holding eleTarget. */
    public static void ApplyTemplateModifier(rdState st, rdDebug dbug, XmlElement eleDefinitionModifierFile, ObjectRefWrapper eleTarget, ClrBoolean bHasDebugId)
    {
        ApplyModifierFile(st, dbug, eleDefinitionModifierFile, ((XmlElement) eleTarget.getValue()).get_OwnerDocument());
    }

    /** Applies the DefinitionModifierFile children of the document's root, in order; none leaves all as is. */
    public static void ApplyDefinitionModifierFiles(rdState st, rdDebug dbug, ObjectRefWrapper baseDoc, ObjectRefWrapper eleTask, boolean bUnused)
    {
        XmlDocument doc = (XmlDocument) baseDoc.getValue();
        XmlNodeList nodes = doc.get_DocumentElement().SelectNodes("DefinitionModifierFile");
        for (int i = 0; i < nodes.get_Count(); i++)
        {
            ApplyModifierFile(st, dbug, (XmlElement) nodes.get_ItemOf(i), doc);
        }
    }

    /**
     * A modifier file (its Filename relative to the application folder) holds, under its root,
     * SetAttribute (XPath, Name, Value), RemoveElement (XPath) and AddElement (XPath; its children
     * are appended to each match) instructions, applied in order to the document.
     */
    private static void ApplyModifierFile(rdState st, rdDebug dbug, XmlElement eleFile, XmlDocument doc)
    {
        String sFile = st.sGetAttribute(eleFile, "Filename", "");
        if (!new File(sFile).isAbsolute())
        {
            sFile = rdState.sGetPhysicalPath() + sFile.replace('/', File.separatorChar);
        }
        dbug.AddDebugMessage("Definition Modifier File", "Filename", sFile, null, null, false);
        XmlDocument mods = new XmlDocument();
        mods.LoadXml(ReadFile(sFile));
        for (Node n = mods.get_DocumentElement().get_DomNode().getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() != Node.ELEMENT_NODE)
            {
                continue;
            }
            XmlElement eleMod = (XmlElement) XmlNode.Wrap(n);
            XmlNodeList targets = doc.SelectNodes(eleMod.GetAttribute("XPath"));
            for (int i = 0; i < targets.get_Count(); i++)
            {
                Node target = targets.get_ItemOf(i).get_DomNode();
                switch (n.getNodeName())
                {
                    case "SetAttribute":
                        ((Element) target).setAttribute(eleMod.GetAttribute("Name"), eleMod.GetAttribute("Value"));
                        break;
                    case "RemoveElement":
                        target.getParentNode().removeChild(target);
                        break;
                    case "AddElement":
                        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
                        {
                            target.appendChild(target.getOwnerDocument().importNode(c, true));
                        }
                        break;
                    default:
                        throw new RuntimeException("Unknown definition modifier " + n.getNodeName() + " in " + sFile + ".");
                }
            }
        }
    }
}
