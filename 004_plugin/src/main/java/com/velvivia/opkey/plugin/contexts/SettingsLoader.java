/*
 * Parses a settings document from a file or a string into a map. Both public load methods build a
 * DOM and share the private pass over the root's children.
 */
package com.velvivia.opkey.plugin.contexts;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the flat settings XML, {@code <Settings><Key>text</Key>...</Settings>}, into a map of
 * element name to text.
 */
public class SettingsLoader {

	public Map<String, String> load(File settingsFile) throws Exception {
		return load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(settingsFile).getDocumentElement());
	}

	/** Reads the settings from the XML text itself. */
	public Map<String, String> load(String settingsXml) throws Exception {
		try (InputStream in = new ByteArrayInputStream(settingsXml.getBytes(StandardCharsets.UTF_8))) {
			return load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
		}
	}

	private Map<String, String> load(Element root) {
		// LinkedHashMap keeps document order. A key repeated later overwrites the earlier value
		// but keeps its first position.
		Map<String, String> settings = new LinkedHashMap<String, String>();
		NodeList children = root.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			// Only direct child elements become keys. Text and comments between them are skipped,
			// and anything nested deeper is folded into its child's text content.
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				settings.put(child.getNodeName(), child.getTextContent().trim());
			}
		}
		return settings;
	}
}
