// Stand-in for the .NET runtime: System.Xml.XmlAttribute, over org.w3c.dom.Attr.
package system.Xml;

import org.w3c.dom.Attr;

public class XmlAttribute extends XmlNode {
	XmlAttribute(Attr attr) {
		super(attr);
	}
}
