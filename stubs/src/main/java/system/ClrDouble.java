// Stand-in for the .NET runtime: a Double held by reference (ByRef / out), with Double.Parse/TryParse.
package system;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.regex.Pattern;

public class ClrDouble implements IClrDouble {
    /** NumberStyles.Float | AllowThousands in the invariant culture. */
    private static final Pattern NUMBER = Pattern.compile("\\s*[+-]?(\\d[\\d,]*(\\.\\d*)?|\\.\\d+)([eE][+-]?\\d+)?\\s*");
    private double value;

    public ClrDouble() {
    }

    public ClrDouble(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public static double Parse(String s) {
        Double d = parse(s);
        // A null string also lands here as a NumberFormatException, whereas .NET's Double.Parse
        // throws ArgumentNullException for null.
        if (d == null) throw new NumberFormatException("Input string was not in a correct format.");
        return d;
    }

    /** On failure the result is set to 0. */
    public static boolean TryParse(String s, ClrDouble result) {
        Double d = parse(s);
        result.setValue(d == null ? 0 : d);
        return d != null;
    }

    private static Double parse(String s) {
        if (s == null) return null;
        switch (s.trim()) {
            case "NaN": return Double.NaN;
            case "Infinity": return Double.POSITIVE_INFINITY;
            case "-Infinity": return Double.NEGATIVE_INFINITY;
        }
        return NUMBER.matcher(s).matches() ? Double.valueOf(s.trim().replace(",", "")) : null;
    }

    /** Double.ToString(): general format, 15 significant digits, E+XX below 1E-05 and from 1E+15. */
    @Override
    public String toString() {
        double d = getValue();
        if (Double.isNaN(d)) return "NaN";
        if (Double.isInfinite(d)) return d > 0 ? "Infinity" : "-Infinity";
        if (d == 0) return "0";
        BigDecimal b = new BigDecimal(d).round(new MathContext(15)).stripTrailingZeros();
        int exp = b.precision() - b.scale() - 1;
        if (exp > -5 && exp < 15) return b.toPlainString();
        String digits = b.unscaledValue().abs().toString();
        String mantissa = digits.length() > 1 ? digits.charAt(0) + "." + digits.substring(1) : digits;
        return (d < 0 ? "-" : "") + mantissa + (exp < 0 ? "E-" : "E+") + (java.lang.Math.abs(exp) < 10 ? "0" : "") + java.lang.Math.abs(exp);
    }
}
