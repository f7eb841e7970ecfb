/*
 * Static helpers shared by the WebDriver keyword implementations: they wait for pages to finish
 * loading, probe for alerts, filter and scroll elements, extract text into FunctionResult values,
 * convert strings and key names, and find or kill driver and browser processes on Windows through
 * wmic and Taskkill. Many methods fetch the driver from Finder.findWebDriver() or the script
 * executor from KeywordContext.get() on every call rather than holding one. Waits are steered by
 * session settings read through Context.session().getSettings() and bounded by the keyword's
 * remaining seconds. Shared mutable state lives in static flags here and in WebDriverDispatcher,
 * Finder and Frame; for example shadow_getObjectText sets WebDriverDispatcher.isGetKeyword, and
 * while that flag stays set Method_bringObjectInViewArea returns without scrolling. Failures in
 * many helpers are pushed to ExceptionManager and turned into a neutral return value instead of
 * being thrown.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.communication.contracts.impactAnalysisSnapshotAcceptor.ImpactAnalysisSnapshotAcceptorCall;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.exceptionhandling.RetryKeywordAgainException;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.macadapter.remote.remote.OsCheck;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.KeywordContext;
import com.velvivia.opkey.plugin.webdriver.LocalWebDriverProvider;
import com.velvivia.opkey.plugin.webdriver.Validations;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.checkAlertPresentOnPage;
import com.velvivia.opkey.plugin.webdriver.angularjs.ClientSideScripts;
import com.velvivia.opkey.plugin.webdriver.enums.DriverType;
import com.velvivia.opkey.plugin.webdriver.enums.NotificationKeyword;
import com.velvivia.opkey.plugin.webdriver.enums.PluginName;
import com.velvivia.opkey.plugin.webdriver.enums.ResultType;
import com.velvivia.opkey.plugin.webdriver.enums.ReturnMessages;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.javascript.JSExecutor;
import com.velvivia.opkey.plugin.webdriver.javascript.growlNotification.GrowlNotification;
import com.velvivia.opkey.plugin.webdriver.jstools.JSTool;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.util.GenericCheckpoint;
import com.valdetro.impactanalysis.objectmapper.FusionImpactAnalysisData;
import com.valdetro.opkey.RunningMode;
import com.valdetro.opkey.oracleFusion.fieldsExtractor.JaxB.restructereddatamodal.OracleFusionPage;
import com.valdetro.opkey.oracleFusion.fieldsExtractor.NewControlLocator;
import com.valdetro.opkey.oracleFusion.fieldsExtractor.NewPageLocator;
import com.valdetro.opkey.oracleFusion.fieldsExtractor.driver.ExtractFieldUsingDriver;
import com.valdetro.opkey.oracleFusion.fieldsExtractor.jsoup.ExtractFieldUsingJsoup;
import com.valdetro.webdriver.SeleniumWebElement;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import org.openqa.selenium.By;
import org.openqa.selenium.Capabilities;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.NoAlertPresentException;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.NoSuchWindowException;
import org.openqa.selenium.Point;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.UnhandledAlertException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.remote.UnreachableBrowserException;
import org.openqa.selenium.support.ui.Select;

/**
 * Holds no instance state, so instance methods are reached through throwaway new Utils() objects,
 * while the static fields below are shared by every caller in the JVM.
 */
public class Utils {
	/**
	 * Passed to OpkeyLogger.printLog as the logging source on every log call in this class.
	 */
	public static Class<?> _class = Utils.class;
	/**
	 * Read only by waitForAngularPageLoad; while true, its initial value, every call there runs
	 * the Angular wait script, and because the field is static a change affects all keywords.
	 */
	public static boolean isAngular = true;
	public static boolean isHammer = false;
	/**
	 * Used only for the finer-level message at the start of waitForPageLoad; everything else logs
	 * through OpkeyLogger.
	 */
	private static Logger logger = Logger.getLogger(Utils.class.getName());

	/**
	 * Delegates to commons-lang StringUtils.join, so a null list gives null and null entries
	 * become empty text; ["a","b"] with "," gives "a,b".
	 */
	public static String joinToStringArray(List<String> textEles, String seperator) {
		return StringUtils.join(textEles, seperator);
	}

	/**
	 * Polls document.readyState every 500 ms until it reads complete or the budget from
	 * getRemainingTimeForLoading runs out; running out is not an error, the method just returns.
	 * Readiness is read from the driver passed in, while the script timeout is set on the driver
	 * Finder currently returns.
	 */
	public static void waitForPageLoad(WebDriver driver) throws InterruptedException, ToolNotSetException, UnhandledAlertException, NoSuchWindowException {
		logger.finer("Waiting for page load...");
		// Seconds, the smaller of the keyword's remaining seconds and the XMLHttpRequestTimeOut
		// setting; 45 seconds left and no setting (default 30) gives 30, so about 60 polls of 500
		// ms.
		int waitTime = getRemainingTimeForLoading();
		long startTime = System.currentTimeMillis();
		// A missing EnableImpactAnalysis setting counts as false. With it on, the script timeout
		// becomes 80 seconds, otherwise 10, and the value stays on the driver after this method
		// returns.
		if (Boolean.parseBoolean(Context.session().getSettings().get("EnableImpactAnalysis") == null ? "false"
				: Context.session().getSettings().get("EnableImpactAnalysis"))) {
			Finder.findWebDriver().manage().timeouts().setScriptTimeout(80, TimeUnit.SECONDS);
		} else {
			Finder.findWebDriver().manage().timeouts().setScriptTimeout(10, TimeUnit.SECONDS);
		}
		// checkPageReadyState answers true for any unexpected error, so an unreadable page ends
		// the loop at once instead of using the whole budget; an open alert, a closed window or an
		// unreachable browser propagates out of the loop instead.
		while (!checkPageReadyState(driver)) {
			OpkeyLogger.printLog(_class, new StringBuilder(">>Wait Time ").append(waitTime).toString());
			long diffTime = System.currentTimeMillis() - startTime;
			// waitTime is in seconds and diffTime in milliseconds, hence the factor 1000; with
			// waitTime 30 the loop stops once 30000 ms have passed since startTime.
			if (diffTime >= (waitTime * 1000)) {
				break;
			}
			Thread.sleep(500);
		}
	}

	/**
	 * Runs ClientSideScripts.WaitForAngular on the current driver only when the static isAngular
	 * flag is set; otherwise it returns immediately.
	 */
	public static void waitForAngularPageLoad() throws InterruptedException, ToolNotSetException {
		if (isAngular) {

			OpkeyLogger.printLog(_class, "CALLING ANGULAR WAIT");
			ClientSideScripts.WaitForAngular(Finder.findWebDriver());
		}
	}

	/**
	 * Reads document.readyState by script and reports whether it is complete. Three exception
	 * kinds that leave the page unusable (open alert, closed window, unreachable browser) are
	 * logged and rethrown so the waiting caller stops; any other failure is logged and counted as
	 * ready.
	 */
	private static Boolean checkPageReadyState(WebDriver driver) {

		try {

			String readyState = ((JavascriptExecutor) driver)
					.executeScript("return document.readyState").toString();

			// Only a loading state triggers a second look: when the current context is a frame
			// still loading, the top window's state is used instead, so a complete outer document
			// ends the wait.
			if (readyState.toLowerCase().equals("loading")) {
				try {
					String parent_readyState = ((JavascriptExecutor) driver)
							.executeScript("return window.top.document.readyState").toString();

					// The top-level value replaces the frame value only when the script returned
					// something; if reading the top window fails, the exception is logged and the
					// frame's own state is kept.
					if (parent_readyState != null) {
						readyState = parent_readyState;
						String msg = new StringBuilder("Current Parent Window State is: ").append(readyState).toString();
						OpkeyLogger.printLog(_class, msg);
					}
				} catch (Exception e) {
					new ExceptionManager().pushException(e);
				}
			}
			String msg = new StringBuilder("Current Browser State is: ").append(readyState).toString();
			OpkeyLogger.printLog(_class, msg);
			return readyState.equals("complete");

		} catch (UnhandledAlertException ex) {
			new ExceptionManager().pushException(ex);
			throw ex;
		} catch (NoSuchWindowException ex) {
			new ExceptionManager().pushException(ex);
			throw ex;
		} catch (UnreachableBrowserException ex) {
			new ExceptionManager().pushException(ex);
			throw ex;
		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);
			return true;
		}

	}

	/**
	 * Takes two clock readings back to back and compares their difference in milliseconds with
	 * timeOutInSecs converted to milliseconds; with a timeout of 0 the check 0 >= 0 gives true.
	 */
	boolean canWait(int timeOutInSecs) {
		long timeOutmiliSecs = ((long) (timeOutInSecs * 1000.0));
		Date startTime = Calendar.getInstance().getTime();
		long diffInMiliSeconds = Calendar.getInstance().getTime().getTime() - startTime.getTime();
		boolean canWaitMore = diffInMiliSeconds >= timeOutmiliSecs;
		return canWaitMore;
	}

	/**
	 * Sleeps the whole timeout at once and returns true; an interrupt propagates as
	 * InterruptedException, unlike waitUntil.
	 */
	public static boolean waitUntill(int timeOutInSecs) throws InterruptedException {

		// Multiplying by 1000.0 works in double, so a large second count does not wrap as int
		// arithmetic would before the cast to long; 5 gives 5000 ms.
		long timeOutmiliSecs = ((long) (timeOutInSecs * 1000.0));
		Thread.sleep(timeOutmiliSecs);
		return true;
	}

	/**
	 * Millisecond variant that absorbs an interrupt: the InterruptedException is logged and the
	 * caller gets false instead of an exception.
	 */
	public static boolean waitUntil(int timeOutInMilliSec) {

		try {
			Thread.sleep(timeOutInMilliSec);
			return true;
		} catch (InterruptedException e) {
			new ExceptionManager().pushException(e);
			return false;
		}

	}

	/**
	 * A successful switch to an alert is taken as proof that one is open; NoAlertPresentException
	 * is logged and reported as false, while other WebDriver exceptions pass through.
	 */
	public static boolean alertVerifaction() throws ToolNotSetException {

		try {
			Finder.findWebDriver().switchTo().alert();
			return true;
		} catch (NoAlertPresentException ex) {
			new ExceptionManager().pushException(ex);
			return false;
		}

	}

	public static String validateURL(String url) {
		String lowerCaseURL = url.toLowerCase();

		// The lowercase copy is refreshed after the rewrite so the check below sees the new http
		// prefix and skips the second rewrite.
		if (lowerCaseURL.startsWith("www")) {
			url = "http://".concat(url);
			lowerCaseURL = url.toLowerCase();
		}

		if ((!lowerCaseURL.startsWith("http") && !lowerCaseURL.startsWith("file"))
				|| lowerCaseURL.startsWith("ftp") || url.trim().equalsIgnoreCase("")) {

			String tempUrl = new String(url);
			url = "http://www.".concat(tempUrl);
			try {
				InetAddress.getByName(url);
			} catch (UnknownHostException e) {
				new ExceptionManager().pushException(e);
				url = "http://".concat(tempUrl);
			}
		}

		return url;
	}

	/**
	 * Moves focus away from the current element by a method chosen per browser and platform: a
	 * script blur, a Tab through ActionsAbstraction, an operating-system Tab from java.awt.Robot,
	 * or a Tab through Selenium Actions.
	 */
	public static void defocousObject() throws AWTException, ToolNotSetException {

		// Read only in the mozilla branch below, where the part before the first dot is parsed;
		// "52.0.1" yields 52.
		String version = LocalWebDriverProvider.launchedBrowserVersion;
		// Outside Windows, safari is defocused by blurring document.activeElement in script
		// instead of sending a key.
		if (OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows
				&& Utils.getBrowserName().toLowerCase().contains("safari")) {
			KeywordContext.get().getJSExecutor().executeScript("document.activeElement.blur()");
		} else {
			// Names containing opera or safari get a Tab through ActionsAbstraction; safari
			// reaches this only on Windows because the branch above takes it elsewhere.
			if (getBrowserName().contains("opera") || getBrowserName().contains("safari")) {
				ActionsAbstraction.getInstance().pressTab();
			} else if (getBrowserName().contains("firefox") || (getBrowserName().contains("mozilla")
					&& Integer.parseInt(version.split("\\.")[0]) >= 48)) {
				// Robot sends a real key event to whichever window has operating-system focus. The
				// version is parsed only for names containing mozilla but not firefox, and 48 or
				// above selects this path.
				Robot robot = new Robot();
				robot.keyPress(KeyEvent.VK_TAB);
				robot.keyRelease(KeyEvent.VK_TAB);
			} else {
				// Remaining browsers get Tab through Selenium Actions on the current driver.
				Actions builder = new Actions(Finder.findWebDriver());
				builder.sendKeys(Keys.TAB).perform();
			}
		}

	}

	/**
	 * Asks the current driver for its capabilities and returns the browser name lowercased; the
	 * driver must be a RemoteWebDriver or the cast throws ClassCastException.
	 */
	public static String getBrowserName() throws ToolNotSetException {
		OpkeyLogger.printLog(_class, ">>Browser Name Fetch Started");
		Capabilities cap = ((RemoteWebDriver) Finder.findWebDriver()).getCapabilities();
		String browserName = cap.getBrowserName().toLowerCase();
		OpkeyLogger.printLog(_class, new StringBuilder(">>Browser Name is -").append(browserName).toString());
		return browserName;

	}

	/**
	 * Same as the no-argument version for a given driver, which must also be a RemoteWebDriver.
	 */
	public static String getBrowserName(WebDriver d) throws ToolNotSetException {
		OpkeyLogger.printLog(_class, ">>Browser Name Fetch Started");
		Capabilities cap = ((RemoteWebDriver) d).getCapabilities();
		String browserName = cap.getBrowserName().toLowerCase();
		OpkeyLogger.printLog(_class, new StringBuilder(">>Browser Name is -").append(browserName).toString());
		return browserName;

	}

	/**
	 * Maps the browser name to a DriverType by substring, tested in the order written so the first
	 * matching fragment wins; "microsoftedge" contains none of the earlier fragments and maps to
	 * Microsoft_Edge.
	 */
	public static DriverType getDriverType() throws ToolNotSetException {
		String browserName = getBrowserName().toLowerCase();
		if (browserName.contains("chrome")) {
			return DriverType.Google_Chrome;
		} else if (browserName.contains("firefox")) {
			return DriverType.Mozilla_Firefox;
		} else if (browserName.contains("internet explorer")) {
			return DriverType.Internet_Explorer;
		} else if (browserName.contains("android")) {
			return DriverType.Android;
		} else if (browserName.contains("opera")) {
			return DriverType.Opera;
		} else if (browserName.contains("safari")) {
			return DriverType.Safari;
		} else if (browserName.contains("edge")) {
			return DriverType.Microsoft_Edge;
		} else if (browserName.contains("phantom")) {
			return DriverType.Phantom_JS;
		} else {
			// A name matching no fragment throws UnsupportedOperationException instead of
			// returning null, and callers such as isDriverType pass it on.
			throw new UnsupportedOperationException("Unimplemented browserName: " + browserName);
		}
	}

	/**
	 * Re-reads the capabilities on every call through getDriverType, so it can throw the same
	 * UnsupportedOperationException for an unknown browser.
	 */
	public static boolean isDriverType(DriverType driverType) throws ToolNotSetException {
		if (getDriverType() == driverType) {
			return true;
		}
		return false;
	}

	/**
	 * Returns LocalWebDriverProvider.launchedFirefoxVersion whatever browser is running; nothing
	 * is computed here.
	 */
	public static Integer getBrowserVersion() throws ToolNotSetException {
		OpkeyLogger.printLog(_class, new StringBuilder("----browserVersion").append(LocalWebDriverProvider.launchedFirefoxVersion).toString());
		return LocalWebDriverProvider.launchedFirefoxVersion;
	}

	/**
	 * Strips carriage returns and line feeds, trims, then applies removeSpecialCharacter; " a\r\nb
	 * " becomes "ab". Any exception, for example on a null cell, is logged and the text is
	 * returned as it stood at that point.
	 */
	public static String allignText(String cellText) {
		try {
			cellText = cellText.replace("\r", "");
			cellText = cellText.replace("\n", "");
			cellText = cellText.trim();
			cellText = removeSpecialCharacter(cellText);
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
		return cellText;
	}

	/**
	 * verification_failed_assertText removes exactly one trailing character, so it depends on this
	 * separator being one character long.
	 */
	public static String getDelimiter() {
		return ";";
	}

	/**
	 * Builds the standard mismatch text: ("a", "b") gives "Actually Found :<a> and Expected :<b>";
	 * null arguments print as null.
	 */
	public static String verification_failed(String actual, String expected) {
		return new StringBuilder("Actually Found :<").append(actual).append("> and Expected :<")
				.append(expected).append(">").toString();
	}

	public static String verification_failed(int actual, int expected) {
		return new StringBuilder("Actually Found :<").append(actual).append("> and Expected :<")
				.append(expected).append(">").toString();
	}

	/**
	 * Joins the missing texts with the delimiter and wraps them: ["x","y"] gives "These Text Not
	 * Found :<x;y>".
	 */
	public static String verification_failed_assertText(List<String> list) {
		String output = "";
		for (String string : list) {
			output = new StringBuilder(output).append(string).append(getDelimiter())
					.toString();
		}
		// Drops the trailing delimiter left by the loop; an empty list leaves output empty and
		// substring(0, -1) throws StringIndexOutOfBoundsException.
		output = output.substring(0, output.length() - 1);
		return new StringBuilder("These Text Not Found :<").append(output).append(">")
				.toString();
	}

	/**
	 * Locates the element through a GenericCheckpoint, scrolls it into view, reads text through a
	 * fallback chain and wraps it in a passing FunctionResult whether or not any text was found.
	 */
	public static FunctionResult shadow_getObjectText(WebDriverObject object) throws Exception {
		// Static flag read by Method_bringObjectInViewArea, which skips its scrolling while the
		// flag is set; this method sets it and does not clear it.
		WebDriverDispatcher.isGetKeyword = true;

		// The anonymous GenericCheckpoint wraps the lookup so its run() drives
		// Finder.findWebElement for the given object.
		WebElement myObject = new GenericCheckpoint<WebElement>() {
			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException,
					ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException,
					ArgumentDataInvalidException, Exception {
				return Finder.findWebElement(object);
			}
		}.run();

		// WebDriver's getText reports only rendered text, so the element is brought into view
		// first; a stale element surfaces here as RetryKeywordAgainException from scrollIntoView.
		new Utils().scrollIntoView(myObject);
		String returnText = myObject.getText();
		OpkeyLogger.printLog(_class, new StringBuilder("1 ").append(returnText).toString());
		returnText = ((returnText == null) || (returnText.equalsIgnoreCase(""))) ? myObject.getAttribute("value")
				: returnText;
		OpkeyLogger.printLog(_class, new StringBuilder("2 ").append(returnText).toString());
		returnText = ((returnText == null) || (returnText.equalsIgnoreCase("")))
				? myObject.getAttribute("innerText")
				: returnText;
		OpkeyLogger.printLog(_class, new StringBuilder("3 ").append(returnText).toString());
		// A null after all sources becomes empty text, so the output is never null.
		returnText = (returnText == null) ? "" : returnText;
		OpkeyLogger.printLog(_class, new StringBuilder("4 ").append(returnText).toString());

		// Non-empty text also goes to checkGetKeywordsOutput, which raises a dispatcher flag when
		// the text is the word false.
		if (returnText != null && !returnText.equalsIgnoreCase("")) {
			new Utils().checkGetKeywordsOutput(returnText);
			return Result.PASS().setOutput(returnText).make();
		} else {
			// Empty text still passes; only the message tells the caller nothing was found.
			return Result.PASS().setOutput(returnText)
					.setMessage("No Text or Value property exists or is null for the given Object").make();
		}
	}

	/**
	 * Variant for an element already in hand: no lookup or scrolling, and the chain also tries
	 * placeholder and ps-placeholder before innerText, so an empty input reports its hint text.
	 */
	public static FunctionResult shadow_getObjectText(WebElement element)
			throws ToolNotSetException, ObjectNotFoundException, InterruptedException {

		WebElement myObject = element;
		String returnText = myObject.getText();
		returnText = ((returnText == null) || (returnText.equalsIgnoreCase(""))) ? myObject.getAttribute("value")
				: returnText;
		returnText = ((returnText == null) || (returnText.equalsIgnoreCase("")))
				? myObject.getAttribute("placeholder")
				: returnText;
		returnText = ((returnText == null) || (returnText.equalsIgnoreCase("")))
				? myObject.getAttribute("ps-placeholder")
				: returnText;
		returnText = ((returnText == null) || (returnText.equalsIgnoreCase("")))
				? myObject.getAttribute("innerText")
				: returnText;
		returnText = (returnText == null) ? "" : returnText;
		if (returnText != null && !returnText.equalsIgnoreCase("")) {
			new Utils().checkGetKeywordsOutput(returnText);
			return Result.PASS().setOutput(returnText).make();
		} else {
			return Result.PASS().setOutput(returnText)
					.setMessage("No Text or Value property exists or is null for the given Object").make();
		}
	}

	/**
	 * Reads text from the element's HTML with jsoup instead of from the live element. Table cells
	 * holding select elements report option texts; otherwise hidden parts are stripped from a
	 * parsed copy and its remaining text is returned.
	 */
	public static FunctionResult shadow_getObjectTextByJsoup(WebElement element)
			{

		String returnText = "";
		if (element.getTagName().equalsIgnoreCase("td")
				|| element.getTagName().equalsIgnoreCase("th")) {
			// Always true at this point, since returnText starts empty, so the select scan runs
			// for every td and th.
			if ((returnText == null) || (returnText.equalsIgnoreCase(""))) {
				// Finds select elements at any depth in the cell; each adds all its option texts,
				// not only the chosen one, joined by semicolons, so options A and B give "A;B". A
				// second select is appended with no separator, giving "A;BC;D".
				List<WebElement> insideEle = element.findElements(By.xpath(".//select"));
				OpkeyLogger.printLog(_class, new StringBuilder("insideEle : ").append(insideEle.size()).toString());
				for (WebElement el : insideEle) {
					if (el.getTagName().equalsIgnoreCase("select")) {
						Select selct = new Select(el);
						returnText = new StringBuilder(returnText).append(StringUtils.join(
								selct.getOptions().stream()
										.map(i -> i.getText())
										.collect(Collectors.toList()),
								";"))
								.toString();
					}
				}

			}
		}
		// Reached by non-cell elements and by cells without select content.
		if (returnText == null || returnText.isEmpty()) {
			WebElement myObject = element;
			String source = myObject.getAttribute("outerHTML");
			Document sourceHtml = Jsoup.parse(source);
			Element cell = sourceHtml.select("body").get(0);
			// Elements with the assistiveText or slds-assistive-text classes are collected for
			// removal along with inline-hidden ones, keeping their text out of the result.
			Elements nonvisibleElement = cell.getElementsByClass("assistiveText");
			nonvisibleElement.addAll(cell.getElementsByClass("slds-assistive-text"));
			source = cell.toString();
			Elements allElements = cell.getAllElements();
			for (Element ele : allElements) {
				// Matches the exact substring display:none, so an inline style written as display:
				// none with a space is kept.
				if (ele.attr("style").contains("display:none")) {
					nonvisibleElement.add(ele);
				}
			}
			// Removal runs after all three sources are gathered, so one pass detaches every
			// collected element from the parsed tree.
			for (Element ele : nonvisibleElement) {
				ele.remove();
			}
			source = cell.toString();
			// Re-parses the pruned HTML and takes the new body, whose text() joins the remaining
			// text nodes with normalised whitespace.
			sourceHtml = Jsoup.parse(source);
			cell = sourceHtml.select("body").get(0);
			returnText = cell.text();
			returnText = ((returnText == null) || (returnText.equalsIgnoreCase("")))
					? cell.text()
					: returnText;
			// These later fallbacks read value, placeholder, ps-placeholder and innerText from the
			// parsed body element, not from the original element.
			returnText = ((returnText == null) || (returnText.equalsIgnoreCase(""))) ? cell.attr("value")
					: returnText;
			returnText = ((returnText == null) || (returnText.equalsIgnoreCase("")))
					? cell.attr("placeholder")
					: returnText;
			returnText = ((returnText == null) || (returnText.equalsIgnoreCase("")))
					? cell.attr("ps-placeholder")
					: returnText;
			returnText = ((returnText == null) || (returnText.equalsIgnoreCase("")))
					? cell.attr("innerText")
					: returnText;
		} else {
			// A cell with select content returns here, skipping checkGetKeywordsOutput.
			return Result.PASS().setOutput(returnText).make();
		}
		returnText = (returnText == null) ? "" : returnText;
		if (returnText != null && !returnText.equalsIgnoreCase("")) {
			new Utils().checkGetKeywordsOutput(returnText);
			return Result.PASS().setOutput(returnText).make();
		} else {
			return Result.PASS().setOutput(returnText)
					.setMessage("No Text or Value property exists or is null for the given Object").make();
		}
	}

	/**
	 * Deselects each semicolon-separated text from a multi-select list while Ctrl is held through
	 * ActionsAbstraction. Passes if any requested text matched a selected option, fails with
	 * ERROR_TEXT_NOT_FOUND otherwise, and fails with ERROR_UNSUPPORTED_OPERATION for a
	 * single-select list.
	 */
	public static FunctionResult shadow_deselectMultipleDropDownItem(WebElement we,
			String userMultipleExpText) throws ToolNotSetException, AWTException{
		Select selectData = new Select(we);
		if (!selectData.isMultiple()) {
			return Result.FAIL(ResultCodes.ERROR_UNSUPPORTED_OPERATION).setOutput(false)
					.setMessage("Specified dropdown is not multiple dropdown")
					.make();
		}
		String tempString = "";
		{
			// Selected options are read once, before any deselection, and compared with every
			// requested text.
			List<WebElement> selectedOption = selectData.getAllSelectedOptions();
			boolean deselctedFlag = false;
			String userExpText = "";
			// Entries are not trimmed, so "Red; Blue" looks for " Blue" with its leading space.
			for (String string : userMultipleExpText.split(";")) {
				userExpText = string;
				for (int selectOpt = 0; selectOpt < selectedOption.size(); selectOpt++) {
					String dropDownText = selectedOption.get(selectOpt).getText().toString();

					// Overwritten on each comparison, so after the loops it holds only the last
					// selected option's text plus the delimiter, which the failure message reports
					// as found.
					tempString = new StringBuilder(String.valueOf(dropDownText))
							.append(getDelimiter()).toString();

					OpkeyLogger.printLog(_class, new StringBuilder("userExpText<")
							.append(userExpText)
							.append(">dropDownText<").append(dropDownText).append(">userExpText.contentEquals(dropDownText)<")
							.append(userExpText.contentEquals(dropDownText)).append(">").toString());
					// contentEquals is exact: case and surrounding whitespace must match the
					// option text.
					if (userExpText.contentEquals(dropDownText)) {

						Robot robot = new Robot();

						try {
							// The Ctrl press here is paired with the releases in the finally
							// block, so the key is let go even when deselection throws.
							ActionsAbstraction.getInstance().pressCtrlDown();

							// On non-Windows safari the option is unselected by setting its
							// selected property in script, stopping at the first option whose text
							// equals the request; other browsers use Select.deselectByVisibleText.
							if (OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows
									&& Utils.getBrowserName().toLowerCase().contains("safari")) {
								List<WebElement> option = we.findElements(By.tagName("option"));
								for (WebElement webElement : option) {
									if (webElement.getText().equals(userExpText)) {
										((JavascriptExecutor) Finder.findWebDriver())
												.executeScript("arguments[0].selected=false;", webElement);
										break;
									}
								}
							} else {
								selectData.deselectByVisibleText(userExpText);
							}
						} finally {
							robot.keyRelease(17);
							ActionsAbstraction.getInstance().releaseCtrlUp();
						}

						deselctedFlag = true;
					}
				}

			}
			{
				// Removes the trailing delimiter; with no selected options tempString stays empty.
				tempString = tempString.endsWith(getDelimiter())
						? (tempString.substring(0,
								(tempString.length() - 1)))
						: tempString;

				if (deselctedFlag) {
					return Result.PASS().setOutput(true).make();
				} else {
					// Selected Red and Blue with request Green gives a message ending in "Actually
					// Found :<Blue> and Expected :<...>", where the expected part is the current
					// call's first data argument, not userMultipleExpText.
					return Result.FAIL(ResultCodes.ERROR_TEXT_NOT_FOUND)
							.setMessage(new StringBuilder(
									"Expected item doesnot exist among selected option(s) \n\r").append(verification_failed(
											tempString, Context.current().getFunctionCall()
													.getDataArguments().getDataArgument()
													.get(0).getValue()))
									.toString())
							.make();
				}
			}
		}
	}

	/**
	 * Removes line feeds, trims, turns two particular character sequences into a single space, and
	 * finally deletes every character outside 7-bit ASCII.
	 */
	public static String removeSpecialCharacter(String text) {
		text = text.replace("\n", "");
		text = text.trim();
		// These replacements must run before the ASCII filter below; afterwards their characters
		// would vanish without leaving the space.
		text = text.replaceAll("\u00C3\u00A2\u00E2\u201A\u00AC\u00E2\u20AC\u0161", " ");
		text = text.replaceAll("\u00e2\u20ac\u201a", " ");
		text = text.replaceAll("[^\\x00-\\x7F]", "");

		return text;
	}

	/**
	 * Drops one character; empty or null text throws.
	 */
	public static String removeLastChar(String str) {
		return str.substring(0, str.length() - 1);
	}

	/**
	 * Drops two characters; text shorter than two throws StringIndexOutOfBoundsException.
	 */
	public static String removeLast2Char(String str) {
		return str.substring(0, str.length() - 2);
	}

	/**
	 * Turns a comma-separated list of key names into the character sequence sendKeys expects: each
	 * known name, in any letter case, appends its Keys value and anything else is appended as
	 * written, so "CONTROL,a" gives Keys.CONTROL followed by a. SHIFT and LEFT_SHIFT contribute
	 * nothing.
	 */
	public static StringBuffer getKeyCode(String str) {

		StringBuffer keyCode = new StringBuffer();

		// Tokens are not trimmed, so "CONTROL, a" appends " a" with its space and "TAB " falls to
		// the default branch.
		String[] dataArray = str.split(",");
		for (String string : dataArray) {
			String originalString = string;
			// Upper-casing only the switch key makes names case-insensitive, while originalString
			// keeps the caller's casing for literal text.
			string = string.toUpperCase();

			switch (string) {
			case "ALT":
				keyCode.append(Keys.ALT);
				break;
			case "TAB":
				keyCode.append(Keys.TAB);
				break;
			case "BACK_SPACE":
				keyCode.append(Keys.BACK_SPACE);
				break;
			case "F1":
				keyCode.append(Keys.F1);
				break;
			case "F2":
				keyCode.append(Keys.F2);
				break;
			case "F3":
				keyCode.append(Keys.F3);
				break;
			case "F4":
				keyCode.append(Keys.F4);
				break;
			case "F5":
				keyCode.append(Keys.F5);
				break;
			case "F6":
				keyCode.append(Keys.F6);
				break;
			case "F7":
				keyCode.append(Keys.F7);
				break;
			case "F8":
				keyCode.append(Keys.F8);
				break;
			case "F9":
				keyCode.append(Keys.F9);
				break;
			case "F10":
				keyCode.append(Keys.F10);
				break;
			case "F11":
				keyCode.append(Keys.F11);
				break;
			case "F12":
				keyCode.append(Keys.F12);
				break;
			case "CONTROL":
				keyCode.append(Keys.CONTROL);
				break;
			case "META":
				keyCode.append(Keys.META);
				break;
			case "CANCEL":
				keyCode.append(Keys.CANCEL);
				break;
			case "ZENKAKU_HANKAKU":
				keyCode.append(Keys.ZENKAKU_HANKAKU);
				break;
			case "ENTER":
				keyCode.append(Keys.ENTER);
				break;
			case "NULL":
				keyCode.append(Keys.NULL);
				break;
			case "SHIFT":
				// shift keys are consumed without being appended
				break;
			case "HOME":
				keyCode.append(Keys.HOME);
				break;
			case "LEFT":
				keyCode.append(Keys.LEFT);
				break;
			case "END":
				keyCode.append(Keys.END);
				break;
			case "UP":
				keyCode.append(Keys.UP);
				break;
			case "PAGE_UP":
				keyCode.append(Keys.PAGE_UP);
				break;
			case "RETURN":
				keyCode.append(Keys.RETURN);
				break;
			case "ESCAPE":
				keyCode.append(Keys.ESCAPE);
				break;
			case "PAGE_DOWN":
				keyCode.append(Keys.PAGE_DOWN);
				break;
			case "CLEAR":
				keyCode.append(Keys.CLEAR);
				break;
			case "DOWN":
				keyCode.append(Keys.DOWN);
				break;
			case "ARROW_UP":
				keyCode.append(Keys.ARROW_UP);
				break;
			case "ARROW_DOWN":
				keyCode.append(Keys.ARROW_DOWN);
				break;
			case "ARROW_LEFT":
				keyCode.append(Keys.ARROW_LEFT);
				break;
			case "ARROW_RIGHT":
				keyCode.append(Keys.ARROW_RIGHT);
				break;
			case "INSERT":
				keyCode.append(Keys.INSERT);
				break;
			case "DELETE":
				keyCode.append(Keys.DELETE);
				break;
			case "NUMPAD0":
				keyCode.append(Keys.NUMPAD0);
				break;
			case "NUMPAD1":
				keyCode.append(Keys.NUMPAD1);
				break;
			case "NUMPAD2":
				keyCode.append(Keys.NUMPAD2);
				break;
			case "NUMPAD3":
				keyCode.append(Keys.NUMPAD3);
				break;
			case "NUMPAD4":
				keyCode.append(Keys.NUMPAD4);
				break;
			case "NUMPAD5":
				keyCode.append(Keys.NUMPAD5);
				break;
			case "NUMPAD6":
				keyCode.append(Keys.NUMPAD6);
				break;
			case "NUMPAD7":
				keyCode.append(Keys.NUMPAD7);
				break;
			case "LEFT_CONTROL":
				keyCode.append(Keys.LEFT_CONTROL);
				break;
			case "LEFT_ALT":
				keyCode.append(Keys.LEFT_ALT);
				break;
			case "LEFT_SHIFT":
				// shift keys are consumed without being appended
				break;
			case "NUMPAD8":
				keyCode.append(Keys.NUMPAD8);
				break;
			case "NUMPAD9":
				keyCode.append(Keys.NUMPAD9);
				break;
			case "MULTIPLY":
				keyCode.append(Keys.MULTIPLY);
				break;
			case "ADD":
				keyCode.append(Keys.ADD);
				break;
			case "SEPARATOR":
				keyCode.append(Keys.SEPARATOR);
				break;
			case "SUBTRACT":
				keyCode.append(Keys.SUBTRACT);
				break;
			case "DECIMAL":
				keyCode.append(Keys.DECIMAL);
				break;
			case "DIVIDE":
				keyCode.append(Keys.DIVIDE);
				break;
			case "SEMICOLON":
				keyCode.append(Keys.SEMICOLON);
				break;
			case "EQUALS":
				keyCode.append(Keys.EQUALS);
				break;
			case "HELP":
				keyCode.append(Keys.HELP);
				break;
			case "COMMAND":
				keyCode.append(Keys.COMMAND);
				break;
			case "PAUSE":
				keyCode.append(Keys.PAUSE);
				break;
			case "SPACE":
				keyCode.append(Keys.SPACE);
				break;
			// Unknown names and ordinary text are typed literally in their original case.
			default:
				keyCode.append(originalString);

			}
		}

		return keyCode;
	}

	/**
	 * Decodes base64 by hand: each character becomes its 6-bit index in the standard alphabet, the
	 * bits are joined, and each full group of 8 bits becomes one char. For "TWE=", T, W and E are
	 * 19, 22 and 4, giving 010011 010110 000100; the two full bytes are 77 and 97, so the result
	 * is "Ma" and the last two bits are dropped.
	 */
	public static String stringFromBase64(String base64) {
		StringBuilder binary = new StringBuilder();

		// Every '=' in the string is counted and that many characters are skipped from the end,
		// which assumes padding only at the end.
		int countPadding = countPadding(base64);

		for (int i = 0; i < (base64.length() - countPadding); i++) {
			int base64Value = fromBase64(String.valueOf(base64.charAt(i)));
			String base64Binary = Integer.toBinaryString(base64Value);

			StringBuilder base64BinaryCopy = new StringBuilder();

			// Integer.toBinaryString drops leading zeros, so zeros are appended to binary first to
			// keep each value 6 bits wide; index 4 becomes 000100.
			if (base64Binary.length() < 6) {
				for (int j = base64Binary.length(); j < 6; j++) {
					binary.append("0");
					base64BinaryCopy.append("0");
				}
				base64BinaryCopy.append(base64Binary);
			} else {
				base64BinaryCopy.append(base64Binary);
			}

			binary.append(base64Binary);

		}

		StringBuilder utf8String = new StringBuilder();

		// Bits left over after the last full byte, caused by padding, are ignored.
		for (int bytenum = 0; bytenum < (binary.length() / 8); bytenum++) {
			StringBuilder utf8Bit = new StringBuilder();

			for (int bitnum = 0; bitnum < 8; bitnum++) {
				utf8Bit.append(binary.charAt(bitnum + (bytenum * 8)));

			}
			// Each byte becomes one char on its own, so multi-byte UTF-8 text comes out as one
			// char per byte rather than as its original characters.
			char utf8Char = (char) Integer.parseInt(utf8Bit.toString(), 2);
			utf8String.append(String.valueOf(utf8Char));

		}

		return utf8String.toString();
	}

	/**
	 * Position of the character in the standard base64 alphabet, or -1 for any other character,
	 * '=' included.
	 */
	private static int fromBase64(String x) {
		String charBase64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
		return charBase64.indexOf(x);
	}

	/**
	 * Counts every '=' wherever it occurs: "TQ==" gives 2.
	 */
	private static int countPadding(String countPadding) {
		int index = countPadding.indexOf("=");
		int count = 0;
		while (index != -1) {
			count++;
			countPadding = countPadding.substring(index + 1);
			index = countPadding.indexOf("=");
		}
		return count;
	}

	/**
	 * Checks the whole string against the base64 shape: groups of four alphabet characters, where
	 * the last group may end in one or two '='.
	 */
	public static boolean isBase64(String stringBase64) {
		// The final group is mandatory, so empty text, a length not divisible by four, whitespace
		// or URL-safe characters such as '-' all fail.
		String regex = "([A-Za-z0-9+/]{4})*" + "([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)";
		Pattern patron = Pattern.compile(regex);
		if (!patron.matcher(stringBase64).matches()) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Scrolls the window so the element sits about 300 pixels below the top edge using absolute
	 * scrolling; skipped while a get keyword is running and for elements inside a dialog.
	 */
	public static void Method_bringObjectInViewArea(WebElement element) throws ToolNotSetException, InterruptedException {

		// Set by shadow_getObjectText; while it holds, nothing here scrolls.
		if (WebDriverDispatcher.isGetKeyword) {
			return;
		}
		try {
			// An element under an ancestor whose role contains dialog is left where it is; a
			// failed ancestor lookup is logged and scrolling goes ahead.
			List<WebElement> parentElement = element
					.findElements(By.xpath("./ancestor::*[contains(@role,\"dialog\")]"));
			if (parentElement.size() > 0) {
				OpkeyLogger.printLog(_class, "#############");
				return;
			}
		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);
		}

		boolean tempFlag = false;
		// Outer window height from WebDriver, which defines the band the element's top is tested
		// against below.
		int height = Finder.findWebDriver().manage().window().getSize().height;

		// The page offset is added, so this is the element's top in page coordinates, as the
		// absolute scroll(0, y) expects.
		Object p = ((JavascriptExecutor) Finder.findWebDriver())
				.executeScript("return arguments[0].getBoundingClientRect().top + window.pageYOffset;", element);

		// the top offset comes back either as Long or as Double
		try {
			((JavascriptExecutor) Finder.findWebDriver())
					.executeScript(new StringBuilder("scroll(0,").append(((Long) p).longValue() - 300).append(")")
							.toString());
			// With top 1200 and height 900, scroll(0,900) runs and 1200 >= 750 sets tempFlag,
			// triggering the second scroll below.
			if (((Long) p) <= 150 || ((Long) p) >= (height - 150))
			{
				tempFlag = true;
			}
		}

		catch (ClassCastException e) {
			// Reached when the script returned a Double, so the first cast failed before any
			// scroll; the same scroll and band test run on the double value.
			new ExceptionManager().pushException(e);
			((JavascriptExecutor) Finder.findWebDriver())
					.executeScript(new StringBuilder("scroll(0,").append(((Double) p).doubleValue() - 300).append(")")
							.toString());
			// Same test as the Long branch, written as not lying strictly inside (150, height -
			// 150).
			if (!(((Double) p) > 150 && ((Double) p) < (height - 150))) {
				tempFlag = true;
			}
		}

		// For an element near either edge the page is scrolled to the top first and then to the
		// target again, so the final scroll starts from a known position.
		if (tempFlag) {
			((JavascriptExecutor) Finder.findWebDriver()).executeScript("scroll(0,0)");
			// Long and Double are told apart by ClassCastException again, as in the first attempt.
			try {
				((JavascriptExecutor) Finder.findWebDriver())
						.executeScript(new StringBuilder("scroll(0,").append(((Long) p).longValue() - 300).append(")")
								.toString());
			} catch (ClassCastException e) {
				new ExceptionManager().pushException(e);
				((JavascriptExecutor) Finder.findWebDriver())
						.executeScript(new StringBuilder("scroll(0,").append(((Double) p).doubleValue() - 300)
								.append(")").toString());
			}
		}

	}

	/**
	 * Static and initially true; Method_bringCursorOnViewPort moves the mouse only while it is
	 * set.
	 */
	static boolean flag = true;

	/**
	 * Moves the real mouse pointer to the screen centre with java.awt.Robot, which needs a
	 * graphical session; an AWTException is logged and printed, not thrown.
	 */
	public void Method_bringCursorOnViewPort() {
		if (flag) {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			int width = (int) screenSize.getWidth();
			int height = (int) screenSize.getHeight();
			Robot r = null;
			try {
				r = new Robot();
				r.mouseMove(width / 2, height / 2);
			} catch (AWTException e) {
				new ExceptionManager().pushException(e);
				e.printStackTrace();
			}

		}
	}

	/**
	 * Browser-side script defining myFunction123(xpath, count): it walks every element in document
	 * order from index 1, and when one's absolute path equals xpath it returns the path of the
	 * element count positions later; with no match it returns all paths joined by '@#@'. It calls
	 * absoluteXPath, so the script in main must be sent with it.
	 */
	public static String str123 = "function myFunction123(xpath,count) {"
			+ "   var x = document.getElementsByTagName('*'); "
			+ "  var output=''; "
			+ "   for(j=1;j<x.length;j++){"
			+ "  output = output + absoluteXPath(x[j]) + '@#@';   \t"
			+ "if(absoluteXPath(x[j]) == xpath){"
			+ "                return absoluteXPath(x[(j+count)]);"
			+ " }" + "   }"
			+ "   return output;" + "}";

	/**
	 * Browser-side absoluteXPath(element): climbs from the node to the document, naming each step
	 * by lower-cased node name with a 1-based position among earlier siblings of the same name,
	 * then writes the steps from the top; the second div under body gives
	 * "/html[1]/body[1]/div[2]", and attribute steps get no position. The long runs of spaces are
	 * padding inside the script.
	 */
	public static String main = "function absoluteXPath(element) {\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"
			+ "   var comp, comps = [];                                                                                                                                    "
			+ "var parent = null;                                                                                                                                       "
			+ "var xpath = '';                                                                                                                                          "
			+ "var getPos = function(element) {                                                                                                                         "
			+ "\tvar position = 1, curNode;                                                                                                                             "
			+ "\tif (element.nodeType == Node.ATTRIBUTE_NODE)                                                                                                           "
			+ "\t\t{\t return null;                                                                                                                                  "
			+ "\t\t}                                                                                                                                                  "
			+ "\tfor (curNode = element.previousSibling; curNode; curNode = curNode.previousSibling)                                                                    "
			+ "\t\t{                                                                                                                                                  "
			+ "\t\t\tif (curNode.nodeName == element.nodeName)                                                                                                      "
			+ "\t\t\t\t{\t                                                                                                                                       "
			+ "\t\t\t\t\t++position;                                                                                                                            "
			+ "\t\t\t\t}                                                                                                                                          "
			+ "\t\t}                                                                                                                                                  "
			+ "\t\treturn position;                                                                                                                                   "
			+ "\t};                                                                                                                                                     "
			+ "\tif (element instanceof Document)                                                                                                                       "
			+ "\t\t{\treturn '/';                                                                                                                                    "
			+ "\t\t}                                                                                                                                                  "
			+ "\tfor (; element && !(element instanceof Document); element = element.nodeType ==" +
			"Node.ATTRIBUTE_NODE ? element.ownerElement : element.parentNode)        "
			+ "\t\t{                                                                                                                                                  "
			+ "\t\t\tcomp = comps[comps.length] = {};                                                                                                               "
			+ "\t\t\tswitch (element.nodeType)                                                                                                                      "
			+ "\t\t\t\t{\tcase Node.TEXT_NODE:                                                                                                                   "
			+ "\t\t\t\t\t\tcomp.name = 'text()';                                                                                                              "
			+ "\t\t\t\t\t\tbreak;                                                                                                                             "
			+ "\t\t\t\t\tcase Node.ATTRIBUTE_NODE:                                                                                                              "
			+ "\t\t\t\t\t\tcomp.name = '@' + element.nodeName;                                                                                                "
			+ "\t\t\t\t\t\tbreak;                                                                                                                             "
			+ "\t\t\t\t\tcase Node.PROCESSING_INSTRUCTION_NODE:                                                                                                 "
			+ "\t\t\t\t\t\tcomp.name = 'processing-instruction()';                                                                                            "
			+ "\t\t\t\t\t\tbreak;                                                                                                                             "
			+ "\t\t\t\t\tcase Node.COMMENT_NODE:                                                                                                                "
			+ "\t\t\t\t\t\tcomp.name = 'comment()';                                                                                                           "
			+ "\t\t\t\t\t\tbreak;                                                                                                                             "
			+ "\t\t\t\t\tcase Node.ELEMENT_NODE:                                                                                                                "
			+ "\t\t\t\t\t\tcomp.name = element.nodeName;                                                                                                      "
			+ "\t\t\t\t\t\tbreak;                                                                                                                             "
			+ "\t\t\t\t}                                                                                                                                          "
			+ "\t\t\t\tcomp.position = getPos(element);                                                                                                           "
			+ "\t\t\t}                                                                                                                                              "
			+ "\t\tfor (var i = comps.length - 1; i >= 0; i--)                                                                                                        "
			+ "\t\t{\tcomp = comps[i];                                                                                                                               "
			+ "\t\t\txpath += '/' + comp.name.toLowerCase();                                                                                                        "
			+ "\t\t\tif (comp.position !== null) {                                                                                                                  "
			+ "\t\t\txpath += '[' + comp.position + ']';                                                                                                            "
			+ "\t\t}                                                                                                                                                  "
			+ "\t}                                                                                                                                                      "
			+ "\treturn xpath;                                                                                                                                          "
			+ "}                                                                                                                                                        ";

	private static ExecutorService executor;

	/**
	 * Returns the part of text between the after marker and the before marker, matched
	 * case-insensitively; with both markers blank the text comes back unchanged, and errors come
	 * back as strings starting with "@#@". "Name: John Smith Age" with after "Name:" and before
	 * "Age" gives "John Smith".
	 */
	public String TrimString(String text, String before, String after) {

		String tempBefore = before;
		String tempafter = after;
		before = before.toLowerCase();
		after = after.toLowerCase();

		int start = 0;
		int end = 0;

		if (before.trim().length() > 0 || after.trim().length() > 0) {
			if (text.trim().length() == 0) {
				return text;
			}
			// A blank after marker matches at index 0, so the cut starts at the beginning of the
			// text.
			start = text.toLowerCase().indexOf(after.trim());
			if (start != -1) {
				// Skips past the marker by its untrimmed length, so trailing spaces in after skip
				// that many characters too; in the example 0 plus 5 leaves " John Smith Age".
				start = start + after.length();
				if (start > text.length()) {
					return "@#@Value provided for Before(" + tempBefore + ") is not found";
				}
				text = text.substring(start);
				start = 0;
			}

			// The before marker is searched only in the text left after the after marker; in the
			// example "age" is at 12.
			end = text.toLowerCase().indexOf(before.trim());
			if (end == -1) {
				if (start == -1) {
					return "@#@Values provided for Before(" + tempBefore + ") and After(" + tempafter
							+ ") are not found";
				} else {
					return "@#@Value provided for Before(" + tempBefore + ") is not found";
				}
			} else if (before.trim().length() == 0 && end == 0) {
				// A blank before marker matches at 0, which would give an empty slice, so the
				// slice runs to the end instead.
				end = text.length();
			}
			// start is still -1 only when the after marker was missing while the before marker was
			// found, so only After is reported.
			if (start == -1) {
				return "@#@Value provided for After(" + tempafter + ") is not found";
			} else {
				// Final slice, trimmed: " John Smith Age" cut from 0 to 12 gives "John Smith".
				text = text.substring(start, end).trim();
			}
		}
		return text;
	}

	/**
	 * Windows only: lists this JVM's child processes with wmic and returns, in the order found,
	 * each geckodriver PID followed by the PIDs of the firefox.exe processes that driver started
	 * directly. Errors are logged and whatever was collected so far is returned.
	 */
	private static List<String> getFirefoxPid() {

		List<String> firefox = new ArrayList<>();
		// The runtime name normally has the form pid@host, and the part before '@' is taken as
		// this JVM's process id.
		String jvmName = ManagementFactory.getRuntimeMXBean().getName();
		int index = jvmName.indexOf('@');

		// An index of 0 or 1, meaning no '@' or a one-character prefix, skips the lookup and
		// returns an empty list.
		if (index > 1) {
			try {
				// A non-numeric prefix throws NumberFormatException, which the catch logs before
				// an empty list is returned.
				String processId = Long.toString(Long.parseLong(jvmName.substring(0, index)));
				Process process1 = Runtime.getRuntime()
						.exec("wmic process where (ParentProcessId=" + processId
								+ ") get Caption,ProcessId");

				Scanner scan = new Scanner(process1.getInputStream());
				// The \A delimiter makes next() return the whole command output at once.
				scan.useDelimiter("\\A");
				String childProcessIds = scan.hasNext() ? scan.next() : "";
				// wmic prints a header and then a Caption and ProcessId pair per process, so after
				// splitting on whitespace a matching caption is followed by its PID token.
				String[] splited = childProcessIds.split("\\s+");

				for (int i = 0; i < splited.length; i++) {
					if (("geckodriver_64.exe").equalsIgnoreCase(splited[i])
							|| ("geckodriver_32.exe").equalsIgnoreCase(splited[i]) ||
							("geckodriver.exe").equalsIgnoreCase(splited[i])) {
						firefox.add(splited[i + 1]);

						// A second wmic call lists the children of that driver; only direct
						// children named firefox.exe are added.
						Process process2 = Runtime.getRuntime()
								.exec("wmic process where (ParentProcessId=" + splited[i + 1]
										+ ") get Caption,ProcessId");
						scan = new Scanner(process2.getInputStream());
						scan.useDelimiter("\\A");
						childProcessIds = scan.hasNext() ? scan.next() : "";
						String[] splited1 = childProcessIds.split("\\s+");
						for (int j = 0; j < splited1.length; j++) {
							if (("firefox.exe").equalsIgnoreCase(splited1[j])) {
								firefox.add(splited1[j + 1]);
							}
						}

					}
				}
				scan.close();
				return firefox;
			} catch (Exception e) {
				new ExceptionManager().pushException(e);
			}
		}

		return firefox;

	}

	/**
	 * Same two-level walk as getFirefoxPid, for chromedriver.exe and its direct chrome.exe
	 * children.
	 */
	private static List<String> getChromePid() {

		List<String> chrome = new ArrayList<>();
		String jvmName = ManagementFactory.getRuntimeMXBean().getName();
		int index = jvmName.indexOf('@');

		if (index > 1) {
			try {
				String processId = Long.toString(Long.parseLong(jvmName.substring(0, index)));
				Process process1 = Runtime.getRuntime()
						.exec("wmic process where (ParentProcessId=" + processId
								+ ") get Caption,ProcessId");

				Scanner scan = new Scanner(process1.getInputStream());
				scan.useDelimiter("\\A");
				String childProcessIds = scan.hasNext() ? scan.next() : "";
				String[] splited = childProcessIds.split("\\s+");

				for (int i = 0; i < splited.length; i++) {
					if (("chromedriver.exe").equalsIgnoreCase(splited[i])) {
						chrome.add(splited[i + 1]);

						Process process2 = Runtime.getRuntime()
								.exec("wmic process where (ParentProcessId=" + splited[i + 1]
										+ ") get Caption,ProcessId");
						scan = new Scanner(process2.getInputStream());
						scan.useDelimiter("\\A");
						childProcessIds = scan.hasNext() ? scan.next() : "";
						String[] splited1 = childProcessIds.split("\\s+");
						for (int j = 0; j < splited1.length; j++) {
							if (("chrome.exe").equalsIgnoreCase(splited1[j])) {
								chrome.add(splited1[j + 1]);
							}
						}

					}
				}
				scan.close();
				return chrome;

			} catch (Exception e) {
				new ExceptionManager().pushException(e);
			}
		}
		return chrome;

	}

	/**
	 * Counts tasklist output lines containing processName, case-sensitively and as a substring, so
	 * "chrome" also counts chromedriver.exe lines.
	 */
	public static int getProcessCount(String processName) throws IOException {
		int processCount = 0;
		Process process = Runtime.getRuntime()
				.exec("tasklist");
		String line = null;
		Scanner scan = new Scanner(process.getInputStream());
		while (scan.hasNext()) {
			line = scan.nextLine();
			if (line.contains(processName)) {
				processCount++;
			}
		}
		scan.close();
		return processCount;
	}

	/**
	 * Kills the process tree of the count-th PID from getFirefoxPid, counting from 1; if starting
	 * Taskkill throws, every firefox.exe is force-killed by image name instead.
	 */
	public static void killOneFireFox(int count) throws IOException {

		List<String> list = getFirefoxPid();
		String processID = "";
		int tempCount = 0;
		for (String string : list) {
			tempCount++;
			// With count 2 and a list [driver, browser] the browser PID is chosen; 0 or a count
			// past the end leaves processID empty, and Taskkill then runs without any /PID
			// argument.
			if (tempCount == count) {
				processID = new StringBuilder(" /PID ").append(string)
						.toString();
				break;
			}
		}
		OpkeyLogger.printLog(_class, new StringBuilder("KILLING :: ").append(processID).toString());
		try {
			Runtime.getRuntime().exec("Taskkill " + processID + " /T /F");
		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);
			// Runs only when Runtime.exec fails to start Taskkill; a Taskkill that starts and then
			// fails does not reach it.
			Runtime.getRuntime().exec("Taskkill /IM firefox.exe /F");
		}

	}

	/**
	 * Gives every PID from getFirefoxPid its own /PID argument, so one Taskkill call ends all
	 * collected driver and browser trees.
	 */
	public static void killOneFireFox() throws IOException {
		List<String> list = getFirefoxPid();
		String processID = "";
		for (String string : list) {
			processID = new StringBuilder(processID).append(" /PID ").append(string)
					.toString();
		}
		OpkeyLogger.printLog(_class, new StringBuilder("KILLING :: ").append(processID).toString());
		try {
			Runtime.getRuntime().exec("Taskkill " + processID + " /T /F");
		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);
			Runtime.getRuntime().exec("Taskkill /IM firefox.exe /F");
		}

	}

	/**
	 * Same command as the no-argument killOneFireFox: one Taskkill with a /PID per collected PID,
	 * /T for child trees and /F to force.
	 */
	public static void killAllFireFox() throws IOException {

		List<String> list = getFirefoxPid();
		String processID = "";
		for (String string : list) {
			processID = new StringBuilder(processID).append(" /PID ").append(string)
					.toString();
		}
		OpkeyLogger.printLog(_class, new StringBuilder("KILLING :: ").append(processID).toString());
		try {
			Runtime.getRuntime().exec("Taskkill " + processID + " /T /F");
		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);
			Runtime.getRuntime().exec("Taskkill /IM firefox.exe /F");
		}
	}

	/**
	 * Chrome counterpart built on getChromePid, without the by-name fallback, so a failure to
	 * start Taskkill propagates as IOException.
	 */
	public static void killAllChrome() throws IOException {

		List<String> list = getChromePid();
		String processID = "";
		for (String string : list) {
			processID = new StringBuilder(processID).append(" /PID ").append(string)
					.toString();
		}
		OpkeyLogger.printLog(_class, new StringBuilder("KILLING :: ").append(processID).toString());
		Runtime.getRuntime().exec("Taskkill " + processID + " /T /F");
	}

	/**
	 * Starts windowfocus.exe from the Drivers folder under the default repository location with
	 * the title as argument, waits 500 ms and returns the running Process to the caller.
	 */
	public Process FocusWindow(String title) throws IOException, InterruptedException {
		String path = Context.session().getDefaultRepositoryLocation();
		path = new StringBuilder(String.valueOf(path)).append("\\Drivers\\windowfocus.exe").toString();

		OpkeyLogger.printLog(_class,
				new StringBuilder("**********").append(path).append("**********").append(title).toString());
		// exec(String) splits its command on whitespace, so a title with spaces reaches the
		// program as several arguments, and a repository path with spaces splits too.
		Process p1 = Runtime.getRuntime()
				.exec(new StringBuilder(path).append(" ").append(title).toString());
		Thread.sleep(500);
		return p1;

	}

	/**
	 * True when any element's text matches: with isContains the trimmed, lower-cased text must
	 * contain the lower-cased search text, otherwise both are trimmed and compared ignoring case;
	 * an empty list gives false.
	 */
	public static boolean isVisible(List<WebElement> list, String text, boolean isContains) {
		if (list.size() == 0) {
			OpkeyLogger.printLog(_class, "In is visible (False) list.size==0");
			return false;
		}

		for (WebElement e : list) {
			if (isContains) {
				// The search text is lower-cased but not trimmed here, so " ok" does not match
				// "ok" in contains mode.
				if (e.getText().toLowerCase().trim().indexOf(text.toLowerCase()) != -1) {
					return true;
				}
			}
			else if (e.getText().trim().equalsIgnoreCase(text.trim())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * True as soon as one element has non-empty getText, which WebDriver reports only for rendered
	 * text; an empty list gives false.
	 */
	public static boolean isVisible(List<WebElement> list) {
		if (list.size() == 0) {
			return false;
		}
		for (WebElement e : list) {
			OpkeyLogger.printLog(_class, new StringBuilder("isVisible = ").append(e.getText()).toString());
			if (e.getText().length() > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Decides visibility by script, walking from the element up through its parents and failing on
	 * any inline or computed display:none or visibility:hidden. SeleniumWebElement instances use
	 * isDisplayed instead, and any exception, including a non-boolean script result, gives false.
	 */
	public static boolean isVisibleJS(WebElement ele) throws ToolNotSetException {

		try {
			if (ele instanceof SeleniumWebElement) {
				return ele.isDisplayed();
			}
			// Reaching the document or a node without parentNode counts as visible; errors in the
			// computed-style part are swallowed in the script and the walk goes on to the parent.
			String script = "function isVisible(obj1){  \n" + "if (obj1 == document) return true; \n"
					+ "if (!obj1) return false; \n" + "if (!obj1.parentNode) return true; \n"
					+ getPluginSpecificScript() + "\n" +

					"if (obj1.style) { \n" +

					"if (obj1.style.display == 'none') return false; \n" +

					"if (obj1.style.visibility == 'hidden') return false; \n" +

					"}" +

					"try{ if (window.getComputedStyle) { \n" +

					"var style = window.getComputedStyle(obj1, ''); \n" +

					"if (style.display == 'none') return false; \n" +

					"if (style.visibility == 'hidden') return false; \n" +

					"}" +

					"var style = obj1.currentStyle; \n" +

					"if (style) { \n" +

					"if (style['display'] == 'none') return false; \n" +

					"if (style['visibility'] == 'hidden') return false; \n" +

					"}" +

					"}catch(e){} \n" +

					"return isVisible(obj1.parentNode); \n" +

					"} ";

			if ((boolean) KeywordContext.get().getJSExecutor().executeScript(
					new StringBuilder(script).append(" return isVisible(arguments[0])").toString(), ele)) {
				OpkeyLogger.printLog(_class, "t in isVisbleJS");
				return true;
			}
			OpkeyLogger.printLog(_class, "f in isVisbleJS");
			return false;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Spliced into the isVisibleJS script; both branches return the same value, so the script does
	 * not differ between plugins.
	 */
	private static String getPluginSpecificScript() throws ToolNotSetException {

		if (KeywordContext.get().getCurrentPluginName().equals(PluginName.SALESFORCE)) {

			return "";
		}

		return "";
	}

	public static String specialSpaceText(String text) {
		text = text.trim();
		char sc = '\u00A0';
		text = text.replace(' ', sc);
		return text;
	}

	/**
	 * Reverse mapping without trimming: each non-breaking space becomes an ordinary space.
	 */
	public static String specialSpaceText1(String text) {

		char sc = '\u00A0';
		text = text.replace(sc, ' ');
		return text;
	}

	/**
	 * Wraps the one element in a list for the same filtering, so the result has zero, one or, when
	 * Finder.isOracleFusion is set, up to two entries.
	 */
	public static List<WebElement> visible(WebElement element) throws ToolNotSetException, ObjectNotFoundException, InterruptedException {
		ArrayList<WebElement> els = new ArrayList<>();
		els.add(element);
		return visible(els);
	}

	/**
	 * Filters to elements a user could act on. A hidden element is first scrolled into view, then
	 * judged by script on non-Windows safari or by isDisplayed elsewhere, and finally by a size
	 * and script check when JSTool says its attributes allow it. For the SALESFORCE plugin several
	 * survivors are reordered so ones under z-index or popup ancestors come first.
	 */
	public static List<WebElement> visible(List<WebElement> elements)
			throws ToolNotSetException, ObjectNotFoundException, InterruptedException {
		List<WebElement> visible_elements = new ArrayList<>();
		for (WebElement element : elements) {
			boolean _isDisplayed = element.isDisplayed();
			OpkeyLogger.printLog(_class, new StringBuilder("IsDisplayed: ").append(_isDisplayed).toString());
			// Scrolling is tried first, and the displayed state is read again below.
			if (!_isDisplayed) {
				OpkeyLogger.printLog(_class,
						">>Element is not displayed area bringing it to center");
				new Utils().scrollIntoView_Extended(element);
			}
			// On non-Windows safari the script check decides, and a hidden element is skipped.
			if (OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows
					&& Utils.getBrowserName().toLowerCase().contains("safari")) {
				boolean display = isVisibleJS(element);
				try {
					if (!display) {
						continue;
					}
				} catch (Exception ex) {
					new ExceptionManager().pushException(ex);
					OpkeyLogger.printLog(_class,
							new StringBuilder("@Warning1: exception in visible method: ").append(ex.getMessage())
									.toString());
				}
			} else {
				boolean display = element.isDisplayed();
				try {
					if (!display) {
						// Without Finder.isOracleFusion a hidden element is dropped. With it, a
						// displayed anchor parent is added in its place, and the hidden element
						// itself still goes on to the size check below.
						if (!Finder.isOracleFusion) {
							continue;
						}
						OpkeyLogger.printLog(_class,
								element + "\nIs not Displayed. Fetching Parent Element");

						WebElement parentElement = element.findElement(By.xpath(".."));
						OpkeyLogger.printLog(_class,
								parentElement + "IS DISPLAYED " + parentElement.isDisplayed());

						// Any other parent tag, or a hidden parent, drops the element.
						if (!parentElement.getTagName().toLowerCase().equals("a")
								|| !parentElement.isDisplayed()) {
							continue;
						}
						visible_elements.add(parentElement);
					}
				} catch (Exception ex) {
					new ExceptionManager().pushException(ex);
					OpkeyLogger.printLog(_class,
							new StringBuilder("@Warning2: exception in visible method: ").append(ex.getMessage())
									.toString());
				}
			}

			// When JSTool says the size check does not apply, the element is kept without further
			// checks.
			if (new JSTool().isApplicableAttributeAvailableForVisibilityCheck(element)) {
				OpkeyLogger.printLog(_class,
						">>Visibility Check Fetching Height and Width");
				int _width = element.getSize().getWidth();
				int _height = element.getSize().getHeight();
				OpkeyLogger.printLog(_class,
						">>Visibility Check Fetch Completed");
				OpkeyLogger.printLog(_class, (new StringBuilder(String.valueOf(_width))).append(",")
						.append(_height).toString());
				// Needs a width or height above 2 pixels, unless the browser is internet explorer
				// or the element is an option, and then must pass isVisibleJS; a 1x1 element
				// outside those cases is dropped.
				if ((_width > 2) || (_height > 2)
						|| getBrowserName().contains("internet explorer")
						|| element.getTagName().equals("option")) {
					if (isVisibleJS(element)) {
						visible_elements.add(element);
					}
				}

			} else {
				visible_elements.add(element);
			}
		}

		// Logs the size of the input list, not of the filtered result.
		OpkeyLogger.printLog(_class,
				new StringBuilder("Util visible Size: ").append(elements.size()).toString());
		// For the SALESFORCE plugin with several survivors, the order from
		// getElementWithZindexOrWithinPopup replaces the plain order.
		if (KeywordContext.get().getCurrentPluginName().toString()
				.equalsIgnoreCase(PluginName.SALESFORCE.toString())) {
			if (visible_elements.size() > 1) {
				List<WebElement> elementWithZindex = getElementWithZindexOrWithinPopup(visible_elements);
				if (elementWithZindex.size() > 0) {
					return elementWithZindex;
				}
			}
		}

		return visible_elements;
	}

	/**
	 * Returns every input element once, those with an ancestor whose inline style mentions z-index
	 * or whose class contains Popup or popup first: [a, b, c] with only b inside a popup gives [b,
	 * a, c], and with no such element the original order is kept.
	 */
	private static List<WebElement> getElementWithZindexOrWithinPopup(List<WebElement> eles) {
		List<WebElement> elementWithZindex = new ArrayList<>();
		for (WebElement webElement : eles) {
			List<WebElement> parentWithZindex = webElement
					.findElements(By.xpath("./ancestor::*[contains(@style,'z-index')]"));
			if (parentWithZindex.size() > 0) {
				elementWithZindex.add(webElement);
			} else {
				List<WebElement> parentWithInPopup = webElement
						.findElements(By.xpath("./ancestor::*[contains(@class,'Popup') or (contains(@class,'popup'))]"));
				if (parentWithInPopup.size() > 0) {
					elementWithZindex.add(webElement);
				}
			}
		}
		elementWithZindex.addAll(eles);// elements inside a z-index or popup ancestor come first
		// LinkedHashSet keeps each element's first occurrence, so the prioritised copies stay in
		// front and their later duplicates disappear.
		LinkedHashSet<WebElement> elements = new LinkedHashSet<>(elementWithZindex);
		return new ArrayList<>(elements);
	}

	/**
	 * Finds the radio tied to a piece of text inside a label: it lists the label's direct text
	 * nodes by script, picks the first containing the text ignoring case, and takes the nearest
	 * radio before or after that text node by XPath. Returns null when no text node matches or no
	 * radio is found.
	 */
	public WebElement findRadioInsideLabel(WebElement ele, String text, boolean isContains, boolean before)
			throws ToolNotSetException {

		String xpath = "";
		// Every direct text node is pushed, since the trimmed value is never null, so list
		// position i+1 lines up with XPath text()[i+1] below; a leading line-feed character is cut
		// from each value.
		String script = "function textNodesUnder(node) {" + "\tvar all = [];" + "\tfor (node = node.firstChild; node;"
				+ " node = node.nextSibling) {" + "\t\tif (node.nodeType == 3) {"
				+ "\t\t\tvar x = node.nodeValue.replace(/\\u00a0/g, '').replace('\\n', '')"
				+ "\t\t\t\t\t.trim();" + "\t\t\tif (( x != null)) {"
				+ "\t\t\t\tvar val = node.nodeValue;" + "\t\t\t\tif (val.charCodeAt(0) == 10) {"
				+ "\t\t\t\t\tval = val.substring(1);" + "\t\t\t\t}"
				+ "\t\t\t\tif (val.charCodeAt(val.length) == 10) {"
				+ "\t\t\t\t\tval = val.substring(0, val.length)" + "\t\t\t\t}"
				+ "\t\t\t\tall.push(val);" + "\t\t\t}" + "\t\t}" + "\t}" + "\treturn all;\t}";

		JSExecutor jse = KeywordContext.get().getJSExecutor();
		ArrayList<String> texts = new ArrayList<String>();
		// text nodes directly under the label
		texts = (ArrayList<String>) jse.executeScript(
				new StringBuilder(script).append("return textNodesUnder(arguments[0]);")
						.toString(),
				ele);
		OpkeyLogger.printLog(_class, new StringBuilder("Texts Size: ").append(texts.size()).toString());
		// find the first text node containing the given text

		int radioIndex = 0;

		// <label>Yes<input type=radio>No<input type=radio></label> with text "no" gives texts
		// ["Yes", "No"] and radioIndex 2, so the following radio is the second one.
		for (int i = 0; i < texts.size(); i++) {
			if (texts.get(i).toLowerCase().contains(text.toLowerCase())) {
				OpkeyLogger.printLog(_class,
						new StringBuilder("Found : <").append(texts.get(i).toLowerCase()).append(">  Given : <").append(text.toLowerCase()).append(">").toString());
				radioIndex = i + 1;
				break;
			}
		}
		OpkeyLogger.printLog(_class, new StringBuilder("Index: ").append(radioIndex).toString());
		// radioIndex is 1-based, so 0 means no text node matched.
		if (radioIndex == 0) {
			return null;
		}

		List<WebElement> list = null;
		WebElement radioEle = null;

		// With before set, the last match of the preceding radio is taken, otherwise the first
		// following radio; findElements returns matches in document order, and a failed lookup is
		// logged and leaves null.
		if (before) {
			xpath = new StringBuilder("./text()[").append(radioIndex).append("]/preceding::input[@type='radio'][1]")
					.toString();
			try {
				list = ele.findElements(By.xpath(xpath));
			} catch (Exception e) {
				new ExceptionManager().pushException(e);
			}
			if (list != null && list.size() != 0) {
				radioEle = list.get(list.size() - 1);
			}
		} else {
			xpath = new StringBuilder("./text()[").append(radioIndex).append("]/following::input[@type=\"radio\"][1]")
					.toString();

			try {
				list = ele.findElements(By.xpath(xpath));
			} catch (Exception e) {
				new ExceptionManager().pushException(e);
			}
			if (list != null && list.size() != 0) {
				radioEle = list.get(0);
			}
		}
		return radioEle;

	}

	/**
	 * Checkbox counterpart of findRadioInsideLabel with the same text-node matching and
	 * before/after choice, plus logging of each text node and each matched element's HTML.
	 */
	public WebElement findCheckBoxInsideLabel(WebElement ele, String text, boolean isContains, boolean before)
			throws ToolNotSetException {

		String xpath = "";
		String script = "function textNodesUnder(node) {" + "\tvar all = [];" + "\tfor (node = node.firstChild; node;"
				+ " node = node.nextSibling) {" + "\t\tif (node.nodeType == 3) {"
				+ "\t\t\tvar x = node.nodeValue.replace(/\\u00a0/g, '').replace('\\n', '')"
				+ "\t\t\t\t\t.trim();" + "\t\t\tif (( x != null)) {"
				+ "\t\t\t\tvar val = node.nodeValue;" + "\t\t\t\tif (val.charCodeAt(0) == 10) {"
				+ "\t\t\t\t\tval = val.substring(1);" + "\t\t\t\t}"
				+ "\t\t\t\tif (val.charCodeAt(val.length) == 10) {"
				+ "\t\t\t\t\tval = val.substring(0, val.length)" + "\t\t\t\t}"
				+ "\t\t\t\tall.push(val);" + "\t\t\t}" + "\t\t}" + "\t}" + "\treturn all;\t}";

		JSExecutor jse = KeywordContext.get().getJSExecutor();
		ArrayList<String> texts = new ArrayList<String>();
		// text nodes directly under the label
		texts = (ArrayList<String>) jse.executeScript(
				new StringBuilder(script).append("return textNodesUnder(arguments[0]);")
						.toString(),
				ele);
		// find the first text node containing the given text

		int checkBoxIndex = 0;

		// Case-insensitive containment against each direct text node in order; the first hit wins.
		for (int i = 0; i < texts.size(); i++) {
			OpkeyLogger.printLog(_class, new StringBuilder("<").append(texts.get(i)).append(">").toString());
			OpkeyLogger.printLog(_class, (texts.get(i).toLowerCase().contains(text.toLowerCase())));
			if (texts.get(i).toLowerCase().contains(text.toLowerCase())) {
				checkBoxIndex = i + 1;
				OpkeyLogger.printLog(_class, new StringBuilder("INDEX IS AS:::: ").append(i).append(" :: ")
						.append(checkBoxIndex).toString());
				break;
			}
		}
		if (checkBoxIndex == 0) {
			return null;
		}

		List<WebElement> list = null;
		WebElement checkBoxEle = null;
		OpkeyLogger.printLog(_class, new StringBuilder("BEFORE IS AS:::: ").append(before).toString());
		// before picks the last preceding checkbox match, otherwise the first following one; null
		// when none is found or the lookup fails.
		if (before) {
			xpath = new StringBuilder("./text()[").append(checkBoxIndex)
					.append("]/preceding::input[@type='checkbox'][1]").toString();
			OpkeyLogger.printLog(_class, new StringBuilder("Xpath; ").append(xpath).toString());
			try {
				list = ele.findElements(By.xpath(xpath));
				OpkeyLogger.printLog(_class, new StringBuilder("SIZE: ").append(list.size()).toString());
			} catch (Exception e) {
				new ExceptionManager().pushException(e);
			}
			if (list != null && list.size() != 0) {
				checkBoxEle = list.get(list.size() - 1);
			}
		} else {
			xpath = new StringBuilder("./text()[").append(checkBoxIndex)
					.append("]/following::input[@type='checkbox'][1]").toString();
			OpkeyLogger.printLog(_class, new StringBuilder("Xpath; ").append(xpath).toString());

			try {
				list = ele.findElements(By.xpath(xpath));
				for (WebElement e : list) {
					OpkeyLogger.printLog(_class, e.getAttribute("outerHTML"));
				}
			} catch (Exception e) {
				new ExceptionManager().pushException(e);
			}

			if (list != null && list.size() != 0) {
				checkBoxEle = list.get(0);
			}
		}
		return checkBoxEle;

	}

	public boolean isElementTable(WebElement ele) {
		if (ele.getTagName().equalsIgnoreCase("table")) {
			return true;
		}

		return false;

	}

	/**
	 * Static entry point that runs checkAlertPresent on a throwaway instance.
	 */
	public static boolean isAlertPresent() throws ToolNotSetException {
		return new Utils().checkAlertPresent();
	}

	/**
	 * Runs the alert probe on a fresh single-thread executor with a 2 s limit. The executor is
	 * shut down on every path; it is local, so a concurrent probe cannot leave one running.
	 */
	public Boolean checkAlertPresent() {

		ExecutorService executor = Executors.newSingleThreadExecutor();
		// Starts as true, so a probe that times out or fails reports an alert as present, and the
		// wait helpers then return at once.
		boolean popupPresent = true;
		Future<Boolean> future = executor.submit(new checkAlertPresentOnPage());
		try {
			// Waits at most 2 seconds for checkAlertPresentOnPage; on timeout the task is
			// cancelled with interruption.
			popupPresent = future.get(2, TimeUnit.SECONDS);
		} catch (TimeoutException e) {
			new ExceptionManager().pushException(e);
			future.cancel(true);
			OpkeyLogger.printLog(_class, "Terminated Alert detection! ");
			executor.shutdownNow();
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			future.cancel(true);
		} finally {
			future.cancel(true);
			executor.shutdownNow();
		}
		return popupPresent;
	}

	/**
	 * Removes duplicates in place, keeping each element's first position, and returns the same
	 * list object; an unmodifiable list throws on clear().
	 */
	public static List<WebElement> listRemoveDuplicate(List<WebElement> list) {

		Set<WebElement> set = new LinkedHashSet<>();
		set.addAll(list);
		list.clear();
		list.addAll(set);
		return list;
	}

	/**
	 * String version of the same in-place de-duplication: ["a","b","a"] becomes ["a","b"].
	 */
	public static List<String> listRemoveDuplicateString(List<String> list) {

		Set<String> set = new LinkedHashSet<>();
		set.addAll(list);
		list.clear();
		list.addAll(set);
		return list;
	}

	/**
	 * Returns and logs the os.name system property, which holds the system's name rather than a
	 * version number.
	 */
	public String getOSVersion() {
		String osVersion = System.getProperty("os.name");
		OpkeyLogger.printLog(_class, osVersion);
		return osVersion;
	}

	/**
	 * Empties the shared Finder.textElementsList so a text keyword starts with no collected
	 * elements.
	 */
	public void someChecksBeforeTextKeywords() {
		Finder.textElementsList.clear();
	}

	/**
	 * Same lookup as getBrowserName without logging; the driver must be a RemoteWebDriver.
	 */
	public String getCurrentBrowserName() throws ToolNotSetException {
		Capabilities cap = ((RemoteWebDriver) Finder.findWebDriver()).getCapabilities();
		return cap.getBrowserName().toLowerCase();
	}

	/**
	 * Sets the static WebDriverDispatcher.isGetKeywordOutputFalse when the trimmed output is false
	 * in any letter case; null is ignored, and this method only sets the flag.
	 */
	public void checkGetKeywordsOutput(String output) {
		if (output != null) {
			if (output.trim().equalsIgnoreCase("false")) {
				WebDriverDispatcher.isGetKeywordOutputFalse = true;
			}
		}
	}

	/**
	 * The window counts as maximised only when both its x and y are negative and it is wider than
	 * the screen size AWT reports, for example position (-8, -8) and width 1936 on a 1920-pixel
	 * screen.
	 */
	static boolean isBrowserMaximized(WebDriver driver) throws ToolNotSetException {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		double screenWidth = screenSize.getWidth();

		org.openqa.selenium.Dimension dim = Finder.findWebDriver().manage().window().getSize();
		int browserWidth = dim.width;

		Point pos = driver.manage().window().getPosition();
		int browserX = pos.x;
		int browserY = pos.y;
		if (browserX < 0 && browserY < 0 && browserWidth > screenWidth) {
			return true;
		}

		return false;

	}

	/**
	 * Reads the attribute from a jsoup parse of the element's outer HTML, taking the first element
	 * with the same tag, so the value is the markup attribute rather than the live DOM property.
	 */
	String getElementAttributeJsoup(WebElement ele, String property) {
		String eleSource = ele.getAttribute("outerHTML");
		Document doc = Jsoup.parse(eleSource, "UTF-8");
		Element jEle = doc.select(ele.getTagName()).first();
		return jEle.attr(property);
	}

	/**
	 * Blurs the element by script; failures are logged, not thrown.
	 */
	public void defocusEle(WebElement ele) {
		try {
			OpkeyLogger.printLog(_class, "Defocusing element..........");
			KeywordContext.get().getJSExecutor().executeScript("arguments[0].blur()", ele);
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
	}

	/**
	 * Gives the element focus by script; failures are logged and ignored.
	 */
	public void focusEle(WebElement ele) {
		try {
			OpkeyLogger.printLog(_class, "Defocusing element..........");
			KeywordContext.get().getJSExecutor().executeScript("arguments[0].focus()", ele);
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
	}

	/**
	 * Blurs whichever element currently has focus in the document; errors are logged and ignored.
	 */
	public void defocusActiveEle() {
		try {
			KeywordContext.get().getJSExecutor().executeScript("document.activeElement.blur()");
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
	}

	/**
	 * Moves the pointer to the element and falls back to script scrolling when
	 * that fails or the element is still not displayed.
	 *
	 * @throws RetryKeywordAgainException when the element has gone stale
	 */
	public void scrollIntoView(WebElement element) throws RetryKeywordAgainException {

		// the pointer move is skipped for safari and for option elements
		Actions _action = null;
		try {
			if (!getBrowserName().toLowerCase().contains("safari")
					&& !element.getTagName().equalsIgnoreCase("option")) {
				_action = new Actions(Finder.findWebDriver());
				_action.moveToElement(element).build().perform();
			}
		} catch (Exception e) {
			// A stale reference becomes RetryKeywordAgainException so the keyword can be run
			// again; any other failure of the pointer move falls back to script scrolling.
			if (e instanceof org.openqa.selenium.StaleElementReferenceException) {
				throw new RetryKeywordAgainException();
			}
			scrollIntoView_Extended(element);
		}
		// Checked even after a successful pointer move, so an element still not displayed gets the
		// script scroll too.
		if (!element.isDisplayed()) {
			scrollIntoView_Extended(element);
		}
	}

	/**
	 * Centres the element with scrollIntoView({block: 'center'}); errors are logged and swallowed,
	 * so the caller cannot tell whether it worked.
	 */
	public void scrollIntoView_Extended(WebElement element) {

		OpkeyLogger.printLog(_class, "scrollIntoView");
		// SeleniumWebElement instances return at once without scrolling.
		if (element instanceof SeleniumWebElement) {
			return;
		}
		try {
			OpkeyLogger.printLog(_class,
					">>ElementScroller Scrolling Element to View Port");
			// internet explorer first gets a window.scrollBy that moves the element's top to
			// mid-window, then the same scrollIntoView call as other browsers.
			if (isDriverType(DriverType.Internet_Explorer)) {
				((JavascriptExecutor) Finder.findWebDriver()).executeScript(
						"window.scrollBy(0,arguments[0].getBoundingClientRect().top-window.innerHeight/2) ",
						element);
			}
			((JavascriptExecutor) Finder.findWebDriver()).executeScript(
					"arguments[0].scrollIntoView({block: 'center'});", element);
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
	}

	/**
	 * Logs and delegates to scrollIntoView, so it can throw RetryKeywordAgainException the same
	 * way.
	 */
	public void scrollMid(WebElement ele) throws RetryKeywordAgainException {
		OpkeyLogger.printLog(_class, "Scroll Mid");
		scrollIntoView(ele);
	}

	/**
	 * Sets the value property directly, so no key or input events fire; failures are logged and
	 * ignored.
	 */
	public void typeJS(WebElement ele, String value) {
		try {
			((JavascriptExecutor) Finder.findWebDriver())
					.executeScript(" arguments[0].value=arguments[1]; ", ele, value);
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
	}

	/**
	 * Logs only the number of elements; a null list throws NullPointerException, which is logged.
	 */
	public void printList(List<WebElement> eles) {
		try {
			OpkeyLogger.printLog(_class, new StringBuilder("Size: ").append(eles.size()).toString());
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
	}

	/**
	 * True when the element's box overlaps the viewport and at least one of its four corners
	 * hit-tests to the element or a descendant, meaning nothing covers that corner; script errors
	 * or a non-boolean result give false.
	 */
	public boolean isElementInViewPortJS(WebElement ele) {

		try {
			// The height falls back to document.documentElement.clientHeight when window.Height is
			// not set; elementFromPoint takes viewport coordinates, the same frame as
			// getBoundingClientRect.
			String script = "   function isElementInViewPort(el) {  \n"
					+ "   \tvar rect = el.getBoundingClientRect();  \n"
					+ "   \tvar vWidth = window.innerWidth || document.documentElement.clientWidth;  \n"
					+ "   \tvar vHeight = window.Height || document.documentElement.clientHeight;  \n"
					+ "   \tvar epf = function(x, y) {  \n" + "   \t\treturn document.elementFromPoint(x, y)  \n"
					+ "   \t};  \n" + "   \tif (rect.right < 0 || rect.bottom < 0 || rect.left > vWidth  \n"
					+ "   \t\t\t|| rect.top > vHeight) {  \n" + "   \t\treturn false;  \n" + "   \t}  \n"
					+ "   \treturn (el.contains(epf(rect.left, rect.top))  \n"
					+ "   \t\t\t|| el.contains(epf(rect.right, rect.top))  \n"
					+ "   \t\t\t|| el.contains(epf(rect.right, rect.bottom)) || el.contains(epf(     "
					+ "\t\t\trect.left, rect.bottom)));  \n" + "  }  ";
			boolean inView = (boolean) ((JavascriptExecutor) Finder.findWebDriver()).executeScript(
					new StringBuilder(script)
							.append("return isElementInViewPort(arguments[0])").toString(),
					ele);
			return inView;
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			return false;
		}
	}

	/**
	 * Replaces the element's innerText by script, which also replaces its child nodes; failures
	 * are logged and ignored.
	 */
	public void setTextJS(WebElement ele, String value) {
		try {
			((JavascriptExecutor) Finder.findWebDriver())
					.executeScript(" arguments[0].innerText=arguments[1]; ", ele, value);
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
	}

	/**
	 * Upper-cases then trims; null throws NullPointerException.
	 */
	public static String toUpperCase(String arg) {

		String uppercase = arg.toUpperCase().trim();
		return uppercase;
	}

	/**
	 * Lower-cases then trims; null throws NullPointerException.
	 */
	public static String toLowerCase(String arg) {

		String lowercase = arg.toLowerCase().trim();
		return lowercase;
	}

	/**
	 * Upper-cases the first character and each character after a space and lower-cases the rest:
	 * "hELLO wORLD" becomes "Hello World". Only the space character marks a word boundary, and
	 * empty text returns empty.
	 */
	public static String toCamelCase(String inputString) {
		String result = "";

		if (inputString.length() == 0) {
			return "";
		}
		char firstChar = inputString.charAt(0);
		char firstCharToUpperCase = Character.toUpperCase(firstChar);
		result = result + firstCharToUpperCase;

		for (int i = 1; i < inputString.length(); i++) {

			char currentChar = inputString.charAt(i);
			char previousChar = inputString.charAt(i - 1);

			if (previousChar == ' ') {
				char currentCharToUpperCase = Character.toUpperCase(currentChar);
				result = result + currentCharToUpperCase;
			} else {
				char currentCharToLowerCase = Character.toLowerCase(currentChar);
				result = result + currentCharToLowerCase;
			}

		}
		return result;
	}

	/**
	 * Quotes text for an XPath string literal: text containing a double quote is wrapped in single
	 * quotes, anything else in double quotes, so He said "hi" becomes 'He said "hi"'. Text with
	 * both quote kinds is still wrapped in single quotes.
	 */
	public static String handleComaInText(String text) {
		if (text.contains("\"")) {
			return new StringBuilder("'").append(text).append("'").toString();
		} else {
			return new StringBuilder("\"").append(text).append("\"").toString();
		}

	}

	/**
	 * False for null, empty or whitespace-only text, true otherwise.
	 */
	public static boolean notNullAndBlank(String str) {
		if (str == null || str.trim().isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * Runs only waitForAngularPageLoad, which does nothing unless isAngular is set; every
	 * exception is logged and swallowed.
	 */
	public void waitForAjaxAndJqueryToLoad() {
		try {
			waitForAngularPageLoad();

		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
	}

	/**
	 * Boolean.parseBoolean gives false for a missing setting or anything other than true in any
	 * letter case, so this wait and the three below are opt-in.
	 */
	public static boolean useWaitForPageLoad() {
		boolean usePageLoad = Boolean.parseBoolean(Context.session().getSettings().get("UseWaitForPageLoad"));
		OpkeyLogger.printLog(_class, new StringBuilder("UseWaitForPageLoad ").append(usePageLoad).toString());
		return usePageLoad;

	}

	public static boolean useWaitForAngularLoad() {
		boolean useAngularLoad = Boolean.parseBoolean(Context.session().getSettings().get("UseWaitForAngularLoad"));
		OpkeyLogger.printLog(_class, new StringBuilder("UseWaitForAngularLoad ").append(useAngularLoad).toString());
		return useAngularLoad;
	}

	public static boolean useWaitForJQueryLoad() {
		boolean usejQueryLoad = Boolean.parseBoolean(Context.session().getSettings().get("UseWaitForJQueryLoad"));
		OpkeyLogger.printLog(_class, new StringBuilder("UseWaitForJQueryLoad ").append(usejQueryLoad).toString());
		return usejQueryLoad;
	}

	public static boolean useWaitForXMLHttpRequestLoad() {
		boolean useXHRLoad = Boolean
				.parseBoolean(Context.session().getSettings().get("UseWaitForXMLHttpRequestLoad"));
		OpkeyLogger.printLog(_class, new StringBuilder("UseWaitForXMLHttpRequestLoad ").append(useXHRLoad).toString());
		return useXHRLoad;
	}

	/**
	 * Seconds to allow for loading: the XMLHttpRequestTimeOut setting, 30 when it is missing or
	 * not an integer, and 0 for negative values; " 15 " gives 15 and "-5" gives 0.
	 */
	public int getXMLHttpRequestWaitTime() {

		int XMLHttpRequestWaitTime = 0;
		try {
			XMLHttpRequestWaitTime = Integer
					.parseInt(Context.session().getSettings().get("XMLHttpRequestTimeOut").trim());
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			XMLHttpRequestWaitTime = 30;
		}

		if (XMLHttpRequestWaitTime < 0) {
			XMLHttpRequestWaitTime = 0;
		}
		OpkeyLogger.printLog(_class,
				new StringBuilder("Remaining XMLHttpRequestWaitTime : ").append(XMLHttpRequestWaitTime).toString());

		return XMLHttpRequestWaitTime;
	}

	/**
	 * Types into an input according to its label's data-automation-id: timeWidgetInputBox fills
	 * the four time spans next to the input, numericInput sets the value by script, and any other
	 * id, or none, types through WebObjects.Shadow_typeTextOnElement.
	 */
	public FunctionResult typeByTextInInputBox(WebDriverObject object, WebElement myEditBox, String value)
			throws Exception {

		String dataAutoId = object.getLabelElementDataAutomationId().getValue();
		OpkeyLogger.printLog(_class, new StringBuilder("dataAutoId : <").append(dataAutoId).append(">").toString());
		
		if (dataAutoId != null && !dataAutoId.trim().isEmpty()) {
			if ("timeWidgetInputBox".equalsIgnoreCase(dataAutoId)) {
				OpkeyLogger.printLog(_class, "dataAutoId is timeWidgetInputBox");
				// the hour, minute, second and AM/PM fields are under the parent of the edit box
				WebElement editboxParent = myEditBox.findElement(By.xpath("./.."));
				// parse value for given hour min sec and AM_PM
				String[] time = value.trim().split(":");

				// value must look like hh:mm:ssAP: "10:45:30PM" gives hour "10", min "45", sec
				// "30" and am_pm "PM". Fewer than three colon parts, or a last part shorter than
				// two characters, throws an index exception.
				String hour = time[0];
				String min = time[1];
				String sec = time[2].substring(0, 2);
				String am_pm = time[2].substring(2);

				OpkeyLogger.printLog(_class, new StringBuilder("hour : <").append(hour).append(">").toString());
				OpkeyLogger.printLog(_class, new StringBuilder("min : <").append(min).append(">").toString());
				OpkeyLogger.printLog(_class, new StringBuilder("sec : <").append(sec).append(">").toString());
				OpkeyLogger.printLog(_class, new StringBuilder("am_pm : <").append(am_pm).append(">").toString());

				// find each span and set its text
				WebElement hourEle = editboxParent
						.findElement(By.xpath("./span[@data-automation-id='timeSectionHour']"));
				WebElement minEle = editboxParent
						.findElement(By.xpath("./span[@data-automation-id='timeSectionMinute']"));
				WebElement secEle = editboxParent
						.findElement(By.xpath("./span[@data-automation-id='timeSectionSecond']"));
				WebElement am_pmEle = editboxParent
						.findElement(By.xpath("./span[@data-automation-id='timeSectionAMPM']"));

				new Utils().setTextJS(hourEle, hour);
				new Utils().setTextJS(minEle, min);
				new Utils().setTextJS(secEle, sec);
				new Utils().setTextJS(am_pmEle, am_pm);
				return Result.PASS().setOutput(true).make();

			} else if ("numericInput".equalsIgnoreCase(dataAutoId)) {
				// Sets the numeric field's value by script without key events.
				new Utils().typeJS(myEditBox, value);
				return Result.PASS().setOutput(true).make();
			}
		}
		new WebObjects().Shadow_typeTextOnElement(myEditBox, value);
		return Result.PASS().setOutput(true).make();
	}

	/**
	 * Resolves a label to the element whose id equals its for attribute; null when there is no for
	 * value or the id matches zero or several elements.
	 */
	public static WebElement getElementUsingLabelForAttr(WebElement labelEle) throws ToolNotSetException {
		String forAttr = getForAttribute(labelEle);
		if (forAttr == null || forAttr.trim().isEmpty()) {
			return null;
		}
		List<WebElement> eles = Finder.findWebDriver()
				.findElements(By.xpath(new StringBuilder("//*[@id=\"").append(forAttr).append("\"]").toString()));
		return eles.size() == 1 ? eles.get(0) : null;
	}

	/**
	 * Like getElementUsingLabelForAttr but accepts only a text-like input: the first id match must
	 * have one of the listed type values and exactly one match must be visible. Any exception,
	 * including an empty match list, is logged and gives null.
	 */
	public static WebElement getEditBoxUsingLabelForAttr(WebElement labelEle) throws ToolNotSetException {
		try {
			String forAttr = getForAttribute(labelEle);
			if (forAttr == null || forAttr.trim().isEmpty()) {
				return null;
			}
			List<WebElement> eles = Finder.findWebDriver()
					.findElements(By.xpath(new StringBuilder("//*[@id=\"").append(forAttr).append("\"]").toString()));
			// A textarea element reports the type textarea, which is why that value sits beside
			// the input types.
			String[] types = new String[] { "textarea", "text", "email", "password", "number", "search", "tel", "url",
					"date", "datelocal", "datetime-local", "month", "time", "week" };
			// The type is read from the first match only; with no matches eles.get(0) throws and
			// the catch returns null.
			boolean isTypeMatch = Arrays.stream(types)
					.anyMatch(p -> p.equalsIgnoreCase(eles.get(0).getAttribute("type")));
			List<WebElement> visEles = visible(eles);
			return visEles.size() == 1 && isTypeMatch ? visEles.get(0) : null;
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			OpkeyLogger.printLog(_class,
					new StringBuilder("@Exception while comparing 'for' attribute+ ").append(e.getMessage()).toString());
			return null;
		}
	}

	/**
	 * Never returns null: a null element or a missing or empty for attribute gives empty text.
	 */
	public static String getForAttribute(WebElement ele) {
		if (ele == null) {
			return "";
		}
		String forAttr = ele.getAttribute("for");
		if (forAttr != null && !forAttr.isEmpty()) {
			return forAttr;
		}
		return "";
	}

	/**
	 * Arguments come in pairs (header index, value index) checked with
	 * Validations.checkDataForBlank. A blank header skips its pair silently; a filled header with
	 * a blank value throws ArgumentDataMissingException. For (1, 2, 3, 4), a blank argument 1 is
	 * ignored, but argument 3 filled with argument 4 blank throws.
	 */
	public void ValidateHeaderAndValues(int... index) throws ArgumentDataMissingException {

		// Steps by two; an odd count with a filled last header reads past the array and throws
		// ArrayIndexOutOfBoundsException, which neither handler catches.
		for (int i = 0; i < index.length; i += 2) {
			boolean flag = false;
			try {
				Validations.checkDataForBlank(index[i]);
				try {
					Validations.checkDataForBlank(index[i + 1]);
				} catch (ArgumentDataMissingException e) {

					new ExceptionManager().pushException(e);
					flag = true;// lets the outer handler rethrow this exception instead of swallowing it
					OpkeyLogger.printLog(_class, new StringBuilder("Inside Handling 1 = ").append(i + 1).toString());
					throw e;
				}
			} catch (ArgumentDataMissingException ex) {
				new ExceptionManager().pushException(ex);
				OpkeyLogger.printLog(_class, new StringBuilder("Inside Handling 2 = ").append(i).toString());
				// A header-only failure arrives here with flag false and is logged, so the loop
				// goes on with the next pair.
				if (flag) {
					throw ex;
				}
			}
		}
	}

	/**
	 * Returns CLASSIC or LIGHTNING for the page in the current driver. internet explorer names
	 * give CLASSIC at once; otherwise either a "Switch to Lightning Experience" text or an element
	 * with id tsidLabel gives CLASSIC, and neither gives LIGHTNING.
	 */
	public static String Method_checkMode() throws ToolNotSetException {

		OpkeyLogger.printLog(_class, new StringBuilder("current browser is:--").append(getBrowserName()).toString());
		if (getBrowserName().contains("internet explorer") || getBrowserName().contains("ie")
				|| getBrowserName().contains("Internet Explorer")) {
			return "CLASSIC";
		}

		WebElement MODE_CHECK = null;
		WebElement classicApp = null;
		try {
			MODE_CHECK = Finder.findWebDriver()
					.findElement(By.xpath("//*[contains(text(),'Switch to Lightning Experience')]"));

		} catch (NoSuchElementException e) {
			new ExceptionManager().pushException(e);
		}
		try {
			classicApp = Finder.findWebDriver().findElement(By.xpath("//*[@id='tsidLabel']"));

		} catch (NoSuchElementException e) {
			new ExceptionManager().pushException(e);
		}
		// Both lookups ending in NoSuchElementException is the LIGHTNING signal; each miss can
		// take as long as the driver's implicit wait.
		if (MODE_CHECK == null && classicApp == null) {

			OpkeyLogger.printLog(_class, "....LANDED IN LIGHTNING MODE.....");
			return "LIGHTNING";

		}

		OpkeyLogger.printLog(_class, "....LANDED IN CLASSIC MODE.....");
		return "CLASSIC";

	}

	/**
	 * Switches the current driver into the frame found by xpath and records SWITCH_BY_FINDER in
	 * Frame, so later frame handling sees the finder made the switch; any failure is logged and
	 * gives false.
	 */
	public static boolean switchFrame(String xpath) throws ToolNotSetException {
		try {
			WebElement frameEle = Finder.findWebDriver().findElement(By.xpath(xpath));
			Finder.findWebDriver().switchTo().frame(frameEle);
			Frame.setFrameSwitchState(Frame.SwitchState.SWITCH_BY_FINDER);
			OpkeyLogger.printLog(_class, "Frame Switch sucessfull");
			return true;
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			OpkeyLogger.printLog(_class, "Frame Switch NOT sucessfull");
			return false;
		}

	}

	/**
	 * Keeps the displayed elements, scrolling each hidden one into view and checking it once more;
	 * null gives an empty list.
	 */
	public static List<WebElement> getVisibleEles(List<WebElement> eles) {
		OpkeyLogger.printLog(_class, ">>Invoked getVisibleEles");
		List<WebElement> visibleEles = new ArrayList<>();
		if (eles == null) {
			return visibleEles;
		}
		for (WebElement ele : eles) {
			boolean isDisplayed = ele.isDisplayed();
			if (!isDisplayed) {
				OpkeyLogger.printLog(_class,
						">>getVisibleEles Check Element is not in view area bringing to visible area");
				new Utils().scrollIntoView_Extended(ele);
				isDisplayed = ele.isDisplayed();
			}
			if (isDisplayed) {
				visibleEles.add(ele);
			}
		}
		return visibleEles;
	}

	/**
	 * Returns the first value that is non-null and not blank, untrimmed: (null, " ", "x") gives
	 * "x"; no such value, or a null array, gives empty text.
	 */
	public static String firstNonEmpty(String... values) {
		if (values != null) {
			for (String val : values) {
				if (val != null && !val.trim().isEmpty()) {
					return val;
				}
			}
			return "";
		}
		return "";
	}

	/**
	 * jsoup's StringUtil.isNumeric accepts only a non-empty run of digits, so "-5" and "1.0" give
	 * false.
	 */
	public static boolean isInteger(String value) {
		return StringUtil.isNumeric(value);
	}

	/**
	 * Builds an XPath from a jsoup node up to but excluding body, each step /name[index] with
	 * index from elementIndex; a p that is the second p inside the first div gives "/div[1]/p[2]".
	 * A node with no body ancestor reaches a null parent and throws.
	 */
	public static String createXpath(Node n) {
		int index = 1;
		String xpath = "";
		while (!(n.nodeName().equals("body"))) {
			OpkeyLogger.printLog(_class, new StringBuilder(n.parentNode().nodeName()).append(" ").toString());
			index = elementIndex(n);
			xpath = new StringBuilder("/").append(n.nodeName()).append("[").append(index).append("]")
					.append(xpath).toString();
			n = n.parentNode();
		}
		return xpath;
	}

	/**
	 * Counts the node itself and each earlier sibling with the same node name, a 1-based position;
	 * text siblings are named #text and so are not counted for elements.
	 */
	public static int elementIndex(Node n) {
		int i = 0;
		String s = n.nodeName();
		while (n != null) {
			if (n.nodeName().equals(s)) {
				i++;
			}
			n = n.previousSibling();
		}
		return i;
	}

	/**
	 * WebElement version: walks parents with parentEle until body and returns "//body" followed by
	 * the steps, such as "//body/div[1]/p[2]"; null, or a walk that never meets body, gives empty
	 * text.
	 */
	public static String createXpath(WebElement ele) {
		int index = 1;
		String xpath = "";
		if (ele == null) {
			return "";
		}
		do {
			if (ele.getTagName().equals("body")) {
				return new StringBuilder("//body").append(xpath).toString();
			}
			index = elementIndex(ele);
			xpath = new StringBuilder("/").append(ele.getTagName()).append("[").append(index).append("]")
					.append(xpath).toString();
			// parentEle returns null when the parent lookup fails, which ends the loop.
			ele = parentEle(ele);
		} while (ele != null);
		return "";
	}

	/**
	 * Counts this element and earlier siblings with the same tag through repeated previousSibling
	 * lookups, one browser call per sibling, so long sibling lists cost many calls.
	 */
	public static int elementIndex(WebElement ele) {
		int i = 0;
		String s = ele.getTagName();
		while (ele != null) {
			if (ele.getTagName().equals(s)) {
				i++;
			}
			ele = previousSibling(ele);
		}
		return i;
	}

	/**
	 * Cuts the first step from an absolute path: "/html[1]/body[1]/div[2]" becomes
	 * "/body[1]/div[2]". A value without a second '/' gets -1 from indexOf and substring throws.
	 */
	public static String removeTopParentXPath(String value) {
		String xPath = value.substring(value.indexOf('/', 1), value.length());
		return xPath;
	}

	/**
	 * Parent through the XPath ./..; a failure is logged and gives null.
	 */
	public static WebElement parentEle(WebElement ele) {
		WebElement parentEle = null;
		try {
			parentEle = ele.findElement(By.xpath("./.."));
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
		return parentEle;
	}

	/**
	 * Nearest earlier element sibling through preceding-sibling::*[1]; null when there is none,
	 * after logging the lookup failure.
	 */
	public static WebElement previousSibling(WebElement ele) {
		WebElement previousSiblingEle = null;
		try {
			previousSiblingEle = ele.findElement(By.xpath("./preceding-sibling::*[1]"));
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
		return previousSiblingEle;
	}

	/**
	 * Parses the element's outer HTML with jsoup and returns the parsed element of the same tag.
	 * td is wrapped in a table row and tr in a table first, because the HTML parser discards those
	 * tags outside a table.
	 */
	public static Element getJsoupElement(WebElement ele) {
		String source = ele.getAttribute("outerHTML");
		if (ele.getTagName().equalsIgnoreCase("td")) {
			source = new StringBuilder("<table> <tr> ").append(source).append(" </tr> </table>").toString();
		} else if (ele.getTagName().equalsIgnoreCase("tr")) {
			source = new StringBuilder("<table> ").append(source).append(" </table>").toString();
		}
		Document doc = Jsoup.parse(source, "UTF-8");
		Element jEle = doc.select(ele.getTagName()).get(0);
		return jEle;
	}

	/**
	 * Scrolls the window to the full body height; false only when the script call fails.
	 */
	public static boolean scrollToBottom() {
		OpkeyLogger.printLog(_class, "scrollIntoView");
		String script = "window.scrollTo(0,document.body.scrollHeight);";
		try {
			((JavascriptExecutor) Finder.findWebDriver()).executeScript(script);
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			return false;

		}
		return true;
	}

	/**
	 * Scrolls to the bottom, waits 500 ms and for Angular, then asks by script whether the
	 * viewport reaches the body's bottom edge, recursing until it does. The recursion has no depth
	 * limit, so a page that keeps growing keeps it going; if the bottom check fails, atBottom
	 * stays true and the recursion stops.
	 */
	public static boolean scrollToBottomUntilPageReloads() throws ToolNotSetException {
		OpkeyLogger.printLog(_class, "scrollToBottomUntilPageReloads");
		scrollToBottom();
		waitUntil(500);
		new Utils().waitForAjaxAndJqueryToLoad();
		boolean atBottom = true;
		String script = "return ( (window.innerHeight + window.scrollY) >= document.body.offsetHeight )";
		try {
			atBottom = (boolean) ((JavascriptExecutor) Finder.findWebDriver()).executeScript(script);
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
		OpkeyLogger.printLog(_class, new StringBuilder("atBottom : ").append(atBottom).toString());
		if (!atBottom) {
			scrollToBottomUntilPageReloads();
		}
		return true;
	}

	/**
	 * Binding to port 0 lets the system pick a free port, which is read and the socket closed; the
	 * port is free only at that moment, and -1 means binding failed.
	 */
	public static int getFreePort() {
		ServerSocket server = null;
		try {
			server = new ServerSocket(0);
			return server.getLocalPort();
		} catch (IOException e) {
			new ExceptionManager().pushException(e);
			return -1;
		} finally {
			try {
				if (server != null)
					server.close();
			} catch (IOException e) {
				new ExceptionManager().pushException(e);
			}
		}
	}

	/**
	 * Runs the setting-driven wait sequence: XHR counter injection, page load, injection again,
	 * then Angular, jQuery and the XHR wait, each only when its setting is on. It returns at once
	 * if an alert is present or the alert probe could not answer in time.
	 */
	public void waitForPageLoadAndOtherAjaxIfTrue() throws ToolNotSetException {
		OpkeyLogger.printLog(_class, ">>Executing waitForPageLoadAndOtherAjaxIfTrue");
		if (isAlertPresent()) {
			OpkeyLogger.printLog(_class, "Alert Present. Stopping XHR");
			return;
		}
		long start = System.currentTimeMillis();
		if (Utils.useWaitForXMLHttpRequestLoad()) {
			injectXhrScript();
		}
		if (Utils.useWaitForPageLoad()) {
			new Waits().Method_useWaitForPageLoad();
		}
		if (Utils.useWaitForXMLHttpRequestLoad()) {
			injectXhrScript();
		}

		if (Utils.useWaitForAngularLoad()) {
			new Waits().Method_useWaitForAngularLoad();
		}

		if (Utils.useWaitForJQueryLoad()) {
			new Waits().Method_useWaitForJQueryLoad();
		}

		// Each use check reads the session settings again, so a setting changed during the run is
		// picked up between steps.
		if (Utils.useWaitForXMLHttpRequestLoad()) {
			new Waits().Method_useWaitForXMLHttpRequestLoad();
		}
		OpkeyLogger.printLog(_class, new StringBuilder("waitForPageLoadAndOtherAjaxCompleted in ")
				.append(System.currentTimeMillis() - start).append(" ms").toString());

	}

	/**
	 * Caller-controlled variant where each flag turns on one wait. injectXhrBeforeLoading governs
	 * both injections, but injectXhrScript also requires the UseWaitForXMLHttpRequestLoad setting,
	 * so with that setting off nothing is injected even when the flag is true.
	 */
	public void waitForPageLoadAndOtherAjax(boolean useWaitForPageLoad, boolean useWaitForAngularLoad,
			boolean useWaitForJQueryLoad, boolean useWaitForXMLHttpRequestLoad, boolean injectXhrBeforeLoading)
			throws ToolNotSetException {
		OpkeyLogger.printLog(_class, ">>Executing waitForPageLoadAndOtherAjax 2");
		if (isAlertPresent()) {
			OpkeyLogger.printLog(_class, "Alert Present. Stopping XHR");
			return;
		}
		long start = System.currentTimeMillis();

		OpkeyLogger.printLog(_class, new StringBuilder("useWaitForPageLoad ").append(useWaitForPageLoad).toString());
		OpkeyLogger.printLog(_class,
				new StringBuilder("useWaitForAngularLoad ").append(useWaitForAngularLoad).toString());
		OpkeyLogger.printLog(_class, new StringBuilder("useWaitForJQueryLoad ").append(useWaitForJQueryLoad).toString());
		OpkeyLogger.printLog(_class,
				new StringBuilder("useWaitForXMLHttpRequestLoad ").append(useWaitForXMLHttpRequestLoad).toString());

		if (injectXhrBeforeLoading) {
			injectXhrScript();
		}

		if (useWaitForPageLoad) {
			new Waits().Method_useWaitForPageLoad();
		}

		if (injectXhrBeforeLoading) {
			injectXhrScript();
		}
		if (useWaitForAngularLoad) {
			new Waits().Method_useWaitForAngularLoad();
		}
		if (useWaitForJQueryLoad) {
			new Waits().Method_useWaitForJQueryLoad();
		}
		if (useWaitForXMLHttpRequestLoad) {
			new Waits().Method_useWaitForXMLHttpRequestLoad();
		}
		OpkeyLogger.printLog(_class, new StringBuilder("waitForPageLoadAndOtherAjaxCompleted in ")
				.append(System.currentTimeMillis() - start).append(" ms").toString());

	}

	/**
	 * Variant that waits for page load and jQuery unconditionally and consults the settings only
	 * for XHR injection, Angular and the XHR wait.
	 */
	public void waitForPageLoadAndOtherAjax() throws ToolNotSetException {
		OpkeyLogger.printLog(_class, ">>Executing waitForPageLoadAndOtherAjax");
		if (isAlertPresent()) {
			OpkeyLogger.printLog(_class, "Alert Present. Stopping XHR");
			return;
		}
		long start = System.currentTimeMillis();

		if (Utils.useWaitForXMLHttpRequestLoad()) {
			injectXhrScript();
		}
		new Waits().Method_useWaitForPageLoad();
		if (Utils.useWaitForXMLHttpRequestLoad()) {
			injectXhrScript();
		}
		if (Utils.useWaitForAngularLoad()) {
			new Waits().Method_useWaitForAngularLoad();
		}
		new Waits().Method_useWaitForJQueryLoad();
		if (Utils.useWaitForXMLHttpRequestLoad()) {
			new Waits().Method_useWaitForXMLHttpRequestLoad();
		}

		OpkeyLogger.printLog(_class, new StringBuilder("waitForPageLoadAndOtherAjaxCompleted in ")
				.append(System.currentTimeMillis() - start).append(" ms").toString());
	}

	/**
	 * Injects the open XMLHttpRequest counter only when the setting is on, checking it again
	 * itself; every failure is logged and swallowed.
	 */
	private void injectXhrScript() {
		try {
			if (Utils.useWaitForXMLHttpRequestLoad()) {
				ClientSideScripts.injectOpenXhrRequestsCounter();
			}
		} catch (ToolNotSetException e) {
			new ExceptionManager().pushException(e);
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
	}

	/**
	 * True only when the _HighlightObject setting is true in any letter case; a missing setting is
	 * false.
	 */
	public static boolean shouldHighlightAllObjects() {
		return Boolean.parseBoolean(Context.session().getSettings().get("_HighlightObject"));
	}

	/**
	 * Reads the _ObjectVisibilityCheck setting the same way and logs the result.
	 */
	public static boolean shouldCheckObjectVisibility() {
		boolean checkForObjectVisibility = Boolean
				.parseBoolean(Context.session().getSettings().get("_ObjectVisibilityCheck"));
		OpkeyLogger.printLog(_class,
				new StringBuilder("Check For Visibility of Element ").append(checkForObjectVisibility).toString());
		return checkForObjectVisibility;
	}

	/**
	 * Windows only: returns the PIDs of driver executables (chrome, gecko and IE driver names)
	 * that are direct children of this JVM, found through the same wmic listing as getFirefoxPid.
	 * Browser PIDs are not added; Taskkill /T in the caller reaches them through each driver's
	 * tree.
	 */
	public static List<String> getPIDOfCurrentDriverProcess() {

		List<String> pidList = new ArrayList<>();
		String jvmName = ManagementFactory.getRuntimeMXBean().getName();
		int index = jvmName.indexOf('@');
		if (index > 1) {
			try {
				String processId = Long.toString(Long.parseLong(jvmName.substring(0, index)));
				Process process1 = Runtime.getRuntime()
						.exec("wmic process where (ParentProcessId=" + processId
								+ ") get Caption,ProcessId");
				Scanner scan = new Scanner(process1.getInputStream());
				scan.useDelimiter("\\A");
				String childProcessIds = scan.hasNext() ? scan.next() : "";
				String[] splited = childProcessIds.split("\\s+");
				for (int i = 0; i < splited.length; i++) {
					if (("chromedriver.exe").equalsIgnoreCase(splited[i])
							|| ("geckodriver.exe").equalsIgnoreCase(splited[i]) ||
							("geckodriver_32.exe").equalsIgnoreCase(splited[i]) ||
							("geckodriver_64.exe").equalsIgnoreCase(splited[i]) ||
							("IEDriverServer.exe").equalsIgnoreCase(splited[i]) ||
							("IEDriverServer_32.exe").equalsIgnoreCase(splited[i])
							|| ("IEDriverServer_64.exe").equalsIgnoreCase(splited[i])) {
						pidList.add(splited[i + 1]);
						Process process2 = Runtime.getRuntime()
								.exec("wmic process where (ParentProcessId=" + splited[i + 1]
										+ ") get Caption,ProcessId");
						scan = new Scanner(process2.getInputStream());
						scan.useDelimiter("\\A");
						childProcessIds = scan.hasNext() ? scan.next() : "";
					}
				}
				scan.close();
				return pidList;
			} catch (Exception e) {
				new ExceptionManager().pushException(e);
			}
		}
		return pidList;
	}

	/**
	 * On Windows, when the call is Method_CloseAllBrowsers in any letter case, force-kills the
	 * process tree of every driver this JVM started; other calls and other systems do nothing, and
	 * a failure to start Taskkill is logged.
	 */
	public static void checkForCloseAllBrowserAndKillAllOpenBrowser(FunctionCall fc) {

		if (fc.getFunction().getMethodName().equalsIgnoreCase("Method_CloseAllBrowsers")) {
			if (OsCheck.getOperatingSystemType().equals(OsCheck.OSType.Windows)) {
				OpkeyLogger.printLog(_class, "CloseAllBrowserCalled And Killing All Browser Using PID.........");
				List<String> list = getPIDOfCurrentDriverProcess();
				String processID = "";
				for (String pid : list) {
					processID = new StringBuilder(processID).append(" /PID ").append(pid).toString();
				}
				OpkeyLogger.printLog(_class, new StringBuilder("KILLING :: ").append(processID).toString());
				try {
					Runtime.getRuntime().exec("Taskkill " + processID + " /T /F");
				} catch (Exception ex) {
					new ExceptionManager().pushException(ex);
				}
			}
		}
	}

	/**
	 * Seconds left after reserving timeOut, clamped at 0: 60 remaining with timeOut 20 gives 40,
	 * and timeOut 90 gives 0.
	 */
	public static int getRemainingTimeForKeyword(int timeOut) {
		int remainingTime = Context.current().getKeywordRemaningSeconds() - timeOut;
		if (remainingTime < 0) {
			remainingTime = 0;
		}
		OpkeyLogger.printLog(_class, new StringBuilder("Remaining TimeOut For Keyword ")
				.append(Context.current().getKeywordRemaningSeconds() - remainingTime).toString());// logs the time used rather than the time remaining
		return remainingTime;
	}

	/**
	 * The smaller of the keyword's remaining seconds and getXMLHttpRequestWaitTime: 12 remaining
	 * with the default 30 gives 12.
	 */
	public static int getRemainingTimeForLoading() {

		int remainingTime = Context.current().getKeywordRemaningSeconds();
		remainingTime = Math.min(remainingTime, new Utils().getXMLHttpRequestWaitTime());
		return remainingTime;
	}

	/**
	 * The NotificationKeyword whose method name equals the call's method name exactly and
	 * case-sensitively, or null when none does.
	 */
	public static NotificationKeyword getNotificationKeyword(FunctionCall fc) {
		return Arrays.asList(NotificationKeyword.values()).stream().filter(
				i -> i.getKeywordMethodName().equals(fc.getFunction().getMethodName()))
				.findFirst().orElse(null);
	}

	/**
	 * Shows a growl message such as "<name><br>StepNumber: 7 Pass" in the page: error style for
	 * status Fail, notice for Pass, nothing for any other status. Display failures are logged, not
	 * thrown.
	 */
	public static void makeNotification(FunctionResult fr, FunctionCall fc, NotificationKeyword keyword) throws ToolNotSetException {
		String message = new StringBuilder(String.valueOf(keyword.getKeywordName())).append("<br>")
				.append("StepNumber: ").append(fc.getStepNumber()).append(" ").append(fr.getStatus().toString())
				.toString();
		try {
			if (fr.getStatus().equals("Pass")) {
				OpkeyLogger.printLog(_class, "going to inject notice");
				GrowlNotification.showGrowlNotification(ResultType.NOTICE, message);
			} else if (fr.getStatus().equals("Fail")) {
				OpkeyLogger.printLog(_class, "going to inject fail");
				GrowlNotification.showGrowlNotification(ResultType.ERROR, message);
			}
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			OpkeyLogger.printLog(
					_class, new StringBuilder("@Exception While Showing Growl Notification: ").append(e.getMessage())
							.toString());
		}
	}

	/**
	 * True only when the growlNotifications plugin property is on, in any letter case.
	 */
	public static boolean getGrowlNotificationStatus() {
		String status = KeywordContext.get().getPluginProperty("growlNotifications");

		if (status.equalsIgnoreCase("on")) {
			return true;
		}

		return false;

	}

	/**
	 * Reads one property from <plugin location>/<pluginPropertyFileName>.properties, loading the
	 * file on every call; a missing file or read error is logged and gives null, as does a missing
	 * key.
	 */
	public String getPluginPropetiesValue(String propertyName) {
		String cDir = new StringBuilder(String.valueOf(Context.session().getDefaultPluginLocation())).append(File.separator)
				.append(KeywordContext.get().pluginPropertyFileName).append(".properties").toString();
		System.out.println(new StringBuilder("Looking for ").append(KeywordContext.get().pluginPropertyFileName)
				.append(".properties at dir: ").append(cDir).toString());
		try (FileReader reader = new FileReader(cDir);) {
			Properties p = new Properties();
			p.load(reader);
			return p.getProperty(propertyName);
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
		return null;
	}

	/**
	 * Returns a new list without elements of the given tag, matched exactly and case-sensitively.
	 * Stale elements cannot report a tag and are kept; elements throwing anything else are
	 * dropped.
	 */
	public static List<WebElement> removeElementFromList(List<WebElement> eles, String tagName) {
		List<WebElement> list = new ArrayList<>();
		for (WebElement webElement : eles) {
			try {
				if (!webElement.getTagName().equals(tagName)) {
					list.add(webElement);
				}
			} catch (StaleElementReferenceException e) {
				new ExceptionManager().pushException(e);
				list.add(webElement);
			} catch (Exception ex) {
				new ExceptionManager().pushException(ex);
			}
		}
		return list;
	}

	/**
	 * Trims each entry into a new array; a null entry throws NullPointerException.
	 */
	public static String[] trimSringArrayElements(String[] arr) {
		Object[] objectArray = Arrays.asList(arr).stream().map(i -> i.trim()).toArray();
		return Arrays.copyOf(objectArray, objectArray.length, String[].class);
	}

	/**
	 * Upper-cases the first character after each space and leaves all others as they are: "hello
	 * wORLD" becomes "Hello WORLD", unlike toCamelCase, which lower-cases the rest.
	 */
	public static String firstCharCapitalization(String text) {
		boolean firstChar = true;

		char[] chars = text.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == ' ') {
				firstChar = true;
			} else if (firstChar && (chars[i] != ' ')) {
				chars[i] = Character.toUpperCase(chars[i]);
				firstChar = false;
			}

		}

		String capitalizeWholeString = new String(chars);
		return capitalizeWholeString;
	}

	/**
	 * A plain edit box gets the whole text in one sendKeys. A typeahead box, with both typeahead
	 * attributes present, gets one character at a time, waiting 800 ms after each until a
	 * typeahead popup shows and 200 ms between the remaining characters.
	 */
	public FunctionResult Method_SF_typeTextOnEditBox(WebElement editBox, String text) throws Exception {

		boolean checkForautopopulationField = checkForautopopulationField(editBox);

		if (!checkForautopopulationField) {
			editBox.sendKeys(text);
			return Result.PASS().setOutput(true).setMessage(ReturnMessages.TYPE_TEXT.toString())
					.make();
		}

		int waitTimeInMilisecond = 0;

		if (checkForautopopulationField) {
			waitTimeInMilisecond = 800;
		} else {
			waitTimeInMilisecond = 200;
		}

		// type one character at a time so the typeahead list can appear
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String s = new StringBuilder().append(c).toString();
			editBox.sendKeys(s);

			// For "abc": a, wait 800 ms, popup visible; b and c then wait 200 ms each and no
			// further popup checks are made.
			Thread.sleep(waitTimeInMilisecond);

			if (checkForautopopulationField) {
				if (checkForAutoPopulatedList()) {
					waitTimeInMilisecond = 200;
					checkForautopopulationField = false;
				}

			}

		}

		return Result.PASS().setOutput(true).setMessage(ReturnMessages.TYPEKEYS.toString())
				.make();
	}

	/**
	 * Looks for any element with a typeahead-popup attribute whose inline style contains display:
	 * block, with the space.
	 */
	private boolean checkForAutoPopulatedList() throws ToolNotSetException {
		List<WebElement> populationList = Finder.findWebDriver()
				.findElements(By.xpath("//*[@typeahead-popup and contains(@style,\"display: block\")]"));
		if (populationList.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A field counts as typeahead only when both the typeahead and typeahead-on-select attributes
	 * are present; a failed read is logged and gives false.
	 */
	private boolean checkForautopopulationField(WebElement editBox) {
		try {
			String typeahead_on_select = editBox.getAttribute("typeahead-on-select");
			String typeahead = editBox.getAttribute("typeahead");
			if (typeahead == null || typeahead_on_select == null) {
				return false;
			}
			return true;
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
		return false;

	}

	/**
	 * Returns the driver to the top document unless Frame records that a keyword made the current
	 * switch, so a frame chosen explicitly by a keyword is kept. A missing Frames entry for the
	 * driver is created first.
	 */
	public static void switchToDefaultContent() throws ToolNotSetException {

		Frame.Frames frames = new Frame.Frames();

		try {
			// A null entry is turned into a NullPointerException so a null map value and a failing
			// lookup share the catch that creates the entry.
			frames = Frame.getWhereAmI().get(Finder.findWebDriver());
			if (frames == null) {
				throw new NullPointerException();
			}

		} catch (NullPointerException e) {

			OpkeyLogger.printLog(_class, "Not found current driver. Setting it now.");
			Frame.getWhereAmI().put(Finder.findWebDriver(), new Frame.Frames());
			frames = Frame.getWhereAmI().get(Finder.findWebDriver());
		}
		try {
			// Any state other than SWITCHED_BY_KEYWORD, a fresh entry included, leads to
			// defaultContent; switch failures are logged.
			if (frames.switchState != Frame.SwitchState.SWITCHED_BY_KEYWORD) {
				OpkeyLogger.printLog(_class, "Switching to Default Content");

				Finder.findWebDriver().switchTo().defaultContent();
			}

		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}

	}

	/**
	 * Each branch returns a passing result whose output is the visibility: on non-Windows safari
	 * the script check alone decides, elsewhere isDisplayed and the script check must both agree.
	 * A null element gives false.
	 */
	public FunctionResult checkObjectVisibility(WebElement element) throws Exception {
		if (OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows
				&& Utils.getBrowserName().toLowerCase().contains("safari")) {
			if (element != null && isVisibleJS(element)) {
				return Result.PASS().setOutput(true).setMessage(ReturnMessages.VISIBLE.toString())
						.make();
			}
			return Result.PASS().setOutput(false).setMessage(ReturnMessages.INVISIBLE.toString())
					.make();
		} else {
			if (element != null && element.isDisplayed() && isVisibleJS(element)) {
				return Result.PASS().setOutput(true).setMessage(ReturnMessages.VISIBLE.toString())
						.make();
			}
			return Result.PASS().setOutput(false).setMessage(ReturnMessages.INVISIBLE.toString())
					.make();
		}

	}

	/**
	 * Reads the frame element's HTML as a probe: success gives false, and any exception, stale
	 * reference or otherwise, gives true.
	 */
	public static boolean isFrameSwitched(WebElement frameEle) {
		try {
			frameEle.getAttribute("outerHTML");
			return false;
		} catch (StaleElementReferenceException e) {
			new ExceptionManager().pushException(e);
			return true;
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			return true;
		}
	}

	/**
	 * For the SALESFORCE plugin only: true, after a one-second pause, when an element with id
	 * wfdetails is visible; otherwise, or on any error, false. The text argument does not affect
	 * the result.
	 */
	public static boolean waitForWorkflowText(String text) {

		if (KeywordContext.get().getCurrentPluginName().equals(PluginName.SALESFORCE)) {
			try {
				List<WebElement> eles = Finder.findWebDriver().findElements(By.xpath("//*[@id='wfdetails']"));
				eles = getVisibleEles(eles);
				if (eles.isEmpty()) {
					return false;
				} else {
					Utils.waitUntil(1000);
					return true;
				}
			} catch (Exception e) {
				new ExceptionManager().pushException(e);
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Reads the element's text through shadow_getObjectText and compares it, trimmed, with
	 * expectedText; a mismatch is logged and thrown as ObjectNotFoundException.
	 */
	public static void validateTextTyped(WebElement element, String expectedText)throws ToolNotSetException,ObjectNotFoundException, InterruptedException{
		String originalText = Utils.shadow_getObjectText(element).getOutput();
		if (!originalText.trim().equals(expectedText.trim())) {
			OpkeyLogger.printLog(_class, new StringBuilder("Type text and Original object text not matched..")
					.append(verification_failed(originalText, expectedText))
					.append(" Throwing ObjectNotFound Exception").toString());
			throw new ObjectNotFoundException("Object Not Found ... ");
		}
	}
	
	/**
	 * Inclusive at both ends: (1, 6) gives nextInt(6) + 1, a value from 1 to 6. min >= max throws
	 * IllegalArgumentException, and a span wider than Integer.MAX_VALUE overflows max - min + 1 to
	 * a non-positive bound, which nextInt rejects.
	 */
	public static int getRandomNumberInRange(int min, int max) {
		
		if (min >= max) {
			throw new IllegalArgumentException("max must be greater than min");
		}

		Random r = new Random();
		return r.nextInt((max - min) + 1) + min;
	}
	
	
	/**
	 * Windows only: true when any driver process started by this JVM has a direct child named
	 * firefox.exe, chrome.exe or iexplore.exe, whichever driver it is; any error, or an unusable
	 * JVM name, gives false.
	 */
	public static boolean checkForBrowserAlive() {
		boolean isAlive = false;
		String jvmName = ManagementFactory.getRuntimeMXBean().getName();
		int index = jvmName.indexOf('@');
		if (index > 1) {
			try {
				String processId = Long.toString(Long.parseLong(jvmName.substring(0, index)));
				Process process1 = Runtime.getRuntime()
						.exec("wmic process where (ParentProcessId=" + processId + ") get Caption,ProcessId");
				Scanner scan = new Scanner(process1.getInputStream());
				scan.useDelimiter("\\A");
				String childProcessIds = scan.hasNext() ? scan.next() : "";
				String[] splited = childProcessIds.split("\\s+");
				for (int i = 0; i < splited.length; i++) {
					// Caption tokens are tested against the chrome, firefox and ie driver names,
					// and the token after a match is taken as that driver's PID.
					if (checkForDriverExists("chrome",splited[i]) || checkForDriverExists("firefox",splited[i]) || checkForDriverExists("ie",splited[i])) {
						Process process2 = Runtime.getRuntime()
								.exec("wmic process where (ParentProcessId=" + splited[i + 1] + ") get Caption,ProcessId");
						scan = new Scanner(process2.getInputStream());
						scan.useDelimiter("\\A");
						childProcessIds = scan.hasNext() ? scan.next() : "";
						String[] splited1 = childProcessIds.split("\\s+");
						for (int j = 0; j < splited1.length; j++) {
							OpkeyLogger.printLog(_class, new StringBuilder("-------------------------------------->>>>>>>>>>>>>>>>>>>>>>>>>>>>> ").append(splited1[j]).toString());
							if (("firefox.exe").equalsIgnoreCase(splited1[j]) || ("chrome.exe").equalsIgnoreCase(splited1[j]) || ("iexplore.exe").equalsIgnoreCase(splited1[j])) {
								isAlive = true;
								scan.close();
								return isAlive;
							}
						}
					}
				}
				scan.close();
			} catch (Exception e) {
				new ExceptionManager().pushException(e);
			}
		}
		return isAlive;
	}
	
	/**
	 * Matches value against the executable names of one driver family, ignoring case; an unknown
	 * driverType gives true for any value.
	 */
	private static boolean checkForDriverExists(String driverType, String value) {
		boolean driverExists = false;
		if(driverType.equalsIgnoreCase("chrome")) {
			driverExists = ("chromedriver.exe").equalsIgnoreCase(value);
		}else if(driverType.equalsIgnoreCase("firefox")) {
			driverExists = ("geckodriver_64.exe").equalsIgnoreCase(value) || ("geckodriver_32.exe").equalsIgnoreCase(value)|| ("geckodriver.exe").equalsIgnoreCase(value);
		}else if(driverType.equalsIgnoreCase("ie")) {
			driverExists = ("IEDriverServer_64.exe").equalsIgnoreCase(value) || ("IEDriverServer_32.exe").equalsIgnoreCase(value)|| ("IEDriverServer.exe").equalsIgnoreCase(value);
		}else {
			driverExists = true;
		}
		return driverExists;
	}

	/**
	 * Loads a resource relative to the given class as UTF-8 text; an IOException is logged and
	 * rethrown unchecked.
	 */
	public static String getJavaScriptScriptContent(Class<?> _class, String fileName) {
		try {
			InputStream is = _class.getResourceAsStream(fileName);
			return IOUtils.toString(is, "UTF-8");
		} catch (IOException e) {
			new ExceptionManager().pushException(e);
			throw new RuntimeException(e);
		}
	}
	/**
	 * When EnableImpactAnalysis is on and NewControlLocator reports a new control, captures the
	 * current page, through the driver for RunningMode.Driver or through jsoup for any other mode,
	 * and sends title, header, URL, object name, module, submodule and the serialised page to the
	 * agent over the session's acceptor call channel. Exceptions inside the capture are printed
	 * and logged, not thrown.
	 */
	public static void captureFusionSnapshot(RunningMode mode) {
		OpkeyLogger.printLog(_class, "going to capture page snapshot");
		String enableImpactAnalysis = Context.session().getSettings().get("EnableImpactAnalysis") == null ? "false"
				: Context.session().getSettings().get("EnableImpactAnalysis");
		if (Boolean.parseBoolean(enableImpactAnalysis)) {
			try {
				NewControlLocator newControlLocator = new NewControlLocator(Finder.findWebDriver());
				NewPageLocator newPageLocator = new NewPageLocator(Finder.findWebDriver());
				boolean newCFR = newControlLocator.isNewControlFound();
				System.out.println(new StringBuilder("New Controll: ").append(newCFR).toString());
				if (newCFR) {
					OpkeyLogger.printLog(_class, "Found New Page Title");
					ExtractFieldUsingDriver extractFieldUsingDriver = null;
					FusionImpactAnalysisData fusionImpactAnalysisData = null;
					OracleFusionPage fusionImpactAnalysisDataXML = null;
					// In driver mode the snapshot is copied field by field into an
					// OracleFusionPage; the jsoup extractor returns an OracleFusionPage directly.
					if (mode.equals(RunningMode.Driver)) {
						extractFieldUsingDriver = new ExtractFieldUsingDriver(Finder.findWebDriver(), newPageLocator);
						fusionImpactAnalysisData = extractFieldUsingDriver.captureCurrentPageSnapshot();
						fusionImpactAnalysisDataXML = new OracleFusionPage(fusionImpactAnalysisData.pageTitle, fusionImpactAnalysisData.pageHeader,
								fusionImpactAnalysisData.pageURL, fusionImpactAnalysisData.objectName, fusionImpactAnalysisData.module, fusionImpactAnalysisData.subModule);
					} else {
						ExtractFieldUsingJsoup extractFieldUsingJsoup = new ExtractFieldUsingJsoup(Finder.findWebDriver(),newControlLocator);
						fusionImpactAnalysisDataXML = extractFieldUsingJsoup.captureCurrentPageSnapshotXML();
					}
					// The page object's toString() is what the agent receives as the serialised
					// data.
					String jsonObject = fusionImpactAnalysisDataXML.toString();
					OpkeyLogger.printLog(_class, new StringBuilder("Final OFIAData").append(jsonObject).toString());
					ImpactAnalysisSnapshotAcceptorCall snapshotAcceptorCall = new ImpactAnalysisSnapshotAcceptorCall();
					snapshotAcceptorCall.setPageTitle(fusionImpactAnalysisDataXML.getPageTitle());
					snapshotAcceptorCall.setPageHeader(fusionImpactAnalysisDataXML.getPageHeader());
					snapshotAcceptorCall.setPageUrl(fusionImpactAnalysisDataXML.getPageURL());
					snapshotAcceptorCall.setObjectName(fusionImpactAnalysisDataXML.getObjectName());
					snapshotAcceptorCall.setSerializedData(jsonObject);
					System.out.println(new StringBuilder("From util: fusionImpactAnalysisDataXML.getModule(): ").append(fusionImpactAnalysisDataXML.getModule()).toString());
					snapshotAcceptorCall.setModule(fusionImpactAnalysisDataXML.getModule());
					snapshotAcceptorCall.setSubmodule(fusionImpactAnalysisDataXML.getSubModule());
					OpkeyLogger.printLog(_class, "Sending data to agent via decryption call channel");
					Context.session().getsAcceptorCallChannel().SnapshotAcceptorCall(snapshotAcceptorCall);
					OpkeyLogger.printLog(_class, "Data Send from Plugin to agent via decryption call channel");

				}
			} catch (Exception e) {
				e.printStackTrace();
				new ExceptionManager().pushException(e);
			}
		}

	}
	
	public static void captureSalesforceSnapshot(RunningMode mode) {
		
	}
}
