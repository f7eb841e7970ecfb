/*
 * Implements ExceptionHandler2 rather than being an exception: it claims
 * java.io.FileNotFoundException and its subclasses and reports them as ERROR_FILE_NOT_FOUND
 * failures, using the exception's message.
 */
package com.velvivia.opkey.plugin.exceptionhandling;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;

public class FileNotFoundException implements ExceptionHandler2
{
	@Override
	public Handleability canHandle(Throwable e)
	{
		return CanHandle.givenThat().throwable(e).isSubclassOf(java.io.FileNotFoundException.class);
	}

	@Override
	public FunctionResult handle(Throwable e)
	{
		return Result.FAIL(ResultCodes.ERROR_FILE_NOT_FOUND)
				.setMessage(e.getMessage())
				.make();
	}
}
