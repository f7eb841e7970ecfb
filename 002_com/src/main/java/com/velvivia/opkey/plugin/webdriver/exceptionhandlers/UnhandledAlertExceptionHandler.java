/*
 * Converts an unhandled browser alert into an unexpected-popup failure telling the user to deal
 * with the dialog first.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;
import org.openqa.selenium.UnhandledAlertException;

/**
 * Maps Selenium's UnhandledAlertException to an unexpected-popup failure with the modal-dialog hint used by the browser keywords.
 */
public class UnhandledAlertExceptionHandler implements ExceptionHandler {

	@Override
	public Class<?> getExceptionType() {
		return UnhandledAlertException.class;
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The driver's message, including any alert text it carries, is replaced by a fixed hint;
		// output is false.
		return Result.FAIL(ResultCodes.ERROR_UNEXPECTED_POPUP_DETECTED)
				.setMessage("A Model Dialog is present. Please handle it before moving to further keywords.")
				.setOutput(false).make();
	}

}
