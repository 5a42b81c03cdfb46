// Stand-in for the .NET runtime: System.Collections.Generic.IEnumerator<T>.
package system.Collections.Generic;

import system.IDisposable;
import system.Collections.IEnumerator;

public interface IEnumerator_1 extends IEnumerator, IDisposable {
	// IEnumerator<T>.Current
	java.lang.Object get_Current$LSystem_Object$$$T$$IEnumerator_1$$();
}
