/*
 * Tests ChartDrillToDatalayerHelper against a small report document. The dataLayer helper builds a
 * ChartCanvas whose DataLayer holds the given children, while state and column build the
 * drilled-to state and the drill column. CreateInstance picks the helper class by layer type. Each
 * test calls AttachFilterElement and/or AttachGroupColumnElement on the layer, then reads the
 * inserted elements back by XPath to check their position, attributes and IDs.
 */
package brateBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import system.Xml.XmlDocument;
import system.Xml.XmlElement;

public class ChartDrillToDatalayerHelperTest
{
	/**
	 * Each call loads a new document, so every test gets an independent layer. sChildren is
	 * spliced into the XML as is and must be well formed.
	 */
	private static XmlElement dataLayer(String sChildren)
	{
		XmlDocument doc = new XmlDocument();
		doc.LoadXml("<Report><ChartCanvas><Series ChartXDataColumn=\"Region\"/><DataLayer>" + sChildren + "</DataLayer></ChartCanvas></Report>");
		return (XmlElement) doc.SelectSingleNode("//DataLayer");
	}

	/**
	 * ID 7 ends up in the TimePeriodColumn ID of the date test. The drilled column is fixed to
	 * Product with no date grouping, which gives the GroupColumn value and the gc_Product ID.
	 */
	private static ChartDrilledToState state(String sFilterColumn, String sGrouping, String sValue)
	{
		ChartDrilledToState state = new ChartDrilledToState();
		state.set_ID("7");
		state.set_DrilledFilterColumn(sFilterColumn);
		state.set_DrilledFilterDateGrouping(sGrouping);
		state.set_DrilledFilterValue(sValue);
		state.set_DrilledColumn("Product");
		state.set_DrilledColumnDateGrouping("");
		return state;
	}

	/**
	 * ID 5 appears in the CompareFilter ID as drillTo_sql_comp_5_ followed by the date grouping,
	 * which is empty when there is none.
	 */
	private static ChartDrillToColumn column(String sDataType)
	{
		ChartDrillToColumn column = new ChartDrillToColumn();
		column.set_ID("5");
		column.set_DataType(sDataType);
		return column;
	}

	@Test
	public void attachesTheFilterAndTheGroupColumn()
	{
		XmlElement eleLayer = dataLayer("<SortFilter/><GroupFilter/>");
		ChartDrillToDatalayerHelper helper = ChartDrillToDatalayerHelper.CreateInstance("DataLayer", state("Region", "", "East"), column("Text"));
		helper.AttachFilterElement(eleLayer);
		assertEquals("Product", helper.AttachGroupColumnElement(eleLayer));

		// The XPath only matches a CompareFilter whose next sibling is the GroupFilter, so it also
		// proves the filter went directly before the group element.
		XmlElement eleFilter = (XmlElement) eleLayer.SelectSingleNode("CompareFilter[following-sibling::*[1][self::GroupFilter]]");
		assertEquals("=", eleFilter.GetAttribute("CompareType"));
		assertEquals("Region", eleFilter.GetAttribute("DataColumn"));
		assertEquals("East", eleFilter.GetAttribute("CompareValue"));
		assertEquals("Text", eleFilter.GetAttribute("DataType"));
		assertEquals("drillTo_sql_comp_5_", eleFilter.GetAttribute("ID"));
		XmlElement eleGroup = (XmlElement) eleLayer.SelectSingleNode("GroupFilter");
		assertEquals("Product", eleGroup.GetAttribute("GroupColumn"));
		assertEquals("gc_Product", eleGroup.GetAttribute("ID"));
		// a data layer without a group element gets one
		eleLayer = dataLayer("<SortFilter/>");
		// The same helper is used on a layer without a GroupFilter. The new group element is
		// expected right after SortFilter.
		assertEquals("Product", helper.AttachGroupColumnElement(eleLayer));
		assertEquals("gc_Product", ((XmlElement) eleLayer.SelectSingleNode("SortFilter/following-sibling::GroupFilter")).GetAttribute("ID"));
	}

	@Test
	public void dateFilterWithGroupingComparesATimePeriodColumn()
	{
		XmlElement eleLayer = dataLayer("<GroupFilter/>");
		// The padded value is expected to be trimmed in the state itself (see the last assert) and
		// compared as a yyyy-MM-dd date.
		ChartDrilledToState drilled = state("OrderDate", "Year", " 3/5/2020 14:30 ");
		ChartDrillToDatalayerHelper.CreateInstance("DataLayer", drilled, column("DateTime")).AttachFilterElement(eleLayer);

		// With a date grouping, a TimePeriodColumn is inserted as the first child, and the
		// CompareFilter targets its ID instead of the raw column, with DataType Date.
		XmlElement eleTime = (XmlElement) eleLayer.get_FirstChild();
		assertEquals("TimePeriodColumn", eleTime.get_Name());
		assertEquals("tc_OrderDate_Year_7", eleTime.GetAttribute("ID"));
		assertEquals("OrderDate", eleTime.GetAttribute("DataColumn"));
		assertEquals("Year", eleTime.GetAttribute("TimePeriod"));
		XmlElement eleFilter = (XmlElement) eleLayer.SelectSingleNode("CompareFilter");
		assertEquals("tc_OrderDate_Year_7", eleFilter.GetAttribute("DataColumn"));
		assertEquals("2020-03-05", eleFilter.GetAttribute("CompareValue"));
		assertEquals("Date", eleFilter.GetAttribute("DataType"));
		assertEquals("drillTo_sql_comp_5_Year", eleFilter.GetAttribute("ID"));
		assertEquals("3/5/2020 14:30", drilled.get_DrilledFilterValue());
	}

	@Test
	public void dateFilterWithoutAFormattableValueHasNoCompareValue()
	{
		XmlElement eleLayer = dataLayer("");
		// "soon" is not a date, so no CompareValue is written. With no grouping the filter keeps
		// the raw column, and on an empty layer it becomes the first child.
		ChartDrillToDatalayerHelper.CreateInstance("DataLayer", state("OrderDate", "", "soon"), column("Date")).AttachFilterElement(eleLayer);
		XmlElement eleFilter = (XmlElement) eleLayer.SelectSingleNode("CompareFilter");
		assertSame(eleFilter, eleLayer.get_FirstChild());
		assertTrue(!eleFilter.HasAttribute("CompareValue"));
		assertEquals("OrderDate", eleFilter.GetAttribute("DataColumn"));
	}

	@Test
	public void activeSqlLayerUsesItsOwnElementNames()
	{
		XmlElement eleLayer = dataLayer("<SqlGroup/>");
		// ActiveSQL yields the ActiveSql subclass, which writes SqlCompare and SqlGroup where the
		// base helper writes CompareFilter and GroupFilter.
		ChartDrillToDatalayerHelper helper = ChartDrillToDatalayerHelper.CreateInstance("ActiveSQL", state("Region", "", "East"), column("Text"));
		assertTrue(helper instanceof ChartDrillInDatalayerHelperActiveSql);
		helper.AttachFilterElement(eleLayer);
		helper.AttachGroupColumnElement(eleLayer);
		XmlElement eleFilter = (XmlElement) eleLayer.SelectSingleNode("SqlCompare[following-sibling::*[1][self::SqlGroup]]");
		assertEquals("East", eleFilter.GetAttribute("CompareValue"));
		assertEquals("Product", ((XmlElement) eleLayer.SelectSingleNode("SqlGroup")).GetAttribute("GroupColumn"));
		assertNull(eleLayer.SelectSingleNode("CompareFilter"));
	}
}
