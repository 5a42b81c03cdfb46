package brateBex;

import clr.System.StringStaticWrapper;
import java.util.ArrayList;
import javax.servlet.http.HttpServletRequest;
import system.Collections.IEnumerator;
import system.ObjectRefWrapper;
import system.Web.HttpContext;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import vmw.j2ee.J2EEUtils;

/**
 * The current user's security, from the settings' Security element:
 * {@code <Security SecurityEnabled="True"><Role ID="admin" Rights="RunProcess,Edit"/></Security>}.
 * The user is the one the servlet container authenticated; the user's roles are the Role elements
 * the container places the user in, and the rights are those roles' Rights lists.
 */
public class rdSecurity extends system.Object
{
    public boolean SecurityIsEnabled;
    public boolean UserIsAuthenticated;
    public String UserName = "";
    private final ArrayList<String> aRoles = new ArrayList<>();
    private final ArrayList<String> aRights = new ArrayList<>();

    public rdSecurity(XmlDocument xmlSettings)
    {
        XmlElement eleSecurity = (XmlElement) xmlSettings.get_DocumentElement().SelectSingleNode("Security");
        SecurityIsEnabled = eleSecurity != null && "True".equals(eleSecurity.GetAttribute("SecurityEnabled"));
        if (!SecurityIsEnabled)
            return;
        HttpServletRequest req = J2EEUtils.getHttpServletRequest();
        String sUser = req.getRemoteUser();
        UserIsAuthenticated = !StringStaticWrapper.IsNullOrEmpty(sUser);
        if (!UserIsAuthenticated)
            return;
        UserName = sUser;
        IEnumerator e = eleSecurity.SelectNodes("Role").GetEnumerator();
        while (e.MoveNext())
        {
            XmlElement eleRole = (XmlElement) e.get_Current();
            if (!req.isUserInRole(eleRole.GetAttribute("ID")))
                continue;
            aRoles.add(eleRole.GetAttribute("ID"));
            for (String sRight : StringStaticWrapper.Split(eleRole.GetAttribute("Rights"), new char[] {','}))
            {
                String sTrimmed = StringStaticWrapper.Trim(sRight);
                if (!StringStaticWrapper.IsNullOrEmpty(sTrimmed) && !aRights.contains(sTrimmed))
                    aRights.add(sTrimmed);
            }
        }
    }

    public String get_UserRolesString()
    {
        return String.join(",", aRoles);
    }

    public String get_UserRightsString()
    {
        return String.join(",", aRights);
    }

    /**
     * Removes every element whose SecurityRightID (a comma list) names none of the session user's
     * rights. Does nothing when the session has no enabled security. A denied root leaves the
     * document without a document element.
     */
    public static void subRemoveSecuredElements$V$rdSecurity$LSystem_Xml_XmlDocument$$$(ObjectRefWrapper xmlDoc)
    {
        rdSecurity sec = (rdSecurity) HttpContext.get_Current().get_Session().get_Item("rdSecurity");
        if (sec == null || !sec.SecurityIsEnabled)
            return;
        XmlDocument doc = (XmlDocument) xmlDoc.getValue();
        ArrayList<XmlElement> aDenied = new ArrayList<>();
        IEnumerator e = doc.SelectNodes("//*[@SecurityRightID]").GetEnumerator();
        while (e.MoveNext())
        {
            XmlElement ele = (XmlElement) e.get_Current();
            boolean bAllowed = false;
            for (String sRight : StringStaticWrapper.Split(ele.GetAttribute("SecurityRightID"), new char[] {','}))
                bAllowed |= sec.aRights.contains(StringStaticWrapper.Trim(sRight));
            if (!bAllowed)
                aDenied.add(ele);
        }
        for (XmlElement ele : aDenied)
            if (ele.get_ParentNode() != null)
                ele.get_ParentNode().RemoveChild(ele);
    }
}
