/*
 * ImageNotFoundException, a class from this same package, is chosen through getExceptionType by
 * type alone. handle builds an object-not-found failure with output false.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;

/**
 * Maps ImageNotFoundException to an object-not-found failure with its message.
 */
public class ImageNotFoundExceptionHandler implements ExceptionHandler {

	@Override
	public Class<?> getExceptionType() {
		return ImageNotFoundException.class;
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// No fixed text is added, so the message given where the exception was thrown is exactly
		// what the user reads.
		return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND)
				.setMessage(exception.getMessage())
				.setOutput(false).make();
	}

}
