// Stand-in for the .NET runtime: Microsoft.VisualBasic.CompilerServices.Versioned.
package Microsoft.VisualBasic.CompilerServices;

public final class Versioned {
	private Versioned() {
	}

	// VB IsNumeric: numbers and Booleans, and text that reads as a number
	public static boolean IsNumeric(Object o) {
		o = Conversions.unbox(o);
		if (o instanceof Number || o instanceof Boolean) return true;
		return o instanceof String && Conversions.parseNumber((String) o) != null;
	}
}
