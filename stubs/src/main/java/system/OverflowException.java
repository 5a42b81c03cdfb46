// Stand-in for the .NET runtime: System.OverflowException, unchecked.
package system;

public class OverflowException extends ArithmeticException {
    public OverflowException() {
        super("Arithmetic operation resulted in an overflow.");
    }
}
