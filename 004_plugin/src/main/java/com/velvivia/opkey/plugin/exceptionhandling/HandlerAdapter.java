/*
 * Adapts an ExceptionHandler to ExceptionHandler2. canHandle builds its answer through CanHandle
 * from the throwable and the inner handler's exception type, and handle passes the throwable
 * straight to the inner handler.
 */
package com.velvivia.opkey.plugin.exceptionhandling;

import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;

/**
 * Lets a type-based ExceptionHandler take part among ExceptionHandler2s.
 */
public class HandlerAdapter implements ExceptionHandler2 {
	private ExceptionHandler innerHandler;

	public HandlerAdapter(ExceptionHandler innerHandler) {
		this.innerHandler = innerHandler;
	}

	public ExceptionHandler getInnerHandler() {
		return innerHandler;
	}

	@Override
	public Handleability canHandle(Throwable e) {
		return CanHandle.givenThat().throwable(e).isSubclassOf(innerHandler.getExceptionType());
	}

	@Override
	public FunctionResult handle(Throwable ex) {
		return innerHandler.handle(ex);
	}
}
