/*
 * Injects a popup-handling script into the current page unless a global marker variable shows it
 * is already there. The check runs a script that returns the marker, and only a driver error whose
 * text says the marker is not defined leads to injection. The script is read from a resource
 * beside this class and run through a new JSExecutor. Failures at that step are passed to
 * ExceptionManager rather than thrown.
 */
package com.velvivia.opkey.plugin.webdriver.jstools;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.javascript.JSExecutor;
import com.velvivia.opkey.plugin.webdriver.keywords.Utils;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;

public class HandleSalesforceLightningPopup {

	private static Class<HandleSalesforceLightningPopup> _class = HandleSalesforceLightningPopup.class;

	public static void injectSalesforceLightningPopupHandler() throws ToolNotSetException {

		// Starts true, so a successful lookup or any other exception counts as already injected
		// and nothing is run.
		boolean isScriptInjected = true;

		// An undefined marker variable in the page means the handler script is not injected yet
		try {
			((JavascriptExecutor) Finder.findWebDriver()).executeScript("return isOpkeySalesforceLightningPopupHandlerJSInjected");
		} catch (Exception e) {
			if (e.getMessage().contains("isOpkeySalesforceLightningPopupHandlerJSInjected is not defined")) {
				isScriptInjected = false;
			}
		}

		if (!isScriptInjected) {
			OpkeyLogger.printLog(_class, "set interval is null. Therefore reinjecting");

			injectSalesforceLightningPopupHandlerJS(Finder.findWebDriver());
		} else {
			OpkeyLogger.printLog(_class, "set Interval is already set");

		}

	}

	private static void injectSalesforceLightningPopupHandlerJS(WebDriver findWebDriver) {
		String scriptContent = Utils.getJavaScriptScriptContent(HandleSalesforceLightningPopup.class, "HandleSalesForceLightiningPopup.js");
		JSExecutor js = new JSExecutor();
		try {
			js.executeScript(scriptContent);
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
	}

}
