// Stand-in for the .NET runtime: System.Enum; each converted enum holds its value and implements these.
package system;

public abstract class Enum extends ValueType {
    public abstract void __ZeroInit__();

    public abstract boolean __Equals__(java.lang.Object other);

    public abstract java.lang.Object __Clone__();

    public abstract int __GetHashCode__();

    public abstract java.lang.Object GetValue();
}
