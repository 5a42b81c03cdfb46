// Stand-in for the .NET runtime: Microsoft.VisualBasic.CompilerServices.NewLateBinding, over java reflection.
package Microsoft.VisualBasic.CompilerServices;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import system.Type;

public final class NewLateBinding {
	private NewLateBinding() {
	}

	// Reads the property (getter get_<Name>, found case-insensitively as VB does) or calls the method of that name
	public static Object LateGet(Object instance, Type type, String memberName, Object[] args, String[] argumentNames, Type[] typeArguments, boolean[] copyBack) {
		int n = args == null ? 0 : args.length;
		for (String name : new String[] { "get_" + memberName, memberName }) {
			for (Method m : instance.getClass().getMethods()) {
				if (m.getName().equalsIgnoreCase(name) && m.getParameterCount() == n) {
					try {
						return m.invoke(instance, args == null ? new Object[0] : args);
					} catch (InvocationTargetException e) {
						if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
						if (e.getCause() instanceof Error) throw (Error) e.getCause();
						throw new RuntimeException(e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		throw new IllegalArgumentException("Public member '" + memberName + "' on type '" + instance.getClass().getSimpleName() + "' not found.");
	}
}
