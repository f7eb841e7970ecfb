/*
 * Stand-in for the browser add-on driver library (com.valdetro.webdriver), which cannot be
 * had. The real add-on finds elements through a browser extension (Chrome/Firefox) or a desktop
 * assistant program (IE, port 9997); this stand-in finds them through the Selenium session of the plug-in
 * (Context.session().getTool()), in the document the driver is currently in.
 */
package com.valdetro.webdriver.utils;

import com.valdetro.webdriver.SeleniumWebElement;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.remote.RemoteWebElement;

/** Turns add-on elements into Selenium elements. */
public class SeleniumConverter {

	public static List<WebElement> convertOpKeyWebElementToSeleniumWebElement(
			List<com.valdetro.webdriver.interfaces.WebElement> addOnElements) {
		List<WebElement> elements = new ArrayList<>();
		for (com.valdetro.webdriver.interfaces.WebElement element : addOnElements) {
			elements.add(new SeleniumWebElement((RemoteWebElement) element.getWrappedElement()));
		}
		return elements;
	}
}
