/*
 * Wraps one reflective method call as a Callable so it can run on another thread with its
 * invocation context. call installs the context, names the thread after the method, invokes it and
 * clears the context in every case. An argument mismatch is reported with both the called and the
 * implemented signature.
 */
package com.velvivia.opkey.plugin.functiondispatch;

import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.contexts.InvocationContext;
import com.velvivia.opkey.plugin.exceptionhandling.MethodSignatureMismatchException;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public class CallableMethod implements Callable<Object> {

	private Method m;
	Object obj;
	Object[] args;

	InvocationContext context;

	public CallableMethod(Method m, Object obj, Object[] args, InvocationContext context) {
		this.m = m;
		this.obj = obj;
		this.args = args;
		this.context = context;
	}

	@Override
	public Object call() throws Exception {
		try {
			// Set before invoking and cleared in finally, so the context is present for the call
			// and removed whatever the outcome.
			Context.set(context);
			Thread.currentThread().setName(m.getName());
			return m.invoke(obj, args);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();

			String calledSignature = generateSignature(args,
					context.getFunctionCall().getFunction().getMethodName());
			String message = "Method signature mismatch. Called: '" + calledSignature + "', Implemented: '"
					+ generateSignature(m) + "'";
			throw new MethodSignatureMismatchException(message, e);
		} finally {
			Context.clear();
		}

	}

	public static String generateSignature(Object[] args, String methodName) {
		String methodSignature = "";

		// A null argument throws NullPointerException; args {"a", 5} named "Click" give
		// "Click(String, Integer)", and none give "Click()".
		for (Object arg : args)
			methodSignature += arg.getClass().getSimpleName() + ", ";

		if (methodSignature.length() > 2)
			methodSignature = methodSignature.substring(0, methodSignature.length() - 2);

		methodSignature = methodName + "(" + methodSignature + ")";

		return methodSignature;
	}

	public static String generateSignature(Method method) {

		String methodSignature = "";

		for (Class cls : method.getParameterTypes())
			methodSignature += cls.getSimpleName() + ", ";

		if (methodSignature.length() > 2)
			methodSignature = methodSignature.substring(0, methodSignature.length() - 2);

		methodSignature = method.getName() + "(" + methodSignature + ")";

		return methodSignature;

	}

}
