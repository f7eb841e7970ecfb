/*
 * Wraps one reflective method invocation as a Callable so it can run on another thread. call()
 * installs the InvocationContext for that thread, renames the thread after the method, invokes it
 * and casts the result to FunctionResult, then clears the context in every case. An
 * IllegalArgumentException from invoke, as thrown for a wrong argument count or type, becomes a
 * MethodSignatureMismatchException whose message compares the called and implemented signatures
 * built by the two generateSignature helpers.
 */
package com.velvivia.opkey.plugin.functiondispatch;

import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.contexts.InvocationContext;
import com.velvivia.opkey.plugin.exceptionhandling.MethodSignatureMismatchException;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public class CallableMethod implements Callable<FunctionResult>
{
	private Method m;
	Object obj;
	Object[] args;
	InvocationContext context;
	
	public CallableMethod(Method m, Object obj, Object[] args, InvocationContext context)
	{
		this.m = m;
		this.obj = obj;
		this.args = args;
		this.context = context;
	}

	@Override
	public FunctionResult call() throws Exception 
	{
		try 
		{
			Context.set(context);
			Thread.currentThread().setName(m.getName());
			return (FunctionResult) m.invoke(obj, args);
		}
		catch (IllegalArgumentException e)
		{
			String calledSignature = generateSignature(args, context.getFunctionCall().getFunction().getMethodName());
			String message = "Method signature mismatch. Called: '" + calledSignature + "', Implemented: '" + generateSignature(m) + "'";
			throw new MethodSignatureMismatchException(message, e);
		}
		finally
		{
			// Runs on success and on failure, so the context set above never stays on this thread
			// after the call.
			Context.clear();
		}
	}
	
	public static String generateSignature(Object[] args, String methodName)
	{
		String methodSignature = "";
		for(Object arg : args)
		{
			methodSignature += arg.getClass().getSimpleName() + ", ";
		}
		// Drops the trailing ", ": for arguments "a" and 5 the list "String, Integer, " becomes
		// "String, Integer", giving "click(String, Integer)"; with no arguments the result is
		// "click()".
		methodSignature = methodSignature.length() > 2 ? methodSignature.substring(0, methodSignature.length() - 2) : methodSignature;
		methodSignature = methodName + "(" + methodSignature + ")";
		return methodSignature;
	}
	
	public static String generateSignature(Method method)
	{
		String methodSignature = "";
		for(Class<?> cls : method.getParameterTypes())
		{
			methodSignature += cls.getSimpleName() + ", ";
		}
		methodSignature = methodSignature.length() > 2 ? methodSignature.substring(0, methodSignature.length() - 2) : methodSignature;
		methodSignature = method.getName() + "(" + methodSignature + ")";
		return methodSignature;
	}
}
