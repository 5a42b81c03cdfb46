// Stand-in for the .NET runtime: System.Runtime.CompilerServices.CompilerGeneratedAttribute.
package system.Runtime.CompilerServices;

public class CompilerGeneratedAttribute extends system.Object {
}
