// Stand-in for the .NET runtime: resolves the CLR name of a constructed generic type.
package clr.compiler;

import system.Type;

public class GenericHelper {
    /** The type standing for the name (generic arguments dropped); System.Object when none does. */
    public static Type GetResolvableType(String clrName, TypeInfo owner, int index) {
        Type type = Type.GetType(clrName, false);
        return type != null ? type : Type.GetType("System.Object", true);
    }
}
