/*
 * Finders use these helpers to decide whether an object property may take part in a find. They
 * also log the details of a list of matched elements.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObjectProperty;

import java.util.List;

import org.openqa.selenium.WebElement;

/**
 * Small helpers shared by the finders.
 */
public class FinderAuxiliary {

	/**
	 * This is the class tag passed to OpkeyLogger.printLog.
	 */
	public static Class<FinderAuxiliary> _class = FinderAuxiliary.class;

	/**
	 * A property takes part in a find when it has a value and is marked used. In the smart
	 * identification pass every property with a value takes part, used or not.
	 */
	public static boolean canUseProperty(WebDriverObjectProperty property, Boolean smartIdentificationRequired) {
		// A null property, or one without a value, never takes part, even in smart identification.
		if (property == null || property.isValueNullOrEmpty()) {
			return false;
		}
		// A null flag counts as false here, so the used-flag rule below applies.
		if (Boolean.TRUE.equals(smartIdentificationRequired)) {
			return true;
		}
		return Boolean.TRUE.equals(property.isUsed());
	}

	/**
	 * Logs tag, id, name and text of each element; an element that went stale is logged as such.
	 */
	public static void printElementDetails(List<WebElement> elements) {
		// The index counts every element, readable or not, so logged numbers match list positions.
		int i = 0;
		for (WebElement element : elements) {
			try {
				OpkeyLogger.printLog(_class, "Element[" + i + "] <" + element.getTagName() + "> id=" + element.getAttribute("id")
						+ " name=" + element.getAttribute("name") + " text=" + element.getText());
			} catch (Exception e) {
				// Any failure reading an element, a stale one for example, is logged with its
				// index, and the loop goes on to the next.
				OpkeyLogger.printLog(_class, "Element[" + i + "] not readable: " + e.getMessage());
			}
			i++;
		}
	}
}
