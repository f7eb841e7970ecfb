/*
 * Maps OsCheck's result to this package's OSType. Anything other than Windows, macOS or Linux
 * becomes Other rather than an exception, and WinRegistry checks only for Windows.
 */
package com.velvivia.opkey.plugin.codedfl;

import com.velvivia.opkey.plugin.macadapter.remote.remote.OsCheck;

public class Utils {

	public enum OSType {
		Windows, Mac, Linux, Other
	}

	public static OSType getOperatingSystemType() {
		switch (OsCheck.getOperatingSystemType()) {
		case Windows:
			return OSType.Windows;
		case MacOS:
			return OSType.Mac;
		case Linux:
			return OSType.Linux;
		default:
			return OSType.Other;
		}
	}
}
