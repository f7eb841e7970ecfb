/*
 * Loads library classes like its base LibraryLocator. When the session runs through the agent, it
 * only logs failures to load classes whose names contain "sikuli", so those libraries do not abort
 * loading.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.functiondispatch.LibraryLocator;

import java.io.FileNotFoundException;
import java.util.logging.Logger;

public class SeleniumLibraryLocator extends LibraryLocator {
	public SeleniumLibraryLocator(String... classPath) throws FileNotFoundException{
		super(classPath);
	}
	
	@Override
	protected void onClassLoadException(String className, Throwable e) {
		// ignore load failures from sikuli when running via agent
		if (Context.session().isRunningViaSpockAgent() && className.contains("sikuli")) {
			Logger.getLogger(SeleniumLibraryLocator.class.getName()).fine("Ignoring error in loading of " + className);
		} else {
			// Any other failure, or any failure outside the agent, gets the base LibraryLocator's
			// handling.
			super.onClassLoadException(className, e);
		}
	}
}
