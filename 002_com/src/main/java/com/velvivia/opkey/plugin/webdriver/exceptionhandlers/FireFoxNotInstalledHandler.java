/*
 * canHandle chains two CanHandle checks, the exception type and the message text, and both must
 * hold. handle then builds a configuration failure (ERROR_CONFLICTING_CONFIGURATION) with output
 * false.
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
 * Selenium's Firefox launcher finds no Firefox binary: reported as a missing Firefox install, as Browser.Method_WebBrowserOpenOld does.
 */
public class FireFoxNotInstalledHandler implements ExceptionHandler2 {

	@Override
	public Handleability canHandle(Throwable candidateException) {
		// A WebDriverException with other wording, or this text inside another exception type, is
		// not matched here.
		return CanHandle.givenThat().throwable(candidateException)
				.isSubclassOf(WebDriverException.class)._and_.messageOf(candidateException).contains("Cannot find firefox binary");
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The exception's message is dropped, and the user sees only this fixed install hint.
		return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION)
				.setMessage("Not able to detect any Firefox browser installed on the system. Please Install/Reinstall Firefox Once.")
				.setOutput(false).make();
	}

}
