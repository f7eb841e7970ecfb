/*
 * Shows an in-page notification for a keyword result through the context's shared JSExecutor.
 * Three resources beside this class are loaded: a stylesheet, an HTML-building script and a
 * message script. The stylesheet gets a background rule chosen by result type. Then the stylesheet
 * is injected, the HTML script is run, and finally the message script is run with the escaped
 * message filled in.
 */
package com.velvivia.opkey.plugin.webdriver.javascript.growlNotification;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.KeywordContext;
import com.velvivia.opkey.plugin.webdriver.enums.ResultType;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.javascript.JSExecutor;

public class GrowlNotification {

	public static Class _class = GrowlNotification.class;

	public static void showGrowlNotification(final ResultType type, final String message) throws ToolNotSetException, ClassNotFoundException {

		OpkeyLogger.printLog(_class, "@Goling to show Growl Notification");
		final JSExecutor jsExecutor = KeywordContext.get().getJSExecutor();

		final String fullClass = "com.velvivia.opkey.plugin.webdriver.javascript.growlNotification.GrowlNotification";

		String cssString = jsExecutor.getFileString(fullClass, "opk_growl.css");
		final String htmlString = jsExecutor.getFileString(fullClass, "opk_growl_html.js");
		String jsString = jsExecutor.getFileString(fullClass, "opk_growl.js");

		// Background colour of the notification depends on the result type
		if (type == ResultType.NOTICE) {
			cssString = cssString.replace("{{{_BACKGROUND_COLOR_}}}", "background: #2ECC71");
		} else if (type == ResultType.WARNING) {
			cssString = cssString.replace("{{{_BACKGROUND_COLOR_}}}", "background: #F39C12");
		} else if (type == ResultType.ERROR) {
			cssString = cssString.replace("{{{_BACKGROUND_COLOR_}}}", "background: #C0392B");
		}

		OpkeyLogger.printLog(_class, "CSS: " + cssString);
		jsExecutor.injectCSS(cssString);
		jsExecutor.injectJS(htmlString);
		// The message text is escaped for a script string literal and inserted at every placeholder occurrence.
		jsString = jsString.replace("{{{_MESAGE_}}}", escapeForJs(message));
		jsExecutor.injectJS(jsString);

		OpkeyLogger.printLog(_class, "@Finish to show Growl Notification");
	}

	private static String escapeForJs(final String text) {
		// Backslashes are doubled first so that the backslashes added by later replacements are
		// not doubled again; for example it's becomes it\'s, and a newline becomes the two
		// characters \n. The two Unicode separators are escaped because older JavaScript treats
		// them as line terminators inside string literals.
		return text.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
				.replace("\r", "\\r").replace("\n", "\\n")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}
}
