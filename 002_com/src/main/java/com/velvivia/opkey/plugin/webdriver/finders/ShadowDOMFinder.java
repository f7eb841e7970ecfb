/*
 * Finds elements inside shadow roots by running functions from shadowDomFinder.js through
 * JSExecutor. findByText walks the shadow roots the script returns and checks each root's LABEL
 * descendants. For the first label whose trimmed text contains the trimmed search text and that
 * has a for attribute, it returns the elements with that id under the same root. An exception on
 * one root is printed and the search moves on to the next root; with no match the result is an
 * empty list.
 */
package com.velvivia.opkey.plugin.webdriver.finders;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.javascript.JSExecutor;
import com.velvivia.opkey.plugin.webdriver.keywords.Utils;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebElement;

public class ShadowDOMFinder {

	public static Class _class = ShadowDOMFinder.class;

	public static List<WebElement> getAllShadowRootElements() {
		String script = Utils.getJavaScriptScriptContent(ShadowDOMFinder.class, "shadowDomFinder.js");
		JSExecutor js = new JSExecutor();
		// Without a JavascriptExecutor there is no driver to run on, so an empty list is returned
		// before the script call.
		if (js.getJavascriptExecutor() == null) {
			return new ArrayList<>();
		}
		try {
			return (List<WebElement>) js.executeScript(script + "return opkey_getAllShadowRootElements();");
		} catch (ToolNotSetException e) {
			e.printStackTrace();
		}
		return new ArrayList<>();
	}

	public static List<WebElement> getAllChildElementsByTagName(WebElement element, String tagName) {
		String script = Utils.getJavaScriptScriptContent(ShadowDOMFinder.class, "shadowDomFinder.js");
		JSExecutor js = new JSExecutor();
		try {
			// The element is handed to the script as arguments[0], while tagName is inlined into a
			// single-quoted literal.
			return (List<WebElement>) js.executeScript(
					script + "return opkey_getAllChildElementsByTagName(arguments[0],'" + tagName + "');", element);
		} catch (ToolNotSetException e) {
			e.printStackTrace();
		}
		return new ArrayList<>();
	}

	private static List<WebElement> getElementByIdShadow(WebElement parentNode, String idattr) {
		String script = Utils.getJavaScriptScriptContent(ShadowDOMFinder.class, "shadowDomFinder.js");
		JSExecutor js = new JSExecutor();
		try {
			// the id comes from the page, so it is passed as a script argument
			return (List<WebElement>) js.executeScript(
					script + "return opkey_getElementByIdSahdow(arguments[0], arguments[1]);", parentNode, idattr);
		} catch (ToolNotSetException e) {
			e.printStackTrace();
		}
		// Unlike the public lookups, this returns null rather than an empty list when no driver
		// tool is set.
		return null;
	}

	public static List<WebElement> findByText(String text) {
		OpkeyLogger.printLog(_class, "Getting Shadow Roots If any");
		List<WebElement> elements = getAllShadowRootElements();
		for (WebElement element : elements) {
			try {

				// find Label 'For' attribute
				List<WebElement> labelElements = getAllChildElementsByTagName(element, "LABEL");

				for (WebElement labelElement : labelElements) {
					String labelText = labelElement.getText();
					if (labelText == null)
						continue;
					OpkeyLogger.printLog(_class, "Label is " + labelText);
					// A substring match that is case-sensitive: searching Name matches a label
					// reading First Name. Label order decides which match wins.
					if (labelText.trim().contains(text.trim())) {
						String forAttr = labelElement.getAttribute("for");
						if (forAttr == null)
							continue;
						OpkeyLogger.printLog(_class, "Label For Attr " + forAttr);
						List<WebElement> elementsFound = getElementByIdShadow(element, forAttr);
						OpkeyLogger.printLog(_class, "Elements Found " + elementsFound.size());
						return elementsFound;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new ArrayList<>();
	}
}
