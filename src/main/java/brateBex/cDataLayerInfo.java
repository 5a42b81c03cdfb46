package brateBex;

/** What rdDb learned of one DataLayer it read. */
public class cDataLayerInfo extends system.Object
{
    public String sDataLayerID;
    /** The columns the filters add. */
    public rdSchema oSchema;
}
