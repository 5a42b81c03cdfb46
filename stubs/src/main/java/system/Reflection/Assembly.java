// Stand-in for the .NET runtime: System.Reflection.Assembly, over the class describing the assembly.
package system.Reflection;

import clr.compiler.ConvertedAssembly;

public class Assembly {
    /** Name, version, references and custom attributes. */
    private final ConvertedAssembly description;

    public Assembly(ConvertedAssembly description) {
        this.description = description;
    }
}
