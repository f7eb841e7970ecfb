package com.velvivia.opkey.plugin.functiondispatch;

import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;

/**
 * Dispatcher.java
 *  Components implementing this interface dispatch function calls.
 * 
 */
public interface Dispatcher 
{
	/***
	 * Dispatches a function call to be executed.
	 * 
	 * @param fc The function call to dispatch
	 * @return A <b>FunctionResult</b> gauged from the results of the dispatched <b>FunctionCall</b>
	 * @throws InterruptedException If the thread executing the function call is interrupted
	 */
	public FunctionResult Dispatch(FunctionCall fc) throws InterruptedException;
}
