/*
 * Gathers each JSON property Jackson reads into a string map through the any-setter, and exposes
 * that map through getMap.
 */
package com.velvivia.opkey.plugin.webdriver.relation;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnySetter;

public class RelationJson {
	private Map<String, String> properties = new HashMap<String, String>();

	@JsonAnySetter
	public void set(String name, String value) {
		// A repeated name replaces the earlier value.
		properties.put(name, value);
	}

	public Map<String, String> getMap() {
		return properties;
	}
}
