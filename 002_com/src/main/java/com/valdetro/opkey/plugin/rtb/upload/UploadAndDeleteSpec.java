/*
 * One spec file and every regular file under its dump folder are uploaded through Request, then
 * both are deleted locally. This runs on its own thread, and the RTB_Context server URL must
 * already be set. Any failure is printed and skips the remaining uploads and the deletion. The
 * finally block always removes this thread's name from the shared thread map.
 */
package com.valdetro.opkey.plugin.rtb.upload;

import com.valdetro.opkey.plugin.rtb.restClient.Request;
import com.valdetro.opkey.plugin.rtb.utils.RTB_Context;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;

/**
 * Uploads a checkpoint's spec with its page dump (the folder named as the spec without its
 * extension) to the RTB server, deletes both, then removes its thread from {@link RTB_Context#threads}.
 */
public class UploadAndDeleteSpec implements Runnable {

	private final File specFile;
	private final String token;
	private final String sessionID;
	private final String batchID;

	public UploadAndDeleteSpec(File specFile, String token, String sessionID, String batchID) {
		this.specFile = specFile;
		this.token = token;
		this.sessionID = sessionID;
		this.batchID = batchID;
	}

	@Override
	public void run() {
		// the page dump sits beside the spec, in the folder named as the spec without its extension
		String specPath = specFile.getAbsolutePath();
		// Only the last extension is dropped. For example, /out/page1.json gives /out/page1.
		File dumpFolder = new File(specPath.substring(0, specPath.lastIndexOf('.')));
		try {
			Request request = new Request();
			// A missing spec file is skipped without error, and its dump folder is still uploaded.
			if (specFile.isFile()) {
				request.uploadFile(token, sessionID, batchID, specFile.getName(), specFile.toPath());
			}
			if (dumpFolder.isDirectory()) {
				Path folder = dumpFolder.toPath();
				List<Path> files;
				// Paths are collected into a list inside try-with-resources, so the directory
				// stream is closed before any upload starts.
				try (Stream<Path> walk = Files.walk(folder)) {
					files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
				}
				for (Path file : files) {
					// Names carry the folder name and forward slashes on any system. For example,
					// sub\a.png under page1 is sent as page1/sub/a.png.
					request.uploadFile(token, sessionID, batchID,
							dumpFolder.getName() + "/" + folder.relativize(file).toString().replace(File.separatorChar, '/'), file);
				}
			}
			// Deletion runs only after every upload returned. An upload exception jumps to the
			// catch and keeps the files.
			FileUtils.deleteQuietly(specFile);
			FileUtils.deleteDirectory(dumpFolder);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The entry is removed by the current thread's name, so only an entry registered under
			// that name is cleared.
			RTB_Context.get().threads.remove(Thread.currentThread().getName());
		}
	}
}
