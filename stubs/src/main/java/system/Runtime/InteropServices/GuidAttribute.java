// Stand-in for the .NET runtime: System.Runtime.InteropServices.GuidAttribute.
package system.Runtime.InteropServices;

/**
 * Derives from Object here, not Attribute as in .NET.
 */
public class GuidAttribute extends system.Object {
    private final String value;

    public GuidAttribute(String value) {
        this.value = value;
    }

    public String get_Value() {
        return value;
    }
}
