/*
 * Checked exception for a step to be skipped that also carries a ResultCodes value; ExceptionTrap
 * reports it with SkippedOver status.
 */
package com.velvivia.opkey.plugin.exceptionhandling;

import com.velvivia.opkey.plugin.ResultCodes;

public class SkippedStepValidationException extends Exception
{
	private static final long serialVersionUID = -6454321776464870004L;
	private ResultCodes errorResultCode;
	
	public SkippedStepValidationException(String message, ResultCodes failResultCode)
	{
		super(message);
		errorResultCode = failResultCode;
	}

	
	public ResultCodes getErrorCode() {
		return errorResultCode;
	}
}
