// Stand-in for the .NET runtime: System.IO.File, over java.nio.file.
package system.IO;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;

public class File {
	// true for an existing file (not a folder); false for a null or malformed path
	public static boolean Exists(String sPath) {
		try {
			return sPath != null && Files.isRegularFile(Paths.get(sPath));
		} catch (InvalidPathException ex) {
			return false;
		}
	}

	// deleting a file that is not there is no error
	public static void Delete(String sPath) {
		try {
			Files.deleteIfExists(Paths.get(sPath));
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
}
