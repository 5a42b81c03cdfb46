// Stand-in for the .NET runtime: a Double held by reference.
package system;

public interface IClrDouble {
    double getValue();
}
