/*
 * ObjectIsDisabledException, from this package, is chosen by type through getExceptionType. handle
 * builds an ERROR_OBJECT_NOT_OPERATABLE failure with output false.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;

/**
 * Maps ObjectIsDisabledException to an object-not-operatable failure with its message.
 */
public class ObjectIsDisabledExceptionHandler implements ExceptionHandler {

	@Override
	public Class<?> getExceptionType() {
		return ObjectIsDisabledException.class;
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The message is passed on unchanged, with no fixed text added.
		return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_OPERATABLE)
				.setMessage(exception.getMessage())
				.setOutput(false).make();
	}

}
