/*
 * Runs one keyword attempt from a subclass again and again until it yields a usable FunctionResult
 * or the keyword's remaining time drops to a threshold. Each attempt may first wait for page and
 * AJAX loading, captures a page snapshot for some plugins, then calls _innerRun. Failures are
 * logged, pushed to ExceptionManager and either rethrown at once or recorded for a retry. The loop
 * shares static state in WebDriverDispatcher: getLoopCount is reset at the start and advanced
 * after every attempt, which also sets lastChance and clears flagWebElement. If time runs out, the
 * last recorded exception is thrown.
 */
package com.velvivia.opkey.plugin.webdriver.util;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.exceptionhandling.RetryKeywordAgainException;
import com.velvivia.opkey.plugin.webdriver.KeywordContext;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.enums.PluginName;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.TimeOut_ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.Utils;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.valdetro.opkey.RunningMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.UnhandledAlertException;
import org.openqa.selenium.WebDriverException;

public abstract class Checkpoint {

	public static Class<Checkpoint> _class = Checkpoint.class;

	/**
	 * One attempt at the keyword; a null return or the stop flag ends the loop at once, and an
	 * object-not-found or not-operatable result code leads to another attempt.
	 */
	public abstract FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
			WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception;

	public FunctionResult run() throws Exception {
		int timeount = Context.current().getKeywordRemaningSeconds();
		return executeKeyword(timeount, true);
	}

	/**
	 * The caller's timeout can only shorten the budget; for example run(30) with 20 seconds left
	 * runs with 20.
	 */
	public FunctionResult run(int timeout) throws Exception {
		timeout = Math.min(timeout, Context.current().getKeywordRemaningSeconds());
		return executeKeyword(timeout, true);
	}

	/**
	 * Passing false skips every page-load and AJAX wait before attempts.
	 */
	public FunctionResult run(boolean loadWait) throws Exception {
		int timeout = Context.current().getKeywordRemaningSeconds();
		return executeKeyword(timeout, loadWait);
	}

	private FunctionResult executeKeyword(int timeout, boolean loadWait)
			throws InterruptedException, ToolNotSetException, ArgumentDataMissingException, IOException,
			ArgumentDataInvalidException, Exception {

		com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, "Effective TimeOut For Keyword " + timeout);
		List<Exception> list = new ArrayList<Exception>();
		// Static and shared with the dispatcher, so it must start at zero for the first attempt to
		// be treated as the first.
		WebDriverDispatcher.getLoopCount = 0;
		final int _temp = Utils.getRemainingTimeForKeyword(timeout);
		// Keeps retrying while the keyword's remaining seconds stay above the threshold
		// Utils.getRemainingTimeForKeyword derives from timeout.
		while (Context.current().getKeywordRemaningSeconds() > _temp) {

			try {
				if (loadWait) {// if XHR set true
					// Only the first attempt honours the keyword's own wait setting; every later
					// attempt always waits for page load and AJAX.
					if (WebDriverDispatcher.getLoopCount >= 1) {
						com.velvivia.opkey.plugin.logging.OpkeyLogger
								.printLog(_class, "Enabling PageLoad/Angular/Jquery Wait By Default ");
						new Utils().waitForPageLoadAndOtherAjax();
					} else {
						com.velvivia.opkey.plugin.logging.OpkeyLogger
								.printLog(_class, "Considering User Preference For Loading By Default ");
						if (WebDriverDispatcher.currentKeyword.isWait_KeywordSpecific()) {
							new Utils().waitForPageLoadAndOtherAjaxIfTrue();
						}
					}
				}

				if (KeywordContext.get().runningPlugin.equals(PluginName.SALESFORCE)) {
				}
				// Taken before each attempt so that _innerRun works against the current page.
				capturePageSnapshot(RunningMode.Jsoup);
				FunctionResult fr = _innerRun();
				// A null result is returned as it is, and a set stop flag hands back any result
				// without looking at its code.
				if (fr == null || KeywordContext.get().isStopCheckpointLoop()) {
					return fr;
				} else {
					// Not-found is turned into an exception so the catch below records it and
					// retries; not-operatable falls through and retries without being recorded;
					// any other code is the final result.
					if (fr.getResultCode() == ResultCodes.ERROR_OBJECT_NOT_FOUND.Code()
							|| fr.getResultCode() == ResultCodes.ERROR_OBJECT_NOT_OPERATABLE.Code()) {
						com.velvivia.opkey.plugin.logging.OpkeyLogger
								.printLog(_class, "got result as error object not found : " + fr.getMessage());
						if (fr.getResultCode() == ResultCodes.ERROR_OBJECT_NOT_FOUND.Code()) {
							// A blank message becomes the default text so the raised error never
							// carries an empty message.
							String msg = fr.getMessage().trim().isEmpty() ? "Object Not Found" : fr.getMessage();
							throw new ObjectNotFoundException(new WebDriverObject(true, "Object", true), msg);
						}
					} else {
						return fr;
					}
				}
			} catch (WebDriverException | ObjectNotFoundException | TimeOut_ObjectNotFoundException e) {
				new ExceptionManager().pushException(e);
				Thread.sleep(100);
				com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, "CheckPointException: " + e.getMessage());
				// On Firefox, dead-object errors refresh the page and return to default content;
				// this call never throws, so the retry logic below still runs.
				DriverMonitor.performActionOnDeadObjectWithoutException(e);
				// A finder timeout ends the loop at once as an ObjectNotFoundException carrying
				// the message of the most recently recorded exception, or the default text when
				// that message is empty.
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
					// Anything else is kept, and the loop tries again while time remains.
					list.add(e);
					KeywordContext.get().getExceptionList().add(e);
				}
			} finally {
				// Runs after every attempt, including one that returns or throws, so the loop
				// counter also advances on success.
				Thread.sleep(100);
				updatePostCheckpointers();
			}
		}

		// Rethrows the newest recorded exception; if nothing was recorded, for example when every
		// attempt came back not-operatable, a default ObjectNotFoundException is thrown.
		throw list.stream().reduce((first, second) -> second).orElse(new ObjectNotFoundException(
				new WebDriverObject(false, "Custom Object", false), "Object Not Found"));
	}

	private void updatePostCheckpointers() throws ToolNotSetException {
		// Counts attempts in threes: after the third the dispatcher gets lastChance,
		// flagWebElement is dropped and the count goes back to 0, so the next attempt counts as
		// the first again.
		WebDriverDispatcher.getLoopCount++;
		if (WebDriverDispatcher.getLoopCount > 2) {
			WebDriverDispatcher.lastChance = true;
			WebDriverDispatcher.flagWebElement = null;
			WebDriverDispatcher.getLoopCount = 0;
		}
		// Failures while refreshing the window list are ignored so they cannot replace the
		// attempt's own result or exception.
		try {
			com.velvivia.opkey.plugin.webdriver.keywords.Window.updateWindowList();
		} catch (Exception e) {

		}
	}

	private void capturePageSnapshot(RunningMode jsoup) throws Exception {
		String methodName = Context.current().getFunctionCall().getFunction().getMethodName();
		// The Oracle Fusion plugin snapshots before every attempt; Salesforce does so only for the
		// Method_selectWindow keyword.
		if (KeywordContext.get().runningPlugin.equals(PluginName.ORACLE_FUSION)) {
			Utils.captureFusionSnapshot(jsoup);
		} else if (KeywordContext.get().runningPlugin.equals(PluginName.SALESFORCE)
				&& methodName.equals("Method_selectWindow")) {
			Utils.captureSalesforceSnapshot(jsoup);
		}

	}

}
