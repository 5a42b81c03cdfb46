package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import system.Collections.Generic.Dictionary_2;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

/**
 * Base of the data filters of a DataLayer. The data is an XML stream: a root element with one
 * child element per row. A filter works on each row (ProcessDataElement) and may publish root
 * attributes; a table-level filter first reads the whole stream in its ProcessDataStream.
 */
public class rdFilterBase extends system.Object implements ITypeableImplementable, Cloneable
{
    protected rdState _State;
    protected rdDebug _Debug;
    /** The filter's ID: the name of its output column and the prefix of its root attributes. */
    protected String _sID;
    protected XmlElement _eleFilter;
    /** The filter's element name, shown in the debug trace. */
    protected String _sFilterName;
    /** Attribute name/value pairs written onto the root element of the output data. */
    protected Dictionary_2 _aRootAttributes;
    /** True when the filter needs the whole stream, so it is run through ProcessDataStream. */
    protected boolean _bIsTableLevelFilter;

    public rdFilterBase(ObjectRefWrapper eleFilter, rdDebug dbug, rdState st)
    {
        this(eleFilter, false, dbug, st);
    }

    public rdFilterBase(ObjectRefWrapper eleFilter, boolean bIsTableLevelFilter, rdDebug dbug, rdState st)
    {
        _eleFilter = (XmlElement) eleFilter.getValue();
        _Debug = dbug;
        _State = st;
        _sID = st.sGetAttribute(_eleFilter, "ID", "");
        _sFilterName = _eleFilter.get_Name();
        _aRootAttributes = new Dictionary_2((Type) null);
        _bIsTableLevelFilter = bIsTableLevelFilter;
    }

    public rdFilterBase(ITypeable dummy)
    {
        super(dummy);
    }

    public Type _GetType() throws ClassNotFoundException
    {
        return null;
    }

    /** Processes one row; the row may be replaced through the reference, or set to null to drop it. */
    public void ProcessDataElement(ObjectRefWrapper eleData)
    {
    }

    /** Adds the filter's output columns to the schema; the base adds none. */
    public void UpdateSchema(String sElementName, ObjectRefWrapper oSchema)
    {
    }

    public boolean get_CanAffectRowCount()
    {
        return false;
    }

    public Stream ProcessDataStream(ObjectRefWrapper streamXmlInput)
    {
        return ProcessDataRows(streamXmlInput);
    }

    /**
     * Reads the data stream from its start, runs ProcessDataElement on each row, writes the root
     * attributes and gives the new stream.
     */
    public final Stream ProcessDataRows(ObjectRefWrapper streamXmlInput)
    {
        Stream stream = (Stream) streamXmlInput.getValue();
        stream.set_Position(0);
        XmlDocument xmlData = new XmlDocument();
        xmlData.LoadXml(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
        XmlElement eleRoot = xmlData.get_DocumentElement();
        ObjectRefWrapper refRow = new ObjectRefWrapper();
        for (org.w3c.dom.Node node = eleRoot.get_DomNode().getFirstChild(); node != null; )
        {
            org.w3c.dom.Node nodeNext = node.getNextSibling();
            if (node instanceof org.w3c.dom.Element)
            {
                XmlElement eleRow = (XmlElement) XmlNode.Wrap(node);
                refRow.setValue(eleRow);
                ProcessDataElement(refRow);
                if (refRow.getValue() != eleRow)
                {
                    if (refRow.getValue() != null)
                        eleRoot.InsertBefore((XmlNode) refRow.getValue(), eleRow);
                    eleRoot.RemoveChild(eleRow);
                }
            }
            node = nodeNext;
        }
        for (Map.Entry<Object, Object> attr : _aRootAttributes.entrySet())
            eleRoot.SetAttribute((String) attr.getKey(), (String) attr.getValue());
        return new Stream(xmlData.get_OuterXml().getBytes(StandardCharsets.UTF_8));
    }

    /** Appends "Run <name> (ID = <id>)" to the description. */
    public void DebugDescription(ObjectRefWrapper sb)
    {
        ((system.Text.StringBuilder) sb.getValue()).AppendLine("Run " + _sFilterName + " (ID = " + _sID + ")");
    }

    /** Writes the description to the debug trace. */
    public void DebugDescription()
    {
        _Debug.AddDebugMessage("", "Run " + _sFilterName, "ID = " + _sID, null, null, false);
    }
}
