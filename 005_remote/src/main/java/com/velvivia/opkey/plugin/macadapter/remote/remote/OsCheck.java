/*
 * Maps os.name to an OSType once and caches it in a static field for later calls.
 */
package com.velvivia.opkey.plugin.macadapter.remote.remote;

import java.util.Locale;

/**
 * Tells which operating system the plug-in runs on, from the "os.name" system property.
 */
public final class OsCheck {

	public enum OSType {
		Windows, MacOS, Linux, Other
	}

	private static OSType detectedOS;

	public static OSType getOperatingSystemType() {
		if (detectedOS == null) {
			String os = System.getProperty("os.name", "generic").toLowerCase(Locale.ENGLISH);
			// Mac is tested before Windows because "darwin" contains "win". A missing property
			// reads as "generic" and gives Other.
			if (os.contains("mac") || os.contains("darwin")) {
				detectedOS = OSType.MacOS;
			} else if (os.contains("win")) {
				detectedOS = OSType.Windows;
			} else if (os.contains("nux") || os.contains("nix")) {
				detectedOS = OSType.Linux;
			} else {
				detectedOS = OSType.Other;
			}
		}
		return detectedOS;
	}
}
