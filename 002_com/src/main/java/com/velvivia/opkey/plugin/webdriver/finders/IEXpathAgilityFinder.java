/*
 * Finds a live element for an XPath by parsing a saved copy of the page source with
 * AgilityXpathUtility and mapping the match back onto the browser by tag. The page source is
 * written to a uniquely named temp file and parsed into a node name, an index and a node count,
 * then the file is deleted. An injected script lists the live elements of that tag, and the index
 * is applied only when the live count equals the parsed count. Every failure is passed to
 * ExceptionManager and ends in null.
 */
package com.velvivia.opkey.plugin.webdriver.finders;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.javascript.JSExecutor;
import com.velvivia.opkey.plugin.webdriver.keywords.Utils;
import com.valdetro.webdriver.utils.AgilityXpathUtility;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class IEXpathAgilityFinder 
{
	/**
	 * Log source passed to every OpkeyLogger call in this finder.
	 */
	public static Class _class = IEXpathAgilityFinder.class;  
	/**
	 * Runs findWebElement.js followed by a call with the tag, and casts the result to a list; a
	 * null result or any exception gives an empty list, so the caller never receives null.
	 */
	private List<WebElement> getAllElementsByTagName(String _tag)
	{
			String scriptContent = Utils.getJavaScriptScriptContent(IEXpathAgilityFinder.class , "findWebElement.js");
			JSExecutor js = new JSExecutor();
			try{
				Object allElements = js.executeScript(scriptContent + "return opkey_getElementsByTag('"+_tag+"')");
				if(allElements != null)
				{
					return (List<WebElement>)allElements;
				}
			}catch(Exception e)
			{
				new ExceptionManager().pushException(e);
			}

	       return new ArrayList<WebElement>();
	}
	
	public WebElement getAgilityXpathElement(WebDriver _driver,String _xpathArray)
	{
		try{
			WebElement webElement=null;


			OpkeyLogger.printLog(_class, ">>Starting Agility Xpath Parsing For IE");
			OpkeyLogger.printLog(_class, ">>XPathIEAgility: Fetching PageSource");
			String _pageSource = _driver.getPageSource();
			OpkeyLogger.printLog(_class, ">>XPathIEAgility: PageSource Fetch Completed");
			// A random UUID name keeps concurrent calls from writing to the same temp file.
			String pageSourceFileName = UUID.randomUUID().toString() + "_pagesource";
			String _pageSourcePath = System.getProperty("java.io.tmpdir")+File.separator+pageSourceFileName;
			JSONObject _retXpathData;
			try {
				// Written as UTF-8; the inner finally closes the writer even if the write fails,
				// so the delete below can remove the file.
				Writer _bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(_pageSourcePath), "UTF-8"));
				try {
					_bw.write(_pageSource);
					_bw.flush();
				} finally {
					_bw.close();
				}
				OpkeyLogger.printLog(_class,">>XPathIEAgility: PageSource Written in "+_pageSourcePath);
				
				
				// Only the first object of the array returned by the utility is read.
				_retXpathData = new AgilityXpathUtility().getElement(_pageSourcePath,_xpathArray).getJSONObject(0);
			} finally {
				// The temp file is deleted whether parsing succeeded or threw.
				new File(_pageSourcePath).delete();
			}
			String CURRENT_NODE_NAME = _retXpathData.getString("CURRENT_NODE_NAME");
			// The index and count arrive as strings; a non-numeric value throws
			// NumberFormatException, which the outer catch turns into null.
			int CURRENT_NODE_INDEX = Integer.parseInt(_retXpathData.getString("CURRENT_NODE_INDEX"));
			int ALL_NODE_COUNT = Integer.parseInt(_retXpathData.getString("ALL_NODE_COUNT"));
			
	
			OpkeyLogger.printLog(_class,">>XPathIEAgility: CURRENT NODE NAME :"+CURRENT_NODE_NAME);
			OpkeyLogger.printLog(_class,">>XPathIEAgility: CURRENT NODE INDEX :"+CURRENT_NODE_INDEX);
			OpkeyLogger.printLog(_class,">>XPathIEAgility: ALL NODE COUNT :"+ALL_NODE_COUNT);
			
			// A negative index or count skips the lookup and leaves webElement null.
			if(ALL_NODE_COUNT  > -1 && CURRENT_NODE_INDEX  > -1){
				List<WebElement> allElements = getAllElementsByTagName(CURRENT_NODE_NAME.toUpperCase());
				
				if(allElements.size()>0){
					// the page source index only maps onto the live DOM when both node counts agree
					if(allElements.size() == ALL_NODE_COUNT)
					{
						OpkeyLogger.printLog(_class,">>XPathIEAgility:  Initiating Xpath Parsing as JS Node Count And Agility Node Count Are Same");
						// For example, with 5 live elements, a parsed count of 5 and index 2, the
						// third live element is returned; a parsed count of 6 leaves null. An
						// index at or past the list size throws, and the catch returns null.
						webElement = allElements.get(CURRENT_NODE_INDEX);
					}
					else{
						OpkeyLogger.printLog(_class,">>XPathIEAgility: Unable to deduce Element from Agility as Node Counts are different JSNodeCount="+allElements.size()+"  AgilityNodeCount="+ALL_NODE_COUNT);
					}
	
				}else{
					OpkeyLogger.printLog(_class,">>XPathIEAgility: Initiation Failed as JSNodeCount is not suitable JSNodeCount="+allElements.size());
				}
			}
			// Null here means the parsed and live counts could not be matched; exceptions reach
			// the catch and also end in null.
			return webElement;

		}		catch(Exception e){
			new ExceptionManager().pushException(e);
		}
		return null;
	}
}
