/*
 * Recognises IEDriverServer's unable-to-get-browser error and reports it as an unexpected-popup
 * failure asking the user to close the blocking dialog.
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
 * IEDriverServer cannot reach the browser ("Unable to get browser"), as happens while Internet Explorer shows its first-run "Ask me later" pop-up.
 */
public class WebDriverException_IEAskMeLaterPopHandler implements ExceptionHandler2 {

	@Override
	public Handleability canHandle(Throwable candidateException) {
		// Any WebDriverException containing "Unable to get browser" matches, whatever actually
		// kept the driver from the browser.
		return CanHandle.givenThat().throwable(candidateException)
				.isSubclassOf(WebDriverException.class)._and_.messageOf(candidateException).contains("Unable to get browser");
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The driver's text is replaced by a fixed hint naming the set-up dialog; output is false.
		return Result.FAIL(ResultCodes.ERROR_UNEXPECTED_POPUP_DETECTED)
				.setMessage("Internet Explorer is blocked by a pop-up (such as its set-up \"Ask me later\" dialog). Please close it and retry.")
				.setOutput(false).make();
	}

}
