// Stand-in for the .NET runtime: an Int32 held by reference (ByRef / boxed), with Int32.ToString.
package system;

public class ClrInt32 {
    private int value;

    public ClrInt32() {
    }

    public ClrInt32(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public static String Static$$$toString(int n) {
        return Integer.toString(n);
    }

    /** Int32.ToString(format) for the standard formats X/x (hex), D/d (decimal) and G, each with an optional digit count. */
    public static String Static$$$ToString(int n, String format) {
        if (format == null || format.isEmpty()) return Integer.toString(n);
        char kind = format.charAt(0);
        int digits = format.length() > 1 ? Integer.parseInt(format.substring(1)) : 0;
        switch (kind) {
            case 'X': return pad(Integer.toHexString(n).toUpperCase(), digits);
            case 'x': return pad(Integer.toHexString(n), digits);
            case 'D': case 'd': return (n < 0 ? "-" : "") + pad(Long.toString(java.lang.Math.abs((long) n)), digits);
            case 'G': case 'g': return Integer.toString(n);
        }
        throw new NumberFormatException("Format specifier was invalid.");
    }

    private static String pad(String s, int digits) {
        return "0".repeat(java.lang.Math.max(0, digits - s.length())) + s;
    }

    @Override
    public String toString() {
        return Integer.toString(getValue());
    }

    /** Int32.GetHashCode is the value itself. */
    @Override
    public int hashCode() {
        return getValue();
    }

    @Override
    public boolean equals(java.lang.Object o) {
        return o instanceof ClrInt32 && ((ClrInt32) o).getValue() == getValue();
    }
}
