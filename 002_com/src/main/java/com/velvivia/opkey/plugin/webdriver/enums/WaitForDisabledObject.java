package com.velvivia.opkey.plugin.webdriver.enums;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectIsDisabledException;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The Enum WaitForDisabledObject.
 */
public enum WaitForDisabledObject {

	/** The method clear edit field. */
	Method_clearEditField,
	/** The method clear text area. */
	Method_clearTextArea,
	/** The method deselectall dropdown items and wait. */
	Method_deselectAllDropDownItemsAndWait,
	/** The method deselect check box. */
	Method_deSelectCheckBox,
	/** The method deselect checkbox and wait. */
	Method_deSelectCheckBoxAndWait,
	/** The Method_deselectDropDownItem */
	Method_deselectDropDownItem,
	/** The Method_deselectDropDownItemAndWait */
	Method_deselectDropDownItemAndWait,
	/** The method deselect multiple dropdown item. */
	Method_deselectMultipleDropDownItem,
	/** The method deselect multiple dropdownitem in table cell . */
	Method_deSelectMultipleDropDownItemInTableCell,
	/** The method drag and drop. */
	Method_dragAndDrop,
	/** The method drag and drop and wait. */
	Method_dragAndDropAndWait,
	/** The method get dropdown item count. */
	Method_getDropDownItemCount,
	/** The method get selected radiobutton group . */
	Method_getSelectedRadioButtonFromGroup,
	/** The method select check box. */
	Method_selectCheckBox,
	/** The method select checkbox and wait. */
	Method_selectCheckBoxAndWait,
	/** The method select checkbox in table cell. */
	Method_selectCheckBoxinTableCell,
	/** The method select dropdown in table cell. */
	Method_selectDropDownInTableCell,
	/** The method select dropdown item. */
	Method_selectDropDownItem,
	/** The method select dropdown item and wait. */
	Method_selectDropDownItemAndWait,
	/** The method select group radiobutton . */
	Method_selectGroupRadioButton,
	/** The method select multiple dropdown item. */
	Method_selectMultipleDropDownItem,
	/** The method select multiple dropdown item and wait. */
	Method_selectMultipleDropDownItemAndWait,
	/** The method select multiple dropdownItem in table cell . */
	Method_selectMultipleDropdownItemInTableCell,
	/** The Method_SelectRadio */
	Method_SelectRadio,
	/** The Method_selectRadioButtonAndWait */
	Method_selectRadioButtonAndWait,
	/** The method select radiobutton in table cell. */
	Method_selectRadioButtobTableCell,
	/** The method select radio button on index basis . */
	Method_selectRadioButtonOnIndexBasis,

	/** The method type keys and wait. */
	Method_typeKeysAndWait,
	/** The method type keys in text area. */
	Method_typeKeysInTextArea,
	/** The method type keys on edit box. */
	Method_typeKeysOnEditBox,
	/** The method type on object in table cell. */
	Method_typeOnObjecttInTableCell,
	/** The method type secure text. */
	Method_typeSecureText,
	/** The Method_typeTextandEnterEditBox */
	Method_typeTextandEnterEditBox,
	/** The Method_typeTextandEnterTextArea */
	Method_typeTextandEnterTextArea,
	/** The method type text and wait. */
	Method_typeTextAndWait,
	/** The method type text in table cell. */
	Method_typeTextInTableCell,
	/** The method type text in table cell by query. */
	Method_typeTextInTableCellByQuery,
	/** The method type text in text area. */
	Method_typeTextInTextArea,
	/** The method type text on edit box. */
	Method_typeTextOnEditBox,
	/** The Method_selectListItem */
	Method_selectListItem;

	/**
	 * Gets the enum-string List.
	 *
	 * @return the list of enums
	 */
	public static List<String> geListofEnums() {
		// Rebuilds the list of all 40 constant names on every call, in declaration order. Callers
		// must pass names with the exact casing used here, for example "Method_SelectRadio" and
		// "Method_deSelectCheckBox".
		return Arrays.asList(values()).stream().map(i -> i.toString()).collect(Collectors.toList());
	}

	/**
	 * Returns true only when methodName exactly matches a constant name, case-sensitively. Any
	 * other name returns false. ObjectIsDisabledException is declared, but nothing in this method
	 * throws it.
	 */
	public static boolean shouldWeWaitForDisabledObject(String methodName) throws ObjectIsDisabledException {
		// A linear contains() over a freshly built list, so each call costs one list construction
		// plus up to 40 string comparisons.
		if (WaitForDisabledObject.geListofEnums().contains(methodName)) {
			// Only the true path logs. A false result returns without any log line.
			OpkeyLogger.printLog(Object.class, "@Log: Yes wait for object to enable");
			return true;
		} else {
			return false;
		}
	}

}
