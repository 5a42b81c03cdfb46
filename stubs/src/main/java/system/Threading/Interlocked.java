// Stand-in for the .NET runtime: System.Threading.Interlocked.
package system.Threading;

import system.ClrInt32;

public class Interlocked {
    /** Adds 1 (wrapping at Int32.MaxValue) as one step for all threads; returns the new value. */
    public static synchronized int Increment(ClrInt32 location) {
        int value = location.getValue() + 1;
        location.setValue(value);
        return value;
    }
}
