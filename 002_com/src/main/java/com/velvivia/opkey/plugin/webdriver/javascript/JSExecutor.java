/*
 * Wraps a Selenium JavascriptExecutor to run scripts in the current driver's browser. The executor
 * comes either from Finder or from a driver passed in, and every script call goes through that one
 * field. The inject methods load a template script from a resource beside this class, put the
 * caller's text in place of a placeholder, and run the result with no arguments. getFileString is
 * the shared resource loader, which other classes also use for their own files.
 */
package com.velvivia.opkey.plugin.webdriver.javascript;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class JSExecutor {

	public static Class _class = JSExecutor.class;
	/**
	 * Stays null when the no-argument constructor cannot obtain a driver.
	 */
	private JavascriptExecutor javascriptExecutor;

	public JSExecutor() {
		try {
			// The driver must implement JavascriptExecutor or the cast throws ClassCastException;
			// a ToolNotSetException is logged and handed to ExceptionManager rather than thrown.
			javascriptExecutor = (JavascriptExecutor) Finder.findWebDriver();
		} catch (ToolNotSetException ex) {
			OpkeyLogger.printLog(_class, "@Exception:JSExecutor>>" + ex.getMessage());
			new ExceptionManager().pushException(ex);
		}
	}

	public JSExecutor(WebDriver driver) {
		javascriptExecutor = (JavascriptExecutor) driver;
	}

	public JavascriptExecutor getJavascriptExecutor() {
		return this.javascriptExecutor;
	}

	/**
	 * Replaces the held executor with the driver Finder now returns; if that lookup fails, the
	 * previous executor is kept.
	 */
	public void setJavascriptExecutor() {
		try {
			this.javascriptExecutor = (JavascriptExecutor) Finder.findWebDriver();
		} catch (ToolNotSetException ex) {
			OpkeyLogger.printLog(_class, "@Exception:setJavascriptExecutor>>" + ex.getMessage());
			new ExceptionManager().pushException(ex);
		}
	}

	public Object executeScript(final String scriptString) throws ToolNotSetException {
		return this.executeScript(scriptString, null);
	}

	public Object executeScript(final String scriptString, final WebElement element) throws ToolNotSetException {
		// Parsing the literal always gives true, so the helper's result is always returned.
		if (Boolean.parseBoolean("true")) {
			return this.executeScriptHelper(scriptString, element);
		}
		return null;
	}

	/**
	 * The element becomes arguments[0] and the text arguments[1].
	 */
	public Object executeScript(final String scriptString, final WebElement element, final String argument) throws ToolNotSetException {
		return this.javascriptExecutor.executeScript(scriptString, new Object[] { element, argument });
	}

	private Object executeScriptHelper(final String scriptString, final WebElement element) throws ToolNotSetException {
		Object object = null;
		// A null element means the script gets no arguments; otherwise the element becomes its
		// arguments[0].
		if (element == null) {
			object = this.javascriptExecutor.executeScript(scriptString, new Object[0]);
		} else {
			object = this.javascriptExecutor.executeScript(scriptString, new Object[] { element });
		}
		return object;
	}

	public void injectCSS(final String cssString) throws ToolNotSetException, ClassNotFoundException {
		String cssScript = this.getFileString("com.velvivia.opkey.plugin.webdriver.javascript.JSExecutor", "injectCSS.js");
		// String.replace substitutes every occurrence of the placeholder, and the CSS text goes in
		// as is, without escaping.
		cssScript = cssScript.replace("{{{_PUT HERE CSS_}}}", cssString);
		this.executeScript(cssScript);
	}

	public void injectJS(final String jsString) throws ToolNotSetException {
		this.executeScript(jsString);
	}

	public void injectHtml(final String htmlString) throws ToolNotSetException, ClassNotFoundException {
		String htmlScript = this.getFileString("com.velvivia.opkey.plugin.webdriver.javascript.JSExecutor", "injectHTML.js");
		htmlScript = htmlScript.replace("{{{_PUT_HTML_HERE_}}}", htmlString);
		this.executeScript(htmlScript);
	}

	// Reads a resource file located next to the given class; returns null if it cannot be read.
	public String getFileString(final String fullClassName, final String fileName) throws ClassNotFoundException {
		try {
			// Class.forName loads the named class, so the file name is resolved relative to that
			// class's package; an unknown class surfaces as ClassNotFoundException.
			final InputStream is = Class.forName(fullClassName).getResourceAsStream(fileName);
			final String result = IOUtils.toString(is);
			return result;
		} catch (IOException e) {
			OpkeyLogger.printLog(_class, "GrowlNotification. Not able to laod File");
			new ExceptionManager().pushException(e);
		}
		return null;
	}
}
