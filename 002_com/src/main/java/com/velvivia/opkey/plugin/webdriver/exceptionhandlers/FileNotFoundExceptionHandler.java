/*
 * Turns a FileNotFoundException into a failed FunctionResult. getExceptionType names the exception
 * type this handler covers, and handle builds the result with the exception's message after a
 * fixed prefix.
 */
package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

import com.velvivia.opkey.plugin.ExecutionStatus;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;

import java.io.FileNotFoundException;

public class FileNotFoundExceptionHandler implements ExceptionHandler {

	@Override
	public Class<?> getExceptionType() {

		return FileNotFoundException.class;
	}

	@Override
	public FunctionResult handle(Throwable e) {

		FunctionResult res = new FunctionResult();
		res.setStatus(ExecutionStatus.Fail.toString());
		res.setMessage("File not found. " + e.getMessage());
		res.setOutput("");
		// A missing file is reported under the invalid-argument-data result code, with an empty
		// output string.
		res.setResultCode(ResultCodes.ERROR_ARGUMENT_DATA_INVALID.Code());
		return res;

	}

}
