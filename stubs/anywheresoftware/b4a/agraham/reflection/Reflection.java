// Stand-in for the Reflection library (anywheresoftware.b4a.agraham.reflection.Reflection): calls methods of Target by name.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {
	public Object Target;

	public Object GetContext(BA ba) {
		return BA.applicationContext != null ? BA.applicationContext : ba.context;
	}

	/** Calls Target's public method of that name that takes no argument. */
	public Object RunMethod(String method) throws Exception {
		return invoke(Target.getClass().getMethod(method));
	}

	/** Calls Target's public one-argument method; the argument, given as text, is of the named type. */
	public Object RunMethod2(String method, String arg1, String type1) throws Exception {
		Class<?> type = typeOf(type1);
		return invoke(Target.getClass().getMethod(method, type), convert(arg1, type));
	}

	private Object invoke(Method m, Object... args) throws Exception {
		try {
			m.setAccessible(true);
		} catch (RuntimeException e) {
			// a public method is callable anyway
		}
		try {
			return m.invoke(Target, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
		}
	}

	private static Class<?> typeOf(String name) throws ClassNotFoundException {
		if (name.equals("int"))
			return int.class;
		if (name.equals("long"))
			return long.class;
		if (name.equals("float"))
			return float.class;
		if (name.equals("double"))
			return double.class;
		if (name.equals("boolean"))
			return boolean.class;
		return Class.forName(name);
	}

	private static Object convert(String value, Class<?> type) {
		if (type == int.class)
			return (int) Double.parseDouble(value);
		if (type == long.class)
			return (long) Double.parseDouble(value);
		if (type == float.class)
			return Float.parseFloat(value);
		if (type == double.class)
			return Double.parseDouble(value);
		if (type == boolean.class)
			return Boolean.parseBoolean(value);
		return value;
	}
}
