/*
 * Unchecked exception for configuration problems, carrying only a message, so callers need not
 * declare it.
 */
package com.velvivia.opkey.plugin.exceptionhandling;

public class ConfigurationException extends RuntimeException
{

	private static final long serialVersionUID = 4783464799410140543L;

	public ConfigurationException(String message)
	{
		super(message);
	}

}
