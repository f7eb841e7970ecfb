/*
 * Keeps the browser settings the user chose for the session in static fields, so the code that
 * sets them and the driver providers that read them later share one copy for the whole JVM. Each
 * map, list and set is created once, and its getter returns that live instance, so callers fill it
 * in place rather than replace it. Nothing here clears them, so values stay until someone removes
 * them. Settings are split by value type so each provider can pass them on with the right type.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The browser capabilities, preferences, options and extensions the user asked for in this
 * session (Browser adds the CAPABILITY_* settings). The local and remote driver providers read
 * them when they build a browser.
 */
public class SetCapabilities {

	/**
	 * Set once the user has set capabilities; Firefox then starts through the old launch path.
	 */
	public static boolean isSetCapabilitiesUsed = false;
	/**
	 * "none", "eager" or "normal"; null keeps each provider's default.
	 */
	public static String pageLoadStartegy = null;
	/**
	 * Any non-null value drops Chrome's enable-automation switch.
	 */
	public static List<String> excludeOptions = null;

	/**
	 * String-valued capabilities keyed by capability name; a later put with the same name replaces
	 * the earlier value.
	 */
	private static final Map<String, String> userDefinedBrowserCapabilities = new HashMap<String, String>();
	private static final Map<String, Boolean> userDefinedBooleanBrowserCapabilities = new HashMap<String, Boolean>();
	private static final Map<String, Integer> userDefinedIntegerBrowserCapabilities = new HashMap<String, Integer>();
	private static final Map<String, Object> userDefinedObjectBrowserCapabilities = new HashMap<String, Object>();
	/**
	 * Firefox preferences are held only as strings, while the Chrome preferences below may hold
	 * any object.
	 */
	private static final Map<String, String> userDefinedFirefoxPreference = new HashMap<String, String>();
	private static final Map<String, Object> userDefinedChromePreferences = new HashMap<String, Object>();
	/**
	 * A list, so an argument added twice is passed twice.
	 */
	private static final List<String> chromeOptions = new ArrayList<String>();
	/**
	 * Insertion-ordered sets: extensions install in the order they were added, and adding the same
	 * path twice keeps one entry.
	 */
	private static final Set<String> firefoxExtensions = new LinkedHashSet<String>();
	private static final Set<String> chromeExtensions = new LinkedHashSet<String>();

	/**
	 * Returns the live map, not a copy, so a put here is seen by every later reader.
	 */
	public static Map<String, String> getUserDefinedBrowserCapabilities() {
		return userDefinedBrowserCapabilities;
	}

	public static Map<String, Boolean> getUserDefinedBooleanBrowserCapabilities() {
		return userDefinedBooleanBrowserCapabilities;
	}

	public static Map<String, Integer> getUserDefinedIntegerBrowserCapabilities() {
		return userDefinedIntegerBrowserCapabilities;
	}

	public static Map<String, Object> getUserDefinedObjectBrowserCapabilities() {
		return userDefinedObjectBrowserCapabilities;
	}

	public static Map<String, String> getUserDefinedFirefoxPreference() {
		return userDefinedFirefoxPreference;
	}

	public static Map<String, Object> getUserDefinedChromePreferences() {
		return userDefinedChromePreferences;
	}

	/**
	 * Extra Chrome command-line arguments.
	 */
	public static List<String> getChromeOptions() {
		return chromeOptions;
	}

	/**
	 * Paths of Firefox extension files (.xpi) to install.
	 */
	public static Set<String> getFirefoxExtensions() {
		return firefoxExtensions;
	}

	/**
	 * Paths of Chrome extension files (.crx) to install.
	 */
	public static Set<String> getChromeExtensions() {
		return chromeExtensions;
	}
}
