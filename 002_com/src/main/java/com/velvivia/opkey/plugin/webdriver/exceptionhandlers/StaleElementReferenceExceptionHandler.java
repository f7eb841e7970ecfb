/*
 * Converts a stale element reference into an object-not-found failure that keeps the driver's
 * detail after a fixed prefix.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;
import org.openqa.selenium.StaleElementReferenceException;

/**
 * Maps Selenium's StaleElementReferenceException (element left the page) to an object-not-found failure.
 */
public class StaleElementReferenceExceptionHandler implements ExceptionHandler {

	@Override
	public Class<?> getExceptionType() {
		// The type matched against the thrown exception.
		return StaleElementReferenceException.class;
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// String concatenation appends "null" when the exception has no message, so the prefix is
		// always present.
		return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND)
				.setMessage("Object is no longer attached to the page. " + exception.getMessage())
				.setOutput(false).make();
	}

}
