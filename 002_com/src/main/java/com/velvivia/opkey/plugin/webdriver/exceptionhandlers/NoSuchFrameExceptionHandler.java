/*
 * Maps a Selenium NoSuchFrameException to a failed result with the unsatisfied-dependencies code
 * and output false. getExceptionType names the type this handler is for, and handle builds the
 * result, first setting the exception's message and then the fixed frame text.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;

import org.openqa.selenium.NoSuchFrameException;

public class NoSuchFrameExceptionHandler implements ExceptionHandler{

	@Override
	public Class<?> getExceptionType() {
		return NoSuchFrameException.class;
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The cast holds only when the throwable is a NoSuchFrameException, the type
		// getExceptionType reports; any other type throws ClassCastException here.
		NoSuchFrameException ex= (NoSuchFrameException)exception;
		return Result.FAIL(ResultCodes.ERROR_UNSATISFIED_DEPENDENCIES)
				.setMessage(ex.getMessage())
				.setOutput(false).setMessage("Frame Not Exist").make();
	}

}
