// Stand-in for the .NET runtime: System.Xml.XmlConvert (name encoding and date text).
package system.Xml;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Pattern;

import system.DateTime;

public final class XmlConvert {
	// An underscore that would read as an escape itself, so it is escaped too
	private static final Pattern ESCAPE_LIKE = Pattern.compile("_[Xx]([0-9a-fA-F]{4}|[0-9a-fA-F]{8})_");

	private XmlConvert() {
	}

	// Makes a valid XML name: characters not allowed are written _xHHHH_ (':' is allowed)
	public static String EncodeName(String name) {
		return encode(name, true);
	}

	// As EncodeName, but ':' is escaped too
	public static String EncodeLocalName(String name) {
		return encode(name, false);
	}

	private static String encode(String name, boolean bColonAllowed) {
		if (name == null || name.isEmpty()) return name;
		StringBuilder sb = new StringBuilder();
		java.util.regex.Matcher m = ESCAPE_LIKE.matcher(name);
		for (int i = 0; i < name.length();) {
			int cp = name.codePointAt(i);
			boolean bFirst = i == 0;
			boolean bOk = cp == ':' ? bColonAllowed : Character.isLetter(cp) || cp == '_'
					|| !bFirst && (Character.isDigit(cp) || cp == '.' || cp == '-' || cp == 0xB7 || isNameMark(cp));
			if (cp == '_' && m.find(i) && m.start() == i) bOk = false;
			if (bOk) sb.appendCodePoint(cp);
			else sb.append(cp > 0xFFFF ? String.format("_x%08X_", cp) : String.format("_x%04X_", cp));
			i += Character.charCount(cp);
		}
		return sb.toString();
	}

	private static boolean isNameMark(int cp) {
		int t = Character.getType(cp);
		return t == Character.NON_SPACING_MARK || t == Character.COMBINING_SPACING_MARK || t == Character.ENCLOSING_MARK
				|| t == Character.MODIFIER_LETTER || t == Character.LETTER_NUMBER || t == Character.CONNECTOR_PUNCTUATION;
	}

	// The date as the .NET custom format gives it
	public static String ToString(DateTime value, String format) {
		return value.ToString(format);
	}

	// The date in the XML Schema form of an XmlDateTimeSerializationMode:
	// 0 Local (with the local offset), 1 Utc (turned into UTC, "Z"), 2 Unspecified (no zone), 3 RoundtripKind (local)
	public static String ToString(DateTime value, int mode) {
		LocalDateTime t = value.get_Value();
		ZonedDateTime local = t.atZone(ZoneId.systemDefault());
		if (mode == 1) t = local.withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime();
		String text = t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
		String fraction = String.format("%07d", t.getNano() / 100).replaceAll("0+$", "");
		if (!fraction.isEmpty()) text += "." + fraction;
		if (mode == 1) return text + "Z";
		return mode == 2 ? text : text + local.format(DateTimeFormatter.ofPattern("xxx"));
	}
}
