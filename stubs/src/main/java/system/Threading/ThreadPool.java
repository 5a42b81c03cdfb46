// Stand-in for the .NET runtime: System.Threading.ThreadPool over an executor of daemon threads.
package system.Threading;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        java.lang.Thread t = new java.lang.Thread(r, "ThreadPool worker");
        t.setDaemon(true);
        return t;
    });

    /** Runs callBack.Invoke(state) on a pool thread. */
    public static boolean QueueUserWorkItem(WaitCallback callBack, Object state) {
        Objects.requireNonNull(callBack, "callBack");
        pool.execute(() -> callBack.Invoke(state));
        return true;
    }
}
