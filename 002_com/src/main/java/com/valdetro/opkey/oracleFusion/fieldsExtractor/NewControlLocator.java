/*
 * Reads the current step's object name from Context and tracks which page-and-object combinations
 * have been seen. The set of seen keys is static, so every instance shares it for as long as the
 * class is loaded. Access to it is synchronized on the set itself.
 */
package com.valdetro.opkey.oracleFusion.fieldsExtractor;

import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.contexts.Context;

import java.util.HashSet;
import java.util.Set;

import org.openqa.selenium.WebDriver;

/** The object of the current step, and whether it is met on this page for the first time. */
public class NewControlLocator {

	private static final Set<String> seenControls = new HashSet<String>();

	private final WebDriver driver;

	public NewControlLocator(WebDriver driver) {
		this.driver = driver;
	}

	/** Logical name of the step's first object argument, "" for a step without one. */
	public String getObjectName() {
		// Arguments with no object or no logical name are skipped, and the first usable one wins.
		FunctionCall.ObjectArguments args = Context.current().getFunctionCall().getObjectArguments();
		if (args == null) {
			return "";
		}
		for (FunctionCall.ObjectArguments.ObjectArgument arg : args.getObjectArgument()) {
			if (arg.getObject() != null && arg.getObject().getLogicalName() != null) {
				return arg.getObject().getLogicalName();
			}
		}
		return "";
	}

	/** True the first time this object is met on this page (URL and title) in the session. */
	public boolean isNewControlFound() {
		String key = driver.getCurrentUrl() + "\n" + driver.getTitle() + "\n" + getObjectName();
		synchronized (seenControls) {
			// add returns false for a key already present, so only the first call per key answers
			// true.
			return seenControls.add(key);
		}
	}
}
