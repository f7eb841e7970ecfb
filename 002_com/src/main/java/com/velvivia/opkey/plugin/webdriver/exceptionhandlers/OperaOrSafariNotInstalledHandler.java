/*
 * Turns the driver error raised when no Opera or Safari browser can be launched into a
 * conflicting-configuration failure. canHandle decides whether a thrown exception qualifies, and
 * handle then builds the result.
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
 * The Opera or Safari driver finds no browser to launch: reported as a missing browser install.
 */
public class OperaOrSafariNotInstalledHandler implements ExceptionHandler2 {

	@Override
	public Handleability canHandle(Throwable candidateException) {
		// Combines a WebDriverException type test with two message-text tests through the
		// CanHandle chain, so the message may match either driver's wording.
		return CanHandle.givenThat().throwable(candidateException)
				.isSubclassOf(WebDriverException.class)._and_.messageOf(candidateException).contains("cannot find Opera binary")._or_.messageOf(candidateException).contains("SafariDriver requires Safari");
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The driver's own message is dropped; the result always carries output false and the
		// fixed install hint.
		return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION)
				.setMessage("Not able to detect Opera/Safari browser installed on the system. Please Install/Reinstall it Once.")
				.setOutput(false).make();
	}

}
