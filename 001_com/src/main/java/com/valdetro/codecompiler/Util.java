/*
 * Stateless static helpers for the service: UTF-8 Base64 text coding, URL trimming, OS detection,
 * file copy and unzip, an executable flag, file-name cleaning and the auth header value. No method
 * depends on another's state.
 */
package com.valdetro.codecompiler;

import com.valdetro.Exceptions.NotImplementedOSException;
import com.velvivia.opkey.plugin.macadapter.remote.remote.OsCheck;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Util {

	public static String base64Encode(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String base64Decode(String text) {
		// The text is trimmed first because the Base64 decoder rejects whitespace such as a
		// trailing newline.
		return new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
	}

	/** The server's root: scheme, host and port of the given URL, without path, query or trailing slash. */
	public static URL getOpKeyServerUrl(URL domain) throws MalformedURLException {
		return new URL(domain.getProtocol(), domain.getHost(), domain.getPort(), "");
	}

	/**
	 * Unlike Utils.getOperatingSystemType, which answers Other, an OS outside the three cases
	 * raises an exception naming os.name.
	 */
	public static Enums.OSType getOperatingSystemType() throws NotImplementedOSException {
		switch (OsCheck.getOperatingSystemType()) {
		case Windows:
			return Enums.OSType.Windows;
		case MacOS:
			return Enums.OSType.Mac;
		case Linux:
			return Enums.OSType.Linux;
		default:
			throw new NotImplementedOSException("Operating system not supported: " + System.getProperty("os.name"));
		}
	}

	public static String getStackTrace(Throwable ex) {
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/** Copies the stream into the file (replacing it) and closes the stream. */
	public static void copyFileUsingFileStreams(InputStream is, File destination) throws IOException {
		// A null stream, as a missing class-path resource gives, becomes an IOException naming the
		// destination file.
		if (is == null)
			throw new IOException("Resource not found for " + destination.getName());
		// Both streams are closed even when the copy fails, and FileOutputStream truncates an
		// existing destination.
		try (InputStream in = is; OutputStream out = new FileOutputStream(destination)) {
			in.transferTo(out);
		}
	}

	/**
	 * The stream opened here is closed by copyFileUsingFileStreams.
	 */
	public static void copyFile(File source, File destination) throws IOException {
		copyFileUsingFileStreams(new FileInputStream(source), destination);
	}

	public static void unzip(String zipFilePath, String destDir) throws IOException {
		// The directory is made canonical so the prefix test below compares resolved paths, not
		// text with ".." or links.
		File dir = new File(destDir).getCanonicalFile();
		try (java.util.zip.ZipInputStream zis = new java.util.zip.ZipInputStream(new FileInputStream(zipFilePath))) {
			for (java.util.zip.ZipEntry ze; (ze = zis.getNextEntry()) != null;) {
				File f = new File(dir, ze.getName()).getCanonicalFile();
				// An entry such as "../x" resolves outside dir and stops the whole unzip; entries
				// written before it remain on disk.
				if (!f.toPath().startsWith(dir.toPath()))
					throw new IOException("Zip entry is outside of the target directory: " + ze.getName());
				if (ze.isDirectory()) {
					f.mkdirs();
				} else {
					// Creates the parent folders of entries whose folders have no entry of their
					// own in the archive.
					f.getParentFile().mkdirs();
					try (OutputStream out = new FileOutputStream(f)) {
						zis.transferTo(out);
					}
				}
			}
		}
	}

	public static void giveFileExecutablePermissioninMAC(String filePath) throws IOException {
		// The false second argument grants execute to all users, not just the owner; a false
		// return becomes an IOException.
		if (!new File(filePath).setExecutable(true, false))
			throw new IOException("Unable to make executable: " + filePath);
	}

	/** Makes a file name from any text (e.g. a Base64 MD5): characters other than letters, digits, '.', '-' become '_'. */
	public static String getLanguageFriendlyFileName(String name) {
		// For example, "ab+/c==" becomes "ab__c__".
		return name.replaceAll("[^A-Za-z0-9.\\-]", "_");
	}

	/** Base64 of "userName:apiKey", the value of the AuthenticationWithAPI header. */
	public static String getEncodedAuthorizationHeader(String userName, String apiKey) {
		// For example, user "u" and key "k" give Base64 of "u:k", which is "dTpr".
		return base64Encode(userName + ":" + apiKey);
	}
}
