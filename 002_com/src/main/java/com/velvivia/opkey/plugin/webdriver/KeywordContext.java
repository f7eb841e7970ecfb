/*
 * Holds keyword-execution state in one eagerly created singleton for the whole process. This state
 * covers the running plugin, the finder override, the recording mode, plugin properties, collected
 * exceptions and a checkpoint-loop stop flag. It also holds shared helpers such as the JavaScript
 * executor and web objects. Fields are public and mutable with no synchronization, so every caller
 * reads and changes the same values.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.enums.PluginName;
import com.velvivia.opkey.plugin.webdriver.javascript.JSExecutor;
import com.velvivia.opkey.plugin.webdriver.keywords.WebObjects;
import com.velvivia.opkey.plugin.webdriver.pluginSpecific.PluginScenario;
import com.valdetro.webdriver.interfaces.IWebDriver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.WebElement;

public class KeywordContext {

	private static KeywordContext instance = new KeywordContext();

	private KeywordContext() {
	}

	public static KeywordContext get() {
		return instance;
	}
	public String recordingMode;
	public FinderOverride finderOverride = null;
	public PluginName runningPlugin = PluginName.WEB;
	public PluginScenario pluginScenario = new PluginScenario();
	public String preXpath = null;
	
	public String pluginPropertyFileName="web";
	private List<Exception> exceptionList = new ArrayList<Exception>();
	public List<Exception> getExceptionList() {
		return exceptionList;
	}

	public  String growlNotification = null;

	/**
	 * Starts false; because the context is shared, setting it affects every caller of get().
	 */
	private boolean stopCheckpointLoop = false;

	public boolean isStopCheckpointLoop() {
		return stopCheckpointLoop;
	}

	public void setStopCheckpointLoop(boolean stopCheckpointLoop) {
		this.stopCheckpointLoop = stopCheckpointLoop;
	}

	public  TerminationHelper terminationHelper = null;

	public PluginName getCurrentPluginName() {
		return runningPlugin;
	}

	public boolean clickByJavascript = false;

	public IWebDriver iWebDriver = null;

	private Map<String,String> pluginProperies; 
	private Class<KeywordContext> _class = KeywordContext.class;
	/**
	 * Logs each key and value, then keeps the map by reference; a null map throws
	 * NullPointerException in the loop before anything is stored.
	 */
	public void setPluginProperies(Map<String,String> pluginProperies) {
		for(Map.Entry<String,String> prop : pluginProperies.entrySet()) {
			OpkeyLogger.printLog(_class, "Key: "+prop.getKey()+", "+"Value: "+prop.getValue());
		}
		this.pluginProperies = pluginProperies;
	}
	public String getPluginProperty(String name) {
		// Throws NullPointerException if setPluginProperies has not been called, since the map
		// starts null; a missing key returns null.
		return pluginProperies.get(name);
	}
	
	private JSExecutor jsExecutor = new JSExecutor();
	public JSExecutor getJSExecutor() {
		// setJavascriptExecutor runs on every call before the single shared executor is returned.
		jsExecutor.setJavascriptExecutor();
		return jsExecutor;
	}
	
	private  WebObjects webObjects = new WebObjects();
	public  WebObjects getWebObjects() {
		return  webObjects;
	}
	
	public int launcherProcessID;
	
	public WebElement mouseOverElementForVQA = null;
}
