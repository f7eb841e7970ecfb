/*
 * A checked exception that keeps the WebDriverObject it concerns beside its message. The
 * message-only constructor fills the field with a new object built from fixed arguments, so that
 * constructor never leaves it null.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;

public class ObjectNotFoundException extends Exception {

	WebDriverObject object;
	private static final long serialVersionUID = -8964044945299185497L;

	public ObjectNotFoundException(WebDriverObject _WebElementObj,String _ErrorMsg) {
		super(_ErrorMsg);
		object=_WebElementObj;
	}

	
	public ObjectNotFoundException(String msg) {
		super(msg);
		object= new WebDriverObject(false, "By Text Object", true);
	}
}
