/*
 * Checked exception that ExceptionTrap reports as an ERROR_ARGUMENT_DATA_INVALID failure.
 */
package com.velvivia.opkey.plugin.exceptionhandling;

public class ArgumentDataInvalidException extends Exception
{
	private static final long serialVersionUID = -6454321776464870004L;

	public ArgumentDataInvalidException(String message)
	{
		super(message);
	}
}
