/*
 * Recognises the remote grid's expired-Automate-time refusal among WebDriverExceptions and reports
 * it as an insufficient-privileges failure, since the account rather than the test must change.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.exceptionhandling.CanHandle;
import com.velvivia.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.velvivia.opkey.plugin.exceptionhandling.Handleability;

import org.openqa.selenium.WebDriverException;

/**
 * The remote grid (BrowserStack) refuses the session because the account's Automate testing time has expired.
 */
public class WebDriverException_AutomateTestingTimeExpiredHandler implements ExceptionHandler2 {

	@Override
	public Handleability canHandle(Throwable candidateException) {
		// Only a WebDriverException whose message contains the grid's exact phrase qualifies;
		// other WebDriverExceptions are not claimed by this handler.
		return CanHandle.givenThat().throwable(candidateException)
				.isSubclassOf(WebDriverException.class)._and_.messageOf(candidateException).contains("Automate testing time expired");
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// Fixed message; the grid's original text is not kept.
		return Result.FAIL(ResultCodes.ERROR_INSUFFICIENT_PRIVILEGES)
				.setMessage("The remote (BrowserStack) Automate testing time of the account has expired.")
				.setOutput(false).make();
	}

}
