// Stand-in for the .NET runtime: base of the class describing an assembly (name, version, references, attributes).
package clr.compiler;

import system.ClrUInt8Array;
import system.Type;

public abstract class ConvertedAssembly {
    public abstract Object[] GetCustomAttribs(Type filterType, boolean inherited);

    public abstract String GetSimpleName();

    public abstract String[] GetRefAsmStr();

    public abstract String GetVersionStr();

    public abstract String GetCultureStr();

    public abstract int GetHashAlgorithm();

    public abstract ClrUInt8Array GetPublicKey();
}
