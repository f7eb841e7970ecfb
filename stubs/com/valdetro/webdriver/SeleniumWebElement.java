/*
 * Stand-in for the browser add-on driver library (com.valdetro.webdriver), which cannot be
 * had. The real add-on finds elements through a browser extension (Chrome/Firefox) or a desktop
 * assistant program (IE, port 9997); this stand-in finds them through the Selenium session of the plug-in
 * (Context.session().getTool()), in the document the driver is currently in.
 */
package com.valdetro.webdriver;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WrapsDriver;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.remote.RemoteWebElement;

/** A Selenium element made from an add-on element: the same node of the same session. */
public class SeleniumWebElement extends RemoteWebElement {

	public SeleniumWebElement(RemoteWebElement element) {
		WebDriver driver = ((WrapsDriver) element).getWrappedDriver();
		setParent((RemoteWebDriver) driver);
		setId(element.getId());
	}
}
