/*
 * Stand-in for the browser add-on driver library (com.valdetro.webdriver), which cannot be
 * had. The real add-on finds elements through a browser extension (Chrome/Firefox) or a desktop
 * assistant program (IE, port 9997); this stand-in finds them through the Selenium session of the plug-in
 * (Context.session().getTool()), in the document the driver is currently in.
 */
package com.valdetro.webdriver.interfaces;

import org.openqa.selenium.WrapsElement;

/** An element found by the add-on; it wraps the Selenium element of the same node. */
public interface WebElement extends WrapsElement {
}
