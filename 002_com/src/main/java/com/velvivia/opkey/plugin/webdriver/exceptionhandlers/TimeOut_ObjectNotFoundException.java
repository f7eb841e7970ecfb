/*
 * A checked exception that carries only a message, passed straight to Exception.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

public class TimeOut_ObjectNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public TimeOut_ObjectNotFoundException(String _ErrorMsg) {
		super(_ErrorMsg);
	}
}
