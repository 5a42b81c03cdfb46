// Stand-in for the .NET runtime: System.Reflection.AssemblyProductAttribute.
package system.Reflection;

/**
 * Derives from Object here, not Attribute as in .NET.
 */
public class AssemblyProductAttribute extends system.Object {
    private final String product;

    public AssemblyProductAttribute(String product) {
        this.product = product;
    }

    public String get_Product() {
        return product;
    }
}
