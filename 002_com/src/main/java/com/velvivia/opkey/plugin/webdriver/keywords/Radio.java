/*
 * Keyword methods for radio buttons. They select a radio found from an object, verify that it is
 * selected, exists or is enabled, defocus, and select a radio located by nearby visible text.
 * Elements come from Finder. The existence and enabled checks delegate to WebObjects and then set
 * WebDriverDispatcher.isGetKeyword to false. A click falls back to
 * WebObjects.Method_clickUsingJavaScript when WebDriverDispatcher.lastChance is set, or when the
 * click error says the element is not clickable at a point.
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
import org.openqa.selenium.WebElement;

public class Radio implements KeywordLibrary
{

/**
 * Used by Method_SelectRadio for its JavaScript click; the other methods create their own
 * WebObjects.
 */
private WebObjects webobjects=new WebObjects();
	public Radio() {

	}
	
	/**
	 * A radio that is already selected passes without a click, so repeated calls leave it
	 * selected. When lastChance is set, the result of the JavaScript click is returned instead of
	 * a native click.
	 */
	public FunctionResult Method_SelectRadio(WebDriverObject object,int indx )
			throws Exception {

		WebElement radioButton=Finder.findWebElement(object);

		if (radioButton.isSelected()) {

			return Result.PASS().setOutput(true)
						.setMessage(ReturnMessages.ALREADY_CHECKED.toString())
						.make();
		} else if (WebDriverDispatcher.lastChance) {

			return (webobjects.Method_clickUsingJavaScript(radioButton));

		} else {
			radioButton.click();

			return Result.PASS().setOutput(true).make();
		}
	
	}
	
	/**
	 * Passes only when the element reports isSelected; the output is true or false to match.
	 */
	public FunctionResult Method_VerifyRadioButtonSelected(WebDriverObject object,int index)
			throws Exception {

		
		WebElement radioButton=Finder.findWebElement(object);
			 
	
		 if(radioButton.isSelected()== true){
			 
				return Result.PASS().setOutput(true)
						.setMessage(ReturnMessages.TRUE_STATUS.toString())
						.make();
			}
			else{

				return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false)
						.setMessage(ReturnMessages.FALSE_STATUS.toString())
						.make();
			}
	
	}



	public FunctionResult Method_verifyRadioButtonExist(WebDriverObject object)
			throws Exception {
		
		WebObjects webObject = new WebObjects();
		FunctionResult fr=webObject.Method_ObjectExists(object);

		// The flag is cleared after delegating, whether fr passed or failed.
		WebDriverDispatcher.isGetKeyword = false;

		return fr;
		
	}
	
	
	public FunctionResult Method_verifyRadioButtonEnabled(WebDriverObject object)
			throws Exception {

		WebObjects webObjects = new WebObjects();
		FunctionResult fr = webObjects.Method_ObjectisEnabled(object);

		WebDriverDispatcher.isGetKeyword = false;

		return fr;
	}
	

	



	/**
	 * Returns PASS whenever Utils.defocousObject completes without throwing.
	 */
	public FunctionResult Method_deFocusRadioButton() throws Exception {

		 Utils.defocousObject();
			return Result.PASS().setOutput(true).make();

	}
	
	
	/**
	 * Checks that the first data argument is not blank, runs the Utils pre-checks, and finds
	 * elements by text. If none match, it fails with that argument quoted. Otherwise it takes the
	 * element at index and asks Utils.findRadioInsideLabel for its radio. If that returns null, it
	 * falls back to an XPath search relative to the text element.
	 */
	public FunctionResult Method_selectRadioButtonByText(String textToSearch,
			int index,boolean isContains,boolean before) throws ArgumentDataMissingException,
					ToolNotSetException, InterruptedException, ObjectNotFoundException, TimeOut_ObjectNotFoundException, IOException {
		

		// checks that the text argument is not blank
		Validations.checkDataForBlank(0);

		new Utils().someChecksBeforeTextKeywords() ;
		
		List<WebElement> eles = Finder.findElementByText(textToSearch, isContains, index);

		if (eles.size() == 0) {
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false)
					.setMessage("No Object Found With Text <"
							+ Context.current().getFunctionCall()
									.getDataArguments().getDataArgument()
									.get(0).getValue() + ">").make();
		}
		for (WebElement e : eles) {
			String type = e.getAttribute("type");
			if (type != null && type.length() > 0
					&& e.getAttribute("type").equals("radio")) {
				eles.indexOf(e);
			}
		}

		// If fewer than index + 1 elements come back, get throws IndexOutOfBoundsException.
		WebElement ele = eles.get(index);
		WebElement ele1 = new Utils().findRadioInsideLabel(ele, textToSearch, isContains, before);
		if(ele1 != null)
		{
			try
			{
				// On Internet Explorer the radio is scrolled into view before the native click.
				if(Utils.getBrowserName().contains("internet explorer"))
				{
					Utils.Method_bringObjectInViewArea(ele1);
				}
				ele1.click();
			}
			catch(Exception e)
			{
				// Only a click error whose message contains both phrases falls back to a
				// JavaScript click; any other exception is rethrown.
				if(e.getMessage().contains("org.openqa.selenium.WebDriverException: unknown error:") &&
						e.getMessage().contains("is not clickable at point"))
				{
					new WebObjects().Method_clickUsingJavaScript(ele1);
				}
				else
				{
					throw e;
				}
				
			}
			return Result.PASS().setOutput(true).make();
 
		}
		
		
			String xpath = null;
			
			if(before)
			{
				
				// Union of the radio inputs under the text element's parent and all preceding
				// radio inputs; findElements returns them in document order.
				xpath = "./../input[@type=\"radio\"] | ./preceding::input[@type=\"radio\"]";
			}
			else
			{			
				System.out.println("After");
				// Only radio inputs after the text element in document order are searched.
				xpath = "./following::input[@type=\"radio\"]";
			}
			
			List<WebElement> list = ele.findElements(By.xpath(xpath));
			
			WebElement radio = null;
			
			// The before branch takes the last match, the after branch the first. An empty list
			// makes either get throw IndexOutOfBoundsException.
			if(before)
			{
				radio = list.get(list.size()-1);
			}
			else 
			{
				radio = list.get(0);
			}
			try
			{
				radio.click();
			}
			catch(Exception e)
			{
				// Same fallback rule as for the radio found inside the label.
				if(e.getMessage().contains("org.openqa.selenium.WebDriverException: unknown error:") &&
						e.getMessage().contains("is not clickable at point"))
				{
					new WebObjects().Method_clickUsingJavaScript(radio);
				}
				else
				{
					throw e;
				}
				
			}
			return Result.PASS().setOutput(true).make();
		}
		
	
	
	

}
