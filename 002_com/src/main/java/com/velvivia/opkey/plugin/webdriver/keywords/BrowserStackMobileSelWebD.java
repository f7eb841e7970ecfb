/*
 * Builds capabilities from the browser name and the user's capabilities, opens a RemoteWebDriver
 * on the given grid, and installs it as the session's tool.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.RemoteWebDriver;

/**
 * Opens a browser on a remote mobile device (BrowserStack style grid at http://host:port/wd/hub).
 * The device is chosen by the user capabilities (CAPABILITY_os = android/ios,
 * CAPABILITY_browser_version = device name ...), which Browser has copied into SetCapabilities.
 */
public class BrowserStackMobileSelWebD {

	public static Class<BrowserStackMobileSelWebD> _class = BrowserStackMobileSelWebD.class;
	private final String host;
	private final int port;
	private final String browser;

	public BrowserStackMobileSelWebD(String host, int port, String browser) {
		this.host = host;
		this.port = port;
		this.browser = browser;
	}

	/**
	 * Starts the remote session and makes it the session's tool.
	 */
	public WebDriver execute() throws MalformedURLException {
		DesiredCapabilities dc = new DesiredCapabilities();
		dc.setCapability("browserName", browser);
		// User entries are copied after browserName, so a user "browserName" entry overrides the
		// constructor's value.
		for (Map.Entry<String, String> capability : SetCapabilities.getUserDefinedBrowserCapabilities().entrySet()) {
			dc.setCapability(capability.getKey(), capability.getValue());
		}
		// The device is read from the "browser_version" entry and set after the copy, so it takes
		// precedence over a user "device" entry.
		dc.setCapability("device", SetCapabilities.getUserDefinedBrowserCapabilities().get("browser_version"));
		dc.setCapability("realMobile", "true");
		URL remoteAddress = new URL("http://" + host + ":" + port + "/wd/hub");
		OpkeyLogger.printLog(_class, "Starting remote mobile browser at " + remoteAddress + " with " + dc);
		WebDriver driver = new RemoteWebDriver(remoteAddress, dc);
		// Set only after the session starts; if the RemoteWebDriver constructor throws, the
		// session's tool is left unchanged.
		Context.session().setTool(driver);
		return driver;
	}
}
