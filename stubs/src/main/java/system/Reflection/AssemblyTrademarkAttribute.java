// Stand-in for the .NET runtime: System.Reflection.AssemblyTrademarkAttribute.
package system.Reflection;

/**
 * Derives from Object here, not Attribute as in .NET.
 */
public class AssemblyTrademarkAttribute extends system.Object {
    private final String trademark;

    public AssemblyTrademarkAttribute(String trademark) {
        this.trademark = trademark;
    }

    public String get_Trademark() {
        return trademark;
    }
}
