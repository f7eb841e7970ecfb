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

/** The add-on driver of Chrome and Firefox. */
public class OpKeyChromeAddonDriver implements IWebDriver {

	@Override
	public List<WebElement> findElements(String frameSelector, By by) throws IllegalArgumentException {
		return AddonLookup.findElements(frameSelector, by);
	}
}
