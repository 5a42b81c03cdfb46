// Stand-in for the .NET runtime: System.Xml.XmlElement, over org.w3c.dom.Element.
package system.Xml;

import org.w3c.dom.Element;

public class XmlElement extends XmlNode {
	XmlElement(Element element) {
		super(element);
	}

	private Element element() {
		return (Element) node;
	}

	// The attribute's value, "" when it is absent
	public String GetAttribute(String name) {
		return element().getAttribute(name);
	}

	// Sets the attribute, adding it after the others when new
	public void SetAttribute(String name, String value) {
		if (!element().hasAttribute(name)) order(element()).add(name);
		element().setAttribute(name, value);
	}

	public void RemoveAttribute(String name) {
		element().removeAttribute(name);
		order(element()).remove(name);
	}

	public boolean HasAttribute(String name) {
		return element().hasAttribute(name);
	}

	// The attributes in document order
	public XmlAttributeCollection get_Attributes() {
		return new XmlAttributeCollection(element());
	}

	// Replaces the children with the nodes the markup gives
	public void set_InnerXml(String xml) {
		while (node.hasChildNodes()) node.removeChild(node.getFirstChild());
		parseFragment(xml, node.getOwnerDocument(), node);
	}
}
