/*
 * Two steps produce the record for the page the browser shows now. The page locator supplies the
 * title, header and URL, and a new control locator on the same driver supplies the object name.
 * The module and submodule are derived from the URL by NewPageLocator's static helpers.
 */
package com.valdetro.opkey.oracleFusion.fieldsExtractor.driver;

import com.valdetro.impactanalysis.objectmapper.FusionImpactAnalysisData;
import com.valdetro.opkey.oracleFusion.fieldsExtractor.NewControlLocator;
import com.valdetro.opkey.oracleFusion.fieldsExtractor.NewPageLocator;

import org.openqa.selenium.WebDriver;

/** Page snapshot read through WebDriver calls. */
public class ExtractFieldUsingDriver {

	private final WebDriver driver;
	private final NewPageLocator pageLocator;

	public ExtractFieldUsingDriver(WebDriver driver, NewPageLocator pageLocator) {
		this.driver = driver;
		this.pageLocator = pageLocator;
	}

	public FusionImpactAnalysisData captureCurrentPageSnapshot() {
		// The URL is read once, so the record's url and its module fields all come from the same
		// value.
		String url = pageLocator.getPageURL();
		return new FusionImpactAnalysisData(pageLocator.getPageTitle(), pageLocator.getPageHeader(), url,
				new NewControlLocator(driver).getObjectName(), NewPageLocator.moduleOf(url), NewPageLocator.subModuleOf(url));
	}
}
