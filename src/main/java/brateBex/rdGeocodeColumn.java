/*
 * Adds geocoding to XML data elements as a filter step. The constructor reads latitude, longitude
 * and polygon column IDs from the filter element and resolves a geocoding connection. It then
 * builds an rdGoogleMap helper for that connection type and prepares it once. After construction,
 * ProcessDataElement hands each data element to that helper, and UpdateSchema declares the columns
 * the helper reports, so both need the constructor to have set _gmap and _aGeocodeNames first. The
 * nested __Attrib class supplies the type, constructor, field and method descriptions used by the
 * runtime's reflection layer.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.Interaction;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.Compare;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Collections.Generic.List_1$Enumerator;
import system.GenericParameterType;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlAttribute;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

public class rdGeocodeColumn extends rdFilterBase implements ITypeableImplementable, Cloneable
{
    /**
     * Returned by GetPolygonColumnID when no PolygonColumnID attribute is set but the element sits
     * under a polygon or polyline map, directly or through a linked DataLayer.
     */
    public static final String DefaultPolygonColumnID = "rdCoordinates";
    private static String _sInvalidConnectionMask = null;
    static { _sInvalidConnectionMask = "{0} elements require either a Connection.Nominatim Or Connection.GoogleMaps."; };
    
    /**
     * Created in the constructor from the resolved connection type; the per-row and schema work is
     * delegated to it.
     */
    private rdGoogleMap _gmap;
    private int _nMaxRetries;
    /**
     * Built from the filter element in the constructor and handed to every rdGeocodeData created
     * in ProcessDataElement.
     */
    private rdGeocodeColumnNames _aGeocodeNames;
    
    /**
     * Returns the literal class rather than getClass(), so _GetType can tell this exact class from
     * a subclass, and serialization reports this class.
     */
    private static Class get_Class() throws ClassNotFoundException {
        return rdGeocodeColumn.class;
    }
    
    public rdGeocodeColumn(ObjectRefWrapper eleFilter, ObjectRefWrapper xmlSettings, ObjectRefWrapper dbug, rdState st)
    {
        super(eleFilter, false, (rdDebug)dbug.getValue(), st);
        
        boolean bHasGeocode = false;
        String sLatColumnID, sLonColumnID, sPolygonColumnID;
        // These wrappers act as out parameters for GetGeocodeConnectionInfo, which fills in the
        // connection ID and, on both of its success paths, the type.
        ObjectRefWrapper tempRef_sConnType = Boxer.Box((Object) null);
        ObjectRefWrapper tempRef_sConnID = Boxer.Box((Object) null);
        this._gmap = null;
        this._nMaxRetries = 0;
        this._aGeocodeNames = null;
        
        this._nMaxRetries = 49;
        this._aGeocodeNames = null;
        
        // The flag comes from a case-sensitive comparison of the element name with GeocodeColumns;
        // the same flag goes to rdGeocodeColumnNames and to PrepGeocode, so both see the same
        // mode.
        bHasGeocode = Conversions.ToBoolean(Interaction.IIf(Compare.cmp(Operators.CompareString(((XmlElement)(eleFilter.getValue())).get_Name(),  "GeocodeColumns", false), 0), Boxer.Box(false), Boxer.Box(true)));
        // Missing attributes fall back to the column names Latitude and Longitude.
        sLatColumnID = super._State.sGetAttribute(((XmlElement)eleFilter.getValue()), "LatitudeColumnID", "Latitude");
        sLonColumnID = super._State.sGetAttribute(((XmlElement)eleFilter.getValue()), "LongitudeColumnID", "Longitude");
        // May be an empty string when the element is not tied to any polygon or polyline map.
        sPolygonColumnID = GetPolygonColumnID(((XmlElement)eleFilter.getValue()), super._State);
        
        super._Debug.AddDebugMessage("", StringStaticWrapper.Concat("Run Geocode.  ID=", super._sID), "",  null, ((XmlElement)eleFilter.getValue()), false);
        this._aGeocodeNames = new rdGeocodeColumnNames(((XmlElement)eleFilter.getValue()), bHasGeocode, super._State);
        
        tempRef_sConnID.setValue(null);
        tempRef_sConnType.setValue(null);
        // Can throw when no usable connection exists; in that case _gmap is never created.
        GetGeocodeConnectionInfo(((XmlElement)eleFilter.getValue()), st, tempRef_sConnID, tempRef_sConnType);
        // The concrete helper is chosen by the connection type string, for example Nominatim or
        // GoogleMaps.
        this._gmap = rdGoogleMap.CreateInstance((String)tempRef_sConnType.getValue(), super._Debug, super._State);
        this._gmap.PrepGeocode(super._sID, (String)tempRef_sConnID.getValue(), bHasGeocode, sLatColumnID, sLonColumnID, sPolygonColumnID);
    }
    
    /**
     * Resolves which connection a geocode element uses and returns the ID and type through the
     * wrappers. With a ConnectionID attribute, it looks up that connection's Type and accepts only
     * GoogleMaps or Nominatim. Without one, it takes the first matching connection from the
     * settings. Example: no ConnectionID and a settings Connection with ID geo1 and Type Nominatim
     * gives sConnID geo1 and sConnType Nominatim.
     */
    public static void GetGeocodeConnectionInfo(XmlElement eleGeocode, rdState st, ObjectRefWrapper sConnID, ObjectRefWrapper sConnType)
    {
        try {
        // -- Get the connection ID, or find it if not specified.
        
        String sConnection;
        ObjectRefWrapper tempRef_sError = Boxer.Box(null);

        XmlDocument xmlSettings = st.GetSettings();
        
        sConnID.setValue(st.sGetAttribute(eleGeocode, "ConnectionID", ""));
        if (StringStaticWrapper.IsNullOrEmpty((String)sConnID.getValue()))
        {
            // SelectSingleNode yields the first match in document order, so with several geocoding
            // connections the earliest declared one wins.
            XmlElement eleConn = (XmlElement)xmlSettings.get_DocumentElement().SelectSingleNode("Connections/Connection[@Type='Nominatim' or @Type='GoogleMaps']");
            if (eleConn == null) throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Format(_sInvalidConnectionMask, eleGeocode.get_Name())));
            
            sConnID.setValue(eleConn.GetAttribute("ID"));
            // Writing the found ID back onto the element mutates the configuration, so later calls
            // for the same element take the explicit-ID path.
            eleGeocode.SetAttribute("ConnectionID", (String)sConnID.getValue());
            sConnType.setValue(eleConn.GetAttribute("Type"));
            return;
        }
        
        // -- Determine the connection type.
                
        sConnection = (String)sConnID.getValue();
        tempRef_sError.setValue("");
        sConnType.setValue(st.sGetConnectionInfo(xmlSettings, "Type", sConnection, tempRef_sError));
        // CompareString with false does a binary, case-sensitive comparison, so a type written as
        // googlemaps, or an empty result from a failed lookup, is rejected.
        if (Operators.CompareString((String)sConnType.getValue(), "GoogleMaps", false) != 0 && Operators.CompareString((String)sConnType.getValue(), "Nominatim", false) != 0)
        {
            throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Format(_sInvalidConnectionMask, eleGeocode.get_Name())));
        }
        } catch (Throwable undeclared$) {
            // Every throwable, checked or not, propagates unchanged without being declared.
            throw rethrow$(undeclared$);
        }
    }
    
    /**
     * The data element is passed still wrapped, so ProcessGeocodeColumn receives the same
     * reference wrapper the caller supplied.
     */
    public void ProcessDataElement(ObjectRefWrapper eleData)
    {
            rdGeocodeData _aData = new rdGeocodeData(((XmlElement)(eleData.getValue())), this._aGeocodeNames);
        
        this._gmap.ProcessGeocodeColumn(eleData, _aData);
    }
    
    public void UpdateSchema(String sElementName, ObjectRefWrapper oSchema)
    {
            // This placeholder enumerator is replaced before use; it exists so the finally block
            // always has something to dispose.
            List_1$Enumerator iterCols = new List_1$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.List`1+Enumerator[System.String]", rdGeocodeColumn.__Attrib._INSTANCE, 0));

        // A null schema makes the call a no-op.
        if (((rdSchema)oSchema.getValue()) != null)
        {
            try {
            iterCols = this._gmap.GetGeocodeColumnNames().GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
            
            while (iterCols.MoveNext())
            {
                    // Each name becomes a string field of width 50 under the given element name,
                    // in the order the helper lists them.
                    String sCol = StringStaticWrapper.StringCastClass((iterCols.get_Current$LSystem_Object$$$T$$Enumerator$$()));
                ((rdSchema)oSchema.getValue()).AddFieldString(sElementName, sCol, 50);
            }
            } finally {
                // Disposal runs even when AddFieldString throws partway through the list.
                iterCols.Dispose();
            }
        }
    }
    
    /**
     * Picks the polygon column in priority order: an explicit PolygonColumnID attribute, then an
     * ancestor GoogleMapPolygons or GoogleMapPolylines, then a DataLayerLink whose ID names a
     * Linked DataLayer under one of those maps; otherwise it returns an empty string. Example: no
     * attribute, no map ancestor, and DataLayerLink ID dl1 with a Linked DataLayer whose
     * LinkedDataLayerID is dl1 inside GoogleMapPolylines gives rdCoordinates.
     */
    public static String GetPolygonColumnID(XmlElement eleGeocode, rdState st)
    {
        String sPolygonColumnID, sLinkedDataLayerID;
    
        sPolygonColumnID = st.sGetAttribute(eleGeocode, "PolygonColumnID", "");
        if (!StringStaticWrapper.IsNullOrEmpty(sPolygonColumnID)) return sPolygonColumnID;
        
        if (eleGeocode.SelectSingleNode("ancestor::GoogleMapPolygons") != null || eleGeocode.SelectSingleNode("ancestor::GoogleMapPolylines") != null) return DefaultPolygonColumnID;
        
        XmlAttribute xmlLDLinkID = (XmlAttribute)eleGeocode.SelectSingleNode("ancestor::DataLayer/DataLayerLink/@ID");
        if (xmlLDLinkID != null)
        {
            sLinkedDataLayerID = xmlLDLinkID.get_Value();
            // XPathQuote turns the ID into an XPath literal, and the leading // searches the whole
            // owning document, not just this element's subtree.
            if (!StringStaticWrapper.IsNullOrEmpty(sLinkedDataLayerID) && eleGeocode.SelectSingleNode(StringStaticWrapper.Format("//DataLayer[@Type='Linked' and @LinkedDataLayerID={0} and (ancestor::GoogleMapPolygons or ancestor::GoogleMapPolylines)]", rdUtility.XPathQuote(sLinkedDataLayerID))) != null)
            {
                return DefaultPolygonColumnID; // If the datalayerlink is set to a linked coordinates DataLayer
            }
        }
        return "";
    }

    /**
     * Writes the default field data first, then raises the end-of-serialization event for this
     * class.
     */
    private void writeObject(ObjectOutputStream stream)
    {
        try {
        stream.defaultWriteObject();
        FormatterServices.EndSerializationEvent(this, stream, get_Class());
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    /**
     * Used by the runtime's type machinery; the constructor's setup is skipped, so _gmap and
     * _aGeocodeNames stay null here.
     */
    public rdGeocodeColumn(ITypeable classRef) {
        super(classRef);
    }
    
    @Override
    public Type _GetType() throws ClassNotFoundException
{
        // A subclass gets null instead of this class's type information.
        return get_Class() != this.getClass() ? null : rdGeocodeColumn.__Attrib._INSTANCE;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to the inferred T lets any throwable escape; the RuntimeException
        // return type only allows callers to write throw rethrow$(...), since the method never
        // returns normally.
        throw (T) thrown;
    }

    //THE CLASS REFLECTION ATTRIBUTES
    public static class __Attrib extends TypeInfo implements Cloneable 
    {
        public static final long versionSignature = 1355918497L;
        /**
         * The shared instance used by _GetType and by the enumerator type lookup in UpdateSchema.
         */
        public static final rdGeocodeColumn.__Attrib _INSTANCE = new rdGeocodeColumn.__Attrib();
        
        public __Attrib() {
        }
        
        public void createTypeData() {
            addTypeData("brateBex.rdGeocodeColumn", "brateBex", 1048576, null, null, null);
            addBaseType("brateBex.rdFilterBase");
        }

        public void createConstructorData() {
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] {
                null,
                createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, (GenericParameterType[])null),
                createParameterInfo("xmlSettings", "System.Xml.XmlDocument", 2, 32768, (GenericParameterType[])null),
                createParameterInfo("dbug", "brateBex.rdDebug", 3, 32768, (GenericParameterType[])null),
                createParameterInfo("st", "brateBex.rdState", 4, 0, (GenericParameterType[])null)}, null);
        }

        public void createFieldData() {
            addFieldData("DefaultPolygonColumnID", "DefaultPolygonColumnID", "System.String", 32854, null);
            addFieldData("_sInvalidConnectionMask", "_sInvalidConnectionMask", "System.String", 17, null);
            addFieldData("_gmap", "_gmap", "brateBex.rdGoogleMap", 1, null);
            addFieldData("_nMaxRetries", "_nMaxRetries", "System.Int32", 1, null);
            addFieldData("_aGeocodeNames", "_aGeocodeNames", "brateBex.rdGeocodeColumnNames", 1, null);
        }

        public void createReflectionCache() {
            this.InitReflectionCache(1, 0);
        }

        /**
         * These names are the public and static members that createMethodData can describe.
         */
        protected String[] GetNonPrivateMethodsNames() {
            return new String[]{
                "GetGeocodeConnectionInfo",
                "ProcessDataElement",
                "UpdateSchema",
                "GetPolygonColumnID"
            };
        }

        protected MethodData[] createMethodData(String name) {
            // Lookup keys are matched in lowercase; any other spelling falls through to the null
            // result.
            if (name.equals("getgeocodeconnectioninfo")) {
                MethodData[] data = new MethodData[1]; 
                data[0] = TypeInfo.CreateMethodData("GetGeocodeConnectionInfo", "GetGeocodeConnectionInfo", 22, 0, null, null, "", new ParameterInfo[] {
                        null,
                        createParameterInfo("eleGeocode", "System.Xml.XmlElement", 1, 0, (GenericParameterType[])null),
                        createParameterInfo("st", "brateBex.rdState", 2, 0, (GenericParameterType[])null),
                        createParameterInfo("sConnID", "System.String", 3, 32768, (GenericParameterType[])null),
                        createParameterInfo("sConnType", "System.String", 4, 32768, (GenericParameterType[])null)}, (GenericParameterType[])null, 0, 0, 0); 
                return data; 
            } 
            if (name.equals("getpolygoncolumnid")) {
                MethodData[] data = new MethodData[1]; 
                data[0] = TypeInfo.CreateMethodData("GetPolygonColumnID", "GetPolygonColumnID", 19, 0, null, null, "", new ParameterInfo[] {
                        createParameterInfo(null, "System.String", 0, 0, (GenericParameterType[])null),
                        createParameterInfo("eleGeocode", "System.Xml.XmlElement", 1, 0, (GenericParameterType[])null),
                        createParameterInfo("st", "brateBex.rdState", 2, 0, (GenericParameterType[])null)}, (GenericParameterType[])null, 0, 0, 3); 
                return data; 
            } 
            if (name.equals("processdataelement")) {
                MethodData[] data = new MethodData[1]; 
                data[0] = TypeInfo.CreateMethodData("ProcessDataElement", "ProcessDataElement", 582, 0, null, null, "", new ParameterInfo[] {
                        null,
                        createParameterInfo("eleData", "System.Xml.XmlElement", 1, 32768, (GenericParameterType[])null)}, (GenericParameterType[])null, 0, 0, 1); 
                return data; 
            } 
            if (name.equals("updateschema")) {
                MethodData[] data = new MethodData[1]; 
                data[0] = TypeInfo.CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0, null, null, "", new ParameterInfo[] {
                        null,
                        createParameterInfo("sElementName", "System.String", 1, 0, (GenericParameterType[])null),
                        createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768, (GenericParameterType[])null)}, (GenericParameterType[])null, 0, 0, 2); 
                return data; 
            } 
            // Names not listed above get no method data.
            return null;
        }

    }
    
    public static final long serialVersionUID = 13303790L;
    /**
     * Matches the signature held in __Attrib.
     */
    public static final long versionSignature = 1355918497L;
}
