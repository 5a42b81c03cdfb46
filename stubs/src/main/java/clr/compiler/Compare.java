// Stand-in for the .NET runtime: integer equality as converted comparisons use it.
package clr.compiler;

public class Compare {
    public static boolean cmp(int a, int b) {
        return a == b;
    }
}
