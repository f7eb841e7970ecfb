/*
 * Gives webdriver-package code static logging calls that pass a class and a message to the shared
 * logging OpkeyLogger's printLog; the Object overloads pass obj.toString(), so a null object
 * throws NullPointerException before anything is logged.
 */
package com.velvivia.opkey.plugin.webdriver;

import java.util.logging.Logger;

/**
 * Facade whose printAgentLog and printSaasLog overloads all forward to
 * com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog, while the debug and setup methods do
 * nothing.
 */
public class OpkeyLogger
{
	static Logger	log	= Logger.getLogger(OpkeyLogger.class.getName());

	public static void startLogs() {

	}

	public static void debug(String string) {
		
	}
	public static void debug(Object actualElements) {
		
	}
	public static void setPrintDebugSatus() {
		
	}

	public static void printAgentLog(Class<?> _class, String msg) {

		// The logging class is named in full because the plain name OpkeyLogger here would refer
		// to this class itself.
		com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, msg);
	}

	public static void printAgentLog(Class<?> _class, int msg) {

		com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, msg);
	}

	public static void printAgentLog(Class<?> _class, double msg) {

		com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, msg);
	}

	public static void printAgentLog(Class<?> _class, float msg) {

		com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, msg);
	}

	public static void printAgentLog(Class<?> _class, boolean msg) {

		com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, msg);
	}

	/**
	 * obj must be non-null, since toString() is called on it before forwarding.
	 */
	public static void printAgentLog(Class<?> _class, Object obj) {

		com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, obj.toString());
	}


	/**
	 * Each printSaasLog overload makes the same call as the matching printAgentLog overload, so
	 * choosing one over the other does not change what is logged.
	 */
	public static void printSaasLog(Class<?> _class, String msg) {

		com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, msg);
	}

	public static void printSaasLog(Class<?> _class, int msg) {

		com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, msg);
	}

	public static void printSaasLog(Class<?> _class, double msg) {

		com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, msg);
	}

	public static void printSaasLog(Class<?> _class, float msg) {

		com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, msg);
	}

	public static void printSaasLog(Class<?> _class, boolean msg) {

		com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, msg);
	}

	/**
	 * As with printAgentLog(Class, Object), a null obj throws NullPointerException.
	 */
	public static void printSaasLog(Class<?> _class, Object obj) {

		com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, obj.toString());
	}
}
