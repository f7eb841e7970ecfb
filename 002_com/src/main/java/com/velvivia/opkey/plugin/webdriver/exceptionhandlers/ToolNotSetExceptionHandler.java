/*
 * Maps ToolNotSetException, the type getExceptionType reports, to a failed result with the
 * insufficient-privileges code and output false. The result gets the exception's message first and
 * then fixed text saying the browser was never opened or all web instances were closed.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;

public class ToolNotSetExceptionHandler implements ExceptionHandler{

	@Override
	public Class<?> getExceptionType() {
		return ToolNotSetException.class;
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The cast holds only for the reported type; any other throwable throws ClassCastException
		// here.
		ToolNotSetException ex = (ToolNotSetException)exception;
		return Result.FAIL(ResultCodes.ERROR_INSUFFICIENT_PRIVILEGES)
				.setMessage(ex.getMessage())
				.setMessage("Either Browser was never Opened "
						+ " or all Web instances were closed")
				.setOutput(false).make();
	}

}
