package brateBex;

import system.Xml.XmlElement;

/** The intelligence-reporting configuration. */
public class rdIntelligenceReporting extends system.Object
{
    /** Returns the settings' IntelligenceReporting element, or null when it has none. */
    public static XmlElement GetIntelligenceReporting(rdState st)
    {
        return (XmlElement) st.GetSettings().get_DocumentElement().SelectSingleNode("IntelligenceReporting");
    }
}
