/*
 * Stand-in for the browser add-on driver library (com.valdetro.webdriver), which cannot be
 * had. The real add-on finds elements through a browser extension (Chrome/Firefox) or a desktop
 * assistant program (IE, port 9997); this stand-in finds them through the Selenium session of the plug-in
 * (Context.session().getTool()), in the document the driver is currently in.
 */
package com.valdetro.webdriver.utils;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Resolves xpaths on a saved page source, for IE where the browser's own xpath is unreliable: for
 * each xpath, the tag name of the first match, its index among the page's elements of that tag, and
 * the count of those elements (both -1 when nothing matches).
 */
public class AgilityXpathUtility {

	/** xpaths: one xpath, or a JSON array of xpaths. */
	public JSONArray getElement(String pageSourcePath, String xpaths) throws IOException {
		Document page = Jsoup.parse(new File(pageSourcePath), "UTF-8");
		JSONArray list = xpaths.trim().startsWith("[") ? new JSONArray(xpaths) : new JSONArray().put(xpaths);
		JSONArray result = new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			Elements matches = page.selectXpath(list.getString(i));
			JSONObject entry = new JSONObject();
			if (matches.isEmpty()) {
				entry.put("CURRENT_NODE_NAME", "").put("CURRENT_NODE_INDEX", "-1").put("ALL_NODE_COUNT", "-1");
			} else {
				Element match = matches.first();
				Elements sameTag = page.getElementsByTag(match.tagName());
				entry.put("CURRENT_NODE_NAME", match.tagName()).put("CURRENT_NODE_INDEX", String.valueOf(sameTag.indexOf(match)))
						.put("ALL_NODE_COUNT", String.valueOf(sameTag.size()));
			}
			result.put(entry);
		}
		return result;
	}
}
