/*
 * Maps StepTimeOutException, the type getExceptionType reports, to a failed result with the
 * timeout code, output false and the exception's message with a fixed suffix.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;

public class StepTimeOutExceptionHandler implements ExceptionHandler {

	@Override
	public Class<?> getExceptionType() {
		return StepTimeOutException.class;
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// Any other throwable type fails this cast with ClassCastException.
		StepTimeOutException ex= (StepTimeOutException)exception;
		// For example, the message "Click" becomes "Click step time out ", and a null message
		// becomes "null step time out " by Java string concatenation.
		return 
				Result.FAIL(ResultCodes.ERROR_TIMEOUT)
					  .setMessage(ex.getMessage()+" step time out ")
					  .setOutput(false).make(); 
	}
}
