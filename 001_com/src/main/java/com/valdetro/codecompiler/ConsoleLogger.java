/*
 * A logger that prints each record's message to standard output, then passes the record to normal
 * Logger handling.
 */
package com.valdetro.codecompiler;

import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class ConsoleLogger extends Logger {
	protected ConsoleLogger() {
		super(ConsoleLogger.class.getName(), ConsoleLogger.class.getName());
	}

	@Override
	public void log(LogRecord record) {
		System.out.println(record.getMessage());
		super.log(record);
	}
}
