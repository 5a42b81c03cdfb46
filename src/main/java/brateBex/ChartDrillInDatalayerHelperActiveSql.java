package brateBex;

/**
 * Drill-to helper for an ActiveSQL data layer: the edits of its base class, made with the element
 * names of that layer, which are its base's names with "Sql" in front and no "Filter" at the end
 * (the layer's sort element is SqlSort where other layers have SortFilter).
 */
public class ChartDrillInDatalayerHelperActiveSql extends ChartDrillToDatalayerHelper
{
	public ChartDrillInDatalayerHelperActiveSql(ChartDrilledToState drilledToState, ChartDrillToColumn drillToColumn)
	{
		super(drilledToState, drillToColumn);
		sFilterElementName = "SqlCompare";
		_sGroupElementName = "SqlGroup";
		sTimePeriodElementName = "SqlTimePeriodColumn";
		_sCTGroupElementName = "SqlCrosstab";
	}
}
