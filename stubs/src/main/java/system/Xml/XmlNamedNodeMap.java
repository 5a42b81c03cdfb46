// Stand-in for the .NET runtime: System.Xml.XmlNamedNodeMap (here: the attributes of an element).
package system.Xml;

import org.w3c.dom.Element;

import system.Collections.IEnumerator;
import system.Collections.Generic.List_1$Enumerator;

public class XmlNamedNodeMap {
	final Element element;

	XmlNamedNodeMap(Element element) {
		this.element = element;
	}

	// Enumerates the attributes (XmlAttribute) in document order
	public IEnumerator GetEnumerator() {
		return new List_1$Enumerator(XmlNode.attributes(element).stream().map(XmlNode::Wrap).iterator());
	}
}
