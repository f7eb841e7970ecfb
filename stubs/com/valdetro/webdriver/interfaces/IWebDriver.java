/*
 * Stand-in for the browser add-on driver library (com.valdetro.webdriver), which cannot be
 * had. The real add-on finds elements through a browser extension (Chrome/Firefox) or a desktop
 * assistant program (IE, port 9997); this stand-in finds them through the Selenium session of the plug-in
 * (Context.session().getTool()), in the document the driver is currently in.
 */
package com.valdetro.webdriver.interfaces;

import com.valdetro.webdriver.By;
import com.valdetro.webdriver.exceptions.IllegalArgumentException;

import java.util.List;

/** A browser add-on driver. */
public interface IWebDriver {

	/** Elements matching by in the frames that frameSelector names ("*": the current document). */
	List<WebElement> findElements(String frameSelector, By by) throws IllegalArgumentException;
}
