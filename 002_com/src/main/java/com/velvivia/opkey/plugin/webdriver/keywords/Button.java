/*
 * Exposes button keywords that work on a WebDriver session, wrapping each outcome in a
 * FunctionResult built from Result. Most keywords take a WebDriverObject and either resolve it
 * through Finder or hand it to the shared WebObjects helper. The verify keywords clear the static
 * WebDriverDispatcher.isGetKeyword flag after delegating, and the tooltip getter sets it before
 * reading. Double click chooses its strategy from the operating system, the browser name and the
 * launched browser's major version.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.macadapter.remote.remote.OsCheck;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.LocalWebDriverProvider;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.interactions.Actions;

public class Button implements KeywordLibrary {

	/**
	 * Delegate for the generic object checks and clicks, created with each Button instance.
	 */
	WebObjects webobject= new WebObjects();

	public FunctionResult Method_verifyButtonEnabled(WebDriverObject object) throws Exception {
		FunctionResult fr = webobject.Method_ObjectisEnabled(object);
		WebDriverDispatcher.isGetKeyword = false;
		return fr;
	}

	public FunctionResult Method_verifyButtonExist(WebDriverObject object) throws Exception{
		FunctionResult fr = webobject.Method_ObjectExists(object);
		WebDriverDispatcher.isGetKeyword = false;
		return fr;
	}

	public  FunctionResult Method_verifyButtonToolTip(WebDriverObject object, String userToolTipText) throws Exception {
		FunctionResult fr = webobject.Method_verifyObjectToolTip(object, userToolTipText);
		WebDriverDispatcher.isGetKeyword = false;
		return fr;
	}

	/**
	 * Unlike the verify keywords, the click leaves isGetKeyword unchanged.
	 */
	public  FunctionResult Method_clickButton(WebDriverObject object) throws Exception {
		return webobject.Method_ObjectClick(object);		
	}

	public  FunctionResult Method_deFocusButton() throws Exception {
		Utils.defocousObject();
		return Result.PASS().setOutput(true).make();
	}
	
	public  FunctionResult Method_focusButton(WebDriverObject object) throws Exception{
		Finder.findWebElement(object);
		((JavascriptExecutor) Finder.findWebDriver()).executeScript("arguments[0].focus()", Finder.findWebElement(object));
		return Result.PASS().setOutput(true).make();
	}

	public  FunctionResult Method_getButtonToolTip(WebDriverObject object) throws Exception {
		WebDriverDispatcher.isGetKeyword = true;
		// The element's title attribute becomes the output, which is null when the element has no
		// such attribute.
		return Result.PASS().setOutput(Finder.findWebElement(object).getAttribute("title")).make();
	}

	public  FunctionResult Method_doubleClickButton(WebDriverObject object) throws Exception {
		String version = LocalWebDriverProvider.launchedBrowserVersion;
		
		// Branch order matters: on any non-Windows system a Firefox or Mozilla name fails before
		// the version is read, so only Windows runs reach the version check below.
		if((OsCheck.getOperatingSystemType()!= OsCheck.OSType.Windows) && (Utils.getBrowserName().contains("firefox") || Utils.getBrowserName().contains("mozilla"))){
			return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setOutput(false).setMessage("Keyword not implemented for Firefox version 48 and above.").make();
		}else if (((OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows)) && (Utils.getBrowserName().contains("safari"))) {
			// Safari: two clicks followed by a synthetic dblclick event
			Finder.findWebElement(object).click();
			Finder.findWebElement(object).click();
			((JavascriptExecutor) Finder.findWebDriver()).executeScript("var clickEvent  = document.createEvent ('MouseEvents');clickEvent.initEvent ('dblclick', true, true);arguments[0].dispatchEvent (clickEvent);", Finder.findWebElement(object));
			return Result.PASS().setOutput(true).make();
		}else if((Utils.getBrowserName().contains("firefox") || Utils.getBrowserName().contains("mozilla")) && Integer.parseInt(version.split("\\.")[0]) >= 48){
			return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setOutput(false).setMessage("Method not Implemented for Firefox above 48.....").make();
		}else{
			// Every other browser, and Firefox below 48 on Windows, gets a native double click
			// through the Actions API.
			Actions builder = new Actions(Finder.findWebDriver());
			builder.doubleClick(Finder.findWebElement(object)).perform();
			return Result.PASS().setOutput(true).make();
		}
	}

	public FunctionResult Method_verifyAllButtons(String allButtons) throws Exception {
		Deprecate dep = new Deprecate();
		// The actual button list arrives as one string from Deprecate and must equal the expected
		// string exactly, including order and separators.
		FunctionResult fr = dep.Method_getAllButtons();
		String outputValue = fr.getOutput();
		WebDriverDispatcher.isGetKeyword = false;
		// A page without buttons passes only when no buttons are expected.
		if(outputValue.isEmpty() && outputValue.equals(allButtons)){
			return Result.PASS().setMessage("No Button found").make();
		}else if (outputValue.equals(allButtons)) {
			return Result.PASS().setOutput(true).make();
		} else {
			// The failure message compares the actual list with the raw first data argument of the
			// current call, not with the allButtons parameter.
			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage(Utils.verification_failed(outputValue, Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue())).make();
		}
	}

}
