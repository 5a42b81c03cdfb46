// Stand-in for the .NET runtime: System.ValueType; converted value types copy their state through __Copy__.
package system;

public abstract class ValueType extends Object {
    public abstract void __Copy__(java.lang.Object source);
}
