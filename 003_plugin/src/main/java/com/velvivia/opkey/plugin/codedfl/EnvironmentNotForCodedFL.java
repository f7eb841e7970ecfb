/*
 * Checked exception thrown when JAVA_HOME, its bin folder or javac cannot be found.
 */
package com.velvivia.opkey.plugin.codedfl;

public class EnvironmentNotForCodedFL extends Exception {

	private static final long serialVersionUID = 6111264978965855896L;

	public EnvironmentNotForCodedFL(String msg) {
		super(msg);
	}
}
