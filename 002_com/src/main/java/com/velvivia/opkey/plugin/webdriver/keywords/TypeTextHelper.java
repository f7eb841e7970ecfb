/*
 * Shared steps for typing into an edit field. typeTextOnEditBox runs them in a fixed order: the
 * subclass's visibility check, then clearing, then sendKeys. Clearing picks its method by element
 * and context: a body element is clicked first, Oracle Fusion and Salesforce SeleniumWebElement
 * cases use clear(), and every other case selects all with Ctrl+A.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.KeywordContext;
import com.velvivia.opkey.plugin.webdriver.enums.PluginName;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.valdetro.webdriver.SeleniumWebElement;

import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;

public abstract class TypeTextHelper {
	
	public void typeText(WebElement element, String value) throws Exception{
		element.sendKeys(value);
	}
	
	public abstract void checkForVisibilityOfElement(WebElement element) throws Exception;
	
	public void clearEditField(WebElement element) throws WebDriverException, ToolNotSetException {
		// A body element, as in an editable frame, is clicked and sent an empty string before the
		// clearing step below.
		if (element.getTagName().toLowerCase().equals("body")) {
			new WebObjects().ClickElement(element);
			element.sendKeys("");
		}
		if (Finder.isOracleFusion) {
			element.clear();
		} else {
			try {
				if ((((KeywordContext.get().getCurrentPluginName().equals(PluginName.SALESFORCE))) && (element instanceof SeleniumWebElement))) {
					element.clear();
				} else {
					// Ctrl+A selects the existing content so the text typed next replaces it
					// instead of being appended; any error here is only logged to ExceptionManager
					// and typing still proceeds.
					element.sendKeys(Keys.chord(Keys.CONTROL, "a"));
				}
			} catch (Exception e) {
				new ExceptionManager().pushException(e);
			}
		}
		
	}
	
	/**
	 * Always returns PASS when no step throws; exceptions from the visibility check or typing
	 * propagate to the caller.
	 */
	public FunctionResult typeTextOnEditBox(WebElement element, String value) throws Exception{
		checkForVisibilityOfElement(element);
		clearEditField(element);
		typeText(element, value);
		
		return Result.PASS().setOutput(true).make();
	}
}
