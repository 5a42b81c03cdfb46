// Stand-in for the .NET runtime: Microsoft.VisualBasic.Interaction.
package Microsoft.VisualBasic;

public final class Interaction {
	private Interaction() {
	}

	// Both parts are evaluated by the caller; the condition picks one
	public static Object IIf(boolean expression, Object truePart, Object falsePart) {
		return expression ? truePart : falsePart;
	}
}
