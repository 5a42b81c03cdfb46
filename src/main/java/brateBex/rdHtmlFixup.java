package brateBex;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import system.Web.HttpContext;

/** Fix-ups of the HTML pages a request writes. */
public class rdHtmlFixup extends system.Object
{
    /**
     * For a request with a read-only session (an async request): when a debug page has already
     * been written for it (Items("rdDebuggerFile")), appends a link under the caption that asks
     * for this request again with its trace shown (rdDebug=True).
     */
    public static void subAddDebugPageLinkToExistingDebugPage(rdState st, String sCaption)
    {
        Object oFile = HttpContext.get_Current().get_Items().get_Item("rdDebuggerFile");
        if (oFile == null || !Files.isRegularFile(Path.of(oFile.toString())))
            return;
        String sUrl = HttpContext.get_Current().get_Request().get_RawUrl();
        sUrl += (sUrl.indexOf('?') == -1 ? "?" : "&") + "rdDebug=True";
        String sLink = "<p><a href=\"" + rdUtility.HtmlEncode4(sUrl, false, null) + "\">"
                + rdUtility.HtmlEncode4(sCaption, false, null) + "</a></p>\r\n";
        try
        {
            Files.write(Path.of(oFile.toString()), sLink.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        }
        catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }
}
