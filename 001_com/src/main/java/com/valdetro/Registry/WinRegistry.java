/*
 * Runs "reg query" for one value and scans its output for the line naming that value. Only the two
 * hive codes listed above are accepted; any other raises IllegalArgumentException. A failure to
 * start or read the process yields null, as does a value not found.
 */
package com.valdetro.Registry;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;

import com.velvivia.opkey.plugin.codedfl.Utils;

/**
 * Reads string values from the Windows registry with "reg query". hkey: -2147483647 =
 * HKEY_CURRENT_USER, -2147483646 = HKEY_LOCAL_MACHINE; wow64: 512 = 64-bit view, 256 = 32-bit view.
 */
public class WinRegistry {

	/** Returns the value, or null when it is absent or the system is not Windows. */
	public static String readString(int hkey, String key, String valueName, int wow64)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		// Off Windows, null comes back before any process is started.
		if (Utils.getOperatingSystemType() != Utils.OSType.Windows)
			return null;
		String hive = hkey == -2147483647 ? "HKCU" : hkey == -2147483646 ? "HKLM" : null;
		if (hive == null)
			throw new IllegalArgumentException("hkey=" + hkey);
		try {
			Process p = new ProcessBuilder("reg", "query", hive + "\\" + key, "/v", valueName,
					wow64 == 256 ? "/reg:32" : "/reg:64").redirectErrorStream(true).start();
			try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
				String line;
				while ((line = r.readLine()) != null) {
					// "    <name>    REG_SZ    <value>"
					String[] parts = line.trim().split("\\s{2,}|\\t", 3);
					if (parts.length == 3 && parts[0].equalsIgnoreCase(valueName) && parts[1].startsWith("REG_"))
						return parts[2];
				}
			}
			p.waitFor();
		} catch (Exception e) {
			return null;
		}
		return null;
	}
}
