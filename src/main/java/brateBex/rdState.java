package brateBex;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.NamedNodeMap;

import system.ClrBoolean;
import system.IClrByte;
import system.ObjectRefWrapper;
import system.Type;
import system.Collections.Generic.Dictionary_2;
import system.Collections.Specialized.NameValueCollection;
import system.Web.HttpContext;
import system.Web.HttpRequest;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

/**
 * The session and request state a definition is run with. Inside a request it reads the current
 * HttpContext; outside one (a pool thread, a direct call), or once it is given dictionaries, it
 * reads those dictionaries (empty by default).
 */
public class rdState extends system.Object
{
    private static final Pattern patToken = Pattern.compile("@(Request|Session|Constant)\\.([^~]*)~");
    // application constants ("rdConstant-X"), shared by all threads
    private static final Map<String, String> dictConstants = new ConcurrentHashMap<>();
    private static volatile boolean bConstantsSet;
    // the application folder last seen in a request
    private static volatile String sLastAppPath;

    private final rdDebug dbug;
    // request vars set on this state; outside a request also the captured request vars
    private final Dictionary_2 dictRequest = new Dictionary_2((Type) null);
    private final Dictionary_2 dictSession = new Dictionary_2((Type) null);
    private final Dictionary_2 dictItems = new Dictionary_2((Type) null);
    // set once dictionaries are given: the state then reads them even on a request thread
    private boolean bGivenDictionaries;
    private XmlDocument xmlSettings;

    public rdState()
    {
        this(new rdDebug());
    }

    public rdState(rdDebug dbug)
    {
        this.dbug = dbug;
    }

    // the request this state reads, or null
    private HttpContext Context()
    {
        return bGivenDictionaries ? null : HttpContext.get_Current();
    }

    // ---- request and session variables

    /** The request variable: this state's own first, then query string, then form; "" when absent. */
    public String sGetRequestVar(String sName, int iUnused, ClrBoolean bFound)
    {
        String sValue = null;
        if (dictRequest.containsKey(sName))
        {
            sValue = dictRequest.get(sName) == null ? "" : dictRequest.get(sName).toString();
        }
        else if (Context() != null)
        {
            sValue = Context().get_Request().get_QueryString().get_Item(sName);
            if (sValue == null)
            {
                sValue = Context().get_Request().get_Form().get_Item(sName);
            }
        }
        if (sValue != null && bFound != null)
        {
            ((IClrByte) bFound).setValue((byte) 1);
        }
        return sValue == null ? "" : sValue;
    }

    public void SetRequestVar(String sName, String sValue)
    {
        dictRequest.put(sName, sValue);
    }

    public void set_Session(String sKey, Object oValue)
    {
        if (Context() != null)
        {
            Context().get_Session().set_Item(sKey, oValue);
        }
        else
        {
            dictSession.put(sKey, oValue);
        }
    }

    private Object GetSession(String sKey)
    {
        return Context() != null ? Context().get_Session().get_Item(sKey) : dictSession.get(sKey);
    }

    /** Each attribute becomes a request variable unless the request already has it. */
    public void subGetDefaultRequestParams(XmlElement eleDefaultRequestParams)
    {
        NamedNodeMap attrs = eleDefaultRequestParams.get_DomNode().getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
        {
            ClrBoolean bFound = new ClrBoolean(false);
            sGetRequestVar(attrs.item(i).getNodeName(), 0, bFound);
            if (bFound.getValue() == 0)
            {
                SetRequestVar(attrs.item(i).getNodeName(), sReplaceTokens(attrs.item(i).getNodeValue(), false, null, "", false, null, false, false, null));
            }
        }
    }

    /** The startup process's DefaultRequestParams of a definition, if it has any. */
    public void subGetReportStartupParams(XmlElement eleDefinition, rdDb9 g, XmlDocument xmlSettings, String sUnused)
    {
        XmlNodeList nodes = eleDefinition.SelectNodes("StartupProcess/DefaultRequestParams");
        for (int i = 0; i < nodes.get_Count(); i++)
        {
            subGetDefaultRequestParams((XmlElement) nodes.get_ItemOf(i));
        }
    }

    /**
     * Replaces @Request.X~, @Session.X~ and @Constant.X~ tokens; a token with no value gives ""
     * and is noted in the trace as unresolved. The other parameters are not used here.
     */
    public String sReplaceTokens(String sText, boolean b1, Object o1, String s1, boolean b2, Object o2, boolean b3, boolean b4, Object o3)
    {
        if (sText == null || sText.indexOf('@') < 0)
        {
            return sText;
        }
        Matcher m = patToken.matcher(sText);
        StringBuffer sb = new StringBuffer();
        while (m.find())
        {
            String sName = m.group(2);
            Object oValue;
            if (m.group(1).equals("Request"))
            {
                ClrBoolean bFound = new ClrBoolean(false);
                String s = sGetRequestVar(sName, 0, bFound);
                oValue = bFound.getValue() == 0 ? null : s;
            }
            else if (m.group(1).equals("Session"))
            {
                oValue = GetSession(sName);
            }
            else
            {
                String sConstant = GetApplicationConstant("rdConstant-" + sName);
                oValue = dictConstants.containsKey("rdConstant-" + sName) ? sConstant : null;
            }
            if (oValue == null && dbug != null)
            {
                dbug.AddUnresolvedToken(m.group());
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(oValue == null ? "" : oValue.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** The attribute with its tokens replaced, or sDefault when it is missing or empty. */
    public String sGetAttribute(XmlElement ele, String sAttrName, String sDefault)
    {
        String sValue = ele == null ? "" : ele.GetAttribute(sAttrName);
        if (sValue == null || sValue.isEmpty())
        {
            return sDefault;
        }
        return sReplaceTokens(sValue, false, null, "", false, null, false, false, null);
    }

    /** The wait page element that applies (null for none); bNoCache tells whether it has NoCache="True". */
    public XmlElement GetWaitPage(XmlElement eleWaitPageTemplate, XmlDocument doc, ClrBoolean bNoCache)
    {
        if (eleWaitPageTemplate == null)
        {
            return null;
        }
        if ("True".equals(eleWaitPageTemplate.GetAttribute("NoCache")) && bNoCache != null)
        {
            ((IClrByte) bNoCache).setValue((byte) 1);
        }
        if (doc != null && eleWaitPageTemplate.get_OwnerDocument() != doc)
        {
            return (XmlElement) doc.ImportNode(eleWaitPageTemplate, true);
        }
        return eleWaitPageTemplate;
    }

    public String GetDefaultWaitCaption()
    {
        return "Please wait...";
    }

    // ---- dictionaries handed to pool threads (copies)

    public Dictionary_2 GetSessionDictionary()
    {
        Dictionary_2 dict = new Dictionary_2((Type) null);
        if (Context() != null)
        {
            javax.servlet.http.HttpSession session = Context().get_ServletRequest().getSession();
            for (String sKey : Collections.list(session.getAttributeNames()))
            {
                dict.put(sKey, session.getAttribute(sKey));
            }
        }
        else
        {
            dict.putAll(dictSession);
        }
        return dict;
    }

    public Dictionary_2 GetRequestDictionary()
    {
        Dictionary_2 dict = Context() != null ? GetRequestDictionary(Context().get_Request()) : new Dictionary_2((Type) null);
        dict.putAll(dictRequest);
        return dict;
    }

    /** The form and query string values of a request; the query string's win. */
    public static Dictionary_2 GetRequestDictionary(HttpRequest request)
    {
        Dictionary_2 dict = new Dictionary_2((Type) null);
        for (NameValueCollection col : new NameValueCollection[] { request.get_Form(), request.get_QueryString() })
        {
            for (String sKey : col.get_AllKeys())
            {
                if (sKey != null)
                {
                    dict.put(sKey, col.get_Item(sKey));
                }
            }
        }
        return dict;
    }

    public Dictionary_2 GetCurrentItems()
    {
        Dictionary_2 dict = new Dictionary_2((Type) null);
        dict.putAll(Context() != null ? Context().get_Items() : dictItems);
        return dict;
    }

    public void SetSessionDictionary(Dictionary_2 dict)
    {
        bGivenDictionaries = true;
        dictSession.clear();
        if (dict != null)
        {
            dictSession.putAll(dict);
        }
    }

    public void SetRequestDictionary(Dictionary_2 dict)
    {
        bGivenDictionaries = true;
        dictRequest.clear();
        if (dict != null)
        {
            dictRequest.putAll(dict);
        }
    }

    public void SetCurrentItems(Dictionary_2 dict)
    {
        bGivenDictionaries = true;
        dictItems.clear();
        if (dict != null)
        {
            dictItems.putAll(dict);
        }
    }

    /**
     * Called on the request thread before work is queued: keeps the application folder for pool
     * threads. The constants are already in a map shared by all threads.
     */
    public static void SyncApplicationDictionary()
    {
        sGetPhysicalPath();
    }

    // ---- application constants

    /** The settings' Constants attributes become the application constants "rdConstant-<name>". */
    public void subSetConstants(XmlDocument xmlSettings)
    {
        SetConstants(xmlSettings);
    }

    private static synchronized void SetConstants(XmlDocument xmlSettings)
    {
        dictConstants.clear();
        XmlNodeList nodes = xmlSettings.get_DocumentElement().SelectNodes("Constants");
        for (int i = 0; i < nodes.get_Count(); i++)
        {
            NamedNodeMap attrs = nodes.get_ItemOf(i).get_DomNode().getAttributes();
            for (int j = 0; j < attrs.getLength(); j++)
            {
                dictConstants.put("rdConstant-" + attrs.item(j).getNodeName(), attrs.item(j).getNodeValue());
            }
        }
        bConstantsSet = true;
    }

    /** The constant, or "" when absent; before any settings set them they are read from _Settings.lgx. */
    public static String GetApplicationConstant(String sName)
    {
        if (!bConstantsSet)
        {
            File file = new File(sGetPhysicalPath() + "_Definitions" + File.separator + "_Settings.lgx");
            if (file.isFile())
            {
                XmlDocument xml = new XmlDocument();
                xml.LoadXml(rdUtility.ReadFile(file.getPath()));
                SetConstants(xml);
            }
        }
        return dictConstants.getOrDefault(sName, "");
    }

    // ---- files

    /**
     * The application folder, ending with the separator: the request's in a request; outside one
     * the system property rdAppPath, else the folder last seen in a request, else src/main/webapp.
     */
    public static String sGetPhysicalPath()
    {
        String sPath;
        if (HttpContext.get_Current() != null)
        {
            sPath = sLastAppPath = HttpContext.get_Current().get_Request().get_PhysicalApplicationPath();
        }
        else if (System.getProperty("rdAppPath") != null)
        {
            sPath = Paths.get(System.getProperty("rdAppPath")).toAbsolutePath().toString();
        }
        else
        {
            sPath = sLastAppPath != null ? sLastAppPath : Paths.get("src/main/webapp").toAbsolutePath().toString();
        }
        return sPath.endsWith(File.separator) ? sPath : sPath + File.separator;
    }

    public static String GetSlash()
    {
        return File.separator;
    }

    /**
     * The XML text of a definition: _Definitions/_Settings.lgx, _Definitions/_Processes/<name>.lgx
     * for folder "Processes", else _Definitions/_Reports/<name>.lgx.
     */
    public String sGetDefinition(String sName, String sFolder, boolean b1, boolean b2, boolean b3, boolean b4, Object o1, boolean b5, boolean b6)
    {
        String sFile = sName.toLowerCase().endsWith(".lgx") ? sName : sName + ".lgx";
        String sPath = sName.equals("_Settings") ? "_Settings.lgx"
                : ("Processes".equals(sFolder) ? "_Processes" : "_Reports") + File.separator + sFile;
        File file = new File(sGetPhysicalPath() + "_Definitions" + File.separator + sPath);
        if (!file.isFile())
        {
            throw new RuntimeException("The definition file " + file.getPath() + " was not found.");
        }
        return rdUtility.ReadFile(file.getPath());
    }

    /** The _Settings document, read once per state. */
    public XmlDocument GetSettings()
    {
        if (xmlSettings == null)
        {
            XmlDocument xml = new XmlDocument();
            xml.LoadXml(sGetDefinition("_Settings", "Reports", false, false, false, true, null, false, false));
            xmlSettings = xml;
        }
        return xmlSettings;
    }

    /** The attribute of the Connection with the ID; "" and sError set when there is none. */
    public String sGetConnectionInfo(XmlDocument xmlSettings, String sAttrName, String sConnID, ObjectRefWrapper sError)
    {
        XmlNode ele = xmlSettings.get_DocumentElement().SelectSingleNode("Connections/Connection[@ID=" + rdUtility.XPathQuote(sConnID) + "]");
        String sValue = ele == null ? "" : ((XmlElement) ele).GetAttribute(sAttrName);
        if (sValue.isEmpty() && sError != null)
        {
            sError.setValue(ele == null ? "There is no Connection with the ID " + sConnID + "."
                    : "The Connection " + sConnID + " has no " + sAttrName + " attribute.");
        }
        return sValue;
    }

    /** A new file path under the application's rdDataCache folder; sFileName gets its name. */
    public static String GetNewDataCacheFilename(String sExt, ObjectRefWrapper sFileName)
    {
        String sDir = sGetPhysicalPath() + "rdDataCache";
        new File(sDir).mkdirs();
        String sName = "rd" + UUID.randomUUID().toString().replace("-", "")
                + (sExt == null || sExt.isEmpty() || sExt.startsWith(".") ? (sExt == null ? "" : sExt) : "." + sExt);
        if (sFileName != null)
        {
            sFileName.setValue(sName);
        }
        return sDir + File.separator + sName;
    }

    /** A URL with its non-ASCII characters percent-encoded as UTF-8. */
    public static String CheckUtf8Chars(ObjectRefWrapper sText, boolean bUnused)
    {
        String s = (String) sText.getValue();
        if (s == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c < 128)
            {
                sb.append(c);
                continue;
            }
            int iEnd = Character.isHighSurrogate(c) && i + 1 < s.length() ? i + 2 : i + 1;
            for (byte b : s.substring(i, iEnd).getBytes(StandardCharsets.UTF_8))
            {
                sb.append('%').append(String.format("%02X", b & 0xFF));
            }
            i = iEnd - 1;
        }
        return sb.toString();
    }
}
