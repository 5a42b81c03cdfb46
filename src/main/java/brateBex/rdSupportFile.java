package brateBex;

import java.io.File;

/** Support files (style sheets and the like) of the application. */
public class rdSupportFile extends system.Object
{
    /**
     * The web path, relative to the application, of a support file named without a folder: the
     * application's _SupportFiles folder when the file is there, else the application root.
     */
    public static String getRelativeWebPath(String sFile, String sPhysicalPath, int iUnused)
    {
        return new File(new File(sPhysicalPath, "_SupportFiles"), sFile).isFile() ? "_SupportFiles/" + sFile : sFile;
    }
}
