/*
 * Checked exception whose message quotes the method name; ExceptionTrap reports it as
 * ERROR_METHOD_NOT_FOUND.
 */
package com.velvivia.opkey.plugin.exceptionhandling;

public class MethodNotFoundException extends Exception{

	private static final long serialVersionUID = -1242062330813350116L;

	public MethodNotFoundException(String methodName)
	{
		super("'" + methodName + "' not found in any of the referenced libraries.");
	}
}
