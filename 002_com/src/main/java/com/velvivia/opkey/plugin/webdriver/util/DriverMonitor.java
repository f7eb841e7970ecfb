/*
 * Detects a broken Firefox driver session from an exception's message and recovers by refreshing
 * the page and switching back to default content. toggleDeadObject probes the driver with a script
 * and sends any failure to performActionOnDeadObject, which then throws ObjectNotFoundException;
 * the WithoutException variant recovers the same way but never throws.
 */
package com.velvivia.opkey.plugin.webdriver.util;

import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.Utils;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.JavascriptExecutor;

public class DriverMonitor {
	public static Class<DriverMonitor> _class = DriverMonitor.class;

	/**
	 * Returns true only for Firefox and only when the message contains one of three fixed
	 * fragments; the first match refreshes the current page before returning, so calling it has a
	 * side effect.
	 */
	public static boolean IsDriverIsDead(Exception e) throws ToolNotSetException {
		com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, "XHRMonitorException: " + e.getMessage());
		if (Utils.getBrowserName().toLowerCase().contains("firefox")) {
			List<String> errorMessages = new ArrayList<String>();
			errorMessages.add("can't access dead object");
			errorMessages.add("Component not initialized");
			errorMessages.add("Component returned failure");
			for (String errorMessage : errorMessages) {
				if (e.getMessage().contains(errorMessage)) {
					com.velvivia.opkey.plugin.logging.OpkeyLogger
							.printLog(_class, "XHRMonitorException: " + errorMessage);
					com.velvivia.opkey.plugin.logging.OpkeyLogger
							.printLog(_class, "XHRMonitorException: Setting Driver Dead Flag ");
					Finder.findWebDriver().navigate().refresh();

					return true;
				}
			}
		}
		return false;
	}

	public static void toggleDeadObject() throws ToolNotSetException, ObjectNotFoundException {
		com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, "@@@ toggleDeadObject Start");
		try {
			// Any script that runs without error shows the driver is alive; its result is not
			// used.
			JavascriptExecutor js = (JavascriptExecutor) Finder.findWebDriver();
			js.executeScript("return JSON.stringify(window.openHttpURLs);");
			com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, "Driver works fine");
		} catch (Exception e) {

			new ExceptionManager().pushException(e);
			performActionOnDeadObject(e);
		}
	}

	public static void performActionOnDeadObject(Exception e) throws ToolNotSetException, ObjectNotFoundException {
		com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, "@@@ performActionOnDeadObject Start");
		if (IsDriverIsDead(e)) {
			com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, "Dead Object Found");
			Utils.switchToDefaultContent();
			// Throws after recovering so the caller's retry loop treats the attempt as a missed
			// object.
			throw new ObjectNotFoundException("Switching");

		}
	}

	/**
	 * Used inside retry loops: a ToolNotSetException is pushed to ExceptionManager instead of
	 * being thrown, so the loop can go on.
	 */
	public static void performActionOnDeadObjectWithoutException(Exception e) {
		try {
			if (IsDriverIsDead(e)) {
				com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, "Dead Object Found");
				Utils.switchToDefaultContent();
			}
		} catch (ToolNotSetException e1) {
			new ExceptionManager().pushException(e1);
		}
	}

}
