// Stand-in for the .NET runtime: Microsoft.VisualBasic.CompilerServices.ProjectData (the VB Err state).
package Microsoft.VisualBasic.CompilerServices;

public final class ProjectData {
	// The last error caught on each thread, as VB's Err object holds it
	private static final ThreadLocal<Throwable> lastError = new ThreadLocal<>();

	private ProjectData() {
	}

	public static void SetProjectError(Throwable ex) {
		lastError.set(ex);
	}

	public static void ClearProjectError() {
		lastError.remove();
	}
}
