// Stand-in for the geocoding service: answers Nominatim and GoogleMaps style geocoding requests from a place list file.
package geocode;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Usage: java -cp target/classes geocode.GeocodeServer PORT PLACESFILE
 * The places file has one place a line: {@code address|latitude|longitude[|polygon WKT]};
 * blank lines and lines starting with # are skipped. Addresses match without regard to case.
 * A request with a {@code q} parameter gets a Nominatim answer (a JSON array, with the polygon as
 * {@code geotext} when {@code polygon_text=1}); one with an {@code address} parameter gets a
 * GoogleMaps answer (results and status). The server listens on the loopback address.
 */
public class GeocodeServer
{
    public static void main(String[] args) throws IOException
    {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Geocoding stand-in listening on port " + server.getAddress().getPort());
    }

    /** Starts the server on the port (0 picks a free one) with the places of the file. */
    public static HttpServer start(int iPort, Path pathPlaces) throws IOException
    {
        Map<String, String[]> aPlaces = new HashMap<>();
        for (String sLine : Files.readAllLines(pathPlaces, StandardCharsets.UTF_8))
        {
            String[] aParts = sLine.split("\\|");
            if (!sLine.isBlank() && !sLine.startsWith("#") && aParts.length >= 3)
                aPlaces.put(sKey(aParts[0]), aParts);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), iPort), 0);
        server.createContext("/", exchange -> subAnswer(exchange, aPlaces));
        server.start();
        return server;
    }

    private static void subAnswer(HttpExchange exchange, Map<String, String[]> aPlaces) throws IOException
    {
        Map<String, String> aParams = new HashMap<>();
        String sQuery = exchange.getRequestURI().getRawQuery();
        for (String sPair : sQuery == null ? new String[0] : sQuery.split("&"))
        {
            int i = sPair.indexOf('=');
            if (i > 0)
                aParams.put(sPair.substring(0, i), URLDecoder.decode(sPair.substring(i + 1), StandardCharsets.UTF_8));
        }
        int iStatus = 200;
        String sJson;
        if (aParams.containsKey("q"))
        {
            String[] a = aPlaces.get(sKey(aParams.get("q")));
            String sGeotext = a != null && a.length > 3 && "1".equals(aParams.get("polygon_text")) ? ",\"geotext\":\"" + sEsc(a[3]) + "\"" : "";
            sJson = a == null ? "[]" : "[{\"lat\":\"" + a[1].trim() + "\",\"lon\":\"" + a[2].trim() + "\",\"display_name\":\"" + sEsc(a[0].trim()) + "\"" + sGeotext + "}]";
        }
        else if (aParams.containsKey("address"))
        {
            String[] a = aPlaces.get(sKey(aParams.get("address")));
            sJson = a == null ? "{\"results\":[],\"status\":\"ZERO_RESULTS\"}"
                : "{\"results\":[{\"formatted_address\":\"" + sEsc(a[0].trim()) + "\",\"geometry\":{\"location\":{\"lat\":" + a[1].trim() + ",\"lng\":" + a[2].trim() + "}}}],\"status\":\"OK\"}";
        }
        else
        {
            iStatus = 400;
            sJson = "{\"error\":\"Give the place as q (Nominatim) or address (GoogleMaps).\"}";
        }
        byte[] aBytes = sJson.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(iStatus, aBytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(aBytes);
        }
    }

    private static String sKey(String sAddress)
    {
        return sAddress.trim().toLowerCase();
    }

    private static String sEsc(String s)
    {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
