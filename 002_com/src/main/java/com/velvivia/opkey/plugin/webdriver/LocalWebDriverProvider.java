/*
 * Turns a free-text browser name from a test step into a started Selenium WebDriver on the local
 * machine. The three-argument getDriver stores the proxy pair, maps the name to a DriverType and
 * pulls a dotted version number out of it, then hands both to the two-argument getDriver, which
 * dispatches to one launcher per browser. Each launcher finds a driver executable, either from the
 * session's plugin settings or from a bundled copy under the repository's Drivers folder,
 * publishes it through a webdriver.* system property, and builds options from the user-defined
 * maps held by SetCapabilities. The Firefox, Chrome and Internet Explorer launchers also read
 * installed versions and binary paths from the Windows registry through LocalWebDriverHelper, and
 * the Internet Explorer launcher rewrites registry settings first. Many results and one-shot flags
 * live in static fields, so every instance shares them and they carry over between launches.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.SystemUtility;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.RetryKeywordAgainException;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.macadapter.remote.remote.OsCheck;
import com.velvivia.opkey.plugin.webdriver.dynProxy.OpKeyChromeDriver;
import com.velvivia.opkey.plugin.webdriver.dynProxy.OpKeyFirefoxDriver;
import com.velvivia.opkey.plugin.webdriver.dynProxy.OpKeyIEDriver;
import com.velvivia.opkey.plugin.webdriver.enums.DriverType;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.InvalidDriverPathException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.Browser;
import com.velvivia.opkey.plugin.webdriver.keywords.SetCapabilities;
import com.velvivia.opkey.plugin.webdriver.util.WindowsRegistryException;
import com.velvivia.opkey.plugin.webdriver.util.WindowsUtils;
import com.valdetro.webdriver.OpkeyIEAddonDriver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openqa.selenium.Capabilities;
import org.openqa.selenium.PageLoadStrategy;
import org.openqa.selenium.Proxy;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.edge.EdgeDriver;
import org.openqa.selenium.firefox.FirefoxBinary;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxOptions;
import org.openqa.selenium.firefox.FirefoxProfile;
import org.openqa.selenium.firefox.internal.ProfilesIni;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.ie.InternetExplorerOptions;
import org.openqa.selenium.logging.LogType;
import org.openqa.selenium.logging.LoggingPreferences;
import org.openqa.selenium.opera.OperaDriver;
import org.openqa.selenium.remote.CapabilityType;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.service.DriverService;
import org.openqa.selenium.safari.SafariDriver;
import org.openqa.selenium.safari.SafariDriverService;
import org.openqa.selenium.safari.SafariOptions;

/**
 * Instance state is limited to the proxy pair, the last DriverType, the installed Firefox version,
 * a driver path and a logger; everything else is static.
 */
public class LocalWebDriverProvider {
	/**
	 * Tag passed to every printLog call in this file; it holds LocalWebDriverHelper.class, so log
	 * lines from here carry that class.
	 */
	public static Class _class = LocalWebDriverHelper.class;

	/**
	 * Last DriverService created by the Chrome or Safari launcher, shared across all instances
	 * through getService and setService; the other launchers leave the previous value in place.
	 */
	private static DriverService service = null;

	/**
	 * Set at the start of every two-argument getDriver call, before dispatch, so
	 * getCurrentDriverType reports the requested type even when the launch then fails.
	 */
	private DriverType _driverType = null;

	/**
	 * Only the three-argument getDriver assigns the proxy pair; getCapabilities and the Internet
	 * Explorer launcher call proxyHost.isEmpty(), so proxyHost must be non-null by the time they
	 * run.
	 */
	private String proxyHost = null;
	/**
	 * -1 means no port; any value above 0 switches proxy settings on even with an empty host.
	 */
	private int proxyPort = -1;

	/**
	 * Set to true once createValueInRegistry has written the FEATURE_BFCACHE value.
	 */
	public static Boolean RegistryCreateByPlugin = false;

	private Logger logger = Logger.getLogger(getClass().getName());
	/**
	 * Default Firefox version read from the registry by the Firefox launchers; the Internet
	 * Explorer and Chrome launchers use locals of the same name instead of this field.
	 */
	public String installedVersion = null;
	/**
	 * Version string the Firefox launchers settled on, requested or installed; firefoxHeadless
	 * parses its leading number, so it must be assigned before that call.
	 */
	public static String launchedBrowserVersion = null;
	/**
	 * Major Firefox version of the last launch, e.g. 60 for "60.0.1".
	 */
	public static int launchedFirefoxVersion = 0;
	/**
	 * One-shot flags: isHeadless is set while scanning Chrome preferences and cleared once the
	 * headless argument is added; isFirefoxHeadless is set by getDriverType and cleared by
	 * firefoxHeadless after it adds --headless.
	 */
	public static boolean isHeadless = false;
	public static boolean isFirefoxHeadless = false;
	public static boolean settingIEProtectedMode = false;
	/**
	 * Computed when the class is initialized, so Context.session() must already return a session
	 * before this class is first touched.
	 */
	public static String phantomJsPath = Context.session().getDefaultRepositoryLocation() + "\\Drivers\\phantomjs.exe";
	/**
	 * Driver path written by the old and headless Firefox launchers; getMozillaFirefoxDriver_New
	 * declares a local with the same name and leaves this field unchanged.
	 */
	String FirefoxDriverPath = "";
	public static String headlessFirefoxExceptionMessage = "Please install Firefox version 56 or greater for headless browser";
	public static String main_window_handle = "";

	/**
	 * Values saved per zone index 0 to 4 by ignoreProtectedModeInIE before each is overwritten
	 * with 0; an entry is -1 when its read failed, and the length 5 must match that loop's bound.
	 */
	public static int[] pModeSettingCurrentUser = new int[5];
	public static int[] pModeSettingLocalUser = new int[5];

	/**
	 * The proxy pair is stored first because getCapabilities reads it later in the same call.
	 * Example: "Google Chrome 75.0" gives Google_Chrome and version "75.0"; "Firefox" gives
	 * Mozilla_Firefox and a null version, which the launchers treat as launch the installed
	 * default.
	 */
	public WebDriver getDriver(String browserName, String proxyHost, int proxyPort)
			throws NumberFormatException, Exception {
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
		OpkeyLogger.printLog(_class, "browser name is:--" + browserName);
		DriverType driverType = getDriverType(browserName);
		String browserVersion = getBrowserVersion(browserName);
		OpkeyLogger.printLog(_class, "> RequestedBrowserVersion:" + browserVersion);

		return getDriver(driverType, browserVersion);
	}

	/**
	 * Tests run in a fixed order on the lower-cased name and the first hit wins, so the order
	 * settles overlapping names: "Mozilla Firefox Headless" hits the "mozilla" test first and
	 * gives Mozilla_Firefox with no headless flag, while "Firefox Headless" gives Firefox_Headless
	 * and sets the static isFirefoxHeadless. "IE11" only matches the startsWith("ie") test. An
	 * unmatched name throws UnsupportedOperationException; Android is mapped here but has no case
	 * in getDriver, so it fails there.
	 */
	public DriverType getDriverType(String browserName) {
		if (browserName.toLowerCase().contains("mozilla")) {
			return DriverType.Mozilla_Firefox;
		} else if (browserName.toLowerCase().contains("firefox") && browserName.toLowerCase().contains("headless")) {
			isFirefoxHeadless = true;
			return DriverType.Firefox_Headless;
		} else if (browserName.toLowerCase().contains("firefox")) {
			return DriverType.Mozilla_Firefox;
		} else if (browserName.toLowerCase().contains("chrome")) {
			return DriverType.Google_Chrome;
		} else if (browserName.toLowerCase().contains("internet") && browserName.toLowerCase().contains("explorer")) {
			return DriverType.Internet_Explorer;
		} else if (browserName.toLowerCase().contains("android")) {
			return DriverType.Android;
		} else if (browserName.toLowerCase().contains("opera")) {
			return DriverType.Opera;
		} else if (browserName.toLowerCase().contains("safari")) {
			return DriverType.Safari;
		} else if (browserName.toLowerCase().startsWith("ie")) {
			return DriverType.Internet_Explorer;
		} else if (browserName.toLowerCase().contains("microsoft") && browserName.toLowerCase().contains("edge")) {
			return DriverType.Microsoft_Edge;
		} else if (browserName.toLowerCase().contains("edge")) {
			return DriverType.Microsoft_Edge;
		} else if (browserName.toLowerCase().contains("phantom") && browserName.toLowerCase().contains("js")) {
			return DriverType.Phantom_JS;

		} else {
			throw new UnsupportedOperationException("Unimplemented browserName: " + browserName);
		}

	}

	public static DriverService getService() {
		return service;
	}

	public static void setService(DriverService service) {
		LocalWebDriverProvider.service = service;
	}

	/**
	 * Returns the first run of digits with optional dots, or null when the name holds no digit.
	 * Example: "Firefox 52.0.2" yields "52.0.2", "IE11" yields "11", and "Chrome" yields null.
	 */
	static String getBrowserVersion(String browserName) {

		Pattern p = Pattern.compile("(\\d+\\.?){1,}");
		OpkeyLogger.printLog(_class, "Getting Browser Version");
		Matcher m = p.matcher(browserName);
		if (m.find()) {
			return m.group();
		} else {
			return null;
		}
	}

	/**
	 * 
	 * @param driverType
	 * @return the webDriver of the requested DriverType
	 * @throws Exception
	 * @throws NumberFormatException
	 */
	public WebDriver getDriver(DriverType driverType, String version) throws NumberFormatException, Exception {
		this._driverType = driverType;
		OpkeyLogger.printLog(_class, "Requesting a webdriver for " + driverType.name() + " version: " + version);
		switch (driverType) {

		case Mozilla_Firefox:
			// SetCapabilities.isSetCapabilitiesUsed picks the Firefox launcher: the old one
			// applies getCapabilities, with user maps and proxy, in its matched-version and
			// null-version branches, while the new one builds every capability set from
			// DesiredCapabilities.firefox().
			if (SetCapabilities.isSetCapabilitiesUsed) {
				return getMozillaFirefoxDriver_Old(version);
			} else {
				return getMozillaFirefoxDriver_New(version);
			}

		case Google_Chrome:
			return getGoogleChromeDriver(version);

		case Internet_Explorer:
			return getInternetExplorerDriver(version);

		case Safari:
			return getSafariDriver(version);

		case Opera:
			return getOperaDriver(version);
		case Microsoft_Edge:
			return getMicrosoftEdge(version);

		case Phantom_JS:
			return getPhantomJS(version);

		case Firefox_Headless:
			return getFirefoxHeadless(version);

		// Android, and any other enum value not listed above, ends here with
		// UnsupportedOperationException.
		default:
			throw new UnsupportedOperationException("Unimplemented Driver: " + driverType.name());
		}
	}

	/**
	 * Launches Firefox headless without reading the FirefoxDriverPath setting or any registry
	 * version data: the bundled geckodriver is picked by whether the ProgramFiles(X86) environment
	 * variable exists, and --headless goes straight onto a default FirefoxBinary, so the
	 * version-56 check in firefoxHeadless is not applied on this path.
	 */
	private WebDriver getFirefoxHeadless(String version) throws InterruptedException, IOException {
		// creating a binary with command line argument --headless
		OpkeyLogger.printLog(_class, "starting Firefox headless execution");
		FirefoxBinary firefoxBinary = new FirefoxBinary();

		firefoxBinary.addCommandLineOptions("--headless");
		OpkeyLogger.printLog(_class, "setting drivers for firefox headless browser...");
		// A 64-bit Windows defines ProgramFiles(X86); its absence selects the 32-bit driver.
		if (System.getenv("ProgramFiles(X86)") != null) {
			logger.info("Setting 64 Bit Internal GeckoDriver........");
			FirefoxDriverPath = Context.session().getDefaultRepositoryLocation() + "\\Drivers\\geckodriver_64.exe";

		} else {
			logger.info("Setting 32 Bit Internal GeckoDriver........");
			FirefoxDriverPath = Context.session().getDefaultRepositoryLocation() + "\\Drivers\\geckodriver_32.exe";
		}
		System.setProperty("webdriver.gecko.driver", FirefoxDriverPath);

		OpkeyLogger.printLog(_class, "headless driver set.....");
		OpkeyLogger.printLog(_class, "stting binary for firefox headless browser...");
		FirefoxProfile profile = null;
		// Any failure building the profile is pushed to ExceptionManager and leaves profile at
		// whatever was assigned, null if getUserFireFoxProfile itself failed, and the launch still
		// goes ahead; extension failures are caught one path at a time.
		try {
			profile = getUserFireFoxProfile();
			if (SetCapabilities.getFirefoxExtensions().size() != 0) {
				Set<String> set = SetCapabilities.getFirefoxExtensions();
				for (Object object : set) {
					try {
						OpkeyLogger.printLog(_class, "Setting Extension " + object.toString());
						File firefoxExtension = new File(object.toString());
						profile.addExtension(firefoxExtension);
					} catch (Exception ex) {
						new ExceptionManager().pushException(ex);
					}
				}
			}

		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
		// These options carry no capabilities object, so neither getCapabilities nor
		// setFirefoxPageLoadStrategy affects the headless launch.
		FirefoxOptions firefoxOptions = new FirefoxOptions();
		firefoxOptions.setBinary(firefoxBinary).setProfile(profile);
		FirefoxDriver driver = new OpKeyFirefoxDriver(firefoxOptions);

		return driver;
	}

	private static WebDriver getPhantomJS(String version) {

		OpkeyLogger.printLog(_class, "BEFORE===================++++++++++++++");

		// Phantom_JS requests get an in-process HtmlUnitDriver; the true argument turns JavaScript
		// on, and no executable is involved.
		WebDriver driver = new HtmlUnitDriver(true);
		OpkeyLogger.printLog(_class, "html unit browser started by alex..============....");

		return driver;
	}

	/**
	 * Failures from validityCheckForDriverExecutables are not caught here, so an invalid
	 * EdgeDriverPath reaches the caller as InvalidDriverPathException; Chrome, Firefox and
	 * Internet Explorer fall back to bundled drivers instead.
	 */
	private WebDriver getMicrosoftEdge(String version) throws InvalidDriverPathException {
		String edgedriverpath = Context.session().getSettings().get("EdgeDriverPath").trim();
		validityCheckForDriverExecutables(edgedriverpath);
		System.setProperty("webdriver.edge.driver", edgedriverpath);
		EdgeDriver driver = new EdgeDriver();
		return driver;
	}

	private WebDriver getSafariDriver(String version) throws IOException, InterruptedException {
		// The service is stored in the shared static field through setService before the driver
		// starts, and the options come from getCapabilities, so user-defined capabilities and the
		// proxy apply.
		SafariDriverService safariDriverService = SafariDriverService.createDefaultService();
		setService(safariDriverService);

		SafariOptions opt = new SafariOptions(getCapabilities());
		WebDriver driver = new SafariDriver(safariDriverService, opt);

		// The port is read from the service URL after the driver has been built and is only
		// logged.
		int port = safariDriverService.getUrl().getPort();
		OpkeyLogger.printLog(_class, "port is: " + port);

		return driver;

	}

	private WebDriver getOperaDriver(String version) throws InvalidDriverPathException {
		// Same rule as Edge: OperaDriverPath must pass validityCheckForDriverExecutables or the
		// exception goes to the caller.
		String operaDriverPath = Context.session().getSettings().get("OperaDriverPath").trim();
		validityCheckForDriverExecutables(operaDriverPath);
		System.setProperty("webdriver.opera.driver", operaDriverPath);
		OperaDriver driver = new OperaDriver(DesiredCapabilities.opera());
		return driver;
	}

	public DriverType getCurrentDriverType() {
		return _driverType;
	}

	private Capabilities getCapabilities() {
		// Starts from empty DesiredCapabilities; the Safari launcher and the old Firefox launcher
		// use this form.
		return getCapabilities(new DesiredCapabilities());
	}

	/**
	 * Layers entries onto the given object in a fixed order: handlesAlerts=false first, then the
	 * String, Boolean, Integer and Object maps from SetCapabilities, then the proxy. setCapability
	 * replaces an existing key, so a user entry for handlesAlerts, or the same key in a later map,
	 * wins over earlier values. The passed object is mutated and returned, so callers that hand in
	 * their own DesiredCapabilities see the additions on it.
	 */
	private Capabilities getCapabilities(DesiredCapabilities capabilities) {
		capabilities.setCapability("handlesAlerts", false);

		Map<String, String> userCapabityMap = SetCapabilities.getUserDefinedBrowserCapabilities();

		Iterator<Entry<String, String>> iterartor = userCapabityMap.entrySet().iterator();

		// The isEmpty guard only skips the loop; the other three maps below follow the same
		// pattern.
		if (!userCapabityMap.isEmpty()) {
			while (iterartor.hasNext()) {
				Entry<String, String> entry = iterartor.next();
				capabilities.setCapability(entry.getKey(), entry.getValue());
				logger.finer("Adding Capability:- " + entry.getKey() + "  :  " + entry.getValue());
				OpkeyLogger.printLog(_class, "Adding Capability:- " + entry.getKey() + "  :  " + entry.getValue());
			}
		}

		Map<String, Boolean> userBooleanCapabityMap = SetCapabilities.getUserDefinedBooleanBrowserCapabilities();

		Iterator<Entry<String, Boolean>> iterartorBoolean = userBooleanCapabityMap.entrySet().iterator();

		if (!userBooleanCapabityMap.isEmpty()) {
			while (iterartorBoolean.hasNext()) {
				Entry<String, Boolean> entry = iterartorBoolean.next();
				capabilities.setCapability(entry.getKey(), entry.getValue());
				logger.finer("Adding Capability:- " + entry.getKey() + "  :  " + entry.getValue());
				OpkeyLogger.printLog(_class, "Adding Capability:- " + entry.getKey() + "  :  " + entry.getValue());
			}
		}

		Map<String, Integer> userIntegerCapabityMap = SetCapabilities.getUserDefinedIntegerBrowserCapabilities();

		Iterator<Entry<String, Integer>> iterartorInteger = userIntegerCapabityMap.entrySet().iterator();

		if (!userIntegerCapabityMap.isEmpty()) {
			while (iterartorInteger.hasNext()) {
				Entry<String, Integer> entry = iterartorInteger.next();
				capabilities.setCapability(entry.getKey(), entry.getValue());
				logger.finer("Adding Capability:- " + entry.getKey() + "  :  " + entry.getValue());
				OpkeyLogger.printLog(_class, "Adding Capability:- " + entry.getKey() + "  :  " + entry.getValue());
			}
		}

		Map<String, Object> userObjectCapabityMap = SetCapabilities.getUserDefinedObjectBrowserCapabilities();

		Iterator<Entry<String, Object>> iterartorObject = userObjectCapabityMap.entrySet().iterator();

		if (!userObjectCapabityMap.isEmpty()) {
			while (iterartorObject.hasNext()) {
				Entry<String, Object> entry = iterartorObject.next();
				capabilities.setCapability(entry.getKey(), entry.getValue());
				logger.finer("Adding Capability:- " + entry.getKey() + "  :  " + entry.getValue());
				OpkeyLogger.printLog(_class, "Adding Capability:- " + entry.getKey() + "  :  " + entry.getValue());
			}
		}

		if (!proxyHost.isEmpty() || proxyPort > 0) {
			String completeProxyAddress = proxyHost + ":" + proxyPort;
			logger.info(
					"Proxy server settings are configured. Requesting WebDriver to use Proxy Server @: " + completeProxyAddress);

			Proxy p = new Proxy();
			p.setHttpProxy(completeProxyAddress);
			p.setFtpProxy(completeProxyAddress);
			p.setSslProxy(completeProxyAddress);

			capabilities.setCapability(CapabilityType.PROXY, p);
		}

		return capabilities;
	}

	/**
	 * Firefox launcher used when SetCapabilities.isSetCapabilitiesUsed is true. Off Windows it
	 * starts Firefox full-screen with the user profile and returns at once, so no version, driver
	 * path or registry lookup is involved there. On Windows it resolves geckodriver, reads the
	 * registry default and the list of installed versions, then launches the requested version or
	 * falls back to the default; every launch passes through firefoxHeadless,
	 * setFirefoxPageLoadStrategy and the dynProxy Firefox driver.
	 */
	private WebDriver getMozillaFirefoxDriver_Old(String version) throws Exception {

		if (OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows) {
			FirefoxOptions options = new FirefoxOptions();
			options.addArguments("start-fullscreen");

			FirefoxProfile profile = null;
			try {
				profile = getUserFireFoxProfile();
			} catch (Exception e) {
				new ExceptionManager().pushException(e);
			}
			options.setProfile(profile);
			WebDriver driver = new OpKeyFirefoxDriver(options);
			return driver;
		}

		// Assigned before any firefoxHeadless call, since that method parses this static field.
		launchedBrowserVersion = version;

		// A setting that fails validation, or is missing and surfaces as NullPointerException,
		// falls back to the bundled geckodriver. After that, a requested version below 48 sends
		// the path to webdriver.firefox.marionette and any other requested version to
		// webdriver.gecko.driver; with no version neither is set here, and the branches below set
		// it from the installed version. Integer.parseInt needs a plain whole number there, such
		// as "47".
		try {
			FirefoxDriverPath = Context.session().getSettings().get("FirefoxDriverPath").trim();
			validityCheckForDriverExecutables(FirefoxDriverPath);
		} catch (InvalidDriverPathException | NullPointerException ex) {
			new ExceptionManager().pushException(ex);

			logger.info("Setting Default Geckodriver");
			if (System.getenv("ProgramFiles(X86)") != null) {
				logger.info("Settingj 64 Bit Internal GeckoDriver........");
				FirefoxDriverPath = Context.session().getDefaultRepositoryLocation() + "\\Drivers\\\\geckodriver_64.exe";
			} else {
				logger.info("jSetting 32 Bit Internal GeckoDriver........");
				FirefoxDriverPath = Context.session().getDefaultRepositoryLocation() + "\\Drivers\\\\geckodriver_32.exe";
			}

		}

		// ff fix for Selenium 3
		if (version != null && Integer.parseInt(version) < 48)
			System.setProperty("webdriver.firefox.marionette", FirefoxDriverPath);
		else if (version != null)
			System.setProperty("webdriver.gecko.driver", FirefoxDriverPath);

		// A registry failure is logged and leaves installedVersion as it was (null on a fresh
		// instance); the fallback branches below parse it, so they depend on this lookup.
		try {
			this.installedVersion = getDefaultMozillaFirefoxVersion();
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			logger.warning("Unable to find default Mozilla Firefox Version from registry. " + e.getMessage());
		}

		// Starts as an empty list so a failed lookup just skips the version search and drops to
		// the default launch.
		List<String> allInstalledVersions = new ArrayList<>();
		try {
			allInstalledVersions = new LocalWebDriverHelper().getAllInstalledMozillaFirefoxVersions(true);
		} catch (Exception e1) {
			new ExceptionManager().pushException(e1);
			logger.warning("Error finding all installed Mozilla Firefox Versions. " + e1.getMessage());
		}

		for (String anInstalledFirefoxVersion : allInstalledVersions) {
			OpkeyLogger.printLog(_class, "THESE MANY FIREFOX VERSION FOUND :: " + anInstalledFirefoxVersion);
		}
		FirefoxProfile profile = null;
		try {
			profile = getUserFireFoxProfile();

		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}

		// Code inside this if will check if we have a browser of the requested
		// version or not. If yes,
		// it will launch requested version else default browser version will be
		// launched.
		if (version != null) {
			// Every installed entry that LocalWebDriverHelper.areBothVersionsEqual accepts is
			// tried in turn; a failure inside the try is logged and the loop moves on, so a later
			// entry or the default launch below can still succeed.
			for (String anInstalledFirefoxVersion : allInstalledVersions) {
				boolean flag = false;
				if (LocalWebDriverHelper.areBothVersionsEqual(anInstalledFirefoxVersion, version)) {
					logger.fine("Requested mozilla firefox version found. Launching Mozilla firefox version "
							+ anInstalledFirefoxVersion);
					OpkeyLogger.printLog(_class, "Requested mozilla firefox version found. Launching Mozilla firefox version "
							+ anInstalledFirefoxVersion);

					// flag becomes true when any entry of the X86 install list contains the
					// requested string, e.g. request "52" with entry "52.0.2"; the binary path
					// then comes from getFirefoxBinaryPath2, otherwise from getFirefoxBinaryPath.
					// flag is reset for each candidate.
					for (int i = 0; i < new LocalWebDriverHelper().getAllInstalledMozillaFirefoxVersionsX86().size(); i++) {
						if ((new LocalWebDriverHelper().getAllInstalledMozillaFirefoxVersionsX86().get(i)).toString()
								.contains(version)) {
							flag = true;
						}
					}

					try {
						FirefoxBinary binary;
						if (flag) {
							String firefoxBinaryPath = getFirefoxBinaryPath2(anInstalledFirefoxVersion);
							binary = new FirefoxBinary(new File(firefoxBinaryPath));

						} else {
							String firefoxBinaryPath = getFirefoxBinaryPath(anInstalledFirefoxVersion);
							binary = new FirefoxBinary(new File(firefoxBinaryPath));

						}
						// Runs before the binary reaches FirefoxOptions, since it may add
						// --headless to it or throw for versions below 56.
						firefoxHeadless(binary);
						OpkeyLogger.printLog(_class, binary);

						// The cast holds because getCapabilities() returns the DesiredCapabilities
						// it created. Version 48 is the switch point for the marionette
						// capability, matching the system property choice above.
						DesiredCapabilities capabilities = (DesiredCapabilities) getCapabilities();
						capabilities.setCapability("unexpectedAlertBehaviour", "ignore");
						if (Integer.parseInt(version) < 48)
							capabilities.setCapability("marionette", false);
						else
							capabilities.setCapability("marionette", true);
						// Setting fast firefox launch
						launchedFirefoxVersion = Integer.parseInt(version);
						setFirefoxPageLoadStrategy(capabilities);
						FirefoxOptions firefoxOptions = new FirefoxOptions(capabilities).setProfile(profile)
								.setBinary(binary);
						WebDriver driver = new OpKeyFirefoxDriver(firefoxOptions);
						return driver;

					} catch (Exception e) {
						new ExceptionManager().pushException(e);

						logger.warning("Error finding firefox binary path for version: " + version
								+ ". Launching default Mozilla. " + e.getMessage());
					}
				}

			}

			// If version not found, launch a browser with default installed version.
			logger.info("Requested Browser not found. Launching Default Mozilla Firefox (version " + installedVersion
					+ ")...");
			// Reached when no candidate launched: the installed default takes over
			// launchedBrowserVersion and its major number picks the property, e.g. "45.9.0" splits
			// to "45", below 48, so webdriver.firefox.marionette is set.
			this.launchedBrowserVersion = installedVersion;
			if (Integer.parseInt(this.launchedBrowserVersion.split("\\.")[0]) < 48)
				System.setProperty("webdriver.firefox.marionette", FirefoxDriverPath);
			else
				System.setProperty("webdriver.gecko.driver", FirefoxDriverPath);
			FirefoxBinary binary;
			// This fallback tries getFirefoxBinaryPath2 first and getFirefoxBinaryPath second; an
			// exception from the second is not caught and leaves the method.
			try {
				String firefoxBinaryPath = getFirefoxBinaryPath2(this.launchedBrowserVersion);
				OpkeyLogger.printLog(_class, firefoxBinaryPath);
				binary = new FirefoxBinary(new File(firefoxBinaryPath));
			} catch (Exception ex) {
				new ExceptionManager().pushException(ex);

				String firefoxBinaryPath = getFirefoxBinaryPath(this.launchedBrowserVersion);
				OpkeyLogger.printLog(_class, firefoxBinaryPath);
				binary = new FirefoxBinary(new File(firefoxBinaryPath));
			}
			firefoxHeadless(binary);
			OpkeyLogger.printLog(_class, binary);
			// The default launch uses plain Firefox capabilities, so user-defined capabilities and
			// the proxy from getCapabilities are not applied here.
			DesiredCapabilities capabilities = DesiredCapabilities.firefox();
			if (Integer.parseInt(this.launchedBrowserVersion.split("\\.")[0]) < 48)
				capabilities.setCapability("marionette", false);
			else
				capabilities.setCapability("marionette", true);

			// Setting fast firefox launch
			setFirefoxPageLoadStrategy(capabilities);
			launchedFirefoxVersion = Integer.parseInt(this.launchedBrowserVersion.split("\\.")[0]);
			FirefoxOptions firefoxOptions = new FirefoxOptions(capabilities).setProfile(profile).setBinary(binary);
			WebDriver driver = new OpKeyFirefoxDriver(firefoxOptions);
			return driver;
		}
		// If version is null
		else {
			// No version requested: the installed default is used directly, trying
			// getFirefoxBinaryPath before getFirefoxBinaryPath2, the reverse of the fallback
			// above.
			this.launchedBrowserVersion = installedVersion;
			if (Integer.parseInt(this.launchedBrowserVersion.split("\\.")[0]) < 48)
				System.setProperty("webdriver.firefox.marionette", FirefoxDriverPath);
			else
				System.setProperty("webdriver.gecko.driver", FirefoxDriverPath);
			try {
				FirefoxBinary binary;
				try {
					String firefoxBinaryPath = getFirefoxBinaryPath(installedVersion);
					binary = new FirefoxBinary(new File(firefoxBinaryPath));
				} catch (Exception ex) {
					new ExceptionManager().pushException(ex);

					String firefoxBinaryPath = getFirefoxBinaryPath2(installedVersion);
					binary = new FirefoxBinary(new File(firefoxBinaryPath));
				}
				firefoxHeadless(binary);
				OpkeyLogger.printLog(_class, binary);

				DesiredCapabilities capabilities = (DesiredCapabilities) getCapabilities();
				capabilities.setCapability("unexpectedAlertBehaviour", "ignore");
				if (Integer.parseInt(this.launchedBrowserVersion.split("\\.")[0]) < 48)
					capabilities.setCapability("marionette", false);
				else
					capabilities.setCapability("marionette", true);
				// Setting fast firefox launch
				setFirefoxPageLoadStrategy(capabilities);
				launchedFirefoxVersion = Integer.parseInt(this.launchedBrowserVersion.split("\\.")[0]);

				FirefoxOptions firefoxOptions = new FirefoxOptions(capabilities).setProfile(profile).setBinary(binary);
				WebDriver driver = new OpKeyFirefoxDriver(firefoxOptions);

				return driver;
			} catch (Exception e) {
				// Any failure in the primary attempt, the launch included, leads to one more
				// attempt with the lookup order back to getFirefoxBinaryPath2 first and with plain
				// capabilities; failures in this retry propagate.
				new ExceptionManager().pushException(e);

				logger.warning(
						"Error finding firefox binary path for version: " + version + ". Launching default Mozilla. "
								+ e.getMessage());
				OpkeyLogger.printLog(_class,
						"Error finding firefox binary path for version: " + version + ". Launching default Mozilla. "
								+ e.getMessage());

				logger.info("Launching Default Mozilla Firefox (version " + installedVersion + ")...");
				this.launchedBrowserVersion = installedVersion;
				FirefoxBinary binary;
				try {
					String firefoxBinaryPath = getFirefoxBinaryPath2(this.launchedBrowserVersion);
					binary = new FirefoxBinary(new File(firefoxBinaryPath));
				} catch (Exception ex) {
					new ExceptionManager().pushException(ex);

					String firefoxBinaryPath = getFirefoxBinaryPath(this.launchedBrowserVersion);
					binary = new FirefoxBinary(new File(firefoxBinaryPath));
				}
				firefoxHeadless(binary);
				OpkeyLogger.printLog(_class, binary);
				DesiredCapabilities capabilities = DesiredCapabilities.firefox();

				capabilities.setCapability("handlesAlerts", false);
				capabilities.setCapability("unexpectedAlertBehaviour", "ignore");
				if (Integer.parseInt(this.launchedBrowserVersion.split("\\.")[0]) < 48)
					capabilities.setCapability("marionette", false);
				else
					capabilities.setCapability("marionette", true);

				// Setting fast firefox launch
				setFirefoxPageLoadStrategy(capabilities);

				launchedFirefoxVersion = Integer.parseInt(this.launchedBrowserVersion.split("\\.")[0]);

				FirefoxOptions firefoxOptions = new FirefoxOptions(capabilities).setProfile(profile).setBinary(binary);
				WebDriver driver = new OpKeyFirefoxDriver(firefoxOptions);
				return driver;
			}
		}
	}

	/**
	 * Firefox launcher used when SetCapabilities.isSetCapabilitiesUsed is false. It follows the
	 * old launcher's flow, with three differences: the driver system property is set before the
	 * operating-system check, so on macOS webdriver.gecko.driver is set even with no version;
	 * every capability set comes from DesiredCapabilities.firefox() plus alert and page-load
	 * entries, never from getCapabilities; and path pieces are joined with File.separator.
	 */
	private WebDriver getMozillaFirefoxDriver_New(String version) throws Exception {

		OpkeyLogger.printLog(_class, "getMozillaFirefoxDriver_New");
		// Local path that hides the FirefoxDriverPath field; this method never changes the field.
		String FirefoxDriverPath = "";
		this.launchedBrowserVersion = version;

		try {
			FirefoxDriverPath = Context.session().getSettings().get("FirefoxDriverPath").trim();
			validityCheckForDriverExecutables(FirefoxDriverPath);
		} catch (InvalidDriverPathException | NullPointerException ex) {
			new ExceptionManager().pushException(ex);

			logger.info("Setting Default Geckodriver");
			if (System.getenv("ProgramFiles(X86)") != null) {
				logger.info("Settingj 64 Bit Internal GeckoDriver........");
				FirefoxDriverPath = Context.session().getDefaultRepositoryLocation() + File.separator + "Drivers"
						+ File.separator + "geckodriver_64.exe";
			} else {
				logger.info("jSetting 32 Bit Internal GeckoDriver........");
				FirefoxDriverPath = Context.session().getDefaultRepositoryLocation() + File.separator + "Drivers"
						+ File.separator + "geckodriver_32.exe";
			}

		}

		// ff fix for Selenium 3
		if (version != null && Integer.parseInt(version) < 48)
			System.setProperty("webdriver.firefox.marionette", FirefoxDriverPath);
		else if (version != null || OsCheck.getOperatingSystemType() == OsCheck.OSType.MacOS)
			System.setProperty("webdriver.gecko.driver", FirefoxDriverPath);
		// Off Windows the launch returns here with a full-screen profile, after the driver
		// property has been set above.
		if (OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows) {
			FirefoxOptions options = new FirefoxOptions();
			options.addArguments("start-fullscreen");

			FirefoxProfile profile = null;
			try {
				profile = getUserFireFoxProfile();
			} catch (Exception e) {
				new ExceptionManager().pushException(e);
			}
			options.setProfile(profile);
			WebDriver driver = new OpKeyFirefoxDriver(options);
			return driver;
		}
		FirefoxProfile profile = null;
		try {
			// As in the old launcher, a registry failure leaves installedVersion as it was, and
			// the fallbacks below rely on it.
			this.installedVersion = getDefaultMozillaFirefoxVersion();
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			logger.warning("Unable to find default Mozilla Firefox Version from registry. " + e.getMessage());
		}

		List<String> allInstalledVersions = new ArrayList<>();
		try {
			allInstalledVersions = new LocalWebDriverHelper().getAllInstalledMozillaFirefoxVersions(true);
		} catch (Exception e) {

			new ExceptionManager().pushException(e);
			logger.warning("Error finding all installed Mozilla Firefox Versions. " + e.getMessage());
		}

		for (String anInstalledFirefoxVersion : allInstalledVersions) {
			OpkeyLogger.printLog(_class, "THESE MANY FIREFOX VERSION FOUND :: " + anInstalledFirefoxVersion);
		}
		try {
			profile = getUserFireFoxProfile();

		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}

		// Code inside this if will check if we have a browser of the requested
		// version or not. If yes,
		// it will launch requested version else default browser version will be
		// launched.
		if (version != null) {
			for (String anInstalledFirefoxVersion : allInstalledVersions) {
				boolean flag = false;
				if (LocalWebDriverHelper.areBothVersionsEqual(anInstalledFirefoxVersion, version)) {
					logger.fine("Requested mozilla firefox version found. Launching Mozilla firefox version "
							+ anInstalledFirefoxVersion);
					OpkeyLogger.printLog(_class, "Requested mozilla firefox version found. Launching Mozilla firefox version "
							+ anInstalledFirefoxVersion);

					// flag picks getFirefoxBinaryPath2 when an X86 install entry contains the
					// requested string, e.g. "52" inside "52.0.2"; it is reset per candidate.
					for (int i = 0; i < new LocalWebDriverHelper().getAllInstalledMozillaFirefoxVersionsX86().size(); i++) {
						if ((new LocalWebDriverHelper().getAllInstalledMozillaFirefoxVersionsX86().get(i)).toString()
								.contains(version)) {
							flag = true;
						}
					}

					try {
						FirefoxBinary binary;
						if (flag) {
							String firefoxBinaryPath = getFirefoxBinaryPath2(anInstalledFirefoxVersion);
							binary = new FirefoxBinary(new File(firefoxBinaryPath));

						} else {
							String firefoxBinaryPath = getFirefoxBinaryPath(anInstalledFirefoxVersion);
							binary = new FirefoxBinary(new File(firefoxBinaryPath));

						}
						firefoxHeadless(binary);
						OpkeyLogger.printLog(_class, binary);

						// Cannot call getCapabilities() at this point since this is returning type
						// Capabilities
						// inorder to set binary, we need to use DesiredCapabilities.
						DesiredCapabilities capabilities = DesiredCapabilities.firefox();

						if (Integer.parseInt(version) < 48)
							capabilities.setCapability("marionette", false);
						else
							capabilities.setCapability("marionette", true);

						// handlesAlerts is set here by hand because getCapabilities, which
						// otherwise adds it, is not used in this launcher.
						capabilities.setCapability("handlesAlerts", false);
						capabilities.setCapability("unexpectedAlertBehaviour", "ignore");
						setFirefoxPageLoadStrategy(capabilities);

						launchedFirefoxVersion = Integer.parseInt(version);

						FirefoxOptions firefoxOptions = new FirefoxOptions(capabilities).setBinary(binary)
								.setProfile(profile);
						WebDriver driver = new OpKeyFirefoxDriver(firefoxOptions);
						return driver;

					} catch (Exception e) {
						new ExceptionManager().pushException(e);

						logger.warning("Error finding firefox binary path for version: " + version
								+ ". Launching default Mozilla. " + e.getMessage());
					}
				}

			}

			// If version not found, launch a browser with default installed version.
			logger.info("Requested Browser not found. Launching Default Mozilla Firefox (version " + installedVersion
					+ ")...");
			// Reached when no candidate launched: the installed default's major number picks the
			// system property, e.g. "60.0.1" gives 60, so webdriver.gecko.driver is set.
			this.launchedBrowserVersion = installedVersion;
			if (Integer.parseInt(this.launchedBrowserVersion.split("\\.")[0]) < 48)
				System.setProperty("webdriver.firefox.marionette", FirefoxDriverPath);
			else
				System.setProperty("webdriver.gecko.driver", FirefoxDriverPath);
			FirefoxBinary binary;
			try {
				String firefoxBinaryPath = getFirefoxBinaryPath2(this.launchedBrowserVersion);
				OpkeyLogger.printLog(_class, firefoxBinaryPath);
				binary = new FirefoxBinary(new File(firefoxBinaryPath));
			} catch (Exception ex) {
				new ExceptionManager().pushException(ex);

				String firefoxBinaryPath = getFirefoxBinaryPath(this.launchedBrowserVersion);
				OpkeyLogger.printLog(_class, firefoxBinaryPath);
				binary = new FirefoxBinary(new File(firefoxBinaryPath));
			}
			firefoxHeadless(binary);
			OpkeyLogger.printLog(_class, binary);

			DesiredCapabilities capabilities = DesiredCapabilities.firefox();

			capabilities.setCapability("handlesAlerts", false);
			capabilities.setCapability("unexpectedAlertBehaviour", "ignore");
			if (Integer.parseInt(this.launchedBrowserVersion.split("\\.")[0]) < 48)
				capabilities.setCapability("marionette", false);
			else
				capabilities.setCapability("marionette", true);

			// Setting fast firefox launch
			setFirefoxPageLoadStrategy(capabilities);

			launchedFirefoxVersion = Integer.parseInt(this.launchedBrowserVersion.split("\\.")[0]);

			FirefoxOptions firefoxOptions = new FirefoxOptions(capabilities).setBinary(binary).setProfile(profile);
			WebDriver driver = new OpKeyFirefoxDriver(firefoxOptions);
			return driver;
		}
		// If version is null
		else {
			// No version requested: getFirefoxBinaryPath is tried before getFirefoxBinaryPath2,
			// and this branch needs installedVersion from the registry lookup above.
			this.launchedBrowserVersion = installedVersion;
			if (Integer.parseInt(this.launchedBrowserVersion.split("\\.")[0]) < 48)
				System.setProperty("webdriver.firefox.marionette", FirefoxDriverPath);
			else
				System.setProperty("webdriver.gecko.driver", FirefoxDriverPath);
			try {
				FirefoxBinary binary;
				try {

					String firefoxBinaryPath = getFirefoxBinaryPath(installedVersion);
					binary = new FirefoxBinary(new File(firefoxBinaryPath));

				} catch (Exception ex) {
					new ExceptionManager().pushException(ex);

					String firefoxBinaryPath = getFirefoxBinaryPath2(installedVersion);
					binary = new FirefoxBinary(new File(firefoxBinaryPath));
				}
				firefoxHeadless(binary);
				OpkeyLogger.printLog(_class, binary);

				DesiredCapabilities capabilities = DesiredCapabilities.firefox();
				capabilities.setCapability("unexpectedAlertBehaviour", "ignore");
				if (Integer.parseInt(this.launchedBrowserVersion.split("\\.")[0]) < 48)
					capabilities.setCapability("marionette", false);
				else
					capabilities.setCapability("marionette", true);
				// Setting fast firefox launch
				setFirefoxPageLoadStrategy(capabilities);

				launchedFirefoxVersion = Integer.parseInt(this.launchedBrowserVersion.split("\\.")[0]);

				FirefoxOptions firefoxOptions = new FirefoxOptions(capabilities).setBinary(binary).setProfile(profile);
				WebDriver driver = new OpKeyFirefoxDriver(firefoxOptions);
				return driver;

			} catch (Exception e) {
				// A failure in the primary attempt leads to one retry with getFirefoxBinaryPath2
				// first; failures in this retry propagate.
				new ExceptionManager().pushException(e);

				logger.warning(
						"Error finding firefox binary path for version: " + version + ". Launching default Mozilla. "
								+ e.getMessage());
				OpkeyLogger.printLog(_class,
						"Error finding firefox binary path for version: " + version + ". Launching default Mozilla. "
								+ e.getMessage());

				logger.info("Launching Default Mozilla Firefox (version " + installedVersion + ")...");
				this.launchedBrowserVersion = installedVersion;
				FirefoxBinary binary;
				try {
					String firefoxBinaryPath = getFirefoxBinaryPath2(this.launchedBrowserVersion);
					binary = new FirefoxBinary(new File(firefoxBinaryPath));
				} catch (Exception ex) {

					new ExceptionManager().pushException(ex);
					String firefoxBinaryPath = getFirefoxBinaryPath(this.launchedBrowserVersion);
					binary = new FirefoxBinary(new File(firefoxBinaryPath));
				}
				firefoxHeadless(binary);
				OpkeyLogger.printLog(_class, binary);
				// Cannot call getCapabilities() at this point since this is returning type
				// Capabilities
				// inorder to set binary, we need to use DesiredCapabilities.
				DesiredCapabilities capabilities = DesiredCapabilities.firefox();
				if (Integer.parseInt(this.launchedBrowserVersion.split("\\.")[0]) < 48)
					capabilities.setCapability("marionette", false);
				else
					capabilities.setCapability("marionette", true);

				// Setting fast firefox launch
				setFirefoxPageLoadStrategy(capabilities);

				launchedFirefoxVersion = Integer.parseInt(this.launchedBrowserVersion.split("\\.")[0]);

				FirefoxOptions firefoxOptions = new FirefoxOptions(capabilities).setBinary(binary).setProfile(profile);
				WebDriver driver = new OpKeyFirefoxDriver(firefoxOptions);
				return driver;
			}
		}
	}

	/**
	 * Builds the Firefox profile from SetCapabilities. The preference map is walked key by key: a
	 * key containing "user" and "profile" (e.g. "UserProfile") names an existing profile to load,
	 * a key containing "location" and "popup" turns off notification and geolocation preferences
	 * whatever its value, and any other key becomes a string preference. If a named profile was
	 * requested it replaces the profile after the loop, so those string preferences stay on the
	 * replaced object, while extensions and the Integer and Boolean maps go onto whichever profile
	 * is current. With several user-profile keys the last one's value wins.
	 */
	private FirefoxProfile getUserFireFoxProfile() {

		Map<String, String> userFirefoxProfile = SetCapabilities.getUserDefinedFirefoxPreference();

		Iterator<Entry<String, String>> iterartor = userFirefoxProfile.entrySet().iterator();
		FirefoxProfile profile = new FirefoxProfile();

		boolean pickUserProfile = false;
		String User = "";
		if (!userFirefoxProfile.isEmpty()) {
			while (iterartor.hasNext()) {
				Entry<String, String> entry = iterartor.next();
				if (entry.getKey().toLowerCase().contains("user") && entry.getKey().toLowerCase().contains("profile")) {
					pickUserProfile = true;
					User = entry.getValue();
				} else if (entry.getKey().toLowerCase().contains("location")
						&& entry.getKey().toLowerCase().contains("popup")) {
					boolean flag = true;
					if (flag == true) {
						profile.setPreference("dom.webnotifications.enabled", false);
						profile.setPreference("geo.enabled", false);
						profile.setPreference("geo.provider.use_corelocation", false);
						profile.setPreference("geo.prompt.testing", false);
						profile.setPreference("geo.prompt.testing.allow", false);
					}
				} else {
					profile.setPreference(entry.getKey(), entry.getValue());
				}
				logger.finer("Adding Profile Prefernce:- " + entry.getKey() + "  :  " + entry.getValue());
				OpkeyLogger.printLog(_class, "Adding Profile Preference:- " + entry.getKey() + "  :  " + entry.getValue());
			}
		}

		if (pickUserProfile) {
			ProfilesIni myprofile = new ProfilesIni();
			OpkeyLogger.printLog(_class, "MyProfile Called " + User);
			profile = myprofile.getProfile(User);
		}

		// Each extension path is added on its own; a bad path is logged and skipped without
		// stopping the rest.
		if (SetCapabilities.getFirefoxExtensions().size() != 0) {
			Set<String> set = SetCapabilities.getFirefoxExtensions();
			for (Object object : set) {
				try {
					OpkeyLogger.printLog(_class, "Setting Extension " + object.toString());
					File firefoxExtension = new File(object.toString());
					profile.addExtension(firefoxExtension);
				} catch (Exception ex) {
					new ExceptionManager().pushException(ex);
					OpkeyLogger.printLog(_class,
							"Not a valid Firefox Extension <" + object.toString() + ">");
				}
			}
		}
		// The Integer and Boolean capability maps are written here as profile preferences too,
		// besides being capabilities in getCapabilities.
		Map<String, Integer> userIntegerCapabityMap = SetCapabilities.getUserDefinedIntegerBrowserCapabilities();

		Iterator<Entry<String, Integer>> iterartorInteger = userIntegerCapabityMap.entrySet().iterator();

		if (!userIntegerCapabityMap.isEmpty()) {
			while (iterartorInteger.hasNext()) {
				Entry<String, Integer> entry = iterartorInteger.next();
				profile.setPreference(entry.getKey(), entry.getValue().intValue());
				logger.finer("Adding Capability:- " + entry.getKey() + "  :  " + entry.getValue());
				OpkeyLogger.printLog(_class, "Adding Capability:- " + entry.getKey() + "  :  " + entry.getValue());
			}
		}

		Map<String, Boolean> userBooleanCapabityMap = SetCapabilities.getUserDefinedBooleanBrowserCapabilities();

		Iterator<Entry<String, Boolean>> iterartorBoolean = userBooleanCapabityMap.entrySet().iterator();

		if (!userBooleanCapabityMap.isEmpty()) {
			while (iterartorBoolean.hasNext()) {
				Entry<String, Boolean> entry = iterartorBoolean.next();
				profile.setPreference(entry.getKey(), entry.getValue().booleanValue());
				logger.finer("Adding Capability:- " + entry.getKey() + "  :  " + entry.getValue());
				OpkeyLogger.printLog(_class, "Adding Capability:- " + entry.getKey() + "  :  " + entry.getValue());
			}
		}
		return profile;
	}

	// Setting Fast Firefox Launch
	private void setFirefoxPageLoadStrategy(DesiredCapabilities capabilities) {
		// Starts at eager; SetCapabilities.pageLoadStartegy, compared ignoring case, can switch it
		// to none or normal, and any other value, e.g. "fast", leaves eager. The call replaces any
		// pageLoadStrategy entry already present.
		capabilities.setCapability("pageLoadStrategy", "eager");
		if (SetCapabilities.pageLoadStartegy != null) {
			if (SetCapabilities.pageLoadStartegy.equalsIgnoreCase("none")) {
				capabilities.setCapability("pageLoadStrategy", "none");
			} else if (SetCapabilities.pageLoadStartegy.equalsIgnoreCase("normal")) {
				capabilities.setCapability("pageLoadStrategy", "normal");
			} else if (SetCapabilities.pageLoadStartegy.equalsIgnoreCase("eager")) {
				capabilities.setCapability("pageLoadStrategy", "eager");
			}
		}
	}

	/**
	 * Launching Internet Explorer with the following capabilities<br>
	 * <li>Native events: False<br>
	 * <li>IgnoreProtectedModeSettings: True<br>
	 * <li>UnexpectedAlertBehaviour: ignore<br>
	 * 
	 * @return WebDriver
	 * @throws NumberFormatException
	 * @throws Exception
	 **/
	private WebDriver getInternetExplorerDriver(String version) throws NumberFormatException, Exception {

		// The leading number of the registry version decides whether registry keys are prepared:
		// "11.0.9600" becomes "11@0@9600", splits to "11", and 11 > 10 runs
		// validateKeyFromRegistry. This lookup is not guarded, so a registry failure here ends the
		// launch, unlike the guarded second lookup further down.
		String ieVersion = getDefaultInternetExplorerVersion();
		/** Replacing . with @ **/
		ieVersion = ieVersion.replace(".", "@");
		String[] arrIeVeriosn = ieVersion.split("@");
		int ieVersiontoInt = Integer.parseInt(arrIeVeriosn[0]);
		OpkeyLogger.printLog(_class, "Internet Explorer Version" + ieVersiontoInt);

		if (ieVersiontoInt > 10) {
			validateKeyFromRegistry();
		}
		String ieDriverpath = "";
		String oracleDriverPath = "";
		// In the forms-running case the driver property points at a fixed launcher under the
		// repository's Drivers folder and no setting is read or validated; otherwise IEDriverPath
		// is validated with a bundled fallback.
		if (Browser.isOracleFormsRunning) {
			try {

				logger.info("*****jSetting Default Oracle Driver*****");
				oracleDriverPath = Context.session().getDefaultRepositoryLocation()
						+ "\\Drivers\\OracleEBS\\\\OracleIEDriverLauncher.exe";
				OpkeyLogger.printLog(_class, "Oracle driver path is:-->" + oracleDriverPath);
				System.setProperty("webdriver.ie.driver", oracleDriverPath);

			} catch (Exception e) {
				logger.info("***********ORACLE ZONE************************");
				new ExceptionManager().pushException(e);
			}

		} else {

			try {
				ieDriverpath = Context.session().getSettings().get("IEDriverPath").trim();
				validityCheckForDriverExecutables(ieDriverpath);
			} catch (InvalidDriverPathException | NullPointerException ex) {

				new ExceptionManager().pushException(ex);

				logger.info("Setting Default IEDriverServer");
				// Either environment resolves to the bundled IEDriverServer_32.exe.
				if (System.getenv("ProgramFiles(X86)") != null) {
					logger.info("jSetting 64 Bit IEDriverServer");
					ieDriverpath = Context.session().getDefaultRepositoryLocation() + "\\Drivers\\\\IEDriverServer_32.exe";
				} else {
					logger.info("jSetting 32 Bit IEDriverServer");
					ieDriverpath = Context.session().getDefaultRepositoryLocation() + "\\Drivers\\\\IEDriverServer_32.exe";
				}
			}
			System.setProperty("webdriver.ie.driver", ieDriverpath);
		}
		// Native events off, protected-mode checks ignored and alerts ignored; user-defined
		// entries merged in through getCapabilities below can still override these.
		DesiredCapabilities capabilities = DesiredCapabilities.internetExplorer();

		capabilities.setCapability("native events", false);
		capabilities.setCapability("ignoreProtectedModeSettings", true);
		capabilities.setCapability("unexpectedAlertBehaviour", "ignore");
		capabilities.setCapability("ignoreProtectedModeSettings", true);
		String installedVersion = null;
		try {
			installedVersion = getDefaultInternetExplorerVersion();
		} catch (Exception e) {

			new ExceptionManager().pushException(e);
			logger.warning("Unable to find default Internet Explorer Version from registry. " + e.getMessage());
		}
		// The version comparison only logs; the installed Internet Explorer is launched in every
		// case.
		if (version == null || installedVersion == null) {
		} else if (LocalWebDriverHelper.areBothVersionsEqual(installedVersion, version)) {
			logger.fine("Requested Internet Explorer version found. Launching Internet Explorer version " + installedVersion);
		} else {
			logger.warning("Requested Browser not found. Launching Default Internet Explorer (version " + installedVersion
					+ ")...");
		}

		// With a proxy configured, ie.setProxyByServer is added here and getCapabilities adds the
		// Proxy object itself at the merge below.
		if (!proxyHost.isEmpty() || proxyPort > 0) {
			capabilities.setCapability("ie.setProxyByServer", true);
		}
		// Page load strategy defaults to none unless overridden through SetCapabilities
		InternetExplorerOptions ieoptions = new InternetExplorerOptions();
		ieoptions.setPageLoadStrategy(PageLoadStrategy.NONE);
		if (SetCapabilities.pageLoadStartegy != null) {
			if (SetCapabilities.pageLoadStartegy.equalsIgnoreCase("none")) {
				ieoptions.setPageLoadStrategy(PageLoadStrategy.NONE);

			} else if (SetCapabilities.pageLoadStartegy.equalsIgnoreCase("eager")) {
				ieoptions.setPageLoadStrategy(PageLoadStrategy.EAGER);

			} else if (SetCapabilities.pageLoadStartegy.equalsIgnoreCase("normal")) {
				ieoptions.setPageLoadStrategy(PageLoadStrategy.NORMAL);

			}
		}

		// merge folds these capabilities, now carrying user maps and proxy, into the options; the
		// web assistant is started before the driver is constructed.
		ieoptions.merge(getCapabilities(capabilities));

		startOpKeyWebAssistantServer();
		return new OpKeyIEDriver(ieoptions);
	}

	/**
	 * Launches Chrome. The driver path comes from ChromeDriverPath, else a bundled chromedriver
	 * for Windows or macOS; on other systems the fallback leaves the path empty. Options start
	 * with page load strategy NONE and full-screen off Windows, then take settings from the Chrome
	 * preference map, user command-line options, extensions and fixed switches, and are wrapped in
	 * capabilities that getCapabilities extends with user entries and proxy.
	 */
	private WebDriver getGoogleChromeDriver(String version)
			throws InvalidDriverPathException, CloneNotSupportedException, IOException, InterruptedException,
			RetryKeywordAgainException {
		String chromeDriverpath = "";
		try {
			chromeDriverpath = Context.session().getSettings().get("ChromeDriverPath").trim();
			validityCheckForDriverExecutables(chromeDriverpath);
		} catch (InvalidDriverPathException | NullPointerException ex) {
			new ExceptionManager().pushException(ex);

			logger.info("Setting Default ChromeDriver");

			if (OsCheck.getOperatingSystemType() == OsCheck.OSType.Windows) {
				chromeDriverpath = Context.session().getDefaultRepositoryLocation() + File.separator + "Drivers"
						+ File.separator + "chromedriver.exe";
			} else if (OsCheck.getOperatingSystemType() == OsCheck.OSType.MacOS) {
				chromeDriverpath = Context.session().getDefaultRepositoryLocation() + File.separator + "Drivers"
						+ File.separator + "chromedriver";
			}
		}
		System.setProperty("webdriver.chrome.driver", chromeDriverpath);
		ChromeOptions options = new ChromeOptions();

		if (OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows) {
			options.addArguments("start-fullscreen");
		}
		// NONE is the starting strategy here, unlike eager for Firefox; a key containing
		// "pageloadstrategy" below can change it.
		options.setPageLoadStrategy(PageLoadStrategy.NONE);
		Map<String, Object> userChromePreferenceCapabityMap = SetCapabilities.getUserDefinedChromePreferences();
		Iterator<Entry<String, Object>> iterartorBoolean = userChromePreferenceCapabityMap.entrySet().iterator();
		// The preference map is scanned for key fragments and later passed as Chrome "prefs".
		// Example: keys "Incognito", "Headless" and "UserDataDir" with value "C:\prof" add
		// incognito, headless and --user-data-dir=C:\prof; a "PageLoadStrategy" value of "eager"
		// switches to EAGER, and a value other than none, eager or normal leaves the current
		// strategy.
		boolean isIncognito = false;
		if (!userChromePreferenceCapabityMap.isEmpty()) {
			// Only the last key containing "headless" is recorded; it is removed after the loop
			// rather than inside it, while the entry-set iterator is still open.
			String removeKey = null;
			while (iterartorBoolean.hasNext()) {
				Entry<String, Object> entry = iterartorBoolean.next();
				if (entry.getKey().toLowerCase().contains("incognito")) {
					isIncognito = true;
				}
				if (entry.getKey().toLowerCase().contains("headless")) {
					isHeadless = true;
					removeKey = entry.getKey();

				}
				if (entry.getKey().toLowerCase().contains("location") && entry.getKey().toLowerCase().contains("popup")) {
					options.addArguments("--disable-notifications");
				}
				if (entry.getKey().toLowerCase().contains("pageloadstrategy")) {
					if (entry.getValue().toString().toLowerCase().equals("none")) {
						options.setPageLoadStrategy(PageLoadStrategy.NONE);
					} else if (entry.getValue().toString().toLowerCase().equals("eager")) {
						options.setPageLoadStrategy(PageLoadStrategy.EAGER);
					} else if (entry.getValue().toString().toLowerCase().equals("normal")) {
						options.setPageLoadStrategy(PageLoadStrategy.NORMAL);
					}
				}

				if (entry.getKey().toLowerCase().contains("user") && entry.getKey().toLowerCase().contains("data")
						&& entry.getKey().toLowerCase().contains("dir")) {
					options.addArguments("--user-data-dir=" + entry.getValue().toString());
				}

				System.out.println("Adding Capability:- " + entry.getKey() + "  :  " + entry.getValue());
				logger.finer("Adding Capability:- " + entry.getKey() + "  :  " + entry.getValue());
				OpkeyLogger.printLog(_class, "Adding Capability:- " + entry.getKey() + "  :  " + entry.getValue());
			}
			if (removeKey != null) {
				SetCapabilities.getUserDefinedChromePreferences().remove(removeKey);
			}

		}
		// Read again from SetCapabilities after the removal; the remaining entries, recognised
		// ones included, go to Chrome as "prefs".
		if (!SetCapabilities.getUserDefinedChromePreferences().isEmpty()) {
			options.setExperimentalOption("prefs", SetCapabilities.getUserDefinedChromePreferences());
		}
		if (isIncognito) {
			options.addArguments("incognito");
		}
		// isHeadless is static, so it is cleared right after use to keep a later launch from
		// inheriting it.
		if (isHeadless) {
			options.addArguments("headless");
			isHeadless = false;
		}

		if (SetCapabilities.getChromeOptions() != null) {
			options.addArguments(SetCapabilities.getChromeOptions());
		}
		// Any non-null excludeOptions value excludes the enable-automation switch; the value
		// itself is not read.
		if (SetCapabilities.excludeOptions != null) {
			options.setExperimentalOption("excludeSwitches", new String[] { "enable-automation" });
		}
		// With no extensions configured, extensions are switched off outright; each configured
		// path is added on its own and a bad one is logged and skipped.
		if (SetCapabilities.getChromeExtensions().size() != 0) {
			Set<String> set = SetCapabilities.getChromeExtensions();
			for (Object object : set) {
				try {
					logger.fine("Setting Extension " + object.toString());
					File file = new File(object.toString());
					options.addExtensions(file);
				} catch (Exception ex) {
					new ExceptionManager().pushException(ex);
					logger.warning("Not a valid Chrome Extension <" + object.toString() + ">");
				}
			}
		} else {
			options.addArguments("disable-extensions");
		}
		// On Windows the major part of os.version decides the sandbox switches: "6.1" gives 6,
		// below 8, so allow-no-sandbox-job and no-sandbox are added; "10.0" gives 10 and adds
		// nothing.
		if (OsCheck.getOperatingSystemType().equals(OsCheck.OSType.Windows)) {
			if (Integer.parseInt(System.getProperty("os.version").split("\\.")[0]) < 8) {
				options.addArguments("allow-no-sandbox-job", "no-sandbox");
			}
		}
		options.addArguments("test-type", "allow-http-screen-capture");
		options.addArguments("disable-infobars");// disables the Chrome is being controlled by automated software
		options.addArguments("disable-gpu");
		options.setProxy(null);
		// The ChromeOptions object is stored under the goog:chromeOptions key, and performance
		// logging at Level.ALL is switched on below.
		DesiredCapabilities capabilities = DesiredCapabilities.chrome();
		capabilities.setCapability("goog:chromeOptions", options);
		capabilities.setCapability(CapabilityType.UNEXPECTED_ALERT_BEHAVIOUR, "ignore");
		// Enable Performance log for getting Performance data
		LoggingPreferences logPrefs = new LoggingPreferences();
		logPrefs.enable(LogType.PERFORMANCE, Level.ALL);
		capabilities.setCapability(CapabilityType.LOGGING_PREFS, logPrefs);

		// The installed-version check runs only on Windows and only logs; it never changes which
		// Chrome starts.
		if (OsCheck.getOperatingSystemType() == OsCheck.OSType.Windows) {
			String installedVersion = null;
			try {
				installedVersion = getDefaultGoogleChromeVersion();
			} catch (Exception e) {

				new ExceptionManager().pushException(e);
				logger.warning("Unable to find default Google Chrome Version from registry. " + e.getMessage());
			}
			if (version == null || installedVersion == null) {
			} else if (LocalWebDriverHelper.areBothVersionsEqual(installedVersion, version)) {
				logger.fine("Requested Google Chrome version found. Launching Google Chrome version " + installedVersion);
			} else {
				logger.warning("Requested Browser not found. Launching Default Chrome (version " + installedVersion + ")...");
			}
		}
		// The default service is created here and published through setService before the driver
		// uses it.
		ChromeDriverService chromeDriverService = ChromeDriverService.createDefaultService();

		setService(chromeDriverService);

		try {
			// getCapabilities adds user entries and the proxy at this last step. Every
			// WebDriverException, whether or not its message mentions DevToolsActivePort, is
			// printed and rethrown as RetryKeywordAgainException; other exception types pass
			// through unchanged.
			return new OpKeyChromeDriver(chromeDriverService, getCapabilities(capabilities));
		} catch (WebDriverException e) {
			e.printStackTrace();
			if (e.getMessage().contains("DevToolsActivePort file doesn't exist")) {
				throw new RetryKeywordAgainException();
			} else {
				throw new RetryKeywordAgainException();
			}

		}
	}

	private String getDefaultGoogleChromeVersion() throws Exception {

		// Picks the registry reader by running Java version: 10 or below uses the _10_And_Below
		// helper, 11 or above the _11_And_Above one, e.g. Java 8 takes the first and Java 17 the
		// second. The Internet Explorer, Firefox version and both Firefox binary-path lookups
		// below use the same split.
		if (SystemUtility.get().getJavaVersion() <= 10)
			return new LocalWebDriverHelper().getDefaultGoogleChromeVersion_WinRegistry_10_And_Below();
		else
			return new LocalWebDriverHelper().getDefaultGoogleChromeVersion_WinRegistry_11_And_Above();
	}

	public String getDefaultInternetExplorerVersion() throws Exception {

		// Same Java-version split; exceptions from the helper reach the caller.
		if (SystemUtility.get().getJavaVersion() <= 10)
			return new LocalWebDriverHelper().getDefaultInternetExplorerVersion_WinRegistry_10_And_Below();
		else
			return new LocalWebDriverHelper().getDefaultInternetExplorerVersion_WinRegistry_11_And_Above();
	}

	/**
	 * Looks for the FEATURE_BFCACHE iexplore.exe value under HKEY_CURRENT_USER, then under the
	 * Wow6432Node path, and creates it only when both reads fail. Protected mode and zoom are then
	 * adjusted on every path, so after a creation those two steps run twice, once inside
	 * createValueInRegistry and once here.
	 */
	private void validateKeyFromRegistry() throws Exception {

		String location = "HKEY_CURRENT_USER\\SOFTWARE\\Microsoft\\Internet Explorer\\Main\\FeatureControl\\FEATURE_BFCACHE\\iexplore.exe";

		try {
			WindowsUtils.readIntRegistryValue(location);
		} catch (WindowsRegistryException ex) {
			new ExceptionManager().pushException(ex);

			location = "HKEY_CURRENT_USER\\SOFTWARE\\Wow6432Node\\Microsoft\\Internet Explorer\\Main\\FeatureControl\\FEATURE_BFCACHE\\iexplore.exe";
			try {
				WindowsUtils.readIntRegistryValue(location);
			} catch (Exception e1) {
				new ExceptionManager().pushException(e1);

				logger.fine("Ie Explorer.exe not found in the Registry to trying to create key");

				createValueInRegistry();
			}
		}
		OpkeyLogger.printLog(_class, "Ignoring protected mode in Js 001");
		ignoreProtectedModeInIE();

		OpkeyLogger.printLog(_class, "Zoom Level setting to 100% in IE 002");
		ignoreZoomLevelInIE();
	}

	private void createValueInRegistry() throws Exception {

		// Writes 0 at the HKEY_CURRENT_USER path and falls back to the Wow6432Node path; a failure
		// on the second write leaves the method with its exception. RegistryCreateByPlugin is set
		// only after a write returns.
		String location = "HKEY_CURRENT_USER\\SOFTWARE\\Microsoft\\Internet Explorer\\Main\\FeatureControl\\FEATURE_BFCACHE\\iexplore.exe";

		try {
			WindowsUtils.writeIntRegistryValue(location, 0x00000000);
			RegistryCreateByPlugin = true;
		} catch (Exception e) {
			new ExceptionManager().pushException(e);

			location = "HKEY_CURRENT_USER\\SOFTWARE\\Wow6432Node\\Microsoft\\Internet Explorer\\Main\\FeatureControl\\FEATURE_BFCACHE\\iexplore.exe";

			WindowsUtils.writeIntRegistryValue(location, 0x00000000);
			RegistryCreateByPlugin = true;

		}
		OpkeyLogger.printLog(_class, "Ignoring protected mode in Js 002");
		ignoreProtectedModeInIE();

		OpkeyLogger.printLog(_class, "Zoom Level setting to 100% in IE 002");
		ignoreZoomLevelInIE();

	}

	/**
	 * For zone indexes 0 through 4 it saves the current value under HKEY_CURRENT_USER and under
	 * the HKEY_LOCAL_MACHINE policies key, then writes 0 to each. The helpers below push their own
	 * failures and return -1 for a failed read, so one zone failing does not stop the others, and
	 * a one-second pause follows the loop.
	 */
	private void ignoreProtectedModeInIE() throws InterruptedException {
		settingIEProtectedMode = true;
		OpkeyLogger.printLog(_class, "Attempt to Ignore Protected Mode Settings in InternetExplorer...");
		for (int i = 0; i < 5; i++) {
			try {
				String HKEY_CURRENT_USER_LOCATION = "HKEY_CURRENT_USER\\Software\\Microsoft\\Windows\\CurrentVersion\\Internet Settings\\Zones\\"
						+ i + "\\2500";
				String HKEY_LOCAL_MACHINE_LOCATION = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Policies\\Microsoft\\Windows\\CurrentVersion\\Internet Settings\\Zones\\"
						+ i + "\\2500";

				// Each value is read before its write so the two arrays hold what was there
				// beforehand.
				pModeSettingCurrentUser[i] = readValueFromRegistry(HKEY_CURRENT_USER_LOCATION);
				writeValueInRegistry(HKEY_CURRENT_USER_LOCATION, 0x00000000);
				pModeSettingLocalUser[i] = readValueFromRegistry(HKEY_LOCAL_MACHINE_LOCATION);
				writeValueInRegistry(HKEY_LOCAL_MACHINE_LOCATION, 0x00000000);
			} catch (Exception e) {
				new ExceptionManager().pushException(e);
				logger.warning(
						"Not Able to update registry for 'Protected Mode Settings'. If settings for protected mode is not same for all the zones, script might behave differently.");
				OpkeyLogger.printLog(_class, "Ignore Protected Mode Exception...");
			}
		}
		Thread.sleep(1000);
		OpkeyLogger.printLog(_class, "Registry writing done for Protected Mode...");
	}

	/**
	 * Never throws: any failure is pushed to ExceptionManager and -1 is returned, which the
	 * saved-settings arrays record as is.
	 */
	private int readValueFromRegistry(String location) {
		try {
			int value = WindowsUtils.readIntRegistryValue(location);
			return value;
		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);
			return -1;
		}
	}

	/**
	 * Failures are pushed and swallowed, so callers cannot tell whether the write happened.
	 */
	private void writeValueInRegistry(String location, int code) {
		try {
			WindowsUtils.writeIntRegistryValue(location, code);
		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);
		}
	}

	/**
	 * Writes a fixed string to the ZoomFactor value under HKEY_CURRENT_USER; a failure is pushed
	 * and ignored, and the one-second pause runs either way.
	 */
	private void ignoreZoomLevelInIE() throws InterruptedException {
		try {
			String location = "HKEY_CURRENT_USER\\Software\\Microsoft\\Internet Explorer\\Zoom\\ZoomFactor";
			OpkeyLogger.printLog(_class, location);
			WindowsUtils.writeStringRegistryValue(location, "186a0");
		} catch (Exception e) {
			new ExceptionManager().pushException(e);

		}
		Thread.sleep(1000);
	}

	private String getDefaultMozillaFirefoxVersion() throws Exception {

		// Same Java-version split; the Firefox launchers catch its exceptions and keep the
		// previous installedVersion.
		if (SystemUtility.get().getJavaVersion() <= 10)
			return new LocalWebDriverHelper().getDefaultMozillaFirefoxVersion_WinRegistry_10_And_Below();
		else
			return new LocalWebDriverHelper().getDefaultMozillaFirefoxVersion_WinRegistry_11_And_Above();
	}

	public String getFirefoxBinaryPath(String requiredVersion) throws Exception {

		// Binary path for an installed version from the registry; the Firefox launchers pair it
		// with getFirefoxBinaryPath2 and fall back from one to the other.
		if (SystemUtility.get().getJavaVersion() <= 10)
			return new LocalWebDriverHelper().getFirefoxBinaryPath_WinRegistry_10_And_Below(requiredVersion);
		else
			return new LocalWebDriverHelper().getFirefoxBinaryPath_WinRegistry_11_And_Above(requiredVersion);
	}

	// For X86 system
	public String getFirefoxBinaryPath2(String requiredVersion) throws Exception {

		if (SystemUtility.get().getJavaVersion() <= 10)
			return new LocalWebDriverHelper().getFirefoxBinaryPath2_WinRegistry_10_And_Below(requiredVersion);
		else
			return new LocalWebDriverHelper().getFirefoxBinaryPath2_WinRegistry_11_And_Above(requiredVersion);
	}

	/**
	 * An empty path always fails. On Windows the path must end in "exe" and exist, e.g.
	 * "C:\drivers\chromedriver.exe" passes when present while "C:\drivers\chromedriver" fails the
	 * suffix test; elsewhere only existence is checked.
	 */
	private void validityCheckForDriverExecutables(String executablePath) throws InvalidDriverPathException {
		if (executablePath.contentEquals("")) {
			throw new InvalidDriverPathException(
					"(IEDriver/ChromeDriver/OperaDriver/Edge/geckodriver)Path could not be BLANK for the opKeyExecutionAgent. \n Verify under Tool > Plugin Settings > Selenium WebDriver ");
		} else if (OsCheck.getOperatingSystemType() == OsCheck.OSType.Windows) {
			if (!executablePath.endsWith("exe")) {
				throw new InvalidDriverPathException(
						"(IEDriver/ChromeDriver/OperaDriverPath/Edge/geckodriver)Path should be an executable(.exe) file.");
			} else if (!new File(executablePath).exists()) {
				throw new InvalidDriverPathException("Not a valid file (IEDriver/ChromeDriver/OperaDriver/Edge/geckodriver)Path");
			}
		} else if (!new File(executablePath).exists()) {
			throw new InvalidDriverPathException("Not a valid file (IEDriver/ChromeDriver/OperaDriver/Edge/geckodriver)Path");
		}
	}

	// this will make firefox headless, in case we want to run firefox on
	// headless machine.
	void firefoxHeadless(FirefoxBinary binary) throws ArgumentDataInvalidException {
		// Acts only when getDriverType set isFirefoxHeadless; the major part of
		// launchedBrowserVersion must be at least 56, so "60.0" passes and "52.0.2" throws
		// ArgumentDataInvalidException with headlessFirefoxExceptionMessage. The flag is cleared
		// after --headless is added, so it covers one launch; when the check throws, the flag
		// stays set.
		if (isFirefoxHeadless) {
			if (Integer.parseInt(launchedBrowserVersion.split("\\.")[0]) < 56) {
				throw new ArgumentDataInvalidException(headlessFirefoxExceptionMessage);
			}
			binary.addCommandLineOptions("--headless");
			isFirefoxHeadless = false;
		}
	}

	private void startOpKeyWebAssistantServer() {
		// When the forms flag on Browser is set, nothing is started. Otherwise the web assistant
		// executable path under the repository is published as a system property, and a new add-on
		// driver constructed with 9997 is stored on KeywordContext.get().iWebDriver before the
		// Internet Explorer driver is created.
		if (Browser.isOracleFormsRunning) {
			return;
		}
		String opkeyWebAssistantPath = Context.session().getDefaultRepositoryLocation() + File.separator
				+ "OpkeyWebAssistant" + File.separator + "OpKeyWebAssistant.exe";
		OpkeyLogger.printLog(_class, "opkeyWebAssistantPath : " + opkeyWebAssistantPath);
		System.setProperty("com.valdetro.opkeyiedriver", opkeyWebAssistantPath);

		KeywordContext.get().iWebDriver = new OpkeyIEAddonDriver(9997);

	}

}
