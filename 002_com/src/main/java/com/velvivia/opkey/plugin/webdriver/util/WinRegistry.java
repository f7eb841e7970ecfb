/*
 * Adds sub-key listing and key deletion to the inherited registry reader. Each builds a reg
 * command from the hive, key path and view, and runs it through WindowsUtils.reg.
 */
package com.velvivia.opkey.plugin.webdriver.util;

import com.velvivia.opkey.plugin.macadapter.remote.remote.OsCheck;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registry reads of the web plug-in: readString comes from com.valdetro.Registry.WinRegistry
 * ("reg query"); this adds sub-key listing and key deletion through WindowsUtils' "reg" runner.
 * hkey: -2147483647 = HKEY_CURRENT_USER, -2147483646 = HKEY_LOCAL_MACHINE; wow64: 512 = 64-bit
 * view, 256 = 32-bit view. Off Windows no key exists.
 */
public class WinRegistry extends com.valdetro.Registry.WinRegistry {

	/**
	 * Names (not full paths) of the sub-keys of key; empty off Windows.
	 */
	public static List<String> readStringSubKeys(int hkey, String key, int wow64)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		List<String> subKeys = new ArrayList<String>();
		if (OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows) {
			return subKeys;
		}
		String path = hive(hkey) + "\\" + key;
		// "reg query <key>" lists the values, then each sub-key as a full path line.
		for (String line : WindowsUtils.reg("query", path, view(wow64)).split("\\r?\\n")) {
			line = line.trim();
			// Matches the key path plus a backslash without regard to case. The key's own header
			// line lacks the trailing backslash and is skipped, and the HKEY_ test drops value
			// lines. For example, key Software\A and line HKEY_CURRENT_USER\Software\A\B give B.
			int i = line.toUpperCase().lastIndexOf(key.toUpperCase() + "\\");
			if (i >= 0 && line.startsWith("HKEY_")) {
				subKeys.add(line.substring(i + key.length() + 1));
			}
		}
		return subKeys;
	}

	public static void deleteKey(int hkey, String key)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		// /f deletes without asking. There is no Windows check, so elsewhere the reg call fails
		// and throws WindowsRegistryException.
		WindowsUtils.reg("delete", hive(hkey) + "\\" + key, "/f");
	}

	private static String hive(int hkey) {
		if (hkey == -2147483647)
			return "HKCU";
		if (hkey == -2147483646)
			return "HKLM";
		// Only the two hive codes above are accepted.
		throw new IllegalArgumentException("hkey=" + hkey);
	}

	private static String view(int wow64) {
		// Any value other than 256 selects the 64-bit view.
		return wow64 == 256 ? "/reg:32" : "/reg:64";
	}
}
