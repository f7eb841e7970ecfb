package com.velvivia.opkey.plugin.exceptionhandling;

import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;

/**
 * A handler is used only when canHandle returns more than zero. Both ExceptionTrap and
 * HandlerCollection check this before calling handle.
 */
public interface ExceptionHandler2 {
	/**
	 * Compares the exception(or message) against the
	 * documented exceptions(keyword/message patterns) for the plugin.
	 * 
	 * @param e
	 *            exception in throwable form
	 * @return how well the exception can be handled; zero or less if it can't.
	 */
	Handleability canHandle(Throwable e);

	/**
	 * Executes the remedial actions for the exception and transforms the
	 * exception into a function response packet.
	 * 
	 * @param ex
	 *            exception in throwable form
	 * @return failure packet.
	 */
	FunctionResult handle(Throwable ex);
}
