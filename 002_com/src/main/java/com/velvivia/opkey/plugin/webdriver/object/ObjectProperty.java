/*
 * Holds the search criteria that FinderByText reads through the getters. Everything except the tag
 * is fixed at construction.
 */
package com.velvivia.opkey.plugin.webdriver.object;

import com.velvivia.opkey.plugin.webdriver.enums.WEB_ELEMENT;

/**
 * What a by-text lookup searches for: the kind of element, its text, which match (index), whether
 * the text may be part of a longer one, and the tag to restrict the search to ("*" for any).
 */
public class ObjectProperty {

	private WEB_ELEMENT elementType;
	private String text;
	private int index;
	private boolean isContains;
	private boolean isRegularExpression;
	/**
	 * Stays "*" unless setTag narrows the search to one tag.
	 */
	private String tag = "*";

	public ObjectProperty(WEB_ELEMENT elementType, String text, int index, boolean isContains,
			boolean isRegularExpression) {
		this.elementType = elementType;
		this.text = text;
		// Index picks which match to use, counting from 0.
		this.index = index;
		this.isContains = isContains;
		this.isRegularExpression = isRegularExpression;
	}

	public String getText() {
		return text;
	}

	public int getIndex() {
		return index;
	}

	public boolean isContains() {
		return isContains;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * Called after construction. Whatever is set here, null included, is passed on to Finder as
	 * the tag.
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}
}
