/*
 * ObjectPropertiesNotSufficientException is chosen by type through getExceptionType. handle builds
 * an ERROR_ARGUMENT_DATA_INVALID failure with output false.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;

/**
 * Maps an object argument without usable properties to an invalid-argument failure.
 */
public class ObjectPropertiesNotSufficientExceptionHandler implements ExceptionHandler {

	@Override
	public Class<?> getExceptionType() {
		return ObjectPropertiesNotSufficientException.class;
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// Because the exception has only a fixed message, every such failure reads the same.
		return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
				.setMessage(exception.getMessage())
				.setOutput(false).make();
	}

}
