/*
 * Offers a close() hook whose body is empty, so calling it has no effect.
 */
package com.velvivia.opkey.plugin.webdriver;

public class TerminationHelper {
	public void close() throws Exception {}
}
