// Stand-in for the .NET runtime: System.Reflection.ParameterInfo, as type metadata records it.
package system.Reflection;

public class ParameterInfo {
    public final String Name;
    public final String ParameterType;
    public final int Position;
    public final int Attributes;
    public final Object DefaultValue;

    public ParameterInfo(String name, String parameterType, int position, int attributes, Object defaultValue) {
        Name = name;
        ParameterType = parameterType;
        Position = position;
        Attributes = attributes;
        DefaultValue = defaultValue;
    }
}
