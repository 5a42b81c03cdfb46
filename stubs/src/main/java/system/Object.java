// Stand-in for the .NET runtime: System.Object, the base of the converted classes.
package system;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;

public class Object implements ITypeableImplementable {
    public Object() {
    }

    /** The constructor converted code calls when it sets the fields itself. */
    public Object(ITypeable typeable) {
    }

    /** The type of this object's class. */
    public Type _GetType() throws ClassNotFoundException {
        return Type.GetType(getClass().getName(), true);
    }

    /** Value-type fields of a subclass are created here. */
    protected void InitStructFields() {
    }

    /** Value-type fields of a subclass are replaced by copies here. */
    protected void CloneStructFields() {
    }
}
