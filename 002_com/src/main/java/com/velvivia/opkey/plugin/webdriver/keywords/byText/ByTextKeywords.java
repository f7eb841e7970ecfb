/*
 * Gives the text-click keywords one shared entry point that forwards the click to WebObjects.
 */
package com.velvivia.opkey.plugin.webdriver.keywords.byText;

import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.webdriver.keywords.WebObjects;

/**
 * The click-by-text work shared by the keywords that click on a text.
 */
public class ByTextKeywords {

	/**
	 * Clicks the index-th element showing the text, optionally the one after the text "before" or
	 * before the text "after": WebObjects.Method_clickByText does it.
	 */
	public FunctionResult clickByTextHelper(String text, int index, boolean isContains, String before, String after)
			throws Exception {
		// The result, failure results included, comes straight from Method_clickByText, and its
		// exceptions pass through unchanged.
		return new WebObjects().Method_clickByText(text, index, isContains, before, after);
	}
}
