/*
 * One process-wide instance is reached through get(). Callers read and write its public fields
 * directly, and there is no locking beyond volatile on the session flag and thread map and the
 * concurrent map itself.
 */
package com.valdetro.opkey.plugin.rtb.utils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** State of the RTB visual-baseline session, shared by the keyword calls and the upload threads. */
public class RTB_Context {

	/**
	 * The instance is created eagerly when the class loads, so get() never returns null.
	 */
	private static final RTB_Context instance = new RTB_Context();

	public volatile boolean sessionCreated = false;
	public String serverUrl;
	public String platform;
	public String specFileName;
	public File specFile;
	public File objectRectangleFile;
	public String currentPageSnapshot;
	/** Running upload threads by name; each removes itself when done. */
	public volatile Map<String, Thread> threads = new ConcurrentHashMap<String, Thread>();

	public static RTB_Context get() {
		return instance;
	}
}
