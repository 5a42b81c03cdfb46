// Stand-in for the .NET runtime: System.Web.HttpResponse, over javax.servlet.http.HttpServletResponse.
package system.Web;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import system.Threading.ThreadAbortException;

// text is written as UTF-8 to the servlet's buffered output stream; after End() nothing more is written
public class HttpResponse {
	private final HttpServletRequest req;
	private final HttpServletResponse resp;
	private String sContentType;
	private boolean bEnded;

	public HttpResponse(HttpServletRequest req, HttpServletResponse resp) {
		this.req = req;
		this.resp = resp;
		set_ContentType("text/html");
	}

	public String get_ContentType() {
		return sContentType;
	}

	// text types get the UTF-8 charset the text is written in
	public void set_ContentType(String sType) {
		sContentType = sType;
		resp.setContentType(sType.startsWith("text/") && !sType.contains("charset") ? sType + "; charset=utf-8" : sType);
	}

	private OutputStream Out() throws IOException {
		return resp.getOutputStream();
	}

	public void Write(String s) {
		try {
			if (!bEnded && s != null) {
				Out().write(s.getBytes(StandardCharsets.UTF_8));
			}
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	public void WriteFile(String sFileName) {
		try {
			if (!bEnded) {
				Files.copy(Paths.get(sFileName), Out());
			}
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	public void TransmitFile(String sFileName) {
		WriteFile(sFileName);
	}

	// drops the buffered content; headers stay
	public void Clear() {
		if (!resp.isCommitted()) {
			resp.resetBuffer();
		}
	}

	public void Flush() {
		try {
			resp.flushBuffer();
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	// sends what is buffered and ends the request: the servlet catches the exception
	public void End() {
		if (!bEnded) {
			bEnded = true;
			Flush();
		}
		throw new ThreadAbortException();
	}

	// resolves an application-relative "~/" path; other paths are returned as they are
	public String ApplyAppPathModifier(String sPath) {
		return sPath != null && sPath.startsWith("~/") ? req.getContextPath() + sPath.substring(1) : sPath;
	}

	public void Redirect(String sUrl) {
		try {
			if (!bEnded) {
				resp.sendRedirect(ApplyAppPathModifier(sUrl));
			}
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
		End();
	}
}
