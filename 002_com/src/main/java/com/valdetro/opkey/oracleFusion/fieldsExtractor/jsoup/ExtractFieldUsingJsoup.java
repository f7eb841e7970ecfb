/*
 * The record is built from one parsed copy of the page: the URL and source are fetched from the
 * driver once and parsed with Jsoup. The title and header come from that copy, and the object name
 * comes from the supplied control locator. The module and submodule are derived from the URL.
 */
package com.valdetro.opkey.oracleFusion.fieldsExtractor.jsoup;

import com.valdetro.opkey.oracleFusion.fieldsExtractor.JaxB.restructereddatamodal.OracleFusionPage;
import com.valdetro.opkey.oracleFusion.fieldsExtractor.NewControlLocator;
import com.valdetro.opkey.oracleFusion.fieldsExtractor.NewPageLocator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.openqa.selenium.WebDriver;

/** Page snapshot read by parsing the page source with Jsoup (one call to the browser). */
public class ExtractFieldUsingJsoup {

	private final WebDriver driver;
	private final NewControlLocator controlLocator;

	public ExtractFieldUsingJsoup(WebDriver driver, NewControlLocator controlLocator) {
		this.driver = driver;
		this.controlLocator = controlLocator;
	}

	public OracleFusionPage captureCurrentPageSnapshotXML() {
		String url = driver.getCurrentUrl();
		// The current URL is passed as the base URI, so Jsoup resolves relative links in the
		// source against the page they came from.
		Document page = Jsoup.parse(driver.getPageSource(), url);
		// The header is the first h1, else the first h2. With neither, the record gets an empty
		// string rather than null.
		Element header = page.selectFirst("h1");
		if (header == null) {
			header = page.selectFirst("h2");
		}
		return new OracleFusionPage(page.title(), header == null ? "" : header.text().trim(), url,
				controlLocator.getObjectName(), NewPageLocator.moduleOf(url), NewPageLocator.subModuleOf(url));
	}
}
