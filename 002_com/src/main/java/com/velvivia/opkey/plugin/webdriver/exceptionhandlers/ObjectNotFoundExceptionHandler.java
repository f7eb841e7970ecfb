/*
 * ObjectNotFoundException, from this package, is chosen by type through getExceptionType. handle
 * builds an ERROR_OBJECT_NOT_FOUND failure with output false.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;

/**
 * Maps the finder's ObjectNotFoundException to an object-not-found failure with its message, as WebDriverDispatcher.handleEmptyResult does.
 */
public class ObjectNotFoundExceptionHandler implements ExceptionHandler {

	@Override
	public Class<?> getExceptionType() {
		return ObjectNotFoundException.class;
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The message passes through unchanged, so the text given where the find failed is what
		// the user reads.
		return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND)
				.setMessage(exception.getMessage())
				.setOutput(false).make();
	}

}
