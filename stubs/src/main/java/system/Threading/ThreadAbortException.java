// Stand-in for the .NET runtime: System.Threading.ThreadAbortException, thrown to end a request (HttpResponse.End).
package system.Threading;

public class ThreadAbortException extends RuntimeException {
    public ThreadAbortException() {
        super("Thread was being aborted.");
    }
}
