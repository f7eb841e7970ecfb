/*
 * Holds an exception and a status string for one action, set at construction and read back through
 * two getters.
 */
package com.velvivia.opkey.plugin.webdriver.jstools;

public class ActionValidator {
	private Exception exception = null;
	private String action_status = null;

	public ActionValidator(Exception _exception, String _status) {
		this.exception = _exception;
		this.action_status = _status;
	}

	public Exception getException() {
		return this.exception;
	}

	public String getClickStatus() {
		return this.action_status;
	}
}
