/*
 * Recognises chromedriver's refusal of the installed Chrome version and reports a
 * conflicting-configuration failure advising a browser or driver change.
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
 * chromedriver refuses the installed Chrome version; same message as Browser.Method_WebBrowserOpenOld gives.
 */
public class WebDriverException_ChromeVersionMismatchWithChromeDriver implements ExceptionHandler2 {

	@Override
	public Handleability canHandle(Throwable candidateException) {
		// Either phrase may appear in the driver's refusal; both are tested through the CanHandle
		// chain alongside the WebDriverException type test.
		return CanHandle.givenThat().throwable(candidateException)
				.isSubclassOf(WebDriverException.class)._and_.messageOf(candidateException).contains("only supports Chrome version")._or_.messageOf(candidateException).contains("Chrome version must be");
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// Fixed guidance replaces the driver's message, so the exact versions the driver reported
		// are not shown.
		return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION)
				.setMessage("Browser Version and Driver Version are incompatible. Please upgrade your Browser Version or degrade your Driver version.")
				.setOutput(false).make();
	}

}
