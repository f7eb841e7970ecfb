/*
 * Checked exception carrying an ExecutionStatus with its message; ExceptionTrap turns that status
 * into a pass, fail or skip result.
 */
package com.velvivia.opkey.plugin.exceptionhandling;

import com.velvivia.opkey.plugin.ExecutionStatus;

public class CodedFLValidationException extends Exception{
	
	private ExecutionStatus _status;
	
	private static final long serialVersionUID = 1L;

	public CodedFLValidationException(ExecutionStatus status, String message)
	{
		super(message);
		_status = status;
	}
	
	public ExecutionStatus getExecutionStatus()
	{
		return _status;
	}
	
	
}
