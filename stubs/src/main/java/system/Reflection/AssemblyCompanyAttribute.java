// Stand-in for the .NET runtime: System.Reflection.AssemblyCompanyAttribute.
package system.Reflection;

/**
 * Derives from Object here, not Attribute as in .NET.
 */
public class AssemblyCompanyAttribute extends system.Object {
    private final String company;

    public AssemblyCompanyAttribute(String company) {
        this.company = company;
    }

    public String get_Company() {
        return company;
    }
}
