/*
 * configure replaces every root-logger handler with two. One writes stamped single-line records to
 * standard output; the other writes bare messages into the replaceable step-log stream. Each is
 * filtered to the package prefix. Both flush after every record, so a step's log is complete when
 * it is read. Call configure after differenceBetweenAgentAndPlugin is set, because the console
 * formatter copies the value once, when it is built.
 */
package com.velvivia.opkey.plugin.logging;

import com.velvivia.opkey.plugin.logging.logConfig.ReplacableOutputStream;
import com.velvivia.opkey.plugin.logging.logConfig.StepLogFilterImpl;
import com.velvivia.opkey.plugin.logging.logConfig.StepLogOutputStream;
import com.velvivia.opkey.plugin.logging.logConfig.StepLogSingleLineFormatter;

import java.io.OutputStream;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

/**
 * Sends the plug-in's log to the console and, while a step runs, to that step's log file.
 */
public class LogConfiguration {

	/** The plug-in's clock less the agent's, in milliseconds; set when the agent tells its time. */
	public static Long differenceBetweenAgentAndPlugin = 0L;

	private static final String PACKAGE = "com.velvivia";
	private static ReplacableOutputStream stepLogStream = new ReplacableOutputStream();

	public static void configure() {
		// Removing the existing handlers, such as the JVM's default console handler, stops records
		// printing twice. It also makes a second configure call replace the handlers rather than
		// add more.
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		// FINE on the root and on each handler lets FINE records through, which the default INFO
		// level would drop.
		root.setLevel(Level.FINE);

		Handler console = flushing(System.out, new StepLogSingleLineFormatter(differenceBetweenAgentAndPlugin));
		console.setFilter(new ConsoleLogFilterImpl(PACKAGE, false));
		root.addHandler(console);

		// The step log stream stamps each line itself, so records go to it as bare messages.
		Handler step = flushing(new StepLogOutputStream(stepLogStream, true), new Formatter() {
			@Override
			public String format(LogRecord record) {
				return formatMessage(record) + System.lineSeparator();
			}
		});
		step.setFilter(new StepLogFilterImpl(PACKAGE, false));
		root.addHandler(step);
	}

	/** The stream that writes the current step's log file. */
	public static ReplacableOutputStream getStepLogStream() {
		return stepLogStream;
	}

	private static Handler flushing(OutputStream out, Formatter formatter) {
		StreamHandler handler = new StreamHandler(out, formatter) {
			@Override
			public synchronized void publish(LogRecord record) {
				super.publish(record);
				flush();
			}
		};
		handler.setLevel(Level.FINE);
		return handler;
	}
}
