/*
 * Joins a list of strings with a delimiter, and logs the result to the plugin log and to standard
 * output.
 */
package com.velvivia.opkey.plugin.webdriver.util;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;

import java.util.List;

public class UtilsJava8 {
	private static Class<UtilsJava8> _class = UtilsJava8.class;
	public static String list2String(List<String> headerTableXPathList,String deLimiter) {
		// Adds the delimiter after every item and then removes the trailing one, so ["a","b"] with
		// "," gives "a,b". An empty list gives an empty string.
		String data = headerTableXPathList.stream().map(i -> i + deLimiter).reduce("", String::concat);
		if (!headerTableXPathList.isEmpty())
			data=data.substring(0,data.length()-deLimiter.length());
		OpkeyLogger.printLog(_class,"Concated Data : " +data);
		System.out.println("Concated Data : " +data);
		return data;
	}
	
	

}
