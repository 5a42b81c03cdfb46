// Stand-in for the .NET runtime: System.Exception construction and members, over RuntimeException.
package clr.System;

public final class ExceptionStaticWrapper {
	private ExceptionStaticWrapper() {
	}

	// new Exception(message)
	public static RuntimeException ExceptionCtor(String message) {
		return new RuntimeException(message);
	}

	// Marks the exception as thrown and hands it back for the throw statement
	public static <T extends Throwable> T SetThrowed(T ex) {
		return ex;
	}

	// Exception.Message, never null as in .NET
	public static String getMessage(Throwable ex) {
		return ex.getMessage() != null ? ex.getMessage() : "Exception of type '" + ex.getClass().getName() + "' was thrown.";
	}
}
