/*
 * Stand-in for the browser add-on driver library (com.valdetro.webdriver), which cannot be
 * had. The real add-on finds elements through a browser extension (Chrome/Firefox) or a desktop
 * assistant program (IE, port 9997); this stand-in finds them through the Selenium session of the plug-in
 * (Context.session().getTool()), in the document the driver is currently in.
 */
package com.valdetro.webdriver;

/** Locator of the add-on driver. */
public class By {

	private final String xpath;

	private By(String xpath) {
		this.xpath = xpath;
	}

	public static By xpath(String xpath) {
		return new By(xpath);
	}

	public String getXpath() {
		return xpath;
	}
}
