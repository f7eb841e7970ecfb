/*
 * Finds web elements by running the browser-side findWebElement.js through JSExecutor, with the
 * script text placed before a call to one of its functions that is built from the caller's
 * criteria. On Internet Explorer the criteria are written into a findWebElement call as plain
 * single-quoted literals. On other browsers they are Base64-encoded and passed to the matching
 * ...InBase64 or coordinate-injecting function. On IE, when the script finds nothing or throws, an
 * IEXpathAgilityFinder lookup by XPath is tried, and its result is used only if it holds exactly
 * one element. Failures of the script run are logged and pushed to ExceptionManager instead of
 * being rethrown, and a null script result is replaced by an empty list.
 */
package com.velvivia.opkey.plugin.webdriver.finders;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.javascript.JSExecutor;
import com.velvivia.opkey.plugin.webdriver.keywords.Browser;
import com.velvivia.opkey.plugin.webdriver.keywords.Utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.openqa.selenium.ScriptTimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

/**
 * This class uses findWebElement.js file to find an web element
 */
@SuppressWarnings("unused")
public class JSFinder {

	/**
	 * Passed to OpkeyLogger to tag this class's log lines.
	 */
	public static Class _class = JSFinder.class;

	private static String getBase64String(String input) {
		// Base64 output uses only letters, digits, '+', '/' and '=', so the encoded value can sit
		// inside the single-quoted script literal without escaping.
		// UTF-8, which the script decodes; the platform charset may not hold every character.
		return Base64.getEncoder().encodeToString(input.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Backslashes are doubled before quotes are escaped: in the other order, the backslash added
	 * before a quote would itself be doubled, and the quote would end the literal. Example: a'b\c
	 * becomes a\'b\\c. A null input returns null, which string concatenation then writes as the
	 * text null.
	 */
	private static String escapeJsLiteral(String input) {
		if (input == null)
			return null;
		return input.replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * Wraps the single element found by IEXpathAgilityFinder in a one-element list. Callers only
	 * use the result when its size is exactly 1. The list is empty when Oracle Forms is running,
	 * when nothing is found, or when no driver tool is set; in that last case the stack trace is
	 * only printed.
	 */
	private static List<WebElement> getAgilityElement(String xpath) {
		if (Browser.isOracleFormsRunning) {
			// Ignore Agility For Oracle Forms
			return new ArrayList<>();
		}
		// IE Agility used as an fallback pattern
		try {
			WebElement element = new IEXpathAgilityFinder().getAgilityXpathElement(Finder.findWebDriver(), xpath);

			if (element != null) {
				List<WebElement> lst = new ArrayList<>();
				lst.add(element);
				return lst;
			}
		} catch (ToolNotSetException e) {
			e.printStackTrace();
		}
		return new ArrayList<>();
	}

	/**
	 * Each argument fills one slot of the script call in the order tag, id, className, text, name,
	 * css, Xpath, textContent, childTag; the visibility flag sits between Xpath and textContent.
	 */
	public static List<WebElement> findElementByJsFinder(String tag, String id, String className, String text,
			String name, String css, String Xpath, String textContent, String childTag) throws IOException {
		List<WebElement> elements = new ArrayList<WebElement>();
		OpkeyLogger.printLog(_class, "TextContent <" + textContent.trim() + ">");

		// The comparisons are against two-character text such as a backslash followed by n, not a
		// real newline. Typed escape text like \n is treated as no text content and sent as an
		// empty string.
		if (textContent.trim().equals("\\n") || textContent.trim().equals("\\t") || textContent.trim().equals("\\r")) {
			OpkeyLogger.printLog(_class, "Invalid TextContent Data");
			textContent = "";
		}

		try {
			String script = Utils.getJavaScriptScriptContent(JSFinder.class, "findWebElement.js");
			JSExecutor js = new JSExecutor();

			// IE is detected by the substring internet in the lower-cased browser name; any other
			// browser takes the Base64 path.
			if (Utils.getBrowserName().toLowerCase().contains("internet")) {
				// IE
				if (Browser.isOracleFormsRunning) {
					// With Oracle Forms running under IE no lookup is made at all, and the empty
					// list is returned.
					return elements;
				}

				try {

					OpkeyLogger.printLog(_class, ">>For IE No Base64 Tranformation Done");
					// WebDriverDispatcher.isVisibityKeyword is joined in without quotes, so the
					// script receives it as a JavaScript literal rather than a string.
					elements = (List<WebElement>) js
							.executeScript(script + "return findWebElement('" + escapeJsLiteral(tag) + "','"
									+ escapeJsLiteral(id) + "','" + escapeJsLiteral(className) + "','"
									+ escapeJsLiteral(text) + "','" + escapeJsLiteral(name) + "','"
									+ escapeJsLiteral(css) + "','" + escapeJsLiteral(Xpath) + "', "
									+ WebDriverDispatcher.isVisibityKeyword + ",'" + escapeJsLiteral(textContent)
									+ "', '" + escapeJsLiteral(childTag) + "');");
					// The fallback runs only when the script matched nothing; an agility result of
					// any size other than 1 is dropped, and the empty script result is kept.
					if (elements.size() == 0) {

						List<WebElement> agilityElement = getAgilityElement(Xpath);
						if (agilityElement.size() == 1)
							return agilityElement;
					}
				} catch (Exception e) {
					// A failed script run leaves elements as the empty list from the start of the
					// method, so without a single agility hit the method returns empty.
					List<WebElement> agilityElement = getAgilityElement(Xpath);
					if (agilityElement.size() == 1)
						return agilityElement;
				}
			} else {
				OpkeyLogger.printLog(_class, ">>Base64 Transformation Done");
				// Here tag is joined in as it stands, and only the remaining criteria are encoded
				// for the Base64 variant of the script function.
				id = getBase64String(id);
				className = getBase64String(className);
				text = getBase64String(text);
				name = getBase64String(name);
				css = getBase64String(css);
				Xpath = getBase64String(Xpath);
				textContent = getBase64String(textContent);
				childTag = getBase64String(childTag);

				// WebDriver turns a returned array of DOM nodes into a List of WebElement; the
				// unchecked cast relies on the script returning only nodes.
				elements = (List<WebElement>) js
						.executeScript(script + "return findWebElementWithAttrbuteInBase64('" + tag + "','" + id + "','"
								+ className + "','" + text + "','" + name + "','" + css + "','" + Xpath + "', "
								+ WebDriverDispatcher.isVisibityKeyword + ",'" + textContent + "', '" + childTag
								+ "');");

			}

			OpkeyLogger.printLog(_class, ">>A: JSElements Found " + elements.size());

		} catch (ToolNotSetException | ScriptTimeoutException e) {
			// Pushing to ExceptionManager rather than rethrowing means callers see an empty result
			// and must look there for the cause.
			OpkeyLogger.printLog(_class, ">>JSFinder Exception Raised " + e.getMessage());
			new ExceptionManager().pushException(e);

		} catch (Exception ec) {
			OpkeyLogger.printLog(_class, ">>JSFinder Exception Raised " + ec.getMessage());
			new ExceptionManager().pushException(ec);
		}
		// executeScript yields null when the script returns null or undefined, so this keeps the
		// result non-null for callers.
		if (elements == null)
			return new ArrayList<>();
		return elements;
	}

	/**
	 * Uses the given driver instead of the default one. Off IE it asks
	 * findMultipleWebElementAndInjectCordinates for every XPath match; on IE only Xpath is filled
	 * and the agility fallback applies.
	 */
	public static List<WebElement> findMultipleElementAndInjectAbsPosition(WebDriver driver, String Xpath)
			throws IOException {
		System.out.println(">>>>>> findMultipleElementAndInjectAbsPosition");
		List<WebElement> elements = new ArrayList<WebElement>();
		try {
			String script = Utils.getJavaScriptScriptContent(JSFinder.class, "findWebElement.js");
			JSExecutor js = new JSExecutor(driver);
			if (Utils.getBrowserName(driver).toLowerCase().contains("internet")) {
				// IE
				try {

					OpkeyLogger.printLog(_class, ">>For IE No Base64 Tranformation Done");
					// Builds findWebElement('','','','','','','<Xpath>', flag,'', ''): the six
					// criteria before Xpath and the two after it are empty strings, and Xpath is
					// inlined without escaping.
					elements = (List<WebElement>) js
							.executeScript(script + "return findWebElement('" + "','" + "','" + "','" + "','" + "','"
									+ "','" + Xpath + "', " + WebDriverDispatcher.isVisibityKeyword + ",'" + "', '"
									+ "');");
					if (elements.size() == 0) {

						List<WebElement> agilityElement = getAgilityElement(Xpath);
						if (agilityElement.size() == 1)
							return agilityElement;
					}
				} catch (Exception e) {
					List<WebElement> agilityElement = getAgilityElement(Xpath);
					if (agilityElement.size() == 1)
						return agilityElement;
				}
			} else {
				System.out.println(">>Base64 Transformation Done");
				OpkeyLogger.printLog(_class, ">>Base64 Transformation Done");

				Xpath = getBase64String(Xpath);

				elements = (List<WebElement>) js.executeScript(
						script + "return findMultipleWebElementAndInjectCordinates('" + Xpath + "');");

			}
			// Unlike the other finders, this count and the failures below are also printed to
			// standard output, with stack traces.
			System.out.println(">>B: JSElements Found " + elements.size());
			OpkeyLogger.printLog(_class, ">>B: JSElements Found " + elements.size());
		} catch (ToolNotSetException | ScriptTimeoutException e) {
			e.printStackTrace();
			OpkeyLogger.printLog(_class, ">>JSFinder Exception Raised " + e.getMessage());
			new ExceptionManager().pushException(e);

		} catch (Exception ec) {
			ec.printStackTrace();
			OpkeyLogger.printLog(_class, ">>JSFinder Exception Raised " + ec.getMessage());
			new ExceptionManager().pushException(ec);
		}
		if (elements == null)
			return new ArrayList<>();
		return elements;

	}

	/**
	 * Multi-match text lookup on the default driver; the XPath is the only criterion, and off IE
	 * it goes to findMultipleWebElementByTextWithAttrbuteInBase64.
	 */
	public static List<WebElement> findMultipleElementByTextByJsFinder(String Xpath) throws IOException {
		List<WebElement> elements = new ArrayList<WebElement>();
		try {
			String script = Utils.getJavaScriptScriptContent(JSFinder.class, "findWebElement.js");
			JSExecutor js = new JSExecutor();
			// The IE branch here is the same empty-criteria findWebElement call and agility
			// fallback as in findMultipleElementAndInjectAbsPosition.
			if (Utils.getBrowserName().toLowerCase().contains("internet")) {
				// IE
				try {

					OpkeyLogger.printLog(_class, ">>For IE No Base64 Tranformation Done");
					elements = (List<WebElement>) js
							.executeScript(script + "return findWebElement('" + "','" + "','" + "','" + "','" + "','"
									+ "','" + Xpath + "', " + WebDriverDispatcher.isVisibityKeyword + ",'" + "', '"
									+ "');");
					if (elements.size() == 0) {

						List<WebElement> agilityElement = getAgilityElement(Xpath);
						if (agilityElement.size() == 1)
							return agilityElement;
					}
				} catch (Exception e) {
					List<WebElement> agilityElement = getAgilityElement(Xpath);
					if (agilityElement.size() == 1)
						return agilityElement;
				}

			} else {
				OpkeyLogger.printLog(_class, ">>Base64 Transformation Done");

				Xpath = getBase64String(Xpath);

				elements = (List<WebElement>) js.executeScript(
						script + "return findMultipleWebElementByTextWithAttrbuteInBase64('" + Xpath + "');");

			}

			OpkeyLogger.printLog(_class, ">>B: JSElements Found " + elements.size());
		} catch (ToolNotSetException | ScriptTimeoutException e) {
			OpkeyLogger.printLog(_class, ">>JSFinder Exception Raised " + e.getMessage());
			new ExceptionManager().pushException(e);

		} catch (Exception ec) {
			OpkeyLogger.printLog(_class, ">>JSFinder Exception Raised " + ec.getMessage());
			new ExceptionManager().pushException(ec);
		}
		if (elements == null)
			return new ArrayList<>();
		return elements;

	}

	/**
	 * Same flow as findMultipleElementByTextByJsFinder, but off IE it calls the single-match
	 * findWebElementByTextWithAttrbuteInBase64; the result is still returned as a list.
	 */
	public static List<WebElement> findElementByTextByJsFinder(String Xpath) throws IOException {
		List<WebElement> elements = new ArrayList<WebElement>();
		try {
			String script = Utils.getJavaScriptScriptContent(JSFinder.class, "findWebElement.js");
			JSExecutor js = new JSExecutor();
			if (Utils.getBrowserName().toLowerCase().contains("internet")) {
				// IE
				try {

					OpkeyLogger.printLog(_class, ">>For IE No Base64 Tranformation Done");
					elements = (List<WebElement>) js
							.executeScript(script + "return findWebElement('" + "','" + "','" + "','" + "','" + "','"
									+ "','" + Xpath + "', " + WebDriverDispatcher.isVisibityKeyword + ",'" + "', '"
									+ "');");
					if (elements.size() == 0) {

						List<WebElement> agilityElement = getAgilityElement(Xpath);
						if (agilityElement.size() == 1)
							return agilityElement;
					}
				} catch (Exception e) {
					List<WebElement> agilityElement = getAgilityElement(Xpath);
					if (agilityElement.size() == 1)
						return agilityElement;
				}

			} else {
				OpkeyLogger.printLog(_class, ">>Base64 Transformation Done");

				Xpath = getBase64String(Xpath);

				elements = (List<WebElement>) js.executeScript(
						script + "return findWebElementByTextWithAttrbuteInBase64('" + Xpath + "');");

			}
			OpkeyLogger.printLog(_class, ">>C: JSElements Found " + elements.size());
		} catch (ToolNotSetException | ScriptTimeoutException e) {
			OpkeyLogger.printLog(_class, ">>JSFinder Exception Raised " + e.getMessage());
			new ExceptionManager().pushException(e);

		} catch (Exception ec) {
			OpkeyLogger.printLog(_class, ">>JSFinder Exception Raised " + ec.getMessage());
			new ExceptionManager().pushException(ec);
		}
		if (elements == null)
			return new ArrayList<>();
		return elements;

	}

	/**
	 * Same as findMultipleElementByTextByJsFinder, but it runs on the given driver and declares no
	 * checked exception.
	 */
	public static List<WebElement> findMultipleElementByTextByJsFinderTest(String Xpath, WebDriver driver) {
		List<WebElement> elements = new ArrayList<WebElement>();
		try {
			String script = Utils.getJavaScriptScriptContent(JSFinder.class, "findWebElement.js");
			JSExecutor js = new JSExecutor(driver);
			if (Utils.getBrowserName(driver).toLowerCase().contains("internet")) {
				// IE
				try {

					OpkeyLogger.printLog(_class, ">>For IE No Base64 Tranformation Done");
					elements = (List<WebElement>) js
							.executeScript(script + "return findWebElement('" + "','" + "','" + "','" + "','" + "','"
									+ "','" + Xpath + "', " + WebDriverDispatcher.isVisibityKeyword + ",'" + "', '"
									+ "');");
					if (elements.size() == 0) {

						List<WebElement> agilityElement = getAgilityElement(Xpath);
						if (agilityElement.size() == 1)
							return agilityElement;
					}
				} catch (Exception e) {
					List<WebElement> agilityElement = getAgilityElement(Xpath);
					if (agilityElement.size() == 1)
						return agilityElement;
				}

			} else {
				OpkeyLogger.printLog(_class, ">>Base64 Transformation Done");
				Xpath = getBase64String(Xpath);
				elements = (List<WebElement>) js.executeScript(
						script + "return findMultipleWebElementByTextWithAttrbuteInBase64('" + Xpath + "');");
			}

			OpkeyLogger.printLog(_class, ">>B: JSElements Found " + elements.size());
		} catch (ToolNotSetException | ScriptTimeoutException e) {
			OpkeyLogger.printLog(_class, ">>JSFinder Exception Raised " + e.getMessage());
			new ExceptionManager().pushException(e);

		} catch (Exception ec) {
			OpkeyLogger.printLog(_class, ">>JSFinder Exception Raised " + ec.getMessage());
			new ExceptionManager().pushException(ec);
		}
		if (elements == null)
			return new ArrayList<>();
		return elements;

	}

}
