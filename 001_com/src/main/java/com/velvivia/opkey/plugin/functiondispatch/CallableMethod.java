/*
 * Wraps one reflective call of a keyword method as a Callable, so it can run on a worker thread.
 * call puts the invocation context on the current thread, names the thread after the method, sets
 * a JVM-wide system property around the invoke, and clears the context in the finally block on
 * every path out. An IllegalArgumentException from invoke is turned into
 * MethodSignatureMismatchException carrying the called and implemented signatures.
 */
package com.velvivia.opkey.plugin.functiondispatch;

import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.contexts.InvocationContext;
import com.velvivia.opkey.plugin.exceptionhandling.MethodSignatureMismatchException;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public class CallableMethod implements Callable<Object> {
	private Method method;
	Object obj;
	Object[] args;
	InvocationContext context;

	public CallableMethod(Method method, Object obj, Object[] args, InvocationContext context) {
		this.method = method;
		this.obj = obj;
		this.args = args;
		this.context = context;
	}

	@Override
	public Object call() throws Exception {
		try {
			Context.set(context);
			Thread.currentThread().setName(method.getName());
			System.setProperty("OPKEY_CFL_THROW_FLAG", "true");
			Object retObject = method.invoke(obj, args); // keyword function execution happens here
			// This reset runs only when invoke returns normally.
			System.setProperty("OPKEY_CFL_THROW_FLAG", "false");
			return retObject;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();

			// The called name comes from the context's function call, not from the reflected
			// method.
			String calledSignature = generateSignature(args, context.getFunctionCall().getFunction().getMethodName());
			String message = "Method signature mismatch. Called: '" + calledSignature + "', Implemented: '"
					+ generateSignature(method) + "'";

			throw new MethodSignatureMismatchException(message, e);

		} finally {
			Context.clear();
		}
	}

	/**
	 * Uses runtime argument classes; args {"a", 5, null} with name "click" give "click(String,
	 * Integer, null)", and no args give "click()".
	 */
	public static String generateSignature(Object[] args, String methodName) {
		String methodSignature = "";

		for (Object arg : args) {
			if (arg == null) {
				methodSignature += "null, ";
			} else {
				methodSignature += arg.getClass().getSimpleName() + ", ";
			}
		}
		if (methodSignature.length() > 2) {
			methodSignature = methodSignature.substring(0, methodSignature.length() - 2);
		}
		methodSignature = methodName + "(" + methodSignature + ")";
		return methodSignature;
	}

	/**
	 * Uses declared parameter types, such as "click(String, int)".
	 */
	public static String generateSignature(Method method) {
		String methodSignature = "";

		for (Class<?> cls : method.getParameterTypes()) {
			methodSignature += cls.getSimpleName() + ", ";
		}
		if (methodSignature.length() > 2) {
			methodSignature = methodSignature.substring(0, methodSignature.length() - 2);
		}
		methodSignature = method.getName() + "(" + methodSignature + ")";
		return methodSignature;
	}
}
