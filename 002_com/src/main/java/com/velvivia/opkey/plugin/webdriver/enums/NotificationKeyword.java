/*
 * Pairs each verification keyword with two strings: an internal method identifier and a readable
 * keyword name. Both strings are set once in the constructor and read only through the two
 * getters, so callers can translate between the identifier and the keyword name. The enum has no
 * lookup method of its own. A caller matching a string must walk values() and compare it with the
 * getter it needs.
 */
package com.velvivia.opkey.plugin.webdriver.enums;

public enum NotificationKeyword {

	/**
	 * Arguments are (method identifier, keyword name): for this constant getKeywordMethodName()
	 * returns "Method_verifyAllButtons" and getKeywordName() returns "VerifyAllButtons". In every
	 * constant listed, the first argument repeats the constant's own name, so it also equals
	 * name(). Constants run in alphabetical order of the keyword name, ignoring case.
	 */
	Method_verifyAllButtons("Method_verifyAllButtons", "VerifyAllButtons"),

	Method_verifyAllDropDownItemExist("Method_verifyAllDropDownItemExist", "VerifyAllDropDownItemExist"),

	Method_verifyAllDropDownItems("Method_verifyAllDropDownItems", "VerifyAllDropDownItems"),

	Method_verifyAllLink("Method_verifyAllLink", "VerifyAllLink"),

	Method_verifyAllLinkExist("Method_verifyAllLinkExist", "VerifyAllLinkExist"),

	Method_verifyBrowserExist("Method_verifyBrowserExist", "VerifyBrowserExist"),

	Method_VerifyBrowserTitle("Method_VerifyBrowserTitle", "VerifyBrowserTitle"),

	Method_verifyButtonDisabled("Method_verifyButtonDisabled", "VerifyButtonDisabled"),

	Method_verifyButtonEnabled("Method_verifyButtonEnabled", "VerifyButtonEnabled"),

	Method_verifyButtonExist("Method_verifyButtonExist", "VerifyButtonExist"),

	Method_verifyButtonToolTip("Method_verifyButtonToolTip", "VerifyButtonToolTip"),

	Method_verifyCheckBoxDisabled("Method_verifyCheckBoxDisabled", "VerifyCheckBoxDisabled"),

	Method_verifyCheckBoxEnabled("Method_verifyCheckBoxEnabled", "VerifyCheckBoxEnabled"),

	Method_verifyCheckBoxExist("Method_verifyCheckBoxExist", "VerifyCheckBoxExist"),

	Method_verifyCheckBoxStatus("Method_verifyCheckBoxStatus", "VerifyCheckBoxStatus"),

	Method_verifyCheckboxStatusInTableCell("Method_verifyCheckboxStatusInTableCell", "VerifyCheckboxStatusInTableCell"),

	Method_verifyCheckBoxToolTip("Method_verifyCheckBoxToolTip", "VerifyCheckBoxToolTip"),

	Method_verifyChildObjectCount("Method_verifyChildObjectCount", "VerifyChildObjectCount"),

	Method_verifyDropDownDefaultItem("Method_verifyDropDownDefaultItem", "VerifyDropDownDefaultItem"),

	Method_VerifyDropDownDisabled("Method_VerifyDropDownDisabled", "VerifyDropDownDisabled"),

	Method_VerifyDropDownEnabled("Method_VerifyDropDownEnabled", "VerifyDropDownEnabled"),

	Method_verifyDropDownExist("Method_verifyDropDownExist", "VerifyDropDownExist"),

	Method_verifyDropDownItemCount("Method_verifyDropDownItemCount", "VerifyDropDownItemCount"),

	Method_verifyDropDownItemExists("Method_verifyDropDownItemExists", "VerifyDropDownItemExists"),

	Method_verifyDropDownSelection("Method_verifyDropDownSelection", "VerifyDropDownSelection"),

	Method_verifyDropDownToolTip("Method_verifyDropDownToolTip", "VerifyDropDownToolTip"),

	Method_verifyEditable("Method_verifyEditable", "VerifyEditable"),

	Method_verifyEditBoxDefaultValue("Method_verifyEditBoxDefaultValue", "VerifyEditBoxDefaultValue"),

	Method_verifyEditBoxDisabled("Method_verifyEditBoxDisabled", "VerifyEditBoxDisabled"),

	Method_verifyEditBoxEditable("Method_verifyEditBoxEditable", "VerifyEditBoxEditable"),

	Method_verifyEditBoxEnabled("Method_verifyEditBoxEnabled", "VerifyEditBoxEnabled"),

	Method_verifyEditBoxExist("Method_verifyEditBoxExist", "VerifyEditBoxExist"),

	Method_verifyEditBoxLength("Method_verifyEditBoxLength", "VerifyEditBoxLength"),

	Method_verifyEditBoxName("Method_verifyEditBoxName", "VerifyEditBoxName"),

	Method_verifyEditBoxNonEditable("Method_verifyEditBoxNonEditable", "VerifyEditBoxNonEditable"),

	/**
	 * The keyword name does not simply copy the identifier: the lower-case "not" here becomes
	 * "Not" in "VerifyEditBoxNotExist". A name therefore cannot be rebuilt by removing the
	 * "Method_" prefix and capitalising the first letter.
	 */
	Method_verifyEditBoxnotExist("Method_verifyEditBoxnotExist", "VerifyEditBoxNotExist"),

	/**
	 * This all-lower-case identifier maps to the camel-cased "VerifyEditBoxText". Matching on the
	 * identifier must use the exact case given here.
	 */
	Method_verifyeditboxtext("Method_verifyeditboxtext", "VerifyEditBoxText"),

	Method_verifyEditBoxToolTip("Method_verifyEditBoxToolTip", "VerifyEditBoxToolTip"),

	Method_verifyEditBoxValue("Method_verifyEditBoxValue", "VerifyEditBoxValue"),

	Method_verifyFullTableText("Method_verifyFullTableText", "VerifyFullTableText"),

	Method_verifyImageCount("Method_verifyImageCount", "VerifyImageCount"),

	Method_verifyImageDisabled("Method_verifyImageDisabled", "VerifyImageDisabled"),

	Method_verifyImageEnabled("Method_verifyImageEnabled", "VerifyImageEnabled"),

	Method_verifyImageExist("Method_verifyImageExist", "VerifyImageExist"),

	Method_verifyImageNotVisible("Method_verifyImageNotVisible", "VerifyImageNotVisible"),

	Method_verifyImageToolTip("Method_verifyImageToolTip", "VerifyImageToolTip"),

	Method_verifyImageVisible("Method_verifyImageVisible", "VerifyImageVisible"),

	Method_verifyLinkCount("Method_verifyLinkCount", "VerifyLinkCount"),

	Method_verifyLinkDisabled("Method_verifyLinkDisabled", "VerifyLinkDisabled"),

	Method_verifyLinkEnabled("Method_verifyLinkEnabled", "VerifyLinkEnabled"),

	Method_verifyLinkExist("Method_verifyLinkExist", "VerifyLinkExist"),

	Method_verifyLinkToolTip("Method_verifyLinkToolTip", "VerifyLinkToolTip"),

	Method_verifyLinkVisible("Method_verifyLinkVisible", "VerifyLinkVisible"),

	Method_verifyMultipleDropDownItemExist("Method_verifyMultipleDropDownItemExist", "VerifyMultipleDropDownItemExist"),

	Method_VerifyMultipleObjectProperty("Method_VerifyMultipleObjectProperty", "VerifyMultipleObjectProperty"),

	/**
	 * The lower-case "object" in the identifier becomes "Object" in "VerifyObjectDisabled".
	 */
	Method_verifyobjectDisabled("Method_verifyobjectDisabled", "VerifyObjectDisabled"),

	Method_verifyObjectdoesnotExists("Method_verifyObjectdoesnotExists", "VerifyObjectDoesNotExists"),

	/**
	 * The identifier lacks the "Verify" word that the keyword name "VerifyObjectEnabled" has. The
	 * next entry, "Method_ObjectExists" to "VerifyObjectExists", follows the same pattern.
	 */
	Method_ObjectisEnabled("Method_ObjectisEnabled", "VerifyObjectEnabled"),

	Method_ObjectExists("Method_ObjectExists", "VerifyObjectExists"),

	/**
	 * The keyword name adds "Object", which the identifier does not contain, giving
	 * "VerifyObjectPropertyValue".
	 */
	Method_VerifyPropertyValue("Method_VerifyPropertyValue", "VerifyObjectPropertyValue"),

	/**
	 * The identifier ends in "TextVerification", while the keyword name is "VerifyObjectText". The
	 * two strings share only the words "Object" and "Text".
	 */
	Method_ObjectTextVerification("Method_ObjectTextVerification", "VerifyObjectText"),

	Method_verifyObjectToolTip("Method_verifyObjectToolTip", "VerifyObjectToolTip"),

	Method_VerifyObjectValue("Method_VerifyObjectValue", "VerifyObjectValue"),

	Method_verifyObjectVisible("Method_verifyObjectVisible", "VerifyObjectVisible"),

	Method_verifyRadioButtonDisabled("Method_verifyRadioButtonDisabled", "VerifyRadioButtonDisabled"),

	Method_verifyRadioButtonEnabled("Method_verifyRadioButtonEnabled", "VerifyRadioButtonEnabled"),

	Method_verifyRadioButtonExist("Method_verifyRadioButtonExist", "VerifyRadioButtonExist"),

	Method_VerifyRadioButtonNotSelected("Method_VerifyRadioButtonNotSelected", "VerifyRadioButtonNotSelected"),

	Method_VerifyRadioButtonSelected("Method_VerifyRadioButtonSelected", "VerifyRadioButtonSelected"),

	Method_verifyTableColumnCount("Method_verifyTableColumnCount", "VerifyTableColumnCount"),

	Method_verifyTableColumnHeader("Method_verifyTableColumnHeader", "VerifyTableColumnHeader"),

	Method_verifyTableColumnNumber("Method_verifyTableColumnNumber", "VerifyTableColumnNumber"),

	Method_verifyTableColumnText("Method_verifyTableColumnText", "VerifyTableColumnText"),

	Method_verifyTableRowCount("Method_verifyTableRowCount", "VerifyTableRowCount"),

	Method_verifyTableRowNumber("Method_verifyTableRowNumber", "VerifyTableRowNumber"),

	Method_verifyTableRowText("Method_verifyTableRowText", "VerifyTableRowText"),

	Method_verifyTextareaColsRowLength("Method_verifyTextareaColsRowLength", "VerifyTextareaColsRowLength"),

	Method_verifyTextAreaDefaultValue("Method_verifyTextAreaDefaultValue", "VerifyTextAreaDefaultValue"),

	Method_verifyTextAreaDisabled("Method_verifyTextAreaDisabled", "VerifyTextAreaDisabled"),

	Method_verifyTextAreaEditable("Method_verifyTextAreaEditable", "VerifyTextAreaEditable"),

	Method_verifyTextAreaEnabled("Method_verifyTextAreaEnabled", "VerifyTextAreaEnabled"),

	Method_verifyTextAreaExist("Method_verifyTextAreaExist", "VerifyTextAreaExist"),

	Method_verifyTextAreaLength("Method_verifyTextAreaLength", "VerifyTextAreaLength"),

	Method_verifyTextAreaName("Method_verifyTextAreaName", "VerifyTextAreaName"),

	Method_verifyTextAreaNotEditable("Method_verifyTextAreaNotEditable", "VerifyTextAreaNotEditable"),

	Method_verifyTextAreanotExist("Method_verifyTextAreanotExist", "VerifyTextAreaNotExist"),

	Method_verifyTextAreaText("Method_verifyTextAreaText", "VerifyTextAreaText"),

	Method_verifyTextAreaToolTip("Method_verifyTextAreaToolTip", "VerifyTextAreaToolTip"),

	Method_verifyTextAreaValue("Method_verifyTextAreaValue", "VerifyTextAreaValue"),

	/**
	 * The keyword name gains a trailing "Cell" that the identifier lacks. This last constant ends
	 * with the semicolon that lets the fields and methods follow.
	 */
	Method_verifyTextInTable("Method_verifyTextInTable", "VerifyTextInTableCell");

	/**
	 * The readable keyword name, taken from the second constructor argument. It is assigned only
	 * in the constructor and nowhere else in this enum.
	 */
	private String keywordName;

	/**
	 * The internal method identifier, taken from the first constructor argument.
	 */
	private String keywordMethodName;

	/**
	 * The parameters come in the opposite order to the field declarations above, so the first
	 * string always goes to keywordMethodName. Swapping the arguments in a new constant would swap
	 * what the two getters return, and nothing here would detect it.
	 */
	private NotificationKeyword(String keywordMethodName, String keywordName) {
		this.keywordMethodName = keywordMethodName;
		this.keywordName = keywordName;
	}

	/**
	 * Returns the identifier string, which matches name() for every constant listed above.
	 */
	public String getKeywordMethodName() {
		return keywordMethodName;
	}

	/**
	 * Returns the keyword name. This field is the only place the readable form is kept, because
	 * several entries show it cannot be derived from the identifier.
	 */
	public String getKeywordName() {
		return keywordName;
	}

}
