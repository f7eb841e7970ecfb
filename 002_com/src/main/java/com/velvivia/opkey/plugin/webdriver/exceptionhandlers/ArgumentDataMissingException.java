/*
 * An exception for missing argument data in the webdriver plug-in that passes its message straight
 * to the shared exception it extends.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

public class ArgumentDataMissingException extends com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException {

	private static final long serialVersionUID = -5091468564785356451L;

	public ArgumentDataMissingException(String message) {
		super(message);
	}
}
