/*
 * Provides three WebDriver keyword actions that run against the session's current tool: dragging
 * one located element onto another, writing an attribute through injected JavaScript and then
 * checking it, and reading an attribute from a child element inside a table cell. Each action
 * locates its elements through Finder and reports through Result as a PASS or FAIL FunctionResult.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.keywords.modTableAdapter.WebTableAdapter;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Action;
import org.openqa.selenium.interactions.Actions;

public class WebDriverSpecific implements KeywordLibrary
{

	public FunctionResult Method_dragFromDropTo(WebDriverObject sourceObj, WebDriverObject destinationObj) throws Exception
	{
		// The session tool is cast to WebDriver, so a session holding any other tool type fails
		// here with ClassCastException.
		WebDriver intermediateWD =  (WebDriver) Context.session().getTool();
		WebElement srcWebElem;
		try
		{
			srcWebElem = Finder.findWebElement(sourceObj);
		}
		catch (ObjectNotFoundException e)
		{
			// The exception is rethrown with the source object and its own message, so a failure
			// says which end of the drag was missing.
			throw new ObjectNotFoundException(sourceObj, "Source object not found");
		}

		WebElement desWebElem;
		// Finder returns the step's cached element when one is set: drop it, or the source comes back again
		WebDriverDispatcher.flagWebElement = null;
		try
		{
			desWebElem = Finder.findWebElement(destinationObj);
		}
		catch (ObjectNotFoundException e)
		{
			throw new ObjectNotFoundException(destinationObj, "destination object not found");
		}
	 	 Actions builder = new Actions(intermediateWD);

	    // Press on the source, move to the destination and release there are chained into one
	    // composite Action, which runs only when perform is called.
	    Action dragAndDrop = builder.clickAndHold(srcWebElem)
	    .moveToElement(desWebElem)
	    .release(desWebElem)
	    .build();

	    dragAndDrop.perform();

		return Result.PASS().make();
	}


	public FunctionResult Method_setTextByJavaScript(WebDriverObject obj, String attribute, String valueToSet) throws Exception
	{
    	WebElement inputField = Finder.findWebElement(obj);
    	WebDriver wd =  (WebDriver) Context.session().getTool();
    	JavascriptExecutor js = (JavascriptExecutor) wd;
		// The attribute name is spliced into the script text, while the value goes in separately
		// as arguments[1].
		final String cmd="arguments[0].setAttribute('"+attribute+"', arguments[1])";
		js.executeScript(cmd, inputField, valueToSet);
        Utils.waitForPageLoad(wd);

        // The attribute is read back after the page-load wait and must match exactly: setting
        // "value" to "abc" passes only if "abc" is returned.
        boolean isValueSet=inputField.getAttribute(attribute).contentEquals(valueToSet);
        if(isValueSet)
        	return Result.PASS().setOutput(true).make();
        else
        	return Result.FAIL(ResultCodes.ERROR_UNSUPPORTED_OPERATION).setMessage("something went wrong").make();
	}
	
	public FunctionResult Method_getTablePropertyValue(WebDriverObject tableObject, int rowId, int colId, String webelementTag,int indx, String myAttribute) throws Exception {
		
		WebDriverDispatcher.isGetKeyword=true;
		WebElement table = Finder.findWebElement(tableObject);
		WebTableAdapter webTable=new WebTableAdapter(table);
		
		// Counting first lets an empty cell end in FAIL instead of a lookup that finds nothing.
		int countOfObjs=webTable.childItemCount( rowId,  colId,  webelementTag);
		
		String txt;
		if(countOfObjs>0){
			// indx picks which of the matching child elements in the cell is used.
			WebElement element = webTable.childItem(table, rowId, colId, webelementTag,indx);   
			txt = element.getAttribute(myAttribute); 
			return Result.PASS().setOutput(txt).make();
		}
		else
			return Result.FAIL(ResultCodes.ERROR_UNSUPPORTED_OPERATION).setMessage("No Object of type "+webelementTag+" found in the Table Cell").make();
	}

}
