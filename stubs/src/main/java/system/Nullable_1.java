// Stand-in for the .NET runtime: System.Nullable<T>, a value type that may hold no value.
package system;

public class Nullable_1 extends ValueType {
    private final Type type;
    private boolean hasValue;
    private java.lang.Object value;

    /** No value (.NET default). */
    public Nullable_1(Type type) {
        this.type = type;
    }

    /**
     * Neither null nor a value of another type is refused here, while .NET's Nullable<T> holds
     * only a T.
     */
    public Nullable_1(Type type, java.lang.Object value) {
        this(type);
        this.value = value;
        hasValue = true;
    }

    public boolean get_HasValue() {
        return hasValue;
    }

    public java.lang.Object get_Value() {
        if (!hasValue) throw new InvalidOperationException("Nullable object must have a value.");
        return value;
    }

    public java.lang.Object __Clone__() {
        Nullable_1 copy = new Nullable_1(type);
        copy.__Copy__(this);
        return copy;
    }

    public void __Copy__(java.lang.Object source) {
        Nullable_1 other = (Nullable_1) source;
        hasValue = other.hasValue;
        value = other.value;
    }
}
