// Stand-in for the .NET runtime: System.Diagnostics.DebuggerStepThroughAttribute.
package system.Diagnostics;

public class DebuggerStepThroughAttribute extends system.Object {
}
