/*
 * Session-wide state: the host's settings map, the tool object, and the channels for decryption
 * and impact-analysis snapshots. Typed getters read fixed keys from the map. Some fall back to a
 * default through setting when the key is missing or empty; others return the raw value or null.
 */
package com.velvivia.opkey.plugin.contexts;

import com.velvivia.opkey.plugin.communication.message.DecryptionCallChannel;
import com.velvivia.opkey.plugin.communication.message.ImpactAnalysisSnapshotAcceptorCallChannel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * What the whole session shares: the host's settings, the tool (browser) in use and the channels
 * keywords talk to the host through.
 */
public class SessionContext {

	/**
	 * setSettings replaces the whole map, and the getters read the map on every call, so later
	 * changes to it are seen.
	 */
	private Map<String, String> settings = new HashMap<String, String>();
	private Object tool;
	private DecryptionCallChannel decryptionCallChannel;
	private ImpactAnalysisSnapshotAcceptorCallChannel sAcceptorCallChannel;

	public Map<String, String> getSettings() {
		return settings;
	}

	public void setSettings(Map<String, String> settings) {
		this.settings = settings;
	}

	public Object getTool() {
		return tool;
	}

	public void setTool(Object tool) {
		this.tool = tool;
	}

	public DecryptionCallChannel getDecryptionCallChannel() {
		return decryptionCallChannel;
	}

	public void setDecryptionCallChannel(DecryptionCallChannel decryptionCallChannel) {
		this.decryptionCallChannel = decryptionCallChannel;
	}

	public ImpactAnalysisSnapshotAcceptorCallChannel getsAcceptorCallChannel() {
		return sAcceptorCallChannel;
	}

	public void setsAcceptorCallChannel(ImpactAnalysisSnapshotAcceptorCallChannel sAcceptorCallChannel) {
		this.sAcceptorCallChannel = sAcceptorCallChannel;
	}

	/** Setting _CommunicationProtocol_, a CommunicationProtocol name such as TCP_v01. */
	public CommunicationProtocol getCommunicationProtocol() {
		// valueOf throws NullPointerException when the key is missing and IllegalArgumentException
		// for an unknown name.
		return CommunicationProtocol.valueOf(settings.get("_CommunicationProtocol_"));
	}

	/** Setting _CommunicationEndpoint_: host:port for TCP_v01, a file path for XML_FILE. */
	public String getCommunicationEndpoint() {
		return settings.get("_CommunicationEndpoint_");
	}

	/** Setting _ScreenshotsDirectory_, else "Screenshots" under the working directory. */
	public String getScreenshotsDirectory() {
		return setting("_ScreenshotsDirectory_", System.getProperty("user.dir") + File.separator + "Screenshots");
	}

	/** Setting _RunningViaAgent_: true when the agent wants files sent inline as Base64. */
	public boolean isRunningViaSpockAgent() {
		// parseBoolean is true only for "true" in any letter case, so a missing key means false.
		return Boolean.parseBoolean(settings.get("_RunningViaAgent_"));
	}

	public String getDefaultPluginLocation() {
		return settings.get("_DefaultPluginLocation_");
	}

	/** Setting _DefaultRepositoryLocation_, else the default plug-in location. */
	public String getDefaultRepositoryLocation() {
		// An empty or missing repository setting falls back to the plug-in location, which may
		// itself be null.
		return setting("_DefaultRepositoryLocation_", getDefaultPluginLocation());
	}

	/** Setting _CustomLibraryFolderPath_: where the compiled coded functions' libraries are. */
	public String getCustomLibraryFolderPath() {
		return settings.get("_CustomLibraryFolderPath_");
	}

	public SessionSnapshotFrequency getSessionSnapshotFrequency() {
		// Defaults to NoStep when unset; an unknown name throws IllegalArgumentException.
		return SessionSnapshotFrequency.valueOf(setting("_SessionSnapshotFrequency_", SessionSnapshotFrequency.NoStep.name()));
	}

	private String setting(String key, String defaultValue) {
		String value = settings.get(key);
		// Empty counts as missing: e.g. _ScreenshotsDirectory_ set to "" still gives the
		// Screenshots folder under user.dir.
		return value == null || value.isEmpty() ? defaultValue : value;
	}
}
