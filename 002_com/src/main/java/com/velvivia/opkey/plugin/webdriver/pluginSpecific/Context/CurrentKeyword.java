/*
 * Holds one per-keyword wait flag, true by default, which is read and changed through its getter
 * and setter.
 */
package com.velvivia.opkey.plugin.webdriver.pluginSpecific.Context;

public class CurrentKeyword {
	private boolean Wait_KeywordSpecific = true;

	public boolean isWait_KeywordSpecific() {
		return Wait_KeywordSpecific;
	}

	public void setWait_KeywordSpecific(boolean wait_KeywordSpecific) {
		Wait_KeywordSpecific = wait_KeywordSpecific;
	}

}
