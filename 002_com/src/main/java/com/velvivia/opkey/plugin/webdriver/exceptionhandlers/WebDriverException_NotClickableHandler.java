/*
 * Recognises Chrome's not-clickable-at-point refusal and reports an object-not-operatable failure
 * explaining that another element would take the click.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.exceptionhandling.CanHandle;
import com.velvivia.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.velvivia.opkey.plugin.exceptionhandling.Handleability;

import org.openqa.selenium.WebDriverException;

/**
 * Chrome refuses a click because another element covers the target ("is not clickable at point").
 */
public class WebDriverException_NotClickableHandler implements ExceptionHandler2 {

	@Override
	public Handleability canHandle(Throwable candidateException) {
		// A WebDriverException type test plus the driver's phrase; other click failures are not
		// matched here.
		return CanHandle.givenThat().throwable(candidateException)
				.isSubclassOf(WebDriverException.class)._and_.messageOf(candidateException).contains("is not clickable at point");
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The driver's text is replaced by fixed wording; output is false.
		return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_OPERATABLE)
				.setMessage("Web-Element is not clickable at its point: another element would receive the click.")
				.setOutput(false).make();
	}

}
