// Stand-in for the .NET runtime: System.Runtime.CompilerServices.CompilationRelaxationsAttribute.
package system.Runtime.CompilerServices;

public class CompilationRelaxationsAttribute extends system.Object {
    private final int relaxations;

    /** The second argument is not used. */
    public CompilationRelaxationsAttribute(int relaxations, Object unused) {
        this.relaxations = relaxations;
    }

    public int get_CompilationRelaxations() {
        return relaxations;
    }
}
