/*
 * A checked exception carrying a message; Util.getOperatingSystemType throws it for an
 * unrecognised OS.
 */
package com.valdetro.Exceptions;

/**
 * Thrown when the running operating system has no branch in the code.
 */
public class NotImplementedOSException extends Exception {
	private static final long serialVersionUID = 1L;

	public NotImplementedOSException(String msg)
	{
		super(msg);
	}
}
