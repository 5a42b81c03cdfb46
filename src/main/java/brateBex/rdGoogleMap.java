package brateBex;

import clr.compiler.Boxer;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import system.Collections.Generic.List_1;
import system.ObjectRefWrapper;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * Geocodes data rows through the geocoding service of a map Connection in _Settings.lgx; the
 * Connection's Type picks the implementation (rdNominatimMap, rdGoogleMapsMap) and its Url
 * attribute is the service's address. Each row gets the latitude and longitude of its place
 * ("" when the service does not know it), the "lat,lon" pair in the filter's ID column for a
 * GeocodeColumn element, and the place's outline in the polygon column when one is wanted and
 * the service gives it. Each place is asked once.
 */
public abstract class rdGoogleMap extends system.Object
{
    protected rdDebug _Debug;
    protected rdState _State;
    private XmlDocument _xmlSettings;
    private String _sConnID;
    private String _sServiceUrl;
    private String _sID;
    private boolean _bHasGeocode;
    private String _sLatColumnID;
    private String _sLonColumnID;
    private String _sPolygonColumnID;
    private final Map<String, String[]> _aPlaces = new HashMap<>();

    public static rdGoogleMap CreateInstance(String sConnType, rdDebug dbug, rdState st)
    {
        rdGoogleMap gmap;
        if ("Nominatim".equals(sConnType))
            gmap = new rdNominatimMap();
        else if ("GoogleMaps".equals(sConnType))
            gmap = new rdGoogleMapsMap();
        else
            throw new IllegalArgumentException("A Connection of Type \"" + sConnType + "\" cannot geocode; use Nominatim or GoogleMaps.");
        gmap._Debug = dbug;
        gmap._State = st;
        return gmap;
    }

    public void PrepGeocode(String sID, String sConnID, boolean bHasGeocode, String sLatColumnID, String sLonColumnID, String sPolygonColumnID)
    {
        _xmlSettings = _State.GetSettings();
        _sConnID = sConnID;
        _sServiceUrl = sConnectionAttribute("Url");
        if (_sServiceUrl.isEmpty())
            throw new IllegalArgumentException("The Connection \"" + sConnID + "\" needs the Url of its geocoding service.");
        _sID = sID;
        _bHasGeocode = bHasGeocode && !sID.isEmpty();
        _sLatColumnID = sLatColumnID;
        _sLonColumnID = sLonColumnID;
        _sPolygonColumnID = sPolygonColumnID;
    }

    public void ProcessGeocodeColumn(ObjectRefWrapper eleData, rdGeocodeData data)
    {
        XmlElement eleRow = (XmlElement) eleData.getValue();
        String[] aPlace = data.sPlace.isEmpty() ? new String[] { "", "", "" } : _aPlaces.computeIfAbsent(data.sPlace, this::aAskService);
        eleRow.SetAttribute(_sLatColumnID, aPlace[0]);
        eleRow.SetAttribute(_sLonColumnID, aPlace[1]);
        if (_bHasGeocode)
            eleRow.SetAttribute(_sID, aPlace[0].isEmpty() ? "" : aPlace[0] + "," + aPlace[1]);
        if (!_sPolygonColumnID.isEmpty() && !aPlace[2].isEmpty())
            eleRow.SetAttribute(_sPolygonColumnID, aPlace[2]);
    }

    /** The columns ProcessGeocodeColumn writes. */
    public List_1 GetGeocodeColumnNames()
    {
        List_1 aNames = new List_1((Type) null);
        if (_bHasGeocode)
            aNames.add(_sID);
        aNames.add(_sLatColumnID);
        aNames.add(_sLonColumnID);
        if (!_sPolygonColumnID.isEmpty())
            aNames.add(_sPolygonColumnID);
        return aNames;
    }

    /** Latitude, longitude and outline (WKT) of the place, each "" when unknown. */
    protected abstract String[] aGeocode(String sPlace, boolean bWantPolygon);

    private String[] aAskService(String sPlace)
    {
        String[] aPlace = aGeocode(sPlace, !_sPolygonColumnID.isEmpty());
        _Debug.AddDebugMessage("Geocode", sPlace, aPlace[0] + ", " + aPlace[1], null, null, false);
        return aPlace;
    }

    /** The named attribute of this filter's Connection ("" when it has none). */
    protected String sConnectionAttribute(String sName)
    {
        ObjectRefWrapper refError = Boxer.Box("");
        String sValue = _State.sGetConnectionInfo(_xmlSettings, sName, _sConnID, refError);
        return sValue == null ? "" : sValue;
    }

    /** The JSON the service answers to the query (URL-encoded name=value pairs). */
    protected String sAsk(String sQuery)
    {
        String sUrl = _sServiceUrl + (_sServiceUrl.contains("?") ? "&" : "?") + sQuery;
        try
        {
            HttpResponse<String> response = HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(sUrl)).header("User-Agent", "rdGeocodeColumn").build(),
                HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            if (response.statusCode() != 200)
                throw new IllegalStateException("The geocoding service at " + _sServiceUrl + " answered HTTP " + response.statusCode() + ".");
            return response.body();
        }
        catch (IOException | InterruptedException e)
        {
            throw new IllegalStateException("The geocoding service at " + _sServiceUrl + " could not be reached: " + e, e);
        }
    }

    protected static String sEncode(String s)
    {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Group 1 of the first match of the pattern in the text, or "". */
    protected static String sFind(String sText, String sPattern)
    {
        Matcher m = Pattern.compile(sPattern).matcher(sText);
        return m.find() ? m.group(1) : "";
    }
}
