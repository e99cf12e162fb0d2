// Stand-in for the Reflection library (anywheresoftware.b4a.agraham.reflection.Reflection): calls methods of Target by name.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {
	public Object Target;

	public Object GetContext(BA ba) {
		return BA.applicationContext;
	}

	/** Calls Target's public method of that name that takes no argument. */
	public Object RunMethod(String method) throws Exception {
		return invoke(Target.getClass().getMethod(method));
	}

	/** Calls Target's public one-argument method; the argument is of the class named. */
	public Object RunMethod2(String method, String arg1, String type1) throws Exception {
		return invoke(Target.getClass().getMethod(method, Class.forName(type1)), arg1);
	}

	private Object invoke(Method m, Object... args) throws Exception {
		try {
			return m.invoke(Target, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
		}
	}
}
