/*
 * Each getter asks the driver live, so values reflect the page at call time. The static module
 * helpers work on a URL string alone.
 */
package com.valdetro.opkey.oracleFusion.fieldsExtractor;

import java.net.URI;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

/**
 * Reads the current page through the driver: title, header (first h1, else h2), URL, and the
 * module and sub-module named by the URL's first and last path segments (e.g.
 * /fscmUI/faces/FuseWelcome gives fscmUI and FuseWelcome).
 */
public class NewPageLocator {

	private final WebDriver driver;

	public NewPageLocator(WebDriver driver) {
		this.driver = driver;
	}

	public String getPageTitle() {
		return driver.getTitle();
	}

	public String getPageHeader() {
		// h1 is tried before h2, and the first element's trimmed text is returned; "" when neither
		// tag exists.
		for (String tag : new String[] { "h1", "h2" }) {
			List<WebElement> headers = driver.findElements(By.tagName(tag));
			if (!headers.isEmpty()) {
				return headers.get(0).getText().trim();
			}
		}
		return "";
	}

	public String getPageURL() {
		return driver.getCurrentUrl();
	}

	public static String moduleOf(String url) {
		String[] segments = pathSegments(url);
		return segments.length == 0 ? "" : segments[0];
	}

	public static String subModuleOf(String url) {
		String[] segments = pathSegments(url);
		return segments.length == 0 ? "" : segments[segments.length - 1];
	}

	/**
	 * A URL that URI.create rejects, or a path of slashes only such as "/", gives no segments, so
	 * module and sub-module are both "".
	 */
	private static String[] pathSegments(String url) {
		String path;
		try {
			path = URI.create(url).getPath();
		} catch (IllegalArgumentException e) {
			path = null;
		}
		if (path == null || path.replace("/", "").isEmpty()) {
			return new String[0];
		}
		// Outer slashes are stripped and inner runs split, e.g. "/a//b/" gives [a, b]. A single
		// segment "/x" gives x as both module and sub-module.
		return path.replaceAll("^/+|/+$", "").split("/+");
	}
}
