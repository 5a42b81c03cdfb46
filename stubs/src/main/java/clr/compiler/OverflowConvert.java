// Stand-in for the .NET runtime: checked conversion of a Double to Int32 (truncating, as conv.ovf.i4).
package clr.compiler;

import system.OverflowException;

public class OverflowConvert {
    public static int signed_to_i4(double value) {
        if (!(value > -2147483649.0 && value < 2147483648.0)) throw new OverflowException();
        return (int) value;
    }
}
