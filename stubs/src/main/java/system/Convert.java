// Stand-in for the .NET runtime: System.Convert.
package system;

public class Convert {
    /**
     * Convert.ToInt32(value, fromBase): base 2, 8, 10 or 16; null gives 0. In base 16 a "0x" prefix is
     * allowed; outside base 10 the digits are the 32 bits, so "FFFFFFFF" is -1.
     */
    public static int ToInt32(String value, int fromBase) {
        if (fromBase != 2 && fromBase != 8 && fromBase != 10 && fromBase != 16) throw new IllegalArgumentException("Invalid Base.");
        if (value == null) return 0;
        if (fromBase == 10) return Integer.parseInt(value);
        String s = fromBase == 16 && (value.startsWith("0x") || value.startsWith("0X")) ? value.substring(2) : value;
        if (s.startsWith("-") || s.startsWith("+")) throw new IllegalArgumentException("String cannot contain a minus sign if the base is not 10.");
        long n = Long.parseLong(s, fromBase);
        if (n > 0xFFFFFFFFL) throw new OverflowException();
        return (int) n;
    }
}
