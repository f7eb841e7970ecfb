/*
 * This checked exception's message is always the fixed text set by its only constructor.
 * ObjectPropertiesNotSufficientExceptionHandler reports that text.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

/**
 * Thrown when an object argument carries no properties that can be used to locate it.
 */
public class ObjectPropertiesNotSufficientException extends Exception {

	private static final long serialVersionUID = 6204183927612870459L;

	public ObjectPropertiesNotSufficientException() {
		super("Object properties are not sufficient to find the object");
	}
}
