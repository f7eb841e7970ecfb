/*
 * Checked exception carrying only a message, declared by the OS-dependent classpath and compile
 * methods.
 */
package com.velvivia.opkey.plugin.codedfl;

public class NotImplementedOSException extends Exception {

	private static final long serialVersionUID = -4679291979105964299L;
	public NotImplementedOSException(String msg) {
		super(msg);
	}
}
