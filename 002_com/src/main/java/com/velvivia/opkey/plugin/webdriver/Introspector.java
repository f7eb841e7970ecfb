/*
 * Command-line entry point: it sets up logging, then builds an introspection locator over the
 * parent directory ".." and prints its keyword listing.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.logging.LogConfiguration;

import java.io.FileNotFoundException;

public class Introspector {
	public static Class<Introspector> _class = Introspector.class;

	public static void main(String[] args) throws FileNotFoundException {
		LogConfiguration.configure();
		IntrospectionOnlyLibraryLocator locator = new IntrospectionOnlyLibraryLocator("..");
		locator.DumpAll();
	}
}
