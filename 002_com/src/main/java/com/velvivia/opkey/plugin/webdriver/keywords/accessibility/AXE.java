/*
 * Reads the axe-core script from a URL, runs it in the browser through WebDriver and returns its
 * JSON result. report then turns the violations into rows of AccessibilityReport, whose state is
 * static and shared, so report resets those fields before filling them. analyze supplies the
 * arrays that report takes.
 */
package com.velvivia.opkey.plugin.webdriver.keywords.accessibility;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;

/** Runs axe-core on the current page and writes its findings as an AccessibilityReport. */
public class AXE {

	/** Injects the axe script found at scriptUrl into the page and runs it on the document. */
	public static class Builder {
		private final WebDriver driver;
		private final URL scriptUrl;

		public Builder(WebDriver driver, URL scriptUrl) {
			this.driver = driver;
			this.scriptUrl = scriptUrl;
		}

		/** The axe results: violations, passes, incomplete, inapplicable. */
		public JSONObject analyze() throws IOException {
			String axeSource;
			// The script is reread from the URL on every call and closed by try-with-resources.
			try (InputStream in = scriptUrl.openStream()) {
				axeSource = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			JavascriptExecutor js = (JavascriptExecutor) driver;
			// Injecting the script first defines axe in the page; axe.run below needs it.
			js.executeScript(axeSource);
			// This timeout stays on the driver session after the call and bounds the wait for axe
			// to call back.
			driver.manage().timeouts().setScriptTimeout(30, TimeUnit.SECONDS);
			// WebDriver passes the callback as the last argument. Both the success and failure
			// branches call it with a JSON string, so the cast below always gets a string.
			Object response = js.executeAsyncScript("var callback = arguments[arguments.length - 1];"
					+ "axe.run(document).then(function (result) { callback(JSON.stringify(result)); },"
					+ " function (err) { callback(JSON.stringify({error: String(err)})); });");
			JSONObject result = new JSONObject((String) response);
			if (result.has("error")) {
				throw new IllegalStateException("axe failed: " + result.getString("error"));
			}
			return result;
		}
	}

	/**
	 * Writes the report of the violations (one row per offending element) with the count of passed
	 * rules, and returns the report file's path.
	 */
	public static String report(JSONArray violations, JSONArray passes) throws Exception {
		// AccessibilityReport keeps its totals in static fields, so each run starts by zeroing
		// them.
		AccessibilityReport.finalHtml.setLength(0);
		AccessibilityReport.message.setLength(0);
		AccessibilityReport.count = 0;
		AccessibilityReport.critical = 0;
		AccessibilityReport.serious = 0;
		AccessibilityReport.moderate = 0;
		AccessibilityReport.violationcount = violations.length();
		AccessibilityReport.passes = passes.length();
		AccessibilityReport report = new AccessibilityReport("AccessibilityReport_" + System.currentTimeMillis());
		report.CreateReportFile();
		for (int i = 0; i < violations.length(); i++) {
			JSONObject violation = violations.getJSONObject(i);
			// Severities count once per rule, not once per element. Any other impact, such as
			// minor, counts in none of the three.
			String impact = violation.optString("impact", "");
			if (impact.equalsIgnoreCase("critical")) {
				AccessibilityReport.critical++;
			} else if (impact.equalsIgnoreCase("serious")) {
				AccessibilityReport.serious++;
			} else if (impact.equalsIgnoreCase("moderate")) {
				AccessibilityReport.moderate++;
			}
			JSONArray nodes = violation.getJSONArray("nodes");
			for (int j = 0; j < nodes.length(); j++) {
				JSONObject node = nodes.getJSONObject(j);
				// These per-node fields must be set before AppendRow, which reads them. A node
				// without its own impact takes the rule's impact.
				AccessibilityReport.overAllImpact = node.optString("impact", impact);
				AccessibilityReport.overAllImpactHelp = violation.optString("help");
				AccessibilityReport.helpUrl = violation.optString("helpUrl");
				AccessibilityReport.tags = join(violation.optJSONArray("tags"));
				AccessibilityReport.locator = join(node.optJSONArray("target"));
				AccessibilityReport.message.setLength(0);
				AccessibilityReport.message.append(node.optString("failureSummary").replace("\n", "<br>"));
				AccessibilityReport.count++;
				report.AppendRow(node.optString("html"));
			}
		}
		return report.PrintAllHtml();
	}

	/**
	 * A null array gives ""; ["a","b"] gives "a, b".
	 */
	private static String join(JSONArray array) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; array != null && i < array.length(); i++) {
			sb.append(i == 0 ? "" : ", ").append(array.get(i));
		}
		return sb.toString();
	}
}
