package brateBex;

import clr.compiler.Boxer;

import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import system.Collections.Generic.List_1;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Type;
import system.Web.HttpRequest;
import system.Xml.XmlAttribute;
import system.Xml.XmlConvert;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

/**
 * Reads the data of a DataLayer and runs it through the DataLayer's filter elements. The data
 * source is the plainest one: {@code <DataLayer Type="Static" ID="dl"><StaticDataRow A="1"/>...}.
 * The data comes back as an XML stream {@code <rdData attributes-of-the-filters><dl A="1"/>...</rdData>},
 * one element per row, named after the DataLayer's ID ({@code Row} when it has none).
 */
public class rdDb extends system.Object
{
    /** One cDataLayerInfo for each DataLayer read. */
    public List_1 aDataLayerDetails;
    private rdDebug _Debug;
    private rdState _State;

    /**
     * The user comes by reference for data sources that need it; static rows do not. The filters'
     * state reads the request handed in, also on a pool thread.
     */
    public rdDb(ObjectRefWrapper oUser, rdDebug dbug, ObjectRefWrapper servletRequest)
    {
        _Debug = dbug;
        _State = new rdState(dbug);
        if (servletRequest.getValue() != null)
            _State.SetRequestDictionary(rdState.GetRequestDictionary(new HttpRequest((HttpServletRequest) servletRequest.getValue(), null)));
        aDataLayerDetails = new List_1((Type) null);
    }

    /** Static rows are read on the calling thread, so there is nothing to synchronise. */
    public void set_SyncContext(Object oSyncContext)
    {
    }

    /**
     * The rows of the DataLayer that the XPath selects under eleRoot, after its filter children
     * (ColorSpectrumColumn, GeocodeColumn(s), GoogleEncodeCoordinates) ran over them in order.
     * With bSchemaOnly the filters only give their columns to the schema and the rows come back
     * unfiltered. xmlSourceDefinitions is not needed by static rows.
     */
    public Stream xmlGetData(ObjectRefWrapper eleRoot, ObjectRefWrapper sDataLayerXPath, boolean bSchemaOnly, ObjectRefWrapper xmlSourceDefinitions)
    {
        String sXPath = (String) sDataLayerXPath.getValue();
        XmlElement eleDataLayer = (XmlElement) ((XmlNode) eleRoot.getValue()).SelectSingleNode(sXPath);
        if (eleDataLayer == null)
            throw new IllegalArgumentException("No DataLayer matches " + sXPath + ".");
        String sType = eleDataLayer.GetAttribute("Type");
        if (!sType.equals("Static"))
            throw new IllegalArgumentException("DataLayer Type \"" + sType + "\" is not supported; use Type=\"Static\" with StaticDataRow elements.");
        String sID = eleDataLayer.GetAttribute("ID");
        String sRowName = sID.isEmpty() ? "Row" : XmlConvert.EncodeLocalName(sID);

        XmlDocument xmlData = new XmlDocument();
        xmlData.LoadXml("<rdData/>");
        XmlNodeList aRows = eleDataLayer.SelectNodes("StaticDataRow");
        for (int i = 0; i < aRows.get_Count(); i++)
        {
            XmlElement eleRow = xmlData.CreateElement(sRowName);
            XmlNodeList aAttrs = aRows.get_ItemOf(i).SelectNodes("@*");
            for (int j = 0; j < aAttrs.get_Count(); j++)
                eleRow.SetAttribute(((XmlAttribute) aAttrs.get_ItemOf(j)).get_Name(), ((XmlAttribute) aAttrs.get_ItemOf(j)).get_Value());
            xmlData.get_DocumentElement().AppendChild(eleRow);
        }
        _Debug.AddDebugMessage("DataLayer", sID, aRows.get_Count() + " rows", null, eleDataLayer, false);

        Stream stream = new Stream(xmlData.get_OuterXml().getBytes(StandardCharsets.UTF_8));
        cDataLayerInfo info = new cDataLayerInfo();
        info.sDataLayerID = sID;
        info.oSchema = new rdSchema();
        XmlNodeList aChildren = eleDataLayer.SelectNodes("*");
        for (int i = 0; i < aChildren.get_Count(); i++)
        {
            rdFilterBase filter = oNewFilter((XmlElement) aChildren.get_ItemOf(i), bSchemaOnly);
            if (filter == null)
                continue;
            filter.DebugDescription();
            filter.UpdateSchema(sRowName, Boxer.Box(info.oSchema));
            if (!bSchemaOnly)
                stream = filter._bIsTableLevelFilter ? filter.ProcessDataStream(Boxer.Box(stream)) : filter.ProcessDataRows(Boxer.Box(stream));
        }
        aDataLayerDetails.add(info);
        stream.set_Position(0);
        return stream;
    }

    /** The filter an element of the DataLayer stands for (its name is the class name without "rd"), or null. */
    private rdFilterBase oNewFilter(XmlElement eleFilter, boolean bSchemaOnly)
    {
        ObjectRefWrapper refFilter = Boxer.Box(eleFilter);
        ObjectRefWrapper refDebug = Boxer.Box(_Debug);
        switch (eleFilter.get_Name())
        {
            case "ColorSpectrumColumn":
                return new rdColorSpectrumColumn(refFilter, bSchemaOnly, refDebug, _State);
            case "GeocodeColumn":
            case "GeocodeColumns":
                return new rdGeocodeColumn(refFilter, Boxer.Box(_State.GetSettings()), refDebug, _State);
            case "GoogleEncodeCoordinates":
                return new rdGoogleEncodeCoordinates(refFilter, refDebug, _State);
            default:
                return null;
        }
    }
}
