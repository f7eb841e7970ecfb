/*
 * Stand-in for the browser add-on driver library (com.valdetro.webdriver), which cannot be
 * had. The real add-on finds elements through a browser extension (Chrome/Firefox) or a desktop
 * assistant program (IE, port 9997); this stand-in finds them through the Selenium session of the plug-in
 * (Context.session().getTool()), in the document the driver is currently in.
 */
package com.valdetro.webdriver;

import com.valdetro.webdriver.exceptions.IllegalArgumentException;
import com.valdetro.webdriver.interfaces.IWebDriver;
import com.valdetro.webdriver.interfaces.WebElement;

import java.util.List;

/** The add-on driver of Internet Explorer (the real one talks to the Web Assistant on port). */
public class OpkeyIEAddonDriver implements IWebDriver {

	private final int port;

	public OpkeyIEAddonDriver(int port) {
		this.port = port;
	}

	@Override
	public List<WebElement> findElements(String frameSelector, By by) throws IllegalArgumentException {
		return AddonLookup.findElements(frameSelector, by);
	}
}
