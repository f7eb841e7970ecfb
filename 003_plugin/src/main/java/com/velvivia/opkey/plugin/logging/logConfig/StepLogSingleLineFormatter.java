/*
 * Formats each log record as one stamped line, with any stack trace appended below it.
 */
package com.velvivia.opkey.plugin.logging.logConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One line per record, stamped with the time as the agent's clock tells it (the plug-in's clock
 * less the given difference in milliseconds, the plug-in's clock less the agent's).
 */
public class StepLogSingleLineFormatter extends Formatter {
	private final long differenceInMillis;

	public StepLogSingleLineFormatter(long differenceInMillis) {
		this.differenceInMillis = differenceInMillis;
	}

	public String formatString(String message) {
		// E.g. with a difference of 1500 the stamp shows the plug-in clock's time less 1.5 s. A
		// new SimpleDateFormat is made on every call, so no instance is shared between threads.
		return new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss.SSS] ").format(new Date(System.currentTimeMillis() - differenceInMillis)) + message;
	}

	@Override
	public String format(LogRecord record) {
		StringBuilder line = new StringBuilder(formatString(formatMessage(record))).append(System.lineSeparator());
		// A record without a throwable stays a single line.
		if (record.getThrown() != null) {
			StringWriter trace = new StringWriter();
			record.getThrown().printStackTrace(new PrintWriter(trace));
			line.append(trace);
		}
		return line.toString();
	}
}
