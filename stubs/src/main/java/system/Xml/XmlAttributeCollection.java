// Stand-in for the .NET runtime: System.Xml.XmlAttributeCollection.
package system.Xml;

import org.w3c.dom.Element;

public class XmlAttributeCollection extends XmlNamedNodeMap {
	XmlAttributeCollection(Element element) {
		super(element);
	}

	// The attribute of that name, or null
	public XmlAttribute get_ItemOf(String name) {
		return (XmlAttribute) XmlNode.Wrap(element.getAttributeNode(name));
	}
}
