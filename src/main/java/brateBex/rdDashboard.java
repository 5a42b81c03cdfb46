// Stand-in for the report renderer: puts the panel template's content into a dashboard panel.
package brateBex;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Node;

import system.Xml.XmlElement;
import system.Xml.XmlNode;

/**
 * Stand-in for the dashboard renderer, which is not part of this code: a panel gets its panel
 * template's content, that is, the panel's children are replaced by copies of the template's
 * children, in order.
 */
public class rdDashboard extends system.Object
{
    /** The builder, state and debugger are not needed by the stand-in. */
    public rdDashboard(PageBuilder pb, rdState st, rdDebug dbug)
    {
    }

    /** Fills elePanel from elePanelTemplate; the layout flags and the request do not change that. */
    public void ProcessDashboardPanel(XmlElement eleSettings, XmlElement eleDef, XmlElement elePanel, XmlElement elePanelTemplate,
                                      boolean bFreeformLayout, boolean bAdjustable, boolean bAsync, HttpServletRequest servletRequest)
    {
        if (elePanel == null)
            throw new IllegalArgumentException("There is no dashboard panel to process.");
        if (elePanelTemplate == null)
            throw new IllegalArgumentException("The dashboard panel \"" + elePanel.GetAttribute("ID") + "\" has no panel template.");
        while (elePanel.get_HasChildNodes())
            elePanel.RemoveChild(elePanel.get_FirstChild());
        for (Node node = elePanelTemplate.get_DomNode().getFirstChild(); node != null; node = node.getNextSibling())
            elePanel.AppendChild(elePanel.get_OwnerDocument().ImportNode(XmlNode.Wrap(node), true));
    }
}
