/*
 * Prepares the dispatcher's shared static state before a keyword runs and returns the number of
 * open browser windows at that moment. It installs the invocation context and records the keyword
 * name, skip-step flag, timeouts and start time. It optionally runs a TestNG pass for visual-QA
 * keywords, reads the browser name from the driver's capabilities and then counts window handles.
 * Driver errors are pushed to ExceptionManager rather than thrown.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.contexts.InvocationContext;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.galen.Utils;

import java.util.concurrent.Callable;
import java.util.logging.Logger;

import org.openqa.selenium.Capabilities;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.testng.TestListenerAdapter;
import org.testng.TestNG;

/**
 * This is perform the before part execution.
 * 
 */
class BeforeDispatcher implements Callable<Integer> {
	private InvocationContext invContext;
	private FunctionCall fc;

	private Logger logger = Logger.getLogger(this.getClass().getName());

	public BeforeDispatcher(FunctionCall fc, InvocationContext invContext) {
		this.invContext = invContext;
		this.fc = fc;
	}

	@Override
	public Integer call() throws Exception {
		
		// This has to come first, because the next line reads the keyword's method name through
		// Context.current().
		Context.set(this.invContext);

		WebDriverDispatcher.currentKeywordMethodName = Context.current().getFunctionCall().getFunction().getMethodName();

		WebDriverDispatcher.applySkipStepValidation = fc.isApplySkipStepValidation();
		WebDriverDispatcher.preKeywordClearance();
		Finder.isHighlightObject = false;

		/* Set time to pick object exit thread */
		WebDriverDispatcher.timeOut = fc.getFunction().getCallTimeoutInMillis();
		// A call timeout above 7000 ms gets a 3100 ms margin and any other timeout gets 500 ms, so
		// 10000 gives 3100 while exactly 7000 gives 500.
		if (fc.getFunction().getCallTimeoutInMillis() > 7000) {
			WebDriverDispatcher.timeOutMinus = 3100;
		} else {
			WebDriverDispatcher.timeOutMinus = 500;
		}

		if (Utils.checkForVisualQAKeyword(fc)) {
			TestListenerAdapter tla = new TestListenerAdapter();
			TestNG testng = new TestNG();
			testng.setTestClasses(new Class[] { WebDriverDispatcher.class });
			testng.addListener(tla);
			testng.run();
		}

		long startTime = System.currentTimeMillis();
		WebDriverDispatcher.startTimeBeg = startTime;

		WebDriverDispatcher.currentFc = fc;
		// The count is reset to 0, so that if the window handles cannot be read below, 0 is
		// returned instead of the previous keyword's count.
		WebDriverDispatcher.oldWindowCount = 0;
		try {
			Capabilities caps = ((RemoteWebDriver) Finder.findWebDriver()).getCapabilities();
			WebDriverDispatcher.browserName = caps.getBrowserName();
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}

		try {
			// Salesforce sessions always count windows; other sessions skip counting when the
			// browser name contains "internet explorer" and an alert is flagged as present.
			if (Finder.isSalesforce) {
				try {
					WebDriverDispatcher.oldWindowCount = Finder.findWebDriver().getWindowHandles().size();
				} catch (Exception e) {
					new ExceptionManager().pushException(e);
				}
			} else if (!(WebDriverDispatcher.browserName.contains("internet explorer") && WebDriverDispatcher.alertPresent)) {
				try {
					WebDriverDispatcher.oldWindowCount = Finder.findWebDriver().getWindowHandles().size();
				} catch (Exception e) {
					new ExceptionManager().pushException(e);
				}
			}
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
		WebDriverDispatcher.isVisibityKeyword = WebDriverDispatcher
				.visibilityKeywordStatus(fc.getFunction().getMethodName());
		return WebDriverDispatcher.oldWindowCount;
	}
	

}
