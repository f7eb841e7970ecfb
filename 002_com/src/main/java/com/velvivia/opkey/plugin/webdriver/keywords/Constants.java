/*
 * Holds two shared, mutable static long fields that start at zero.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

public class Constants {	
	
	public static long startTime = 0;
	
	public static long diffInMiliSeconds = 0;
	

}
