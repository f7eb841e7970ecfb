/*
 * Keyword methods that act on the browser's active JavaScript alert through the driver from
 * Finder.findWebDriver(). They read its text, compare it with an expected value, accept or dismiss
 * it, and check that it is present with given text. Each method builds a FunctionResult with the
 * Result builder: PASS, or FAIL with a result code, plus an output and a message. The two getters
 * set the static flags WebDriverDispatcher.isGetKeyword and isGetPopupKeyword to true, and the
 * verify methods set isGetKeyword to false on their failure paths. Overloads that take
 * before/after pass the alert text through Utils.TrimString before using it.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.enums.ReturnMessages;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;

import org.openqa.selenium.Alert;
import org.openqa.selenium.NoAlertPresentException;

public class PopUp implements KeywordLibrary
{
	 
	/**
	 * Reads the alert text, trims it with before/after, then splits the result on the "@#@"
	 * marker: text holding the marker becomes the message with empty output, and any other text
	 * becomes the output with an empty message.
	 */
	public FunctionResult Method_Getpopuptext(WebDriverObject object, String before, String after)
			throws Exception
	{
		// Both flags are set before the try, so they stay true even when the alert lookup fails
		// and FAIL is returned.
		WebDriverDispatcher.isGetKeyword = true;
		WebDriverDispatcher.isGetPopupKeyword= true;
		String alertText="";
		try
		{
			Alert alertActve= Finder.findWebDriver().switchTo().alert();
			alertText= alertActve.getText();
			alertText = new Utils().TrimString(alertText, before, after);

		}
		catch(Exception ex)
		{
			// Any exception from switching, reading or trimming is reported as popup-not-found
			// with empty output.
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput("")
					 .setMessage(ReturnMessages.POPUP_NOT_FOUND.toString()).make();

		}
		String msg = "";
		String output = "";
	
			if(alertText.contains("@#@"))
			{
			output ="";
			// substring(3) removes the first three characters, which strips the marker when it
			// leads the text: "@#@Saved" gives message "Saved" and output "".
			msg = alertText.substring(3, alertText.length());
			}
			else
			{
				output = alertText;
			}

		return Result.PASS().setOutput(output).setMessage(msg).make();
	}
	/**
	 * Overload without trimming or marker handling: the raw alert text is the output and no
	 * message is set.
	 */
	public FunctionResult Method_Getpopuptext(WebDriverObject object)
			throws Exception
	{
		WebDriverDispatcher.isGetKeyword = true;
		WebDriverDispatcher.isGetPopupKeyword= true;
		String alertText="";
		try
		{
			Alert alertActve= Finder.findWebDriver().switchTo().alert();
			alertText= alertActve.getText();

		}
		catch(Exception ex)
		{
			System.out.println("# Popup not found");
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput("")
					 .setMessage(ReturnMessages.POPUP_NOT_FOUND.toString()).make();

		}

		return Result.PASS().setOutput(alertText).make();
	}
	
		/**
		 * Trims the alert text, applies the same marker split as Method_Getpopuptext, then
		 * compares the resulting output with inputTextToVerify after Utils.allignText has
		 * normalised both.
		 */
		public FunctionResult Method_VerifyPopUpText(WebDriverObject object, String inputTextToVerify, String before, String after)
				throws Exception {
			String getText = "";
			String output = "";
			
			try
			{
			Alert alertActve = Finder.findWebDriver().switchTo().alert();
			getText = alertActve.getText();

			getText = new Utils().TrimString(getText, before, after);
			
			String msg = "";
			if(getText.contains("@#@"))
			{
			output ="";
			msg = getText.substring(3, getText.length());
			}
			else
			{
				output = getText;
			}
			}
			catch (NoAlertPresentException ex) {

				// Only NoAlertPresentException is caught, so failures inside TrimString or the
				// driver propagate to the caller.
				WebDriverDispatcher.isGetKeyword = false;
				return Result.FAIL(ResultCodes.ERROR_UNSATISFIED_DEPENDENCIES).setOutput(false)
						.setMessage(ReturnMessages.POPUP_NOT_FOUND.toString()).make();
			}
			

			// The comparison uses output, so when the trimmed text carried the marker, the actual
			// side is the aligned form of "".
			String tempGetText = Utils.allignText(output);
			String tempExpText = Utils.allignText(inputTextToVerify);
			if (tempGetText.equals(tempExpText)) {
				return Result.PASS().setOutput(true)
						.setMessage(ReturnMessages.VERFIYED.toString()).make();
			}
			WebDriverDispatcher.isGetKeyword = false;
			// The failure message pairs the actual output with the first data argument of the
			// current function call from Context, not with the inputTextToVerify parameter.
			return Result
					.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED)
					.setOutput(false)
					.setMessage(
							Utils.verification_failed(output, Context.current()
									.getFunctionCall().getDataArguments().getDataArgument()
									.get(0).getValue())).make();
		}
		/**
		 * Same comparison as the four-argument overload, but on the untrimmed alert text with no
		 * marker handling.
		 */
		public FunctionResult Method_VerifyPopUpText(WebDriverObject object, String inputTextToVerify)
				throws Exception {
			String getText = "";
			try {
				Alert alertActve = Finder.findWebDriver().switchTo().alert();
				getText = alertActve.getText();

			} catch (NoAlertPresentException ex) {

				WebDriverDispatcher.isGetKeyword = false;
				return Result.FAIL(ResultCodes.ERROR_UNSATISFIED_DEPENDENCIES).setOutput(false)
						.setMessage(ReturnMessages.POPUP_NOT_FOUND.toString()).make();
			}

			String tempGetText = Utils.allignText(getText);
			String tempExpText = Utils.allignText(inputTextToVerify);
			if (tempGetText.equals(tempExpText)) {
				return Result.PASS().setOutput(true)
						.setMessage(ReturnMessages.VERFIYED.toString()).make();
			}
			WebDriverDispatcher.isGetKeyword = false;
			return Result
					.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED)
					.setOutput(false)
					.setMessage(
							Utils.verification_failed(getText, Context.current()
									.getFunctionCall().getDataArguments().getDataArgument()
									.get(0).getValue())).make();
		}
	/**
	 * Dismisses only after Utils.alertVerifaction reports an alert. Each successful call then
	 * sleeps 4000 ms before returning PASS with the SUCCESS code.
	 */
	public FunctionResult Method_dismissPopup() throws Exception {
		boolean alertVerifiaction = Utils.alertVerifaction();
		if (alertVerifiaction) {
			Finder.findWebDriver().switchTo().alert().dismiss();
			Thread.sleep(4000);
			return Result.PASS().setOutput(true).setResultCode(ResultCodes.SUCCESS.Code())
					.make();
		} else {

			return Result.FAIL(ResultCodes.ERROR_UNSATISFIED_DEPENDENCIES)
					.setOutput(false)
					.setMessage(ReturnMessages.POPUP_NOT_FOUND.toString())
					.make();
		}
	}

	/**
	 * Mirrors Method_dismissPopup, but accepts the alert instead.
	 */
	public FunctionResult Method_acceptPopup() throws Exception {
		boolean alertVerifaction = Utils.alertVerifaction();
		if (alertVerifaction) {
			Finder.findWebDriver().switchTo().alert().accept();
			Thread.sleep(4000);
			return Result.PASS().setOutput(true).setResultCode(ResultCodes.SUCCESS.Code())
					.make();
		} else {
			return Result.FAIL(ResultCodes.ERROR_UNSATISFIED_DEPENDENCIES)
					.setOutput(false)
					.setMessage(ReturnMessages.POPUP_NOT_FOUND.toString())
					.make();
		}
	}

	/**
	 * Removes every CR and LF from both strings before an exact, case-sensitive contentEquals
	 * check, so an alert reading "Line1\r\nLine2" matches the expected text "Line1Line2".
	 */
	public FunctionResult Method_verifyPopupPresent(String expectedText)
			throws Exception {
		boolean alertExist = Utils.alertVerifaction();
		
		expectedText = expectedText.replace("\r", "");
		expectedText = expectedText.replace("\n", "");
		if (alertExist) {
			Alert activeAlert = Finder.findWebDriver().switchTo().alert();
			// The debug print shows the raw first data argument from Context, not the stripped
			// expectedText.
			System.out.println("expectedText: \n<" + Context.current().getFunctionCall().getDataArguments().getDataArgument()
							.get(0).getValue() + ">");
			System.out.println("=================================");
			String foundText = activeAlert.getText();
			String foundTextDebugInfo = foundText; 
			
			foundText = foundText.replace("\r", "");
			foundText = foundText.replace("\n", "");
			 
			
			System.out.println("foundText: \n<" + foundText + ">");
			System.out.println("-----foundText.contentEquals(expectedText) :"
					+ foundText.contentEquals(expectedText));
			
			// Logs each index where the stripped strings differ, up to the shorter length. Strings
			// that differ only in length print nothing here.
			for(int ind=0; ind<expectedText.length() && ind<foundText.length();ind++)
			{
				char expected = expectedText.charAt(ind);
				char found = foundText.charAt(ind);
				if(expected != found)
				{
					System.out.println("Char @ " + ind + " dont match. Expected: " + expected + " found: " +found);
				}
			}

			if (foundText.contentEquals(expectedText)) {

				return Result.PASS().setOutput(true).setResultCode(ResultCodes.SUCCESS.Code())
						.setMessage(ReturnMessages.MATCHTEXT.toString())
						.make();
			}
			WebDriverDispatcher.isGetKeyword = false;

			// The failure message uses foundTextDebugInfo, which still holds the alert text with
			// its line breaks.
			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED)
					.setOutput(false)
					.setMessage("Text Found:"+foundTextDebugInfo).make();

		}
		else
		{
			WebDriverDispatcher.isGetKeyword = false;

			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED)
					.setOutput(false)
					.setMessage(ReturnMessages.POPUP_NOT_FOUND.toString()).make();
		}

	}
}
