// Stand-in for the .NET runtime: System.CodeDom.Compiler.GeneratedCodeAttribute.
package system.CodeDom.Compiler;

/**
 * Derives from Object, not from System.Attribute as in .NET.
 */
public class GeneratedCodeAttribute extends system.Object {
    private final String tool, version;

    public GeneratedCodeAttribute(String tool, String version) {
        this.tool = tool;
        this.version = version;
    }

    public String get_Tool() {
        return tool;
    }

    public String get_Version() {
        return version;
    }
}
