package com.velvivia.opkey.plugin.functiondispatch;

import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.exceptionhandling.RetryKeywordAgainException;
import com.velvivia.opkey.plugin.exceptionhandling.SkippedStepValidationException;

/**
 * Defines an object dispatch of incoming function calls
 */
public interface Dispatcher {
	/**
	 * Called with the incoming call before Dispatch; FunctionDispatchLoop always calls
	 * beforeDispatch, Dispatch and afterDispatch in that order.
	 */
	void beforeDispatch(FunctionCall functionCall);

	/**
	 * Invokes function on an object that should handle it.
	 * 
	 * @param functionCall Function call to dispatch
	 * @return result of the function call
	 * @throws InterruptedException
	 * @throws SkippedStepValidationException
	 * @throws RetryKeywordAgainException
	 */

	FunctionResult Dispatch(FunctionCall functionCall)
			throws InterruptedException, SkippedStepValidationException, RetryKeywordAgainException;

	/**
	 * Receives the validated result, before it is sent back.
	 */
	void afterDispatch(FunctionResult functionResult);
}
