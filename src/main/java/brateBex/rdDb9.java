package brateBex;

import system.Xml.XmlDocument;

/** The database context of a definition's startup parameters: the settings, trace and state they are read with. */
public class rdDb9 extends system.Object
{
    public XmlDocument xmlSettings;
    public rdDebug dbug;
    public rdState st;

    public rdDb9(XmlDocument xmlSettings, rdDebug dbug, rdState st)
    {
        this.xmlSettings = xmlSettings;
        this.dbug = dbug;
        this.st = st;
    }
}
