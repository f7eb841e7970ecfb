/*
 * Claims Selenium UnreachableBrowserException failures whose message holds either of two known
 * phrases, and turns them into connection-failure results with output false. canHandle rejects
 * other types at once and then checks the message. handle looks for the same first phrase to
 * choose between host-and-port advice and a missing-window message.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.exceptionhandling.CanHandle;
import com.velvivia.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.velvivia.opkey.plugin.exceptionhandling.Handleability;

import org.openqa.selenium.remote.UnreachableBrowserException;

public class UnreachableBrowserExceptionHandler implements ExceptionHandler2{

	@Override
	public Handleability canHandle(Throwable candidateException) {
		// A throwable of any other type gets a Handleability of 0 before its message is read.
		if (!(candidateException instanceof UnreachableBrowserException)) {
			return new Handleability(0);
		}
		// The fluent check repeats the type test and then looks for either of the two phrases in
		// the message.
		return 
				CanHandle.givenThat().throwable(candidateException).isSubclassOf(UnreachableBrowserException.class)._and_
				.messageOf(candidateException).contains("Possible causes are invalid address of")._or_.messageOf(candidateException).contains("Error communicating with the remote browser");
		
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		UnreachableBrowserException ex = (UnreachableBrowserException)exception;
		// The invalid-address phrase gets the host and port advice; any other message, including
		// the remote-communication one, gets the window text.
		if(ex.getMessage().contains("Possible causes are invalid address of"))
		{
			return Result.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE)
					.setMessage(ex.getMessage())
					.setMessage("Unreachable Selenium Server at given HOST and PORT."
							+ " Re-verify the HOST and PORT from "
							+ "Tools > Plug-in Settings > Web (TAB).")
					.setOutput(false).make();
		}
		else
		{
			return Result.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE)
					.setMessage(ex.getMessage())
					.setMessage("Requested window does not exist.")
					.setOutput(false).make();
		}
		
	}

}
