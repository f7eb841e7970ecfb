/*
 * Tracks and changes which frame a Selenium WebDriver is focused on, keeping one Frames record per
 * driver in a static map. The two keyword methods run inside Checkpoint and delegate to static
 * helpers: selectFrame goes down into the frames that hold a recorded object, and
 * switchToDefaultContent returns to the top document. switchDriverIfNeeded stacks the object's
 * parent chain, pops it outermost first, and tries a series of locators for each frame entry. The
 * stored SwitchState decides whether a later request may override or undo an earlier switch:
 * DEFAULT_CONTEXT is only a start or reset value, and a keyword-owned focus blocks other switch
 * requests. The public statics frameSwitch and lastFrame are written here and exposed to other
 * code.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.KeywordContext;
import com.velvivia.opkey.plugin.webdriver.enums.DriverType;
import com.velvivia.opkey.plugin.webdriver.enums.PluginName;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObjectProperty;
import com.velvivia.opkey.plugin.webdriver.util.Checkpoint;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.logging.Logger;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;

public class Frame implements KeywordLibrary
{
	/**
	 * Records who moved the driver's focus; both switch methods reject DEFAULT_CONTEXT as a
	 * request and only store it as the initial or reset value.
	 */
	public enum SwitchState
	{
		DEFAULT_CONTEXT, SWITCH_BY_FINDER, SWITCHED_BY_KEYWORD
	}

	public static Class<Frame> _class = Frame.class;

	private static Logger logger = Logger.getLogger(Frame.class.getName());
	/**
	 * Holds one record per driver instance; both switch methods create it on first use.
	 */
	private static HashMap<WebDriver, Frames> whereAmI = new HashMap<WebDriver, Frame.Frames>();
	/**
	 * Set to true after each successful switchDriverIfNeeded; nothing in this class sets it back
	 * to false.
	 */
	public static boolean frameSwitch = false;
	/**
	 * Holds the id, or the name when the id is empty, of the latest frame handled by the native,
	 * id or name routes; the id and name routes write it before their switch attempt.
	 */
	public static String lastFrame = null;

	/**
	 * Returns the live map itself, so callers see and can change each driver's state.
	 */
	public static HashMap<WebDriver, Frames> getWhereAmI()
	{
		return whereAmI;
	}

	/**
	 * Use this keyword to switch to a frame.
	 * 
	 * @param frame the frame on which switch need to be performed
	 * @return a passing result with output true if successful, else a failing result with output false
	 */
	public FunctionResult Method_selectFrame(final WebDriverObject frame) throws Exception
	{
		// Fails with ERROR_OBJECT_NOT_FOUND whenever switchDriverIfNeeded returns false, for
		// example for an object with no parents whose tag lacks "frame", because the stack stays
		// empty.
		return new Checkpoint()
		{
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception
			{
				// Requesting SWITCHED_BY_KEYWORD makes a successful switch keyword-owned, so later
				// finder requests return false and leave this frame selected.
				boolean switchSuccessful = switchDriverIfNeeded(frame, SwitchState.SWITCHED_BY_KEYWORD);
				if (switchSuccessful)
					return Result.PASS().setOutput(true).setResultCode(ResultCodes.SUCCESS.Code()).make();
				else
					return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setMessage("Unable to switch frame.").setOutput(false).make();
			}
		}.run();
	}

	/**
	 * Use this keyword to switch out of all frames or come from frames to default content.
	 * 
	 * @throws Exception throws Exception when switching to default content is unsuccessful.
	 */
	public FunctionResult Method_switchToDefaultContent() throws Exception
	{
		return new Checkpoint()
		{
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception
			{
				logger.fine("   =>Current Title & URL: " + Finder.findWebDriver().getTitle() + "; " + Finder.findWebDriver().getCurrentUrl());
				// Resets only when the stored state is also SWITCHED_BY_KEYWORD; otherwise nothing
				// changes and the keyword still passes.
				switchToDefaultContent(SwitchState.SWITCHED_BY_KEYWORD);
				logger.fine("   =>Title & URL after switching: " + Finder.findWebDriver().getTitle() + "; " + Finder.findWebDriver().getCurrentUrl());
				return Result.PASS().setOutput(true).setResultCode(ResultCodes.SUCCESS.Code()).make();
			}
		}.run();
	}

	/**
	 * Switches into the first displayed frame or iframe whose id, name or src equals the object's
	 * value, skipping null or empty values. Each element is checked in the order id, then name,
	 * then src, so an earlier element that matches by src wins over a later one that matches by
	 * id. Returns false when nothing matches.
	 */
	private static boolean switchToFrameByNativeSwitcher(WebDriverObject frameobject) throws ToolNotSetException
	{
		String id = frameobject.getId().getValue();
		String name = frameobject.getName().getValue();
		String src = frameobject.getSrc().getValue();
		OpkeyLogger.printLog(_class, ">>Native Frame Switcher : Switching By Native Finder", new Object[0]);

		// Searches only the current browsing context, so frames nested deeper are found only after
		// the outer frame has been entered.
		List<WebElement> frameElements = Finder.findWebDriver().findElements(By.xpath("//*[self::frame or self::iframe]"));
		OpkeyLogger.printLog(_class, ">>Native Frame Switcher : Frames Size " + frameElements.size(), new Object[0]);

		for (WebElement frameElement : frameElements) {

			if (frameElement.isDisplayed() == false) {
				continue;
			}

			String _id = frameElement.getAttribute("id");
			String _name = frameElement.getAttribute("name");
			String _src = frameElement.getAttribute("src");
			if ((id != null) && (!id.isEmpty()) && (_id.equals(id)))
			{
				OpkeyLogger.printLog(_class, ">>Native Frame Switcher : Frame Switched By Id " + id, new Object[0]);
				Finder.findWebDriver().switchTo().frame(frameElement);
				return true;
			} else if ((name != null) && (!name.isEmpty()) && (_name.equals(name)))
			{
				OpkeyLogger.printLog(_class, ">>Native Frame Switcher : Frame Switched By Name " + name, new Object[0]);
				Finder.findWebDriver().switchTo().frame(frameElement);
				return true;
			} else if ((src != null) && (!src.isEmpty()) && (src.equals(_src)))
			{
				OpkeyLogger.printLog(_class, ">>Native Frame Switcher : Frame Switched By Src " + src, new Object[0]);
				Finder.findWebDriver().switchTo().frame(frameElement);
				return true;
			}

		}
		return false;

	}

	/**
	 * Switches the WebDriver into the frames an object lies in.
	 * <br><br>
	 * <p>The object itself is pushed on a stack if its tag name contains "frame",
	 * followed by all of its parents. The stack is then popped and the webdriver
	 * switches into each entry whose tag name contains "frame", outermost first.</p>
	 * <p>Each frame is tried in the following order:</p>
	 * <ol>
	 * <li> Native switcher (displayed frames matched by Id, Name or Src)</li>
	 * <li> By Id</li>
	 * <li> By Name</li>
	 * <li> By Src</li>
	 * <li> By Url</li>
	 * <li> By ClassName</li>
	 * <li> By Css Selector</li>
	 * <li> By Xpath</li>
	 * <li> By Index</li>
	 * </ol>
	 * @param currentObject The object that needs to be operated upon
	 * @param switchState The {@link SwitchState}
	 * @return true if the last frame switch was successful
	 * @throws Exception When something goes wrong in switching the frame
	 */
	public static boolean switchDriverIfNeeded(WebDriverObject currentObject, SwitchState switchState) throws Exception
	{
		WebDriver driver = Finder.findWebDriver();
		// Checking CurrentState of Driver
		if (!whereAmI.containsKey(driver)){
			whereAmI.put(driver, new Frames());
		}

		Frames frames = whereAmI.get(driver);

		OpkeyLogger.printLog(_class, "frames.switchState: " + frames.switchState + " :: switchState: " + switchState, new Object[0]);

		if (switchState == SwitchState.DEFAULT_CONTEXT) {
			throw new Exception("Impossible scenario 1");
		}

		// A frame selected by keyword stays selected: a finder request returns false without
		// touching the driver.
		if ((frames.switchState == SwitchState.SWITCHED_BY_KEYWORD) && (switchState != SwitchState.SWITCHED_BY_KEYWORD))
		{
			logger.fine("Frame previously switched by keyword. No need to switch again");
			return false;
		}

		// A finder-owned focus cannot be taken over by the keyword; this throws, and the
		// Checkpoint wrapper receives the exception.
		if ((frames.switchState == SwitchState.SWITCH_BY_FINDER) && (switchState == SwitchState.SWITCHED_BY_KEYWORD)) {
			throw new Exception("Impossible scenario 2");
		}

		/* push the object if it is a frame, then all of its parents */

		Stack<WebDriverObject> stk = new Stack<WebDriverObject>();
		boolean switchSuccessful = false;

		// Example: object A inside iframe F inside frame G, with parent chain A→F→G. A is skipped
		// because its tag lacks "frame", the stack becomes [F, G], and G is popped and entered
		// first. Ancestors are pushed whatever their tag, and entries that are not frames are
		// skipped when popped.
		if (currentObject.getTagName().getValue().toLowerCase().contains("frame")) {
			System.out.println("Frame Object is:>>>>>>" + currentObject.toString());
			
			stk.push(currentObject);
		}

		while (currentObject.getParentObject() != null)
		{
			System.out.println("Frame Object is:" +currentObject.toString());
			// After this loop currentObject refers to the topmost ancestor, not the object that
			// was passed in.
			currentObject = currentObject.getParentObject();
			stk.push(currentObject);
		}

		logger.finer("the stack size is " + stk.size() + " means object lies at " + stk.size() + " level");

		while (stk.size() > 0)
		{
			// Resetting on every pop means the return value reflects only the last popped entry;
			// if that entry is not a frame, the result is false even when outer switches
			// succeeded.
			switchSuccessful = false;
			WebDriverObject parentObj = stk.pop();
			if (parentObj.getTagName().getValue().toLowerCase().contains("frame")) {
				logger.fine("Switching WebDriver to frame");

				// Salesforce handling: in CLASSIC mode an id containing "vfframeid" ends the whole
				// loop, leaving inner frames unentered. In other modes it appends an xpath
				// matching iframes whose id starts with vfFrameId_, which the xpath fallback then
				// tries.
				if ((!parentObj.getId().isValueNullOrEmpty()) && (Finder.isSalesforce))
				{
					String id = parentObj.getId().getValue();
					if ((id.toLowerCase().contains("vfframeid")) && (Utils.Method_checkMode().equals("CLASSIC")))
					{
						OpkeyLogger.printLog(_class, "Ignoring frame Switching (Visual Force page)", new Object[0]);
						break;
					}

					if (id.toLowerCase().contains("vfframeid")) {
						parentObj.getXPaths().add(new WebDriverObjectProperty("xpath:custom", "//iframe[starts-with(@id,\"vfFrameId_\")]", Boolean.valueOf(true), Boolean.valueOf(false)));
					}

				}
				boolean switchStatus = false;

				// The native scan comes first; on success, continue skips every fallback for this
				// entry.
				switchStatus = switchToFrameByNativeSwitcher(parentObj);

				if (switchStatus)
				{
					// Recorded as the fallbacks below do, so callers can switch back into it.
					lastFrame = parentObj.getId().isValueNullOrEmpty() ? parentObj.getName().getValue() : parentObj.getId().getValue();
					switchSuccessful = true;
					OpkeyLogger.printLog(_class, "Switch successful", new Object[0]);
					continue;
				} else { 
					// The id route runs only when the native scan fails, and it looks up the
					// element in the current frame context.
					if (!(parentObj.getId().isValueNullOrEmpty())) {
						try
						{
							lastFrame = parentObj.getId().getValue();
							OpkeyLogger.printLog(Frame.class, "  -> Switching by Id: " + parentObj.getId().getValue(), new Object[0]);
							WebElement frameElement = driver.findElement(By.id(parentObj.getId().getValue()));
							OpkeyLogger.printLog(Frame.class, frameElement, new Object[0]);
							driver.switchTo().frame(frameElement);
							switchSuccessful = true;
							OpkeyLogger.printLog(_class, "Switch successful", new Object[0]);
							continue;
						}
						catch (WebDriverException ex) {
							// Locator errors are recorded through ExceptionManager and are not
							// rethrown, so control falls through to the next strategy.
							new ExceptionManager().pushException(ex);
						}
					}
				}
				


				if (!parentObj.getName().isValueNullOrEmpty()) {
					
					try {
						lastFrame = parentObj.getName().getValue();
						OpkeyLogger.printLog(_class, "  -> Switching by Name: " + parentObj.getName().getValue(), new Object[0]);
						// This lookup only detects duplicate names to log a warning. The switch
						// itself uses Selenium's string overload, which resolves a name or id and
						// takes the first match.
						List<WebElement> frameElements = driver.findElements(By.xpath("//iframe[@name=\"" + parentObj.getName().getValue().trim() + "\"]"));
						if (frameElements.size() > 1) {
							logger.warning("Multiple Frames Found By Name. Considering Switching To First Frame Found...");
							OpkeyLogger.printLog(_class, "Multiple Frames Found By Name. Considering Switching To First Frame Found...", new Object[0]);
						}

						// Unlike the routes below, this name route does not require a unique
						// match.
						driver.switchTo().frame(parentObj.getName().getValue());
						switchSuccessful = true;
						OpkeyLogger.printLog(_class, "Switch successful", new Object[0]);
						continue;
					} catch (WebDriverException ex) {
						new ExceptionManager().pushException(ex);
					}

				}
				// The src and url routes both compare against the iframe src attribute exactly,
				// and they switch only when exactly one iframe matches; zero or several matches
				// fall through without an exception.
				if (!parentObj.getSrc().isValueNullOrEmpty()) {
					try {
						String frameXPath = "//iframe[@src=\"" + parentObj.getSrc().getValue() + "\"]";
						OpkeyLogger.printLog(_class, "  -> Switching by frame with xpath: " + frameXPath, new Object[0]);
						List<WebElement> iframe = driver.findElements(By.xpath(frameXPath));
						if (iframe.size() == 1) {
							
							
							driver.switchTo().frame(iframe.get(0));
										
							switchSuccessful = true;
							OpkeyLogger.printLog(_class, "Switch successful", new Object[0]);
							continue;
						}
					} catch (WebDriverException ex) {
						new ExceptionManager().pushException(ex);
					}

				}
				
				
				if (!parentObj.getUrl().isValueNullOrEmpty()) {
					try {
						String frameXPath = "//iframe[@src=\"" + parentObj.getUrl().getValue() + "\"]";
						OpkeyLogger.printLog(_class, "  -> Switching by frame with xpath with src: " + frameXPath, new Object[0]);
						List<WebElement> iframe = driver.findElements(By.xpath(frameXPath));
						if (iframe.size() == 1) {
							driver.switchTo().frame(iframe.get(0));
							switchSuccessful = true;
							OpkeyLogger.printLog(_class, "Switch successful", new Object[0]);
							continue;
						}
					} catch (WebDriverException ex) {
						new ExceptionManager().pushException(ex);
					}

				}
				

				// By.className matches any element with that class, not just frames, and still
				// requires exactly one match.
				if (!parentObj.getClassName().isValueNullOrEmpty()) {
					try {
						OpkeyLogger.printLog(_class, "  -> Switching by class Name: " + parentObj.getClassName().getValue(), new Object[0]);
						List<WebElement> iframe = driver.findElements(By.className(parentObj.getClassName().getValue()));
						if (iframe.size() == 1) {
							driver.switchTo().frame(iframe.get(0));
							switchSuccessful = true;
							OpkeyLogger.printLog(_class, "Switch successful", new Object[0]);
							continue;
						}
					} catch (WebDriverException ex) {
						new ExceptionManager().pushException(ex);
					}

				}

				if (!switchSuccessful) {
					// Selectors are tried in list order, and the first one that matches exactly
					// one element wins; break leaves only this loop.
					for (WebDriverObjectProperty cssSelector : parentObj.getCssSelectors()){
						try{
							if(!cssSelector.isValueNullOrEmpty()){
								OpkeyLogger.printLog(_class, "  -> Switching by Css Selector:  "+cssSelector.getValue(), new Object[0]);
								List<WebElement> iframe = driver.findElements(By.cssSelector(cssSelector.getValue()));
								if (iframe.size() == 1) {
									driver.switchTo().frame(iframe.get(0));
									switchSuccessful = true;
									OpkeyLogger.printLog(_class, "Switch successful", new Object[0]);
									break;
								}
							}
						}catch (WebDriverException ex) {
							new ExceptionManager().pushException(ex);
						}
					}
				}

			
				if(!switchSuccessful){

					// The same uniqueness rule applies here, including the Salesforce xpath
					// appended above.
					for (WebDriverObjectProperty xPath : parentObj.getXPaths()) {
						try {
							if(!xPath.isValueNullOrEmpty()){
								OpkeyLogger.printLog(_class, "  -> Switching by xpath: " + xPath.getValue(), new Object[0]);
								List<WebElement> iframe = driver.findElements(By.xpath(xPath.getValue()));
								if (iframe.size() == 1) {
									driver.switchTo().frame(iframe.get(0));
									switchSuccessful = true;
									OpkeyLogger.printLog(_class, "Switch successful", new Object[0]);
									break;
								}
							}
						} catch (WebDriverException ex) {
							new ExceptionManager().pushException(ex);
						}
					}
				}

				String browserName = Utils.getBrowserName();
				// Index is the last resort. It is skipped when the browser name contains
				// "phantom", when a locator already succeeded, or when the index is null or
				// negative; the index counts frames within the current context.
				if ((browserName.toLowerCase().contains("phantom")) || (switchSuccessful) || (parentObj.index == null) || (parentObj.index.intValue() <= -1))
					continue;
				try {
					OpkeyLogger.printLog(_class, "  -> Switching by Index: " + parentObj.index, new Object[0]);
					driver.switchTo().frame(parentObj.index.intValue());
					switchSuccessful = true;
					OpkeyLogger.printLog(_class, "Switch successful", new Object[0]);
				} catch (WebDriverException ex) {
					new ExceptionManager().pushException(ex);
				}

			}
		}

		// Runs only when the last entry succeeded: it applies the PeopleSoft-on-Firefox click
		// setting, waits for page activity, and records ownership of the new focus.
		if (switchSuccessful) {
			if ((KeywordContext.get().runningPlugin.equals(PluginName.PEOPLESOFT)) && (Utils.isDriverType(DriverType.Mozilla_Firefox)))
			{
				OpkeyLogger.printLog(_class, ">>Switching clickByJavascript true", new Object[0]);
				KeywordContext.get().clickByJavascript = true;
			}
			new Utils().waitForPageLoadAndOtherAjax();

			logger.fine("   =>URL of frame after switching: " + driver.getCurrentUrl());
			frameSwitch = true;
			// Pushes the topmost ancestor left by the parent walk. This stack is only pushed here
			// and cleared on return to default content.
			frames.stack.push(currentObject);
			frames.switchState = switchState;
		} else {
			logger.finer("  -> Unable to switch WebDriver, Either object is not in the frame or frame property is not sufficient to switch Webdriver");
		}
		return switchSuccessful;
	}

	/**
	 * Resets only when the stored state equals the requested one, so a finder request undoes only
	 * a finder switch and a keyword request undoes only a keyword switch. A stored DEFAULT_CONTEXT
	 * never matches, because DEFAULT_CONTEXT is rejected as a request.
	 */
	public static void switchToDefaultContent(SwitchState switchState) throws Exception
	{
		if (switchState == SwitchState.DEFAULT_CONTEXT)
			throw new Exception("Impossible scenario 3");
		WebDriver driver = Finder.findWebDriver();

		if (!whereAmI.containsKey(driver)){
			whereAmI.put(driver, new Frames());
		}

		Frames frames = whereAmI.get(driver);

		OpkeyLogger.printLog(_class, "Current Driver State Is As:::: "+frames.switchState +" "+frames.switchState.toString(), new Object[0]);

		// Example: stored SWITCHED_BY_KEYWORD with a SWITCH_BY_FINDER request only logs here, so
		// the keyword-selected frame survives.
		if (frames.switchState != switchState)
		{
			logger.finer("Not jumping to default context. SwitchState: " + frames.switchState.name());
		} else {
			if (!(frames.switchState.equals(SwitchState.SWITCHED_BY_KEYWORD))
					||(switchState==SwitchState.SWITCHED_BY_KEYWORD)){

				logger.fine("Switching to default content");

				OpkeyLogger.printLog(_class, "Enabling PageLoad/Angular/Jquery Wait By Default ", new Object[0]);
				new Utils().waitForPageLoadAndOtherAjax(false, true,true,Utils.useWaitForXMLHttpRequestLoad(),true); 

				// Returning to the top document also clears the frame stack and resets the state,
				// so the next switch from either side starts fresh.
				Finder.findWebDriver().switchTo().defaultContent();
				frames.stack.clear();
				frames.switchState = SwitchState.DEFAULT_CONTEXT;
				Thread.sleep(1L);
			}else {
				OpkeyLogger.printLog(_class, "Since Frame is switch by SelectFrame keyword not switching to default content", new Object[0]);
			}
		}
	}

	/**
	 * Overwrites the stored state without moving the driver or touching the stack. If no record
	 * exists yet for this driver, get returns null and the assignment throws NullPointerException.
	 */
	public static void setFrameSwitchState(SwitchState switchState) throws ToolNotSetException
	{
		Frames frames = whereAmI.get(Finder.findWebDriver());
		frames.switchState = switchState;
	}

	/**
	 * Per-driver record: the stack gains one entry for each successful switch, and switchState
	 * holds who owns the current focus.
	 */
	public static class Frames {

		public Stack<WebDriverObject> stack = new Stack<WebDriverObject>();
		public Frame.SwitchState switchState = SwitchState.DEFAULT_CONTEXT;
	}
}
