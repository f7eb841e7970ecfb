package com.velvivia.opkey.plugin.webdriver.enums;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Enum representing non object keywords action
 */
public enum NonObjectKeywords {
	/**
	 * The constant names are the keyword method names themselves and are compared as exact,
	 * case-sensitive strings.
	 */
	Method_selectWindow, Method_setFocousOnWindow, Method_waitForWindowLoad;

	/**
	 * Gets list of values of non object keywords action.
	 *
	 * @return list of values of non object keywords action
	 */
	public static List<String> stringValues() {
		// Returns a new list on each call, in declaration order, for example
		// ["Method_selectWindow", "Method_setFocousOnWindow", "Method_waitForWindowLoad"].
		return Arrays.asList(values()).stream().map(i -> i.toString()).collect(Collectors.toList());
	}
}
