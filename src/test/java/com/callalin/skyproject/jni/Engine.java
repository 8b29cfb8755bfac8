package com.callalin.skyproject.jni;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Calls a Java method of Natives by name as the engine does through JNI, private ones included. */
public final class Engine {
	private Engine() {
	}

	@SuppressWarnings("unchecked")
	public static <T> T call(String name, Object... args) {
		for (Method m : Natives.class.getDeclaredMethods()) {
			if (!m.getName().equals(name) || m.getParameterCount() != args.length) continue;
			m.setAccessible(true);
			try {
				return (T) m.invoke(null, args);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}
}
