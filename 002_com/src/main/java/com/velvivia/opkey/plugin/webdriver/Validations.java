/*
 * Runs static checks on the data arguments of the function call held by the current Context. Each
 * check takes positions in that argument list, gathers the names of the arguments that fail, and
 * throws a plugin exception whose message lists them. Every position must be inside the list and
 * every value non-null. The combined check runs the mandatory, blank and whitespace checks in a
 * fixed order.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall.DataArguments.DataArgument;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.exceptionhandling.SkippedStepValidationException;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class Validations {
	/**
	 * Passed to OpkeyLogger as the source class of log lines.
	 */
	public static Class _class = Validations.class;

	/**
	 * Only exactly empty values count; "  " passes. With positions 0 and 2 where only the argument
	 * at position 2 is empty, the exception names that argument and records the index list [2].
	 */
	public static void checkDataForBlank(int... blankDataArgIndices) throws ArgumentDataMissingException {
		List<String> tempArgs = new ArrayList<String>();
		List<Integer> missedArgsIndex = new ArrayList<Integer>();
		List<DataArgument> dataArgArrList = Context.current().getFunctionCall().getDataArguments().getDataArgument();

		for (int mayBeBlankIndex : blankDataArgIndices) {
			if (dataArgArrList.get(mayBeBlankIndex).getValue().isEmpty()) {
				missedArgsIndex.add(mayBeBlankIndex);
				tempArgs.add(dataArgArrList.get(mayBeBlankIndex).getArgumentName());
			}
		}
		String message = "";
		// The message is built on every call but is thrown only when at least one argument was
		// blank.
		message = "Argument(s) : (" + String.join("; ", tempArgs) + ") is/are blank.";
		
		if (tempArgs.size() > 0) {
			ArgumentDataMissingException exp = new ArgumentDataMissingException(message);
			// The blank positions go with the exception so the caller can tell which arguments
			// were missing.
			exp.setMissedArgumentsIndex(missedArgsIndex);

			throw exp;
		}
	}
	
	/**
	 * Does nothing unless the function call asks for skip-step validation. It throws only when
	 * every listed argument is blank: with positions 1 and 3, one blank value passes and two blank
	 * values throw with ERR_MANDATORY_DATA_MISSING. Called with no positions, 0 equals 0 and it
	 * throws with an empty name list.
	 */
	public static void checkMandatoryDataForBlank(int... skipDataArgIndices) throws SkippedStepValidationException{
		if (Context.current().getFunctionCall().isApplySkipStepValidation()) {
		List<DataArgument> allDataArguments = Context.current().getFunctionCall().getDataArguments().getDataArgument();
		List<DataArgument> blankMandatoryArguments = new ArrayList<DataArgument>();
		
		for (int argIndex : skipDataArgIndices) {
			if (allDataArguments.get(argIndex).getValue().isEmpty()) 
				blankMandatoryArguments.add(allDataArguments.get(argIndex));
		}
		if (skipDataArgIndices.length == blankMandatoryArguments.size()) {
			String tempArgs = String.join(", ", blankMandatoryArguments.stream().map(itm -> itm.getArgumentName()).collect(Collectors.toList()));

			tempArgs = "Mandatory Argument(s) : (" + tempArgs + ") is/are blank.";
			OpkeyLogger.printLog(_class, tempArgs);
			throw new SkippedStepValidationException(tempArgs, ResultCodes.ERR_MANDATORY_DATA_MISSING);
		}
	}
	}

	/**
	 * Only arguments whose declared data type is exactly "Integer" are checked; all others are
	 * skipped whatever their value.
	 */
	public static void checkDataForNegative(int... negIntDataArgIndices) throws ArgumentDataInvalidException {
		String tempArgs = "";
		List<DataArgument> dataArgArrList = Context.current().getFunctionCall().getDataArguments().getDataArgument();

		for (int mayBeBlankIndex : negIntDataArgIndices) {
			int argValue = 0;
			String argDatatype = dataArgArrList.get(mayBeBlankIndex).getDataType();
			if (argDatatype.equals("Integer")) {
				try {
					argValue = Integer.parseInt(dataArgArrList.get(mayBeBlankIndex).getValue());
				} catch (Exception e) {
					// A value that does not parse is handed to ExceptionManager, and argValue
					// stays 0, so it is not reported as negative.
					new ExceptionManager().pushException(e);
				}
				if (argValue < 0) {
					tempArgs = tempArgs + dataArgArrList.get(mayBeBlankIndex).getArgumentName();
					if (mayBeBlankIndex < (negIntDataArgIndices.length - 1))
						tempArgs += ";";
				}
			}
		}
		if (!tempArgs.isEmpty()) {
			tempArgs = "Argument(s) : (" + tempArgs + ") is/are negative";
			throw new ArgumentDataInvalidException(tempArgs);
		}

	}

	/**
	 * Because the value is trimmed first, both empty and whitespace-only values are flagged.
	 */
	public static void checkDataForWhiteSpace(int... whiteSpaceDataArgIndices) throws ArgumentDataInvalidException {
		String tempArgs = "";
		List<DataArgument> dataArgArrList = Context.current().getFunctionCall().getDataArguments().getDataArgument();

		for (int mayBeWhiteSpace : whiteSpaceDataArgIndices) {
			if (dataArgArrList.get(mayBeWhiteSpace).getValue().trim().isEmpty()) {
				tempArgs = tempArgs + dataArgArrList.get(mayBeWhiteSpace).getArgumentName();
				if (mayBeWhiteSpace < (whiteSpaceDataArgIndices.length - 1))
					tempArgs += ";";
			}
		}
		if (!tempArgs.isEmpty()) {
			tempArgs = "Argumemt(s) : (" + tempArgs + ") " + "\r\n may be not defined in proper format it contain(s) whitespaces.";
			throw new ArgumentDataInvalidException(tempArgs);
		}
	}

	public static void checkDataForDelimiter(int... wrongDelimitedDataArgIndices) throws ArgumentDataInvalidException {
		String tempArgs = "";
		List<DataArgument> dataArgArrList = Context.current().getFunctionCall().getDataArguments().getDataArgument();

		for (int mayBeWrongDelimited : wrongDelimitedDataArgIndices) {
			// A value is flagged when it lacks the configured delimiter anywhere in it; the
			// position of the delimiter is not checked.
			if (!dataArgArrList.get(mayBeWrongDelimited).getValue().contains(Utils.getDelimiter())) {
				tempArgs = tempArgs + dataArgArrList.get(mayBeWrongDelimited).getArgumentName();
				if (mayBeWrongDelimited < (wrongDelimitedDataArgIndices.length - 1))
					tempArgs += ";";
			}
		}
		if (!tempArgs.isEmpty()) {
			tempArgs = "Argumemt(s) : (" + tempArgs + ") " + "\r\n may be not defined in proper format. Note : <"
					+ Utils.getDelimiter() + "> is the delimiter in OpKey ";
			throw new ArgumentDataInvalidException(tempArgs);
		}
	}

	/**
	 * Flags every argument whose value contains "{" or "}"; a value with neither brace passes.
	 */
	public static void checkDataForCurlyBraces(int... missingCurlyBraceDataArgIndices)
			throws ArgumentDataInvalidException {

		String tempArgs = "";
		List<DataArgument> dataArgArrList = Context.current().getFunctionCall().getDataArguments().getDataArgument();

		for (int mayBeMissingCurlyBrace : missingCurlyBraceDataArgIndices) {
			boolean cl1 = dataArgArrList.get(mayBeMissingCurlyBrace).getValue().contains("{");
			boolean cl2 = dataArgArrList.get(mayBeMissingCurlyBrace).getValue().contains("}");
			if (cl1 || cl2) {
				tempArgs = tempArgs + dataArgArrList.get(mayBeMissingCurlyBrace).getArgumentName();
				if (mayBeMissingCurlyBrace < (missingCurlyBraceDataArgIndices.length - 1))
					tempArgs += ";";
			}
		}
		if (!tempArgs.isEmpty()) {
			tempArgs = "Argumemt(s) : (" + tempArgs + ") "
					+ "\r\n KeyName input not as expect, enclosed in curly braces i.e.{}";
			throw new ArgumentDataInvalidException(tempArgs);
		}
	}

	/**
	 * Checks each object's toString(). It stops at the first empty result, so the message names no
	 * argument; a null element fails on the toString() call.
	 */
	public static void checkObjectForBlank(Object... blankDataArg) throws ArgumentDataMissingException {
		for (Object mayBeBlankArg : blankDataArg) {
			if (mayBeBlankArg.toString().isEmpty())
				throw new ArgumentDataMissingException("Some of the properties of Object are missing.");
		}
	}

	/**
	 * The mandatory check runs first, so an all-blank call under skip-step validation gives
	 * SkippedStepValidationException. The blank check runs before the whitespace check, so an
	 * empty value raises ArgumentDataMissingException rather than ArgumentDataInvalidException.
	 */
	public static void checkDataForMandatoryBlankWhitespace(int... dataArgIndices)
			throws ArgumentDataInvalidException, ArgumentDataMissingException, SkippedStepValidationException {
		checkMandatoryDataForBlank(dataArgIndices);
		checkDataForBlank(dataArgIndices);
		checkDataForWhiteSpace(dataArgIndices);
	}
}
