// Stand-in for the .NET runtime: a class that reports its own type, as Object.GetType().
package clr.compiler;

import system.Type;

public interface ITypeableImplementable {
    Type _GetType() throws ClassNotFoundException;
}
