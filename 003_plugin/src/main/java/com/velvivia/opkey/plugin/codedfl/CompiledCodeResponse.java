/*
 * Result of a successful compile: the temp directory holding the class files, and the compiler
 * output.
 */
package com.velvivia.opkey.plugin.codedfl;

public class CompiledCodeResponse {

	public String classFilesPath;
	public String output;

	public CompiledCodeResponse(String classFilesPath, String output) {
		this.classFilesPath = classFilesPath;
		this.output = output;
	}
}
