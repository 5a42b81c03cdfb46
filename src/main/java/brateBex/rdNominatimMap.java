package brateBex;

/**
 * Geocoding through a Nominatim service: {@code <Connection Type="Nominatim" ID="..." Url="http://host:port/search"/>}.
 * Asks {@code Url?format=json&limit=1&q=place} (with {@code polygon_text=1} when an outline is
 * wanted) and reads lat, lon and geotext of the first result.
 */
public class rdNominatimMap extends rdGoogleMap
{
    protected String[] aGeocode(String sPlace, boolean bWantPolygon)
    {
        String sJson = sAsk("format=json&limit=1" + (bWantPolygon ? "&polygon_text=1" : "") + "&q=" + sEncode(sPlace));
        return new String[] { sFind(sJson, "\"lat\"\\s*:\\s*\"([^\"]*)\""), sFind(sJson, "\"lon\"\\s*:\\s*\"([^\"]*)\""),
                              sFind(sJson, "\"geotext\"\\s*:\\s*\"([^\"]*)\"") };
    }
}
