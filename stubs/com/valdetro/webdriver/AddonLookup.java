/*
 * Stand-in for the browser add-on driver library (com.valdetro.webdriver), which cannot be
 * had. The real add-on finds elements through a browser extension (Chrome/Firefox) or a desktop
 * assistant program (IE, port 9997); this stand-in finds them through the Selenium session of the plug-in
 * (Context.session().getTool()), in the document the driver is currently in.
 */
package com.valdetro.webdriver;

import com.valdetro.webdriver.exceptions.IllegalArgumentException;
import com.velvivia.opkey.plugin.contexts.Context;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.InvalidSelectorException;
import org.openqa.selenium.remote.RemoteWebDriver;

/** The element lookup shared by the add-on drivers. */
final class AddonLookup {

	private AddonLookup() {
	}

	static List<com.valdetro.webdriver.interfaces.WebElement> findElements(String frameSelector, By by)
			throws IllegalArgumentException {
		if (by == null || by.getXpath() == null || by.getXpath().isEmpty()) {
			throw new IllegalArgumentException("No xpath given");
		}
		if (!"*".equals(frameSelector)) {
			throw new IllegalArgumentException("Frame selector not supported: " + frameSelector);
		}
		Object tool = Context.session().getTool();
		if (!(tool instanceof RemoteWebDriver)) {
			throw new IllegalArgumentException("No browser session for the add-on");
		}
		List<com.valdetro.webdriver.interfaces.WebElement> found = new ArrayList<>();
		try {
			for (org.openqa.selenium.WebElement element : ((RemoteWebDriver) tool).findElements(org.openqa.selenium.By.xpath(by.getXpath()))) {
				found.add(() -> element);
			}
		} catch (InvalidSelectorException e) {
			throw new IllegalArgumentException("Invalid xpath: " + by.getXpath());
		}
		return found;
	}
}
