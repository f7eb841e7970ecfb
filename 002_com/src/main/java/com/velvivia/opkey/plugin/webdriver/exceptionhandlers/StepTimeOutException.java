/*
 * A checked exception that carries only a message, passed straight to Exception.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

public class StepTimeOutException extends Exception {

	private static final long serialVersionUID = -7607249113161517393L;

	public StepTimeOutException(String message) {
		super(message);
	}
}
