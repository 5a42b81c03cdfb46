// Stand-in for the .NET runtime: Microsoft.VisualBasic.CompilerServices.Operators (VB comparison and logic on Object values).
package Microsoft.VisualBasic.CompilerServices;

import system.ClrBoolean;

public final class Operators {
	private Operators() {
	}

	// VB string comparison: Nothing equals ""; textCompare ignores case; gives -1, 0 or 1
	public static int CompareString(String left, String right, boolean textCompare) {
		String a = left == null ? "" : left, b = right == null ? "" : right;
		return Integer.signum(textCompare ? a.compareToIgnoreCase(b) : a.compareTo(b));
	}

	public static boolean ConditionalCompareObjectEqual(Object left, Object right, boolean textCompare) {
		return compareObject(left, right, textCompare) == 0;
	}

	// Left <> Right, as a boxed Boolean
	public static Object CompareObjectNotEqual(Object left, Object right, boolean textCompare) {
		return new ClrBoolean(compareObject(left, right, textCompare) != 0);
	}

	// VB And on Object values: logical for two Booleans, bitwise on whole numbers otherwise (True is -1)
	public static Object AndObject(Object left, Object right) {
		Object a = Conversions.unbox(left), b = Conversions.unbox(right);
		if ((a == null || a instanceof Boolean) && (b == null || b instanceof Boolean))
			return new ClrBoolean(Boolean.TRUE.equals(a) && Boolean.TRUE.equals(b));
		return Math.round(toDouble(a)) & Math.round(toDouble(b));
	}

	// VB comparison of two Object values: Nothing takes the other side's default; two strings compare as text;
	// a Boolean against a Boolean or a string compares as Booleans; anything else compares as numbers
	private static int compareObject(Object left, Object right, boolean textCompare) {
		Object a = Conversions.unbox(left), b = Conversions.unbox(right);
		if (a == null) a = defaultLike(b);
		if (b == null) b = defaultLike(a);
		if (a == null) return 0;
		if (isText(a) && isText(b)) return CompareString(a.toString(), b.toString(), textCompare);
		if ((a instanceof Boolean || b instanceof Boolean) && (a instanceof Boolean || isText(a)) && (b instanceof Boolean || isText(b))) {
			a = Conversions.ToBoolean(a);
			b = Conversions.ToBoolean(b);
		}
		double x = toDouble(a), y = toDouble(b);
		return x < y ? -1 : x > y ? 1 : 0;
	}

	private static boolean isText(Object o) {
		return o instanceof String || o instanceof Character;
	}

	private static Object defaultLike(Object o) {
		return o == null ? null : isText(o) ? "" : o instanceof Boolean ? (Object) Boolean.FALSE : (Object) 0;
	}

	private static double toDouble(Object o) {
		if (o == null) return 0;
		if (o instanceof Boolean) return (Boolean) o ? -1 : 0;
		if (o instanceof Number) return ((Number) o).doubleValue();
		if (isText(o)) return Conversions.ToDouble(o.toString());
		throw new ClassCastException("Operator is not defined for type '" + o.getClass().getSimpleName() + "'.");
	}
}
