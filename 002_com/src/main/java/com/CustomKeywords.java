/*
 * Provides a custom keyword that types a value into a date field one character at a time, run
 * inside a Checkpoint that carries out the work and returns its FunctionResult. The element is
 * found through Finder and clicked, its content is selected with a system-level Ctrl+A from
 * java.awt.Robot, and each character is then sent on its own with a short pause.
 */
package com;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.enums.ReturnMessages;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.util.Checkpoint;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.IOException;

import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;

public class CustomKeywords implements KeywordLibrary {

	/**
	 * Standalone entry point that only presses and releases Ctrl+A through the operating system's
	 * input queue, so it acts on whatever window has focus rather than on a browser element.
	 */
	public static void main(String args[]) throws AWTException{
		
		Robot rbt = new Robot ();
		rbt.keyPress (KeyEvent.VK_CONTROL);
		rbt.keyPress(KeyEvent.VK_A);
		rbt.keyRelease (KeyEvent.VK_A);
		rbt.keyRelease (KeyEvent.VK_CONTROL);		
	}
	
	
	/**
	 * Returns PASS with output true once every character is sent, or FAIL with the
	 * object-not-found code when Finder returns null; value must not be null, because its length
	 * is read.
	 */
	public FunctionResult Custom_typeTextOnDateField( final WebDriverObject object, final String value) throws Exception
	{
	
		return new Checkpoint(){
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception			{
				
				WebElement we = Finder.findWebElement(object );
				if(we!=null)
				{
					we.click();	
								
					// Waits two seconds after the click; the Robot keystrokes that follow go to
					// whichever window holds system focus, not to the element itself.
					Thread.sleep(2000);
											
					// Select the current field content (Ctrl+A) so typing replaces it
					Robot rbt = new Robot ();
					rbt.keyPress (KeyEvent.VK_CONTROL);
					rbt.keyPress(KeyEvent.VK_A);
					rbt.keyRelease (KeyEvent.VK_A);
					rbt.keyRelease (KeyEvent.VK_CONTROL);
					
					// Type value at cursor location
					int lenValue = value.length();
					// Each character is sent alone and followed by a 300 ms pause, so a
					// 10-character value adds about 3 seconds of waiting; an empty value sends
					// nothing and still passes.
					for(int i = 0; i< lenValue; i++)
					{
						we.sendKeys(String.valueOf(value.charAt(i)));
						Thread.sleep(300);
					}
						
					return Result.PASS().setOutput(true).setMessage(ReturnMessages.TYPEKEYS.toString()).make();
				}
				else
				{
					return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false).setMessage(ReturnMessages.NOTEXIST.toString()).make();
				}
			}
		}.run();
	}
}
