// Stand-in for the .NET runtime: System.Xml.XmlDocument, over org.w3c.dom.Document.
package system.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UncheckedIOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlDocument extends XmlNode {
	public XmlDocument() {
		this(newDocument());
	}

	XmlDocument(Document doc) {
		super(doc);
	}

	private static Document newDocument() {
		try {
			return DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	private Document doc() {
		return (Document) node;
	}

	public XmlElement get_DocumentElement() {
		return (XmlElement) Wrap(doc().getDocumentElement());
	}

	// Replaces the content with the parsed XML text
	public void LoadXml(String xml) {
		load(reader(new StringReader(xml), null));
	}

	// Replaces the content with the XML of the file
	public void Load(String path) {
		try (InputStream in = new FileInputStream(path)) {
			load(reader(null, in));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void load(javax.xml.stream.XMLStreamReader r) {
		while (node.hasChildNodes()) node.removeChild(node.getFirstChild());
		parse(r, doc(), doc());
		if (doc().getDocumentElement() == null) throw new IllegalArgumentException("Root element is missing.");
	}

	public XmlElement CreateElement(String name) {
		return (XmlElement) Wrap(doc().createElement(name));
	}

	// A copy of a node (of any document) that belongs to this document, not yet placed in it
	public XmlNode ImportNode(XmlNode source, boolean deep) {
		Node copy = doc().importNode(source.node, deep);
		if (deep) copyOrder(source.node, copy);
		else if (copy instanceof Element) order((Element) copy).addAll(order((Element) source.node));
		return Wrap(copy);
	}

	// No outside resources are resolved in any case
	public void set_XmlResolver(XmlResolver resolver) {
	}
}
