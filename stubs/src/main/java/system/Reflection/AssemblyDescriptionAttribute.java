// Stand-in for the .NET runtime: System.Reflection.AssemblyDescriptionAttribute.
package system.Reflection;

/**
 * Derives from Object here, not Attribute as in .NET.
 */
public class AssemblyDescriptionAttribute extends system.Object {
    private final String description;

    public AssemblyDescriptionAttribute(String description) {
        this.description = description;
    }

    public String get_Description() {
        return description;
    }
}
