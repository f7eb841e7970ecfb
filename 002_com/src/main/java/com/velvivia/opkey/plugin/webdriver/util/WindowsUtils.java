/*
 * Static helpers that split a full value name into key path and value name, then run reg with
 * query, add or delete arguments. reg is the only place a process starts, and it turns every
 * failure into WindowsRegistryException.
 */
package com.velvivia.opkey.plugin.webdriver.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands where Selenium 2's org.openqa.selenium.os.WindowsUtils stood: registry values addressed by
 * their full name ("HKEY_CURRENT_USER\\Software\\...\\ValueName"), read and written with Windows'
 * "reg" command. Elsewhere the command does not exist and every call throws
 * WindowsRegistryException.
 */
public class WindowsUtils {

	public static int readIntRegistryValue(String key) {
		String[] kv = splitValueName(key);
		String output = reg("query", kv[0], "/v", kv[1]);
		// "    <name>    REG_DWORD    0x<hex>"
		Matcher m = Pattern.compile("REG_DWORD\\s+0x([0-9a-fA-F]+)").matcher(output);
		if (!m.find()) {
			throw new WindowsRegistryException("Not a REG_DWORD value: " + key + "\n" + output);
		}
		// The hex is parsed as a long and cast, so 0xFFFFFFFF gives -1 instead of overflowing
		// Integer.parseInt.
		return (int) Long.parseLong(m.group(1), 16);
	}

	public static void writeIntRegistryValue(String key, int value) {
		String[] kv = splitValueName(key);
		// /f overwrites an existing value without a prompt.
		reg("add", kv[0], "/v", kv[1], "/t", "REG_DWORD", "/d", Integer.toString(value), "/f");
	}

	public static void writeStringRegistryValue(String key, String data) {
		String[] kv = splitValueName(key);
		reg("add", kv[0], "/v", kv[1], "/t", "REG_SZ", "/d", data, "/f");
	}

	public static boolean deleteRegistryValue(String key) {
		String[] kv = splitValueName(key);
		reg("delete", kv[0], "/v", kv[1], "/f");
		// Always true, because a failed delete throws from reg instead of returning.
		return true;
	}

	/**
	 * "HKEY_...\\Path\\Name" -> {"HKEY_...\\Path", "Name"}.
	 */
	private static String[] splitValueName(String key) {
		// The split is at the last backslash, so the value name itself cannot contain one.
		int i = key.lastIndexOf('\\');
		if (i < 0) {
			throw new WindowsRegistryException("Not a registry value name: " + key);
		}
		return new String[] { key.substring(0, i), key.substring(i + 1) };
	}

	/**
	 * Runs "reg" with the given arguments and returns its output; a failing exit code throws.
	 */
	static String reg(String... args) {
		List<String> command = new ArrayList<String>();
		command.add("reg");
		command.addAll(Arrays.asList(args));
		try {
			// Error text is merged into the output so it appears in the exception message. The
			// output is read fully before waitFor, so a full pipe cannot block the process.
			Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			p.getInputStream().transferTo(out);
			int rc = p.waitFor();
			if (rc != 0) {
				throw new WindowsRegistryException("reg " + String.join(" ", args) + " failed: " + out);
			}
			// Decoded with the platform's default charset.
			return out.toString();
		} catch (IOException e) {
			throw new WindowsRegistryException(e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new WindowsRegistryException(e);
		}
	}
}
