/*
 * Wraps a screenshot capture as a Callable, so the dispatcher's capture can run on an executor and
 * yield the image File for a given step.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;

import java.io.File;
import java.util.concurrent.Callable;

class ScreenshotTask implements Callable<File> {

	WebDriverDispatcher wdd;
	FunctionCall fc;
	
	public ScreenshotTask(WebDriverDispatcher wdd, FunctionCall fc) {
		this.wdd = wdd;
		this.fc = fc;
	}
	
	@Override
	public File call() throws Exception {
		// Step number 7 gives the file label "Step7".
		return wdd.captureScreenshot("Step" + fc.getStepNumber());
	}

}
