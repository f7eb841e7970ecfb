/*
 * Reports any WindowsRegistryException as an insufficient-privileges failure that keeps the
 * underlying registry error after a fixed prefix.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.exceptionhandling.CanHandle;
import com.velvivia.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.velvivia.opkey.plugin.exceptionhandling.Handleability;

import com.velvivia.opkey.plugin.webdriver.util.WindowsRegistryException;

/**
 * A Windows registry read or write of the browser set-up (WindowsUtils) failed.
 */
public class WindowsRegistryExceptionHandler implements ExceptionHandler2 {

	@Override
	public Handleability canHandle(Throwable candidateException) {
		// A type test only: unlike the message-based handlers, every WindowsRegistryException
		// qualifies whatever its text.
		return CanHandle.givenThat().throwable(candidateException)
				.isSubclassOf(WindowsRegistryException.class);
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// Through string concatenation, a null message appears as "null" after the prefix.
		return Result.FAIL(ResultCodes.ERROR_INSUFFICIENT_PRIVILEGES)
				.setMessage("Not able to read or update the Windows registry. " + exception.getMessage())
				.setOutput(false).make();
	}

}
