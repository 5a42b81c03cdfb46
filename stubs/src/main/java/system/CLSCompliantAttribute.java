// Stand-in for the .NET runtime: System.CLSCompliantAttribute.
package system;

/**
 * Derives from Object, not from System.Attribute as in .NET.
 */
public class CLSCompliantAttribute extends Object {
    private final boolean isCompliant;

    public CLSCompliantAttribute(boolean isCompliant) {
        this.isCompliant = isCompliant;
    }

    public boolean get_IsCompliant() {
        return isCompliant;
    }
}
