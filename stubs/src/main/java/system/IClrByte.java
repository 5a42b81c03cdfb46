// Stand-in for the .NET runtime: a byte-sized value (Boolean: 0 is false) held by reference.
package system;

public interface IClrByte {
    byte getValue();

    void setValue(byte value);
}
