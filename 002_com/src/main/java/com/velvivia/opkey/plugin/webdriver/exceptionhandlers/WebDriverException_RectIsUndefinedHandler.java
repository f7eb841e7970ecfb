/*
 * Claims WebDriverException failures whose message contains "rect is undefined" and reports them
 * as invalid argument data. canHandle needs both the type and the text to match, and handle
 * returns a fixed co-ordinates message with output false.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.exceptionhandling.CanHandle;
import com.velvivia.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.velvivia.opkey.plugin.exceptionhandling.Handleability;

import org.openqa.selenium.WebDriverException;

public class WebDriverException_RectIsUndefinedHandler implements ExceptionHandler2{
	
	@Override
	public Handleability canHandle(Throwable candidateException) {
		// Both tests must pass: the throwable is a WebDriverException subclass, and its message
		// contains the phrase.
		return CanHandle.givenThat().throwable(candidateException)
		.isSubclassOf(WebDriverException.class)._and_.messageOf(candidateException)
		.contains("rect is undefined");
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The exception's own message is not used; the result carries only the fixed text.
		return 
				Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
					  .setMessage("Provided Co-ordinates does not exists.")
					  .setOutput(false).make();
	}
}
