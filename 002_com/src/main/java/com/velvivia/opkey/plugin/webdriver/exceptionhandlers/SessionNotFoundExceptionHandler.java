/*
 * Converts a NoSuchSessionException into a conflicting-configuration failure, rewriting two known
 * Internet Explorer driver messages into step-by-step guidance.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;

import org.openqa.selenium.NoSuchSessionException;

/**
 * Maps a lost or refused browser session (Selenium 3's NoSuchSessionException, formerly
 * SessionNotFoundException) to a configuration failure. Known driver messages get the same
 * guidance as Browser.Method_WebBrowserOpenOld gives; any other message is passed through.
 */
public class SessionNotFoundExceptionHandler implements ExceptionHandler {

	@Override
	public Class<?> getExceptionType() {
		// The exception type this handler is registered for.
		return NoSuchSessionException.class;
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// String.valueOf turns a null message into the text "null", so the contains checks below
		// never throw.
		String message = String.valueOf(exception.getMessage());
		// Checked first, so a message containing both known phrases gets the Protected Mode
		// guidance.
		if (message.contains("Protected Mode settings are not the same for all zones")) {
			message = "Protected Mode settings are not the same for all zones\n"
					+ "Go to : Tools> Internet Options>Security(TAB)> Enable Protected Modes for:\n" + "a. Internet\n"
					+ "b. Local intranet\n" + "c. Trusted sites\n" + "d. Restricted sites\n"
					+ "should be either OFF/ON, but same for every zone";
		} else if (message.contains("Browser zoom level was set to")) {
			message = "Browser zoom level was not set to 100%, Kindly make it 100%.";
		}
		// Any message matching neither phrase is passed through unchanged as the failure text.
		return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION)
				.setMessage(message)
				.setOutput(false).make();
	}

}
