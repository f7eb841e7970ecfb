/*
 * Maps each outcome constant to a readable result message. toString returns that message rather
 * than the constant name, so adding a constant to a string inserts the message.
 */
package com.velvivia.opkey.plugin.webdriver.enums;

public enum ReturnMessages {
	// Results used when object is checkbox, radiobutton and dropdown
	ALREADY_CHECKED("Already checked"), ALREADY_UNCHECKED("Already unchecked"), ALREADY_SELECTED("Already selected"),
	ALREADY_DESELECTED("Already deselected"), UNCHECK("Un-checked"),

	VERFIYED("Verified"), NOT_VERFIED("Not verified"), MATCHTOOLTIP("Tooltip matched"),
	/**
	 * VERIFIED_STATUS ends with "Status is " and a trailing space, so a value can be appended
	 * directly to give text such as "Verified: Status is true".
	 */
	UNMATCHTOOLTIP("Tooltip unmatched"), TRUE_STATUS("Status is true"), VERIFIED_STATUS("Verified: Status is "),
	FALSE_STATUS("Status is false"),
	NOTEDITABLE("Web-Element is not editable"), EDITABLE("Web-Element is  editable"), EXIST("Web-Element exists"),
	NOTEXIST("Web-Element not exists"), MATCHTEXT("Web-Element text matched with given text"),
	UNMATCHTEXT("Web-Element text unmatched with given text"), MATCHNAME("User name matched from object name"),
	UNMATCHNAME("User name not matched from object name"), MATCHVALUE("User value matched with given value"),
	UNMATCHVALUE("User value not matched from object default value"), ENABLED("Web-Element is enabled"),
	NOTENABLED("Web-Element is disabled"), TYPEKEYS("Keys typed sucessfully"),
	SEMISTRING("Data on clipboard is not fully string"), VISIBLE("Web-Element is visible"),
	INVISIBLE("Web-Element is invisible"), MATCH_PROPERTY("Property-Name and value is matched"),
	UNMATCH_PROPERTY("Property-Name and value is not matched"), MATCH_COUNT("Count matched"),
	UNMATCH_COUNT("Count unmatched"), MATCH_SELECTED("Selected element matched"),
	UNMATCH_SELECTED("Selected element not matched"), ALL_MATCH("All element are matched"),
	ALL_UNMATCH("All element are not matched"), ALL_LINK_MATCH("All link are matched"),
	/**
	 * Constant names mix spellings and casing (VERFIYED, All_LINK_UNMATCH, Match_LENGTH), and
	 * references must use them exactly. valueOf expects these names, not the messages.
	 */
	All_LINK_UNMATCH("All link are not matched"), Match_LENGTH("Length are matched"),
	MATCH_ROWS_AND_COLS("Web-Element rows and cols are matched"), PROPERTY_NOT_FOUND("Property not found"),
	ITEM_NOT_EXIST("Item not exist"), ITEM_EXIST("Item exist"), NOT_SELECTED("No item is selected"),
	TYPE_TEXT("Text typed successfully"), INVALID_DATA_IMAGE("Require an image"),
	/**
	 * NOT_EXECUTED's message contains a line break, so it prints on two lines.
	 */
	POPUP_NOT_FOUND("Popup not found"), TEXT_NOT_FOUND("Text not found"),NOT_EXECUTED("This method has been deprecated or is not available in this context.\nKindly go with OpKey's Custom keyword aprroach."),ROWS_NOT_EXIST_IN_TABLE("Given row not exist in table"),COLS_NOT_EXISTIN_TABLE("Given column not exist in table"),OBJECT_NOT_FOUND("Object Not Found"),DONE("DONE");
	/**
	 * Final and set only by the constructor, so each constant's message is fixed for the life of
	 * the program.
	 */
	private final String message;

	private ReturnMessages(String message) {
		this.message = message;

	}

	/**
	 * Because of this override, toString() and name() differ: for example, VERFIYED.toString() is
	 * "Verified" while name() is "VERFIYED".
	 */
	@Override
	public String toString() {
		return message;
	}

}
