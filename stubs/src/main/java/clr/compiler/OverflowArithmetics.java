// Stand-in for the .NET runtime: checked Int32 arithmetic, throwing OverflowException.
package clr.compiler;

import system.OverflowException;

public class OverflowArithmetics {
    public static int add(int a, int b) {
        int r = a + b;
        if (((a ^ r) & (b ^ r)) < 0) throw new OverflowException();
        return r;
    }

    public static int sub(int a, int b) {
        int r = a - b;
        if (((a ^ b) & (a ^ r)) < 0) throw new OverflowException();
        return r;
    }
}
