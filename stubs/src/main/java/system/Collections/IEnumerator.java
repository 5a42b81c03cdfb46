// Stand-in for the .NET runtime: System.Collections.IEnumerator.
package system.Collections;

public interface IEnumerator {
	// Advances to the next item; false after the last one
	boolean MoveNext();

	// The item at the current position
	java.lang.Object get_Current();
}
