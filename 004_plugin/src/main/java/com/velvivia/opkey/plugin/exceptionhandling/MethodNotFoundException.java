package com.velvivia.opkey.plugin.exceptionhandling;

public class MethodNotFoundException extends Exception{
	
	private static final long serialVersionUID = -1242062330813350116L;

	/**
	 * A method was not found among the referenced libraries.
	 * @param methodName
	 */
	public MethodNotFoundException(String methodName){
		// ExceptionTrap uses this message unchanged as the ERROR_METHOD_NOT_FOUND result message.
		super(methodName + " not found in any of the referenced libraries.");
	}
}
