/*
 * Window keywords for a Selenium WebDriver session that close, select, focus and wait for browser
 * windows by title or position, each returning a FunctionResult built through Result. Title
 * selection goes from Method_selectWindow to Shadow_selectWindow(String,int). That method combines
 * a handle-to-title registry (mapOfWindowHandle, filled by
 * checkForWindowExistsOrNewWindowIsEncountered when WebDriverDispatcher.windowSwitched is set)
 * with a live scan in selectWindowByTitle, then retries on the other drivers from
 * Browser.getOpenDriverList. Many paths change the focused window and replace the session tool, so
 * later keywords act on the window last chosen. The static collections are shared across
 * instances; windows and count belong to each instance.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import com.velvivia.opkey.plugin.ExecutionStatus;
import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.macadapter.remote.remote.OsCheck;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.KeywordContext;
import com.velvivia.opkey.plugin.webdriver.LocalWebDriverProvider;
import com.velvivia.opkey.plugin.webdriver.Validations;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.TimeOut_ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.util.Checkpoint;
import com.google.common.collect.LinkedListMultimap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NoSuchSessionException;
import org.openqa.selenium.NoSuchWindowException;
import org.openqa.selenium.UnhandledAlertException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.remote.UnreachableBrowserException;

public class Window implements KeywordLibrary {
	/**
	 * Passed to every OpkeyLogger.printLog call as the logging source class.
	 */
	public static Class<Window> _class = Window.class;
	private static Logger logger = Logger.getLogger(Window.class.getName());
	/**
	 * Position cursor used by selectByIndex. Only Method_setFocousOnWindow resets it, so counting
	 * carries on from one driver's handles to the next.
	 */
	private int count = 0;
	/**
	 * Keys are a millisecond timestamp, "#@#" and the page title. The TreeMap keeps them in string
	 * order, and searchForWindowExists matches titles against these keys.
	 */
	private Map<String, WebDriver> windows = new TreeMap<String, WebDriver>();
	public static int currentWindowIndex = 0;
	/**
	 * Cleared at the start of Method_selectWindow(String,int) and used as the title list in the
	 * Oracle Fusion fallback message.
	 */
	private static String windowsFound=null;
	/**
	 * Maps handle + "@#@" + millisecond timestamp to page title. Insertion order decides which
	 * handle a titleIndex picks in getWindowHamdleFromMap. Because of the timestamp, one handle
	 * can appear under several keys.
	 */
	public static LinkedHashMap<String, String> mapOfWindowHandle =new LinkedHashMap<String, String>();
	/**
	 * Grows with every handle updateWindowList sees; entries are never removed here.
	 */
	public static ArrayList<String> windowList = new ArrayList<String>();

	/**
	 * Switches into each handle in turn and compares its title case-insensitively. It closes the
	 * first match and returns at once, without restoring the base window. With no match it
	 * switches back and fails, listing every title seen.
	 */
	public FunctionResult Method_closeSelectedWindowOld(String windowName) throws Exception {
		String baseWindow = Finder.findWebDriver().getWindowHandle();
		WebDriver switchedDriver= null;
		// Checking every window handle: if title == windowName then close that window
		Set<String> availableWindow = Finder.findWebDriver().getWindowHandles();
		String temp = "";
		for (String x : availableWindow) {
			switchedDriver=Finder.findWebDriver().switchTo().window(x);
			// Builds the delimiter-joined title list used in the failure message.
			temp += switchedDriver.getTitle() + Utils.getDelimiter();
			if (switchedDriver.getTitle().equalsIgnoreCase(windowName)) {
				switchedDriver.close();
				return Result.PASS().setOutput(true).make();
			}

		}

		/* switch back to the current window */
		Finder.findWebDriver().switchTo().window(baseWindow);
		// The expected value in the message is the first data argument from the call context, not
		// the windowName parameter.
		return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false)
				.setMessage(Utils.verification_failed(temp, Context.current().getFunctionCall()
						.getDataArguments().getDataArgument().get(0).getValue()))
				.make();

	}

	public FunctionResult Method_closeSelectedWindow(String windowName) throws Exception {
		
		// Index 0 closes the first window whose title equals windowName exactly.
		return Method_closeSelectedWindow(windowName, 0);
	}

	/**
	 * Closes the index-th (0-based) window whose title equals windowName exactly and
	 * case-sensitively, counting in getWindowHandles order. For example, titles A, B, A with index
	 * 1 close the second A. The work runs inside a Checkpoint through run().
	 */
	public FunctionResult Method_closeSelectedWindow(String windowName, int index) throws Exception {
		return new Checkpoint() {

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException,
					ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException {

				int windowIndex = -1;
				String baseWindow = Finder.findWebDriver().getWindowHandle();
				Set<String> availableWindowHandles = Finder.findWebDriver().getWindowHandles();
				String temp = "";
				WebDriver driver = null;
				// Local counter, separate from the field. It holds the 1-based position of the
				// handle being visited, which is passed to Utils.killOneFireFox.
				int count = 0;
				// Taken only when exactly one handle is open and
				// LocalWebDriverProvider.launchedFirefoxVersion is above 47. The match is then
				// handled by Utils.killOneFireFox instead of driver.close().
				if (availableWindowHandles.size() == 1 && LocalWebDriverProvider.launchedFirefoxVersion > 47) {
					String windowHandle = "";
					for (Iterator<String> iterator = availableWindowHandles.iterator(); iterator.hasNext();) {
						// Get the current handle
						windowHandle = iterator.next();
						driver = Finder.findWebDriver().switchTo().window(windowHandle);
						temp += driver.getTitle() + Utils.getDelimiter();
						count++;

						// is this the window we are looking for?
						if (driver.getTitle().contentEquals(windowName)) {
							windowIndex++;
							if (windowIndex == index) {
								// With a single handle, count is always 1 at this point.
								Utils.killOneFireFox(count);

							}
						}
					}

					// Passes whether or not any title matched in this branch.
					return Result.PASS().setOutput(true).make();
				}

				String windowHandle = "";
				for (Iterator<String> iterator = availableWindowHandles.iterator(); iterator.hasNext();) {
					// Get the current handle
					windowHandle = iterator.next();
					driver = Finder.findWebDriver().switchTo().window(windowHandle);
					temp += driver.getTitle() + Utils.getDelimiter();
					// is this the window we are looking for?
					if (driver.getTitle().contentEquals(windowName)) {
						windowIndex++;
						if (windowIndex == index) {
							driver.close();
							// Waits two seconds so the handle list read next reflects the closed
							// window.
							Thread.sleep(2000);
							try {
								// After close() the driver has no current window. Switching to the
								// first remaining handle and making it the session tool gives
								// later keywords a live target. Any failure, such as no windows
								// left, is pushed to ExceptionManager and the keyword still
								// passes.
								availableWindowHandles = Finder.findWebDriver().getWindowHandles();
								Iterator<String> iterator1 = availableWindowHandles.iterator();
								if (iterator1.hasNext()) {
									String windowHandle1 = iterator1.next();
									Context.session()
											.setTool(Finder.findWebDriver().switchTo().window(windowHandle1));
								}
							} catch (Exception ex) {
								new ExceptionManager().pushException(ex);
							}

							return Result.PASS().setOutput(true).make();
						}
					}
				}

				// No match: return focus to the window that was current on entry.
				Finder.findWebDriver().switchTo().window(baseWindow);

				return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false)
						.setMessage(Utils.verification_failed(temp, Context.current().getFunctionCall().getDataArguments()
								.getDataArgument().get(0).getValue()))
						.make();
			}
		}.run();

	}

	/**
	 * Keyword to select window with window title name
	 * {@code Application window title name}.
	 * 
	 * @param String
	 *            windowName{Application window title name}..
	 * @example Window.selectWindow(Title of App);
	 * @category Window
	 * @throws Exception
	 */
	public FunctionResult Method_selectWindow(String windowName, int titleIndex) throws Exception {
		// Resets the title list so a previous call's value doesn't appear in this call's message.
		windowsFound=null;
		// Oracle Fusion path: waits with exact matching, using a timeout of the keyword's
		// remaining seconds minus 4. For example, 30 remaining seconds give a timeout of 26.
		if (Finder.isOracleFusion) {
			FunctionResult fr = null;
			try {
				fr = Method_waitForWindowLoad(windowName, titleIndex, false,
						Context.current().getKeywordRemaningSeconds() - 4);
			} catch (Exception e) {
				new ExceptionManager().pushException(e);
			}

			// fr is null when the wait threw, or when Shadow_waitForWindowLoad found fewer than 5
			// seconds left. A result with status Pass and output "false" is then built, so only
			// the output shows that the window wasn't found.
			if (fr == null) {
				fr = new FunctionResult();
				fr.setMessage(Utils.verification_failed(windowsFound, Context.current().getFunctionCall().getDataArguments()
						.getDataArgument().get(0).getValue()));
				fr.setOutput("false");
				fr.setStatus(ExecutionStatus.Pass.toString());
			}
			return fr;
		}
		// All other applications run the selection inside a Checkpoint.
		return Shadow_selectWindowWithCheckpoint(windowName, titleIndex);
	}

	/**
	 * Keyword to select window with window title name
	 * {@code Application window title name}.
	 * 
	 * @param String
	 *            windowName{Application window title name}..
	 * @example Window.selectWindow(Title of App);
	 * @category Window
	 * @throws Exception
	 */
	public FunctionResult Shadow_selectWindowWithCheckpoint(String windowName, int titleIndex) throws Exception {
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException,
					ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException,
					ArgumentDataInvalidException, Exception {
				// Delegates unchanged; the Checkpoint only wraps the call.
				return Shadow_selectWindow(windowName, titleIndex);
			}
		}.run();
	}

	/**
	 * Keyword to select window with window title name
	 * {@code Application window title name}.
	 * 
	 * @param String
	 *            windowName{Application window title name}..
	 * @example Window.selectWindow(Title of App);
	 * @category Window
	 * @throws Exception
	 */
	public FunctionResult Shadow_selectWindow(String windowName, int titleIndex) throws Exception {

		// Logs the first data argument from the call context, which may differ from windowName.
		OpkeyLogger.printLog(_class, "Selecting Window With Title "
				+ Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue() + "",
				new Object[0]);
		OpkeyLogger.printLog(_class, "Selecting Window With Title Index " + titleIndex, new Object[0]);

		// Marks the dispatcher as inside a window selection; nothing in this method resets the
		// flag.
		WebDriverDispatcher.isSelectWindow = true;
		boolean output = false;
		try {
			// If the argument at index 1 (the title index) is blank or missing, the index is
			// ignored. Selection then tries an exact title scan and, if that doesn't pass, a
			// partial one.
			Validations.checkDataForBlank(1);

		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);
			FunctionResult fr = Shadow_selectWindow(windowName, false);
			if (fr.getStatus().equals(ExecutionStatus.Pass.toString())) {
				return fr;
			}

			return Shadow_selectWindow(windowName, true);
		}

		// Index 0 first tries an exact scan, then a partial one. Only if those throw does it fall
		// back to the registry lookup below.
		if (titleIndex == 0) {
			try {
				OpkeyLogger.printLog(_class, "Normal Switching", new Object[0]);

				FunctionResult fr = Shadow_selectWindow(windowName, false);
				if (fr.getStatus().equals(ExecutionStatus.Pass.toString())) {
					return fr;
				}
				// The partial scan's result is returned as-is, even when its output is false.
				return Shadow_selectWindow(windowName, true);
			} catch (Exception ex) {
				new ExceptionManager().pushException(ex);
				// Leaves any frame for the top-level document before the registry lookup, ignoring
				// failures.
				WebDriver currentDriver = Finder.findWebDriver();
				try {
					currentDriver.switchTo().defaultContent();
				} catch (Exception ex1) {
					new ExceptionManager().pushException(ex1);
				}

				try {
					// Looks up the registry, then scans live windows, with partial title matching.
					output = checkForWindowExistsOrNewWindowIsEncountered(windowName, titleIndex, true, true);

				} catch (Exception ex1) {
					new ExceptionManager().pushException(ex1);
					FunctionResult fr = Shadow_selectWindow(windowName, false);
					if (fr.getStatus().equals(ExecutionStatus.Pass.toString())) {
						return fr;
					}
				}
			}
		}

		// Reached when titleIndex is nonzero, or after the index-0 exception path without a pass.
		WebDriver currentDriver = Finder.findWebDriver();
		try {
			currentDriver.switchTo().defaultContent();
		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);
		}

		try {
			// True means the window was switched to and set as the session tool.
			output = checkForWindowExistsOrNewWindowIsEncountered(windowName, titleIndex, true, true);

		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);
			// On an exception, an exact scan is tried. If it doesn't pass, output stays false and
			// control reaches the final fallback.
			FunctionResult fr = Shadow_selectWindow(windowName, false);
			if (fr.getStatus().equals(ExecutionStatus.Pass.toString())) {
				return fr;
			}
		}
		if (output) {
			return Result.PASS().setOutput(true).make();
		}

		// Final fallback: exact scan first, then partial; the partial result is returned whatever
		// its outcome.
		FunctionResult fr = Shadow_selectWindow(windowName, false);
		if (fr.getStatus().equals(ExecutionStatus.Pass.toString())) {
			return fr;
		}

		return Shadow_selectWindow(windowName, true);
	}

	/**
	 * Same flow as Shadow_selectWindow(String,int), but it uses the caller's isPartial and makes a
	 * single title scan instead of exact followed by partial.
	 */
	@Deprecated
	public FunctionResult Method_selectWindow(String windowName, int titleIndex, boolean isPartial) throws Exception {

		OpkeyLogger.printLog(_class, "Selecting Window With Title "
				+ Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue() + "",
				new Object[0]);
		OpkeyLogger.printLog(_class, "Selecting Window With Title Index " + titleIndex, new Object[0]);
		OpkeyLogger.printLog(_class, "Selecting Window With Title isPartial" + isPartial, new Object[0]);

		WebDriverDispatcher.isSelectWindow = true;
		boolean output = false;
		try {
			Validations.checkDataForBlank(1);

		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);
			return Shadow_selectWindow(windowName, isPartial);
		}

		if (titleIndex == 0) {
			try {
				OpkeyLogger.printLog(_class, "Normal Switching", new Object[0]);

				return Shadow_selectWindow(windowName, isPartial);
			} catch (Exception ex) {
				new ExceptionManager().pushException(ex);
				WebDriver currentDriver = Finder.findWebDriver();
				try {
					currentDriver.switchTo().defaultContent();
				} catch (Exception ex1) {
					new ExceptionManager().pushException(ex1);
				}

				try {
					// A registry or index hit passes at once. Otherwise control falls through to a
					// second lookup after the if block.
					output = checkForWindowExistsOrNewWindowIsEncountered(windowName, titleIndex, true, isPartial);
					if (output)
						return Result.PASS().setOutput(true).make();
				} catch (Exception ex1) {
					new ExceptionManager().pushException(ex1);
					return Shadow_selectWindow(windowName, isPartial);
				}
			}
		}

		WebDriver currentDriver = Finder.findWebDriver();
		try {
			currentDriver.switchTo().defaultContent();
		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);
		}

		try {
			output = checkForWindowExistsOrNewWindowIsEncountered(windowName, titleIndex, true, isPartial);

		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);
			return Shadow_selectWindow(windowName, isPartial);
		}

		if (output)
			return Result.PASS().setOutput(true).make();

		return Shadow_selectWindow(windowName, isPartial);

	}

	public FunctionResult Method_selectWindow(String windowName) throws Exception {

		// The one-argument keyword always matches titles partially.
		return Shadow_selectWindow(windowName, true);
	}

	/**
	 * Scans the current driver's windows, then each other open driver from the last list entry to
	 * the first, making each the session tool before scanning. Success requires status Pass and
	 * output "true". When nothing matches, the result still has status Pass but output false, with
	 * a message joining every scan's titles.
	 */
	public FunctionResult Shadow_selectWindow(String windowName, boolean isPartial) throws Exception {

		OpkeyLogger.printLog(_class, "Selecting Window With Title "
				+ Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue() + "",
				new Object[0]);
		WebDriverDispatcher.isSelectWindow = true;
		String msg = "";

		WebDriver currentDriver = Finder.findWebDriver();

		// Outside Salesforce, records the current driver under a timestamp-and-title key.
		// searchForWindowExists can then find it later if its handle is gone.
		if (!Finder.isSalesforce) {

			try {
				currentDriver.switchTo().defaultContent();
				windows.put(System.currentTimeMillis() + "#@#" + currentDriver.getTitle(), currentDriver);
			} catch (Exception ex) {
				new ExceptionManager().pushException(ex);
			}

		}

		FunctionResult fr = selectWindowByTitle(windowName, isPartial);// Selcting First Window After launching
		fr.getStatus();
		if (fr.getStatus().contentEquals(ExecutionStatus.Pass.toString())
				&& fr.getOutput().toString().equalsIgnoreCase("true"))
			return fr;
		msg += fr.getMessage() + Utils.getDelimiter();

		ArrayList<WebDriver> allOpenDriverList = Browser.getOpenDriverList();
		int driverSize = allOpenDriverList.size();
		for (int iterator = driverSize - 1; iterator >= 0; iterator--) {
			// Reference comparison skips the driver already scanned.
			if (allOpenDriverList.get(iterator) != currentDriver) {
				// selectWindowByTitle works through Finder.findWebDriver, so the tool is replaced
				// before scanning. If nothing matches, the session stays on the lowest-indexed
				// driver that differs from currentDriver.
				Context.session().setTool(allOpenDriverList.get(iterator));

				FunctionResult functionRslt = selectWindowByTitle(windowName, isPartial);

				try {
					((JavascriptExecutor) Finder.findWebDriver()).executeScript("window.focus();");
				} catch (Exception ex) {
					new ExceptionManager().pushException(ex);
				}

				if (functionRslt.getStatus().contentEquals(ExecutionStatus.Pass.toString())
						&& functionRslt.getOutput().toString().equalsIgnoreCase("true"))
					return functionRslt;
				msg += functionRslt.getMessage() + Utils.getDelimiter();
			}
			logger.fine("Already Tested browser with browser name" + Utils.getBrowserName());
		}
		// Drops the final character, the delimiter appended after the last message.
		if (msg.endsWith(Utils.getDelimiter()))
			msg = msg.substring(0, msg.length() - 1);
		return Result.PASS().setOutput(false)
				.setMessage(Utils.verification_failed(msg, Context.current().getFunctionCall().getDataArguments()
						.getDataArgument().get(0).getValue()))
				.make();
	}

	/**
	 * Treats indx as a position across the windows of all open drivers. Example: the current
	 * driver has 2 windows and indx is 3. The first selectByIndex leaves count at 2; on the next
	 * driver, count reaches 3 at its second handle, which is selected.
	 */
	public FunctionResult Method_setFocousOnWindow(int indx) throws Exception {
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException,
					ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException,
					ArgumentDataInvalidException, Exception {
				WebDriver currentDriver = Finder.findWebDriver();
				// The only reset of the shared cursor, so each keyword call counts from zero.
				count = 0;
				FunctionResult fr = selectByIndex(indx);
				if (fr.getStatus().contentEquals(ExecutionStatus.Pass.toString())) {
					return fr;
				}

				ArrayList<WebDriver> allOpenDriverList = Browser.getOpenDriverList();
				int driverSize = allOpenDriverList.size();
				for (int iterator = driverSize - 1; iterator >= 0; iterator--) {
					if (allOpenDriverList.get(iterator) != currentDriver) {
						Context.session().setTool(allOpenDriverList.get(iterator));
						logger.fine("Select Browser Name ::" + Utils.getBrowserName() + "Browser Title:: "
								+ Finder.findWebDriver().getTitle() + " Child Count " + Finder.findWebDriver()
										.getWindowHandles().size());
						FunctionResult functionResult = selectByIndex(indx);
						if (functionResult.getStatus().toString().contentEquals(ExecutionStatus.Pass.toString())) {
							// Asks the page to take focus after a cross-driver match.
							KeywordContext.get().getJSExecutor().executeScript("window.focus();");
							return functionResult;
						}
					} else {
						logger.fine(
								"Driver Already check No Need to check again while Switching across browser , Browser Title "
										+ allOpenDriverList.get(iterator).getTitle());
					}
				}
				// Fails only after every open driver has been tried.
				return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage("Invalid Index")
						.make();
			}
		}.run();
	}

	/**
	 * Uses the count field without resetting it: handles are numbered from the current cursor
	 * value, and each non-matching handle advances it.
	 */
	private FunctionResult selectByIndex(int indx) throws ToolNotSetException {

		Set<String> availableWindow = Finder.findWebDriver().getWindowHandles();
		for (String x : availableWindow) {
			if (count == indx) {
				Finder.findWebDriver().switchTo().window(x);
				return Result.PASS().setOutput(true).make();
			}
			count++;
		}
		return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false).make();
	}

	/**
	 * Tries in order: the single-window shortcut, the current window checked against the registry,
	 * two passes over other handles, a third pass after returning to the base window, and finally
	 * the base window itself. A match gives Pass with output true. Otherwise the result is Pass
	 * with output false and the titles seen as message.
	 */
	private FunctionResult selectWindowByTitle(String windowName, boolean isPartial)
			throws InterruptedException, ToolNotSetException {
		OpkeyLogger.printLog(_class, "Inside Select BY Title", new Object[0]);
		// Lets the page and pending AJAX settle before windows are counted.
		new Utils().waitForPageLoadAndOtherAjax();
		OpkeyLogger.printLog(_class,
				"Found These Number Of Windows " + Finder.findWebDriver().getWindowHandles().size(), new Object[0]);

		try {

			// With one handle, the shortcut checks the title with partial matching whatever
			// isPartial says. Otherwise it switches to that handle and checks again.
			if (Finder.findWebDriver().getWindowHandles().size() == 1) {

				if (focusIsOnCurrentWindow(windowName, true))
					return Result.PASS().setOutput(true).make();

				else {
					OpkeyLogger.printLog(_class, "Select Window ## 3", new Object[0]);
					WebDriver switchedDriver = switchToWindow(
							Finder.findWebDriver().getWindowHandles().iterator().next());
					Context.session().setTool(switchedDriver);
					String title = Utils.specialSpaceText1(Finder.findWebDriver().getTitle());
					// When isPartial is false this block does nothing, so an exact request goes on
					// to the general scan.
					if (isPartial) {
						if (title.contains(windowName))
							return Result.PASS().setOutput(true).make();

						if (title.equals(windowName))
							return Result.PASS().setOutput(true).make();
					}

				}
			}
		} catch (Exception e) {

			// Any failure here is printed and the general scan continues.
			e.printStackTrace();
			OpkeyLogger.printLog(_class, "Select Window ## 2", new Object[0]);
		}
		OpkeyLogger.printLog(_class, "Select Window ## 1", new Object[0]);

		Set<String> availableWindow = null;
		String baseWindow = null;
		try {

			baseWindow = Finder.findWebDriver().getWindowHandle();
			availableWindow = Finder.findWebDriver().getWindowHandles();
			OpkeyLogger.printLog(_class,
					"Current window Is as :: " + baseWindow + " " + Finder.findWebDriver().getTitle(), new Object[0]);
			// If the current title already matches, the registry's first handle for that title
			// (titleIndex 0) is used, provided it is the current window or still open. A registry
			// miss ("ssts") or a closed handle falls through to the scan.
			if (isPartial) {
				if (Finder.findWebDriver().getTitle().contains(windowName)) {
					String windowHandle = getWindowHamdleFromMap(windowName, 0);
					if (!windowHandle.equals("ssts")) {
						if (windowHandle.equals(baseWindow)) {
							OpkeyLogger.printLog(_class, "Switching window to ++ " + windowHandle, new Object[0]);
							Finder.findWebDriver().switchTo().window(baseWindow);
							return Result.PASS().setOutput(true).make();
						}
						for (Iterator<String> iterator = availableWindow.iterator(); iterator.hasNext();) {
							String string = iterator.next();
							if (windowHandle.equals(string)) {
								OpkeyLogger.printLog(_class, "Switching window to ++ " + windowHandle, new Object[0]);
								Finder.findWebDriver().switchTo().window(windowHandle);
								return Result.PASS().setOutput(true).make();
							}

						}

					}

				}
			} else {
				if (Finder.findWebDriver().getTitle().equals(windowName)) {
					String windowHandle = getWindowHamdleFromMap(windowName, 0);
					if (!windowHandle.equals("ssts")) {
						if (windowHandle.equals(baseWindow)) {
							OpkeyLogger.printLog(_class, "Switching window to ++ " + windowHandle, new Object[0]);
							Finder.findWebDriver().switchTo().window(baseWindow);
							return Result.PASS().setOutput(true).make();
						}
						for (Iterator<String> iterator = availableWindow.iterator(); iterator.hasNext();) {
							String string = iterator.next();
							if (windowHandle.equals(string)) {
								OpkeyLogger.printLog(_class, "Switching window to ++ " + windowHandle, new Object[0]);
								Finder.findWebDriver().switchTo().window(windowHandle);
								return Result.PASS().setOutput(true).make();
							}

						}

					}

				}
			}

		} catch (NoSuchWindowException | org.openqa.selenium.remote.UnreachableBrowserException e) {
			// fall through to scanning all available windows
		}

		String temp = "";

		// Two passes, each rereading handles and then sleeping 2 seconds, so a window that opens
		// late gets a second look. A full miss costs at least 4 seconds.
		for (int j = 0; j <= 1; j++) {
			temp = "";
			try {
				availableWindow = Finder.findWebDriver().getWindowHandles();
			} catch (NoSuchWindowException ex) {
				// If the current window is closed, a remembered driver whose key matches the title
				// supplies the handle set. If none matches, the original exception is rethrown.
				String title = searchForWindowExists(windowName);
				if (title == null)
					throw ex;
				else {
					availableWindow = windows.get(title).getWindowHandles();
				}
			} catch (UnreachableBrowserException | NoSuchSessionException e) {
				logger.fine(
						"Not able get the handle of current driver  might be user close all windows of current browser ");
				// An unreachable browser or dead session ends the search with Pass and output
				// false, plus an explanation.
				return Result.PASS().setOutput(false)
						.setMessage("Window not found with the title " + Context.current().getFunctionCall()
								.getDataArguments().getDataArgument().get(0).getValue()
								+ "\n"
								+ "Not able get the handle of current driver  might be user close all windows of current browser ")
						.make();
			}

			for (String string : availableWindow) {
				OpkeyLogger.printLog(_class, "These many Windows Found: " + string, new Object[0]);

			}

			for (String x : availableWindow) {
				OpkeyLogger.printLog(_class, "Found " + x, new Object[0]);
				OpkeyLogger.printLog(_class, "CURRENT " + baseWindow, new Object[0]);
				// The base window is skipped here and checked last.
				if (!x.equals(baseWindow)) {
					OpkeyLogger.printLog(_class, "Inside First If With Window :: " + x, new Object[0]);
					WebDriver switchedDriver = switchToWindow(x);
					if (switchedDriver != null) {
						// Stays false if the page-load wait hit an alert, a missing window or an
						// unreachable browser. No title match is then accepted for that handle.
						boolean flag = wait_ForPageLoad(switchedDriver);
						try {
							temp += Utils.specialSpaceText1(switchedDriver.getTitle()) + Utils.getDelimiter();
							logger.fine("Title Fetched " + temp);
							OpkeyLogger.printLog(_class, "Title Fetched " + temp + "FLAG IS AS " + flag, new Object[0]);
						} catch (Exception ex) {
							OpkeyLogger.printLog(_class, "Window with Id Not Found :: " + x, new Object[0]);
							ex.printStackTrace();
						}

						// windowName is also used as a regular expression, with '|' removed from
						// both pattern and title. For example, "Order.*Details" finds "Order 42
						// Details". An invalid pattern such as an unbalanced '(' makes
						// Pattern.compile throw PatternSyntaxException.
						Pattern r = Pattern.compile(windowName.replace("|", ""));
						Matcher m = r.matcher(Utils.specialSpaceText1(switchedDriver.getTitle()).replace("|", ""));

						// In these two passes exact mode compares with equals only; the regex is
						// not consulted.
						if (isPartial) {
							if (flag)
								if (Utils.specialSpaceText1(switchedDriver.getTitle()).contains(windowName) || m.find())
									return Result.PASS().setOutput(true).make();
						} else {
							OpkeyLogger.printLog(_class, "Comparing Title", new Object[0]);
							if (flag) {
								if (Utils.specialSpaceText1(switchedDriver.getTitle()).equals(windowName))
									return Result.PASS().setOutput(true).make();
							}
						}
					}

				}
			}
			Thread.sleep(2000);
		}
		// Returns to the base window. availableWindow still holds the handles read in the last
		// pass.
		switchToWindow(baseWindow);
		for (String x : availableWindow) {
			OpkeyLogger.printLog(_class, "Found " + x, new Object[0]);
			OpkeyLogger.printLog(_class, "CURRENT " + baseWindow, new Object[0]);
			if (!x.equals(baseWindow)) {
				OpkeyLogger.printLog(_class, "Inside Second If With Window :: " + x, new Object[0]);
				WebDriver switchedDriver = switchToWindow(x);
				if (switchedDriver != null) {
					OpkeyLogger.printLog(_class, "Before Page Load In Contains", new Object[0]);
					boolean flag = wait_ForPageLoad(switchedDriver);
					OpkeyLogger.printLog(_class, "After Page Load", new Object[0]);

					try {
						temp += Utils.specialSpaceText1(switchedDriver.getTitle()) + Utils.getDelimiter();
						logger.fine("Title Fetched " + temp);
						OpkeyLogger.printLog(_class, "Title Fetched " + temp + "FLAG IS AS " + flag, new Object[0]);
					} catch (Exception ex) {
						OpkeyLogger.printLog(_class, "Window with Id Not Found :: " + x, new Object[0]);
						ex.printStackTrace();
					}

					Pattern r = Pattern.compile(windowName.replace("|", ""));
					Matcher m = r.matcher(Utils.specialSpaceText1(switchedDriver.getTitle()).replace("|", ""));

					if (isPartial) {
						if (flag)
							if (Utils.specialSpaceText1(switchedDriver.getTitle()).contains(windowName) || m.find())
								return Result.PASS().setOutput(true).make();
					} else {
						// Here exact mode also accepts m.find(). For example, windowName "Home"
						// matches title "Home Page".
						if (flag)
							if (Utils.specialSpaceText1(switchedDriver.getTitle()).equals(windowName) || m.find())
								return Result.PASS().setOutput(true).make();

					}
				}

			}
		}
		// The base window is checked last and becomes the session tool whether or not it matches.
		try {
			if (baseWindow != null) {
				WebDriver switchedDriver = switchToWindow(baseWindow);
				Context.session().setTool(switchedDriver);
				Pattern r = Pattern.compile(windowName.replace("|", ""));
				Matcher m = r.matcher(Utils.specialSpaceText1(switchedDriver.getTitle()).replace("|", ""));

				if (isPartial) {
					if (Utils.specialSpaceText1(switchedDriver.getTitle()).contains(windowName) || m.find())
						return Result.PASS().setOutput(true).make();
				} else {
					if (Utils.specialSpaceText1(switchedDriver.getTitle()).equals(windowName) || m.find()) {
						return Result.PASS().setOutput(true).make();
					}

				}

				temp += Utils.specialSpaceText1(Finder.findWebDriver().getTitle()) + Utils.getDelimiter();
				OpkeyLogger.printLog(_class, "TITLES ARE AS : " + temp, new Object[0]);

			}
			// Drops the trailing delimiter character before the titles become the message.
			if (temp.endsWith(Utils.getDelimiter())) {
				temp = temp.substring(0, temp.length() - 1);
			}
		} catch (NoSuchWindowException ex) {
			OpkeyLogger.printLog(_class, "ERROR ENCOUNTERED", new Object[0]);
		}
		// Status is Pass even on a miss, so callers must check the output.
		return Result.PASS().setOutput(false).setMessage(temp).make();

	}

	/**
	 * Returns false whenever isPartial is false. Otherwise it returns true when the normalised
	 * current title contains windowName. Any exception, such as a closed current window, also
	 * yields false.
	 */
	private boolean focusIsOnCurrentWindow(String windowName, boolean isPartial) {
		OpkeyLogger.printLog(_class, "Getting Current Title -->> ", new Object[0]);
		try {
			String title = Utils.specialSpaceText1(Finder.findWebDriver().getTitle());
			OpkeyLogger.printLog(_class, "Getting Current Title -->> " + title, new Object[0]);

			if (!isPartial)
				return false;

			else {
				if (title.contains(windowName))
					return true;
				else if (title.equals(windowName))
					return true;
				else
					return false;
			}
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * True only when Utils.waitForPageLoad returns normally. The three caught exception types are
	 * pushed and give false; any other exception propagates to the caller.
	 */
	private boolean wait_ForPageLoad(WebDriver switchedDriver) throws InterruptedException, ToolNotSetException {

		boolean flag = false;
		try {
			Utils.waitForPageLoad(switchedDriver);
			flag = true;
		}

		catch (UnhandledAlertException ex) {
			new ExceptionManager().pushException(ex);
		} catch (NoSuchWindowException ex) {
			new ExceptionManager().pushException(ex);
		} catch (UnreachableBrowserException ex) {
			new ExceptionManager().pushException(ex);
		}

		return flag;
	}

	/**
	 * Returns the switched driver, or null if switching fails. The log calls are inside the try,
	 * so a failure to read the handle or title after a successful switch also returns null.
	 */
	private WebDriver switchToWindow(String windowHandle) throws ToolNotSetException {
		try {
			WebDriver switchedDriver = Finder.findWebDriver().switchTo().window(windowHandle);
			OpkeyLogger.printLog(_class,
					Finder.findWebDriver().getWindowHandle() + "\n"
							+ Finder.findWebDriver().getTitle(),
					new Object[0]);

			return switchedDriver;
		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);
			return null;
		}

	}

	/**
	 * Walks keys in TreeMap string order and returns the first key that contains title or matches
	 * it as a regex and whose driver still answers getTitle. Keys with dead drivers are skipped;
	 * null means none qualified.
	 */
	private String searchForWindowExists(String title) {
		OpkeyLogger.printLog(_class, "Searching for window in scrap", new Object[0]);
		String key = null;

		for (Map.Entry<String, WebDriver> entry : windows.entrySet()) {
			key = entry.getKey();
			OpkeyLogger.printLog(_class, "These windows Found :: " + key, new Object[0]);

			// The pattern is matched against the whole key, including the timestamp and "#@#".
			Pattern r = Pattern.compile(title);
			Matcher m = r.matcher(key);

			if (key.contains(title) || m.find()) {
				try {
					entry.getValue().getTitle();
					return key;
				} catch (Exception ex) {
					new ExceptionManager().pushException(ex);
				}
			}
		}

		return null;
	}

	/**
	 * When WebDriverDispatcher.windowSwitched is set, every open handle except the current one is
	 * registered with its title. If selectWindow is true, the registry is consulted next.
	 * Otherwise, or on a registry miss, a live scan picks the titleIndex-th title match. A hit
	 * sets the session tool and returns true; a miss restores the original window and returns
	 * false.
	 */
	public boolean checkForWindowExistsOrNewWindowIsEncountered(String objectPageTitle, int titleIndex,
			boolean selectWindow, boolean isPartial) throws ToolNotSetException, InterruptedException,
			ObjectNotFoundException, TimeOut_ObjectNotFoundException {
		Set<String> windowHandles = Finder.findWebDriver().getWindowHandles();
		String currentWindow = Finder.findWebDriver().getWindowHandle();

		if (WebDriverDispatcher.windowSwitched) {
			// Clearing the flag first means registration runs once per switch signal, even if a
			// later step throws.
			WebDriverDispatcher.windowSwitched = false;
			// Inverts the registry into title to handle keys, so each title's handles can be
			// checked for duplicates.
			LinkedListMultimap<String, String> multimap = LinkedListMultimap.create();
			for (Map.Entry<String, String> entry : mapOfWindowHandle.entrySet()) {
				multimap.put(entry.getValue(), entry.getKey());
			}

			for (String windowHandle : windowHandles) {
				if (!windowHandle.equals(currentWindow)) {
					WebDriver switchDriver = Finder.findWebDriver().switchTo().window(windowHandle);
					String newPageTitle = switchDriver.getTitle();

					// A blank title gets up to 5 retries, 1 second apart, each preceded by
					// Finder.continueSearchingOrStop.
					if (newPageTitle == null || newPageTitle.isEmpty() || newPageTitle.equals("")) {

						for (int i = 0; i < 5; i++) {
							Finder.continueSearchingOrStop();
							logger.info(i + " Waiting for Window To Load Title ");
							Thread.sleep(1000);

							newPageTitle = switchDriver.getTitle();
							if (!(newPageTitle == null || newPageTitle.isEmpty() || newPageTitle == "")) {
								break;
							}
						}
					}

					logger.info("Title Found As " + newPageTitle);
					OpkeyLogger.printLog(_class, multimap.size(), new Object[0]);
					Object[] arr = null;
					// Titles are compared case-insensitively. If several stored titles differ only
					// in case, the last one iterated supplies arr.
					for (Map.Entry<String, Collection<String>> entry : multimap.asMap().entrySet()) {
						Finder.continueSearchingOrStop();
						if (entry.getKey().equalsIgnoreCase(newPageTitle)) {
							arr = entry.getValue().toArray();
						}
					}
					if (arr != null && arr.length > 0) {
						boolean flag = true;
						for (Object string : arr) {
							Finder.continueSearchingOrStop();
							OpkeyLogger.printLog(_class, (String) string, new Object[0]);
							OpkeyLogger.printLog(_class, windowHandle, new Object[0]);
							// A stored key containing this handle means it is already registered
							// under this title, so no new entry is added.
							if (((String) string).contains(windowHandle)) {
								flag = false;
							}
						}
						if (flag) {
							OpkeyLogger.printLog(_class,
									"Putting Window 4 " + windowHandle + " " + newPageTitle + "", new Object[0]);
							mapOfWindowHandle.put(windowHandle + "@#@" + System.currentTimeMillis(), newPageTitle);
						}

						// Skips the unconditional registration below for a title that is already
						// known.
						continue;
					}
					OpkeyLogger.printLog(_class, "Putting Window 5 " + windowHandle + " " + newPageTitle + "",
							new Object[0]);
					// The first window seen with this title is registered. The multimap was built
					// before the loop, so entries added here are not checked against later handles
					// in the same loop.
					mapOfWindowHandle.put(windowHandle + "@#@" + System.currentTimeMillis(), newPageTitle);
				}
			}
		}

		if (selectWindow) {
			// Partial (contains) title lookup; "ssts" means no stored title matched.
			String windowHandle = getWindowHamdleFromMap(objectPageTitle, titleIndex);
			if (!windowHandle.equals("ssts")) {
				OpkeyLogger.printLog(_class, "Switching window to ++ " + windowHandle, new Object[0]);
				WebDriver switchDriver = Finder.findWebDriver().switchTo().window(windowHandle);
				Context.session().setTool(switchDriver);
				return true;
			}
		}

		// The live scan starts from the first handle, then rereads the set.
		Finder.findWebDriver().switchTo().window(windowHandles.iterator().next());
		windowHandles = Finder.findWebDriver().getWindowHandles();
		// Counts matching windows, so titleIndex 0 picks the first. Example: titles "Inbox" and
		// "Inbox - 2" with partial "Inbox" and titleIndex 1 select the second.
		int index = -1;
		for (String windowHandle : windowHandles) {
			Finder.continueSearchingOrStop();
			WebDriver switchDriver = Finder.findWebDriver().switchTo().window(windowHandle);
			String newPageTitle = switchDriver.getTitle();
			if (isPartial) {
				if (newPageTitle.contains(objectPageTitle)) {
					index++;
					if (index == titleIndex) {
						Context.session().setTool(switchDriver);
						return true;
					}
				}
			}

			else {
				if (newPageTitle.equals(objectPageTitle)) {
					index++;
					if (index == titleIndex) {
						Context.session().setTool(switchDriver);
						return true;
					}
				}
			}
		}
		Finder.findWebDriver().switchTo().window(currentWindow);
		return false;

	}

	/**
	 * Groups registry keys by title in insertion order. The first title containing objectPageTitle
	 * wins, and its titleIndex-th key gives the handle. A titleIndex past that title's key count
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public String getWindowHamdleFromMap(String objectPageTitle, int titleIndex) {
		LinkedListMultimap<String, String> multimap = LinkedListMultimap.create();
		for (Map.Entry<String, String> entry : mapOfWindowHandle.entrySet()) {
			multimap.put(entry.getValue(), entry.getKey());
		}

		for (Map.Entry<String, Collection<String>> entry : multimap.asMap().entrySet()) {
			Object[] arr = entry.getValue().toArray();
			if (entry.getKey().contains(objectPageTitle)) {

				// Keeps the handle part before "@#@". For example, "h1@#@123" gives "h1".
				return arr[titleIndex].toString().split("@#@")[0];
			}

		}

		// "ssts" marks that no stored handle matches the title
		return "ssts";
	}

	/**
	 * Keyword to set and bring a window in front/top
	 * 
	 * 
	 * @category Window
	 * @throws Exception
	 */
	public FunctionResult Method_setFocusOnCurrentWindow() throws Exception {

		// On any OS other than Windows the keyword passes without doing anything.
		if (!OsCheck.getOperatingSystemType().equals(OsCheck.OSType.Windows))
			return Result.PASS().setOutput(true).make();

		return new Checkpoint() {

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException,
					ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException,
					ArgumentDataInvalidException, Exception {

				String title = "";
				try {
					title = Finder.findWebDriver().getTitle();
				} catch (Exception ex) {
					new ExceptionManager().pushException(ex);
					// An unreadable title, for example a closed window, fails before any focus
					// attempt.
					return Result.FAIL(ResultCodes.ERROR_UNSUPPORTED_OPERATION).setOutput(false)
							.setMessage("Current Window Not Found. It might be closed or execution has stopped.")
							.make();
				}

				FocusWindow(title);
				return Result.PASS().setOutput(true).make();
			}
		}.run();
	}

	/**
	 * Starts windowfocus.exe from the repository's Drivers folder, passing the title as its
	 * argument, and does not wait for it to finish. An IOException, such as a missing executable,
	 * is pushed, and the calling keyword still passes.
	 */
	private void FocusWindow(String title) throws IOException, InterruptedException {
		OpkeyLogger.printLog(_class, "Bring Window With Title In Front " + title, new Object[0]);
		try {
			String path = Context.session().getDefaultRepositoryLocation() + "\\Drivers\\windowfocus.exe";
			Runtime.getRuntime().exec(new String[] { path, title });

		} catch (IOException e) {

			new ExceptionManager().pushException(e);
		}
	}

	/**
	 * Reads the timeout from the argument at index 3. If it is blank, negative or missing, the
	 * keyword's remaining seconds are used instead. A timeout below 5 fails. Exceptions from the
	 * Checkpoint are pushed and give a null return, which Method_selectWindow replaces with its
	 * fallback result.
	 */
	public FunctionResult Method_waitForWindowLoad(String windowName, int titleIndex, boolean isPartial, int Otimeout)
			throws Exception {
		try {
			Validations.checkDataForBlank(3);// 3 is index of the argument
			Validations.checkDataForNegative(3);
		} catch (ArgumentDataInvalidException | ArgumentDataMissingException | IndexOutOfBoundsException e) {
			new ExceptionManager().pushException(e);
			Otimeout = Context.current().getKeywordRemaningSeconds();
		}
		// Copy of the final timeout for use inside the anonymous Checkpoint.
		int timeout = Otimeout;
		FunctionResult fr = null;
		try {
			fr = new Checkpoint() {

				@Override
				public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException,
						ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException,
						ArgumentDataInvalidException, Exception {
					// The clock starts inside the Checkpoint, so the elapsed time covers only the
					// polling.
					long startTime = System.currentTimeMillis();
					if (timeout < 5)
						return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false)
								.setMessage("TimeOut should be greater than 5").make();
					return Shadow_waitForWindowLoad(windowName, titleIndex, isPartial, timeout, startTime);
				}
			}.run(Otimeout);
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
		return fr;
	}

	/**
	 * Polls by calling itself: select, then read the current title, until it matches (contains
	 * when isPartial, equals otherwise) or timeout seconds have passed since startTime. Recursion
	 * depth grows with each attempt. It returns null whenever fewer than 5 keyword seconds remain.
	 */
	private FunctionResult Shadow_waitForWindowLoad(String windowName, int titleIndex, boolean isPartial, int timeout,
			Long startTime) throws Exception {

		if (Context.current().getKeywordRemaningSeconds() < 5)
			return null;

		// This selection result is returned once the title matches, whatever its own output.
		FunctionResult fr = Shadow_selectWindow(windowName, titleIndex);

		String currentTitle = null;
		try {
			currentTitle = Finder.findWebDriver().getTitle();
		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);
		}

		if (currentTitle != null) {

			if (isPartial) {
				if (currentTitle.contains(windowName)) {
					Utils.waitForPageLoad(Finder.findWebDriver());
					return fr;
				}

			} else {
				if (currentTitle.equals(windowName)) {
					Utils.waitForPageLoad(Finder.findWebDriver());
					return fr;
				}
			}
		}
		long endTime = System.currentTimeMillis();
		long diffTime = endTime - startTime;

		// Integer division: with timeout 10, elapsed 9999 ms gives 9 and retries, while 10000 ms
		// gives 10 and stops.
		if (timeout > (diffTime / 1000))
			return Shadow_waitForWindowLoad(windowName, titleIndex, isPartial, timeout, startTime);

		return fr;
	}

	/**
	 * Appends handles not yet in windowList, in getWindowHandles iteration order, using a linear
	 * contains check per handle.
	 */
	public static void updateWindowList() throws ToolNotSetException {
		Set<String> handles = Finder.findWebDriver().getWindowHandles();
		ArrayList<String> handleslList = new ArrayList<String>(handles);
		for(Iterator<String> hl = handleslList.iterator(); hl.hasNext();) {
			String next = hl.next();
			if(!windowList.contains(next))
				windowList.add(next);
		}
	}
}
