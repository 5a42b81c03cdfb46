// Stand-in for the .NET runtime: System.Text.RegularExpressions.Regex, over java.util.regex.
package system.Text.RegularExpressions;

import java.util.regex.Pattern;

public class Regex {
	private final Pattern pattern;

	// options are RegexOptions flags: 1 IgnoreCase, 2 Multiline, 16 Singleline; only \n ends a line, as in .NET
	public Regex(String pattern, int options) {
		int flags = Pattern.UNIX_LINES;
		if ((options & 1) != 0) flags |= Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
		if ((options & 2) != 0) flags |= Pattern.MULTILINE;
		if ((options & 16) != 0) flags |= Pattern.DOTALL;
		this.pattern = Pattern.compile(pattern, flags);
	}

	public boolean IsMatch(String input) {
		if (input == null) throw new NullPointerException("input");
		return pattern.matcher(input).find();
	}

	// Replaces every match; the replacement uses .NET syntax ($1, ${name}, $0 or $& for the match, $$ for "$")
	public static String Replace(String input, String pattern, String replacement) {
		return Pattern.compile(pattern, Pattern.UNIX_LINES).matcher(input).replaceAll(javaReplacement(replacement));
	}

	private static String javaReplacement(String s) {
		java.lang.StringBuilder sb = new java.lang.StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			char next = i + 1 < s.length() ? s.charAt(i + 1) : '\0';
			if (c == '\\') sb.append("\\\\");
			else if (c != '$') sb.append(c);
			else if (Character.isDigit(next) || next == '{') sb.append('$');
			else if (next == '&') { sb.append("$0"); i++; }
			else { sb.append("\\$"); if (next == '$') i++; }
		}
		return sb.toString();
	}
}
