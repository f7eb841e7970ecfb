/*
 * Adapts the Galen TestNG base to this plugin. createDriver builds an HtmlUnitDriver, sizes its
 * window from a TestDevice argument when one is given, and stores it in the static FinalDriver.
 * load opens a browser through the Browser keyword, then points Galen's per-thread driver at
 * whatever Finder now reports, so later layout checks run on that browser. The devices provider
 * supplies one fixed desktop device.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.keywords.Browser;
import com.galenframework.reports.TestReport;
import com.galenframework.testng.GalenTestNgTestBase;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Arrays;
import java.util.List;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.testng.annotations.DataProvider;

public abstract class GalenOpKeyTestBase extends GalenTestNgTestBase {
	public static Class<GalenOpKeyTestBase> _class = GalenOpKeyTestBase.class;

	public static class TestDevice {

		private final String name;
		private final org.openqa.selenium.Dimension screenSize;
		private final List<String> tags;

		public TestDevice(String name, org.openqa.selenium.Dimension screenSize,
				List<String> tags) {
			this.name = name;
			this.screenSize = screenSize;
			this.tags = tags;
		}

		public String getName() {
			return name;
		}

		public org.openqa.selenium.Dimension getScreenSize() {
			return screenSize;
		}

		public List<String> getTags() {
			return tags;
		}

		@Override
		public String toString() {
			// Gives, for example, "Desktop 1024x800" for the device built in devices().
			return String.format("%s %dx%d", name, screenSize.width,
					screenSize.height);
		}
	}

	@Override
	public WebDriver createDriver(Object[] args) {

		OpkeyLogger.printLog(_class, "BEFORE DRIVER");
		WebDriver driver = new HtmlUnitDriver();
		OpkeyLogger.printLog(_class, "html unit browser started.....");
		
		// The window is resized only when the first argument is a TestDevice with a non-null size;
		// otherwise HtmlUnit's default window size is kept.
		if (args.length > 0 && args[0] != null && args[0] instanceof TestDevice) {

			TestDevice device = (TestDevice) args[0];
			if (device.getScreenSize() != null) {

				driver.manage().window().setSize(device.getScreenSize());

			}
		}
		
		OpkeyLogger.printLog(_class, "AFTER DRIVER");
		// The field is static, so each call overwrites the driver stored by any earlier call from
		// any instance or thread.
		FinalDriver = driver;
		return driver;
	}
	
	public static WebDriver FinalDriver=null;

	/**
	 * Points the Galen base (checkLayout, load, getDriver) at the given driver for this thread.
	 */
	public void resetDriver(WebDriver webDriver) {
		driver.set(webDriver);
	}

	/**
	 * Points the Galen base at the given report for this thread, so layout checks report there.
	 */
	public void resetReport(TestReport testReport) {
		report.set(testReport);
	}
	

	public void load(String browser, String uri) throws Exception {
		// Logs the second data argument of the current function call; get(1) throws if the call
		// has fewer than two arguments.
		OpkeyLogger.printLog(_class, "URL "
				+ Context.current()
						.getFunctionCall().getDataArguments()
						.getDataArgument().get(1).getValue());
		Browser b = new Browser();
		b.Method_WebBrowserOpenOld(browser, uri);
		// Without this rebinding, Galen calls would still use the HtmlUnit driver from
		// createDriver instead of the opened browser.
		resetDriver(Finder.findWebDriver());
	}

	@DataProvider(name = "devices")
	public Object[][] devices() {

		// The real screen size is only logged and not used; the returned device is always
		// 1024x800. In a headless JVM this Toolkit call throws HeadlessException.
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

		String height1 = String.valueOf(dim.getHeight());
		String Width = String.valueOf(dim.getWidth());
		OpkeyLogger.printLog(_class, height1+"::"+Width);
		return new Object[][] {
			new Object[]{
					new TestDevice("Desktop", new org.openqa.selenium.Dimension(1024, 800), Arrays.asList("desktop"))
			}
		};
	}

}
