/*
 * An exception for invalid argument data in the webdriver plug-in that passes its message straight
 * to the shared exception it extends.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

public class ArgumentDataInvalidException extends com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException {

	private static final long serialVersionUID = -7638074279208634980L;

	public ArgumentDataInvalidException(String message) {
		super(message);
	}
}
