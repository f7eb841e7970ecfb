package com.velvivia.opkey.plugin.webdriver.enums;

/**
 * Declaration order fixes each constant's ordinal(), so inserting or reordering browsers shifts
 * the ordinal of every constant after it.
 */
public enum DriverType {
// Holds enum of various browsers available to use in locally 
	/**
	 * Mozilla Firefox FF
	 */
	Mozilla_Firefox,
	/**
	 * Google Chrome
	 */
	Google_Chrome,
	/**
	 * Internet Explorer
	 */
	Internet_Explorer,
	/**
	 * Android
	 */
	Android,
	/**
	 * iPhone
	 */
	IPhone,
	/**
	 * Safari
	 */
	Safari,
	/**
	 * opera
	 */
	Opera,
	/**
	 * Microsoft Edge
	 */
	Microsoft_Edge,
	/**
	 * PhantomJS
	 */
	Phantom_JS,
	/**
	 * Firefox Headless
	 */
	Firefox_Headless;
}
