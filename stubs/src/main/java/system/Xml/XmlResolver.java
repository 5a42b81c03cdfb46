// Stand-in for the .NET runtime: System.Xml.XmlResolver, the type of XmlDocument.XmlResolver (this stand-in resolves no outside resources).
package system.Xml;

public abstract class XmlResolver {
}
