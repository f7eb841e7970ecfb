/*
 * canHandle answers through CanHandle's fluent check, here a type test alone. handle builds an
 * object-not-found failure with output false through Result's builder.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.exceptionhandling.CanHandle;
import com.velvivia.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.velvivia.opkey.plugin.exceptionhandling.Handleability;

import org.sikuli.script.FindFailed;

/**
 * Sikuli's FindFailed: the image was not found on the screen.
 */
public class FindFailedExceptionHandler implements ExceptionHandler2 {

	@Override
	public Handleability canHandle(Throwable candidateException) {
		// Any FindFailed or subclass matches, whatever its message, unlike the handlers here that
		// also test the text.
		return CanHandle.givenThat().throwable(candidateException)
				.isSubclassOf(FindFailed.class);
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// Sikuli's message follows the fixed sentence, so the failing image detail stays in the
		// report.
		return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND)
				.setMessage("Image not found on the screen. " + exception.getMessage())
				.setOutput(false).make();
	}

}
