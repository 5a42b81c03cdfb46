// Stand-in for the .NET runtime: System.Reflection.MethodInfo, a method named by its signature in a type.
package system.Reflection;

import system.Type;

public class MethodInfo {
    private final String signature;
    private final Type declaringType;

    private MethodInfo(String signature, Type declaringType) {
        this.signature = signature;
        this.declaringType = declaringType;
    }

    /** signature: e.g. "_Lambda$__3(System.Object;)". */
    public static MethodInfo CreateMethodInfo(String signature, Type declaringType) {
        return new MethodInfo(signature, declaringType);
    }
}
