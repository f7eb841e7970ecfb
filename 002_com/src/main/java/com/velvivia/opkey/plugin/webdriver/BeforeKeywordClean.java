package com.velvivia.opkey.plugin.webdriver;

/**
 * Contains the method definitions which needs to be executed 
 * before start of each keyword execution.
 */

public class BeforeKeywordClean {
	
	
	/**
	 * Hook called before each keyword execution; currently does nothing.
	 */
	public void beforeKeywordCleanSession(){
	}

}
