// Stand-in for the .NET runtime: System.Reflection.AssemblyTitleAttribute.
package system.Reflection;

/**
 * Derives from Object here, not Attribute as in .NET.
 */
public class AssemblyTitleAttribute extends system.Object {
    private final String title;

    public AssemblyTitleAttribute(String title) {
        this.title = title;
    }

    public String get_Title() {
        return title;
    }
}
