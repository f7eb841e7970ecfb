package com.velvivia.opkey.plugin.webdriver.enums;

/**
 * Only ERROR means the keyword did not execute. WARNING still means it ran, with a mismatch.
 */
public enum ResultType {
	/**
	 * Notice represents that the result  of keyword is matching with reference
	 */
	NOTICE,
	
	/**
	 * Waring represents that the result of keyword  has some mismatch with reference
	 */
	WARNING,
	
	/**
	 *  Error  represents that keyword not executed. Some error has been occurred  
	 */
	ERROR
}
