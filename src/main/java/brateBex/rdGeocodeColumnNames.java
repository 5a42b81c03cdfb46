package brateBex;

import clr.compiler.Boxer;

import system.Collections.Generic.List_1;
import system.Type;
import system.Xml.XmlElement;

/**
 * The data columns a geocoding filter reads the place from: those its AddressColumn, CityColumn,
 * StateColumn, PostalCodeColumn and CountryColumn attributes name, in that order.
 */
public class rdGeocodeColumnNames extends system.Object
{
    private static final String[] _aAttributes = { "AddressColumn", "CityColumn", "StateColumn", "PostalCodeColumn", "CountryColumn" };

    /** The encoded names of the input columns. */
    public List_1 aInputColumns = new List_1((Type) null);

    /** bHasGeocode (the filter writes its own ID column too) does not change the input columns. */
    public rdGeocodeColumnNames(XmlElement eleFilter, boolean bHasGeocode, rdState st)
    {
        for (String sAttribute : _aAttributes)
        {
            String sColumn = st.sGetAttribute(eleFilter, sAttribute, "");
            if (!sColumn.isEmpty())
                aInputColumns.add(rdUtility.EncodeDataColumnName(Boxer.Box(sColumn), false));
        }
        if (aInputColumns.isEmpty())
            throw new IllegalArgumentException(eleFilter.get_Name() + " elements require an AddressColumn, CityColumn, StateColumn, PostalCodeColumn or CountryColumn attribute.");
    }
}
