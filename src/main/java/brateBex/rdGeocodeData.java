package brateBex;

import system.Xml.XmlElement;

/** The place of one data row: its values of the input columns, joined by ", " (blank values left out). */
public class rdGeocodeData extends system.Object
{
    public String sPlace;

    public rdGeocodeData(XmlElement eleData, rdGeocodeColumnNames names)
    {
        StringBuilder sb = new StringBuilder();
        for (Object oColumn : names.aInputColumns)
        {
            String sValue = eleData.GetAttribute((String) oColumn).trim();
            if (!sValue.isEmpty())
                sb.append(sb.length() == 0 ? "" : ", ").append(sValue);
        }
        sPlace = sb.toString();
    }
}
