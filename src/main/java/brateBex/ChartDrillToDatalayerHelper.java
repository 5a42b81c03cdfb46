package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.Information;

import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.CLSCompliantAttribute;
import system.DateTime;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

/**
 * Base/factory class for drill-to datalayer element modification classes
 * Derived classes needed by data sources that require specific modification for drill-to
 */
public class ChartDrillToDatalayerHelper extends system.Object implements ITypeableImplementable, Cloneable {

    // cached runtime class of this type
    private static Class<?> cachedClass;

    public Type _GetType() throws ClassNotFoundException {
        // Metadata is returned only when the runtime class is exactly this class; subclasses such
        // as the ActiveSQL helper get null here.
        return (cachedClass == null ? (cachedClass = Class.forName("brateBex.ChartDrillToDatalayerHelper")) : cachedClass)
                == getClass() ? __Attrib._INSTANCE : null;
    }

    /**
     * Creates a helper for the given drill-to state and drill-to column
     */
    protected ChartDrillToDatalayerHelper(ChartDrilledToState drilledToState, ChartDrillToColumn drillToColumn) {
        super();
        // Element names are fields rather than constants so a subclass can replace them after this
        // constructor runs; every lookup and CreateElement call below goes through them.
        sFilterElementName = "CompareFilter";
        _sGroupElementName = "GroupFilter";
        sTimePeriodElementName = "TimePeriodColumn";
        _sCTGroupElementName = "CrosstabFilter";

        _drilledToState = drilledToState;
        _drillToColumn = drillToColumn;
    } // New

    private ChartDrilledToState _drilledToState;
    protected final ChartDrilledToState get_drilledToState()
    {
        return _drilledToState;
    }


    private ChartDrillToColumn _drillToColumn;
    protected final ChartDrillToColumn get_drillToColumn()
    {
        return _drillToColumn;
    }


    protected String sFilterElementName;
    /**
     * Get the XmlElement to use refer to as an insertion point for the group
     * @param eleDataLayerRef wrapper holding the {@link XmlElement} to search
     * @return {@link XmlElement} (usually) a GroupFilter/CrosstabFilter element, or <B>null</B> if not found
     */
    private XmlElement getActualGroupElement (ObjectRefWrapper eleDataLayerRef) {

        XmlElement eleGroupTo =null;
        // SelectSingleNode with a bare name searches only direct children of the data layer. A
        // GroupFilter wins over a CrosstabFilter when both are present.
        eleGroupTo = (XmlElement)((XmlElement)eleDataLayerRef.getValue()).SelectSingleNode(_sGroupElementName);

        if (Information.IsNothing(eleGroupTo))
            eleGroupTo = (XmlElement)((XmlElement)eleDataLayerRef.getValue()).SelectSingleNode(_sCTGroupElementName);

        return eleGroupTo;
    }


    protected String _sGroupElementName;

    protected String sTimePeriodElementName;

    protected String _sCTGroupElementName;

    /**
     * Fill standard CompareFilter element for this drill-to
     * The resulting compare filter should select those rows that match some column value specified by DrilledFilterValue
     */
    protected void FillFilterElement(XmlElement eleFilter) {

        final XmlElement eleFilterTo = eleFilter;
        DateTime dt = new DateTime();
        String sChartColumnType = null;

        // If drilledToState.DrilledFilterValue looks like a formattable date value then use that value
        // ... for date column types
        ObjectRefWrapper oref;
        oref = Boxer.Box(null);

        // The filter type comes from the drill-to column's DataType first, then from the state's
        // filter column type, and falls back to "Text" when both are null or empty.
        if (!StringStaticWrapper.IsNullOrEmpty(get_drillToColumn().get_DataType())) {
            sChartColumnType = get_drillToColumn().get_DataType();
        } else if (!StringStaticWrapper.IsNullOrEmpty(get_drilledToState().get_DrilledFilterColumnType())) {
            sChartColumnType = get_drilledToState().get_DrilledFilterColumnType();
        } else {
            sChartColumnType = "Text";
        }

        eleFilterTo.SetAttribute("CompareType", "=");
        eleFilterTo.SetAttribute("DataColumn", get_drilledToState().get_DrilledFilterColumn());
        // The ID is built from the drill-to column ID and the date grouping. For example, column
        // ID 5 with grouping "Year" gives "drillTo_sql_comp_5_Year". An empty grouping leaves a
        // trailing underscore.
        eleFilterTo.SetAttribute("ID", StringStaticWrapper.Format("drillTo_sql_comp_{0}_{1}",
                get_drillToColumn().get_ID(), get_drilledToState().get_DrilledFilterDateGrouping()));

        if (Operators.CompareString(sChartColumnType, "DateTime", false) == 0 ||
                Operators.CompareString(sChartColumnType, "Date", false) == 0) {
            // "DateTime" is folded into "Date" here, so the later date check and the DataType
            // attribute only ever see "Date" for date columns.
            sChartColumnType = "Date";
            ChartDrilledToState state = get_drilledToState();
            // The value passes through a wrapper so the utility can replace it. Whatever comes
            // back is written into the state even when it is not formattable.
            oref.setValue(state.get_DrilledFilterValue());

            boolean formattableDateValue = rdUtility.isFormattableDateValue(oref, dt);
            state.set_DrilledFilterValue((String) oref.getValue());
            // CompareValue is written only for a formattable date, in yyyy-MM-dd form. Otherwise
            // the filter keeps no CompareValue at all.
            if (formattableDateValue) {
                eleFilterTo.SetAttribute("CompareValue", dt.ToString("yyyy-MM-dd"));
            }
        } else {
            eleFilterTo.SetAttribute("CompareValue", get_drilledToState().get_DrilledFilterValue());
        }

        // get the *series* element's X series binding
        XmlElement eleSeries = (XmlElement)eleFilterTo.SelectSingleNode("ancestor::ChartCanvas").SelectSingleNode("Series");
        final String chartXColName = eleSeries.GetAttribute("ChartXDataColumn");

        if ((Operators.CompareString(sChartColumnType, "DateTime", false) == 0 ||
                    Operators.CompareString(sChartColumnType, "Date", false) == 0) &&
                !StringStaticWrapper.IsNullOrEmpty(get_drilledToState().get_DrilledFilterDateGrouping())) {
            // drillTo column type is date, group by -- time grouping specified
            // Check for existing equivalent timeperiod element before creating up a new one
            sChartColumnType = "Date";

            // The ancestor lookups here and above need the filter already placed under a DataLayer
            // inside a ChartCanvas. That is why AttachFilterElement inserts the element before
            // calling this method.
            final XmlElement eleDataLayer = (XmlElement)(eleFilterTo.SelectSingleNode("ancestor::DataLayer"));

            // ".//" searches all descendants of the data layer. The column name is quoted with
            // XPathQuote, but the grouping is placed inside single quotes as it stands.
            XmlElement eleTimePeriod = (XmlElement)eleDataLayer.SelectSingleNode(
                    StringStaticWrapper.Format(".//{0}[@DataColumn={1} and @DateGroupByOperator='{2}']", sTimePeriodElementName,
                            rdUtility.XPathQuote(get_drilledToState().get_DrilledFilterColumn()),
                            get_drilledToState().get_DrilledFilterDateGrouping()));

            if (Information.IsNothing(eleTimePeriod)) {
                // no existing element: create a new time period element for the date grouping operator
                eleTimePeriod = eleFilter.get_OwnerDocument().CreateElement(sTimePeriodElementName);
                // For example, column OrderDate, grouping Year and state ID 7 give
                // "tc_OrderDate_Year_7". The filter then compares against this time column instead
                // of the raw column.
                final String sTimePeriodID =
                        StringStaticWrapper.Format("tc_{0}_{1}_{2}", get_drilledToState().get_DrilledFilterColumn(),
                                get_drilledToState().get_DrilledFilterDateGrouping(), get_drilledToState().get_ID());
                eleTimePeriod.SetAttribute("ID", sTimePeriodID);
                eleTimePeriod.SetAttribute("DataColumn", get_drilledToState().get_DrilledFilterColumn());
                eleTimePeriod.SetAttribute("TimePeriod", get_drilledToState().get_DrilledFilterDateGrouping());

                // The new element is not in the document yet; the prepend below is what attaches
                // it.
                eleFilterTo.SetAttribute("DataColumn", sTimePeriodID);
            } else {
                // Existing time period element will be reused
                eleFilterTo.SetAttribute("DataColumn", eleTimePeriod.GetAttribute("ID"));

                // Note timeperiod element is removed from its place
                eleTimePeriod.get_ParentNode().RemoveChild(eleTimePeriod);
            }

            // Insert the time period element as the first child of the data layer
            eleFilterTo.SelectSingleNode("ancestor::DataLayer").PrependChild(eleTimePeriod);
        }

        // Written last so the normalised type is used. The value is "Date" for date columns and
        // otherwise the resolved type, which may be "Text".
        eleFilterTo.SetAttribute("DataType", sChartColumnType);
        return; // FillFilterElement

    } // FillFilterElement


    /**
     * Fill in column attributes for a FilterColumn element for a time series grouping
     * @param tcElement {@link XmlElement} for the FilterColumn element to fill in
     * @return ID of the filter column element
     */
    protected final String FillTimeColumnElement(XmlElement tcElement) {
        final XmlElement tcElementTo = tcElement;
        // Same shape as the filter's time column ID but without the "tc_" prefix. For example,
        // OrderDate, Year and ID 7 give "OrderDate_Year_7".
        final String sTimePeriodID =
                StringStaticWrapper.Format("{0}_{1}_{2}", get_drilledToState().get_DrilledColumn(),
                        get_drilledToState().get_DrilledColumnDateGrouping(), get_drilledToState().get_ID());
        tcElementTo.SetAttribute("ID", sTimePeriodID);
        tcElementTo.SetAttribute("DataColumn", get_drilledToState().get_DrilledColumn());
        tcElementTo.SetAttribute("TimePeriod", get_drilledToState().get_DrilledColumnDateGrouping());
        // AttachGroupColumnElement uses the returned ID as the group column, so the group filter
        // points at this time column.
        return sTimePeriodID;
    }


    /**
     * Fill group column element information for a regular group element
     * Becomes something like
     * &lt;GroupFilter ID="gc_hd_drilled_mirror04" GroupColumn="hd_drilled_mirror04" DataType="Date" /&gt;
     */
    protected String FillGroupColumnElement(XmlElement eleGroupFilter, String sSourceColumnName) {
        // A CrosstabFilter is handed off entirely, so none of the GroupFilter attributes below are
        // set on it.
        XmlElement eleGroupTo = eleGroupFilter;

        // check if the element name is for a crosstab element
        if (Operators.CompareString(eleGroupTo.get_Name(), _sCTGroupElementName, false) == 0)
            return FillCrosstabColumnElement(eleGroupTo, sSourceColumnName);

        // A null or empty source name falls back to the state's drilled column.
        if (StringStaticWrapper.IsNullOrEmpty(sSourceColumnName))
            sSourceColumnName = get_drilledToState().get_DrilledColumn();

        eleGroupTo.SetAttribute("GroupColumn", sSourceColumnName);

        // DataType follows only whether a date grouping exists, not the column's own type. It is
        // cleared to an empty string otherwise.
        if (!StringStaticWrapper.IsNullOrEmpty(get_drilledToState().get_DrilledColumnDateGrouping())) {
            eleGroupTo.SetAttribute("DataType", "Date");
        } else {
            eleGroupTo.SetAttribute("DataType", "");
        }
        // For example, source "OrderDate_Year_7" gives ID "gc_OrderDate_Year_7".
        eleGroupTo.SetAttribute("ID", StringStaticWrapper.Format("gc_{0}", sSourceColumnName));

        return sSourceColumnName;
    }


    /**
     * Fill crosstab column element information for a crosstab group element
     * Becomes something like
     * &lt;CrosstabFilter ID="gc_hd_drilled_mirror04" CrosstabColumn="hd_drilled_mirror04" /&gt;
     */
    protected final String FillCrosstabColumnElement(XmlElement eleGroupTo, String sSourceColumnName) {

        if (StringStaticWrapper.IsNullOrEmpty(sSourceColumnName))
            sSourceColumnName = get_drilledToState().get_DrilledColumn();

        // get the *series* element's X series binding
        XmlElement eleSeries = (XmlElement)eleGroupTo.SelectSingleNode("ancestor::ChartCanvas").SelectSingleNode("Series");
        final String chartXColName = eleSeries.GetAttribute("ChartXDataColumn");

        final String sXColAttribute = "CrosstabColumn";
        String sYColAttribute = sXColAttribute;

        // use the label column unless the crosstab column is the chart X column
        if (Operators.CompareString(eleGroupTo.GetAttribute(sXColAttribute), chartXColName, false) != 0)
            sYColAttribute = "CrosstabLabelColumn";

        eleGroupTo.SetAttribute(sYColAttribute, sSourceColumnName);
        // Same "gc_" ID rule as FillGroupColumnElement.
        eleGroupTo.SetAttribute("ID", StringStaticWrapper.Format("gc_{0}", sSourceColumnName));

        return sSourceColumnName;
    }


    /**
     * Attach new CompareFilter element for the drill-to
     * Does NOT check for existing equivalent filter
     * @param _eleDataLayer {@link XmlElement} to operate from
     */
    public final void AttachFilterElement(XmlElement _eleDataLayer) {
        ObjectRefWrapper oref;

        final XmlElement eleDataLayerTo = _eleDataLayer;
        XmlElement eleNewFilter = null;
        XmlElement eleGroupTo = null;
        oref = Boxer.Box(eleDataLayerTo);

        // Create the new filter
        eleNewFilter = ((XmlElement)oref.getValue()).get_OwnerDocument().CreateElement(sFilterElementName);
        eleGroupTo = getActualGroupElement (oref);

        // With a group element present, the filter goes immediately before it. Otherwise it is
        // appended as the last child.
        if (!Information.IsNothing(eleGroupTo)) {
            // Insert the new filter before the group filter
            ((XmlElement)oref.getValue()).InsertBefore(eleNewFilter, eleGroupTo);
        } else {
            ((XmlElement)oref.getValue()).AppendChild(eleNewFilter);
        }

        // This call does not look for an equivalent filter, so repeated calls add duplicate
        // CompareFilters.
        FillFilterElement (eleNewFilter);
        return; // AttachFilterElement

    } // AttachFilterElement


    /**
     * Attach/update a GroupFilter element for the drill to
     * Because drill-to redefines the series specified by ChartCanvas, needs to be sure that there is a GroupFilter element for the drilled-to chart-y column.
     * If source drill-to column is a date,  a time column must be created and Group column must be made to point to it.
     * @param _eleDataLayer {@link XmlElement} to attach values to
     * @return {@link String} value of the group column
     */
    public String AttachGroupColumnElement(XmlElement _eleDataLayer) {
        ObjectRefWrapper oref;

        final XmlElement eleDataLayerTo = _eleDataLayer;
        String sSourceColumnName = null;
        String chartYDataColumnType = null;
        XmlElement eleGroupTo = null;
        oref = Boxer.Box(eleDataLayerTo);

        // "Text" applies only when there is no drill-to column. A drill-to column with a null
        // DataType leaves this null, and the date test below then fails.
        chartYDataColumnType = "Text"; // default to text
        if (!Information.IsNothing(get_drillToColumn())) {
            chartYDataColumnType = get_drillToColumn().get_DataType();
        }

        // Without a date grouping, the group column stays the plain drilled column.
        sSourceColumnName = get_drilledToState().get_DrilledColumn();
        eleGroupTo = getActualGroupElement (oref);
        // Without a group element, a new one is appended to the data layer
        if (Information.IsNothing(eleGroupTo)) {
            eleGroupTo = (XmlElement)((XmlElement)oref.getValue()).AppendChild(((XmlElement)oref.getValue()).get_OwnerDocument().CreateElement(_sGroupElementName));
        }

        // If this is a time column, remove sorting and insert a time period column
        if ((Operators.CompareString(chartYDataColumnType, "DateTime", false) == 0 ||
                    Operators.CompareString(chartYDataColumnType, "Date", false) == 0) &&
                !StringStaticWrapper.IsNullOrEmpty(get_drilledToState().get_DrilledColumnDateGrouping())) {

            XmlElement eleSorts;

            // "//" selects from the document root, so sort elements anywhere in the document are
            // removed, not only those under this data layer.
            eleSorts = (XmlElement)(((XmlElement)oref.getValue())).SelectSingleNode("//SortFilter|//SqlSort");


            // The query is re-run after each removal until no SortFilter or SqlSort remains.
            while (!Information.IsNothing(eleSorts)) {
                eleSorts.get_ParentNode().RemoveChild(eleSorts);
                eleSorts = (XmlElement)(((XmlElement)oref.getValue())).SelectSingleNode("//SortFilter|//SqlSort");
            }

            XmlElement ele;
            ele = ((XmlElement)oref.getValue()).get_OwnerDocument().CreateElement(sTimePeriodElementName);

            // The time column's ID replaces the source name, so the group filter groups on the
            // time column.
            sSourceColumnName = FillTimeColumnElement(ele);

            ((XmlElement)oref.getValue()).InsertBefore(ele, eleGroupTo);
        } // time column

        // FillGroupColumnElement sends a CrosstabFilter to FillCrosstabColumnElement, so the same
        // call serves both group element kinds.
        sSourceColumnName = FillGroupColumnElement (eleGroupTo, sSourceColumnName);

        return sSourceColumnName;

    } // AttachGroupColumnElement



    /**
     * Construct a drill-to modification manager appropriate for a data source
     * @param sDataLayerType <B>String</B> flag indicating the data source type of the data layer
     * @param drilledToState Drill-to entry data from the client
     * @param drillToColumn Some information about the base column from the data source
     * @return {@link ChartDrillToDatalayerHelper}
     */
    public static ChartDrillToDatalayerHelper CreateInstance(String sDataLayerType,
            ChartDrilledToState drilledToState,
            ChartDrillToColumn drillToColumn) {
        ChartDrillToDatalayerHelper helper = null;

        // This is a case-sensitive exact match. Any other type, including null, gets the base
        // helper.
        if (Operators.CompareString(sDataLayerType, "ActiveSQL", false) == 0) {
            helper = new ChartDrillInDatalayerHelperActiveSql(drilledToState, drillToColumn);
        } else {
            helper = new ChartDrillToDatalayerHelper(drilledToState, drillToColumn);
        }

        return helper;

    } // CreateInstance

    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;
    public static class __Attrib extends TypeInfo implements Cloneable {
        private static Type cachedType;
        public static final __Attrib _INSTANCE = new __Attrib();
        public  Object[] typeCustomAttribs(Type attrType, boolean inherit) { final Object [] oreturn = new  Object[1];if (attrType.IsAssignableFrom(cachedType!=null?cachedType:(cachedType=Type.GetType("System.CLSCompliantAttribute",true)))) { if (!inherit) { oreturn[0] = new CLSCompliantAttribute(false); } else if (attrType != null) { oreturn[0] = Boxer.Box(true); } }return oreturn; }
        public static final long versionSignature = 1355918497L;

        @Override public void createTypeData() {
                addTypeData("brateBex.ChartDrillToDatalayerHelper",
                    "brateBex",
                    1,
                    "typeCustomAttribs",
                    null,null);
                addBaseType("System.Object");
        }

        @Override public void createPropertyData() {
            addPropertyData("drilledToState",
                "brateBex.ChartDrilledToState",
                0,"get_drilledToState",
                null,null,
                null);
            addPropertyData("drillToColumn",
                "brateBex.ChartDrillToColumn",
                0,"get_drillToColumn",
                null,null,
                null);
        }

        @Override public void createConstructorData() {
            addConstructorData(
                ".ctor",
                6148,
                0,
                null,null,
                new ParameterInfo[]{
                    null,
                    createParameterInfo("drilledToState","brateBex.ChartDrilledToState",1,0,null),
                    createParameterInfo("drillToColumn","brateBex.ChartDrillToColumn",2,0,null),
                },null);
        }

        @Override public void createFieldData() {
            addFieldData("_drilledToState",
                "_drilledToState",
                "brateBex.ChartDrilledToState",
                1,null);

            addFieldData("_drillToColumn",
                "_drillToColumn",
                "brateBex.ChartDrillToColumn",
                1,null);

            addFieldData("sFilterElementName",
                "sFilterElementName",
                "System.String",
                4,null);

            addFieldData("_sGroupElementName",
                "_sGroupElementName",
                "System.String",
                4,null);

            addFieldData("sTimePeriodElementName",
                "sTimePeriodElementName",
                "System.String",
                4,null);

            addFieldData("_sCTGroupElementName",
                "_sCTGroupElementName",
                "System.String",
                4,null);
        }

        @Override  protected MethodData[]  createMethodData(String name) {
            // Keys are lower-case method names, so lookups must pass the name already lowered.
            // Unknown names return null.
            if (name.equals("attachfilterelement"))  { final MethodData[] mbrs = new MethodData[1]; mbrs[0] = CreateMethodData("AttachFilterElement","AttachFilterElement",6,0,null, null,"",new ParameterInfo[]{null,createParameterInfo("eleDataLayer","System.Xml.XmlElement",1,0,null)},null,0,0,7);return mbrs;}
            if (name.equals("attachgroupcolumnelement"))  { final MethodData[] mbrs = new MethodData[1]; mbrs[0] = CreateMethodData("AttachGroupColumnElement","AttachGroupColumnElement",838,0,null, null,"",new ParameterInfo[]{createParameterInfo(null,"System.String",0,0,null),createParameterInfo("eleDataLayer","System.Xml.XmlElement",1,0,null)},null,0,0,8);return mbrs;}
            if (name.equals("createinstance"))  { final MethodData[] mbrs = new MethodData[1]; mbrs[0] = CreateMethodData("CreateInstance","CreateInstance",22,0,null, null,"",new ParameterInfo[]{createParameterInfo(null,"brateBex.ChartDrillToDatalayerHelper",0,0,null),createParameterInfo("sDataLayerType","System.String",1,0,null),createParameterInfo("drilledToState","brateBex.ChartDrilledToState",2,0,null),createParameterInfo("drillToColumn","brateBex.ChartDrillToColumn",3,0,null)},null,0,0,9);return mbrs;}
            if (name.equals("fillcrosstabcolumnelement"))  { final MethodData[] mbrs = new MethodData[1]; mbrs[0] = CreateMethodData("FillCrosstabColumnElement","FillCrosstabColumnElement",4,0,null, null,"",new ParameterInfo[]{createParameterInfo(null,"System.String",0,0,null),createParameterInfo("eleGroupFilter","System.Xml.XmlElement",1,0,null),createParameterInfo("sSourceColumnName","System.String",2,4112,null,"")},null,0,0,6);return mbrs;}
            if (name.equals("fillfilterelement"))  { final MethodData[] mbrs = new MethodData[1]; mbrs[0] = CreateMethodData("FillFilterElement","FillFilterElement",836,0,null, null,"",new ParameterInfo[]{null,createParameterInfo("filterElement","System.Xml.XmlElement",1,0,null)},null,0,0,3);return mbrs;}
            if (name.equals("fillgroupcolumnelement"))  { final MethodData[] mbrs = new MethodData[1]; mbrs[0] = CreateMethodData("FillGroupColumnElement","FillGroupColumnElement",836,0,null, null,"",new ParameterInfo[]{createParameterInfo(null,"System.String",0,0,null),createParameterInfo("eleGroupFilter","System.Xml.XmlElement",1,0,null),createParameterInfo("sSourceColumnName","System.String",2,4112,null,"")},null,0,0,5);return mbrs;}
            if (name.equals("filltimecolumnelement"))  { final MethodData[] mbrs = new MethodData[1]; mbrs[0] = CreateMethodData("FillTimeColumnElement","FillTimeColumnElement",4,0,null, null,"",new ParameterInfo[]{createParameterInfo(null,"System.String",0,0,null),createParameterInfo("tcElement","System.Xml.XmlElement",1,0,null)},null,0,0,4);return mbrs;}
            if (name.equals("get_drilledtostate"))  { final MethodData[] mbrs = new MethodData[1]; mbrs[0] = CreateMethodData("get_drilledToState","get_drilledToState",2052,0,null, null,"",new ParameterInfo[]{createParameterInfo(null,"brateBex.ChartDrilledToState",0,0,null)},null,0,0,0);return mbrs;}
            if (name.equals("get_drilltocolumn"))  { final MethodData[] mbrs = new MethodData[1]; mbrs[0] = CreateMethodData("get_drillToColumn","get_drillToColumn",2052,0,null, null,"",new ParameterInfo[]{createParameterInfo(null,"brateBex.ChartDrillToColumn",0,0,null)},null,0,0,1);return mbrs;}
            if (name.equals("getactualgroupelement"))  { final MethodData[] mbrs = new MethodData[1]; mbrs[0] = CreateMethodData("GetActualGroupElement","GetActualGroupElement",1,0,null, null,"",new ParameterInfo[]{createParameterInfo(null,"System.Xml.XmlElement",0,0,null),createParameterInfo("eleDataLayer","System.Xml.XmlElement",1,32768,null)},null,0,0,2);return mbrs;}
            return null;
        }

        @Override  protected String[]  GetPrivateMethodsNames() { 
        	return new String[]{
        			"GetActualGroupElement",        
        	};        	
        }

        @Override  protected String[]  GetNonPrivateMethodsNames() { 
        	return new String[]{
        			"get_drilledToState", 
        			"get_drillToColumn", 
        			"FillFilterElement", 
        			"FillTimeColumnElement", 
        			"FillGroupColumnElement", 
        			"FillCrosstabColumnElement", 
        			"AttachFilterElement", 
        			"AttachGroupColumnElement", 
        			"CreateInstance", 
        	};
        }
    } // __Attrib 
    private void writeObject(ObjectOutputStream out) {
        try {
                out.defaultWriteObject();
                // Default field serialization runs first, then the end-of-serialization event. Any
                // failure escapes unchecked through rethrow.
                FormatterServices.EndSerializationEvent(this, out, cachedClass == null ? (cachedClass = Class.forName("brateBex.ChartDrillToDatalayerHelper")) : cachedClass);
               } catch (Throwable t) { throw rethrow(t); }
    } 
    public  ChartDrillToDatalayerHelper(ITypeable obj) { super(obj); }

    // rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception propagate without being wrapped or declared.
        throw (T) thrown;
    }
    
} // End Class ChartDrillToDatalayerHelper
