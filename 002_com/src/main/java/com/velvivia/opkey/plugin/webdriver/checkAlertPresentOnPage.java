/*
 * A Callable returns Utils.alertVerifaction's answer, so the alert check can be submitted to an
 * executor and given a time limit through its Future.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.webdriver.keywords.Utils;

import java.util.concurrent.Callable;

/**
 * Alert probe run on its own thread with a time limit (WebDriverDispatcher and Utils
 * checkAlertPresent): true when the browser shows an alert.
 */
public class checkAlertPresentOnPage implements Callable<Boolean> {

	public checkAlertPresentOnPage() {
	}

	/**
	 * The dispatcher argument is accepted but not kept, so both constructors build the same probe.
	 */
	public checkAlertPresentOnPage(WebDriverDispatcher dispatcher) {
	}

	@Override
	public Boolean call() throws Exception {
		return Utils.alertVerifaction();
	}
}
