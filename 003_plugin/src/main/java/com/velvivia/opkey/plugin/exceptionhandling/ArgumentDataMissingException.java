/*
 * Checked exception for missing argument data that can carry the indexes of the missing arguments;
 * the list stays null unless set. ExceptionTrap reports it as ERROR_ARGUMENT_DATA_MISSING.
 */
package com.velvivia.opkey.plugin.exceptionhandling;

import java.util.List;

public class ArgumentDataMissingException extends Exception
{
	private static final long serialVersionUID = -4426470111053309542L;
	
	List<Integer> missedArgumentsIndex;
	
	public ArgumentDataMissingException(String message)
	{		
		super(message);		
	}

	public List<Integer> getMissedArgumentsIndex() {
		return missedArgumentsIndex;
	}

	public void setMissedArgumentsIndex(List<Integer> missedArgumentsIndex) {
		this.missedArgumentsIndex = missedArgumentsIndex;
	}
	
}
