// Stand-in for the JavaObject library (anywheresoftware.b4j.object.JavaObject): calls methods and reads fields by name.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** Targets the class itself: its static methods and fields. */
	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
	}

	public void InitializeContext(BA ba) {
		// Sets the application context, unlike the library, which takes the current activity or
		// service.
		setObject(BA.applicationContext);
	}

	/**
	 * Calls the public method of that name and argument count whose parameters accept args (null
	 * for none); numbers are converted to the primitive type asked for.
	 */
	public Object RunMethod(String method, Object[] args) throws Exception {
		if (args == null)
			args = new Object[0];
		boolean isStatic = getObject() instanceof Class;
		Class<?> cls = isStatic ? (Class<?>) getObject() : getObject().getClass();
		Method best = null;
		int bestCost = Integer.MAX_VALUE;
		for (Method m : cls.getMethods()) {
			if (!m.getName().equals(method) || m.getParameterTypes().length != args.length)
				continue;
			if (isStatic && !Modifier.isStatic(m.getModifiers()))
				continue;
			int cost = cost(m.getParameterTypes(), args);
			if (cost >= 0 && cost < bestCost) {
				best = m;
				bestCost = cost;
			}
		}
		if (best == null)
			throw new NoSuchMethodException(cls.getName() + "." + method + " with " + args.length + " argument(s)");
		Class<?>[] types = best.getParameterTypes();
		Object[] converted = new Object[args.length];
		for (int i = 0; i < args.length; i++)
			converted[i] = convert(types[i], args[i]);
		try {
			best.setAccessible(true);
		} catch (RuntimeException e) {
			// a public method is callable anyway
		}
		try {
			return best.invoke(isStatic ? null : getObject(), converted);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
		}
	}

	/** Like RunMethod, with the result in a new JavaObject. */
	public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(method, args));
		return jo;
	}

	/** A public field, static or of the object. */
	public Object GetField(String field) throws Exception {
		boolean isStatic = getObject() instanceof Class;
		Class<?> cls = isStatic ? (Class<?>) getObject() : getObject().getClass();
		return cls.getField(field).get(isStatic ? null : getObject());
	}

	/** 0 when every argument fits its parameter as it is, more for each conversion, -1 when one does not fit. */
	private static int cost(Class<?>[] types, Object[] args) {
		int cost = 0;
		for (int i = 0; i < args.length; i++) {
			Class<?> t = types[i];
			Object a = args[i];
			if (a == null) {
				if (t.isPrimitive())
					return -1;
			} else if (t.isPrimitive()) {
				if (box(t) == a.getClass())
					continue;
				if (a instanceof Number && t != boolean.class && t != char.class)
					cost++;
				else
					return -1;
			} else if (!t.isInstance(a)) {
				return -1;
			}
		}
		return cost;
	}

	private static Object convert(Class<?> t, Object a) {
		if (!t.isPrimitive() || !(a instanceof Number))
			return a;
		Number n = (Number) a;
		if (t == int.class)
			return n.intValue();
		if (t == long.class)
			return n.longValue();
		if (t == float.class)
			return n.floatValue();
		if (t == double.class)
			return n.doubleValue();
		if (t == short.class)
			return n.shortValue();
		if (t == byte.class)
			return n.byteValue();
		return a;
	}

	private static Class<?> box(Class<?> t) {
		if (t == int.class)
			return Integer.class;
		if (t == long.class)
			return Long.class;
		if (t == float.class)
			return Float.class;
		if (t == double.class)
			return Double.class;
		if (t == boolean.class)
			return Boolean.class;
		if (t == char.class)
			return Character.class;
		if (t == short.class)
			return Short.class;
		return Byte.class;
	}
}
