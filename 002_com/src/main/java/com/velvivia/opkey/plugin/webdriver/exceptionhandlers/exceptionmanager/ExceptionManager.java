/*
 * Receives exceptions and prints their stack traces only when the developer-mode flag is true; the
 * flag is private and starts false.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager;

public class ExceptionManager
{
	private boolean IS_DEVELOPER_MODE=false;
	
	public void pushException(Exception _exception)
	{
		
		if(IS_DEVELOPER_MODE == true) 
			_exception.printStackTrace();
		
	}
	/**
	 * The Throwable overload also takes Errors; an Exception argument binds to the more specific
	 * overload above, which does the same.
	 */
	public void pushException(Throwable _exception)
	{
		if(IS_DEVELOPER_MODE == true) 
			_exception.printStackTrace();
		
	}	
}
