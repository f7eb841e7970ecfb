/*
 * Shares one mutable string array across all code through a static field.
 */
package com.velvivia.opkey.plugin.webdriver;

public class StaticClass {
	/**
	 * Fixed at ten slots, each null until something writes it.
	 */
	public static String [] args = new String [10];
}
