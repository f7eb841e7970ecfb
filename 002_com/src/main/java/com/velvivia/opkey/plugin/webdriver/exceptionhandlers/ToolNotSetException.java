/*
 * Checked exception signalling that no browser is open for a keyword to act on.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

/**
 * Thrown when a keyword needs the browser but the session has no tool (WebDriver) set, because no
 * browser was opened or all of them were closed. ToolNotSetExceptionHandler maps it to a failure.
 */
public class ToolNotSetException extends Exception {

	/**
	 * Fixed so that serialized instances stay compatible across builds of this class.
	 */
	private static final long serialVersionUID = 3052470286401934121L;

	public ToolNotSetException() {
		super("No browser is open: either the browser was never opened or all web instances were closed");
	}
}
