// Stand-in for the .NET runtime: the static System.String members, over java.lang.String.
package clr.System;

import Microsoft.VisualBasic.CompilerServices.Conversions;

public final class StringStaticWrapper {
	public static final String Empty = "";

	private StringStaticWrapper() {
	}

	public static boolean IsNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static int get_Length(String s) {
		return s.length();
	}

	// Concat treats null as ""
	public static String Concat(String a, String b) {
		return Concat(new String[] { a, b });
	}

	public static String Concat(String a, String b, String c) {
		return Concat(new String[] { a, b, c });
	}

	public static String Concat(String a, String b, String c, String d) {
		return Concat(new String[] { a, b, c, d });
	}

	public static String Concat(String[] values) {
		StringBuilder sb = new StringBuilder();
		for (String v : values) {
			if (v != null) sb.append(v);
		}
		return sb.toString();
	}

	public static String Substring(String s, int start) {
		return Substring(s, start, s.length() - start);
	}

	// Throws like .NET (ArgumentOutOfRange) when the range leaves the string
	public static String Substring(String s, int start, int length) {
		// Out-of-range input raises Java's StringIndexOutOfBoundsException here, not .NET's
		// ArgumentOutOfRangeException.
		if (start < 0 || length < 0 || start > s.length() - length)
			throw new StringIndexOutOfBoundsException("Index and length must refer to a location within the string. (start " + start + ", length " + length + ")");
		return s.substring(start, start + length);
	}

	public static int IndexOf(String s, String value) {
		if (value == null) throw new NullPointerException("value");
		// Searches ordinally here, where .NET's IndexOf(string) compares by the current culture.
		return s.indexOf(value);
	}

	public static int IndexOf(String s, char c) {
		return s.indexOf(c);
	}

	public static int IndexOf(String s, char c, int start) {
		if (start < 0 || start > s.length()) throw new StringIndexOutOfBoundsException("startIndex " + start);
		return s.indexOf(c, start);
	}

	// Ordinal replace of every occurrence; a null new value removes them
	public static String Replace(String s, String oldValue, String newValue) {
		if (oldValue == null) throw new NullPointerException("oldValue");
		if (oldValue.isEmpty()) throw new IllegalArgumentException("String cannot be of zero length. (Parameter 'oldValue')");
		return s.replace(oldValue, newValue == null ? "" : newValue);
	}

	// Splits at any of the separators (white space when none are given) and keeps empty entries
	public static String[] Split(String s, char[] separators) {
		java.util.List<String> parts = new java.util.ArrayList<>();
		int from = 0;
		for (int i = 0; i < s.length(); i++) {
			if (isSeparator(s.charAt(i), separators)) {
				parts.add(s.substring(from, i));
				from = i + 1;
			}
		}
		parts.add(s.substring(from));
		return parts.toArray(new String[0]);
	}

	private static boolean isSeparator(char c, char[] separators) {
		if (separators == null || separators.length == 0) return isWhiteSpace(c);
		for (char sep : separators) {
			if (sep == c) return true;
		}
		return false;
	}

	static boolean isWhiteSpace(char c) {
		return c >= '\t' && c <= '\r' || c == '\u0085' || Character.isSpaceChar(c);
	}

	// Composite formatting: {n} items, {{ and }} for literal braces
	public static String Format(String format, Object arg0) {
		return format(format, new Object[] { arg0 });
	}

	public static String Format(String format, Object arg0, Object arg1) {
		return format(format, new Object[] { arg0, arg1 });
	}

	public static String Format(String format, Object arg0, Object arg1, Object arg2) {
		return format(format, new Object[] { arg0, arg1, arg2 });
	}

	private static String format(String format, Object[] args) {
		StringBuilder sb = new StringBuilder();
		int n = format.length();
		for (int i = 0; i < n; i++) {
			char c = format.charAt(i);
			if (c == '{' && i + 1 < n && format.charAt(i + 1) == '{' || c == '}' && i + 1 < n && format.charAt(i + 1) == '}') {
				sb.append(c);
				i++;
			} else if (c == '{') {
				int end = format.indexOf('}', i);
				String item = end < 0 ? "" : format.substring(i + 1, end);
				// This stub accepts only a bare index; .NET also takes an alignment and a format
				// string, as in {0,5:N2}, which this stub rejects as a bad format.
				if (!item.matches("\\s*\\d+\\s*") || Integer.parseInt(item.trim()) >= args.length)
					throw new IllegalArgumentException("Input string was not in a correct format.");
				sb.append(Conversions.ToString(args[Integer.parseInt(item.trim())]));
				i = end;
			} else if (c == '}') {
				throw new IllegalArgumentException("Input string was not in a correct format.");
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	// Trims white space (as Char.IsWhiteSpace) from both ends
	public static String Trim(String s) {
		int start = 0, end = s.length();
		while (start < end && isWhiteSpace(s.charAt(start))) start++;
		while (end > start && isWhiteSpace(s.charAt(end - 1))) end--;
		return s.substring(start, end);
	}

	public static String ToLower(String s) {
		// Lowercases with invariant rules here, where .NET's ToLower() uses the current culture.
		return s.toLowerCase(java.util.Locale.ROOT);
	}

	public static boolean StartsWith(String s, String value) {
		// Compares ordinally here, where .NET's StartsWith(string) compares by the current
		// culture.
		return s.startsWith(value);
	}

	// comparisonType is a System.StringComparison value: the odd ones ignore case
	public static boolean EndsWith(String s, String value, int comparisonType) {
		if (value == null) throw new NullPointerException("value");
		return s.regionMatches(comparisonType % 2 == 1, s.length() - value.length(), value, 0, value.length());
	}

	public static boolean Contains(String s, String value) {
		if (value == null) throw new NullPointerException("value");
		return s.contains(value);
	}

	// Ordinal equality, null-safe
	public static boolean Equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static String Join(String separator, String[] values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0 && separator != null) sb.append(separator);
			if (values[i] != null) sb.append(values[i]);
		}
		return sb.toString();
	}

	// A (string) cast: null stays null, any other type throws
	public static String StringCastClass(Object o) {
		return (String) o;
	}

	public static char[] ToCharArray(String s) {
		return s.toCharArray();
	}
}
