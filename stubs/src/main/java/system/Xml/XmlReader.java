// Stand-in for the .NET runtime: System.Xml.XmlReader, a forward-only reader over javax.xml.stream.
package system.Xml;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Reads XML node by node as .NET does: before the first Read() the node type is None (0); Read()
 * moves to the next node and returns false, with EOF set, after the last one. Node types use the
 * .NET XmlNodeType numbers. An empty element (<a/>) is reported as an element and an end element.
 */
public class XmlReader implements system.IDisposable
{
    private final XMLStreamReader _xr;
    private int _iNodeType;
    private int _iDepth;
    private int _iOpen;
    private boolean _bEOF;

    private XmlReader(XMLStreamReader xr)
    {
        _xr = xr;
    }

    /** Opens a reader on the stream from its current position; closing the reader leaves the stream open. */
    public static XmlReader Create(system.IO.Stream input)
    {
        try
        {
            XMLInputFactory f = XMLInputFactory.newFactory();
            f.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            f.setProperty(XMLInputFactory.IS_COALESCING, true);
            return new XmlReader(f.createXMLStreamReader(input));
        }
        catch (XMLStreamException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public boolean Read()
    {
        try
        {
            int iEvent = _xr.hasNext() ? _xr.next() : XMLStreamConstants.END_DOCUMENT;
            _iDepth = _iOpen;
            switch (iEvent)
            {
                case XMLStreamConstants.START_ELEMENT: _iNodeType = 1; _iOpen++; break;
                case XMLStreamConstants.END_ELEMENT: _iNodeType = 15; _iDepth = --_iOpen; break;
                case XMLStreamConstants.CHARACTERS: _iNodeType = _xr.isWhiteSpace() ? 13 : 3; break;
                case XMLStreamConstants.SPACE: _iNodeType = 13; break;
                case XMLStreamConstants.CDATA: _iNodeType = 4; break;
                case XMLStreamConstants.COMMENT: _iNodeType = 8; break;
                case XMLStreamConstants.PROCESSING_INSTRUCTION: _iNodeType = 7; break;
                case XMLStreamConstants.END_DOCUMENT: _iNodeType = 0; _bEOF = true; return false;
                default: _iNodeType = 0;
            }
            return true;
        }
        catch (XMLStreamException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public boolean get_EOF()
    {
        return _bEOF;
    }

    public int get_NodeType()
    {
        return _iNodeType;
    }

    public int get_Depth()
    {
        return _iDepth;
    }

    public boolean get_HasAttributes()
    {
        return _iNodeType == 1 && _xr.getAttributeCount() > 0;
    }

    /** The attribute of the current element, or null when it has none of that name. */
    public String GetAttribute(String sName)
    {
        return _iNodeType == 1 ? _xr.getAttributeValue(null, sName) : null;
    }

    public void Close()
    {
        try
        {
            _xr.close();
        }
        catch (XMLStreamException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public void Dispose()
    {
        Close();
    }
}
