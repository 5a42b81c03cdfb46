package brateBex;

import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * Schema of a DataLayer's data: {@code <Schema><Element Name="Row"><Field Name="clr" DataType="String" Length="7"/>...}.
 */
public class rdSchema extends system.Object
{
    public XmlDocument xmlSchema;

    public rdSchema()
    {
        xmlSchema = new XmlDocument();
        xmlSchema.LoadXml("<Schema/>");
    }

    /** Adds a string field of the given length to the row element of that name. */
    public void AddFieldString(String sElementName, String sFieldName, int iLength)
    {
        XmlElement eleRoot = xmlSchema.get_DocumentElement();
        XmlElement eleElement = (XmlElement) eleRoot.SelectSingleNode("Element[@Name=" + rdUtility.XPathQuote(sElementName) + "]");
        if (eleElement == null)
        {
            eleElement = xmlSchema.CreateElement("Element");
            eleElement.SetAttribute("Name", sElementName);
            eleRoot.AppendChild(eleElement);
        }
        XmlElement eleField = xmlSchema.CreateElement("Field");
        eleField.SetAttribute("Name", sFieldName);
        eleField.SetAttribute("DataType", "String");
        eleField.SetAttribute("Length", Integer.toString(iLength));
        eleElement.AppendChild(eleField);
    }
}
