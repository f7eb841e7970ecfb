/*
 * Gives each thread its own CurrentKeyword through a static ThreadLocal: set stores it,
 * currentKeyword reads it and clear removes it.
 */
package com.velvivia.opkey.plugin.webdriver.pluginSpecific.Context;

public class PluginContext { 

	private static final ThreadLocal<CurrentKeyword> userThreadLocal = new ThreadLocal<CurrentKeyword>(); 

	public static CurrentKeyword currentKeyword() {
		// Returns null on a thread that never called set, or after clear.
		return userThreadLocal.get(); 
	}

	public static void set(CurrentKeyword ctx) {
		userThreadLocal.set(ctx); 
	}

	public static void clear() { 
		userThreadLocal.remove(); 
	} 
}
