// Stand-in for the .NET runtime: Microsoft.VisualBasic.CompilerServices.Conversions (VB conversion rules, invariant culture).
package Microsoft.VisualBasic.CompilerServices;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAccessor;
import java.util.Locale;

import system.ClrBoolean;
import system.ClrDouble;
import system.ClrInt32;
import system.DateTime;
import system.IClrDouble;
import system.OverflowException;

public final class Conversions {
	private static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("M/d/yyyy[ h:mm[:ss] a][ H:mm[:ss]]", Locale.US);

	private Conversions() {
	}

	// The plain value inside the runtime's boxes (ClrBoolean, ClrInt32, ClrDouble)
	static Object unbox(Object o) {
		if (o instanceof ClrBoolean) return ((ClrBoolean) o).getValue() != 0;
		if (o instanceof ClrInt32) return ((ClrInt32) o).getValue();
		if (o instanceof IClrDouble) return ((IClrDouble) o).getValue();
		return o;
	}

	// The number the text holds, or null when it holds none
	static Double parseNumber(String s) {
		ClrDouble d = new ClrDouble();
		return ClrDouble.TryParse(s, d) ? d.getValue() : null;
	}

	private static ClassCastException invalid(Object value, String toType) {
		String from = value instanceof String ? "string \"" + value + "\"" : "type '" + value.getClass().getSimpleName() + "'";
		return new ClassCastException("Conversion from " + from + " to type '" + toType + "' is not valid.");
	}

	// CBool: Nothing is False; "True"/"False" in any case; numbers are True unless zero
	public static boolean ToBoolean(Object value) {
		Object o = unbox(value);
		if (o == null) return false;
		if (o instanceof Boolean) return (Boolean) o;
		if (o instanceof Number) return ((Number) o).doubleValue() != 0;
		if (o instanceof String) {
			String t = ((String) o).trim();
			if (t.equalsIgnoreCase("True")) return true;
			if (t.equalsIgnoreCase("False")) return false;
			Double d = parseNumber(t);
			if (d != null) return d != 0;
		}
		throw invalid(o, "Boolean");
	}

	public static double ToDouble(String value) {
		Double d = parseNumber(value);
		if (d == null) throw invalid(value == null ? "" : value, "Double");
		return d;
	}

	// CInt: rounds half to even, and overflows outside the Int32 range
	public static int ToInteger(String value) {
		double d = Math.rint(ToDouble(value));
		if (d < Integer.MIN_VALUE || d > Integer.MAX_VALUE) throw new OverflowException();
		return (int) d;
	}

	// CDate: ISO forms (a date with 'T' or a space before the time, fractions, an offset or Z, which is turned into local time), or M/d/yyyy
	public static DateTime ToDate(String value) {
		String t = value == null ? "" : value.trim();
		String iso = t.matches("\\d{4}-\\d{2}-\\d{2} .*") ? t.replaceFirst(" ", "T") : t;
		try {
			if (iso.matches(".*T.*([Zz]|[+-]\\d{2}:\\d{2})"))
				return new DateTime(OffsetDateTime.parse(iso).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime());
			if (iso.contains("T")) return new DateTime(LocalDateTime.parse(iso));
			if (iso.matches("\\d{4}-\\d{2}-\\d{2}")) return new DateTime(LocalDate.parse(iso).atStartOfDay());
			TemporalAccessor ta = US_DATE.parseBest(t.toUpperCase(Locale.ROOT), LocalDateTime::from, LocalDate::from);
			return new DateTime(ta instanceof LocalDate ? ((LocalDate) ta).atStartOfDay() : (LocalDateTime) ta);
		} catch (DateTimeParseException e) {
			throw invalid(t, "Date");
		}
	}

	// Double.ToString(), as CStr gives it
	public static String ToString(double value) {
		return new ClrDouble(value).toString();
	}

	public static String ToString(boolean value) {
		return value ? "True" : "False";
	}

	// CStr: Nothing is ""; Booleans and doubles as above; anything else by its own text
	public static String ToString(Object value) {
		Object o = unbox(value);
		if (o == null) return "";
		if (o instanceof Boolean) return ToString((boolean) (Boolean) o);
		if (o instanceof Double || o instanceof Float) return ToString(((Number) o).doubleValue());
		return o.toString();
	}

	public static String ToString$LSystem_String$$$Conversions$I$(int value) {
		return Integer.toString(value);
	}
}
