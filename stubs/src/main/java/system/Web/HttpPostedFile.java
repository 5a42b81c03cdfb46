// Stand-in for the .NET runtime: System.Web.HttpPostedFile, over a multipart javax.servlet.http.Part.
package system.Web;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import javax.servlet.http.Part;

public class HttpPostedFile {
	private final Part part;

	public HttpPostedFile(Part part) {
		this.part = part;
	}

	public String get_FileName() {
		return part.getSubmittedFileName();
	}

	public String get_ContentType() {
		return part.getContentType();
	}

	public int get_ContentLength() {
		return (int) part.getSize();
	}

	// writes the uploaded bytes to the file, replacing it
	public void SaveAs(String sFileName) {
		try (InputStream in = part.getInputStream()) {
			Files.copy(in, Paths.get(sFileName), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
}
