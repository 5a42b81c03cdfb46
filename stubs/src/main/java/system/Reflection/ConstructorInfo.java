// Stand-in for the .NET runtime: System.Reflection.ConstructorInfo over the Java constructors of a type.
package system.Reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import system.Type;

public class ConstructorInfo {
    private final String signature;
    private final Type declaringType;

    private ConstructorInfo(String signature, Type declaringType) {
        this.signature = signature;
        this.declaringType = declaringType;
    }

    /** signature: e.g. ".ctor(System.String;)". */
    public static ConstructorInfo CreateConstructorInfo(String signature, Type declaringType) {
        return new ConstructorInfo(signature, declaringType);
    }

    /** Creates an instance through the public constructor whose parameters take these arguments. */
    public Object Invoke(Object[] args) {
        // The signature plays no part in the choice: the first public constructor whose parameters
        // take the arguments is used. .NET invokes the constructor the info names, public or not,
        // and unboxes arguments for primitive parameters.
        for (Constructor<?> c : declaringType.GetJavaClass().getConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            boolean fits = types.length == args.length;
            for (int i = 0; fits && i < types.length; i++)
                fits = args[i] == null ? !types[i].isPrimitive() : types[i].isInstance(args[i]);
            if (!fits) continue;
            try {
                return c.newInstance(args);
            } catch (InvocationTargetException e) {
                throw new TargetInvocationException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No constructor " + signature + " of " + declaringType + " takes these arguments.");
    }
}
