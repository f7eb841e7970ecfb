/*
 * Converts a Selenium unexpected-tag-name error into an unsupported-operation failure carrying the
 * driver's message.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;
import org.openqa.selenium.support.ui.UnexpectedTagNameException;

/**
 * Maps Selenium's UnexpectedTagNameException (e.g. a select keyword on a non-select element) to an unsupported-operation failure.
 */
public class UnexpectedTagNameExceptionHandler implements ExceptionHandler {

	@Override
	public Class<?> getExceptionType() {
		// The type that selects this handler for a thrown exception.
		return UnexpectedTagNameException.class;
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The driver's message is reused unchanged as the failure text, with output false.
		return Result.FAIL(ResultCodes.ERROR_UNSUPPORTED_OPERATION)
				.setMessage(exception.getMessage())
				.setOutput(false).make();
	}

}
