/*
 * Asks Utils for the content of BrowserDiagnostics.js, passing this class, each time
 * injectDiagnosticsJS is called.
 */
package com.velvivia.opkey.plugin.webdriver.angularjs;

import com.velvivia.opkey.plugin.webdriver.keywords.Utils;

public class BrowserDiagnostics {

	public void injectDiagnosticsJS(){
		
		Utils.getJavaScriptScriptContent(BrowserDiagnostics.class,
				"BrowserDiagnostics.js");
	}
	
	public void displayBrowserLogs(){
		
	}
}
