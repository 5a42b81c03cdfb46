// Stand-in for the .NET runtime: Microsoft.VisualBasic.Information.
package Microsoft.VisualBasic;

public final class Information {
	private Information() {
	}

	// True when the reference is Nothing
	public static boolean IsNothing(Object o) {
		return o == null;
	}
}
