// Stand-in for the .NET runtime: System.Threading.WaitCallback, a delegate whose converted subclasses implement Invoke.
package system.Threading;

import clr.compiler.ITypeable;
import system.Reflection.MethodInfo;

public abstract class WaitCallback extends system.Object {
    /** The next delegate of a combined delegate, invoked first; null when there is none. */
    protected WaitCallback _next;
    protected final Object _target;
    protected final MethodInfo _method;

    public WaitCallback(ITypeable typeable) {
        super(typeable);
        _target = null;
        _method = null;
    }

    public WaitCallback(Object target, MethodInfo method) {
        _target = target;
        _method = method;
    }

    public abstract void Invoke(Object state);
}
