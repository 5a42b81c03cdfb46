// Stand-in for the .NET runtime: System.Threading.Thread over java.lang.Thread.
package system.Threading;

public class Thread {
    private final java.lang.Thread thread;

    private Thread(java.lang.Thread thread) {
        this.thread = thread;
    }

    public static Thread get_CurrentThread() {
        // Each call makes a new wrapper, where .NET gives the same Thread object.
        return new Thread(java.lang.Thread.currentThread());
    }

    public int get_ManagedThreadId() {
        return (int) thread.getId();
    }
}
