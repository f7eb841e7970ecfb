/*
 * Zips a folder tree and fills the three-slot attachment array for a file. createZipArchive owns
 * one ZipOutputStream, which try-with-resources closes, and the recursive addToZip writes one
 * entry per file and per directory, building each path from the prefix. attachCurrentLogFileToFR
 * reads the session setting to decide whether to embed the file's bytes or give its path.
 */
package com.velvivia.opkey.plugin.webdriver.util;

import com.velvivia.opkey.plugin.contexts.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Zips report folders and describes the zip as a function-result attachment. */
public class ZipFileUtility {

	/** Writes every file under srcFolder into zipFile, with paths relative to srcFolder. */
	public void createZipArchive(File srcFolder, File zipFile) throws IOException {
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
			addToZip(srcFolder, "", zos);
		}
	}

	private void addToZip(File file, String entryPrefix, ZipOutputStream zos) throws IOException {
		File[] children = file.listFiles();
		// listFiles is null for a missing or non-directory source, which then adds no entries.
		if (children == null) {
			return;
		}
		for (File child : children) {
			String name = entryPrefix + child.getName();
			if (child.isDirectory()) {
				// A folder a holding b.txt yields the entries "a/" and then "a/b.txt". The
				// trailing slash marks a directory and keeps an empty one in the archive.
				zos.putNextEntry(new ZipEntry(name + "/"));
				zos.closeEntry();
				addToZip(child, name + "/", zos);
			} else {
				zos.putNextEntry(new ZipEntry(name));
				Files.copy(child.toPath(), zos);
				zos.closeEntry();
			}
		}
	}

	/**
	 * Fills the attachment triple for file as LogUtils does for the step log: [0] tag, [1] local path
	 * (the base64 content when running via the agent), [2] file name and extension.
	 */
	public static String[] attachCurrentLogFileToFR(String[] atcArr, File file) throws IOException {
		atcArr[0] = "ResultLog";
		if (Context.session().isRunningViaSpockAgent()) {
			atcArr[1] = "BASE64:" + Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
		} else {
			atcArr[1] = file.getCanonicalPath();
		}
		atcArr[2] = file.getName();
		return atcArr;
	}
}
