package brateBex;

/**
 * What the data source tells of the base column of a chart drill-to.
 */
public class ChartDrillToColumn extends system.Object
{
	private String sID;

	private String sDataType;

	public ChartDrillToColumn()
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

	/** "DateTime", "Date", "Text", ...; may be null or empty. */
	public final String get_DataType()
	{
		return sDataType;
	}

	public final void set_DataType(String value)
	{
		sDataType = value;
	}
}
