// Stand-in for the .NET runtime: System.InvalidOperationException.
package system;

public class InvalidOperationException extends IllegalStateException {
    public InvalidOperationException(String message) {
        super(message);
    }
}
