/*
 * Recognises BrowserStack's local-tunnel-not-connected refusal and reports it as a connection
 * failure with advice to start the tunnel.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.exceptionhandling.CanHandle;
import com.velvivia.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.velvivia.opkey.plugin.exceptionhandling.Handleability;

import org.openqa.selenium.WebDriverException;

/**
 * BrowserStack refuses a local-testing session while its Local tunnel is down.
 */
public class WebDriverException_BrowserStackTunnelDisconnectHandler implements ExceptionHandler2 {

	@Override
	public Handleability canHandle(Throwable candidateException) {
		// Needs both a WebDriverException and the grid's exact phrase in the message.
		return CanHandle.givenThat().throwable(candidateException)
				.isSubclassOf(WebDriverException.class)._and_.messageOf(candidateException).contains("local testing through BrowserStack is not connected");
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// Reported as a connection failure, unlike the other BrowserStack refusals, since the
		// remedy is to restore the tunnel; the grid's text is not kept.
		return Result.FAIL(ResultCodes.ERROR_CONNECTION_FAILURE)
				.setMessage("BrowserStack local testing is requested but the BrowserStack Local tunnel is not connected. Start the tunnel and retry.")
				.setOutput(false).make();
	}

}
