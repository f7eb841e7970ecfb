/*
 * Implements a set of web-automation keywords: a text-presence check that can be anchored to
 * before and after text, reading the system clipboard, arrow, Enter and Tab key presses, mouse
 * hover, asserting several texts in the page body, and registering URLs for ClientSideScripts to
 * skip. Several keywords wrap their work in a Checkpoint or GenericCheckpoint, whose run()
 * produces the result, while the rest build a FunctionResult directly with Result.PASS or
 * Result.FAIL. The chosen path often depends on the operating system reported by OsCheck and on
 * the browser name from Utils.getBrowserName. State shared with other classes lives in static
 * fields: isMouseHoverKeyword here, Finder.textElementsList, ClientSideScripts.urlsToAvoid and
 * WebDriverDispatcher.isSnapshotAlreadyTaken.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.base64.Base64;
import com.velvivia.opkey.plugin.codedfl.NotImplementedOSException;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.macadapter.remote.remote.OsCheck;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.KeywordContext;
import com.velvivia.opkey.plugin.webdriver.LocalWebDriverProvider;
import com.velvivia.opkey.plugin.webdriver.Validations;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.angularjs.ClientSideScripts;
import com.velvivia.opkey.plugin.webdriver.enums.ReturnMessages;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.TimeOut_ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.jstools.JSTool;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.util.Checkpoint;
import com.velvivia.opkey.plugin.webdriver.util.GenericCheckpoint;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.interactions.HasInputDevices;
import org.openqa.selenium.interactions.Locatable;
import org.openqa.selenium.interactions.Mouse;

/**
 * This class contains all UNCategorized keywords  
 * It implements the KeywordLibrary interface.
 */
public class UnCategorised implements KeywordLibrary {
	/**
	 * Passed as the source tag to every OpkeyLogger.printLog call in this class.
	 */
	public static Class<UnCategorised> _class = UnCategorised.class;
	/**
	 * Static and shared by all instances; Method_MouseHover sets it to true and nothing in this
	 * class sets it back to false.
	 */
	public static boolean isMouseHoverKeyword =false;
	
	
	
	/** 
	 * Method to check whether the given text is present on screen, optionally relative to the given before and after texts.
	 * @param object object holding the text to search and the before and after texts
	 * @return true/false	 
	 */
	public FunctionResult Method_IsTextPresentOnScreen_Generic(
			final WebDriverObject object) throws Exception{


		// Only the object and its search text are validated; before and after may be empty, which
		// selects the plain text search below.
		if (object == null || object.getTextToSearch().isValueNullOrEmpty()) {
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setOutput(false).setMessage("Object argument is not valid").make();
		}


		final String textToSearch = object.getTextToSearch().getValue().trim();
		final String before = object.getBefore().getValue().trim();
		final String after = object.getAfter().getValue().trim();

		OpkeyLogger.printLog(_class, "TextToSearch : "+textToSearch+"  ,  "+"Before : "+before+"  ,  "+"After : "+after);

		// The shared static Finder.textElementsList is emptied before this search begins.
		Finder.textElementsList.clear();	
		try{
			// The checkpoint gets two seconds less than the keyword's remaining time, so with 30
			// seconds left it runs with 28.
			return new Checkpoint() {

				@Override
				public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, 
				ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
				Exception {
					List<WebElement> eles = new ArrayList<WebElement>();	
					// A not-found exception from the lookup is swallowed here so that eles stays
					// empty and the throw below supplies a message naming the searched text.
					try{
						if(before.trim().isEmpty() && after.trim().isEmpty()){
							eles =  Finder.findElementByText(textToSearch, false, 0);
						}else{
							eles = findElementsByTextWithBeforeAfter(textToSearch, 0, false, before, after);
						}
					}catch(ObjectNotFoundException e1){}

					// An empty result is turned into ObjectNotFoundException inside the
					// checkpoint; if it escapes run(), the outer catch reports it.
					if (eles.isEmpty())
						throw new ObjectNotFoundException("Text<" + textToSearch + "> not found");

					return Result.PASS().setOutput(true).make();
				}
			}.run(Context.current().getKeywordRemaningSeconds()-2);	
		}
		catch(ObjectNotFoundException e){
			// Missing text is a valid answer for this keyword, so it is reported as PASS with
			// output false rather than as a failure.
			return Result.PASS().setOutput(false).make();
		}
	}

	/**
	 * Returns the elements matching text that lie in the direction given by the anchor texts:
	 * after the before anchor, before the after anchor, or both. The first match of each anchor is
	 * used, and any failure to find an anchor returns an empty list. When both anchors are blank,
	 * no branch runs and the list comes back empty.
	 */
	public static List<WebElement> findElementsByTextWithBeforeAfter(
			String text, int index, boolean isContains, String before,
			String after) throws ToolNotSetException,
			ObjectNotFoundException, InterruptedException,
			TimeOut_ObjectNotFoundException, NotImplementedOSException {
		boolean isBefore = false;
		boolean isAfter = false;
		if (!before.trim().isEmpty()) {
			isBefore = true;
		}
		if (!after.trim().isEmpty()) {
			isAfter = true;
		}
		WebElement beforeEle = null;
		WebElement afterEle = null;
		List<WebElement> beforeEles = null;
		List<WebElement> afterEles = null;
		List<WebElement> finalEles = new ArrayList<WebElement>();
		if (isBefore && isAfter) {
			try{
				// Any exception, including get(0) on an empty match list, means the anchor is
				// absent and ends the search with an empty list.
				beforeEle = Finder.findElementByText(before,isContains,0).get(0);
			}catch(Exception e){return finalEles;}
			beforeEles = new Finder().findElementByTextDirection(text,
					isContains, index, beforeEle, true);

			try{
				// In this branch the after anchor is looked up with findElementByTextInCurrentDom,
				// whereas the single-anchor branch below uses the static findElementByText.
				afterEle = new Finder().findElementByTextInCurrentDom(after,isContains,0).get(0);	
			}catch(Exception e){return finalEles;}
			afterEles = new Finder().findElementByTextDirection(text, isContains,
					index, afterEle, false);

			// The intersection keeps the order of beforeEles: with before matches [A, B, C] and
			// after matches [B, C, D], the result is [B, C].
			finalEles.addAll(beforeEles);
			finalEles.retainAll(afterEles);

		} else if (isBefore) {
			OpkeyLogger.printLog(_class, "Before");
			try{
				beforeEle = (Finder.findElementByText(before, isContains, 0)).get(0);
			}catch(Exception e){
				return finalEles;
			}
			finalEles = new Finder()
			.findElementByTextDirection(text, isContains, index,
					beforeEle, true);
			// The before-only result is returned in the reverse of the order that
			// findElementByTextDirection produced.
			Collections.reverse(finalEles);

		} else if (isAfter) {
			OpkeyLogger.printLog(_class, "After");
			try{
				afterEle = (Finder.findElementByText(after, isContains, 0)).get(0);
			}catch(Exception e){
				return finalEles;
			}
			finalEles = new Finder().findElementByTextDirection(text, isContains,
					index, afterEle, false);

		}
		return finalEles;
	}
	
	/**
	 * Reads the system clipboard through AWT, so it needs a non-headless JVM; getSystemClipboard
	 * throws HeadlessException otherwise. Text content is returned as the output; if the clipboard
	 * is empty or holds no string, the keyword still passes, with ReturnMessages.SEMISTRING as
	 * output.
	 */
	public FunctionResult Method_copyFromClipBoard() throws Exception {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable contents = clipboard.getContents(null);
		boolean hasTransferableText = (contents != null)
				&& contents.isDataFlavorSupported(DataFlavor.stringFlavor);
		if (hasTransferableText) {
			String results = (String) contents
					.getTransferData(DataFlavor.stringFlavor);
			return Result.PASS().setOutput(results).make();
		} else {
			return Result.PASS().setOutput(ReturnMessages.SEMISTRING.toString()).make();
		}
	}
	
	/**
	 * Runs the right-arrow key press inside a checkpoint and passes once pressRight returns
	 * without throwing.
	 */
	public FunctionResult Method_KeyRight() throws Exception {

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException,
			ToolNotSetException, ObjectNotFoundException,
			WebDriverException, ArgumentDataMissingException,
			IOException, ArgumentDataInvalidException, Exception {

				ActionsAbstraction.getInstance().pressRight();

				return Result.PASS().setOutput(true).make();
			}
		}.run();

	}
	
	/**
	 * Same as Method_KeyRight but sends the left arrow.
	 */
	public FunctionResult Method_KeyLeft() throws Exception {

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException,
			ToolNotSetException, ObjectNotFoundException,
			WebDriverException, ArgumentDataMissingException,
			IOException, ArgumentDataInvalidException, Exception {

				ActionsAbstraction.getInstance().pressLeft();

				return Result.PASS().setOutput(true).make();
			}
		}.run();

	}
	public FunctionResult Method_Enter() throws Exception {

		// On macOS the keystroke goes through Deprecate.Shadow_keyPressNative, and that keyword's
		// result is returned as is; elsewhere ActionsAbstraction sends Enter without a checkpoint.
		if(OsCheck.getOperatingSystemType()==OsCheck.OSType.MacOS){
			OpkeyLogger.printLog(_class, "using redirection using selenium.......");
			return new Deprecate().Shadow_keyPressNative("Enter");
		}else{
		ActionsAbstraction.getInstance().pressEnter();

		return Result.PASS().setOutput(true).make();
		}
	}

	/**
	 * Method for mouse hover.
	 * @return Result
	 * @throws Exception
	 */
	public FunctionResult Method_MouseHover(final WebDriverObject object) throws Exception {

		isMouseHoverKeyword = true;
		
		// The element is located inside its own checkpoint, and the hover that follows runs in a
		// second checkpoint, so lookup and hover are retried separately.
		WebElement ele = new GenericCheckpoint<WebElement>() {
			@Override
			public WebElement _innerRun() throws InterruptedException,
			ToolNotSetException, ObjectNotFoundException,
			WebDriverException, ArgumentDataMissingException,
			IOException, ArgumentDataInvalidException, Exception {

				return Finder.findWebElement(object);
			}
		}.run();

		return Method_MouseHoverElement(ele);
	}

	/**
	 * Method for mouseHover by Element.
	 * @return Result
	 * @throws Exception
	 */
	public FunctionResult Method_MouseHoverElement(final WebElement element) throws Exception {

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException,
			ToolNotSetException, ObjectNotFoundException,
			WebDriverException, ArgumentDataMissingException,
			IOException, ArgumentDataInvalidException, Exception {
				
				OpkeyLogger.printLog(_class, "***************Inside Mouse Hover****************");
				WebDriver driver = Finder.findWebDriver();
				// On Safari an extra Actions move to the element is made first, before the scroll
				// and the OS-specific hover below.
				if(Utils.getBrowserName().toLowerCase().contains("safari")){
					Actions _action = new  Actions(Finder.findWebDriver());
					_action.moveToElement(element).build().perform();
				}
				
                Actions actions = new Actions(driver);
                // Scrolling the element to mid-view comes before any hover attempt so that its
                // page coordinates are taken with the element in view.
                new Utils().scrollMid(element);
                
                // The Windows path drives the WebDriver Mouse device directly, and on failure it
                // falls back to Actions; every other OS uses only Actions or, for Safari, a
                // JavaScript event.
                if (OsCheck.getOperatingSystemType() == OsCheck.OSType.Windows) {
                           try{
                                 String title = Finder.findWebDriver().getTitle();
                                 // FocusWindow is given the page title and the returned process is
                                 // destroyed at once; any error here is recorded and the hover
                                 // still continues.
                                 Process p1 = new Utils().FocusWindow(title);
                                 p1.destroy();
       
                           } catch (Exception ex) {
                                  new ExceptionManager().pushException(ex);
                                  OpkeyLogger.printLog(_class,"@Exception while: Mosuse Hover #0.1");
                           }
                           
                           // Relies on the element and the driver implementing Selenium's
                           // Locatable and HasInputDevices; a failing cast is caught by the outer
                           // catch and handled by the fallback path.
                           Locatable hoverItem = (Locatable) element; 
              			  Mouse mouse = ((HasInputDevices) Finder.findWebDriver()).getMouse();
                           try{
                        	  // hover over element
                        	  mouse.mouseMove(hoverItem.getCoordinates());
                        	  OpkeyLogger.printLog(_class,hoverItem.getCoordinates());
                        	  
                        	  // Page coordinates are read after the mouse move so they can be
                        	  // checked for an element that starts left of the page origin.
                        	  int xCord = hoverItem.getCoordinates().onPage().x;
                        	  int yCord = hoverItem.getCoordinates().onPage().y;
                        	  
                        	  
                        	  OpkeyLogger.printLog(_class,xCord+" , "+yCord);
                        	  
                        	  /* If element exists before the visible area, then mouseHover on it*/
                        	  
                        	  try{
                        		  // A negative x means the element begins left of the page origin;
                        		  // the hover then moves the OS cursor to a point computed from
                        		  // the element's visible part, and fails if no part is visible.
                        		  if(xCord<0){
                        			  if(hoverOnPartialVisibleElement(xCord,yCord,element,mouse)){
                        				  return Result.PASS().setOutput(true).make();
                        			  }else{
                        				  return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setMessage("Element is not visible").setOutput(false).make();
                        				  
                        			  }
                        		  }
                        	  }catch(Exception e){
                        		  new ExceptionManager().pushException(e);
                        		  OpkeyLogger.printLog(_class,"@Exception while MouseHover #0.2");
                        		  
                        	  }
                          }
                          catch(Exception e) {
                                  new ExceptionManager().pushException(e);
                                  OpkeyLogger.printLog(_class,"@Exception while MouseHover #0.3");
                                  
                                  
                                  KeywordContext.get().getJSExecutor().executeScript(" window.scrollTo(0,arguments[0].getBoundingClientRect().top-screen.height/2) ", element);
                                  actions.moveToElement(element, 1, 1).perform();
                                  
                                  actions.moveToElement(element, 1, 1).perform();
                                 
                           }
                           // Waits for page load and pending AJAX, then the Windows path reports
                           // PASS.
                           new Utils().waitForPageLoadAndOtherAjaxIfTrue();
                           
                           return Result.PASS().setOutput(true).make();
                   
               }
               else{
                   // Off Windows, any exception from the hover becomes a FAIL with
                   // ERROR_CONFLICTING_CONFIGURATION and the message that the element is not
                   // visible.
                   boolean result = false;
                   
                   try {
                       if(Utils.getBrowserName().toLowerCase().contains("safari")){
                           new JSTool().triggerMouseEvent(element,"mouseover");
                       }else{
                           actions.moveToElement(element).perform();
                       }
                       
                       result = true;
                   }
                   catch (Exception e) {
                       new ExceptionManager().pushException(e);
                       result = false;
                   }
                   if(result){
                       return Result.PASS().setOutput(true).make();
                   }
                   else{
                       return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setMessage("Element is not visible").setOutput(false).make();
                   }
               }
				
			}
		}.run();

		
	}
	
	/**
	 * Splits value on Utils.getDelimiter() and checks each part against the body text; every
	 * missing part is collected, and any miss fails the keyword. With a delimiter of ; the value
	 * Login;Help against a page showing only Login fails and lists Help. String.split treats the
	 * delimiter as a regular expression.
	 */
	public FunctionResult Method_AssertTextPresent(String value) throws Exception {

		return new Checkpoint() {

			@Override
			public FunctionResult _innerRun() throws InterruptedException,
			ToolNotSetException, ObjectNotFoundException,
			WebDriverException, ArgumentDataMissingException,
			IOException, ArgumentDataInvalidException {

				// Both checks apply to data argument 0, which is the same argument whose
				// encryption flag is read below.
				Validations.checkDataForBlank(0);
				Validations.checkDataForWhiteSpace(0);

				boolean isEncrypt = Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).isIsEncrypted();
				ArrayList<String> list = new ArrayList<String>();

				String[] parts = value.split(Utils.getDelimiter());


				WebElement element = Finder.findWebDriver().findElement(By.cssSelector("body"));

				String html = element.getAttribute("outerHTML");
				// Jsoup's text() collapses runs of whitespace, so each part must match the body
				// text in that normalized form.
				Document source = Jsoup.parse(html);
				String elementText = source.text();


				boolean isTextPresent = false;

				for (String part : parts) {
					isTextPresent = elementText.contains(part);
					if (!isTextPresent) {
						// For an encrypted argument, missing parts are Base64-encoded before going
						// into the failure message, so plain values are not shown.
						if (isEncrypt) {
							String encodedvalue = Base64.getBase64(part);
							list.add(encodedvalue);
						} else {
							list.add(part);
						}

					}

				}

				if (list.size() > 0) {
					return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED)
							.setMessage(Utils.verification_failed_assertText(list))
							.setOutput(false).make();
				}

				return Result.PASS().setOutput(true).setMessage(ReturnMessages.VERFIYED.toString())
						.make();
			}
		}.run();

	}
	
	/**
	 * Chooses how Tab is sent. On macOS: Safari uses Deprecate.Method_keyPressNative, firefox or
	 * mozilla use an AWT Robot key press, and other browsers use ActionsAbstraction. Elsewhere,
	 * firefox or mozilla at major version 48 or above use the Robot and all other cases use
	 * ActionsAbstraction. The firefox check uses exact equals, unlike the contains check for
	 * safari.
	 */
	public FunctionResult Method_PressTAB() throws Exception {
		 String version = LocalWebDriverProvider.launchedBrowserVersion ;
		 if(OsCheck.getOperatingSystemType()==OsCheck.OSType.MacOS){
			 if(Utils.getBrowserName().toLowerCase().contains("safari")){
				 return new Deprecate().Method_keyPressNative("Tab");
			 }else{
				 if((Utils.getBrowserName().equals("firefox")) || (Utils.getBrowserName().equals("mozilla"))){
					 	// Robot events go to whichever window has OS focus, not through WebDriver.
					 	new Robot().keyPress(KeyEvent.VK_TAB);
						new Robot().keyRelease(KeyEvent.VK_TAB);
				 
				 }else{
					 ActionsAbstraction.getInstance().pressTab();
				 }

			 }

		 }else{
			 // The version is parsed only when the browser check succeeds, because of the
			 // short-circuit &&; for a version of 52.0.1, split gives 52, and 52 >= 48 selects the
			 // Robot.
			 if(((Utils.getBrowserName().equals("firefox")) || (Utils.getBrowserName().equals("mozilla"))) && Integer.parseInt(version.split("\\.")[0])>=48){
				 new Robot().keyPress(KeyEvent.VK_TAB);
				 new Robot().keyRelease(KeyEvent.VK_TAB);
			 }else{
				 ActionsAbstraction.getInstance().pressTab();
			 }
		 }
		 return Result.PASS().setOutput(true).make();
	}
	
	/**
	 * Moves the OS cursor with an AWT Robot to the middle of the element's visible width when the
	 * element starts left of the page origin. For xCord -40 and width 100, the visible part is 60
	 * pixels and newX is 30 (integer division). It returns false when xCord plus width is 0 or
	 * less, so no part is visible.
	 */
	public static boolean hoverOnPartialVisibleElement(int xCord, int yCord, WebElement ele, Mouse mouse) throws AWTException{
		int eleWidth = ele.getSize().getWidth();
		OpkeyLogger.printLog(_class,"eleWidth: "+eleWidth);
		OpkeyLogger.printLog(_class,"(xCord+eleWidth): "+(xCord+eleWidth));
		
		if((xCord+eleWidth)>0){
			int newX = (xCord+eleWidth)/2;
			OpkeyLogger.printLog(_class,"newX: "+newX);
			Robot robot = new Robot();
			robot.mouseMove(newX, yCord);
			return true;
		}
		return false;
	}
	/**
	 * Always passes with output true and changes no state.
	 */
	public FunctionResult Method_LoadMe() throws Exception {

		return Result.PASS().setOutput(true).make();

		}

	/**
	 * Adds the URL to the static ClientSideScripts.urlsToAvoid, which is shared across keywords,
	 * after checking that data argument 0 is not blank. It also sets
	 * WebDriverDispatcher.isSnapshotAlreadyTaken to true.
	 */
	public FunctionResult Method_ignoreXMLHttpRequest(String url) throws ArgumentDataMissingException {

		Validations.checkDataForBlank(0);

		ClientSideScripts.urlsToAvoid.add(url);

		OpkeyLogger.printLog(_class,"urls To Avoid : "+ClientSideScripts.urlsToAvoid);

		WebDriverDispatcher.isSnapshotAlreadyTaken = true;

		return Result.PASS().setOutput(true).make();

		}

	
}
