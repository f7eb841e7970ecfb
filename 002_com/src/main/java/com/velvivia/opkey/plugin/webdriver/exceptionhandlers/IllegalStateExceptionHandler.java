/*
 * canHandle requires both an IllegalStateException and the phrase "driver executable" in its
 * message. handle reports the case as ERROR_CONFLICTING_CONFIGURATION with output false.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.exceptionhandling.CanHandle;
import com.velvivia.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.velvivia.opkey.plugin.exceptionhandling.Handleability;

/**
 * Selenium's driver service refuses to start because the driver executable path is not set or the file is missing ("The path to the driver executable must be set...", "The driver executable does not exist...").
 */
public class IllegalStateExceptionHandler implements ExceptionHandler2 {

	@Override
	public Handleability canHandle(Throwable candidateException) {
		// The phrase test narrows the match, so an IllegalStateException thrown for any other
		// reason is not matched here.
		return CanHandle.givenThat().throwable(candidateException)
				.isSubclassOf(IllegalStateException.class)._and_.messageOf(candidateException).contains("driver executable");
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The original message is appended after the fixed sentence, so Selenium's specific reason
		// stays in the report.
		return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION)
				.setMessage("Browser driver executable is not set or does not exist. " + exception.getMessage())
				.setOutput(false).make();
	}

}
