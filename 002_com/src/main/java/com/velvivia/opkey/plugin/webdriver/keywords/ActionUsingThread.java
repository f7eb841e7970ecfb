/*
 * Right-clicks the given element through a WebDriver Actions sequence, packaged as a Runnable so
 * the context click can run on a separate thread.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

class ActionUsingThread implements Runnable
{
	
	 private WebDriver driver;
	 private WebElement element;
	   
	 public ActionUsingThread(WebDriver driver, WebElement element)
	 {
	    this.driver = driver;
	    this.element = element;
	 }
	  
	 @Override
	 public void run() 
	 {
	    Actions action = new Actions(driver);
	    action.contextClick(element).build().perform();
	 }
}
