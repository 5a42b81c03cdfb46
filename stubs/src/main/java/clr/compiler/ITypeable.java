// Stand-in for the .NET runtime: marker for the constructors that skip field initialisation.
package clr.compiler;

public interface ITypeable {
}
