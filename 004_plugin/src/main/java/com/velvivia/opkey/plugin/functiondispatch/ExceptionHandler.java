package com.velvivia.opkey.plugin.functiondispatch;

import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;

/**
 * ExceptionHandler.java
 *  Interface used to represent exception handlers that may be used to handle 
 *  uncaught exceptions during method invocation.
 * 
 *
 */
public interface ExceptionHandler
{
	/**
	 * The type of exception handles by this handler. This should be a class
	 * that extends <b>java.lang.Throwable</b>. For example, if you would like to 
	 * handle exceptions of type <b>java.lang.RunTimeException</b> and all of its 
	 * derivatives, return <b>java.lang.RunTimeException</b>. 
	 * 
	 * @return The type of exception to handle
	 */
	public Class<?> getExceptionType();
	
	/**
	 * Called when an exception occurs during the invocation of a function. Any exception
	 * that is thrown by the called method and derives from the type specified by <b>getExceptionType()</b>.
	 * The result may then be sent back to the application under test (if necessary).<br><br> It is important 
	 * to understand that the implementation of this method may be called in a concurrent plugin and should therefore be thread-safe.
	 * 
	 * @param e The exception that occurred
	 * @return A failed function result as gauged from the thrown exception
	 */
	public FunctionResult handle(Throwable e);
}
