// Stand-in for the .NET runtime: System.Runtime.CompilerServices.RuntimeHelpers.
package system.Runtime.CompilerServices;

public class RuntimeHelpers {
    /** A boxed value type would be copied; the boxes here are references, so the object itself. */
    public static Object GetObjectValue(Object o) {
        return o;
    }
}
