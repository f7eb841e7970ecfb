/*
 * Two constants choosing between live driver calls and parsing the page source.
 */
package com.valdetro.opkey;

/** How a page snapshot is read: through WebDriver calls, or by parsing the page source with Jsoup. */
public enum RunningMode {
	Driver, Jsoup
}
