/*
 * Wraps the dispatcher's after-keyword step as a Callable, so it can run on another thread under
 * the invocation context captured when the task was built.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.contexts.InvocationContext;

import java.util.concurrent.Callable;

/**
 * Runs the dispatcher's after-keyword step under the given invocation context.
 * 
 */
class AfterExcecuteKeywordTask implements Callable<FunctionResult> {
	WebDriverDispatcher wdd;
	FunctionCall fc;
	int oldWindowCount;
	InvocationContext invContext;

	public  AfterExcecuteKeywordTask(WebDriverDispatcher wdd, FunctionCall fc, int oldWindowCount, InvocationContext invContext)
	{
		this.wdd = wdd;
		this.fc = fc;
		this.oldWindowCount = oldWindowCount;
		this.invContext = invContext;
	}
	@Override
	public FunctionResult call() throws Exception {
		// The context is set first, on the thread that runs call(), so the after step runs under
		// the invocation given at construction.
		Context.set(this.invContext);
		return wdd.afterExecuteKeyword(fc, oldWindowCount);
		
	}

}
