package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

/**
 * This exception is thrown when an image cannot be found.
 *
 */
public class ImageNotFoundException extends Exception {

	private static final long serialVersionUID = -2924487416605606039L;

	public ImageNotFoundException() {
		// The message is always "Object not associated", whichever image was missing.
		super("Object not associated");
	}
}
