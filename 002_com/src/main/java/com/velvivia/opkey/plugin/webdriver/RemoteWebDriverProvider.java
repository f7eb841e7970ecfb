package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.webdriver.enums.DriverType;
import com.velvivia.opkey.plugin.webdriver.keywords.SetCapabilities;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Logger;

import org.openqa.selenium.Capabilities;
import org.openqa.selenium.Proxy;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.Augmenter;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.RemoteWebDriver;

public class RemoteWebDriverProvider {

	private Logger logger = Logger.getLogger(this.getClass().getName());

	public WebDriver getDriver(String host, int port, String browserName, String proxyHost, int proxyPort)
			throws IOException {
		URL remoteAddress = new URL("http://" + host + ":" + port + "/wd/hub");
		logger.fine("Starting Remote WebDriver at " + remoteAddress.toString());

		Capabilities desiredCapabilities = getDesiredCapabilities(browserName, proxyHost, proxyPort);
		WebDriver driver = new RemoteWebDriver(remoteAddress, desiredCapabilities);
		// Augmenter re-wraps the remote driver so interfaces the remote session advertises, such
		// as taking screenshots, can be cast to on the returned object.
		driver = new Augmenter().augment(driver);

		return driver;
	}

	/**
	 * Steps run in this order: defaults, browser specifics, version, string, then boolean, then
	 * integer user capabilities, then proxy. Any user key such as "handlesAlerts" overrides the
	 * default set here, and a configured proxy overrides a user "proxy" key.
	 */
	private Capabilities getDesiredCapabilities(String browserName, String proxyHost, int proxyPort) throws IOException {
		// Throws UnsupportedOperationException before any capability is built if the name matches
		// no known browser.
		DriverType driverType = getDriverType(browserName);
		String version = getBrowserVersion(browserName);
		logger.fine("Remote Browser Requested: " + driverType.name() + " Version#: " + version);

		DesiredCapabilities dc = new DesiredCapabilities();

		dc.setCapability("handlesAlerts", false);
		switch (driverType) {
		case Mozilla_Firefox:
			dc.setBrowserName(DesiredCapabilities.firefox().getBrowserName());
			break;
		case Google_Chrome:
			dc.setBrowserName(DesiredCapabilities.chrome().getBrowserName());
			dc.setCapability("chrome.switches", Arrays.asList("--silent"));
			break;
		case Internet_Explorer:
			dc.setCapability("unexpectedAlertBehaviour", "ignore");
			dc.setBrowserName(DesiredCapabilities.internetExplorer().getBrowserName());
			dc.setCapability("native events", false);
			break;
		case Android:
			dc.setBrowserName(DesiredCapabilities.android().getBrowserName());
			break;
		case IPhone:
			dc.setBrowserName(DesiredCapabilities.iphone().getBrowserName());
			break;
		case Safari:
			dc.setBrowserName(DesiredCapabilities.safari().getBrowserName());
			break;
		case Opera:
			dc.setBrowserName(DesiredCapabilities.opera().getBrowserName());
			break;
		case Microsoft_Edge:
			dc.setBrowserName(DesiredCapabilities.edge().getBrowserName());
			break;
		case Phantom_JS:
			// A literal name is set here because no DesiredCapabilities factory is used for this
			// type.
			dc.setBrowserName("Phantom_JS");
			break;
		default:
			throw new UnsupportedOperationException(driverType.name() + " not supported.");
		}
		// The version comes from LocalWebDriverProvider, so remote and local runs resolve a
		// browser name to the same version string.
		dc.setVersion(version);
		// The string, boolean and integer maps are read separately so each value keeps its own
		// type in the capabilities; a key present in more than one map ends with the value from
		// the later map.
		Map<String, String> userCapabityMap = SetCapabilities.getUserDefinedBrowserCapabilities();
		Iterator<Entry<String, String>> iterator = userCapabityMap.entrySet().iterator();
		if (!userCapabityMap.isEmpty()) {
			while (iterator.hasNext()) {
				Entry<String, String> entry = iterator.next();
				dc.setCapability(entry.getKey(), entry.getValue());
				logger.finer("Adding Capability:- " + entry.getKey() + "  :  " + entry.getValue());
			}
		}
		Map<String, Boolean> userBooleanCapabityMap = SetCapabilities.getUserDefinedBooleanBrowserCapabilities();
		Iterator<Entry<String, Boolean>> booleanIterator = userBooleanCapabityMap.entrySet().iterator();
		if (!userBooleanCapabityMap.isEmpty()) {
			while (booleanIterator.hasNext()) {
				Entry<String, Boolean> entry = booleanIterator.next();
				dc.setCapability(entry.getKey(), entry.getValue());
				logger.finer("Adding Capability:- " + entry.getKey() + "  :  " + entry.getValue());
			}
		}
		Map<String, Integer> userIntegerCapabityMap = SetCapabilities.getUserDefinedIntegerBrowserCapabilities();
		Iterator<Entry<String, Integer>> integerIterator = userIntegerCapabityMap.entrySet().iterator();
		if(!userIntegerCapabityMap.isEmpty()) {
			while(integerIterator.hasNext()) {
				Entry<String, Integer> entry = integerIterator.next();
				dc.setCapability(entry.getKey(), entry.getValue());
				logger.finer("Adding Capability:- " + entry.getKey() + "  :  " + entry.getValue());
			}
		}
		// A proxy is requested if either part is set, so an empty host with port 8080 yields
		// ":8080". Host "myhost" with port 3128 gives "myhost:3128".
		if (!proxyHost.isEmpty() || proxyPort > 0) {
			String completeProxyAddress = proxyHost + ":" + proxyPort;
			logger.info("Proxy server settings are configured. Requesting WebDriver to use Proxy Server @: "
					+ completeProxyAddress);
			// The same address is used for HTTP, FTP and SSL traffic.
			Proxy p = new Proxy();
			p.setHttpProxy(completeProxyAddress);
			p.setFtpProxy(completeProxyAddress);
			p.setSslProxy(completeProxyAddress);
			dc.setCapability("proxy", p);
		}
		return dc;
	}

	private String getBrowserVersion(String browserName) {
		return LocalWebDriverProvider.getBrowserVersion(browserName);
	}

	/**
	 * Checks run top to bottom on the lower-cased name, so the first match wins: "Chrome Edge"
	 * maps to Google_Chrome, "IE11" reaches the startsWith("ie") test and maps to
	 * Internet_Explorer, and "Microsoft Edge" maps to Microsoft_Edge. Internet Explorer by full
	 * name needs both "internet" and "explorer".
	 */
	public DriverType getDriverType(String browserName) {
		if (browserName.toLowerCase().contains("mozilla"))
			return DriverType.Mozilla_Firefox;
		else if (browserName.toLowerCase().contains("firefox"))
			return DriverType.Mozilla_Firefox;
		else if (browserName.toLowerCase().contains("chrome"))
			return DriverType.Google_Chrome;
		else if (browserName.toLowerCase().contains("internet") && browserName.toLowerCase().contains("explorer"))
			return DriverType.Internet_Explorer;
		else if (browserName.toLowerCase().contains("android"))
			return DriverType.Android;
		else if (browserName.toLowerCase().contains("opera"))
			return DriverType.Opera;
		else if (browserName.toLowerCase().contains("safari"))
			return DriverType.Safari;
		else if (browserName.toLowerCase().startsWith("ie"))
			return DriverType.Internet_Explorer;
		else if (browserName.toLowerCase().contains("microsoft") && browserName.toLowerCase().contains("edge"))
			return DriverType.Microsoft_Edge;
		else if (browserName.toLowerCase().contains("edge"))
			return DriverType.Microsoft_Edge;
		// Any name matching none of the tests above, for example "Phantom_JS" or "iPhone", ends
		// here.
		throw new UnsupportedOperationException("Unimplemented browserName: " + browserName);
	}
}
