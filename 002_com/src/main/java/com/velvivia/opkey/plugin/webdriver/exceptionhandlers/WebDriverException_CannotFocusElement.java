/*
 * Recognises chromedriver's cannot-focus-element error and reports it as an object-not-operatable
 * failure, so a typing keyword fails with a plain explanation.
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
 * chromedriver cannot focus the element to type into it ("cannot focus element").
 */
public class WebDriverException_CannotFocusElement implements ExceptionHandler2 {

	@Override
	public Handleability canHandle(Throwable candidateException) {
		// A WebDriverException type test combined with the driver's phrase; other focus errors are
		// not matched.
		return CanHandle.givenThat().throwable(candidateException)
				.isSubclassOf(WebDriverException.class)._and_.messageOf(candidateException).contains("cannot focus element");
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// A fixed message replaces the driver's text; output is false.
		return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_OPERATABLE)
				.setMessage("Web-Element cannot take the focus, so keys cannot be typed into it.")
				.setOutput(false).make();
	}

}
