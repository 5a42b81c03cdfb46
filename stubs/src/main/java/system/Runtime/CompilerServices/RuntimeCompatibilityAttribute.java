// Stand-in for the .NET runtime: System.Runtime.CompilerServices.RuntimeCompatibilityAttribute.
package system.Runtime.CompilerServices;

/**
 * Derives from Object here, not Attribute as in .NET.
 */
public class RuntimeCompatibilityAttribute extends system.Object {
    private boolean wrapNonExceptionThrows;

    public boolean get_WrapNonExceptionThrows() {
        return wrapNonExceptionThrows;
    }

    public void set_WrapNonExceptionThrows(boolean value) {
        wrapNonExceptionThrows = value;
    }
}
