/*
 * Runs an accessibility scan of the page in the session's WebDriver and turns the outcome into a
 * keyword result. Method_accessibilityCheckPointSettings stores the report name and folder in
 * static fields. Method_validatePageAccessibility later reads reportFolderPath to place its
 * reports, so the settings keyword has to run first. When the scan finds violations, the report
 * folder that AXE.report produces is copied into a per-session, per-step folder, zipped and
 * attached to the result. main and setUp open a Firefox driver on a fixed page, register it with
 * the session, run the check and then close the browser.
 */
package com.velvivia.opkey.plugin.webdriver.keywords.accessibility;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.Validations;
import com.velvivia.opkey.plugin.webdriver.angularjs.ClientSideScripts;
import com.velvivia.opkey.plugin.webdriver.keywords.galen.Utils;
import com.velvivia.opkey.plugin.webdriver.util.ZipFileUtility;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Assert;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.remote.DesiredCapabilities;

@SuppressWarnings("all")

public class TestAccessibility implements KeywordLibrary {


	/**
	 * Static and shared by every instance; it stays null until the settings keyword succeeds on an
	 * existing path.
	 */
	public static String reportFolderPath;
	public static String reportName=null;


	public FunctionResult Method_accessibilityCheckPointSettings(String reportName, String reportFolderPath)
			throws ArgumentDataMissingException {
		FunctionResult result;
		// Runs before either static field is written, so if it throws ArgumentDataMissingException
		// the earlier settings stay as they were.
		Validations.checkDataForBlank(0, 1);
		// The name is stored even when the path check below fails.
		TestAccessibility.reportName = reportName;
		File f = new File(reportFolderPath);
		if (f.exists()) {
			// a file path is reduced to its containing folder
			if (f.isDirectory())
				TestAccessibility.reportFolderPath = reportFolderPath;
			else if (f.isFile()) {
				// Strips the file name from its absolute path, e.g. C:\out\report.html becomes
				// C:\out\ with a trailing separator.
				String filePath = f.getAbsolutePath().replace(f.getName(), "");
				TestAccessibility.reportFolderPath = filePath;
			}
			// An existing path passes; a path that is neither a directory nor a file leaves the
			// folder setting unchanged.
			result = Result.PASS().setOutput(true).make();
		}
		else
			result = Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
					.setOutput(false).setMessage("Given File Path Does Not Exists.")
					.make();
		return result;
	}
	
	public static void main(String[] args) throws Exception {
		// Sets the system property the Firefox driver reads to find its executable.
		System.setProperty("webdriver.gecko.driver","E:\\WorkSpace\\OpenBrowser\\Drivers\\geckodriver_64.exe");

		TestAccessibility et = new TestAccessibility();
		et.setUp();
		try {
			et.Method_validatePageAccessibility();
		} finally {
			// close ends the window and quit ends the driver session, and both run even if the
			// check throws.
			Finder.findWebDriver().close();
			Finder.findWebDriver().quit();
		}
	}
	
	public void setUp() {
		// marionette is switched off for this Firefox driver
		DesiredCapabilities capabilities = DesiredCapabilities.firefox();
		capabilities.setCapability("marionette", false);
		final WebDriver driver = new FirefoxDriver(capabilities);
		driver.get("http://www.sample-site.example/");
		Context.session().setTool(driver);
	}
	

	public FunctionResult Method_validatePageAccessibility() throws Exception {
		WebDriver driver = Finder.findWebDriver();
		// The analysis result is JSON; only its "violations" and "passes" arrays are used below.
		final JSONObject responseJSON = new AXE.Builder(driver,ClientSideScripts.scriptUrl).analyze();
		final JSONArray violations = responseJSON.getJSONArray("violations");
		final JSONArray passes = responseJSON.getJSONArray("passes");
		String msg = "No violations found";
		FunctionResult result;
		if (violations.length() == 0) {
			// This assertion always holds; with no violations the result is a PASS carrying the
			// message.
			Assert.assertTrue("No violations found", true);
			result = Result.PASS().setOutput(msg).make();
		} else {
			// The string from AXE.report serves both as the result message and as the path of the
			// report to copy.
			msg = AXE.report(violations, passes);
			String srcReportFolder = msg;
			// E.g. folder C:\reports, session S1, step 4 gives
			// C:\reports\AccessibilityReport\S1\StepReport\AccessibilityReport_Step_4.
			String destReportFolder = reportFolderPath+File.separator+"AccessibilityReport"+File.separator+getSessionName()+File.separator+"StepReport"+File.separator+"AccessibilityReport_Step_"+Context.current().getFunctionCall().getStepNumber();
			File destFile = new File(destReportFolder);
			// File.deleteOnExit removes a directory at JVM exit only if it is empty by then.
			destFile.deleteOnExit();
			destFile.mkdirs();
			File sourceFile = new File(srcReportFolder);
			// If the report path names a file, its parent folder is copied instead.
			if(!sourceFile.isDirectory()){
				String parentdir = sourceFile.getParent();
				sourceFile = new File(parentdir);
			}
			Utils.copyFolder(sourceFile,destFile);
			File zippedFile = new File(destReportFolder+".zip");
			ZipFileUtility zfu = new ZipFileUtility();
			zfu.createZipArchive(destFile, zippedFile);
			String[] attachArr = new String[3];
			// The helper fills the array, and its entries are passed to addAttachment in reverse
			// order, 2, 1, 0.
			attachArr = ZipFileUtility.attachCurrentLogFileToFR(attachArr, zippedFile);
			// Violations still give a PASS; the findings travel in the message and the zipped
			// report.
			result = Result.PASS().setOutput(msg)
					.addAttachment(attachArr[2], attachArr[1], attachArr[0]).make();
		}
		return result;
	}

	/**
	 * Returns the second-to-last path segment, e.g. C:\runs\S1\Screenshots or /runs/S1/Screenshots
	 * gives S1. Fewer than two segments throws ArrayIndexOutOfBoundsException.
	 */
	public static String getSessionName() {
		// The regex [\\/] matches one literal backslash or slash.
		String[] sessionNameParts = Context.session().getScreenshotsDirectory().split("[\\\\/]");
		return sessionNameParts[sessionNameParts.length - 2];
	}
}
