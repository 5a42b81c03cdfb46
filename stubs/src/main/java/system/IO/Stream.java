// Stand-in for the .NET runtime: System.IO.Stream, as an in-memory stream (MemoryStream) over a byte array.
package system.IO;

/** A readable in-memory stream; it can be read again from the start after set_Position(0). */
public class Stream extends java.io.ByteArrayInputStream
{
    public Stream(byte[] aBytes)
    {
        super(aBytes);
    }

    /** Moves the read position (0 rewinds). */
    public void set_Position(long lPosition)
    {
        pos = (int) Math.min(lPosition, count);
    }
}
