package com.velvivia.opkey.plugin.exceptionhandling;

/**
 * Thrown when a called method doesn't match the signature it was called with.
 */
public class MethodSignatureMismatchException extends IllegalArgumentException
{

	private static final long serialVersionUID = 4752669733700262605L;

	/**
	 * When this is the root cause, ExceptionTrap returns ERROR_METHOD_SIGNATURE_MISMATCH without
	 * consulting handlers.
	 */
	public MethodSignatureMismatchException(String message, Throwable cause)
    {
	    super(message, cause);
    }
}
