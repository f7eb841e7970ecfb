/*
 * Eagerly created singleton that reports the running JVM's major version from java.version, so
 * "1.8.0_292" gives 8 and "17.0.2" gives 17.
 */
package com.velvivia.opkey.plugin;

public class SystemUtility 
{
	private static SystemUtility instance = new SystemUtility();
	private SystemUtility() 
	{
		
	}
	
	public static SystemUtility get()
	{
		return instance;
	}
	
	public int getJavaVersion()
	{
		String version = System.getProperty("java.version");
		int javaVersion = Integer.parseInt(version.split("\\.")[0]);
		if(javaVersion == 1){
			javaVersion = Integer.parseInt(version.split("\\.")[1]);
		}
		return javaVersion;
	}
}
