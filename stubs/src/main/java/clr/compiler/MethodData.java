// Stand-in for the .NET runtime: one method (or constructor) a TypeInfo describes.
package clr.compiler;

import system.Reflection.ParameterInfo;

public class MethodData {
    public final String Name;
    public final int Attributes;
    /** Name of the __Attrib method giving the custom attributes, or null. */
    public final Object CustomAttributes;
    /** Name prefix (or list) of the __Attrib methods giving parameter attributes, or null. */
    public final Object ParameterAttributes;
    /** Element 0 is the return value (null for void and constructors). */
    public final ParameterInfo[] Parameters;

    public MethodData(String name, int attributes, Object customAttributes, Object parameterAttributes, ParameterInfo[] parameters) {
        Name = name;
        Attributes = attributes;
        CustomAttributes = customAttributes;
        ParameterAttributes = parameterAttributes;
        Parameters = parameters;
    }
}
