/*
 * A checked exception that carries only a message, passed straight to Exception.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

public class ObjectIsDisabledException extends Exception {

	private static final long serialVersionUID = 716623189965089156L;

	public ObjectIsDisabledException(String msg) {
		super(msg);
	}
}
