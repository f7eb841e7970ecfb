/*
 * Maps an InvalidSelectorException to a failed FunctionResult built through the Result builder,
 * keeping the exception's message.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;

import org.openqa.selenium.InvalidSelectorException;

public class InvalidSelectorExceptionHandler implements ExceptionHandler {

	@Override
	public Class<?> getExceptionType() {

		return InvalidSelectorException.class;
	}

	@Override
	public FunctionResult handle(Throwable e) {
		// The cast succeeds only when e is the type getExceptionType reports; any other throwable
		// raises ClassCastException.
		InvalidSelectorException ex = (InvalidSelectorException) e;		
		// A bad selector is reported under the text-not-found code with output false.
		return Result
				.FAIL(ResultCodes.ERROR_TEXT_NOT_FOUND)
				.setOutput(false)
				.setMessage(ex.getMessage())
				.make();
	}

}
