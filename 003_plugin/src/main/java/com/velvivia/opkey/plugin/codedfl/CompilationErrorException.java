/*
 * Checked exception whose message is the filtered javac diagnostics from a failed coded function
 * compile.
 */
package com.velvivia.opkey.plugin.codedfl;

public class CompilationErrorException extends Exception {
	        
	private static final long serialVersionUID = -3191385678225951191L;

	public CompilationErrorException(String output) {
		super(output);
	}       
}
