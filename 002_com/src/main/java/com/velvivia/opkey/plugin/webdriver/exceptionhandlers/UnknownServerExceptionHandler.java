/*
 * Converts an unknown error reported by the remote driver server into a connection failure that
 * carries the server's message.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;
import org.openqa.selenium.remote.ErrorHandler;

/**
 * Maps an unknown error reported by the driver server to a connection failure.
 */
public class UnknownServerExceptionHandler implements ExceptionHandler {

	@Override
	public Class<?> getExceptionType() {
		// A nested type declared in Selenium's remote ErrorHandler.
		return ErrorHandler.UnknownServerException.class;
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The server's message is passed through unchanged.
		return Result.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE)
				.setMessage(exception.getMessage())
				.setOutput(false).make();
	}

}
