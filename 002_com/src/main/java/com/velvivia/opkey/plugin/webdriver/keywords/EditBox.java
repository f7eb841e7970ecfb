/*
 * Implements edit box keywords on a located element. Each acting keyword wraps its work in a
 * Checkpoint and returns the FunctionResult of its run, while the check and read keywords hand the
 * same object to WebObjects unchanged. Typing and clearing go through one TypeTextHelper, whose
 * visibility check is replaced here.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.enums.ReturnMessages;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.util.Checkpoint;

import org.openqa.selenium.ElementNotVisibleException;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;

/**
 * Edit box keywords used by TextArea and Deprecate. Checks and reads delegate to WebObjects;
 * typing and clearing go through TypeTextHelper.
 */
public class EditBox {

	/**
	 * Shared by all the delegating keywords of this instance.
	 */
	WebObjects webobject = new WebObjects();

	/** Types only into a displayed element; a hidden one raises ElementNotVisibleException. */
	private final TypeTextHelper typeTextHelper = new TypeTextHelper() {
		// Replaces the helper's visibility check with a plain isDisplayed test;
		// Method_typeKeysOnEditBox calls it before typing.
		@Override
		public void checkForVisibilityOfElement(WebElement element) {
			if (!element.isDisplayed()) {
				throw new ElementNotVisibleException("Element is not visible");
			}
		}
	};

	/**
	 * Editable means enabled and not read-only.
	 */
	public FunctionResult Method_verifyEditBoxEditable(final WebDriverObject object) throws Exception {
		// The anonymous Checkpoint supplies _innerRun, and run() yields the keyword's
		// FunctionResult.
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws Exception {
				WebElement element = Finder.findWebElement(object);
				String readonly = element.getAttribute("readonly");
				// A null readonly attribute or the text "false" counts as writable. Any other
				// value, such as "true", marks the box read-only, and a disabled box is never
				// editable.
				if (element.isEnabled() && (readonly == null || readonly.equalsIgnoreCase("false"))) {
					return Result.PASS().setOutput(true).setMessage(ReturnMessages.EDITABLE.toString()).make();
				}
				return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false)
						.setMessage(ReturnMessages.NOTEDITABLE.toString()).make();
			}
		}.run();
	}

	/**
	 * Sends the keys after the text already in the field.
	 */
	public FunctionResult Method_typeKeysOnEditBox(final WebDriverObject object, final String value) throws Exception {
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws Exception {
				WebElement element = Finder.findWebElement(object);
				// Checked before typing, so a hidden box fails with ElementNotVisibleException
				// instead of receiving keys.
				typeTextHelper.checkForVisibilityOfElement(element);
				typeTextHelper.typeText(element, value);
				return Result.PASS().setOutput(true).make();
			}
		}.run();
	}

	public FunctionResult Method_typeTextandEnterEditBox(final WebDriverObject object, final String value)
			throws Exception {
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws Exception {
				WebElement element = Finder.findWebElement(object);
				// Only the helper's typing matters here; Enter follows the typed text, and the
				// keyword then passes.
				typeTextHelper.typeTextOnEditBox(element, value);
				element.sendKeys(Keys.ENTER);
				return Result.PASS().setOutput(true).make();
			}
		}.run();
	}

	/**
	 * Replaces the field's text with value.
	 */
	public FunctionResult Method_typeTextOnEditBox(final WebDriverObject object, final String value) throws Exception {
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws Exception {
				// Returns the helper's own result, so its pass or fail becomes the keyword's.
				return typeTextHelper.typeTextOnEditBox(Finder.findWebElement(object), value);
			}
		}.run();
	}

	/**
	 * The helper selects the text (or clears it); Delete removes a selection.
	 */
	public FunctionResult Method_clearEditField(final WebDriverObject object) throws Exception {
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws Exception {
				WebElement element = Finder.findWebElement(object);
				// The order matters: the helper runs first so that the Delete key acts on the
				// selection it leaves.
				typeTextHelper.clearEditField(element);
				element.sendKeys(Keys.DELETE);
				return Result.PASS().setOutput(true).make();
			}
		}.run();
	}

	/**
	 * This and the following keywords forward to the WebObjects method with the same purpose and
	 * return its result unchanged.
	 */
	public FunctionResult Method_verifyeditboxtext(WebDriverObject object, String userText) throws Exception {
		return webobject.Method_VerifyObjectValue(object, userText);
	}

	public FunctionResult Method_verifyEditBoxToolTip(WebDriverObject object, String userToolTipText) throws Exception {
		return webobject.Method_verifyObjectToolTip(object, userToolTipText);
	}

	public FunctionResult Method_verifyEditBoxExist_1(WebDriverObject object) throws Exception {
		return webobject.Method_ObjectExists(object);
	}

	public FunctionResult Method_getTextFromEditBox(WebDriverObject object) throws Exception {
		return webobject.Method_getObjectValue(object);
	}

	public FunctionResult Method_verifyEditBoxEnabled(WebDriverObject object) throws Exception {
		return webobject.Method_ObjectisEnabled(object);
	}

	public FunctionResult Method_deFocusEditField() throws Exception {
		return webobject.Method_deFocusObject();
	}

	public FunctionResult Method_SetfocusEditField(WebDriverObject object) throws Exception {
		return webobject.Method_SetFocus(object);
	}

	public FunctionResult Method_getEditBoxToolTip(WebDriverObject object) throws Exception {
		return webobject.Method_getObjectToolTip(object);
	}
}
