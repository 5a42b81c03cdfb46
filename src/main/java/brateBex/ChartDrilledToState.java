package brateBex;

/**
 * A chart drill-to as the client sent it: the filter on the clicked value and the column drilled to.
 */
public class ChartDrilledToState extends system.Object
{
	private String sID;

	private String sDrilledFilterColumn;

	private String sDrilledFilterColumnType;

	private String sDrilledFilterDateGrouping;

	private String sDrilledFilterValue;

	private String sDrilledColumn;

	private String sDrilledColumnDateGrouping;

	public ChartDrilledToState()
	{
		super();
	}

	public final String get_ID()
	{
		return sID;
	}

	public final void set_ID(String value)
	{
		sID = value;
	}

	public final String get_DrilledFilterColumn()
	{
		return sDrilledFilterColumn;
	}

	public final void set_DrilledFilterColumn(String value)
	{
		sDrilledFilterColumn = value;
	}

	/** The filter's data type when the drill-to column gives none. */
	public final String get_DrilledFilterColumnType()
	{
		return sDrilledFilterColumnType;
	}

	public final void set_DrilledFilterColumnType(String value)
	{
		sDrilledFilterColumnType = value;
	}

	/** A date grouping of the filter column, such as "Year", or empty. */
	public final String get_DrilledFilterDateGrouping()
	{
		return sDrilledFilterDateGrouping;
	}

	public final void set_DrilledFilterDateGrouping(String value)
	{
		sDrilledFilterDateGrouping = value;
	}

	public final String get_DrilledFilterValue()
	{
		return sDrilledFilterValue;
	}

	public final void set_DrilledFilterValue(String value)
	{
		sDrilledFilterValue = value;
	}

	public final String get_DrilledColumn()
	{
		return sDrilledColumn;
	}

	public final void set_DrilledColumn(String value)
	{
		sDrilledColumn = value;
	}

	/** A date grouping of the drilled column, or empty. */
	public final String get_DrilledColumnDateGrouping()
	{
		return sDrilledColumnDateGrouping;
	}

	public final void set_DrilledColumnDateGrouping(String value)
	{
		sDrilledColumnDateGrouping = value;
	}
}
