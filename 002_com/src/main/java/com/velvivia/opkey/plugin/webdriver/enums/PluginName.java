/*
 * Lists the plugin families as constants; name() gives each one's uppercase text.
 */
package com.velvivia.opkey.plugin.webdriver.enums;

public enum PluginName {
	WEB, SALESFORCE, ORACLE_FUSION, ORACLE_EBS, WORKDAY, PEOPLESOFT, UTILITY, SIKULI, SELENIUM_WEBDRIVER, KRONOS;
}
