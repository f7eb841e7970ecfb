/*
 * JavaScript is run in the browser through JavascriptExecutor to follow the page's pending work.
 * WaitForAngular blocks in an async script until Angular reports it is stable.
 * injectOpenXhrStatusJS wraps XMLHttpRequest so that getOpenXhrCount can later read how many
 * requests are in flight, skipping URLs listed in urlsToAvoid. Because the wrap lives in the
 * page's window, it must be injected again after each navigation before the count means anything.
 * The axe-core script location is resolved once, when the class loads.
 */
package com.velvivia.opkey.plugin.webdriver.angularjs;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;

/**
 * Scripts run in the page to follow its asynchronous work: Angular stability and the count of
 * open XMLHttpRequests.
 */
public class ClientSideScripts {

	/**
	 * This is the class tag passed to OpkeyLogger.printLog.
	 */
	public static Class<ClientSideScripts> _class = ClientSideScripts.class;

	/** Requests whose URL contains one of these are not counted (Method_ignoreXMLHttpRequest). */
	public static final List<String> urlsToAvoid = new CopyOnWriteArrayList<String>();

	/**
	 * axe-core's axe.min.js for the accessibility scan: beside this class when packaged with it,
	 * else npm's node_modules/axe-core under the working directory (npm ci in the project root).
	 */
	public static final URL scriptUrl = axeScriptUrl();

	/**
	 * The classpath copy is preferred. The npm copy is used only when no classpath copy exists and
	 * the file is present, and the result is null when neither exists.
	 */
	private static URL axeScriptUrl() {
		URL url = ClientSideScripts.class.getResource("axe.min.js");
		// The path is relative, so it resolves against the process working directory.
		File npmCopy = new File("node_modules/axe-core/axe.min.js");
		try {
			return url != null || !npmCopy.isFile() ? url : npmCopy.toURI().toURL();
		} catch (MalformedURLException e) {
			// A failed conversion leaves scriptUrl null, the same as finding no copy.
			return null;
		}
	}

	/**
	 * Calls back once Angular has no pending work: AngularJS through $browser, Angular 2+ through
	 * its testabilities. Pages without Angular call back at once.
	 */
	private static final String WAIT_FOR_ANGULAR = "var callback = arguments[arguments.length - 1];"
			+ "try {"
			+ " if (window.angular && window.angular.element) {"
			+ "  var root = document.querySelector('[ng-app],[data-ng-app],.ng-scope') || document.body;"
			+ "  var injector = window.angular.element(root).injector();"
			+ "  if (injector) { injector.get('$browser').notifyWhenNoOutstandingRequests(function() { callback(true); }); return; }"
			+ " }"
			+ " if (window.getAllAngularTestabilities) {"
			+ "  var testabilities = window.getAllAngularTestabilities(), pending = testabilities.length;"
			+ "  if (pending === 0) { callback(true); return; }"
			+ "  testabilities.forEach(function(t) { t.whenStable(function() { if (--pending === 0) callback(true); }); });"
			+ "  return;"
			+ " }"
			+ " callback(false);"
			+ "} catch (e) { callback(false); }";

	/**
	 * Wraps XMLHttpRequest open/send once per page: window.__opkeyOpenXhr counts the requests sent
	 * and not yet ended, leaving out those whose URL contains an entry of arguments[0].
	 */
	private static final String OPEN_XHR_COUNTER = "window.__opkeyXhrUrlsToAvoid = arguments[0] || [];"
			+ "if (window.__opkeyXhrInjected || !window.XMLHttpRequest) return;"
			+ "window.__opkeyXhrInjected = true; window.__opkeyOpenXhr = 0;"
			+ "var proto = window.XMLHttpRequest.prototype, open = proto.open, send = proto.send;"
			+ "proto.open = function(method, url) { this.__opkeyUrl = String(url); return open.apply(this, arguments); };"
			+ "proto.send = function() {"
			+ " var url = this.__opkeyUrl || '';"
			+ " var avoided = window.__opkeyXhrUrlsToAvoid.some(function(u) { return u && url.indexOf(u) >= 0; });"
			+ " if (!avoided) {"
			+ "  window.__opkeyOpenXhr++;"
			+ "  this.addEventListener('loadend', function() { window.__opkeyOpenXhr = Math.max(0, window.__opkeyOpenXhr - 1); });"
			+ " }"
			+ " return send.apply(this, arguments);"
			+ "};";

	public static void WaitForAngular(WebDriver driver) {
		// executeAsyncScript waits until the script calls its callback, bounded by the driver's
		// script timeout. The result is true once Angular is stable, and false when no Angular is
		// found or the check throws in the page.
		Object result = ((JavascriptExecutor) driver).executeAsyncScript(WAIT_FOR_ANGULAR);
		OpkeyLogger.printLog(_class, "Angular stable: " + result);
	}

	/**
	 * Injects the open() override that counts the page's pending XMLHttpRequests.
	 */
	public static void injectOpenXhrStatusJS(WebDriver driver) {
		((JavascriptExecutor) driver).executeScript(OPEN_XHR_COUNTER, urlsToAvoid);
	}

	public static void injectOpenXhrRequestsCounter() throws ToolNotSetException {
		// The injection runs on the driver returned by Finder.findWebDriver. Calling again on the
		// same page only refreshes the avoided URL list, because the script sets that list before
		// its already-injected check.
		injectOpenXhrStatusJS(Finder.findWebDriver());
	}

	/**
	 * Pending requests counted since the override was injected; 0 when it is not injected.
	 */
	public static long getOpenXhrCount(WebDriver driver) {
		// Before injection the variable is undefined, and "|| 0" then returns 0 rather than null.
		Object count = ((JavascriptExecutor) driver).executeScript("return window.__opkeyOpenXhr || 0;");
		// Selenium returns JavaScript numbers as Long or Double. Anything else maps to 0, and a
		// fractional value would be truncated.
		return count instanceof Number ? ((Number) count).longValue() : 0;
	}
}
