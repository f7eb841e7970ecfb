/*
 * Turns an exception whose message contains the INVISIBLE return-message text into a failed result
 * with the object-not-operatable code. canHandle matches by message rather than by one concrete
 * class, so any Exception subclass carrying that text can be claimed.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.exceptionhandling.CanHandle;
import com.velvivia.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.velvivia.opkey.plugin.exceptionhandling.Handleability;
import com.velvivia.opkey.plugin.webdriver.enums.ReturnMessages;

public class ObjectNotVisibleExceptionHandler implements ExceptionHandler2 {

	@Override
	public Handleability canHandle(Throwable candidateException) {
		// Both tests must pass: the throwable is an Exception subclass, and its message contains
		// the INVISIBLE text.
		return
		CanHandle.givenThat().throwable(candidateException)
		.isSubclassOf(Exception.class)
		._and_.messageOf(candidateException)
		.contains(ReturnMessages.INVISIBLE.toString());
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The exception's own message is passed on unchanged, with output false.
		return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_OPERATABLE)
				.setMessage(exception.getMessage())
				.setOutput(false).make();
	}

}
