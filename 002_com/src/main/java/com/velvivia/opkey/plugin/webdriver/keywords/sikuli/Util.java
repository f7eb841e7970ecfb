/*
 * Lazily creates one Sikuli Screen that all image-based keywords share.
 */
package com.velvivia.opkey.plugin.webdriver.keywords.sikuli;

import org.sikuli.script.Screen;

/** The Sikuli screen shared by the image-based keywords. */
public class Util {

	private static Screen screen;

	/** The primary screen, made on first use (needs a display). */
	public static synchronized Screen getScreen() {
		// The method is synchronized, so concurrent first calls still build only one Screen.
		if (screen == null) {
			screen = new Screen();
		}
		return screen;
	}
}
