// Stand-in for the .NET runtime: a Boolean held by reference (ByRef / out), 0 being false.
package system;

public class ClrBoolean implements IClrByte {
    private byte value;

    public ClrBoolean(boolean value) {
        this.value = (byte) (value ? 1 : 0);
    }

    public byte getValue() {
        return value;
    }

    public void setValue(byte value) {
        this.value = value;
    }

    /** Boolean.TryParse: "True" or "False" in any case, white space around allowed; result false otherwise. */
    public static boolean TryParse(String s, ClrBoolean result) {
        String t = s == null ? "" : s.trim();
        boolean isTrue = t.equalsIgnoreCase("True");
        result.setValue((byte) (isTrue ? 1 : 0));
        return isTrue || t.equalsIgnoreCase("False");
    }

    @Override
    public String toString() {
        return getValue() != 0 ? "True" : "False";
    }
}
