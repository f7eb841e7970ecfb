package com.velvivia.opkey.plugin.logging.logConfig;

import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.logging.Logger;

/**
 * This logger is used to print standard output stream and error stream to java.util.logging.
 */
public class JavaLoggerPrintStream extends PrintStream {

	Logger logger = Logger.getLogger(JavaLoggerPrintStream.class.getName());
	private Boolean errorStream = false;
	/**
	 * These are captured once at class load, before any instance may replace System.out or
	 * System.err.
	 */
	private final static PrintStream originalSystemOut = System.out;
	private final static PrintStream originalSystemErr = System.err;

	/**
	 * Constructor
	 * @param errorStream if true, error stream is tapped off. Otherwise, regular output stream is tapped off
	 * @throws FileNotFoundException should never occur
	 */
	public JavaLoggerPrintStream(Boolean errorStream) throws FileNotFoundException {
		// Only println(String) is redirected. Every other print or write goes to the original
		// standard output.
		super(originalSystemOut);
		this.errorStream = errorStream;
	}

	/**
	 * println, but redirect output to java.util.logging logger instead
	 * @param line line to log
	 */
	@Override
	public void println(String line) {
		// Error-stream lines go to WARNING and output-stream lines to FINE. FINE is not shown at
		// the default INFO level.
		if (errorStream) {
			//err stream
			logger.warning(line);
		} else {
			//out stream
			logger.fine(line);
		}
	}


}
