/*
 * Builds one shared logger lazily; getLogger runs configure on every call, and synchronization
 * keeps two threads from making two loggers.
 */
package com.valdetro.Logging;

import com.valdetro.codecompiler.ConsoleLogger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The compiler's one logger: a ConsoleLogger, so every record is printed to stdout.
 */
public class LogConfiguration {
	private static Logger logger;

	public static synchronized void configure() {
		if (logger == null) {
			logger = new ConsoleLogger() {};
			// Parent handlers are off so the root logger's handlers do not print each record a
			// second time.
			logger.setUseParentHandlers(false);
			logger.setLevel(Level.ALL);
		}
	}

	public static Logger getLogger() {
		configure();
		return logger;
	}
}
