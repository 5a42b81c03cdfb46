// Stand-in for the .NET runtime: System.Reflection.AssemblyCopyrightAttribute.
package system.Reflection;

/**
 * Derives from Object here, not Attribute as in .NET.
 */
public class AssemblyCopyrightAttribute extends system.Object {
    private final String copyright;

    public AssemblyCopyrightAttribute(String copyright) {
        this.copyright = copyright;
    }

    public String get_Copyright() {
        return copyright;
    }
}
