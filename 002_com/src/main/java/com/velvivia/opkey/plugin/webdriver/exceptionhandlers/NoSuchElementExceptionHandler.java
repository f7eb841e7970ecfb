/*
 * NoSuchElementException is chosen by type through getExceptionType. handle builds an
 * ERROR_OBJECT_NOT_FOUND failure with output false.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.enums.ReturnMessages;

import org.openqa.selenium.NoSuchElementException;

/**
 * Maps Selenium's NoSuchElementException to an object-not-found failure.
 */
public class NoSuchElementExceptionHandler implements ExceptionHandler {

	@Override
	public Class<?> getExceptionType() {
		return NoSuchElementException.class;
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// Selenium's message, including any locator it names, is not passed on; only the fixed
		// OBJECT_NOT_FOUND text is reported.
		return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND)
				.setMessage(ReturnMessages.OBJECT_NOT_FOUND.toString())
				.setOutput(false).make();
	}

}
