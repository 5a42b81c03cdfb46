// Stand-in for the .NET runtime: System.Byte[].
package system;

public class ClrUInt8Array {
    public final byte[] Value;

    public ClrUInt8Array(int length) {
        Value = new byte[length];
    }
}
