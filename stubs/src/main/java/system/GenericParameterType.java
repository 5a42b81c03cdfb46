// Stand-in for the .NET runtime: a generic parameter in type metadata (never filled in by the converted code).
package system;

public class GenericParameterType {
}
