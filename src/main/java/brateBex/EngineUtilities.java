package brateBex;

import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Xml.XmlReader;

/** Helpers of the data engine. */
public class EngineUtilities extends system.Object
{
    /**
     * The number in the text (invariant culture, surrounding blanks allowed), or dDefault when the
     * text is missing or not a finite decimal number. bInvariant is kept for callers: numbers are always
     * read in the invariant culture.
     */
    public static double ConvertToDouble(String sValue, double dDefault, boolean bInvariant)
    {
        if (sValue == null || !sValue.trim().matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?"))
            return dDefault;
        double d = Double.parseDouble(sValue.trim());
        return Double.isFinite(d) ? d : dDefault;
    }

    /**
     * Opens an XmlReader on the data stream from its start. The in-memory stream stays readable
     * afterwards (rewound by whoever reads it next), so bCloseInput has nothing to close.
     */
    public static XmlReader OpenInputXmlStream(ObjectRefWrapper streamXmlInput, boolean bCloseInput)
    {
        Stream stream = (Stream) streamXmlInput.getValue();
        stream.set_Position(0);
        return XmlReader.Create(stream);
    }
}
