/*
 * The handler is chosen by type through getExceptionType for InvalidDriverPathException. handle
 * builds an ERROR_CONFLICTING_CONFIGURATION failure with output false.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;

/**
 * Maps an invalid browser driver path to a configuration failure carrying the path check's message.
 */
public class InvalidDriverPathExceptionHandler implements ExceptionHandler {

	@Override
	public Class<?> getExceptionType() {
		return InvalidDriverPathException.class;
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The message is passed on unchanged, so the text given where the path check threw is what
		// the user sees.
		return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION)
				.setMessage(exception.getMessage())
				.setOutput(false).make();
	}

}
