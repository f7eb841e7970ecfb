/*
 * Recognises BrowserStack's all-parallel-sessions-in-use refusal and reports it as an
 * insufficient-privileges failure, advising the user to wait or change plan.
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
 * BrowserStack refuses a new session because every parallel session of the plan is in use.
 */
public class WebDriverException_BrowserStackSessionExceedsHandler implements ExceptionHandler2 {

	@Override
	public Handleability canHandle(Throwable candidateException) {
		// Matches on a WebDriverException type test plus the grid's phrase; a different grid
		// wording would not be recognised.
		return CanHandle.givenThat().throwable(candidateException)
				.isSubclassOf(WebDriverException.class)._and_.messageOf(candidateException).contains("All parallel tests are currently in use");
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The result code marks a plan limit rather than a test error; the grid's text is replaced
		// by fixed advice.
		return Result.FAIL(ResultCodes.ERROR_INSUFFICIENT_PRIVILEGES)
				.setMessage("All parallel sessions of the BrowserStack plan are in use. Wait for them to finish or upgrade the plan.")
				.setOutput(false).make();
	}

}
