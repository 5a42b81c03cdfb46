/*
 * Runs the Worker entry points the way the thread pool would. Each test fills a worker state with
 * a definition document, a debug object and a state object, calls ProcessDataLayer, ProcessElement
 * or ProcessDashboardPanel, and then reads isFinished, isFailed, exception and the output. Class
 * setup starts a local geocoding server over a places file and writes a settings file that points
 * the Nominatim and Google Maps connections at it. It then publishes the application folder
 * through the rdAppPath property, which tearDown clears. Data layer output is UTF-8 XML in
 * streamXmlData, which document parses back.
 */
package brateBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import clr.compiler.ITypeable;

import com.sun.net.httpserver.HttpServer;

import geocode.GeocodeServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import system.Threading.ThreadPool;
import system.Threading.WaitCallback;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/** The data layer, element and dashboard panel workers, run as the thread pool runs them. */
public class WorkerTest
{
    /**
     * As a ClassRule, the folder is created once before the class and deleted after it, so the
     * places file and the app folder stay in place for every test.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static HttpServer server;

    @BeforeClass
    public static void setUp() throws Exception
    {
        // Entries are address, latitude, longitude and an optional outline, separated by bars.
        // Atlantis is absent, so a lookup for it finds nothing.
        File places = tmp.newFile("places.txt");
        Files.writeString(places.toPath(), "# address|latitude|longitude|outline\n"
            + "Sacramento, CA|38.5816|-121.4944\nReno, USA|39.5296|-119.8138\nLake Tahoe|39.09|-120.03|POLYGON((-120.2 39.3, -119.9 39.3, -120.0 38.9))\n");
        // Port 0 lets the system choose a free port, which is read back below for the connection
        // URLs.
        server = GeocodeServer.start(0, places.toPath());
        String sUrl = "http://localhost:" + server.getAddress().getPort();
        File app = tmp.newFolder("app");
        new File(app, "_Definitions").mkdir();
        // The Smtp connection gives geocodeColumnWithoutAMapConnectionFails a connection of the
        // wrong type to name.
        Files.writeString(new File(app, "_Definitions/_Settings.lgx").toPath(), "<Setting><Connections>"
            + "<Connection Type=\"Smtp\" ID=\"mail\" SmtpServer=\"localhost\"/>"
            + "<Connection Type=\"Nominatim\" ID=\"osm\" Url=\"" + sUrl + "/search\"/>"
            + "<Connection Type=\"GoogleMaps\" ID=\"gm\" Url=\"" + sUrl + "/maps/api/geocode/json\" ApiKey=\"k\"/>"
            + "</Connections></Setting>");
        // Cleared in tearDown so the path does not carry over to other test classes.
        System.setProperty("rdAppPath", app.getPath() + File.separator);
    }

    @AfterClass
    public static void tearDown()
    {
        server.stop(0);
        System.clearProperty("rdAppPath");
    }

    /** The worker state for the DataLayer written in a definition. */
    private static DataLayerWorkerState newState(String sDataLayer)
    {
        DataLayerWorkerState state = new DataLayerWorkerState();
        state.xmlDef = new XmlDocument();
        state.xmlDef.LoadXml("<Report ID=\"r\"><Body>" + sDataLayer + "</Body></Report>");
        // A definition without a DataLayer leaves eleDef null.
        state.eleDef = (XmlElement) state.xmlDef.SelectSingleNode("//DataLayer");
        state.dbug = new rdDebug();
        state.st = new rdState(state.dbug);
        return state;
    }

    /** Runs Worker.ProcessDataLayer on the DataLayer written in a definition. */
    private static DataLayerWorkerState runDataLayer(String sDataLayer)
    {
        DataLayerWorkerState state = newState(sDataLayer);
        // Runs on the test thread. Both success and failure are expected to set isFinished, which
        // failure relies on.
        Worker.ProcessDataLayer(state);
        assertTrue(state.isFinished);
        return state;
    }

    /** The data a DataLayer gave, as a document. */
    private static XmlElement data(String sDataLayer)
    {
        return document(runDataLayer(sDataLayer));
    }

    /** The data a finished worker gave, as a document. */
    private static XmlElement document(DataLayerWorkerState state)
    {
        // A failed worker has no data to parse, so its exception is passed on as the cause to show
        // up in the test report.
        if (state.isFailed)
            throw new AssertionError("DataLayer failed", state.exception);
        XmlDocument xmlData = new XmlDocument();
        xmlData.LoadXml(new String(state.streamXmlData.readAllBytes(), StandardCharsets.UTF_8));
        return xmlData.get_DocumentElement();
    }

    private static String attr(XmlElement eleData, String sRowXPath, String sName)
    {
        // The XPath must match; on a miss, GetAttribute is called on null and throws a
        // NullPointerException.
        return ((XmlElement) eleData.SelectSingleNode(sRowXPath)).GetAttribute(sName);
    }

    private static String failure(String sDataLayer)
    {
        DataLayerWorkerState state = runDataLayer(sDataLayer);
        // Returns the message for the caller to compare with the expected error text.
        assertTrue(state.isFailed);
        return state.exception.getMessage();
    }

    @Test
    public void colorSpectrumColumnTakesItsRangeFromTheData()
    {
        // No range is given, so the smallest and largest Value, 0 and 100, become the published
        // range. Rows are named after the layer ID dl.
        DataLayerWorkerState state = runDataLayer("<DataLayer Type=\"Static\" ID=\"dl\"><StaticDataRow Value=\"0\"/><StaticDataRow Value=\"50\"/>"
            + "<StaticDataRow Value=\"100\"/><ColorSpectrumColumn ID=\"clr\" DataColumn=\"Value\"/></DataLayer>");
        assertFalse(state.isFailed);
        // 0 takes the low colour, 100 the high colour, and 50 the colour halfway between them.
        assertEquals("<rdData clr_MinRange=\"0\" clr_MaxRange=\"100\"><dl Value=\"0\" clr=\"#FF0000\" /><dl Value=\"50\" clr=\"#B45B00\" />"
            + "<dl Value=\"100\" clr=\"#008000\" /></rdData>", new String(state.streamXmlData.readAllBytes(), StandardCharsets.UTF_8));
        assertEquals("dl", state.dataLayerInfo.sDataLayerID);
        // The schema records the colour field with Length 7, the size of a #RRGGBB string.
        assertEquals("clr", ((XmlElement) state.dataLayerInfo.oSchema.xmlSchema.SelectSingleNode("/Schema/Element[@Name='dl']/Field[@Length='7']")).GetAttribute("Name"));
    }

    @Test
    public void colorSpectrumRules()
    {
        // A static range is published as given and places 100 in the middle of 0..200.
        XmlElement eleData = data("<DataLayer Type=\"Static\"><StaticDataRow V=\"100\"/><ColorSpectrumColumn ID=\"c\" DataColumn=\"V\" MinRange=\"0\" MaxRange=\"200\"/></DataLayer>");
        // Rows of a layer without an ID are named Row.
        assertEquals("0 200 #B45B00", eleData.GetAttribute("c_MinRange") + " " + eleData.GetAttribute("c_MaxRange") + " " + attr(eleData, "Row", "c"));
        // A given MinRange stays; the MaxRange comes from the data.
        eleData = data("<DataLayer Type=\"Static\"><StaticDataRow V=\"100\"/><StaticDataRow V=\"150\"/><ColorSpectrumColumn ID=\"c\" DataColumn=\"V\" MinRange=\"50\"/></DataLayer>");
        assertEquals("50 150 #B45B00", eleData.GetAttribute("c_MinRange") + " " + eleData.GetAttribute("c_MaxRange") + " " + attr(eleData, "Row[1]", "c"));
        // A CenterValue splits the spectrum: low to medium below it, medium to high above.
        eleData = data("<DataLayer Type=\"Static\"><StaticDataRow V=\"0\"/><StaticDataRow V=\"5\"/><StaticDataRow V=\"10\"/><StaticDataRow V=\"100\"/>"
            + "<ColorSpectrumColumn ID=\"c\" DataColumn=\"V\" CenterValue=\"10\"/></DataLayer>");
        // Here the data runs from 0 to 100 and the center is 10. 0 maps to the low end, 10 to the
        // medium colour (the same as the midpoint of 0..200), and 100 to the high end. 5 sits
        // halfway along the lower half.
        assertEquals("#FF0000 #DA2E00 #B45B00 #008000", attr(eleData, "Row[1]", "c") + " " + attr(eleData, "Row[2]", "c") + " " + attr(eleData, "Row[3]", "c") + " " + attr(eleData, "Row[4]", "c"));
        // A PercentOfSpreadColumn gives the place on the spectrum; no range is published.
        eleData = data("<DataLayer Type=\"Static\"><StaticDataRow P=\"0\"/><StaticDataRow P=\"1\"/><StaticDataRow/>"
            + "<ColorSpectrumColumn ID=\"c\" DataColumn=\"V\" PercentOfSpreadColumn=\"P\" NullValueColor=\"#808080\"/></DataLayer>");
        // P values 0 and 1 give the two ends. The row without P takes NullValueColor, even though
        // column V never exists.
        assertEquals("#FF0000 #008000 #808080", attr(eleData, "Row[1]", "c") + " " + attr(eleData, "Row[2]", "c") + " " + attr(eleData, "Row[3]", "c"));
        assertFalse(eleData.HasAttribute("c_MinRange"));
        // A blank DataColumn fails the worker.
        assertEquals("The ColorSpectrumColumn DataColumn attribute cannot be blank.",
            failure("<DataLayer Type=\"Static\"><StaticDataRow V=\"1\"/><ColorSpectrumColumn ID=\"c\" DataColumn=\"\"/></DataLayer>"));
    }

    @Test
    public void colorSpectrumRangeComesFromTheRequestHandedToTheWorkerOnThePool() throws Exception
    {
        // The @Request tokens are resolved from servletRequest, so the worker on a pool thread
        // must use the request stored in its state.
        DataLayerWorkerState state = newState("<DataLayer Type=\"Static\"><StaticDataRow Amount=\"50\"/><StaticDataRow Amount=\"150\"/>"
            + "<ColorSpectrumColumn ID=\"c\" DataColumn=\"Amount\" MinRange=\"@Request.lo~\" MaxRange=\"@Request.hi~\"/></DataLayer>");
        // the page's request, holding lo=100 in its query string and hi=120 in its form
        state.servletRequest = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpServletRequest.class },
            (proxy, method, args) -> method.getName().equals("getQueryString") ? "lo=100"
                : method.getName().equals("getParameterMap") ? Map.of("lo", new String[] { "100" }, "hi", new String[] { "120" }) : null);
        // The latch lets the test thread wait for the pool thread, for at most 10 seconds.
        CountDownLatch done = new CountDownLatch(1);
        // QueueUserWorkItem passes state as o, which is why ProcessDataLayer accepts an Object.
        ThreadPool.QueueUserWorkItem(new WaitCallback((ITypeable) null)
        {
            public void Invoke(Object o)
            {
                Worker.ProcessDataLayer(o);
                done.countDown();
            }
        }, state);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        XmlElement eleData = document(state);
        // With the range 100..120, 50 lies below the minimum and 150 above the maximum. They are
        // expected to take the low and high colours.
        assertEquals("100 120 #FF0000 #008000", eleData.GetAttribute("c_MinRange") + " " + eleData.GetAttribute("c_MaxRange") + " "
            + attr(eleData, "Row[1]", "c") + " " + attr(eleData, "Row[2]", "c"));
    }

    @Test
    public void googleEncodeCoordinatesEncodesEachRowAndDropsQuotedText()
    {
        // The second row starts with quoted text, which is dropped before the polygon is read, so
        // both rows must give the same encoding.
        XmlElement eleData = data("<DataLayer Type=\"Static\" ID=\"dl\">"
            + "<StaticDataRow Coordinates=\"POLYGON((-120.2 38.5, -120.95 40.7, -126.453 43.252))\"/>"
            + "<StaticDataRow Coordinates=\"'Zone 7, 9' POLYGON((-120.2 38.5, -120.95 40.7, -126.453 43.252))\"/>"
            + "<GoogleEncodeCoordinates Coordinates=\"Coordinates\"/></DataLayer>");
        for (String sRow : new String[] { "dl[1]", "dl[2]" })
        {
            assertEquals("_p~iF~ps|U_ulLnnqC_mqNvxq`@", attr(eleData, sRow, "rdEncodedPoints"));
            assertEquals("PMP", attr(eleData, sRow, "rdEncodedLevels"));
            // The bounds are the extremes of the three points: latitudes 38.5 to 43.252 and
            // longitudes -126.453 to -120.2.
            assertEquals("43.252 38.5 -120.2 -126.453", attr(eleData, sRow, "rdMaxLat") + " " + attr(eleData, sRow, "rdMinLat") + " "
                + attr(eleData, sRow, "rdMaxLon") + " " + attr(eleData, sRow, "rdMinLon"));
            // The source Coordinates column is removed once it has been encoded.
            assertFalse(((XmlElement) eleData.SelectSingleNode(sRow)).HasAttribute("Coordinates"));
        }
    }

    @Test
    public void geocodeColumnThroughNominatim()
    {
        // No ConnectionID is given, yet the rows are still geocoded from the local server.
        XmlElement eleData = data("<DataLayer Type=\"Static\"><StaticDataRow Address=\"Sacramento, CA\"/><StaticDataRow Address=\"Lake Tahoe\"/>"
            + "<StaticDataRow Address=\"Atlantis\"/><GeocodeColumn ID=\"geo\" AddressColumn=\"Address\" PolygonColumnID=\"Shape\"/></DataLayer>");
        // Latitude and Longitude are the default column names. The geo column holds the latitude
        // and longitude joined by a comma.
        assertEquals("38.5816 -121.4944 38.5816,-121.4944", attr(eleData, "Row[1]", "Latitude") + " " + attr(eleData, "Row[1]", "Longitude") + " " + attr(eleData, "Row[1]", "geo"));
        // The polygon column is only filled when the place has an outline, which Sacramento does
        // not.
        assertFalse(((XmlElement) eleData.SelectSingleNode("Row[1]")).HasAttribute("Shape"));
        assertEquals("POLYGON((-120.2 39.3, -119.9 39.3, -120.0 38.9))", attr(eleData, "Row[2]", "Shape"));
        // An unknown address leaves all three columns empty instead of failing the worker.
        assertEquals("||", attr(eleData, "Row[3]", "Latitude") + "|" + attr(eleData, "Row[3]", "Longitude") + "|" + attr(eleData, "Row[3]", "geo"));
    }

    @Test
    public void geocodeColumnsThroughGoogleMapsJoinsTheInputColumns()
    {
        // City and Country are joined to match the places entry for Reno.
        XmlElement eleData = data("<DataLayer Type=\"Static\"><StaticDataRow City=\"Reno\" Country=\"USA\"/>"
            + "<GeocodeColumns ID=\"geo\" ConnectionID=\"gm\" CityColumn=\"City\" CountryColumn=\"Country\" LatitudeColumnID=\"Lat\"/></DataLayer>");
        // LatitudeColumnID renames only the latitude column; the longitude keeps its default name,
        // and no geo column is written.
        assertEquals("39.5296 -119.8138", attr(eleData, "Row", "Lat") + " " + attr(eleData, "Row", "Longitude"));
        assertFalse(((XmlElement) eleData.SelectSingleNode("Row")).HasAttribute("geo"));
    }

    @Test
    public void geocodeColumnWithoutAMapConnectionFails()
    {
        // The mail connection is of type Smtp, so no map connection can be found.
        assertEquals("GeocodeColumn elements require either a Connection.Nominatim Or Connection.GoogleMaps.",
            failure("<DataLayer Type=\"Static\"><StaticDataRow A=\"Reno\"/><GeocodeColumn ConnectionID=\"mail\" AddressColumn=\"A\"/></DataLayer>"));
    }

    @Test
    public void processElementRendersTheElementOrFails()
    {
        ProcessElementWorkerState state = new ProcessElementWorkerState();
        state.xmlDef = new XmlDocument();
        state.xmlDef.LoadXml("<Report ID=\"r\"><Body><Division ID=\"div\" Class=\"a&amp;b\">Hello <Label ID=\"lbl\" Caption=\"x\"/></Division></Body></Report>");
        state.eleDef = (XmlElement) state.xmlDef.SelectSingleNode("//Division");
        state.dbug = new rdDebug();
        state.st = new rdState(state.dbug);
        Worker.ProcessElement(state);
        assertTrue(state.isFinished);
        // Each element becomes a div with its type as the class, its ID as id, and its other
        // attributes as data- attributes with escaping kept. Text and child elements are nested in
        // order.
        assertEquals("<div class=\"Division\" id=\"div\" data-Class=\"a&amp;b\">Hello <div class=\"Label\" id=\"lbl\" data-Caption=\"x\"></div></div>", state.sReturn);

        // The state is reset so that the second run cannot pass on the first run's result.
        state.eleDef = null;
        state.sReturn = null;
        state.isFinished = false;
        Worker.ProcessElement(state);
        assertTrue(state.isFailed && state.isFinished);
        assertEquals("There is no definition element to process.", state.exception.getMessage());
        // On failure, sReturn stays null.
        assertNull(state.sReturn);
    }

    @Test
    public void processDashboardPanelFillsThePanelFromItsTemplateOrFails()
    {
        XmlDocument xmlDef = new XmlDocument();
        xmlDef.LoadXml("<Report><Dashboard ID=\"d\"><Panel ID=\"p\"><Old/></Panel><PanelTemplate ID=\"p\"><Label ID=\"a\"/>text<Chart ID=\"b\"/></PanelTemplate></Dashboard></Report>");
        ProcessDashboardPanelWorkerState state = new ProcessDashboardPanelWorkerState();
        state.eleDef = (XmlElement) xmlDef.SelectSingleNode("//Dashboard");
        state.elePanel = (XmlElement) xmlDef.SelectSingleNode("//Panel");
        state.elePanelTemplate = (XmlElement) xmlDef.SelectSingleNode("//PanelTemplate");
        state.dbug = new rdDebug();
        state.st = new rdState(state.dbug);
        Worker.ProcessDashboardPanel(state);
        assertTrue(state.isFinished && !state.isFailed);
        // The panel's old children are replaced by copies of the template's children, text
        // included, while the panel keeps its own ID.
        assertEquals("<Panel ID=\"p\"><Label ID=\"a\" />text<Chart ID=\"b\" /></Panel>", state.elePanel.get_OuterXml());

        state.elePanelTemplate = null;
        state.isFinished = false;
        Worker.ProcessDashboardPanel(state);
        assertTrue(state.isFailed && state.isFinished);
        // The message quotes the panel ID.
        assertEquals("The dashboard panel \"p\" has no panel template.", state.exception.getMessage());
    }
}
