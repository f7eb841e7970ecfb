/*
 * Runs the checks that follow locating a web element and come before a keyword acts on it.
 * afterFindingElement may highlight the element and then calls shouldWePerformAction. That method
 * waits for a disabled element when the current keyword's method name calls for it, and otherwise
 * may run a visibility checkpoint. Both waits draw on the remaining keyword seconds read from
 * Context.
 */
package com.velvivia.opkey.plugin.webdriver.pluginSpecific;

import com.velvivia.opkey.plugin.ExecutionStatus;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.enums.ReturnMessages;
import com.velvivia.opkey.plugin.webdriver.enums.WaitForDisabledObject;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectIsDisabledException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.keywords.Utils;
import com.velvivia.opkey.plugin.webdriver.keywords.WebObjects;
import com.velvivia.opkey.plugin.webdriver.util.Checkpoint;

import java.io.IOException;

import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;

public class PluginScenario
{
	public static Class _class = PluginScenario.class;
	public static boolean showHighlight = true;

	/**
	 * Highlighting here depends on the static showHighlight switch, but the enabled and visible
	 * checks always run.
	 */
	public void afterFindingElement(WebElement element)throws Exception {
		OpkeyLogger.printLog(_class, "afterFindingElement of Web Plugin");
		if (showHighlight) {
			new WebObjects().highlightElement(element);
		}
		shouldWePerformAction(element);
	}

	/**
	 * This overload always highlights, and runs the checks only when checkElementEnableAndVisible
	 * is true.
	 */
	public void afterFindingElement(WebElement element,boolean checkElementEnableAndVisible)throws Exception {
		OpkeyLogger.printLog(_class, "afterFindingElement of Web Plugin");
		new WebObjects().highlightElement(element);
		if(checkElementEnableAndVisible)
			shouldWePerformAction(element);
	}

	public void shouldWePerformAction(WebElement element)throws Exception {
		if (WaitForDisabledObject.shouldWeWaitForDisabledObject(Context
				.current().getFunctionCall().getFunction().getMethodName())) {
			// The first enabled check runs without a timeout. Only when its status is not the Pass
			// text does the code wait, with a limit one below the remaining keyword seconds, so 10
			// remaining gives 9.
			if (!new WebObjects().elementIsEnabled(element).getStatus().contentEquals(ExecutionStatus.Pass.toString())) {
					OpkeyLogger.printLog(_class, "@Log: Check We Need Wait");
					OpkeyLogger.printLog(_class, "@Log: Wait For Object");
					FunctionResult functionResult = new WebObjects().elementIsEnabled(element,
							(Context.current().getKeywordRemaningSeconds()-1));
					// An output of false in any letter case means the element stayed disabled. Any
					// other output returns early, so the visibility check is skipped after such a
					// wait.
					if(functionResult.getOutput().equalsIgnoreCase("false"))
						throw new ObjectIsDisabledException("Object Is Disabled.");
					return;
			}else {
				OpkeyLogger.printLog(_class, "@Log: The founded element was enabled");
				// Clears the dispatcher's static isGetKeyword flag only when the element was
				// enabled at the first check.
				WebDriverDispatcher.isGetKeyword = false;
			}
		}
		if (Utils.shouldCheckObjectVisibility()) {
			boolean checkXhrAndOtherAjax = false;
			// The checkpoint runs with checkXhrAndOtherAjax false, and its result is only logged,
			// so this method reports failure only by throwing.
			FunctionResult fr = new Checkpoint() {
				@Override
				public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
					FunctionResult functionResult = null;

					// Runs before each visibility probe, so with under 3 seconds left the check
					// throws with the INVISIBLE message instead of probing.
					continueSearchingOrStop(ReturnMessages.INVISIBLE.toString());
					functionResult = new Utils().checkObjectVisibility(element);

					boolean isObjectVisible = Boolean
							.parseBoolean(functionResult.getOutput());
					// The output is parsed with Boolean.parseBoolean, so anything but true in any
					// letter case counts as invisible and marks the result failed and not
					// operable.
					if (!isObjectVisible) {
						functionResult.setResultCode(ResultCodes.ERROR_OBJECT_NOT_OPERATABLE.Code());
						functionResult.setStatus(ExecutionStatus.Fail.name());
					}
					return functionResult;
				}
			}.run(checkXhrAndOtherAjax);
			OpkeyLogger.printLog(_class, ("Got Result As After FR "+ fr.getOutput()));
		}
	}

	/**
	 * Checks whether there is enough time left for the keyword to finish.
	 * If fewer than 3 seconds remain, throws an exception with the given message;
	 * otherwise does nothing so that the outer loop can try one more time.
	 */
	private void continueSearchingOrStop(String message) throws Exception {
		// Example: 5 seconds left gives 2 and the check passes; 2 seconds left gives -1, so after
		// a 200 ms pause it throws.
		if (Context.current().getKeywordRemaningSeconds() - 3 < 0) {
			OpkeyLogger.printLog(_class, "HANDLING TIMEOUT");
			Thread.sleep(200);
			OpkeyLogger
					.printLog(
							_class,
							"continueSearchingOrStop() says-> Stop waiting for object to become visible as Timeout call occur.");
			throw new Exception(message);
		}
	}
}
