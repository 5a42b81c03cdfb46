// Stand-in for the .NET runtime: System.Math over java.lang.Math.
package system;

public class Math {
    /** Rounds to the nearest integer, halves to the even one (MidpointRounding.ToEven). */
    public static double Round(double a) {
        return java.lang.Math.rint(a);
    }

    public static double Sin(double a) {
        return java.lang.Math.sin(a);
    }

    public static double Min(double a, double b) {
        return java.lang.Math.min(a, b);
    }

    public static double Max(double a, double b) {
        return java.lang.Math.max(a, b);
    }
}
