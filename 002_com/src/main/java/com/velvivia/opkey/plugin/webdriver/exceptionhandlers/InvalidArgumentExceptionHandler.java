/*
 * Selenium's InvalidArgumentException is chosen by type through getExceptionType. handle builds an
 * ERROR_ARGUMENT_DATA_INVALID failure with output false.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;
import org.openqa.selenium.InvalidArgumentException;

/**
 * Maps Selenium's InvalidArgumentException (the driver rejected an argument) to an invalid-argument failure.
 */
public class InvalidArgumentExceptionHandler implements ExceptionHandler {

	@Override
	public Class<?> getExceptionType() {
		return InvalidArgumentException.class;
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The driver's message passes through unchanged, with no fixed sentence before it.
		return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
				.setMessage(exception.getMessage())
				.setOutput(false).make();
	}

}
