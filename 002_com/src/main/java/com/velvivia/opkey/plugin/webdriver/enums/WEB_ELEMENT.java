package com.velvivia.opkey.plugin.webdriver.enums;

/**
 * The Enum WEB_ELEMENT.
 */
public enum WEB_ELEMENT {
	/** The editbox. */
	EDITBOX,
	/** The select. */
	SELECT,
	/** The image. */
	IMAGE,
	/** The anchor. */
	ANCHOR,
	/** The checkbox. */
	CHECKBOX,
	/** The radio. */
	RADIO,
	/** The select by text. */
	SELECT_BY_TEXT,
	/** The click by text. */
	CLICK_BY_TEXT,

}
