// Stand-in for the .NET runtime: System.ComponentModel.DesignerCategoryAttribute.
package system.ComponentModel;

/**
 * Derives from Object, not from System.Attribute as in .NET.
 */
public class DesignerCategoryAttribute extends system.Object {
    private final String category;

    public DesignerCategoryAttribute(String category) {
        this.category = category;
    }

    public String get_Category() {
        return category;
    }
}
