// Stand-in for the .NET runtime: System.IO.DirectoryInfo, over java.nio.file.
package system.IO;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DirectoryInfo {
	private final java.nio.file.Path path;

	public DirectoryInfo(String sPath) {
		path = Paths.get(sPath);
	}

	// the files of the folder whose names match the pattern ('*', '?'; case-insensitive; a trailing "*.*" matches any name)
	public FileInfo[] GetFiles(String sPattern) {
		if (sPattern.endsWith("*.*")) {
			sPattern = sPattern.substring(0, sPattern.length() - 2);
		}
		StringBuilder sbRegex = new StringBuilder();
		for (char c : sPattern.toCharArray()) {
			sbRegex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
		}
		Pattern pattern = Pattern.compile(sbRegex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		List<FileInfo> aFiles = new ArrayList<>();
		try (DirectoryStream<java.nio.file.Path> dir = Files.newDirectoryStream(path)) {
			for (java.nio.file.Path p : dir) {
				if (Files.isRegularFile(p) && pattern.matcher(p.getFileName().toString()).matches()) {
					aFiles.add(new FileInfo(p));
				}
			}
		} catch (IOException ex) {
			// A missing folder fails here as an UncheckedIOException, where .NET throws
			// DirectoryNotFoundException.
			throw new UncheckedIOException(ex);
		}
		return aFiles.toArray(new FileInfo[0]);
	}
}
