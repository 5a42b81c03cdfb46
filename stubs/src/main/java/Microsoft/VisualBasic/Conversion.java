// Stand-in for the .NET runtime: Microsoft.VisualBasic.Conversion.
package Microsoft.VisualBasic;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Conversion {
	private static final Pattern NUMBER = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([EeDd][+-]?\\d+)?");

	private Conversion() {
	}

	// VB Val: the decimal number at the start of the text, with blanks, tabs and line feeds ignored anywhere; 0 when there is none
	public static double Val(String s) {
		if (s == null) return 0;
		Matcher m = NUMBER.matcher(s.replaceAll("[ \\t\\n\\r]", ""));
		return m.lookingAt() ? Double.parseDouble(m.group().replace('D', 'E').replace('d', 'e')) : 0;
	}
}
