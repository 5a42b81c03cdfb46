/*
 * Checks which files under rdDownload the handler serves, with what content type, and which it
 * refuses or deletes. One server is started for the whole class and shared by every test. Each
 * test writes its own files with file() and asks for them through get(), sometimes with a cookie
 * from newSession(). It then checks the answer and which files are still on disk. Files from one
 * test stay in the shared folder, so each test uses names of its own.
 */
package brateBex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import vmw.j2ee.HttpHandlerServlet;

// Downloads through the servlet and the handler in an embedded Jetty whose webapp folder is a temp folder.
public class rdDownloadSecPageHandlerTest {
	/**
	 * A refusal comes back as an HTML page with status 200, so tests recognise it by this ending.
	 */
	private static final String FORBIDDEN = "The error was: 403 FORBIDDEN These are not files you are authorized to access.</p>";
	/**
	 * It is 36 characters long. The length tests add or remove characters around it to land on
	 * either side of the accepted name length.
	 */
	private static final String REST36 = "0123456789abcdef0123456789abcdef.csv";
	private static Server server;
	private static Path dirDownload;
	private static String sBase;

	@BeforeClass
	public static void start() throws Exception {
		Path dirApp = Files.createTempDirectory("rdapp");
		dirDownload = Files.createDirectory(dirApp.resolve("rdDownload"));
		server = new Server(0);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		// The app folder is the webapp root, so the secret file written beside rdDownload lies
		// outside the download folder.
		context.setResourceBase(dirApp.toString());
		ServletHolder holder = context.addServlet(HttpHandlerServlet.class, "/rdDownload/*");
		holder.setInitParameter("handler", "brateBex.rdDownloadSecPageHandler");
		server.setHandler(context);
		server.start();
		sBase = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/rdDownload/";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	// one answer: [content type, body, session cookie]
	private static Object[] get(String sName, String sCookie) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(sBase + sName).openConnection();
		if (sCookie != null) {
			con.setRequestProperty("Cookie", "JSESSIONID=" + sCookie);
		}
		assertEquals(200, con.getResponseCode());
		try (InputStream in = con.getInputStream()) {
			// The session id is the text between the first '=' and the first ';' of Set-Cookie. It
			// is null when the answer sets no cookie.
			String sSetCookie = con.getHeaderField("Set-Cookie");
			return new Object[] { con.getContentType(), in.readAllBytes(),
					sSetCookie == null ? null : sSetCookie.substring(sSetCookie.indexOf('=') + 1, sSetCookie.indexOf(';')) };
		}
	}

	private static Path file(String sName) throws Exception {
		// The content is "data of " plus the name, so a body can be checked against the name
		// alone.
		return Files.write(dirDownload.resolve(sName), ("data of " + sName).getBytes(StandardCharsets.UTF_8));
	}

	// a new session: its cookie, and its id (the cookie without Jetty's ".node" suffix)
	private static String[] newSession() throws Exception {
		// No test writes none.txt; the request only starts a session and catches its cookie.
		String sCookie = (String) get("none.txt", null)[2];
		// Everything from the first dot on is dropped, since rdDL file names carry the id, not the
		// cookie.
		return new String[] { sCookie, sCookie.replaceFirst("\\..*$", "") };
	}

	private static void assertForbidden(Object[] answer) {
		String sBody = new String((byte[]) answer[1], StandardCharsets.UTF_8);
		assertTrue(sBody, sBody.startsWith("<html>") && sBody.endsWith(FORBIDDEN));
	}

	@Test
	public void servesFileWithTypeOfItsExtension() throws Exception {
		Path report = file("report.pdf");
		Object[] answer = get("report.pdf", null);
		assertEquals("application/pdf", answer[0]);
		assertArrayEquals(Files.readAllBytes(report), (byte[]) answer[1]);
		assertTrue(Files.exists(report));
	}

	@Test
	public void servesOwnSessionFileThenDeletesTheSessionsFiles() throws Exception {
		String[] session = newSession();
		String sOther = newSession()[1];
		// own has 38 characters after the session id ("-x" plus the 36 of REST36), and it is
		// served. ownOther belongs to the same session but is never requested.
		Path own = file("rdDL" + session[1] + "-x" + REST36), ownOther = file("rdDL" + session[1] + "-more.xml");
		Path other = file("rdDL" + sOther + "-" + REST36);
		Object[] answer = get(own.getFileName().toString(), session[0]);
		assertTrue(((String) answer[0]).startsWith("text/csv"));
		assertEquals("data of " + own.getFileName(), new String((byte[]) answer[1], StandardCharsets.UTF_8));
		// Serving one of a session's files deletes its other rdDL files too, while the other
		// session's file stays.
		assertFalse(Files.exists(own) || Files.exists(ownOther));
		assertTrue(Files.exists(other));
	}

	@Test
	public void refusesRdDlFilesOfOtherSessionsOrWithWrongLength() throws Exception {
		String[] session = newSession();
		String sOther = newSession()[1];
		// The own-session names have 35 and 39 characters after the id, and the third file belongs
		// to another session. Each is refused and kept.
		for (String sName : new String[] { "rdDL" + session[1] + "-" + REST36.substring(2), "rdDL" + session[1] + "-xx" + REST36,
				"rdDL" + sOther + "-" + REST36 }) {
			Path refused = file(sName);
			assertForbidden(get(sName, session[0]));
			assertTrue(Files.exists(refused));
		}
		// a file outside the rdDownload folder
		Files.write(dirDownload.resolveSibling("secret.txt"), "secret".getBytes(StandardCharsets.UTF_8));
		// A backslash path climbing out of rdDownload is refused as well.
		assertForbidden(get("..\\secret.txt", session[0]));
	}

	@Test
	public void contentTypesAndOtherNames() throws Exception {
		String[][] types = { { "REPORT.PDF", "application/pdf" }, { "a.xls", "application/vnd.ms-excel" },
				{ "a.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" }, { "a.doc", "application/msword" },
				{ "a.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" }, { "a.csv", "text/csv" },
				{ "a.html", "text/html" }, { "a.htm", "text/html" }, { "a.xml", "text/xml" }, { "a.zip", "application/zip" },
				{ "a.js", "application/javascript" }, { "notes.txt", "text/html" } };
		for (String[] type : types) {
			file(type[0]);
			// The charset part after ';' is cut before comparing. REPORT.PDF shows that extensions
			// match in any case, and .txt is expected as text/html.
			assertEquals(type[0], type[1], ((String) get(type[0], null)[0]).replaceFirst(";.*", ""));
		}
		// an rdDL image is served to any session, then deleted
		Path png = file("rdDLsomeothersession-chart.png");
		assertEquals("data of " + png.getFileName(), new String((byte[]) get(png.getFileName().toString(), null)[1], StandardCharsets.UTF_8));
		assertFalse(Files.exists(png));
	}
}
