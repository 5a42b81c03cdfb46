// Stand-in for the .NET runtime: Microsoft.VisualBasic.CompilerServices.StandardModuleAttribute, which marks a VB module.
package Microsoft.VisualBasic.CompilerServices;

public final class StandardModuleAttribute {
}
