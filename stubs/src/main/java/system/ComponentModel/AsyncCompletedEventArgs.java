// Stand-in for the .NET runtime: System.ComponentModel.AsyncCompletedEventArgs, the outcome of an asynchronous call.
package system.ComponentModel;

import clr.compiler.ITypeable;
import system.InvalidOperationException;
import system.Reflection.TargetInvocationException;

public class AsyncCompletedEventArgs extends system.Object {
    private Throwable error;
    private boolean cancelled;
    private Object userState;

    public AsyncCompletedEventArgs(Throwable error, boolean cancelled, Object userState) {
        this.error = error;
        this.cancelled = cancelled;
        this.userState = userState;
    }

    public AsyncCompletedEventArgs(ITypeable typeable) {
        super(typeable);
    }

    /** Throws the call's error (wrapped, as the inner exception) or, if it was cancelled, InvalidOperationException. */
    protected void RaiseExceptionIfNecessary() {
        if (error != null)
            throw new TargetInvocationException("An exception occurred during the operation, making the result invalid.  Check InnerException for exception details.", error);
        if (cancelled) throw new InvalidOperationException("Operation has been cancelled.");
    }
}
