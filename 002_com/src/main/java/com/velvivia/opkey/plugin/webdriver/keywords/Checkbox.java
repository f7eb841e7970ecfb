/*
 * Implements checkbox keywords on Selenium WebElements, which Finder locates either from a
 * WebDriverObject or from nearby text. Selecting goes through Method_selectCheckBoxElement, and
 * deselecting goes through parallel routines. A state change starts with a native click and moves
 * to a JavaScript click through WebObjects when the state did not change. Most paths also switch
 * to JavaScript when the click throws, and all of them go straight to JavaScript when
 * WebDriverDispatcher.lastChance is set. Getter keywords set the static
 * WebDriverDispatcher.isGetKeyword flag, and verify keywords clear it.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.enums.ReturnMessages;
import com.velvivia.opkey.plugin.webdriver.Validations;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.TimeOut_ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;

import java.io.IOException;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;

public class Checkbox implements KeywordLibrary {

	WebObjects webobject= new WebObjects();

	public  FunctionResult Method_selectCheckBox(WebDriverObject object, String status) throws Exception {
		// Data argument 0 is checked for blank and whitespace values before the element is
		// located.
		Validations.checkDataForBlank(0);
		Validations.checkDataForWhiteSpace(0);
		WebElement we = Finder.findWebElement(object);
		return Method_selectCheckBoxElement(we, status);
	}

	public FunctionResult Method_selectCheckBoxElement(WebElement element, String status) throws ToolNotSetException, InterruptedException, ObjectNotFoundException {
		boolean isChecked =  element.isSelected();
		// Upper-casing lets "on" or "Off" match the ON and OFF branches; the checked state was
		// read once above, before any click.
		status = status.toUpperCase();
		if(isChecked && status.contentEquals("ON")){
			return Result.PASS().setOutput(true).setMessage(ReturnMessages.ALREADY_CHECKED.toString()).make();
		}else if(((status.contentEquals("ON") && !isChecked )) || ((status.contentEquals("OFF")) && isChecked ) ){
			// With lastChance set, the JavaScript click is the only attempt, and its result is
			// returned as is.
			if(WebDriverDispatcher.lastChance){
				return webobject.Method_clickUsingJavaScript(element);
			}try{
				element.click();
				// A native click that ran without error but left the box in the wrong state gets
				// one JavaScript click as a second try.
				if(element.isSelected() != status.contentEquals("ON")){
					new WebObjects().Method_clickUsingJavaScript(element);
				}
			}
			catch(Exception e){
				if(e.getMessage().contains("org.openqa.selenium.WebDriverException: unknown error:") && e.getMessage().contains("is not clickable at point")){

				}
				// Any exception from the native click or from the state check leads to a
				// JavaScript click, whatever its message.
				new WebObjects().Method_clickUsingJavaScript(element);
			}
			// Success is reported without reading the state again after a fallback click.
			return Result.PASS().setOutput(true).make();
		}else if(!isChecked && status.contentEquals("OFF")){
			return Result.PASS().setOutput(true).setMessage(ReturnMessages.ALREADY_UNCHECKED.toString()).make();
		}else{
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage("Please provide valid Status<ON/OFF>").make();
		}
	}

	public  FunctionResult Method_verifyCheckBoxToolTip(WebDriverObject object, String userToolTipText) throws Exception {
		FunctionResult fr = webobject.Method_verifyObjectToolTip(object, userToolTipText);
		WebDriverDispatcher.isGetKeyword = false;
		return fr;
	}

	public  FunctionResult Method_verifyCheckBoxStatus(WebDriverObject object, String status) throws Exception {		
		boolean isChecked = Finder.findWebElement(object).isSelected();
		status = status.toUpperCase();
		// PASS, ON and TRUE mean checked, and FAIL, OFF and FALSE mean unchecked; any other word
		// leaves both flags false, so the keyword fails.
		boolean boolToCheck = status.contentEquals("PASS") || status.contentEquals("ON") || status.contentEquals("TRUE") ;		
		boolean boolToUnCheck = status.contentEquals("FAIL") || status.contentEquals("OFF") || status.contentEquals("FALSE") ;		

		if(isChecked && boolToCheck || ( !isChecked && boolToUnCheck )){
			return Result.PASS().setOutput(true).setMessage(ReturnMessages.TRUE_STATUS.toString()).make();
		}else{
			String chkStatus = isChecked?"ON":"OFF";
			// isGetKeyword is cleared only on this failure path; a pass leaves it as it was.
			WebDriverDispatcher.isGetKeyword = false;
			// The message reports the actual state as ON or OFF against the raw first data
			// argument.
			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage(Utils.verification_failed(chkStatus, Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue())).make();
		}
	}

	public FunctionResult Method_verifyCheckBoxEnabled(WebDriverObject object) throws Exception {
		WebObjects webobject= new WebObjects();
		FunctionResult fr = webobject.Method_ObjectisEnabled(object);
		WebDriverDispatcher.isGetKeyword = false;
		return fr;
	}

	public FunctionResult Method_verifyCheckBoxExist(WebDriverObject object) throws Exception{
		WebObjects obj = new WebObjects();
		FunctionResult fr = obj.Method_ObjectExists(object);
		WebDriverDispatcher.isGetKeyword = false;
		return fr;
	}

	public  FunctionResult Method_deSelectCheckBox(WebDriverObject object) throws Exception {
		WebElement myCheckBox = Finder.findWebElement(object);
		// This uses the same native-then-JavaScript sequence as selecting, with unchecked as the
		// only target; a box that is already unchecked passes without any click.
		if (myCheckBox.isSelected()) {
			if(WebDriverDispatcher.lastChance){
				return webobject.Method_clickUsingJavaScript(myCheckBox);
			}try{
				myCheckBox.click();
				if(myCheckBox.isSelected()){
					new WebObjects().Method_clickUsingJavaScript(myCheckBox);
				}
			}catch(Exception e){
				if(e.getMessage().contains("org.openqa.selenium.WebDriverException: unknown error:") && e.getMessage().contains("is not clickable at point")){

				}
				new WebObjects().Method_clickUsingJavaScript(myCheckBox);
			}
			return Result.PASS().setOutput(true).make();
		} else {
			return Result.PASS().setOutput(true).setMessage(ReturnMessages.ALREADY_UNCHECKED.toString()).make();
		}
	}

	/**
	 * Deselects an element the caller has already resolved, running the same steps as
	 * Method_deSelectCheckBox without a Finder lookup.
	 */
	public  FunctionResult shadow_deSelectCheckBox(WebElement myCheckBox) throws Exception {
		if (myCheckBox.isSelected()) {
			if(WebDriverDispatcher.lastChance){
				return webobject.Method_clickUsingJavaScript(myCheckBox);
			}try{
				myCheckBox.click();
				if(myCheckBox.isSelected()){
					new WebObjects().Method_clickUsingJavaScript(myCheckBox);
				}
			}catch(Exception e){
				if(e.getMessage().contains("org.openqa.selenium.WebDriverException: unknown error:") && e.getMessage().contains("is not clickable at point")){

				}
				new WebObjects().Method_clickUsingJavaScript(myCheckBox);
			}
			return Result.PASS().setOutput(true).make();
		} else {
			return Result.PASS().setOutput(true).setMessage(ReturnMessages.ALREADY_UNCHECKED.toString()).make();
		}
	}

	public  FunctionResult Method_deFocusCheckBox() throws Exception {
		Utils.defocousObject();
		return Result.PASS().setOutput(true).make();
	}

	public  FunctionResult Method_focusCheckBox(WebDriverObject object) throws Exception {
		// Focus is applied twice: first through WebObjects.Method_SetFocus, then by a direct
		// JavaScript focus() on a freshly located element.
		webobject.Method_SetFocus(object);
		((JavascriptExecutor) Finder.findWebDriver()).executeScript("arguments[0].focus()", Finder.findWebElement(object));
		return Result.PASS().setOutput(true).make();
	}

	public  FunctionResult Method_getCheckBoxToolTip(WebDriverObject object) throws Exception {
		WebDriverDispatcher.isGetKeyword = true;
		return Result.PASS().setOutput(Finder.findWebElement(object).getAttribute("title")).make();
	}

	public  FunctionResult Method_getCheckboxStatus(WebDriverObject object) throws ToolNotSetException, ObjectNotFoundException, InterruptedException{
		WebDriverDispatcher.isGetKeyword = true;
		WebElement element = null;
		boolean status = false;
		try{
			element = Finder.findWebElement(object);
			// Selenium reports the checked attribute as "true" or null, and parseBoolean turns
			// null, or any text other than "true", into false, which is output as "Off".
			status = Boolean.parseBoolean(element.getAttribute("checked"));
		}catch(ObjectNotFoundException ex){
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setMessage("Object Not Found.").make();
		}catch (Exception e){
			return Result.PASS().setMessage("No Element of type Checkbox found.").make();
		}
		if(status)
			return Result.PASS().setOutput("On").make();
		else
			return Result.PASS().setOutput("Off").make();
	}
	
	public FunctionResult Method_selectCheckBoxByText(String textToSearch, int index, boolean isContains, boolean before, String status) throws ToolNotSetException, InterruptedException, ArgumentDataMissingException, ObjectNotFoundException, TimeOut_ObjectNotFoundException, IOException {			
		Validations.checkDataForBlank(0);
		new Utils().someChecksBeforeTextKeywords();
		try{
			// When the blank check on data argument 4 throws, the status passed in is replaced by
			// ON.
			Validations.checkDataForBlank(4);
		}catch(Exception ex){
			// no status given: default to checking the box
			status = "ON";
		}
		List<WebElement> elements = Finder.findElementByText(textToSearch, isContains, index);
		for(WebElement e: elements){
			System.out.println("@00 "+e.getAttribute("outerHTML"));
		}
		// This guards only the empty list; getCheckBoxByText then reads entry number index of this
		// list, so a list no longer than index throws IndexOutOfBoundsException.
		if (elements.size() < 1)
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false).setMessage("No Object Found With Text <" + Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue() + ">").make();

		// Once a checkbox is chosen, the shared selection routine decides whether a click is
		// needed.
		WebElement myCheckBox = getCheckBoxByText(elements, textToSearch, index, isContains, before);
		return Method_selectCheckBoxElement(myCheckBox, status);
	}
	
	public FunctionResult Method_deSelectCheckBoxByText(String textToSearch, int index, boolean isContains, boolean before) throws ToolNotSetException, InterruptedException, ArgumentDataMissingException, ObjectNotFoundException, TimeOut_ObjectNotFoundException, IOException {			
		Validations.checkDataForBlank(0);
		new Utils().someChecksBeforeTextKeywords();
		List<WebElement> elements = Finder.findElementByText(textToSearch, isContains, index);
		for(WebElement e: elements){
			System.out.println("@0 "+e.getAttribute("outerHTML"));
		}
		if (elements.size() < 1)
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false).setMessage("No Object Found With Text <" + Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue() + ">").make();

		WebElement myCheckBox = getCheckBoxByText(elements, textToSearch, index, isContains, before);
		System.out.println("myCheckBox: "+myCheckBox.getAttribute("outerHTML"));
		
		// Unlike Method_deSelectCheckBox, a failing native click here is not caught and propagates
		// to the caller.
		if (myCheckBox.isSelected()) {
			if(WebDriverDispatcher.lastChance){
				return webobject.Method_clickUsingJavaScript(myCheckBox);
			}myCheckBox.click();
			if(myCheckBox.isSelected()){
					new WebObjects().Method_clickUsingJavaScript(myCheckBox);
				}
			return Result.PASS().setOutput(true).make();
		} else {
			return Result.PASS().setOutput(true).setMessage(ReturnMessages.ALREADY_UNCHECKED.toString()).make();
		}
	}
	
	public WebElement getCheckBoxByText(List<WebElement> elements, String textToSearch, int index, boolean isContains, boolean before) throws ToolNotSetException{
		for(WebElement e: elements){
			System.out.println("@@@ "+e.getAttribute("outerHTML"));
		}
		WebElement checkbox;
		// The index picks which text match anchors the search, and a checkbox found inside a label
		// by Utils takes precedence over any neighbour.
		WebElement element = elements.get(index);
		WebElement ele1 = new Utils().findCheckBoxInsideLabel(element, textToSearch, isContains, before);
		if ( ele1 != null )
		{
			checkbox = ele1;
		}
		else
		{
			String xpath = null;

			// The before path matches checkboxes that are children of the element's parent, on
			// either side of it, plus every checkbox preceding it in the document; the after path
			// matches its own checkbox children plus every following one.
			if (before)
			{
				xpath = "./../input[@type=\"checkbox\"] | ./preceding::input[@type=\"checkbox\"]";
			}
			else
			{
				xpath = "./input[@type=\"checkbox\"] | ./following::input[@type=\"checkbox\"]";
			}

			// nearest checkbox: last match before the text, first match after it
			List<WebElement> list = element.findElements(By.xpath(xpath));
			checkbox = null;
			if( before )
			{
				// findElements returns the union in document order, so when the parent holds a
				// checkbox after the text, that sibling is the last match and is picked here; an
				// empty list throws IndexOutOfBoundsException in either branch.
				checkbox =  list.get(list.size()-1);
			} else 
			{
				// Example: text between checkboxes A and B, with no checkbox under the same
				// parent, yields A when before is true and B otherwise.
				checkbox = list.get( 0) ;
			}
		}
		return checkbox;
	}

}
