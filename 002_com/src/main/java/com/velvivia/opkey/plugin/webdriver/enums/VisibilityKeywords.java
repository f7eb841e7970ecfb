package com.velvivia.opkey.plugin.webdriver.enums;

/**
 * The Enum VisibilityKeywords.
 */
public enum VisibilityKeywords {

	/** The method verify object visible. */
	Method_verifyObjectVisible,
	/** The method verify image not visible. */
	Method_verifyImageNotVisible,
	/** The method verify image visible. */
	Method_verifyImageVisible,
	/**
	 * verifies the visibility of object based on the visibility variable passed as
	 * a parameter
	 */
	Method_getObjectVisibility,

	/**
	 * The exist and not-exist checks for edit boxes and text areas are grouped here along with the
	 * visibility keywords.
	 */
	Method_verifyEditBoxExist,

	Method_verifyEditBoxnotExist,

	Method_verifyTextAreaExist,

	Method_verifyTextAreanotExist;

}
