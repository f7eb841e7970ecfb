/*
 * This checked exception carries only its message. InvalidDriverPathExceptionHandler turns it into
 * a configuration failure.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

/**
 * Thrown when a configured browser driver executable path is blank, not an executable or missing.
 */
public class InvalidDriverPathException extends Exception {

	private static final long serialVersionUID = -4489318416236518711L;

	public InvalidDriverPathException(String message) {
		super(message);
	}
}
