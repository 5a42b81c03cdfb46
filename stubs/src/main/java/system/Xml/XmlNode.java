// Stand-in for the .NET runtime: System.Xml.XmlNode, over org.w3c.dom with XPath 1.0 from javax.xml.xpath.
package system.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlNode {
	// DOM user data keys: the wrapper of a node, and the attribute names of an element in document order
	// (the DOM keeps attributes sorted by name, .NET keeps them in document order)
	private static final String WRAPPER = "system.Xml.XmlNode";
	private static final String ORDER = "system.Xml.AttributeOrder";
	private static final ThreadLocal<XPath> xpath = ThreadLocal.withInitial(() -> XPathFactory.newDefaultInstance().newXPath());

	final Node node;

	XmlNode(Node node) {
		this.node = node;
		node.setUserData(WRAPPER, this, null);
	}

	// The one wrapper of the DOM node (made on first use), of the class that matches its kind; null for null
	public static XmlNode Wrap(Node n) {
		if (n == null) return null;
		java.lang.Object w = n.getUserData(WRAPPER);
		if (w != null) return (XmlNode) w;
		switch (n.getNodeType()) {
		case Node.ELEMENT_NODE: return new XmlElement((Element) n);
		case Node.ATTRIBUTE_NODE: return new XmlAttribute((Attr) n);
		case Node.DOCUMENT_NODE: return new XmlDocument((Document) n);
		default: return new XmlNode(n);
		}
	}

	public Node get_DomNode() {
		return node;
	}

	// The first node the XPath expression selects from this node, in document order, or null
	public XmlNode SelectSingleNode(String xpathExpr) {
		List<Node> nodes = select(xpathExpr);
		return nodes.isEmpty() ? null : Wrap(nodes.get(0));
	}

	// The nodes the XPath expression selects from this node, in document order
	public XmlNodeList SelectNodes(String xpathExpr) {
		return new XmlNodeList(select(xpathExpr));
	}

	private List<Node> select(String xpathExpr) {
		NodeList found;
		try {
			found = (NodeList) xpath.get().evaluate(xpathExpr, node, XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			throw new IllegalArgumentException("'" + xpathExpr + "' is an invalid XPath expression or does not give a node-set.", e);
		}
		List<Node> nodes = new ArrayList<>();
		for (int i = 0; i < found.getLength(); i++) nodes.add(found.item(i));
		// attributes of one element come in document order
		for (int i = 0; i < nodes.size(); i++) {
			if (!(nodes.get(i) instanceof Attr)) continue;
			Element owner = ((Attr) nodes.get(i)).getOwnerElement();
			int j = i;
			while (j < nodes.size() && nodes.get(j) instanceof Attr && ((Attr) nodes.get(j)).getOwnerElement() == owner) j++;
			List<Attr> order = attributes(owner);
			nodes.subList(i, j).sort((x, y) -> order.indexOf(x) - order.indexOf(y));
			i = j - 1;
		}
		return nodes;
	}

	public XmlNode AppendChild(XmlNode newChild) {
		return Wrap(node.appendChild(newChild.node));
	}

	public XmlNode RemoveChild(XmlNode oldChild) {
		return Wrap(node.removeChild(oldChild.node));
	}

	// puts newChild in oldChild's place; gives oldChild
	public XmlNode ReplaceChild(XmlNode newChild, XmlNode oldChild) {
		return Wrap(node.replaceChild(newChild.node, oldChild.node));
	}

	public XmlNode CloneNode(boolean deep) {
		return Wrap(node.cloneNode(deep));
	}

	public XmlNode PrependChild(XmlNode newChild) {
		return Wrap(node.insertBefore(newChild.node, node.getFirstChild()));
	}

	// Inserts before refChild, or at the end when refChild is null
	public XmlNode InsertBefore(XmlNode newChild, XmlNode refChild) {
		return Wrap(node.insertBefore(newChild.node, refChild == null ? null : refChild.node));
	}

	public XmlNode get_FirstChild() {
		return Wrap(node.getFirstChild());
	}

	public boolean get_HasChildNodes() {
		return node.hasChildNodes();
	}

	public XmlNode get_ParentNode() {
		return Wrap(node.getParentNode());
	}

	// The document of the node; null for a document
	public XmlDocument get_OwnerDocument() {
		return (XmlDocument) Wrap(node.getOwnerDocument());
	}

	public String get_Name() {
		return node.getNodeName();
	}

	// The value of an attribute, text or comment; null for an element or a document
	public String get_Value() {
		return node.getNodeValue();
	}

	// The text of the node and all its descendants
	public String get_InnerText() {
		Node n = node instanceof Document ? ((Document) node).getDocumentElement() : node;
		return n == null ? "" : n.getTextContent();
	}

	// The markup of the node and its children (no XML declaration)
	public String get_OuterXml() {
		StringBuilder sb = new StringBuilder();
		write(node, sb);
		return sb.toString();
	}

	// The markup of the children
	public String get_InnerXml() {
		StringBuilder sb = new StringBuilder();
		for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) write(c, sb);
		return sb.toString();
	}

	// ---- shared by the XmlNode classes ----

	// The attribute names of the element in document order (kept up to date by SetAttribute/RemoveAttribute)
	@SuppressWarnings("unchecked")
	static List<String> order(Element e) {
		List<String> names = (List<String>) e.getUserData(ORDER);
		if (names == null) e.setUserData(ORDER, names = new ArrayList<>(), null);
		return names;
	}

	// The element's attributes in document order
	static List<Attr> attributes(Element e) {
		List<Attr> attrs = new ArrayList<>();
		for (String name : order(e)) {
			Attr a = e.getAttributeNode(name);
			if (a != null && !attrs.contains(a)) attrs.add(a);
		}
		NamedNodeMap all = e.getAttributes();
		for (int i = 0; i < all.getLength(); i++) {
			if (!attrs.contains(all.item(i))) attrs.add((Attr) all.item(i));
		}
		return attrs;
	}

	// Copies the attribute order of src's elements to their copy dst (importNode does not copy user data)
	static void copyOrder(Node src, Node dst) {
		if (src instanceof Element) order((Element) dst).addAll(order((Element) src));
		for (Node s = src.getFirstChild(), d = dst.getFirstChild(); s != null && d != null; s = s.getNextSibling(), d = d.getNextSibling()) copyOrder(s, d);
	}

	// Parses XML text and appends its nodes to parent; white-space-only text is dropped (PreserveWhitespace false)
	static void parse(XMLStreamReader r, Document doc, Node parent) {
		try {
			Node cur = parent;
			while (r.hasNext()) {
				switch (r.next()) {
				case XMLStreamConstants.START_ELEMENT:
					Element e = doc.createElementNS(ns(r.getNamespaceURI()), qname(r.getPrefix(), r.getLocalName()));
					List<String> names = order(e);
					for (int i = 0; i < r.getNamespaceCount(); i++) {
						String name = qname("xmlns", r.getNamespacePrefix(i));
						e.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, name, r.getNamespaceURI(i));
						names.add(name);
					}
					for (int i = 0; i < r.getAttributeCount(); i++) {
						String name = qname(r.getAttributePrefix(i), r.getAttributeLocalName(i));
						e.setAttributeNS(ns(r.getAttributeNamespace(i)), name, r.getAttributeValue(i));
						names.add(name);
					}
					cur = cur.appendChild(e);
					break;
				case XMLStreamConstants.END_ELEMENT:
					cur = cur.getParentNode();
					break;
				case XMLStreamConstants.CHARACTERS:
				case XMLStreamConstants.CDATA:
					if (!r.isWhiteSpace()) cur.appendChild(doc.createTextNode(r.getText()));
					break;
				case XMLStreamConstants.COMMENT:
					cur.appendChild(doc.createComment(r.getText()));
					break;
				case XMLStreamConstants.PROCESSING_INSTRUCTION:
					cur.appendChild(doc.createProcessingInstruction(r.getPITarget(), r.getPIData()));
					break;
				default:
					break;
				}
			}
			r.close();
		} catch (XMLStreamException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	// A reader of XML text that resolves nothing outside it
	static XMLStreamReader reader(java.io.Reader text, java.io.InputStream bytes) {
		XMLInputFactory f = XMLInputFactory.newDefaultFactory();
		f.setProperty(XMLInputFactory.IS_COALESCING, true);
		f.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		f.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		try {
			return text != null ? f.createXMLStreamReader(text) : f.createXMLStreamReader(bytes);
		} catch (XMLStreamException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	// Parses a fragment (elements, text...) into new nodes of doc, appended to parent
	static void parseFragment(String xml, Document doc, Node parent) {
		Element holder = doc.createElement("fragment");
		parse(reader(new StringReader("<fragment>" + xml + "</fragment>"), null), doc, holder);
		while (holder.getFirstChild().hasChildNodes()) parent.appendChild(holder.getFirstChild().getFirstChild());
	}

	private static String ns(String uri) {
		return uri == null || uri.isEmpty() ? null : uri;
	}

	private static String qname(String prefix, String local) {
		return local == null || local.isEmpty() ? prefix : prefix == null || prefix.isEmpty() ? local : prefix + ":" + local;
	}

	// Writes the node as .NET's OuterXml does: empty elements as <a />, attributes in document order
	private static void write(Node n, StringBuilder sb) {
		switch (n.getNodeType()) {
		case Node.ELEMENT_NODE:
			sb.append('<').append(n.getNodeName());
			for (Attr a : attributes((Element) n)) write(a, sb.append(' '));
			if (!n.hasChildNodes()) {
				sb.append(" />");
				return;
			}
			sb.append('>');
			for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) write(c, sb);
			sb.append("</").append(n.getNodeName()).append('>');
			return;
		case Node.ATTRIBUTE_NODE:
			sb.append(n.getNodeName()).append("=\"").append(escape(n.getNodeValue(), true)).append('"');
			return;
		case Node.TEXT_NODE:
			sb.append(escape(n.getNodeValue(), false));
			return;
		case Node.CDATA_SECTION_NODE:
			sb.append("<![CDATA[").append(n.getNodeValue()).append("]]>");
			return;
		case Node.COMMENT_NODE:
			sb.append("<!--").append(n.getNodeValue()).append("-->");
			return;
		case Node.PROCESSING_INSTRUCTION_NODE:
			sb.append("<?").append(n.getNodeName()).append(n.getNodeValue().isEmpty() ? "" : " " + n.getNodeValue()).append("?>");
			return;
		case Node.DOCUMENT_TYPE_NODE:
			return;
		default:
			for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) write(c, sb);
		}
	}

	private static String escape(String s, boolean bAttribute) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append(bAttribute ? "&quot;" : "\""); break;
			case '\n': sb.append(bAttribute ? "&#xA;" : "\n"); break;
			case '\r': sb.append(bAttribute ? "&#xD;" : "\r"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
