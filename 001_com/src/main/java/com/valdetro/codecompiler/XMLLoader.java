/*
 * Delegates to SettingsLoader.load and narrows its exceptions: the three declared checked types
 * and all unchecked ones pass through unchanged, and any other checked exception is wrapped in
 * IOException.
 */
package com.valdetro.codecompiler;

import com.velvivia.opkey.plugin.contexts.SettingsLoader;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Reads a flat XML file (e.g. a plug-in's plugin.xml) into element name -> text: the plug-in's
 * SettingsLoader job, with the exceptions this package's callers declare.
 */
public class XMLLoader extends SettingsLoader {

	@Override
	public Map<String, String> load(File xmlFile) throws ParserConfigurationException, SAXException, IOException {
		try {
			return super.load(xmlFile);
		} catch (ParserConfigurationException | SAXException | IOException | RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
}
