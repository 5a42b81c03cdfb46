// Stand-in for the .NET runtime: System.IDisposable.
package system;

public interface IDisposable {
    void Dispose();
}
