// Stand-in for the .NET runtime: System.Runtime.Serialization.FormatterServices.
package system.Runtime.Serialization;

import java.io.ObjectOutputStream;

public class FormatterServices {
    /**
     * Raised after an object's fields are written, for its "serialized" callbacks. No converted
     * class declares one, so Java serialization has done all there is to do.
     */
    public static void EndSerializationEvent(Object obj, ObjectOutputStream out, Class<?> cls) {
    }
}
