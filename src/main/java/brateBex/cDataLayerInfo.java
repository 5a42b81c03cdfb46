package brateBex;

/** What rdDb learned of one DataLayer it read. */
public class cDataLayerInfo extends system.Object
{
    public String sDataLayerID;
    /** Rows in the data after the filters ran. */
    public int iRowCount;
    /** The columns the filters add. */
    public rdSchema oSchema;
}
