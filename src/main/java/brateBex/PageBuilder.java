// Stand-in for the report renderer: renders the element it is given as plain HTML made from that element.
package brateBex;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import system.ObjectRefWrapper;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * Stand-in for the report renderer, which is not part of this code: it renders a definition
 * element as plain HTML computed from the element alone. An element becomes
 * {@code <div class="Name" id="ID" data-Attribute="value">...</div>} holding its children in
 * order; text is kept; everything is HTML-encoded.
 */
public class PageBuilder extends system.Object
{
    private XmlDocument _xmlDef;

    /** The debugger and the caller's context (null) are not needed by the stand-in. */
    public PageBuilder(rdDebug dbug, Object oContext)
    {
    }

    /** The definition the elements to render come from. */
    public void set_xmlDef(XmlDocument xmlDef)
    {
        _xmlDef = xmlDef;
    }

    /** The element's HTML; the element must be given and belong to the definition. */
    public String sProcessDefinitionElement(ObjectRefWrapper eleDef)
    {
        XmlElement ele = (XmlElement) eleDef.getValue();
        if (ele == null)
            throw new IllegalArgumentException("There is no definition element to process.");
        if (_xmlDef == null || ele.get_DomNode().getOwnerDocument() != _xmlDef.get_DomNode())
            throw new IllegalArgumentException("The element " + ele.get_Name() + " is not part of the definition being processed.");
        StringBuilder sb = new StringBuilder();
        subRender(ele.get_DomNode(), sb);
        return sb.toString();
    }

    private static void subRender(Node node, StringBuilder sb)
    {
        if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)
            sb.append(sHtml(node.getNodeValue()));
        if (node.getNodeType() != Node.ELEMENT_NODE)
            return;
        Element ele = (Element) node;
        sb.append("<div class=\"").append(sHtml(ele.getTagName())).append('"');
        if (ele.hasAttribute("ID"))
            sb.append(" id=\"").append(sHtml(ele.getAttribute("ID"))).append('"');
        NamedNodeMap aAttrs = ele.getAttributes();
        for (int i = 0; i < aAttrs.getLength(); i++)
            if (!aAttrs.item(i).getNodeName().equals("ID"))
                sb.append(" data-").append(sHtml(aAttrs.item(i).getNodeName())).append("=\"").append(sHtml(aAttrs.item(i).getNodeValue())).append('"');
        sb.append('>');
        for (Node child = ele.getFirstChild(); child != null; child = child.getNextSibling())
            subRender(child, sb);
        sb.append("</div>");
    }

    private static String sHtml(String s)
    {
        return rdUtility.HtmlEncode4(s, false, null);
    }
}
