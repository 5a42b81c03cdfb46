// Stand-in for the .NET runtime: System.DateTime over java.time.LocalDateTime.
package system;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.TextStyle;
import java.util.Locale;

public class DateTime {
    private LocalDateTime value;

    /** DateTime.MinValue: 0001-01-01 00:00:00. */
    public DateTime() {
        this(LocalDateTime.of(1, 1, 1, 0, 0));
    }

    public DateTime(LocalDateTime value) {
        this.value = value;
    }

    public LocalDateTime get_Value() {
        return value;
    }

    /** Fills this DateTime in place, as an out parameter. */
    public void set_Value(LocalDateTime value) {
        this.value = value;
    }

    /** This time less the other one. */
    public TimeSpan Subtract(DateTime other) {
        return new TimeSpan(Duration.between(other.value, value));
    }

    /**
     * Custom format, invariant culture: y, M, d, H, h, m, s, f, F, t runs (MMM/dddd give English
     * names), '...' and "..." literals, \x escapes, and % before a single specifier.
     */
    public String ToString(String format) {
        // .NET reads a one-letter format such as "d" as a standard pattern like the short date,
        // but here it is always taken as custom specifiers.
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            int n = 1;
            if (c == '\'' || c == '"') {
                int end = format.indexOf(c, i + 1);
                if (end < 0) throw new NumberFormatException("Cannot find a matching quote character.");
                sb.append(format, i + 1, end);
                i = end + 1;
                continue;
            }
            if (c == '\\' && i + 1 < format.length()) {
                sb.append(format.charAt(i + 1));
                i += 2;
                continue;
            }
            while (i + n < format.length() && format.charAt(i + n) == c) n++;
            i += n;
            switch (c) {
                case 'y': sb.append(n <= 2 ? pad(value.getYear() % 100, n) : pad(value.getYear(), n)); break;
                case 'M': sb.append(n <= 2 ? pad(value.getMonthValue(), n) : value.getMonth().getDisplayName(n == 3 ? TextStyle.SHORT : TextStyle.FULL, Locale.ENGLISH)); break;
                case 'd': sb.append(n <= 2 ? pad(value.getDayOfMonth(), n) : value.getDayOfWeek().getDisplayName(n == 3 ? TextStyle.SHORT : TextStyle.FULL, Locale.ENGLISH)); break;
                case 'H': sb.append(pad(value.getHour(), java.lang.Math.min(n, 2))); break;
                case 'h': sb.append(pad((value.getHour() + 11) % 12 + 1, java.lang.Math.min(n, 2))); break;
                case 'm': sb.append(pad(value.getMinute(), java.lang.Math.min(n, 2))); break;
                case 's': sb.append(pad(value.getSecond(), java.lang.Math.min(n, 2))); break;
                case 'f': case 'F': {
                    // .NET throws FormatException for more than seven f or F letters, while this
                    // stub cuts the run to seven digits.
                    String digits = pad(value.getNano() / 100, 7).substring(0, java.lang.Math.min(n, 7));
                    if (c == 'F') digits = digits.replaceAll("0+$", "");
                    if (digits.isEmpty() && sb.length() > 0 && sb.charAt(sb.length() - 1) == '.') sb.setLength(sb.length() - 1);
                    sb.append(digits);
                    break;
                }
                case 't': sb.append((value.getHour() < 12 ? "AM" : "PM").substring(0, java.lang.Math.min(n, 2))); break;
                case '%': break;
                // Letters that mean something in .NET, such as z, K or g, are copied here as
                // literal text.
                default: sb.append(String.valueOf(c).repeat(n));
            }
        }
        return sb.toString();
    }

    private static String pad(int v, int digits) {
        String s = Integer.toString(v);
        return "0".repeat(java.lang.Math.max(0, digits - s.length())) + s;
    }
}
