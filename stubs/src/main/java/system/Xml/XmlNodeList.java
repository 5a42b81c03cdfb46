// Stand-in for the .NET runtime: System.Xml.XmlNodeList (the result of SelectNodes).
package system.Xml;

import java.util.List;

import org.w3c.dom.Node;

import system.Collections.IEnumerator;
import system.Collections.Generic.List_1$Enumerator;

public class XmlNodeList {
	private final List<Node> nodes;

	XmlNodeList(List<Node> nodes) {
		this.nodes = nodes;
	}

	public int get_Count() {
		return nodes.size();
	}

	// The node at the index, or null when the index is out of range
	public XmlNode get_ItemOf(int index) {
		return index >= 0 && index < nodes.size() ? XmlNode.Wrap(nodes.get(index)) : null;
	}

	public IEnumerator GetEnumerator() {
		return new List_1$Enumerator(nodes.stream().map(XmlNode::Wrap).iterator());
	}
}
