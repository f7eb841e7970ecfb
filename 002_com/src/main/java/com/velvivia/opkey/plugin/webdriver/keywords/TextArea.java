/*
 * Text-area keywords, most of which delegate to EditBox or WebObjects because a text area is
 * handled like an edit box. Verify keywords reset the shared static flag
 * WebDriverDispatcher.isGetKeyword to false after delegating. Get keywords set it to true before
 * doing their work. The remaining keywords read attributes of the element located by Finder inside
 * a Checkpoint, such as length, cols and rows, name or value.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.enums.ReturnMessages;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.util.Checkpoint;
import com.velvivia.opkey.plugin.webdriver.util.GenericCheckpoint;

import java.io.IOException;

import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;

/**
 * The Class TextArea.
 */
public class TextArea implements KeywordLibrary {

	/**
	 * Class handle passed to OpkeyLogger.printLog for the log messages in this class.
	 */
	public static Class<TextArea> _class = TextArea.class;
	// Create object of Edit Box class
	/** The text box. */
	EditBox textBox = new EditBox();
	
	/** The web objects. */
	WebObjects webObjects = new WebObjects();

	
	/**
	 * Method_verifyTextAreaEditable.
	 *
	 * @param object the object
	 * @return the function result
	 * @throws Exception the exception
	 */
	public FunctionResult Method_verifyTextAreaEditable(
			final WebDriverObject object)
			throws Exception {
		// The check itself is EditBox's; this wrapper only clears isGetKeyword afterwards, and the
		// other verify wrappers follow the same pattern.
		FunctionResult fr = textBox.Method_verifyEditBoxEditable(object);
		WebDriverDispatcher.isGetKeyword = false;
		return fr;
	}

	public FunctionResult Method_typeKeysInTextArea(final WebDriverObject object,
			String value) throws Exception {
		return textBox.Method_typeKeysOnEditBox(object, value);
	}

	public FunctionResult Method_typeTextandEnterTextArea(final WebDriverObject object,
			String value) throws Exception {
		return textBox.Method_typeTextandEnterEditBox(object, value);
	}

	public FunctionResult Method_verifyTextAreaText(final WebDriverObject object,
			String userText) throws Exception {
		FunctionResult fr = textBox.Method_verifyeditboxtext(object, userText);
		WebDriverDispatcher.isGetKeyword = false;
		return fr;
	}



	public FunctionResult Method_verifyTextAreaToolTip(final WebDriverObject object,
			String userToolTipText) throws Exception {
		
		FunctionResult fr = textBox.Method_verifyEditBoxToolTip(object, userToolTipText);
		WebDriverDispatcher.isGetKeyword = false;
		return fr;
	}

	public FunctionResult Method_verifyTextAreaExist(final WebDriverObject object) throws Exception {
		FunctionResult fr = textBox.Method_verifyEditBoxExist_1(object);
		WebDriverDispatcher.isGetKeyword = false;
		return fr;
	}

	public FunctionResult Method_clearTextArea(final WebDriverObject object) throws Exception {
		return textBox.Method_clearEditField(object);
	}

	public FunctionResult Method_typeTextInTextArea(final WebDriverObject obj, String value) throws Exception {
		// Text longer than 50 characters on a browser whose name contains "internet" is typed
		// through the sequence method; a 51-character value there goes by sequence, and a
		// 50-character value uses the normal method.
		if (value.length() > 50 && Utils.getBrowserName().contains("internet")) {
			OpkeyLogger.printLog(_class, "Typing By Sequence Key", new Object[0]);
			return webObjects.Method_typeTextOnObjectInSequence(obj, value);
		}
		else {
			return webObjects.Method_typeTextOnObject(obj, value);
		}

	}
	
	public FunctionResult Method_GetTextfromTextArea(WebDriverObject object)throws Exception{
		// The flag is set before delegating so it holds during the EditBox call;
		// Method_getTextAreaDefaultvalue reuses this method.
		WebDriverDispatcher.isGetKeyword = true;
		return textBox.Method_getTextFromEditBox(object);
	}
	
	
	public FunctionResult Method_verifyTextAreaEnabled(final WebDriverObject object) throws Exception {
		FunctionResult fr = textBox.Method_verifyEditBoxEnabled(object);
		WebDriverDispatcher.isGetKeyword = false;
		return fr;
	}
	
	public FunctionResult Method_deFocusTextArea() throws Exception{
		return textBox.Method_deFocusEditField();
	}
	
	public FunctionResult Method_SetfocusTextArea(final WebDriverObject object)throws Exception{
		return textBox.Method_SetfocusEditField(object);
	}
	
	
	public FunctionResult Method_getTextAreaToolTip(final WebDriverObject object)throws Exception{
		WebDriverDispatcher.isGetKeyword = true;
		return textBox.Method_getEditBoxToolTip(object);
	}


	/**
	 * Method_GetTextAreaLength.
	 *
	 * @param object the object
	 * @return the function result
	 * @throws Exception the exception
	 */
	public FunctionResult Method_GetTextAreaLength(final WebDriverObject object) throws Exception {
		return new Checkpoint() {

			/*
			 * This method is used to return the length of element.
			 */
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
			WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
			Exception {
				WebDriverDispatcher.isGetKeyword = true;
				WebElement we = Finder.findWebElement(object);
				// The attributes are tried in turn, length, then maxlength, then size, and "0" is
				// used when none exists. For example, maxlength="200" with no length attribute
				// gives an output of 200.
				String getLength = we.getAttribute("length");
				//				in case function returns null then search for parameter called "maxlength"
				getLength = getLength == null?we.getAttribute("maxlength"): getLength;
				//				in case function returns null then search for parameter called "size"
				getLength = getLength == null?we.getAttribute("size"): getLength;
				//				in case function returns null then assign return value as "0"
				getLength = getLength == null?"0": getLength;
				// Integer.valueOf throws NumberFormatException if the chosen attribute is not a
				// plain integer.
				int getLengthStringToInt = Integer.valueOf(getLength);
				// in case above three method fails it returns result as "No Length found"
				if(getLengthStringToInt == 0)	return Result.PASS().setOutput(0).setMessage("No Length Found for Object...").make();
				//				if length of webelement finds to be >0 , returns the length of element
				return Result.PASS().setOutput(getLengthStringToInt).make();
			}
		}.run();	    
	}

	/**
	 * Method_GetTextAreaColRowLength.
	 *
	 * @param object the object
	 * @return the function result
	 * @throws Exception the exception
	 */
	public FunctionResult Method_GetTextAreaColRowLength(final WebDriverObject object) throws Exception {
		return new Checkpoint() {
			/*
			 * this method gives the length of element with the number of Columns and rows.
			 */

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
			WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
			Exception {
				WebDriverDispatcher.isGetKeyword = true;
				WebElement we = Finder.findWebElement(object);
				String getCols = we.getAttribute("cols");
				// The separator is appended to cols before the null check, so cols="40" and
				// rows="5" give the output "40;5".
				if(getCols!=null) getCols = getCols + ";";
				String getRows = we.getAttribute("rows");
				// If either attribute is absent, the keyword fails with
				// ERROR_UNSUPPORTED_OPERATION instead of returning a partial value.
				if(getCols == null || getRows == null) return Result.FAIL(ResultCodes.ERROR_UNSUPPORTED_OPERATION).setOutput(false).setMessage(ReturnMessages.PROPERTY_NOT_FOUND.toString()).make();
				return Result.PASS().setOutput(getCols + (getRows)).make();
			}
		}.run();	    
	}
	
	public FunctionResult Method_getTextAreaDefaultvalue(final WebDriverObject object) throws Exception{
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
			WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
			Exception {
				WebDriverDispatcher.isGetKeyword = true;
				// The default value is taken from the output of Method_GetTextfromTextArea, so it
				// is the same text that keyword reports.
				String result = Method_GetTextfromTextArea(object).getOutput();
				OpkeyLogger.printLog(_class,result,new Object[0]);
				new Utils().checkGetKeywordsOutput(result);
				return Result.PASS().setOutput(result).make();
			}
		}.run();
	
	}
	
	public FunctionResult Method_getTextAreaName(final WebDriverObject object) throws Exception{
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
			WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
			Exception {
				WebDriverDispatcher.isGetKeyword = true;
				WebElement element = Finder.findWebElement(object);
				String result = element.getAttribute("name");
				OpkeyLogger.printLog(_class,result,new Object[0]);
				new Utils().checkGetKeywordsOutput(result);
				return Result.PASS().setOutput(result).make();
			}
		}.run();
	
	}
	
	public FunctionResult Method_getTextAreavalue(WebDriverObject object) throws Exception{
		WebDriverDispatcher.isGetKeyword = true;
		
		// Locating the element runs in its own GenericCheckpoint before the value is read. A
		// lookup failure is handled there, and the PASS fallback below covers only reading the
		// value.
		final WebElement element = new GenericCheckpoint<WebElement>() {

			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
			WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
			Exception {
				return Finder.findWebElement(object);
			}
		}.run();
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
			WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
			Exception {
				String result = "";
				try {
					result = element.getAttribute("value");
				}catch (Exception e) {
					new ExceptionManager().pushException(e);
					return Result.PASS().setMessage("No element of type TextArea found.").make();
				}
				
				new Utils().checkGetKeywordsOutput(result);
				return Result.PASS().setOutput(result).make();
			}
		}.run();
	}

}
