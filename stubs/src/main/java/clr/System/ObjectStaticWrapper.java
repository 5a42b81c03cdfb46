// Stand-in for the .NET runtime: the System.Object members called on any object.
package clr.System;

public final class ObjectStaticWrapper {
	private ObjectStaticWrapper() {
	}

	// Object.ToString(); a null receiver throws as in .NET
	public static String toString(Object o) {
		return o.toString();
	}

	// Object.GetHashCode()
	public static int hashCode(Object o) {
		return o.hashCode();
	}
}
