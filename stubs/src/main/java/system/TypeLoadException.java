// Stand-in for the .NET runtime: System.TypeLoadException.
package system;

public class TypeLoadException extends RuntimeException {
    public TypeLoadException(String message) {
        super(message);
    }
}
