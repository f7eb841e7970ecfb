/*
 * Checked exception with a fixed message and no arguments, asking that the keyword be run again.
 */
package com.velvivia.opkey.plugin.exceptionhandling;

public class RetryKeywordAgainException extends Exception
{
	private static final long serialVersionUID = 3325584627134772724L;

	public RetryKeywordAgainException()
	{
		super("Some exception occur try executing keyword again");
	}

}
