/*
 * Checked exception that carries only a caller-supplied message and adds no state of its own.
 */
package com.valdetro.Exceptions;

public class OpkeyAgentNotInstalledException extends Exception {
	private static final long serialVersionUID = 123607643623994502L;

	public OpkeyAgentNotInstalledException(String msg)
	{
		super(msg);
	}
	
}
