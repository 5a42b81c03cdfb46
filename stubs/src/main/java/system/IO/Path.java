// Stand-in for the .NET runtime: System.IO.Path (file name parts, full paths; both '/' and '\' separate folders).
package system.IO;

public class Path {
	// the absolute path with "." and ".." segments resolved; a trailing separator stays
	public static String GetFullPath(String sPath) {
		String sFull = java.nio.file.Paths.get(sPath).toAbsolutePath().normalize().toString();
		return sPath.endsWith("/") || sPath.endsWith("\\") ? sFull + java.io.File.separator : sFull;
	}

	public static String GetFileName(String sPath) {
		if (sPath == null) {
			return null;
		}
		return sPath.substring(Math.max(sPath.lastIndexOf('/'), sPath.lastIndexOf('\\')) + 1);
	}

	// the extension with its dot, or "" when there is none
	public static String GetExtension(String sPath) {
		String sName = GetFileName(sPath);
		if (sName == null) {
			return null;
		}
		int i = sName.lastIndexOf('.');
		return i < 0 || i == sName.length() - 1 ? "" : sName.substring(i);
	}
}
