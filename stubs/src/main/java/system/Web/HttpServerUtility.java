// Stand-in for the .NET runtime: System.Web.HttpServerUtility (URL and HTML decoding).
package system.Web;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpServerUtility {
	/**
	 * Only these six named entities are decoded in this stub, and any other named entity, such as
	 * &copy;, stays unchanged; .NET's HtmlDecode also decodes the other HTML 4 named entities.
	 */
	private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|amp|lt|gt|quot|apos|nbsp);");

	public String UrlDecode(String s) {
		return Decode(s);
	}

	// .NET URL decoding as UTF-8: '+' is a space, %XX a byte, %uXXXX a char; malformed escapes stay as they are
	static String Decode(String s) {
		if (s == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int n = s.length();
		for (int i = 0; i < n; i++) {
			char c = s.charAt(i);
			if (c == '+') {
				out.write(' ');
			} else if (c == '%' && i + 5 < n && (s.charAt(i + 1) == 'u' || s.charAt(i + 1) == 'U') && IsHex(s, i + 2, 4)) {
				out.writeBytes(String.valueOf((char) Integer.parseInt(s.substring(i + 2, i + 6), 16)).getBytes(StandardCharsets.UTF_8));
				i += 5;
			} else if (c == '%' && i + 2 < n && IsHex(s, i + 1, 2)) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				int j = Character.isHighSurrogate(c) && i + 1 < n ? i + 2 : i + 1;
				out.writeBytes(s.substring(i, j).getBytes(StandardCharsets.UTF_8));
				i = j - 1;
			}
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	private static boolean IsHex(String s, int iStart, int iCount) {
		for (int i = iStart; i < iStart + iCount; i++) {
			if (Character.digit(s.charAt(i), 16) < 0) {
				return false;
			}
		}
		return true;
	}

	// decodes numeric character references and the common named entities
	public String HtmlDecode(String s) {
		if (s == null || s.indexOf('&') < 0) {
			return s;
		}
		Matcher m = ENTITY.matcher(s);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			String e = m.group(1);
			String r;
			switch (e) {
				case "amp": r = "&"; break;
				case "lt": r = "<"; break;
				case "gt": r = ">"; break;
				case "quot": r = "\""; break;
				case "apos": r = "'"; break;
				case "nbsp": r = "\u00a0"; break;
				default:
					boolean bHex = e.charAt(1) == 'x' || e.charAt(1) == 'X';
					r = new String(Character.toChars(Integer.parseInt(e.substring(bHex ? 2 : 1), bHex ? 16 : 10)));
			}
			m.appendReplacement(sb, Matcher.quoteReplacement(r));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
