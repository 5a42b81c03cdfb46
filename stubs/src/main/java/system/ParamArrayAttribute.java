// Stand-in for the .NET runtime: System.ParamArrayAttribute.
package system;

public class ParamArrayAttribute extends Object {
}
