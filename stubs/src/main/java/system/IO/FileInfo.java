// Stand-in for the .NET runtime: System.IO.FileInfo, over java.nio.file.
package system.IO;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class FileInfo {
	private final java.nio.file.Path path;

	public FileInfo(java.nio.file.Path path) {
		// A null path is accepted here, unlike .NET, which throws.
		this.path = path;
	}

	public void Delete() {
		try {
			Files.deleteIfExists(path);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
}
