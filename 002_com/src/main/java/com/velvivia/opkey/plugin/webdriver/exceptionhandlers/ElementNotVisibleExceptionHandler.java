/*
 * getExceptionType names the class this handler answers for. handle builds the failure through
 * Result's builder chain: fail code, then message, then output false, then make.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.enums.ReturnMessages;

import org.openqa.selenium.ElementNotVisibleException;

/**
 * Maps Selenium's ElementNotVisibleException to an object-not-operatable failure with the invisible-element message.
 */
public class ElementNotVisibleExceptionHandler implements ExceptionHandler {

	@Override
	public Class<?> getExceptionType() {
		return ElementNotVisibleException.class;
	}

	@Override
	public FunctionResult handle(Throwable exception) {
		// The message is the fixed INVISIBLE text, so Selenium's own description of the element is
		// not passed on.
		return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_OPERATABLE)
				.setMessage(ReturnMessages.INVISIBLE.toString())
				.setOutput(false).make();
	}

}
