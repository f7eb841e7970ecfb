/*
 * canHandle needs both an IndexOutOfBoundsException and the text "Index" in its message. handle
 * reports invalid argument data (ERROR_ARGUMENT_DATA_INVALID) with output false.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.exceptionhandling.CanHandle;
import com.velvivia.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.velvivia.opkey.plugin.exceptionhandling.Handleability;

/**
 * An index argument (window, frame, item...) beyond the available count: reported as invalid argument data.
 */
public class IndexOutOfBoundsExceptionHandler implements ExceptionHandler2 {

	@Override
	public Handleability canHandle(Throwable candidateException) {
		// An out-of-range exception whose message lacks "Index" is not matched here.
		return CanHandle.givenThat().throwable(candidateException)
				.isSubclassOf(IndexOutOfBoundsException.class)._and_.messageOf(candidateException).contains("Index");
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// For example, the message "Index 5 out of bounds for length 3" yields "Given index is out
		// of range. Index 5 out of bounds for length 3".
		return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
				.setMessage("Given index is out of range. " + exception.getMessage())
				.setOutput(false).make();
	}

}
