/*
 * Supplies JavaScript text and a CSS selector helper for the custom keywords. getClickScript
 * returns a script that defines a synthetic mouse-event helper and performOpKeyClick.
 * ComboBoxList.selectValue appends a call to performOpKeyClick(arguments[0]) and runs the whole
 * text through JavascriptExecutor, so each execution defines both functions again before calling
 * them. validateCssSelector does not depend on the script: it strips a leading html chain or a
 * leading table step from a '>'-separated selector by fixed character offsets. Both methods are
 * static and keep no state between calls.
 */
package com.velvivia.opkey.plugin.webdriver.customKeyword;

import com.velvivia.opkey.plugin.webdriver.Log;

public class Script {

	/**
	 * The returned JavaScript only declares variables and defines functions, so running it alone
	 * clicks nothing; callers append a call whose arguments[0] executeScript binds to the first
	 * extra argument. The four modifier flags are declared with var at the top of the text.
	 * WebDriver runs a script as the body of an anonymous function, so these flags are local to
	 * one execution, and nothing in the script ever sets them to anything but false.
	 */
	public static String getClickScript() {
		// triggerMouseEvent picks its path by feature test. When the element has fireEvent and its
		// document has createEventObject, it builds an old-style event object; because
		// performOpKeyClick passes no coordinates or button and every flag is false, it takes the
		// short fireEvent('on' + type) route, such as 'onclick'. Otherwise it creates a
		// 'MouseEvents' event through the document and fills it with initMouseEvent, or with
		// initEvent plus the flags where initMouseEvent is absent. It then dispatches the event on
		// the element, with detail 1, cancelable true, screen position 0,0, client position
		// defaulting to 0,0 and button defaulting to 0.
		String script = " var controlKeyDown = false;                                                                                                     \n"
				+ " var altKeyDown = false;                                                                                                               \n"
				+ " var shiftKeyDown = false;                                                                                                             \n"
				+ " var metaKeyDown = false;                                                                                                              \n"
				+ "                                                                                                                                       \n"
				+ " function triggerMouseEvent(element, eventType, canBubble, clientX, clientY, button) {                                                 \n"
				+ "                                                                                                                                       \n"
				+ "                                                                                                                                       \n"
				+ "     clientX = clientX ? clientX : 0;                                                                                                  \n"
				+ "     clientY = clientY ? clientY : 0;                                                                                                  \n"
				+ "                                                                                                                                       \n"
				+ "     //LOG.debug('triggerMouseEvent assumes setting screenX and screenY to 0 is ok');                                                  \n"
				+ "     var screenX = 0;                                                                                                                  \n"
				+ "     var screenY = 0;                                                                                                                  \n"
				+ "                                                                                                                                       \n"
				+ "     canBubble = (typeof(canBubble) == undefined) ? true : canBubble;                                                                  \n"
				+ "     var evt;                                                                                                                          \n"
				+ "     if (element.fireEvent && element.ownerDocument && element.ownerDocument.createEventObject) { //IE                                 \n"
				+ "         evt = element.ownerDocument.createEventObject();                                                                              \n"
				+ "         evt.detail = 0;                                                                                                               \n"
				+ "         evt.button = button ? button : 1; // default will be the left mouse click ( http://www.javascriptkit.com/jsref/event.shtml )  \n"
				+ "         evt.relatedTarget = null;                                                                                                     \n"
				+ "         if (!screenX && !screenY && !clientX && !clientY && !controlKeyDown && !altKeyDown && !shiftKeyDown && !metaKeyDown) {        \n"
				+ "             element.fireEvent('on' + eventType);                                                                                      \n"
				+ "         } else {                                                                                                                      \n"
				+ "             evt.screenX = screenX;                                                                                                    \n"
				+ "             evt.screenY = screenY;                                                                                                    \n"
				+ "             evt.clientX = clientX;                                                                                                    \n"
				+ "             evt.clientY = clientY;                                                                                                    \n"
				+ "                                                                                                                                       \n"
				+ "             // when we go this route, window.event is never set to contain the event we have just created.                            \n"
				+ "             // ideally we could just slide it in as follows in the try-block below, but this normally                                 \n"
				+ "             // doesn't work.  This is why I try to avoid this code path, which is only required if we need to                         \n"
				+ "             // set attributes on the event (e.g., clientX).                                                                           \n"
				+ "             try {                                                                                                                     \n"
				+ "                 window.event = evt;                                                                                                   \n"
				+ "             } catch (e) {                                                                                                             \n"
				+ "                 // getting an 'Object does not support this action or property' error.  Save the event away                           \n"
				+ "                 // for future reference.                                                                                              \n"
				+ "                 // TODO: is there a way to update window.event?                                                                       \n"
				+ "                                                                                                                                       \n"
				+ "                 // work around for http://jira.openqa.org/browse/SEL-280 -- make the event available somewhere:                       \n"
				+ "                // selenium.browserbot.getCurrentWindow().selenium_event = evt;                                                        \n"
				+ "             }                                                                                                                         \n"
				+ "             element.fireEvent('on' + eventType, evt);                                                                                 \n"
				+ "         }                                                                                                                             \n"
				+ "     } else {                                                                                                                          \n"
				+ "         var doc = element.ownerDocument;                                                                                              \n"
				+ "         var view = doc.parentWindow;                                                                                                  \n"
				+ "                                                                                                                                       \n"
				+ "         evt = doc.createEvent('MouseEvents');                                                                                         \n"
				+ "         if (evt.initMouseEvent) {                                                                                                     \n"
				+ "             // see http://developer.mozilla.org/en/docs/DOM:event.button and                                                          \n"
				+ "             // http://developer.mozilla.org/en/docs/DOM:event.initMouseEvent for button ternary logic logic                           \n"
				+ "             //Safari                                                                                                                  \n"
				+ "             evt.initMouseEvent(eventType, canBubble, true, view, 1, screenX, screenY, clientX, clientY,                               \n"
				+ "                 controlKeyDown, altKeyDown, shiftKeyDown, metaKeyDown, button ? button : 0, null);                                    \n"
				+ "                         if(element.nodeName=='INPUT')                                                                                 \n"
				+ "             {                                                                                                                         \n"
				+ "                 debugger                                                                                                              \n"
				+ "             }                                                                                                                         \n"
				+ "         } else {                                                                                                                      \n"
				+ "             evt.initEvent(eventType, canBubble, true);                                                                                \n"
				+ "             evt.shiftKey = shiftKeyDown;                                                                                              \n"
				+ "             evt.metaKey = metaKeyDown;                                                                                                \n"
				+ "             evt.altKey = altKeyDown;                                                                                                  \n"
				+ "             evt.ctrlKey = controlKeyDown;                                                                                             \n"
				+ "             if (button) {                                                                                                             \n"
				+ "                 evt.button = button;                                                                                                  \n"
				+ "             }                                                                                                                         \n"
				+ "         }                                                                                                                             \n"
				+ "         element.dispatchEvent(evt);                                                                                                   \n"
				+ " }                                                                                                                                     \n"
				+ " }                                                                                                                                     \n"
				+ "                                                                                                                                       \n"
				+ " function performOpKeyClick(element)                                                                                                   \n"
				+ " {                                                                                                                                     \n"
				+ "         var savedEvent=null;                                                                                                          \n"
				+ "     element.addEventListener('click', function(evt) {                                                                                 \n"
				+ "         savedEvent = evt;                                                                                                             \n"
				+ "     }, false);                                                                                                                        \n"
				+ "     triggerMouseEvent(element,'click',true);                                                                                          \n"
				+ "     triggerMouseEvent(element,'mousedown',true);                                                                                      \n"
				+ "     triggerMouseEvent(element,'mouseup',true);                                                                                        \n" + " }                                                                                                                                     ";
		// performOpKeyClick dispatches click, then mousedown, then mouseup, in that order and all
		// bubbling. The script ends without a return statement, so executeScript yields null.
		return script;
	}

	/**
	 * Strips a leading prefix from a selector whose steps are joined by ' > ', with one space on
	 * each side, by counting characters instead of parsing; the input itself is returned when
	 * neither rule applies. The html rule checks, ignoring case, that the first step equals html.
	 * The table rule checks, case-sensitively, that the first step contains table, so 'mytable'
	 * also matches. The two rules never fire together, because a first step equal to html cannot
	 * contain table.
	 */
	public static String validateCssSelector(String css) {
		// Splitting keeps the spaces around each '>', which is why the parts are trimmed. An empty
		// selector gives one empty part and comes back unchanged, while null throws
		// NullPointerException here.
		String[] str = css.split(">");
		String parCss = null;
		if (str[0].trim().equalsIgnoreCase("html")) {
			// Drops the first 14 characters. Traced on 'html > body > div > span', the first 14
			// characters are 'html > body > ', leaving 'div > span'. A selector shorter than 14
			// characters throws StringIndexOutOfBoundsException.
			parCss = css.substring(14);
			Log.print("1st :::: " + parCss);
			// Needs at least three parts, or str[2] throws ArrayIndexOutOfBoundsException. When
			// the third step contains table, that step and its following ' > ' are dropped too:
			// 'html > body > table > tr > td' gives 14 + 5 + 3 = 22 and returns 'tr > td'.
			if (str[2].trim().contains("table")) {
				parCss = css.substring(14 + str[2].trim().length() + 3);
				Log.print("2nd :::: " + parCss);
			}
		}
		// Drops the first step plus its ' > '. For 'table#grid > tr > td' the first step has 10
		// characters, so substring(13) returns 'tr > td'. The length check leaves a lone step such
		// as 'table' untouched. Without spaces, as in 'table>tr', the offset 8 equals the length,
		// so the result is an empty string.
		if (str.length > 1 && str[0].trim().contains("table")) {
			parCss = css.substring(str[0].trim().length() + 3);
			Log.print("3rd :::: " + parCss);
		}
		// parCss stays null only when no rule matched, so the original string is returned as it
		// was given.
		if (parCss != null) {
			return parCss;
		} else {
			return css;
		}
	}

}
