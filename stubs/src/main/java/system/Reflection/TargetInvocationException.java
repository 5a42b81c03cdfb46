// Stand-in for the .NET runtime: System.Reflection.TargetInvocationException, wrapping the exception raised.
package system.Reflection;

public class TargetInvocationException extends RuntimeException {
    public TargetInvocationException(Throwable inner) {
        this("Exception has been thrown by the target of an invocation.", inner);
    }

    public TargetInvocationException(String message, Throwable inner) {
        super(message, inner);
    }
}
