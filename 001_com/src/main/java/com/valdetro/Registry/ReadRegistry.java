/*
 * Looks up Windows registry data in two ways: running the reg query command and parsing its text
 * output, or calling WinRegistry.readString for browser versions and the OpKey Agent install
 * location. The command path runs reg, drains its standard output on a StreamReader thread while
 * waiting for exit, splits the text on whitespace and picks a token by position. The lookup
 * methods try a fixed list of hive, path, value name and view combinations in order. They keep the
 * first non-null result and throw when every lookup returns null.
 */
package com.valdetro.Registry;

import com.valdetro.Exceptions.OpkeyAgentNotInstalledException;
import com.valdetro.Logging.LogConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;

public class ReadRegistry {

	/**
	 * Returns the last whitespace token of the output, or null when there are fewer than two
	 * tokens or any step throws. Example: output ending "Version    REG_SZ    1.2.3" gives tokens
	 * ending Version, REG_SZ, 1.2.3, so 1.2.3 is returned.
	 */
	public static final String readRegistry(String location, String key) {
		try {
			// Run reg query, then read output with StreamReader (internal class)
			Process process = Runtime.getRuntime().exec("reg query " + '"' + location + "\" /v " + key);

			String result = getValue(process);

			// Output has the following format:
			// \n<Version information>\n\n<key>\t<registry type>\t<value>
			// The value is taken as the last whitespace-separated token
			String[] parsed = result.split("\\s+");

			// Empty output splits into one empty token, so the length check sends it to the null
			// return.
			if (parsed != null && parsed.length > 1) {
				return parsed[parsed.length - 1];
			}

		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * The reader starts before waitFor so output is consumed while the process runs, since a
	 * process can stall when its output pipe fills. The join makes sure every byte has been
	 * collected before the text is returned.
	 */
	private static String getValue(Process process) throws InterruptedException {
		// Read the process output with StreamReader (internal class)
		StreamReader reader = new StreamReader(process.getInputStream());
		reader.start();
		process.waitFor();
		reader.join();
		return reader.getResult();
	}

	/**
	 * Same flow as readRegistry, but it queries the key's default value and returns the
	 * second-to-last token; for tokens a, b, c the result is b.
	 */
	public static final String readSSHClientRegistry(String location) {
		try {
			// Run reg query for the default value, then read output with StreamReader (internal class)
			Process process = Runtime.getRuntime().exec("reg query " + '"' + location + "\" /ve ");
			String result = getValue(process);

			// Output has the following format:
			// \n<Version information>\n\n<key>\t<registry type>\t<value>
			// The second-to-last whitespace-separated token is returned
			String[] parsed = result.split("\\s+");

			if (parsed != null && parsed.length > 1) {
				return parsed[parsed.length - 2];
			}

		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * Copies the stream one byte at a time into a string buffer until end of stream; an
	 * IOException stops the copy and keeps what was read so far.
	 */
	static class StreamReader extends Thread {
		private InputStream is;
		private StringWriter sw = new StringWriter();

		public StreamReader(InputStream is) {
			this.is = is;
		}

		@Override
		public void run() {
			try {
				int c;
				while ((c = is.read()) != -1)
					sw.write(c);
			} catch (IOException e) {
			}
		}

		/**
		 * Meaningful only after the thread has finished, which getValue ensures by joining first.
		 */
		public String getResult() {
			return sw.toString();
		}
	}

	// Hive values: -2147483647 = HKEY_CURRENT_USER, -2147483646 = HKEY_LOCAL_MACHINE
	// Access flags: 512 = 64-bit registry view, 256 = 32-bit registry view

	public static String getDefaultGoogleChromeVersion() throws Exception {

		// Current user hive
		String installedVersion = WinRegistry.readString(-2147483647,
				"Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Google Chrome", "Version", 512);

		// Each fallback runs only while nothing is found, in this order: current user Uninstall
		// key, its Wow6432Node copy, the same two under local machine, then current user BLBeacon,
		// all in the 64-bit view. A found version is logged; five nulls raise a plain Exception.
		if (installedVersion == null)
			installedVersion = WinRegistry.readString(-2147483647,
					"Software\\Wow6432Node\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Google Chrome", "Version", 512);

		if (installedVersion == null)
			installedVersion = WinRegistry.readString(-2147483646,
					"Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Google Chrome", "Version", 512);

		if (installedVersion == null)
			installedVersion = WinRegistry.readString(-2147483646,
					"Software\\Wow6432Node\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Google Chrome", "Version", 512);
		
		if (installedVersion == null)
			installedVersion = WinRegistry.readString(-2147483647,  "Software\\Google\\Chrome\\BLBeacon", "Version", 512);

		if (installedVersion != null) {
			LogConfiguration.getLogger().info("Installed Google Chrome version: " + installedVersion);
			return installedVersion;
		} else {
			throw new Exception("Chrome Version not found.");
		}

	}

	/**
	 * Tries the CurrentVersion value in eight places and returns the first non-null: current user
	 * then local machine, each plain then Wow6432Node. These four run first in the 64-bit view,
	 * then again in the 32-bit view. Nothing is logged, and eight nulls raise a message-less
	 * Exception.
	 */
	public static String getDefaultMozillaFirefoxVersion() throws Exception {

		String defaultMozillaVersion = WinRegistry.readString(-2147483647,
				"Software\\Mozilla\\Mozilla Firefox", "CurrentVersion", 512);

		if (defaultMozillaVersion == null) {
			defaultMozillaVersion = WinRegistry.readString(-2147483647,
					"Software\\Wow6432Node\\Mozilla\\Mozilla Firefox", "CurrentVersion", 512);
		}

		if (defaultMozillaVersion == null) {
			defaultMozillaVersion = WinRegistry.readString(-2147483646,
					"Software\\Mozilla\\Mozilla Firefox", "CurrentVersion", 512);
		}

		if (defaultMozillaVersion == null) {
			defaultMozillaVersion = WinRegistry.readString(-2147483646,
					"Software\\Wow6432Node\\Mozilla\\Mozilla Firefox", "CurrentVersion", 512);
		}

		// ----- If not found in the 64-bit view, retry with the 32-bit view

		if (defaultMozillaVersion == null) {
			defaultMozillaVersion = WinRegistry.readString(-2147483647,
					"Software\\Mozilla\\Mozilla Firefox", "CurrentVersion", 256);
		}

		if (defaultMozillaVersion == null) {
			defaultMozillaVersion = WinRegistry.readString(-2147483647,
					"Software\\Wow6432Node\\Mozilla\\Mozilla Firefox", "CurrentVersion", 256);
		}

		if (defaultMozillaVersion == null) {
			defaultMozillaVersion = WinRegistry.readString(-2147483646,
					"Software\\Mozilla\\Mozilla Firefox", "CurrentVersion", 256);
		}

		if (defaultMozillaVersion == null) {
			defaultMozillaVersion = WinRegistry.readString(-2147483646,
					"Software\\Wow6432Node\\Mozilla\\Mozilla Firefox", "CurrentVersion", 256);
		}

		if (defaultMozillaVersion != null) {
			return defaultMozillaVersion;
		} else {
			throw new Exception();
		}

	}

	/**
	 * In each hive both paths are tried for svcVersion before either is tried for Version, plain
	 * path before Wow6432Node. The current user hive is exhausted before local machine, giving
	 * eight lookups in the 64-bit view; all null raises a message-less Exception.
	 */
	public static String getDefaultInternetExplorerVersion() throws Exception {

		// Current user hive
		String installedVersion = WinRegistry.readString(-2147483647,
				"SOFTWARE\\Microsoft\\Internet Explorer", "svcVersion", 512);

		if (installedVersion == null) {
			installedVersion = WinRegistry.readString(-2147483647,
					"SOFTWARE\\Wow6432Node\\Microsoft\\Internet Explorer", "svcVersion", 512);
		}

		if (installedVersion == null) {
			installedVersion = WinRegistry.readString(-2147483647,
					"SOFTWARE\\Microsoft\\Internet Explorer", "Version", 512);
		}

		if (installedVersion == null) {
			installedVersion = WinRegistry.readString(-2147483647,
					"SOFTWARE\\Wow6432Node\\Microsoft\\Internet Explorer", "Version", 512);
		}

		if (installedVersion == null) {
			installedVersion = WinRegistry.readString(-2147483646,
					"SOFTWARE\\Microsoft\\Internet Explorer", "svcVersion", 512);
		}

		if (installedVersion == null) {
			installedVersion = WinRegistry.readString(-2147483646,
					"SOFTWARE\\Wow6432Node\\Microsoft\\Internet Explorer", "svcVersion", 512);
		}

		if (installedVersion == null) {
			installedVersion = WinRegistry.readString(-2147483646,
					"SOFTWARE\\Microsoft\\Internet Explorer", "Version", 512);
		}

		if (installedVersion == null) {
			installedVersion = WinRegistry.readString(-2147483646,
					"SOFTWARE\\Wow6432Node\\Microsoft\\Internet Explorer", "Version", 512);
		}

		if (installedVersion != null) {
			return installedVersion;
		} else {
			throw new Exception();
		}

	}

	/**
	 * Reads InstallLocation from the OpKey Agent Uninstall key: current user then local machine,
	 * plain path before Wow6432Node, in the 64-bit view. The declared reflection exceptions are
	 * not caught here, and four null results raise OpkeyAgentNotInstalledException.
	 */
	public static String getOpkeyAgentInstallLocation()
			throws OpkeyAgentNotInstalledException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {

		// Current user hive
		String installedVersion = WinRegistry.readString(-2147483647,
				"Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\OpKey Agent", "InstallLocation", 512);

		// Current user hive, Wow6432Node entries
		if (installedVersion == null) {
			installedVersion = WinRegistry.readString(-2147483647,
					"Software\\Wow6432Node\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\OpKey Agent",
					"InstallLocation", 512);
		}

		if (installedVersion == null) {
			installedVersion = WinRegistry.readString(-2147483646,
					"Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\OpKey Agent", "InstallLocation", 512);
		}

		if (installedVersion == null) {
			installedVersion = WinRegistry.readString(-2147483646,
					"Software\\Wow6432Node\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\OpKey Agent",
					"InstallLocation", 512);
		}

		if (installedVersion != null) {
			LogConfiguration.getLogger().info("Installed Opkey Agent Location: " + installedVersion);
			return installedVersion;
		} else {
			throw new OpkeyAgentNotInstalledException(
					"Opkey Agent is not installed on your System. \n Please install OpKey Agent on your system.");
		}

	}
}
