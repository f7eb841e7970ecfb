/*
 * Keyword methods that hold a test until the page settles. The first two hand the wait to Utils.
 * The other two run a script check in poll until it passes or the remaining loading time from
 * Utils runs out. An interrupt resets the thread's interrupt flag, and a WebDriver error goes to
 * ExceptionManager instead of being thrown, so a failed wait never stops the keyword.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.angularjs.ClientSideScripts;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;

/**
 * The page synchronisation waits: page load, Angular, jQuery and XMLHttpRequest. Each returns when
 * the page is ready or its time is up; running out of time is not an error.
 */
public class Waits {

	public static Class<Waits> _class = Waits.class;

	public void Method_useWaitForPageLoad() throws ToolNotSetException {
		try {
			Utils.waitForPageLoad(Finder.findWebDriver());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (WebDriverException e) {
			new ExceptionManager().pushException(e);
		}
	}

	public void Method_useWaitForAngularLoad() throws ToolNotSetException {
		try {
			Utils.waitForAngularPageLoad();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (WebDriverException e) {
			new ExceptionManager().pushException(e);
		}
	}

	/**
	 * Waits until jQuery has no active request; pages without jQuery are ready at once.
	 */
	public void Method_useWaitForJQueryLoad() throws ToolNotSetException {
		final WebDriver driver = Finder.findWebDriver();
		poll(Utils.getRemainingTimeForLoading(), new Ready() {
			public boolean ready() {
				// Boolean.TRUE.equals treats a null or non-boolean script result as not ready, so
				// polling goes on.
				return Boolean.TRUE.equals(((JavascriptExecutor) driver)
						.executeScript("return (typeof jQuery === 'undefined') || jQuery.active === 0;"));
			}
		});
	}

	/**
	 * Waits until no XMLHttpRequest counted by ClientSideScripts' open() override is pending.
	 */
	public void Method_useWaitForXMLHttpRequestLoad() throws ToolNotSetException {
		final WebDriver driver = Finder.findWebDriver();
		poll(Utils.getRemainingTimeForLoading(), new Ready() {
			public boolean ready() {
				return ClientSideScripts.getOpenXhrCount(driver) == 0;
			}
		});
	}

	private interface Ready {
		boolean ready();
	}

	/**
	 * The condition is checked before the clock, so it runs at least once even with zero seconds,
	 * and a page that is already ready returns without sleeping.
	 */
	private void poll(int seconds, Ready condition) {
		// The long multiply keeps large second counts from overflowing int. For example, 30 s puts
		// the end 30000 ms ahead, which allows about 120 checks 250 ms apart.
		long end = System.currentTimeMillis() + seconds * 1000L;
		try {
			while (!condition.ready()) {
				if (System.currentTimeMillis() >= end) {
					OpkeyLogger.printLog(_class, "Wait ended after " + seconds + " s");
					return;
				}
				Thread.sleep(250);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (WebDriverException e) {
			// an alert or a navigation stops the wait
			new ExceptionManager().pushException(e);
		}
	}
}
