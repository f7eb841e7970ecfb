/*
 * canHandle needs both a MoveTargetOutOfBoundsException and the phrase "out of bounds" in its
 * message. handle reports invalid argument data with output false.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.exceptionhandling.CanHandle;
import com.velvivia.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.velvivia.opkey.plugin.exceptionhandling.Handleability;

import org.openqa.selenium.interactions.MoveTargetOutOfBoundsException;

/**
 * A mouse move to a point outside the page or viewport (Selenium's MoveTargetOutOfBoundsException).
 */
public class MoveTargetOutOfBoundsExceptionHandler implements ExceptionHandler2 {

	@Override
	public Handleability canHandle(Throwable candidateException) {
		// The type alone is not enough: an instance whose message uses other wording is not
		// matched here.
		return CanHandle.givenThat().throwable(candidateException)
				.isSubclassOf(MoveTargetOutOfBoundsException.class)._and_.messageOf(candidateException).contains("out of bounds");
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The fixed sentence comes first, and Selenium's own message, with whatever position it
		// gives, follows it.
		return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
				.setMessage("Move target is out of bounds of the page. " + exception.getMessage())
				.setOutput(false).make();
	}

}
