/*
 * Generic form of the checkpoint retry loop that returns whatever value _innerRun produces, of any
 * type T, instead of a FunctionResult. It logs browser diagnostics first, then repeats page-load
 * waits and attempts until one returns or the keyword's remaining time drops to the threshold.
 * Exception handling and the shared WebDriverDispatcher counters work as in Checkpoint, but there
 * is no page snapshot, no result-code check and no dead-object recovery. The last recorded
 * exception is thrown when time runs out.
 */
package com.velvivia.opkey.plugin.webdriver.util;

import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.exceptionhandling.RetryKeywordAgainException;
import com.velvivia.opkey.plugin.webdriver.KeywordContext;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.angularjs.BrowserDiagnostics;
import com.velvivia.opkey.plugin.webdriver.enums.PluginName;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.TimeOut_ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.Utils;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.UnhandledAlertException;
import org.openqa.selenium.WebDriverException;

public abstract class GenericCheckpoint<T> {

	public static Class _class = GenericCheckpoint.class;

	public abstract T _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
			WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception;

	public T run() throws Exception {
		int timeount = Context.current().getKeywordRemaningSeconds();
		return executeKeyword(timeount, true);
	}

	/**
	 * The caller's timeout only shortens the budget; for example run(10) with 25 seconds left runs
	 * with 10.
	 */
	public T run(int timeout) throws Exception {
		timeout = Math.min(timeout, Context.current().getKeywordRemaningSeconds());
		return executeKeyword(timeout, true);
	}

	public T run(boolean loadWait) throws Exception {
		int timeout = Context.current().getKeywordRemaningSeconds();
		return executeKeyword(timeout, loadWait);
	}

	private T executeKeyword(int timeout, boolean loadWait) throws InterruptedException, ToolNotSetException,
			ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

		// Logged once per run, before the first attempt.
		new BrowserDiagnostics().displayBrowserLogs();
		com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, "Effective TimeOut For Keyword " + timeout);
		List<Exception> list = new ArrayList<Exception>();
		WebDriverDispatcher.getLoopCount = 0;
		final int _temp = Utils.getRemainingTimeForKeyword(timeout);
		while (Context.current().getKeywordRemaningSeconds() > _temp) {

			try {
				if (loadWait) {// if XHR set true
					// The first attempt calls waitForPageLoadAndOtherAjaxIfTrue with no keyword
					// flag check here; every later attempt always waits for page load and AJAX.
					if (WebDriverDispatcher.getLoopCount >= 1) {
						com.velvivia.opkey.plugin.logging.OpkeyLogger
								.printLog(_class, "Enabling PageLoad/Angular/Jquery Wait By Default ");
						new Utils().waitForPageLoadAndOtherAjax();
					} else {
						com.velvivia.opkey.plugin.logging.OpkeyLogger
								.printLog(_class, "Considering User Preference For Loading By Default ");
						new Utils().waitForPageLoadAndOtherAjaxIfTrue();
					}
				}

				if (KeywordContext.get().runningPlugin.equals(PluginName.SALESFORCE)) {
				}

				// Any returned value, null included, ends the loop; retries happen only through
				// the exceptions caught below.
				return _innerRun();

			} catch (WebDriverException | ObjectNotFoundException | TimeOut_ObjectNotFoundException e) {
				new ExceptionManager().pushException(e);
				Thread.sleep(100);
				// A finder timeout stops at once as an ObjectNotFoundException with the latest
				// recorded message, or the default text when it is empty.
				if (e instanceof TimeOut_ObjectNotFoundException) {
					list.add(e);
					KeywordContext.get().getExceptionList().add(e);
					com.velvivia.opkey.plugin.logging.OpkeyLogger
							.printLog(_class, "handling timeout in checkpoint thrown from finder");
					String outputMessage = KeywordContext.get().getExceptionList()
							.get(KeywordContext.get().getExceptionList().size() - 1).getMessage().isEmpty()
									? "Object Not Found"
									: KeywordContext.get().getExceptionList()
											.get(KeywordContext.get().getExceptionList().size() - 1).getMessage();
					throw new ObjectNotFoundException(new WebDriverObject(false, "TEXT", false), outputMessage);
				} else if (e instanceof StaleElementReferenceException) {
					throw new RetryKeywordAgainException();
				} else if (e instanceof UnhandledAlertException) {
					throw e;
				} else {
					// Other WebDriver or object-not-found failures are kept and the loop tries
					// again while time remains.
					list.add(e);
					KeywordContext.get().getExceptionList().add(e);
				}
			} finally {
				// Runs after every attempt, including a successful return, so getLoopCount
				// advances each time.
				Thread.sleep(100);
				updatePostCheckpointers();
			}
		}
		// Throws the newest recorded exception, or a default ObjectNotFoundException when the loop
		// never ran or nothing was recorded.
		throw list.stream().reduce((first, second) -> second).orElse(new ObjectNotFoundException(
				new WebDriverObject(false, "Custom Object", false), "Object Not Found"));
	}

	private void updatePostCheckpointers() throws ToolNotSetException {
		// After every third attempt lastChance is set, flagWebElement is cleared and the count
		// returns to 0; for example counts 1, 2, 3 become 0 after the third.
		WebDriverDispatcher.getLoopCount++;
		if (WebDriverDispatcher.getLoopCount > 2) {
			WebDriverDispatcher.lastChance = true;
			WebDriverDispatcher.flagWebElement = null;
			WebDriverDispatcher.getLoopCount = 0;
		}
		// Window list refresh errors are ignored so they cannot hide the attempt's own outcome.
		try {
			com.velvivia.opkey.plugin.webdriver.keywords.Window.updateWindowList();
		} catch (Exception e) {

		}
	}

}
