/*
 * NoSuchWindowException is chosen by type through getExceptionType. handle builds a failure with
 * ERROR_UNSATISFIED_DEPENDENCIES and output false.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;
import org.openqa.selenium.NoSuchWindowException;

/**
 * Maps Selenium's NoSuchWindowException to an unsatisfied-dependencies failure, as NoSuchFrameExceptionHandler does for frames.
 */
public class NoSuchWindowExceptionHandler implements ExceptionHandler {

	@Override
	public Class<?> getExceptionType() {
		return NoSuchWindowException.class;
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The message is fixed, so the driver's text, and any window handle it names, is dropped.
		return Result.FAIL(ResultCodes.ERROR_UNSATISFIED_DEPENDENCIES)
				.setMessage("Requested window does not exist.")
				.setOutput(false).make();
	}

}
