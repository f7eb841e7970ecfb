/*
 * Provides a globalSessionClean entry point whose body does no work.
 */
package com.velvivia.opkey.plugin.webdriver;

public class GlobalSessionClean {
	public void globalSessionClean() throws Exception {
	}

}
