/*
 * Opens, navigates, resizes, inspects and closes browser sessions as keyword methods, each
 * returning a FunctionResult built with Result.PASS or Result.FAIL. The static list
 * allOpenWebDrivers records every driver launched through intermediateMethod_WebBrowserOpen or
 * Method_Launch_WebApplication, and util_KillAllWebDrivers closes that list from newest to oldest
 * before clearing it. Most keywords act on whatever driver Finder.findWebDriver returns, so a
 * browser must have been opened and set as the session tool through Context.session().setTool
 * first. Static flags such as isOracleFormsRunning, LocalWebDriverProvider.isHeadless and
 * Finder.isSalesforce switch the open, close and snapshot paths, and many methods swallow
 * secondary failures by pushing them to ExceptionManager and still passing.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import com.velvivia.opkey.plugin.ExecutionStatus;
import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.contexts.SessionSnapshotFrequency;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.exceptionhandling.SkippedStepValidationException;
import com.velvivia.opkey.plugin.logging.LogLocation;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.macadapter.remote.remote.OsCheck;
import com.velvivia.opkey.plugin.macadapter.remote.remote.OsCheck.OSType;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.GalenOpKeyTestBase;
import com.velvivia.opkey.plugin.webdriver.KeywordContext;
import com.velvivia.opkey.plugin.webdriver.LocalWebDriverProvider;
import com.velvivia.opkey.plugin.webdriver.OpKey_SeleniumJSPlugin;
import com.velvivia.opkey.plugin.webdriver.RemoteWebDriverProvider;
import com.velvivia.opkey.plugin.webdriver.Validations;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.angularjs.ClientSideScripts;
import com.velvivia.opkey.plugin.webdriver.dynProxy.OpKeyChromeDriver;
import com.velvivia.opkey.plugin.webdriver.enums.DriverType;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.javascript.JSExecutor;
import com.velvivia.opkey.plugin.webdriver.util.Checkpoint;
import com.velvivia.opkey.plugin.webdriver.util.OracleEBSUtils;
import com.velvivia.opkey.plugin.webdriver.util.SystemUtil;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.SystemUtils;
import org.openqa.selenium.Capabilities;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.NoSuchSessionException;
import org.openqa.selenium.NoSuchWindowException;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.Point;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.phantomjs.PhantomJSDriver;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.remote.UnreachableBrowserException;
import org.openqa.selenium.safari.SafariDriver;

public class Browser extends GalenOpKeyTestBase implements KeywordLibrary {
	/**
	 * Passed as the logging source to every OpkeyLogger.printLog call in this class, including the
	 * static helpers.
	 */
	public static Class<Browser> _class = Browser.class;
	public static String opkey_alertMsg = "AlertText";
	/**
	 * Shared by all Browser instances. Drivers are appended in launch order, so the last element
	 * is the newest, and util_KillAllWebDrivers walks it from the end and clears it afterwards.
	 */
	private static ArrayList<WebDriver> allOpenWebDrivers = new ArrayList<WebDriver>();
	private Logger logger = Logger.getLogger(getClass().getName());

	/**
	 * Written only by Method_WebBrowserOpenOld with the raw browser argument.
	 */
	public static String browserName = "";
	/**
	 * Holds the last size given to Method_setViewPort, shared across instances because it is
	 * static.
	 */
	private static org.openqa.selenium.Dimension dimension;
	/**
	 * Set to true by Method_WebBrowserOpen before any validation, so it stays true even when that
	 * call returns a failure.
	 */
	public static boolean checkOpenBrowser = false;
	/**
	 * When true, opening is routed through Method_webBrowserOpenForOracleForms, a
	 * primitive-playback proxy override is applied, and Method_CloseAllBrowsers kills processes by
	 * image name instead of walking the driver list.
	 */
	public static boolean isOracleFormsRunning = false;


	/**
	 * Instance field, so the server start guard in StartSahiServer only holds for calls made on
	 * the same Browser object.
	 */
	boolean serverstatus = false;


	/**
	 * Both data arguments are validated before use, so a blank or negative width or height is
	 * rejected before the window is resized; for example 1024 and 768 become a Dimension(1024,
	 * 768) set on the current driver's window.
	 */
	public FunctionResult Method_setViewPort(int width, int height)
			throws ArgumentDataMissingException, ToolNotSetException, ArgumentDataInvalidException,
			SkippedStepValidationException {
		// Indexes 0 and 1 refer to the keyword's data arguments, which correspond to width and
		// height.
		Validations.checkDataForMandatoryBlankWhitespace(0, 1);
		Validations.checkDataForNegative(0, 1);

		dimension = new org.openqa.selenium.Dimension(width, height);
		Finder.findWebDriver().manage().window().setSize(dimension);

		return Result.PASS().setOutput(true).make();
	}

	/**
	 * Starts true so that only the first call of Method_WebBrowserOpenOld closes FinalDriver; that
	 * call flips it to false for the rest of the run.
	 */
	public static boolean flag = true;


	/**
	 * Opening path built on the inherited FinalDriver: it resets the driver and report, registers
	 * FinalDriver as the session tool, loads the URL, then applies platform-specific focus and
	 * maximize steps whose failures are logged but do not fail the step.
	 */
	public FunctionResult Method_WebBrowserOpen(String browser, String url) throws Exception {
			OpkeyLogger.printLog(_class,"URL IS AS :: "+url ,new Object[0]);
			OpkeyLogger.printLog(_class,"BROWSER IS AS :: "+browser ,new Object[0]);

			checkOpenBrowser = true;
			// Branching here means the Oracle path never runs the PhantomJS check or the
			// FinalDriver reset below.
			if (isOracleFormsRunning) {
				return Method_webBrowserOpenForOracleForms(browser, url);
			}
			// Both substrings must appear, case-insensitively, so "PhantomJS" or "phantom js" is
			// refused, while "phantom" alone falls through.
			if (browser.toLowerCase().contains("phantom") && browser.toLowerCase().contains("js")) {
				return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage(
						"PhantomJS browser is not implemented for current version of Selenium...For headless support "
								+ "please use either Firefox headless or chrome headless...")
						.make();
			}
			resetDriver(FinalDriver);
			resetReport(OpKey_SeleniumJSPlugin.report);

			// The tool is set before the first Finder.findWebDriver call below, which on
			// non-Windows systems runs before load.
			Context.session().setTool(FinalDriver);
			OpkeyLogger.printLog(_class, "Going to load WebSite", new Object[0]);
			// On non-Windows systems the window is placed at the screen origin so the later Robot
			// click lands inside it.
			if (OsCheck.getOperatingSystemType() != OSType.Windows) {
				Finder.findWebDriver().manage().window().setPosition(new Point(0, 0));
			}
			load(browser, url);

			try {
				if (OsCheck.getOperatingSystemType() != OSType.Windows) {
					if (!Utils.getBrowserName().toLowerCase().contains("safari")) {
						Robot robot = new Robot();
						java.awt.Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
						// Clicks horizontally centred and 30 pixels from the top of the screen; on
						// a 1920-wide screen the click is at (960, 30). Skipped when the session
						// browser name contains "safari".
						robot.mouseMove((int) screenSize.getWidth() / 2, 30);
						robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
						robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
					}

				}

				// Chrome on non-Windows systems is deliberately not maximized; every other
				// combination calls maximize with the raw browser argument.
				if (OsCheck.getOperatingSystemType() != OSType.Windows && browser.toLowerCase().contains("chrome")) {

				} else {
					maximize(browser);
				}
			} catch (Exception ex) {
				new ExceptionManager().pushException(ex);
			}
			// Headless browsers get one extra refresh after loading.
			if (browser.toLowerCase().contains("headless")) {
				Finder.findWebDriver().navigate().refresh();
			}
			return Result.PASS().setOutput(true).make();

	}

	/**
	 * Reads the value stored under the sessionStorage key "opkey_alertMsg"; when that key is
	 * absent the script yields null, so the result's output and message are null.
	 */
	public FunctionResult Method_getPopupText() throws ToolNotSetException, ClassNotFoundException {
		System.out.println("Fetching Alert Text");
		JSExecutor je = new JSExecutor();
		String alertText = (String) je.executeScript("return sessionStorage.getItem(\"opkey_alertMsg\");");
		return Result.PASS().setOutput(alertText).setMessage(alertText).make();
	}

	/**
	 * Older open keyword that clears the session tool, validates both arguments, then delegates to
	 * intermediateMethod_WebBrowserOpen and translates known launch exceptions into
	 * FunctionResults.
	 */
	public FunctionResult Method_WebBrowserOpenOld(String browser, String url) throws Exception {

		// Only the first call ever closes FinalDriver, because flag is static and is cleared here.
		if (flag) {
			if (FinalDriver != null) {
				FinalDriver.close();
			}
			flag = false;
		}
		Browser.browserName = browser;
		// Clearing the tool before opening means a failed open leaves no stale driver as the
		// session tool.
		Context.session().setTool(null);
		Validations.checkDataForBlank(0, 1);
		Validations.checkDataForWhiteSpace(0, 1);
		// Set unconditionally before every open, whatever the browser.
		Utils.isAngular = true;
		FunctionResult fr;
		// An UnreachableBrowserException gets exactly one retry; if the retry throws, that
		// exception propagates to the caller.
		try {
			fr = intermediateMethod_WebBrowserOpen(browser, url);
		} catch (UnreachableBrowserException ex) {
			new ExceptionManager().pushException(ex);
			fr = intermediateMethod_WebBrowserOpen(browser, url);
		} catch (NoSuchSessionException snfe) {
			new ExceptionManager().pushException(snfe);
			if (snfe.getMessage().contains("Protected Mode settings are not the same for all zones")) {
				String msg = "Protected Mode settings are not the same for all zones\n"
						+ "Go to : Tools> Internet Options>Security(TAB)> Enable Protected Modes for:\n" + "a. Internet\n"
						+ "b. Local intranet\n" + "c. Trusted sites\n" + "d. Restricted sites\n"
						+ "should be either OFF/ON, but same for every zone";
				fr = Result.FAIL(
						ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setOutput(false).setMessage(msg).make();
			} else if (snfe.getMessage().contains("Browser zoom level was set to")) {
				String msg = "Browser zoom level was not set to 100%, Kindly make it 100%.";
				fr = Result.FAIL(
						ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setMessage(msg).setOutput(false).make();
			} else if (snfe.getMessage().contains("Chrome version must be")) {
				fr = Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION)
						.setMessage(
								"Browser Version and Driver Version are incompatible. Please upgrade your Browser Version or degrade your Driver version."
										+ " For More information please refer opkey session logs.")
						.setOutput(false).make();
				OpkeyLogger.printLog(_class, snfe.toString(), new Object[0]);
			} else {
				fr = Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setOutput(false)
						.setMessage(snfe.toString()).make();
			}
		} catch (ArgumentDataInvalidException adie) {
			// After logging, the exception is always rethrown, so this keyword never returns a
			// result for invalid arguments.
			new ExceptionManager().pushException(adie);
			if (adie.getMessage().equals(LocalWebDriverProvider.headlessFirefoxExceptionMessage)) {
				Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false)
						.setMessage(LocalWebDriverProvider.headlessFirefoxExceptionMessage).make();
			}
			throw adie;
		} catch (NullPointerException | WebDriverException npe) {
			// Message matching here is checked in order: any failure with a browser argument
			// containing "mozilla" or "firefox" gets the installation message first, before the
			// exception text is examined.
			new ExceptionManager().pushException(npe);
			if (browser.toLowerCase().contains("mozilla") || browser.toLowerCase().contains("firefox")) {
				fr = Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setOutput(false)
						.setMessage(
								"Not able to detect any Firefox browser installed on the system. Please Install/Reinstall Firefox Once.")
						.make();
			} else if (npe.getMessage().contains("cannot find Chrome binary")) {
				fr = Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION)
						.setMessage(
								"Not able to detect any chrome browser installed on the system. Please Install/Reinstall chrome Once.")
						.setOutput(false).make();
			} else if (npe.getMessage().contains("Timed out waiting for driver server to start")
					&& (browser.toLowerCase().contains("internet") && browser.toLowerCase().contains("explorer")
							|| browser.toLowerCase().startsWith("ie"))) {
				fr = Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION)
						.setMessage("Not able start IEDriverServer in Time").setOutput(false).make();
			} else if (npe.getMessage().contains("Modal dialog present:")
					|| npe.toString().contains("UnhandledAlertException")) {
				// A modal dialog or unhandled alert is reported as a pass with a warning message
				// rather than a failure.
				fr = Result.PASS().setOutput(true).setMessage(
						"A Model Dialog is present. Please handle it before moving to further keywords.")
						.make();
			} else {
				// Unrecognized NullPointerException or WebDriverException cases are rethrown to
				// the caller.
				throw npe;
			}

		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);
			throw ex;
		}

		if (fr.getResultCode() == ResultCodes.ERROR_CONFLICTING_CONFIGURATION.Code()) {
			return fr;
		}

		return fr;

	}

	/**
	 * Builds the driver for both the old and the Oracle open paths: it reads capabilities, host,
	 * port and proxy settings from the session, picks a local or remote provider, registers the
	 * driver, navigates, and records the main window handle. A NoSuchWindowException anywhere
	 * inside is turned into a pass if the current URL can still be read.
	 */
	private FunctionResult intermediateMethod_WebBrowserOpen(String browser, String url) throws Exception {
		String basePath = Context.session().getDefaultPluginLocation();
		OpkeyLogger.printLog(_class, ">>Default Plugin Location " + basePath, new Object[0]);
		// The headless flag is static, so it is reset first to stop a previous headless launch
		// leaking into this one.
		LocalWebDriverProvider.isHeadless = false;

		if (browser.toLowerCase().contains("headless")) {
			LocalWebDriverProvider.isHeadless = true;
		}
		logger.finer("Call to OPEN Browser STARTED");
		OpkeyLogger.printLog(_class, "10", new Object[0]);

		try {
			// If validateURL yields an empty or whitespace-only string the keyword fails with
			// ERROR_ARGUMENT_DATA_INVALID before any driver is created.
			url = Utils.validateURL(url);
			if (url.trim().equalsIgnoreCase("")) {
				String message = "Please enter valid url";
				FunctionResult fr = Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false)
						.setMessage(message).make();
				return fr;
			}
			OpkeyLogger.printLog(_class, "URL is: " + url, new Object[0]);

			{
				// Adding user's capabilities to the Browser capabilities map
				for (Map.Entry<String, String> sett : Context.session().getSettings().entrySet()) {
					// The prefix "CAPABILITY_" is 11 characters, so substring(11) strips it:
					// "CAPABILITY_os" is stored as "os".
					if (sett.getKey().startsWith("CAPABILITY_")) {
						// key is added without the CAPABILITY_ prefix
						SetCapabilities.getUserDefinedBrowserCapabilities().put(sett.getKey().substring(11),
								sett.getValue());
					}
				}
			}

			// Sentinels: an empty host or a port of -1 select the local provider below, and an
			// empty proxy host with -1 port is passed through unchanged.
			String host = "";
			int port = -1;
			String proxyHost = "";
			int proxyPort = -1;

			if (Context.session().getSettings().containsKey("Host")) {
				host = Context.session().getSettings().get("Host").trim();
			}
			// A Port value that is present but not numeric makes Integer.valueOf throw
			// NumberFormatException, which is not caught in this method.
			if (Context.session().getSettings().containsKey("Port")
					&& Context.session().getSettings().get("Port") != null
					&& !Context.session().getSettings().get("Port").trim().isEmpty()) {
				port = Integer.valueOf(Context.session().getSettings().get("Port").trim());
			}

			if (Context.session().getSettings().containsKey("ProxyHost")) {
				proxyHost = Context.session().getSettings().get("ProxyHost").trim();
			}
			if (Context.session().getSettings().containsKey("ProxyPort")
					&& Context.session().getSettings().get("ProxyPort") != null
					&& !Context.session().getSettings().get("ProxyPort").trim().isEmpty()) {
				proxyPort = Integer.valueOf(Context.session().getSettings().get("ProxyPort").trim());
			}
			if (Context.session().getSettings().containsKey("UsePrimitivePlayback")
					&& Context.session().getSettings().get("UsePrimitivePlayback") != null
					&& Context.session().getSettings().get("UsePrimitivePlayback").trim().equalsIgnoreCase("true")) {
				if (isOracleFormsRunning) {
					proxyHost = "127.0.0.1";
					proxyPort = 9999;
				}
			}

			WebDriver driver = null;
			DriverType driverType = null;

			

			// A local driver is used when the host is empty or the port is zero or negative; both
			// must be set for the remote provider.
			if (host.isEmpty() | port <= 0) {
				logger.log(Level.FINE, "Host and/or Port not configured. Using Local WebDriver",
						new Object[] { LogLocation.AGENT, LogLocation.STEP });

				LocalWebDriverProvider wdp = new LocalWebDriverProvider();
				driver = wdp.getDriver(browser, proxyHost, proxyPort);
				driverType = wdp.getCurrentDriverType();
			} else {
				logger.info("Host and Port configured. Using Remote WebDriver");
				// Read from the same CAPABILITY_os setting that was copied into the user
				// capabilities above.
				String osVresion = null;
				if (Context.session().getSettings().containsKey("CAPABILITY_os")) {
					osVresion = Context.session().getSettings().get("CAPABILITY_os").trim();
				}
				// An os capability containing "android" or "ios" takes a separate mobile path that
				// returns early, so that driver is not added to allOpenWebDrivers and
				// main_window_handle is not recorded.
				if (osVresion != null
						&& (osVresion.toLowerCase().contains("android") || osVresion.toLowerCase().contains("ios"))) {
					BrowserStackMobileSelWebD browserStackMobileSelWeb = new BrowserStackMobileSelWebD(host, port,
							browser);
					driver = browserStackMobileSelWeb.execute();
					// CAPABILITY_browser_version must be present for this path, since trim is
					// called on the looked-up value.
					String deviceName = Context.session().getSettings().get("CAPABILITY_browser_version").trim();
					Finder.findWebDriver().navigate().to(url);
					String message = "Opened " + Finder.findWebDriver().getCurrentUrl() + " on " + deviceName;
					return Result.PASS().setOutput(true).setMessage(message).make();

				}
				// For remote desktop browsers the driver type is derived from the browser
				// argument, not read back from the driver.
				RemoteWebDriverProvider wdp = new RemoteWebDriverProvider();
				driver = wdp.getDriver(host, port, browser, proxyHost, proxyPort);
				driverType = wdp.getDriverType(browser);
			}
			// The JavaScript executor is set up only after the new driver becomes the session
			// tool.
			Context.session().setTool(driver);
			KeywordContext.get().getJSExecutor().setJavascriptExecutor();
			
			// Recording the driver here is what lets util_KillAllWebDrivers close it later.
			allOpenWebDrivers.add(driver);
			logger.fine("Launching " + allOpenWebDrivers.size() + " (st/nd/rd/th) browser instance");
			// The launch time is stored globally in Constants.startTime as epoch milliseconds.
			Date startTime = Calendar.getInstance().getTime();
			Constants.startTime = startTime.getTime();
			{
				// This is to introduce the focus in the window..
				new Window().Method_setFocusOnCurrentWindow();
			}
			logger.finer("Navigating to Url");

			// Same rule as in Method_WebBrowserOpen: Chrome on non-Windows systems skips
			// maximizing, and a maximize failure is logged without failing the open.
			try {
				if (OsCheck.getOperatingSystemType() != OSType.Windows && browser.toLowerCase().contains("chrome")) {

				} else
					maximize(browser);
			} catch (Exception ex) {
				new ExceptionManager().pushException(ex);
			}
			Finder.findWebDriver().navigate().to(url);
			// Headless windows are resized to the local screen size reported by AWT, for example
			// 1920 by 1080, and the URL is loaded a second time when the page title comes back
			// null or blank.
			if ((browser.toLowerCase().contains("headless") && browser.toLowerCase().contains("chrome"))
					|| LocalWebDriverProvider.isHeadless || LocalWebDriverProvider.isFirefoxHeadless) {
				OpkeyLogger.printLog(_class, "Headless found", new Object[0]);
				java.awt.Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
				org.openqa.selenium.Dimension browserDimension = new org.openqa.selenium.Dimension(
						screenDimension.width, screenDimension.height);
				OpkeyLogger.printLog(_class, "browserDimension: " + browserDimension, new Object[0]);

				Finder.findWebDriver().manage().window().setSize(browserDimension);

				String title = Finder.findWebDriver().getTitle();
				OpkeyLogger.printLog(_class, "title : " + title, new Object[0]);
				if (title == null || title.trim().isEmpty()) {
					OpkeyLogger.printLog(_class, "Navigating to : " + url, new Object[0]);
					Finder.findWebDriver().navigate().to(url);
				}
			}
			// driverType must be non-null here; it is set by both provider branches reached at
			// this point.
			String message = "Opened " + Finder.findWebDriver().getCurrentUrl() + " on " + driverType.name();
			// The remaining focus steps run only on Windows and never for PhantomJS drivers.
			if (driverType != DriverType.Phantom_JS
					&& OsCheck.getOperatingSystemType() == OSType.Windows) {

				try {
					if (OsCheck.getOperatingSystemType() != OSType.Windows && browser.toLowerCase().contains("chrome")) {
					}else
					maximize(browser);
				} catch (Exception ex) {
					new ExceptionManager().pushException(ex);

				}
				// For Internet Explorer a SHIFT press and release is sent through Actions before
				// the mouse and focus steps.
				if (driverType == DriverType.Internet_Explorer) {
					Actions ac = new Actions(driver);
					ac.keyDown(Keys.SHIFT).keyUp(Keys.SHIFT).perform();

				}

				// The mouse is parked at screen position (0, 0); an AWTException is logged and
				// ignored.
				try {
					logger.finer("Moving mouse to TopLeft corner of the screen to avoid false MouseHover");
					Robot robot = new Robot();
					robot.mouseMove(0, 0);
				} catch (AWTException e) {
					new ExceptionManager().pushException(e);
				}

				try {
					((JavascriptExecutor) driver).executeScript("window.focus();");
				} catch (Exception e) {
					new ExceptionManager().pushException(e);
				}

			}
			// When Finder.isSalesforce is set, focus is requested a second time after all the
			// steps above.
			if (Finder.isSalesforce) {
				new Window().Method_setFocusOnCurrentWindow();
			}
			// Stored statically so other code can return to the window that was opened first.
			LocalWebDriverProvider.main_window_handle = Finder.findWebDriver().getWindowHandle();
			FunctionResult fr = Result.PASS().setOutput(true).setMessage(message).make();

			return fr;
		} catch (NoSuchWindowException ex) {
			// If the window vanished but the driver can still report its URL, the open is treated
			// as successful; otherwise it fails with ERROR_CONNECTION_FAILURE and a protected-mode
			// hint.
			try {
				String message = "Opened " + Finder.findWebDriver().getCurrentUrl();
				return Result.PASS().setMessage(message).setOutput(true).make();
			} catch (NoSuchWindowException x) {
				new ExceptionManager().pushException(x);
				return Result.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE).setOutput(false).setMessage(
						"Possibly, goto Internet Options > Security(TAB) \r\n 1. Internet \r\n 2. Local intranet\r\n"
								+ " 3. Trusted sites \r\n 4. Restricted sites \r\n "
								+ "Enable Protected Mode(checkbox) should be Either ON/OFF but same for all.")
						.make();
			}
		}
	}

	/**
	 * Waits for the page and pending AJAX before going back and for AJAX and jQuery afterwards, so
	 * the step does not end on a half-loaded page.
	 */
	public FunctionResult Method_goBack()
			throws ToolNotSetException, WebDriverException, IOException, InterruptedException, ExecutionException {
		new Utils().waitForPageLoadAndOtherAjaxIfTrue();
		Finder.findWebDriver().navigate().back();

		// Safari on non-Windows systems is refreshed after going back.
		if (OsCheck.getOperatingSystemType() != OSType.Windows) {
			if (Utils.getBrowserName().toLowerCase().contains("safari")) {
				Finder.findWebDriver().navigate().refresh();
			}

		}
		new Utils().waitForAjaxAndJqueryToLoad();
		return Result.PASS().setOutput(true).make();
	}

	/**
	 * Returns the current window's title as output; the title argument is not compared.
	 */
	public FunctionResult Method_fetchBrowserTitle(final String browsTitle) throws Exception {

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun()
					throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException,
					ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

				String browserTitle = Finder.findWebDriver().getTitle();
				return Result.PASS().setOutput(browserTitle).make();
			}
		}.run();

	}

	/**
	 * Returns the current URL of the window the driver is focused on.
	 */
	public FunctionResult Method_fetchBrowserURL() throws Exception {

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun()
					throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException,
					ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

				String browserTitle = Finder.findWebDriver().getCurrentUrl();
				return Result.PASS().setOutput(browserTitle).make();
			}
		}.run();

	}

	/**
	 * Closes the first window whose title exactly matches browserTitle, comparing
	 * case-sensitively, then makes one of the remaining windows the session tool. A missing driver
	 * or no matching title still passes with "Browser closed successfully".
	 */
	public FunctionResult Method_CloseBrowser(final String browserTitle) throws Exception {
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException,
					ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException {
				WebDriver _driver = null;
				try {
					_driver = Finder.findWebDriver();
				} catch (ToolNotSetException ex) {
					return Result.PASS().setOutput(true).setMessage("Browser closed successfully").make();
				}
				if (_driver == null) {
					return Result.PASS().setOutput(true).setMessage("Browser closed successfully").make();
				}
				String baseWindow = _driver.getWindowHandle();
				Set<String> availableWindowHandles = _driver.getWindowHandles();
				WebDriver driver = null;

				String temp = "";
				// With a single window on newer Firefox the browser process is killed instead of closed
				if (availableWindowHandles.size() == 1
						&& LocalWebDriverProvider.launchedFirefoxVersion > 47) {
					Utils.killOneFireFox();
					return Result.PASS().setOutput(true).make();
				}
				// Each window is switched to in turn, so the driver's focus moves while searching;
				// the collected titles in temp are joined with Utils.getDelimiter.
				for (String windowHandle : availableWindowHandles) {

					driver = Finder.findWebDriver().switchTo().window(windowHandle);
					OpkeyLogger.printLog(_class, driver.getTitle(), new Object[0]);
					temp = temp + driver.getTitle() + Utils.getDelimiter();
					if (driver.getTitle().contentEquals(browserTitle)) {
						driver.close();
						// Waits two seconds after closing before the handles are read again.
						Thread.sleep(2000);
						try {
							// switch the session to one of the remaining windows
							availableWindowHandles = Finder.findWebDriver().getWindowHandles();
							Iterator<String> remaining = availableWindowHandles.iterator();
							// The first handle the set's iterator yields becomes the new tool;
							// when no windows remain the tool is left unchanged and any error from
							// the lookup is only logged.
							if (remaining.hasNext()) {
								String remainingHandle = remaining.next();
								Context.session().setTool(Finder.findWebDriver().switchTo().window(remainingHandle));
							}
						} catch (Exception ex) {
							new ExceptionManager().pushException(ex);
						}
						return Result.PASS().setOutput(true).make();
					}
				}
				// When nothing matched, focus is returned to the window that was current on entry.
				Finder.findWebDriver().switchTo().window(baseWindow);
				return Result.PASS().setOutput(true).setMessage("Browser closed successfully").make();
			}
		}.run();
	}

	/**
	 * Closes every browser and always passes. The Oracle path kills processes by image name and
	 * returns; otherwise the driver list is closed when the browser is alive or the browser name
	 * or OS forces it, and the window-handle map is reset on both paths.
	 */
	public FunctionResult Method_CloseAllBrowsers() throws Exception {


		if (isOracleFormsRunning) {
			OracleEBSUtils.killAllJNLPBasedProcess();
			// Each name is passed to the Windows taskkill command with /F, one process at a time
			// with a one second pause, so this path takes at least three seconds.
			String[] exeNames = { "iexplore.exe", "jp2launcher.exe", "IEDriverServer_32.exe" };
			String command = "taskkill /F /IM %s";
			System.out.println(">>Oracle EBS Closing All Browser Instances");
			for (String exeName : exeNames) {
				String killCommand = String.format(command, exeName);
				Runtime.getRuntime().exec(killCommand);
				Thread.sleep(1000);
			}
			return Result.PASS().setOutput(true).setMessage("All Browser Closed").make();
		}

		// On macOS every Safari driver process is killed before the browser name is read.
		if (SystemUtils.IS_OS_MAC) {
			SystemUtil.KillAllSafariDriver();
		}

		// If no tool is set there is nothing to close, and the keyword passes immediately.
		String currentBrowserName = "";
		try {
			currentBrowserName = Utils.getBrowserName();
		} catch (ToolNotSetException e) {
			new ExceptionManager().pushException(e);
			return Result.PASS().setOutput(true).setMessage("Browser[s] closed successfully!").make();
		}
		// For names containing "edge" or "safari", and on macOS, the liveness result is overridden
		// to true so the driver list is always closed.
		boolean isAlive = checkForBrowserAlive();

		// For Edge, Safari or on Mac we proceed to close all WebDrivers from the driver list.
		if ((currentBrowserName.toLowerCase().contains("edge")) || (currentBrowserName.toLowerCase().contains("safari"))|| SystemUtils.IS_OS_MAC) {
			isAlive = true;
		}
		OpkeyLogger.printLog(_class, "isAlive Value:" + isAlive, new Object[0]);
		if (isAlive) {
			return new Checkpoint() {
				@Override
				public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException,
						ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException {
					String message = "";
					message = util_KillAllWebDrivers();
					// The old map is cleared before being replaced, so any code still holding a
					// reference to it also sees it empty.
					Window.mapOfWindowHandle.clear();
					Window.mapOfWindowHandle = new LinkedHashMap<>();

					if (isOracleFormsRunning) {
						OracleEBSUtils.killAllJNLPBasedProcess();
					}

					return Result.PASS().setOutput(true).setMessage(message).make();
				}
			}.run();
		} else {
			// In this branch allOpenWebDrivers is left untouched and the keyword still passes with
			// this message.
			String message = "No process found running. May be driver is closed by some other means or crashed.";
			if (isOracleFormsRunning) {
				message = util_KillAllWebDrivers();
			}
			Window.mapOfWindowHandle.clear();
			Window.mapOfWindowHandle = new LinkedHashMap<>();

			if (isOracleFormsRunning) {
				OracleEBSUtils.killAllJNLPBasedProcess();
			}

			return Result.PASS().setOutput(true).setMessage(message).make();
		}

	}

	/**
	 * Delegates to Utils.checkForBrowserAlive.
	 */
	private boolean checkForBrowserAlive() {
		return Utils.checkForBrowserAlive();
	}

	/**
	 * Maximizes in three ways: Safari on non-Windows systems uses the driver's maximize, other
	 * non-Windows browsers are resized to the AWT screen size and clicked, and on Windows the
	 * driver maximizes, with extra handling for some Firefox versions and for Internet Explorer.
	 */
	public FunctionResult Method_MaximizeBrowser() throws Exception {

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun()
					throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException,
					ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
				if (OsCheck.getOperatingSystemType() != OSType.Windows) {
					if (Utils.getBrowserName().toLowerCase().contains("safari")) {
						Finder.findWebDriver().manage().window().maximize();
						return Result.PASS().setOutput(true).make();
					}
				}
				// Reached only for non-Safari browsers on non-Windows systems, and this block
				// always returns a pass.
				if (OsCheck.getOperatingSystemType() != OSType.Windows) {
					java.awt.Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
					org.openqa.selenium.Dimension maximizedScreenSize = new org.openqa.selenium.Dimension(
							(int) screenSize.getWidth(), (int) screenSize.getHeight());
					Finder.findWebDriver().manage().window().setSize(maximizedScreenSize);

					Robot robot = new Robot();
					// Clicks centred and 200 pixels down, for example (960, 200) on a 1920-wide
					// screen, which lands inside the freshly resized window.
					robot.mouseMove((int) screenSize.getWidth() / 2, 200);
					robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
					robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
					return Result.PASS().setOutput(true).make();
				}
				// For Firefox when launchedFirefoxVersion is exactly 55 or 56, maximize is skipped
				// when Utils.isBrowserMaximized already reports true.
				String browser = Utils.getBrowserName();
				if (browser.toLowerCase().contains("firefox") && (LocalWebDriverProvider.launchedFirefoxVersion == 55
						|| LocalWebDriverProvider.launchedFirefoxVersion == 56)) {
					if (!Utils.isBrowserMaximized(Finder.findWebDriver())) {
						Finder.findWebDriver().manage().window().maximize();
					}
				} else {
					Finder.findWebDriver().manage().window().maximize();

				}
				// Only the exact name "internet explorer", ignoring case, gets this reposition to
				// (0, 0) followed by a second maximize.
				if(Utils.getBrowserName().equalsIgnoreCase("internet explorer")) {
					Finder.findWebDriver().manage().window().setPosition(new Point(0, 0));
					Finder.findWebDriver().manage().window().maximize();
				}
				return Result.PASS().setOutput(true).make();
			}
		}.run();
	}

	/**
	 * Passes when the current title equals userBrowserTitle exactly, case-sensitively; the
	 * browserName argument is not used.
	 */
	public FunctionResult Method_VerifyBrowserTitle(String browserName, final String userBrowserTitle) throws Exception
	{
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun()
					throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException,
					ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

				String browserTitle = Finder.findWebDriver().getTitle();
				// contentEquals throws a NullPointerException if the driver returns a null title.
				boolean titleMatched = userBrowserTitle.contentEquals(browserTitle);
				if (titleMatched) {
					return Result.PASS().setOutput(true)
							.make();
				} else {
					// The failure text is built from the raw value of data argument index 1 in the
					// current function call, not from userBrowserTitle.
					return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage(	
							Utils.verification_failed(browserTitle,
									Context.current().getFunctionCall().getDataArguments().getDataArgument().get(1)
											.getValue()))
							.make();
				}
			}
		}.run();
	}

	/**
	 * Safari on non-Windows systems is refreshed after going forward, matching Method_goBack.
	 */
	public FunctionResult Method_goForward() throws Exception {

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun()
					throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException,
					ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

				Finder.findWebDriver().navigate().forward();

				if (OsCheck.getOperatingSystemType() != OSType.Windows) {
					if (Utils.getBrowserName().toLowerCase().contains("safari")) {
						Finder.findWebDriver().navigate().refresh();
					}

				}
				return Result.PASS().setOutput(true).make();
			}
		}.run();
	}

	/**
	 * Searches every open window for a title equal to browserTitle ignoring case, and switches
	 * back to the starting window whether or not one matched.
	 */
	public FunctionResult Method_verifyBrowserExist(final String browserTitle) throws Exception {

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun()
					throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException,
					ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

				String baseWindow = Finder.findWebDriver().getWindowHandle();
				Set<String> availableWindow = Finder.findWebDriver().getWindowHandles();
				// Each iteration changes the driver's focus, which is why both exits restore
				// baseWindow.
				for (String x : availableWindow) {
					if (Finder.findWebDriver()
							.switchTo().window(x)
							.getTitle().equalsIgnoreCase(browserTitle)) {
						Finder.findWebDriver().switchTo().window(baseWindow);
						return Result.PASS().setOutput(true).make();
					}
				}

				Finder.findWebDriver().switchTo().window(baseWindow);
				return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).make();
			}
		}.run();

	}

	/**
	 * Refresh failures are logged and swallowed, so this keyword always passes.
	 */
	public FunctionResult Method_RefreshBrowser() throws Exception {
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun()
					throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException,
					ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
				try {
					// Safari on non-Windows systems reloads through JavaScript with
					// location.reload(true); every other case uses the driver's refresh.
					if (OsCheck.getOperatingSystemType() != OSType.Windows) {
						if (Utils.getBrowserName().toLowerCase().contains("safari")) {
							KeywordContext.get().getJSExecutor().executeScript("location.reload(true)");  
						} else {
							Finder.findWebDriver().navigate().refresh();
						}
					} else {
						Finder.findWebDriver().navigate().refresh();
					}
				} catch (Exception e) {
					new ExceptionManager().pushException(e);
				}
				return Result.PASS().setOutput(true).make();

			}
		}.run();
	}

	/**
	 * Always passes. The only effect is a screen capture when snapshots apply to a passing step
	 * and Finder.isSalesforce is set.
	 */
	public FunctionResult Method_syncBrowser() throws Exception {

		// Called with ExecutionStatus.Pass, so this is true only under the AllSteps frequency with
		// the step's snapshot flag set.
		if (shouldCaptureScreenshot(ExecutionStatus.Pass, Context.current().getFunctionCall())) {

			try {
				// For Salesforce sessions the screen is captured with Robot
				// instead of the driver.
				if (Finder.isSalesforce) {
					// The AWT screen capture is written as JPEG to a temporary file, and
					// isSnapshotAlreadyTaken is set so the dispatcher does not take another
					// snapshot of its own.
					File screenshot = File.createTempFile("ssts", ".jpg");
					BufferedImage image = new Robot()
							.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
					 ImageIO.write(image, "jpg", screenshot);
					 WebDriverDispatcher.isSnapshotAlreadyTaken = true;
					return Result.PASS().setSnapshotPath(screenshot.getAbsolutePath()).setOutput(true).make();
				}
			} catch (Exception e) {
				new ExceptionManager().pushException(e);
				return Result.PASS().setOutput(true).make();
			}
		}
		return Result.PASS().setOutput(true).make();

	}

	/**
	 * Runs the chosen waits in the fixed order page load, jQuery, Angular, XHR, which is not the
	 * parameter order, logs the time spent, then applies the same snapshot rule as the no-argument
	 * overload.
	 */
	public FunctionResult Method_syncBrowser(boolean useWaitForPageLoad, boolean useWaitForAngularLoad,
			boolean useWaitForJqueryLoad, boolean useWaitForXHRLoad) throws Exception {
		// For example, waits that finish 1500 ms after this point are logged as "completed in 1500
		// ms".
		long start = System.currentTimeMillis();

		if (useWaitForPageLoad) {
			new Waits().Method_useWaitForPageLoad();
		}

		if (useWaitForJqueryLoad) {
			new Waits().Method_useWaitForJQueryLoad();
		}

		if (useWaitForAngularLoad) {
			new Waits().Method_useWaitForAngularLoad();
		}

		if (useWaitForXHRLoad) {
			new Waits().Method_useWaitForXMLHttpRequestLoad();
		}

		OpkeyLogger.printLog(_class, "waitForPageLoadAndOtherAjaxCompleted in " + (System.currentTimeMillis() - start)
				+ " ms", new Object[0]);

		// Capture failures only push the exception; the step still passes without a snapshot path.
		if (shouldCaptureScreenshot(ExecutionStatus.Pass, Context.current().getFunctionCall())) {
			try {
				// For Salesforce sessions the screen is captured with Robot
				// instead of the driver.
				if (Finder.isSalesforce) {
					File screenshot = File.createTempFile("ssts", ".jpg");
					BufferedImage image = new Robot()
							.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
					 ImageIO.write(image, "jpg", screenshot);
					 WebDriverDispatcher.isSnapshotAlreadyTaken = true;
					return Result.PASS().setSnapshotPath(screenshot.getAbsolutePath()).setOutput(true).make();
				}
			} catch (Exception e) {
				new ExceptionManager().pushException(e);
				return Result.PASS().setOutput(true).make();
			}
		}

		return Result.PASS().setOutput(true).make();
	}

	/**
	 * Validates the URL argument before building the Checkpoint, so a blank or whitespace-only
	 * value fails before any navigation is attempted.
	 */
	public FunctionResult Method_navigateTo(String Ourl) throws Exception {
		Validations.checkDataForBlank(0);
		Validations.checkDataForWhiteSpace(0);
		final String url = Utils.validateURL(Ourl);
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun()
					throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException,
					ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
				// Set before navigating, so the dispatcher does not add a snapshot of its own to
				// this step even when the navigation fails.
				WebDriverDispatcher.isSnapshotAlreadyTaken =true;
				String message = "Please enter valid url";
				// An empty result from validateURL fails with ERROR_ARGUMENT_DATA_INVALID; unlike
				// other failures in this class, no output is set.
				if (url.trim().equalsIgnoreCase("")) {

					return Result.FAIL(	
							ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setMessage(message).make();
				}
				try {
					Finder.findWebDriver().navigate().to(url);
				}

				catch (Exception ex) {
					new ExceptionManager().pushException(ex);
					// Navigation errors whose message contains "Reached error page" count as a
					// pass; a modal-dialog message passes with a warning; any other error is
					// rethrown.
					if (ex.getMessage() != null && ex.getMessage().contains("Reached error page")) {
						return Result.PASS().setOutput(true).make();
					}
					else if (ex.getMessage() != null && ex.getMessage().contains("Modal dialog present:")) {
						return Result.PASS().setOutput(true).setMessage("A Model Dialog is present. Please handle it before moving to further keywords.")
						.make();
					}
					throw ex;
				}
				return Result.PASS().setOutput(true).make();
			}
		}.run();
	}

	/**
	 * Starts a PhantomJS driver from the binary at path and loads url; this driver is set as the
	 * session tool but is not added to allOpenWebDrivers.
	 */
	public FunctionResult Method_openPhantomJSBrowser(String url, String path) {
		File file = new File(path);
		// The system property is set from the absolute form of path before the URL is checked, so
		// it stays set even when the URL is rejected.
		System.setProperty("phantomjs.binary.path", file.getAbsolutePath());
		url = Utils.validateURL(url);
		if (url.trim().equalsIgnoreCase("")) {
			String message = "Please enter valid url";
			FunctionResult fr = Result.FAIL(	
					ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage(message).make();
			return fr;
		}
		WebDriver driver = new PhantomJSDriver();
		driver.get(url);
		Context.session().setTool(driver);
		return Result.PASS().setOutput(true).make();
	}

	/**
	 * Minimizes by platform and browser and always passes with "Browser is minimized". Headless
	 * sessions return at once, and any error during minimizing is logged without failing the step.
	 */
	public FunctionResult Method_MinimizeBrowser() throws Exception {
		return new Checkpoint() {

			@Override
			public FunctionResult _innerRun()
					throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException,
					ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

				// This early return sets a message but no output.
				if (LocalWebDriverProvider.isHeadless) {
					return Result.PASS().setMessage("Browser is minimized").make();

				}
				try {
					// Here "safari" is matched without lowercasing, unlike the other browser-name
					// checks in this class.
					if (OsCheck.getOperatingSystemType() != OSType.Windows
							&& Utils.getBrowserName().contains("safari")) {
						Dimension n = new Dimension(0, 0);
						Finder.findWebDriver().manage().window().setSize(n);
					} else if (OsCheck.getOperatingSystemType() != OSType.MacOS) {
						if (Utils.getBrowserName().toLowerCase().contains("internet")) {
							// IE is minimized through the Alt+Space, N window menu shortcut
							new Window().Method_setFocusOnCurrentWindow();
							Thread.sleep(500);
							Robot robot = new Robot();
							robot.keyPress(KeyEvent.VK_ALT); // alt key
																// pressed
							Thread.sleep(100); // 100 milliseconds wait
							robot.keyPress(KeyEvent.VK_SPACE); // space key
																// pressed
							Thread.sleep(100); // 100 milliseconds wait
							robot.keyPress(KeyEvent.VK_N); // n key pressed
							Thread.sleep(100); // 100 milliseconds wait
							robot.keyRelease(KeyEvent.VK_N); // n key released
							Thread.sleep(100); // 100 milliseconds wait
							robot.keyRelease(KeyEvent.VK_SPACE); // space
																		// key
																		// released
							Thread.sleep(100); // 100 milliseconds wait
							robot.keyRelease(KeyEvent.VK_ALT); // alt key
																// released
						} else {
							// Non-IE browsers are moved to x = -2000, which places the window left
							// of a screen whose origin is at 0.
							Finder.findWebDriver().manage().window().setPosition(new Point(-2000, 0));
						}
						OpkeyLogger.printLog(_class, "minimizing IE browser..........", new Object[0]);
						OpkeyLogger.printLog(_class, "Robot minimization...", new Object[0]);
					} else {
						// On macOS, Chrome is sized to 0 by 0 twice with a 500 ms pause and moved
						// to the origin; other macOS browsers receive Meta+M through Robot.
						if (Utils.getBrowserName().contains("chrome")) {

							Finder.findWebDriver().manage().window().setSize(new Dimension(0, 0));
							Thread.sleep(500);
							Finder.findWebDriver().manage().window().setSize(new Dimension(0, 0));
							Finder.findWebDriver().manage().window().setPosition(new Point(0, 0));
							return Result.PASS().setOutput(true).setMessage("Browser is minimized").make();
						}
						Robot robot = new Robot();
						robot.keyPress(KeyEvent.VK_META);
						robot.keyPress(KeyEvent.VK_M);
						robot.keyRelease(KeyEvent.VK_M);
						robot.keyRelease(KeyEvent.VK_META);
					}

				} catch (Exception e) {
					// Any failure is only logged, and control still reaches the pass below.
					new ExceptionManager().pushException(e);
				}
				return Result.PASS().setOutput(true).setMessage("Browser is minimized").make();

			}
		}.run();
	}

	public static String util_KillAllWebDrivers() throws ToolNotSetException, IOException, InterruptedException {

		java.util.logging.Logger logger = java.util.logging.Logger.getLogger(Browser.class.getName());

		String message = "";
		message += allOpenWebDrivers.size() + " web instance(s) exists, ";
		// Walking from the last index down closes the most recently launched browser first.
		for (int atIndex = allOpenWebDrivers.size() - 1; atIndex >= 0; atIndex--) {
			WebDriver wd = allOpenWebDrivers.get(atIndex);

			// Read once per driver and handed to shadowCloseBrowser for its version thresholds.
			Integer version = Utils.getBrowserVersion();

			try {
				// A two-second implicit wait is set before reading the URL; if either call fails
				// the URL is recorded as "-unknown-url-".
				wd.manage().timeouts().implicitlyWait(2, TimeUnit.SECONDS);
				message += "Closing: " + wd.getCurrentUrl();
			} catch (Exception e) {
				message += "Closing: " + "-unknown-url-";
				new ExceptionManager().pushException(e);
			}

			// Chrome on Windows outside a Spock agent gets one retry of shadowCloseBrowser if the
			// first attempt throws; a second failure propagates.
			if (wd.toString().toLowerCase().contains("chrome") && !Context.session().isRunningViaSpockAgent()
					&& new Utils().getOSVersion().contains("Windows ")) {
				OpkeyLogger.printLog(_class, "Closing Browser Now... " + wd.toString().toLowerCase() + " "
						+ new Utils().getOSVersion(), new Object[0]);

				try {
					shadowCloseBrowser(wd, version);
				} catch (Exception ex) {
					new ExceptionManager().pushException(ex);
					shadowCloseBrowser(wd, version);
				}
				OpkeyLogger.printLog(_class, "close All Browser Successfully", new Object[0]);
			} else {
				shadowCloseBrowser(wd, version);
			}

		}

		// Any failure from killDriverProcess is ignored, so the list is still cleared afterwards.
		try {
			killDriverProcess();
		} catch (Exception e) {

		}
		// Clearing the list last means a failure in the loop above leaves all the drivers
		// recorded.
		allOpenWebDrivers.clear();
		// message is logged for debugging reasons only
		logger.fine(message);

		return message;
	}

	/**
	 * Kills all Safari driver processes only when the current session tool is a SafariDriver.
	 */
	private static void killDriverProcess() throws ToolNotSetException, IOException, InterruptedException {
		if (Finder.findWebDriver() instanceof SafariDriver) {
			SystemUtil.KillAllSafariDriver();
		}
	}

	/**
	 * Closes and then quits one driver, except that close and quit are both skipped for Firefox on
	 * a "Windows 7" OS version above browser version 51, and Firefox above version 48 outside a
	 * Spock agent is killed through Utils.killAllFireFox instead of quit.
	 */
	private static void shadowCloseBrowser(WebDriver wd, Integer version) throws IOException {
		try {
			// For example Firefox 52 on Windows 7 skips close because all three conditions are
			// false, while Firefox 50 on any OS version still closes because 50 <= 51.
			if (!wd.toString().toLowerCase().contains("firefox")
					|| !new Utils().getOSVersion().contains("Windows 7") || version <= 51) {
				wd.close();

				OpkeyLogger.printLog(_class, "close", new Object[0]);
			}
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}

		// Continuing the example, Firefox 50 outside a Spock agent goes on to killAllFireFox since
		// 50 > 48, while Firefox 45 reaches the quit branch.
		if (wd.toString().toLowerCase().contains("firefox") && !Context.session().isRunningViaSpockAgent()
				&& version > 48) {
			Utils.killAllFireFox();
		} else {
			try {

				if (!wd.toString().toLowerCase().contains("firefox")
						|| !new Utils().getOSVersion().contains("Windows 7") || version <= 51) {
					wd.quit();
					OpkeyLogger.printLog(_class, "Quit", new Object[0]);
				}
			} catch (Exception e) {
				new ExceptionManager().pushException(e);
			}

		}
	}

	// return list in reverse order
	public static ArrayList<WebDriver> getOpenDriverListInReverseOrder() {

		// Builds and returns a new list, so allOpenWebDrivers itself keeps its launch order.
		ArrayList<WebDriver> revercedDriver = new ArrayList<WebDriver>();
		// Every entry must be a RemoteWebDriver, otherwise this cast throws ClassCastException;
		// the loop only logs each browser name.
		for (WebDriver driver : allOpenWebDrivers) {
			RemoteWebDriver rwd = (RemoteWebDriver) driver;
			Capabilities cap = rwd.getCapabilities();
			String browserName = cap.getBrowserName().toLowerCase();
			OpkeyLogger.printLog(_class, "----browserName" + browserName, new Object[0]);
		}
		for (WebDriver driver : allOpenWebDrivers) {
			revercedDriver.add(driver);
		}

		// For a launch order [A, B, C] the returned list is [C, B, A].
		Collections.reverse(revercedDriver);
		for (WebDriver driver : revercedDriver) {
			OpkeyLogger.printLog(_class, " After reversing open driver list ", new Object[0]);
			RemoteWebDriver rwd = (RemoteWebDriver) driver;
			Capabilities cap = rwd.getCapabilities();
			String browserName = cap.getBrowserName().toLowerCase();
			OpkeyLogger.printLog(_class, "----browserName" + browserName, new Object[0]);
		}

		return revercedDriver;
	}

	/**
	 * Oracle Forms variant of opening: when UsePrimitivePlayback is "true" it first starts the
	 * local server and polls it, then delegates to intermediateMethod_WebBrowserOpen with the same
	 * exception mapping as the old open keyword, apart from the Chrome-version and
	 * NullPointerException or WebDriverException cases.
	 */
	private FunctionResult Method_webBrowserOpenForOracleForms(String browser, String url) throws Exception {
		if (Context.session().getSettings().containsKey("UsePrimitivePlayback")
				&& Context.session().getSettings().get("UsePrimitivePlayback") != null
				&& Context.session().getSettings().get("UsePrimitivePlayback").trim().equalsIgnoreCase("true")) {

			// An IOException from starting the server ends the keyword with
			// ERROR_CONFLICTING_CONFIGURATION and the exception message appended.
			try {
				StartSahiServer();
			} catch (IOException e) {
				new ExceptionManager().pushException(e);
				return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setOutput(false)
						.setMessage("OpKey Recorder not installed on System.\n" + e.getMessage()).make();
			}

			// All ten attempts always run, each waiting one second before its GET request, so
			// polling takes at least ten seconds; failed attempts are only logged.
			for (int i = 0; i < 10; i++) {
				try {

					OpkeyLogger.printLog(_class, "Connecting...", new Object[0]);
					Thread.sleep(1000);
					URL stopinjectionurl = new URL("http://localhost:9999/_s_/dyn/Driver_stopInjectionforOracle");

					HttpURLConnection connection = (HttpURLConnection) stopinjectionurl.openConnection();
					connection.setRequestMethod("GET");
					connection.connect();

					// Every line of the response body is written to the log.
					BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

					String line = null;
					while ((line = reader.readLine()) != null) {
						OpkeyLogger.printLog(_class, line, new Object[0]);
					}
				} catch (Exception e) {
					new ExceptionManager().pushException(e);
					OpkeyLogger.printLog(_class, "Attempting to connect may be the player server is down",
							new Object[0]);
				}

			}
		}

		FunctionResult fr;
		// As in Method_WebBrowserOpenOld, an UnreachableBrowserException gets a single retry whose
		// own failure propagates.
		try {
			fr = intermediateMethod_WebBrowserOpen(browser, url);
		} catch (UnreachableBrowserException ube) {
			new ExceptionManager().pushException(ube);
			fr = intermediateMethod_WebBrowserOpen(browser, url);
		} catch (NoSuchSessionException snfe) {
			new ExceptionManager().pushException(snfe);
			if (snfe.getMessage().contains("Protected Mode settings are not the same for all zones")) {
				String msg = "Protected Mode settings are not the same for all zones\n"
						+ "Go to : Tools> Internet Options>Security(TAB)> Enable Protected Modes for:\n" + "a. Internet\n"
						+ "b. Local intranet\n" + "c. Trusted sites\n" + "d. Restricted sites\n"
						+ "should be either OFF/ON, but same for every zone";
				fr = Result.FAIL(	
						ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setOutput(false).setMessage(msg).make();
			} else if (snfe.getMessage().contains("Browser zoom level was set to")) {
				String msg = "Browser zoom level was not set to 100%, Kindly make it 100%.";
				fr = Result.FAIL(	
						ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setMessage(msg).setOutput(false).make();
			} else {
				fr = Result.FAIL(	
						ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setOutput(false)
						.setMessage(snfe.toString()).make();
			}
		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);
			throw ex;
		}

		return fr;

	}

	/**
	 * Keeps the last process started by StartSahiServer.
	 */
	public static Process pp = null;

	/**
	 * Runs "cmd /c start start.bat" at most once per Browser instance, then waits ten seconds for
	 * the server to come up. The working directory is the parent folder of the OpKeyRecorderPath
	 * setting, or the bin folder under the opkey_home environment variable when that setting is
	 * missing.
	 */
	private void StartSahiServer() throws IOException, InterruptedException {

		// serverstatus becomes true only after a successful start, so a failed start is attempted
		// again on the next call.
		if (!serverstatus) {

			if (Context.session().getSettings().get("OpKeyRecorderPath") != null) {

				try {

					String[] args = new String[] { "cmd", "/c", "start", "start.bat" };
					ProcessBuilder pb = new ProcessBuilder(args);

					// If the setting has no parent folder, getParent returns null and new
					// File(null) throws NullPointerException, which drops into the opkey_home
					// fallback below.
					String path = new File(Context.session().getSettings().get("OpKeyRecorderPath"))
							.getParent();
					OpkeyLogger.printLog(_class, "Current path is" + path, new Object[0]);

					// Sets the working directory
					pb.directory(new File(path));

					Process p = pb.start();
					Thread.sleep(10000); // sleep for 10 sec
					pp = p;
					serverstatus = true;

				} catch (NullPointerException ne) {
					new ExceptionManager().pushException(ne);
					String[] args = new String[] { "cmd", "/c", "start", "start.bat" };
					ProcessBuilder pb = new ProcessBuilder(args);

					// A missing opkey_home variable makes the path start with the text "null".
					String path = System.getenv("opkey_home");
					OpkeyLogger.printLog(_class, "Current path is" + path, new Object[0]);

					pb.directory(new File((path + "\\bin\\")));
					Process p = pb.start();
					Thread.sleep(10000); // sleep for 10 sec
					pp = p;
					serverstatus = true;

				}
			} else {

				String[] args = new String[] { "cmd", "/c", "start", "start.bat" };
				ProcessBuilder pb = new ProcessBuilder(args);

				String path = System.getenv("opkey_home");
				OpkeyLogger.printLog(_class, "Current path is" + path, new Object[0]);

				// Sets the working directory
				pb.directory(new File((path + "\\bin\\")));
				Process p = pb.start();
				Thread.sleep(10000); // sleep for 10 sec
				pp = p;
				serverstatus = true;

			}

		}
	}

	/**
	 * Reverses the caller's list in place, then copies it into allOpenWebDrivers, so passing back
	 * the output of getOpenDriverListInReverseOrder restores launch order: [C, B, A] becomes [A,
	 * B, C].
	 */
	public static void setOpenDriverList(
            ArrayList<WebDriver> updatedAllOpenWebdriver) {
		Collections.reverse(updatedAllOpenWebdriver);
		allOpenWebDrivers.clear();
		for (WebDriver driver : updatedAllOpenWebdriver) {
			allOpenWebDrivers.add(driver);
		}
	}

	/**
	 * Returns the live static list itself, so changes made by the caller affect what
	 * util_KillAllWebDrivers will close.
	 */
	public static ArrayList<WebDriver> getOpenDriverList() {
		return allOpenWebDrivers;
	}

	/**
	 * Maximizes the current driver's window based on the browser argument: headless Firefox is
	 * left alone, Firefox with launchedFirefoxVersion 54 or higher is maximized only if not
	 * already maximized, and anything else is always maximized.
	 */
	public void maximize(String browser) throws ToolNotSetException {
		if (browser.toLowerCase().contains("firefox") && browser.toLowerCase().contains("headless")) {

		} else {
			if (browser.toLowerCase().contains("firefox") && LocalWebDriverProvider.launchedFirefoxVersion >= 54) {
				if (!Utils.isBrowserMaximized(Finder.findWebDriver())) {
					Finder.findWebDriver().manage().window().maximize();
				}
			} else {
				Finder.findWebDriver().manage().window().maximize();
			}
		}
	}

	/**
	 * Adds an override of the XHR open function to the current page so later waits can read
	 * request status; it acts on the loaded page only.
	 */
	public FunctionResult Custom_intectWindowCode() throws ToolNotSetException {
		// This injects an open() function override for checking xmlhttprequest status

		ClientSideScripts.injectOpenXhrStatusJS(Finder.findWebDriver());
		return Result.PASS().make();
	}

	/**
	 * Snapshots require the call's snapshot flag plus either the AllSteps frequency, or
	 * FailedSteps with a Fail status; for example a passing step under FailedSteps returns false.
	 */
	private Boolean shouldCaptureScreenshot(ExecutionStatus resultStatus, FunctionCall fc) {
		if (fc.isSnapshotRequired()) {
			SessionSnapshotFrequency ssf = Context.session().getSessionSnapshotFrequency();
			if ((ssf == SessionSnapshotFrequency.AllSteps)
					|| ((ssf == SessionSnapshotFrequency.FailedSteps) && (resultStatus == ExecutionStatus.Fail))) {
				return true;
			}
		}
		return false;

	}

	/**
	 * Starts a driver against a local application binary, using a bundled chromedriver under the
	 * default repository location, and registers it as the session tool and in allOpenWebDrivers.
	 */
	public FunctionResult Method_Launch_WebApplication(final String applicationPath)
			throws ArgumentDataInvalidException {
		// The path is built with backslashes, so it only matches a Windows-style repository
		// layout.
		String chromeDriverpath = Context.session().getDefaultRepositoryLocation()
				+ "\\Drivers\\ChromeEmbedded\\chromedriver.exe";
		WebDriver driver = null;
		// A missing bundled driver fails with ERROR_UNSATISFIED_DEPENDENCIES before the
		// application path is checked.
		if (new File(chromeDriverpath).exists()) {
			System.setProperty("webdriver.chrome.driver", chromeDriverpath);
			File file = new File(applicationPath);
			// An application path that does not exist throws ArgumentDataInvalidException instead
			// of returning a failure result.
			if (!file.exists()) {
				throw new ArgumentDataInvalidException(
						"Given application path is not valid. Kindly re-check path.");
			}
			// A free port is chosen for each launch so that several embedded applications can
			// expose separate remote-debugging ports.
			int port = Utils.getFreePort();
			ChromeOptions options = new ChromeOptions();
			options.setBinary(applicationPath);

			options.addArguments("--remote-debugging-port=" + port);

			driver = new OpKeyChromeDriver(options);
			Context.session().setTool(driver);
			allOpenWebDrivers.add(driver);

			return Result.PASS().setOutput(true).make();
		} else {
			return Result.FAIL(	
					ResultCodes.ERROR_UNSATISFIED_DEPENDENCIES).setOutput(false)
					.setMessage("Invalid/Missing Driver path").make();
		}

	}

	/**
	 * Captures a driver screenshot and copies it to fileWithPath; the driver must implement
	 * TakesScreenshot, otherwise the cast throws ClassCastException, and copy errors propagate to
	 * the caller.
	 */
	public static void takeSnapShot(WebDriver webdriver, String fileWithPath) throws Exception {
		// Convert web driver object to TakeScreenshot
		TakesScreenshot scrShot = ((TakesScreenshot) webdriver);

		// Call getScreenshotAs method to create image file
		File SrcFile = scrShot.getScreenshotAs(OutputType.FILE);
		// Move image file to new destination
		File DestFile = new File(fileWithPath);
		// Copy file at destination
		FileUtils.copyFile(SrcFile, DestFile);
	}

}
