// Stand-in for the .NET runtime: an Int32 held by reference (enums).
package system;

public interface IClrInt {
    int getValue();

    void setValue(int value);

    java.lang.Object GetValue();
}
