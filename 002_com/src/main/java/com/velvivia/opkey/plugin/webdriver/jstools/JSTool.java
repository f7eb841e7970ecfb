/*
 * Runs small JavaScript snippets in the current driver's page to check or act on an element. Every
 * method goes through execute, which fetches the driver from Finder on each call, so a missing
 * browser surfaces as ToolNotSetException. The fake-click pair must be called in order:
 * AttachFakePassDetector installs a click recorder before a click and returns its id, and
 * isFakeClickOccured reads and removes that recorder after the click. The check methods log script
 * failures to ExceptionManager and fall back to a permissive answer.
 */
package com.velvivia.opkey.plugin.webdriver.jstools;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;

import java.util.UUID;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;

/**
 * Element checks and actions done with JavaScript in the current page of the current driver.
 */
public class JSTool {

	/**
	 * The logger tag passed to OpkeyLogger.printLog.
	 */
	public static Class<JSTool> _class = JSTool.class;

	/**
	 * WebElement arguments arrive in the script as DOM elements; the script's return value comes
	 * back as a Java object, or as null when the script returns nothing.
	 */
	private Object execute(String script, Object... args) throws ToolNotSetException {
		return ((JavascriptExecutor) Finder.findWebDriver()).executeScript(script, args);
	}

	/**
	 * False for a disabled element, one marked aria-disabled="true" or one inside a disabled
	 * fieldset. When the script cannot run the element counts as enabled.
	 */
	public boolean isElementIsEnable(WebElement element) {
		try {
			Object enabled = execute("var e = arguments[0];"
					+ "if (e.disabled === true || e.getAttribute('aria-disabled') === 'true') return false;"
					+ "return !(e.closest && e.closest('fieldset[disabled]'));", element);
			// Only an explicit false result means disabled; null or any other value counts as
			// enabled.
			return !Boolean.FALSE.equals(enabled);
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			// A failed script is recorded and reported as enabled, so this check never blocks a
			// keyword by itself.
			return true;
		}
	}

	/**
	 * Starts recording the clicks that reach the page and returns the id to read them back with
	 * isFakeClickOccured; null when the recorder cannot be attached.
	 */
	public String AttachFakePassDetector(WebElement element) {
		// A fresh random id on each call keeps several recorders on one page apart.
		String guid = UUID.randomUUID().toString();
		try {
			// The listener is added to document in the capture phase, so it sees a click before
			// page handlers can stop its propagation; the record is stored on window so that the
			// later script call can read it.
			execute("var el = arguments[0], id = arguments[1];"
					+ "var store = window.__opkeyClickDetectors = window.__opkeyClickDetectors || {};"
					+ "var rec = {clicked: false, onTarget: false};"
					+ "rec.listener = function(ev) { rec.clicked = true;"
					+ " var path = ev.composedPath ? ev.composedPath() : [];"
					+ " if (path.indexOf(el) >= 0 || ev.target === el || el.contains(ev.target)) rec.onTarget = true; };"
					+ "store[id] = rec; document.addEventListener('click', rec.listener, true);", element, guid);
			return guid;
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			// Null tells isFakeClickOccured to report CLICK_OK.
			return null;
		}
	}

	/**
	 * CLICK_FAKE when no click reached the page, CLICK_WRONG_OBJECT when clicks reached only other
	 * elements (e.g. an overlay), else CLICK_OK. A page that changed since the recorder was
	 * attached (navigation, alert) gives CLICK_OK.
	 */
	public String isFakeClickOccured(WebElement element, String guid) {
		if (guid == null) {
			// No recorder was attached, so there is nothing to judge.
			return "CLICK_OK";
		}
		try {
			// Deleting both the record and the listener makes each id readable once; a second call
			// with the same id returns CLICK_OK.
			Object status = execute("var id = arguments[0], store = window.__opkeyClickDetectors;"
					+ "if (!store || !store[id]) return 'CLICK_OK';"
					+ "var rec = store[id]; delete store[id];"
					+ "document.removeEventListener('click', rec.listener, true);"
					+ "if (!rec.clicked) return 'CLICK_FAKE';"
					+ "return rec.onTarget ? 'CLICK_OK' : 'CLICK_WRONG_OBJECT';", guid);
			return status == null ? "CLICK_OK" : status.toString();
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			return "CLICK_OK";
		}
	}

	/**
	 * Sets the value (the text of a contenteditable element) and fires input and change, as typing
	 * would. The native value setter is used so that frameworks tracking the value see the change.
	 */
	public void performJavaScriptTypeText(WebElement element, String value) throws ToolNotSetException {
		// Focus comes first, then the value is set, and input fires before change, as in real
		// typing. For example, the value "abc" on a textarea is set through HTMLTextAreaElement's
		// value setter, then both events bubble.
		execute("var e = arguments[0], v = arguments[1];"
				+ "if (e.focus) e.focus();"
				+ "if (e.isContentEditable) { e.textContent = v; }"
				+ "else if (e instanceof HTMLInputElement || e instanceof HTMLTextAreaElement) {"
				+ " var proto = e instanceof HTMLTextAreaElement ? HTMLTextAreaElement.prototype : HTMLInputElement.prototype;"
				+ " Object.getOwnPropertyDescriptor(proto, 'value').set.call(e, v); }"
				+ "else { e.value = v; }"
				+ "e.dispatchEvent(new Event('input', {bubbles: true}));"
				+ "e.dispatchEvent(new Event('change', {bubbles: true}));", element, value);
	}

	/**
	 * Clicks from a page timer, so the script returns before the click runs and a dialog opened by
	 * the click cannot block the driver. The click waits up to waitTimeMillis for the element to
	 * be shown and enabled, then is made anyway.
	 */
	public void performWaitAndClick(WebElement element, int waitTimeMillis) throws ToolNotSetException {
		OpkeyLogger.printLog(_class, "Wait and click within " + waitTimeMillis + " ms");
		// setTimeout(tryClick, 0) makes the script return at once, and tryClick then retries every
		// 100 ms. With waitTimeMillis 500 and an element that never becomes ready, about six tries
		// run before the deadline forces the click.
		execute("var e = arguments[0], end = Date.now() + arguments[1];"
				+ "var ready = function() { return !e.disabled && (e.offsetWidth > 0 || e.offsetHeight > 0 || e.getClientRects().length > 0); };"
				+ "var tryClick = function() {"
				+ " if (ready() || Date.now() >= end) { if (e.click) e.click();"
				+ "  else e.dispatchEvent(new MouseEvent('click', {bubbles: true, cancelable: true, view: window})); }"
				+ " else window.setTimeout(tryClick, 100); };"
				+ "window.setTimeout(tryClick, 0);", element, waitTimeMillis);
	}

	/**
	 * Dispatches a bubbling mouse event of the given type (mouseover, mouseout, ...) on the element.
	 */
	public void triggerMouseEvent(WebElement element, String eventType) throws ToolNotSetException {
		execute("arguments[0].dispatchEvent(new MouseEvent(arguments[1], {bubbles: true, cancelable: true, view: window}));",
				element, eventType);
	}

	/**
	 * True when the element has the layout sizes (offsetWidth, offsetHeight) that a size-based
	 * visibility check reads; false e.g. for SVG children, which have none.
	 */
	public boolean isApplicableAttributeAvailableForVisibilityCheck(WebElement element) throws ToolNotSetException {
		Object available = execute(
				"return typeof arguments[0].offsetWidth === 'number' && typeof arguments[0].offsetHeight === 'number';",
				element);
		// A null or non-boolean script result gives false.
		return Boolean.TRUE.equals(available);
	}

	/**
	 * The element's rendered size in CSS pixels (its height is what callers read).
	 */
	public ElementSize getElementSize(WebElement element) throws ToolNotSetException {
		// The height is rounded in the page, so 20.6 gives 21; Selenium returns the number as a
		// Long or Double, and the Number cast accepts either.
		Object height = execute("return Math.round(arguments[0].getBoundingClientRect().height);", element);
		return new ElementSize(((Number) height).intValue());
	}

	public static class ElementSize {
		private final int height;

		/**
		 * Package-private, so only code in this package, such as getElementSize, creates sizes.
		 */
		ElementSize(int height) {
			this.height = height;
		}

		public int getElementHeight() {
			return height;
		}
	}
}
