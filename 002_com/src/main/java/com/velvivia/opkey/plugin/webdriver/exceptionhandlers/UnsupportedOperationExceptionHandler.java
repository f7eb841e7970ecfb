/*
 * Recognises a browser-not-implemented refusal by its message and reports it as an
 * unsupported-operation failure with the original text.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.exceptionhandling.CanHandle;
import com.velvivia.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.velvivia.opkey.plugin.exceptionhandling.Handleability;

/**
 * The driver providers refuse a browser they do not implement ("Unimplemented browserName: ...", "... not supported.").
 */
public class UnsupportedOperationExceptionHandler implements ExceptionHandler2 {

	@Override
	public Handleability canHandle(Throwable candidateException) {
		// The type test is on the JDK's java.lang.UnsupportedOperationException, not a Selenium
		// type; the two substrings cover both refusal wordings.
		return CanHandle.givenThat().throwable(candidateException)
				.isSubclassOf(UnsupportedOperationException.class)._and_.messageOf(candidateException).contains("Unimplemented")._or_.messageOf(candidateException).contains("not supported");
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The provider's own message, which names the refused browser, is reused as the failure
		// text.
		return Result.FAIL(ResultCodes.ERROR_UNSUPPORTED_OPERATION)
				.setMessage(exception.getMessage())
				.setOutput(false).make();
	}

}
