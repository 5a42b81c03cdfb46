// Stand-in for the .NET runtime: System.Runtime.J2EE.RemotingHelper; remote proxy activation is never enabled here.
package system.Runtime.J2EE;

import system.Reflection.ConstructorInfo;
import system.Type;

public class RemotingHelper {
	public static boolean IsProxyActivationEnabled(Type type) {
		return false;
	}

	// with no remoting, the "proxy" is the object the constructor makes
	public static Object CreateTransparentProxy(ConstructorInfo ctor, Object[] args) {
		return ctor.Invoke(args);
	}
}
