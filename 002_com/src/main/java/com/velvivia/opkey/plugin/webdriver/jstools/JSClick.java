package com.velvivia.opkey.plugin.webdriver.jstools;

import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;

/**
 * Clicks made with JavaScript.
 */
public class JSClick {

	/**
	 * Clicks the element from script, which works whether or not it is shown; an element without
	 * click() (SVG) gets a dispatched click event.
	 */
	public void performJavaScriptClick_hidden(WebElement element) throws ToolNotSetException, WebDriverException {
		((JavascriptExecutor) Finder.findWebDriver()).executeScript("var e = arguments[0];"
				+ "if (typeof e.click === 'function') e.click();"
				+ "else e.dispatchEvent(new MouseEvent('click', {bubbles: true, cancelable: true, view: window}));", element);
	}
}
