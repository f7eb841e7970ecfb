/*
 * A checked exception that carries only its message text to the caller.
 */
package com.valdetro.Exceptions;

/**
 * Thrown when "reg ADD" reports an error; carries its stderr text.
 */
public class UnableToAddInRegistryException extends Exception {
	private static final long serialVersionUID = 1L;

	public UnableToAddInRegistryException(String msg)
	{
		super(msg);
	}
}
