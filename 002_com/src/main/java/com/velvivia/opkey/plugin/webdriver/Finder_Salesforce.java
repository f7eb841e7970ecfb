/*
 * Locates one web element on a Salesforce-style page by trying, in order, an id lookup, a shortcut
 * for a highlighted lookup result inside an open modal, and then two rounds of generated XPath
 * queries, and returns a list holding at most one element or an empty list. The static fields form
 * shared state across calls: a parent element (a modal heading) that, while flagged, scopes every
 * query and makes the first-round XPaths relative, plus the text of the last lookup result
 * returned. clearParent resets the scope on most exit paths. getCustomXpaths2 also clears it
 * before building absolute paths, so the second round searches the whole page.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.keywords.Utils;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class Finder_Salesforce {
	/**
	 * Heading element of an open modal, assigned only through setParentElement;
	 * findInternalWebElements searches from it instead of the driver while isParentSet is true.
	 */
	private static WebElement parent = null;
	/**
	 * Scope flag that findInternalWebElements and getCustomXpaths1 test instead of parent; it can
	 * be false while parent still holds an element, as after the lookup-result shortcut.
	 */
	private static boolean isParentSet = false;
	/**
	 * Text of the lookup result last returned by the mark shortcut; it persists across calls, so
	 * the same highlighted result is not returned twice in a row.
	 */
	private static String markText = "";

	/**
	 * Returns the first strategy that yields exactly one element, otherwise an empty list; a
	 * single-element list is the only non-empty result.
	 */
	public static List<WebElement> findWebElement(WebDriverObject object) throws ToolNotSetException {
		// Table tags are never searched here and get an empty list; a null tag value skips this
		// check.
		if (object.getTagName().getValue() != null && object.getTagName().getValue().equalsIgnoreCase("table")) {
			return new ArrayList<WebElement>();
		}
		System.out.println("Finding element in SalesForce Scenario");
		List<WebElement> web_element_list = new ArrayList<WebElement>();
		List<WebElement> temp_web_element_list = new ArrayList<WebElement>();

		if (object.getId().getValue() != null) {
			String id = object.getId().getValue().trim();
			// The id is tried only when marked used, non-empty after trimming and free of ';'.
			// Zero or several matches fall through to the other strategies.
			if (object.getId().isUsed() && !id.isEmpty() && !id.contains(";")) {
				temp_web_element_list = findInternalWebElements(By.id(object.getId().getValue().trim()));

				if (temp_web_element_list.size() == 1) {
					return temp_web_element_list;
				}
			}
		}
		List<WebElement> tempList = new ArrayList<WebElement>();
		try {
			// With one modal heading it becomes the parent, and with two the second is used; none
			// or more than two leave the scope flag as it was. Any driver failure is swallowed.
			tempList = Finder.findWebDriver()
					.findElements(By.xpath("//*[contains(@class,\"modal-container\")]/div/h2"));
			if (tempList.size() == 1)
				setParentElement(tempList.get(0));
			if (tempList.size() == 2)
				setParentElement(tempList.get(1));
		} catch (Exception e) {

		}

		// Inside a modal, the first highlighted mark in the following lookup results is returned.
		// This happens only if its text differs from markText and the current keyword's method
		// name contains "click"; the text is then remembered and the scope flag dropped.
		if (isParentSet) {
			try {
				tempList = parent
						.findElements(By.xpath("./following::*[@class='primaryLabel slds-truncate slds-lookup__result-text']/mark"));
				System.out.println("FIND ELEMENT BY TAG<MARK> " + tempList.size());
				if (tempList.size() > 0) {
					String text = tempList.get(0).getText();
					if (!text.equals(markText) && Context.current().getFunctionCall().getFunction().getMethodName().contains("click")) {
						markText = text;
						isParentSet = false;
						List<WebElement> sendList = new ArrayList<WebElement>();
						sendList.add(tempList.get(0));
						return sendList;
					}
				}
			} catch (Exception e) {

			}
		}
		// First round: relative XPaths when a modal heading is set, absolute otherwise.
		ArrayList<String> xpaths = getCustomXpaths1(object);
		List<WebElement> web_element_list2 = new ArrayList<WebElement>();

		// An XPath with exactly one match wins at once. Otherwise web_element_list2 first takes
		// the matches of the first XPath that finds any, then appends every later result smaller
		// than its current size. Example: 3 matches then 2 gives 5 candidates.
		for (String string : xpaths) {
			System.out.println(string);
			web_element_list = findInternalWebElements(By.xpath(string));
			System.out.println("Found As :: " + web_element_list.size());
			if (web_element_list.size() == 1) {
				temp_web_element_list.clear();
				temp_web_element_list.add(web_element_list.get(0));
				clearParent();
				return temp_web_element_list;
			} else if ((web_element_list2.size() == 0 && web_element_list.size() > 0)
					|| web_element_list2.size() > web_element_list.size()) {
				web_element_list2.addAll(web_element_list);
			}
		}

		// A lone accumulated candidate is accepted only while still scoped to a modal.
		if (web_element_list2.size() > 0 && web_element_list2.size() < 2) {
			System.out.println("IS PARENT IS " + isParentSet);
			if (isParentSet) {
				temp_web_element_list.clear();
				temp_web_element_list.add(web_element_list2.get(0));
				clearParent();
				System.out.println("Returing from here 1");
				return temp_web_element_list;
			}
		}

		// Candidates are reset so the second round accumulates independently.
		web_element_list2.clear();
		web_element_list2 = new ArrayList<WebElement>();

		// *Using second set of xpaths
		xpaths.clear();
		// This call clears the parent, so the second-round queries run against the whole driver
		// and isParentSet is false from here on.
		xpaths = getCustomXpaths2(object);
		for (String string : xpaths) {
			System.out.println(string);
			web_element_list = findInternalWebElements(By.xpath(string));
			System.out.println("Found As :: " + web_element_list.size());
			if (web_element_list.size() == 1) {
				temp_web_element_list.clear();
				temp_web_element_list.add(web_element_list.get(0));
				clearParent();
				return temp_web_element_list;
			} else if ((web_element_list2.size() == 0 && web_element_list.size() > 0)
					|| web_element_list2.size() > web_element_list.size()) {
				web_element_list2.addAll(web_element_list);
			}
		}

		if (web_element_list2.size() > 0 && web_element_list2.size() < 2) {
			if (isParentSet) {
				temp_web_element_list.clear();
				temp_web_element_list.add(web_element_list2.get(0));
				clearParent();
				System.out.println("Returing from here 2");
				return temp_web_element_list;
			}
		}

		// web_element_list holds the last query's result: the last second-round XPath, or the last
		// first-round one when the second round built no XPaths.
		if (web_element_list.size() > 0 && web_element_list2.size() < 2) {
			if (isParentSet) {
				temp_web_element_list.clear();
				temp_web_element_list.add(web_element_list.get(0));
				clearParent();
				System.out.println("Returing from here 3");
				return temp_web_element_list;
			} else {
				clearParent();
				return new ArrayList<WebElement>();
			}
		}

		// Every remaining path clears the scope so the next call starts unscoped.
		clearParent();
		return new ArrayList<WebElement>();
	}

	/**
	 * Builds XPaths from label text, placeholder, aria-label and inner text, only when a tag name
	 * value exists. The prefix makes each path relative to the modal heading or absolute.
	 */
	private static ArrayList<String> getCustomXpaths1(WebDriverObject object) throws ToolNotSetException {
		System.out.println("********** " + Utils.getBrowserName());
		ArrayList<String> xpaths = new ArrayList<String>();
		String xpath = "";
		String xpathPrefix = "";
		if (isParentSet)
			xpathPrefix = "./following::";
		else
			xpathPrefix = "//";
		if (object.getTagName().getValue() != null) {
			if (object.getLabelText().getValue() != null && !object.getLabelText().getValue().isEmpty()
					&& !object.getLabelText().getValue().equals("") && object.getLabelText().isUsed()) {
				String label_text = object.getLabelText().getValue().endsWith("*")
						? object.getLabelText().getValue().substring(0, object.getLabelText().getValue().length() - 1)
						: object.getLabelText().getValue();
				if (object.getTagName().getValue() != null && object.getTagName().isUsed()) {
					xpath = xpathPrefix + "*[text()='" + label_text + "']/following::"
							+ object.getTagName().getValue().toLowerCase().trim();
					xpaths.add(xpath);
					
				}
			}
			if (object.getLabelPlaceholder().getValue() != null && !object.getLabelPlaceholder().getValue().isEmpty()
					&& !object.getLabelPlaceholder().getValue().equals("") && object.getLabelPlaceholder().isUsed()) {
				if (object.getTagName().getValue() != null && object.getTagName().isUsed()) {
					xpath = xpathPrefix + object.getTagName().getValue().toLowerCase().trim() + "[@placeholder='"
							+ object.getLabelPlaceholder().getValue() + "']";
					xpaths.add(xpath);
				}
			}
			if (object.getLabelarialabel().getValue() != null && !object.getLabelarialabel().getValue().isEmpty()
					&& !object.getLabelarialabel().getValue().equals("") && object.getLabelarialabel().isUsed()) {
				if (object.getTagName().getValue() != null && object.getTagName().isUsed()) {
					xpath = xpathPrefix + object.getTagName().getValue().toLowerCase().trim() + "[@aria-label='"
							+ object.getLabelarialabel().getValue() + "']";
					xpaths.add(xpath);
				}
			}

			// Inner text yields exact text() and string-value matches on the tag, then text() on
			// any element for the first line, and that element's parent.
			if (object.getInnerText().getValue() != null && !object.getInnerText().getValue().isEmpty()
					&& !object.getInnerText().getValue().equals("") && object.getInnerText().isUsed()) {
				if (object.getTagName().getValue() != null && object.getTagName().isUsed()) {
					xpath = xpathPrefix + object.getTagName().getValue().toLowerCase().trim() + "[text()='"
							+ object.getInnerText().getValue() + "']";
					xpaths.add(xpath);
					xpath = xpathPrefix + object.getTagName().getValue().toLowerCase().trim() + "[.='"
							+ object.getInnerText().getValue() + "']";
					xpaths.add(xpath);
					xpath = xpathPrefix + "*[text()='" + object.getInnerText().getValue().split("\\n")[0] + "']";
					xpaths.add(xpath);
					xpath = xpathPrefix + "*[text()='" + object.getInnerText().getValue().split("\\n")[0] + "']/..";
					xpaths.add(xpath);
					// Multi-line text chains one contains() per line: "Save\nNew" gives
					// "*[contains(.,'Save')][contains(.,'New')]". The tagged variant uses the tag
					// value as given, without lowercasing or trimming.
					if (object.getInnerText().getValue().split("\\n").length > 1) {
						String[] InnerTextMultiple = object.getInnerText().getValue().split("\\n");
						String xpath_temp = "";
						for (String string : InnerTextMultiple) {
							xpath_temp = xpath_temp + "[contains(.,'" + string + "')]";
						}
						xpath = xpathPrefix + "*" + xpath_temp;
						xpaths.add(xpath);
						xpath = xpathPrefix + object.getTagName().getValue() + xpath_temp;
						xpaths.add(xpath);
						xpath_temp = "";
					} else {
						xpath = xpathPrefix + "*[contains(.,'" + object.getInnerText().getValue().split("\\n")[0]
								+ "')]";
						xpaths.add(xpath);
						xpath = xpathPrefix + object.getTagName().getValue() + "[contains(.,'"
								+ object.getInnerText().getValue().split("\\n")[0] + "')]";
						xpaths.add(xpath);
						xpath = xpathPrefix + "*[.='" + object.getInnerText().getValue().split("\\n")[0] + "']";
						xpaths.add(xpath);
					}
					// Only single-line text gets the untrimmed-tag string-value match.
					if (object.getInnerText().getValue().split("\\n").length < 2) {
						xpath = xpathPrefix + object.getTagName().getValue() + "[.='"
								+ object.getInnerText().getValue().split("\\n")[0] + "']";
						xpaths.add(xpath);
					}
				} else {
					// When the tag is not marked used, only the first line's text() match on any
					// element is added.
					xpath = xpathPrefix + "*[text()='" + object.getInnerText().getValue().split("\\n")[0] + "']";
					xpaths.add(xpath);

				}
			}

		}

		return xpaths;
	}

	/**
	 * Clears the parent scope before anything else. XPaths are built only when inner text and tag
	 * are both marked used and present. split drops trailing empty strings, so "Save\n" counts as
	 * one line and takes the single-line path.
	 */
	private static ArrayList<String> getCustomXpaths2(WebDriverObject object) throws ToolNotSetException {
		clearParent();
		System.out.println("********** " + Utils.getBrowserName());
		ArrayList<String> xpaths = new ArrayList<String>();

		if (object.getInnerText().isUsed() && object.getTagName().getValue() != null
				&& object.getInnerText().getValue() != null
				&& !object.getInnerText().getValue().isEmpty() && !object.getInnerText().getValue().equals("")
				&& object.getTagName().isUsed()) {

			if (object.getInnerText().getValue().split("\\n").length > 1) {
				return getCustomXpaths2WithMultiline(object, object.getInnerText().getValue(), xpaths);
			} else {
				return getCustomXpaths2WithSingleline(object, object.getInnerText().getValue(), xpaths);
			}
		}
		return xpaths;
	}

	/**
	 * Queries from the parent when scoped, else from the driver. Any exception, including a
	 * missing driver, yields an empty list, so callers see it as zero matches.
	 */
	private static List<WebElement> findInternalWebElements(By by) throws ToolNotSetException {

		List<WebElement> temp = new ArrayList<WebElement>();
		System.out.println("** " + by);
		try {
			if (isParentSet)
				temp = parent.findElements(by);
			else
				temp = Finder.findWebDriver().findElements(by);
		} catch (Exception ex) {
			return new ArrayList<WebElement>();
		}
		return temp;
	}

	/**
	 * Marks later queries as scoped to the given element.
	 */
	private static void setParentElement(WebElement element) {
		System.out.println("Setting Parent Element");
		parent = element;
		isParentSet = true;
	}

	/**
	 * Drops the scope and the reference together so the flag and field agree.
	 */
	private static void clearParent() {
		parent = null;
		isParentSet = false;
	}

	/**
	 * Each line becomes a contains(text(),...) predicate, and the same predicate chain is used in
	 * every path. Firefox and Internet Explorer try an ancestor a first, Chrome tries an ancestor
	 * button first plus a parent:: path, and other browsers get two paths. A failed check returns
	 * a new empty list instead of the one passed in.
	 */
	private static ArrayList<String> getCustomXpaths2WithMultiline(WebDriverObject object, String innerText,
																   ArrayList<String> xpaths) throws ToolNotSetException {
		String path;
		String[] InnerTextMultiple = innerText.split("\\n");
		String xpath_temp = "";
		for (String string : InnerTextMultiple) {
			xpath_temp = xpath_temp + "[contains(text(),'" + string + "')]";
		}

		if (object.getTagName().getValue() != null && !object.getInnerText().getValue().isEmpty()
				&& !object.getInnerText().getValue().equals("") && object.getTagName().isUsed()) {
			// Browser names are compared lowercased, so "Chrome" and "chrome" take the same
			// branch.
			if (Utils.getBrowserName().toLowerCase().equals("firefox")) {

				// ********** Follwing Are applied [FireFox] ************//
				path = "//*" + xpath_temp + "//ancestor::a";
				xpaths.add(path);
				path = "//" + object.getTagName().getValue().toLowerCase().trim() + xpath_temp;
				xpaths.add(path);
				path = "//*" + xpath_temp + "//ancestor::" + object.getTagName().getValue().toLowerCase().trim();
				xpaths.add(path);
			} else if (Utils.getBrowserName().toLowerCase().equals("chrome")) {

				// ********** Follwing Are applied [Chrome] ************//
				path = "//*" + xpath_temp + "//ancestor::button";
				xpaths.add(path);
				path = "//" + object.getTagName().getValue().toLowerCase().trim() + xpath_temp;
				xpaths.add(path);
				path = "//*" + xpath_temp + "//ancestor::" + object.getTagName().getValue().toLowerCase().trim();
				xpaths.add(path);
				path = "//*" + xpath_temp + "//parent::" + object.getTagName().getValue().toLowerCase().trim();
				xpaths.add(path);
			} else if (Utils.getBrowserName().toLowerCase().equals("internet explorer")) {

				// ********** Follwing Are applied [IE] ************//
				path = "//*" + xpath_temp + "//ancestor::a";
				xpaths.add(path);
				path = "//" + object.getTagName().getValue().toLowerCase().trim() + xpath_temp;
				xpaths.add(path);
				path = "//*" + xpath_temp + "//ancestor::" + object.getTagName().getValue().toLowerCase().trim();
				xpaths.add(path);
			} else {
				// ********** Follwing Are applied [other browsers] ************//

				path = "//*" + xpath_temp + "//ancestor::" + object.getTagName().getValue().toLowerCase().trim();
				xpaths.add(path);
				path = "//" + object.getTagName().getValue().toLowerCase().trim() + xpath_temp;
				xpaths.add(path);

			}

			return xpaths;
		}
		return new ArrayList<String>();
	}

	/**
	 * Mirrors the multi-line builder with exact text() equality on the whole inner text, and uses
	 * the same browser-specific order and counts.
	 */
	private static ArrayList<String> getCustomXpaths2WithSingleline(WebDriverObject object, String innerText,
																	ArrayList<String> xpaths) throws ToolNotSetException {
		String path;
		if (object.getTagName().getValue() != null && !object.getInnerText().getValue().isEmpty()
				&& !object.getInnerText().getValue().equals("") && object.getTagName().isUsed()) {
			if (Utils.getBrowserName().toLowerCase().equals("firefox")) {

				// ********** Follwing Are applied [FireFox] ************//
				path = "//*[text()='" + object.getInnerText().getValue() + "']//ancestor::a";
				xpaths.add(path);
				path = "//" + object.getTagName().getValue().toLowerCase().trim() + "[text()='"
						+ object.getInnerText().getValue() + "']";
				xpaths.add(path);
				path = "//*[text()='" + object.getInnerText().getValue() + "']//ancestor::"
						+ object.getTagName().getValue().toLowerCase().trim();
				xpaths.add(path);
			} else if (Utils.getBrowserName().toLowerCase().equals("chrome")) {

				// ********** Follwing Are applied [Chrome] ************//
				path = "//*[text()='" + object.getInnerText().getValue() + "']//ancestor::button";
				xpaths.add(path);
				path = "//" + object.getTagName().getValue().toLowerCase().trim() + "[text()='"
						+ object.getInnerText().getValue() + "']";
				xpaths.add(path);
				path = "//*[text()='" + object.getInnerText().getValue() + "']//ancestor::"
						+ object.getTagName().getValue().toLowerCase().trim();
				xpaths.add(path);
				path = "//*[text()='" + object.getInnerText().getValue() + "']//parent::"
						+ object.getTagName().getValue().toLowerCase().trim();
				xpaths.add(path);
			} else if (Utils.getBrowserName().toLowerCase().equals("internet explorer")) {

				// ********** Follwing Are applied [IE] ************//
				path = "//*[text()='" + object.getInnerText().getValue() + "']//ancestor::a";
				xpaths.add(path);
				path = "//" + object.getTagName().getValue().toLowerCase().trim() + "[text()='"
						+ object.getInnerText().getValue() + "']";
				xpaths.add(path);
				path = "//*[text()='" + object.getInnerText().getValue() + "']//ancestor::"
						+ object.getTagName().getValue().toLowerCase().trim();
				xpaths.add(path);
			} else {

				// ********** Follwing Are applied [other browsers] ************//

				path = "//*[text()='" + object.getInnerText().getValue() + "']//ancestor::"
						+ object.getTagName().getValue().toLowerCase().trim();
				xpaths.add(path);
				path = "//" + object.getTagName().getValue().toLowerCase().trim() + "[text()='"
						+ object.getInnerText().getValue() + "']";
				xpaths.add(path);

			}

			return xpaths;
		}
		// Reached when the tag value is null or unused or the inner text is empty, giving the
		// caller no XPaths and leaving its accumulator unused.
		return new ArrayList<String>();
	}
}
