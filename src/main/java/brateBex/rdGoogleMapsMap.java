package brateBex;

/**
 * Geocoding through a GoogleMaps geocoding service:
 * {@code <Connection Type="GoogleMaps" ID="..." Url="http://host:port/maps/api/geocode/json" ApiKey="..."/>}
 * (ApiKey may be left out). Asks {@code Url?address=place&key=ApiKey} and reads the location of
 * the first result; the service gives no outlines. A status other than OK or ZERO_RESULTS fails.
 */
public class rdGoogleMapsMap extends rdGoogleMap
{
    protected String[] aGeocode(String sPlace, boolean bWantPolygon)
    {
        String sKey = sConnectionAttribute("ApiKey");
        String sJson = sAsk("address=" + sEncode(sPlace) + (sKey.isEmpty() ? "" : "&key=" + sEncode(sKey)));
        String sStatus = sFind(sJson, "\"status\"\\s*:\\s*\"([^\"]*)\"");
        if (!sStatus.equals("OK") && !sStatus.equals("ZERO_RESULTS"))
            throw new IllegalStateException("GoogleMaps could not geocode \"" + sPlace + "\": " + (sStatus + " " + sFind(sJson, "\"error_message\"\\s*:\\s*\"([^\"]*)\"")).trim());
        String sLocation = sFind(sJson, "\"location\"\\s*:\\s*\\{([^}]*)\\}");
        return new String[] { sFind(sLocation, "\"lat\"\\s*:\\s*([-+0-9.eE]+)"), sFind(sLocation, "\"lng\"\\s*:\\s*([-+0-9.eE]+)"), "" };
    }
}
