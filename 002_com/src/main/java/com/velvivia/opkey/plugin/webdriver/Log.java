/*
 * print is added, which writes to the agent log under the Log class tag. Everything else is
 * inherited from OpkeyLogger.
 */
package com.velvivia.opkey.plugin.webdriver;

/**
 * Short name of the OpkeyLogger facade used by some keywords: debug is OpkeyLogger's (discarded),
 * print writes the line through the plug-in log.
 */
public class Log extends OpkeyLogger {

	public static void print(String msg) {
		printAgentLog(Log.class, msg);
	}
}
