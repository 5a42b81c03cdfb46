package brateBex;

/** The licence check. No licence key can be had, so every check is refused. */
public class lgxLicense10 extends system.Object
{
    /** Refuses, always, with an exception naming the feature and the edition asked for. */
    public static void LicenseCheck(String sFeature, int iLevel, String sEdition, int iBuild, boolean bThrow)
    {
        throw new RuntimeException("The licence check refused the feature \"" + sFeature + "\" of the \""
                + sEdition + "\" edition: no licence is installed.");
    }
}
