/*
 * Selenium's InvalidElementStateException is chosen by type through getExceptionType. handle
 * builds an ERROR_OBJECT_NOT_OPERATABLE failure with output false.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;
import org.openqa.selenium.InvalidElementStateException;

/**
 * Maps Selenium's InvalidElementStateException (element cannot take the action in its state) to an object-not-operatable failure.
 */
public class InvalidElementStateExceptionHandler implements ExceptionHandler {

	@Override
	public Class<?> getExceptionType() {
		return InvalidElementStateException.class;
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// This uses the same code as the invisible-element handler, but keeps Selenium's message
		// instead of a fixed one, so the reason the action was refused is reported.
		return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_OPERATABLE)
				.setMessage(exception.getMessage())
				.setOutput(false).make();
	}

}
