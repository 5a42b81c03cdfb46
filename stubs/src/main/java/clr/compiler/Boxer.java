// Stand-in for the .NET runtime: boxes values into the by-reference holders.
package clr.compiler;

import system.ClrBoolean;
import system.ClrDouble;
import system.ClrInt32;
import system.ObjectRefWrapper;

public class Boxer {
    public static ClrBoolean Box(boolean value) {
        return new ClrBoolean(value);
    }

    public static ClrDouble Box(double value) {
        return new ClrDouble(value);
    }

    public static ClrInt32 Box(int value) {
        return new ClrInt32(value);
    }

    public static ObjectRefWrapper Box(Object value) {
        return new ObjectRefWrapper(value);
    }
}
