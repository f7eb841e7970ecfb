/*
 * Runs one keyword call as a chain of timed stages, each on a fresh single-thread executor bounded
 * by the context's remaining keyword seconds. The stages are a before step, the keyword itself,
 * and an after step that handles highlighting, frame reset, growl notifications and snapshots.
 * Results pass through the shared fr field, which executeKeyword and afterExecuteKeyword both read
 * and write. Many public static flags carry per-keyword state between this class, Finder and
 * WebObjects, and preKeywordClearance resets them. When no stage yields a result,
 * handleEmptyResult builds a pass or a failure from the keyword kind and the last recorded
 * exception. Alert detection is reached statically through the most recently built instance.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.ExecutionStatus;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.contexts.SessionSnapshotFrequency;
import com.velvivia.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.velvivia.opkey.plugin.exceptionhandling.RetryKeywordAgainException;
import com.velvivia.opkey.plugin.exceptionhandling.SkippedStepValidationException;
import com.velvivia.opkey.plugin.functiondispatch.ArgumentFormatter;
import com.velvivia.opkey.plugin.functiondispatch.BaseDispatcher;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;
import com.velvivia.opkey.plugin.functiondispatch.LibraryLocator;
import com.velvivia.opkey.plugin.logging.LogLocation;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.macadapter.remote.remote.OsCheck;
import com.velvivia.opkey.plugin.webdriver.enums.NonObjectKeywords;
import com.velvivia.opkey.plugin.webdriver.enums.VisibilityKeywords;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.javascript.JSExecutor;
import com.velvivia.opkey.plugin.webdriver.keywords.Browser;
import com.velvivia.opkey.plugin.webdriver.keywords.Frame;
import com.velvivia.opkey.plugin.webdriver.keywords.Utils;
import com.velvivia.opkey.plugin.webdriver.keywords.WebObjects;
import com.velvivia.opkey.plugin.webdriver.pluginSpecific.Context.CurrentKeyword;
import com.velvivia.opkey.plugin.webdriver.util.OracleEBSUtils;

import java.awt.AWTException;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.testng.annotations.Test;

/**
 * Extends the base dispatcher, whose Dispatch is what executeKeyword calls to run the actual
 * keyword method; this class wraps that call with time limits and pre- and post-handling.
 */
public class WebDriverDispatcher  extends BaseDispatcher {
	
	public static Class _class = WebDriverDispatcher.class;
	/**
	 * Folder for Windows web snapshots and desktop captures, set once by the constructor.
	 */
	private File ScreenshotDir;
	
    private Logger logger;
    public static FunctionCall currentFc = null;
    /**
     * Only read and reset in executeKeyword: once above 2 it goes back to 0 and lastChance is
     * raised. preKeywordClearance also zeros it.
     */
    public static int getLoopCount = 0;
    /**
     * Cleared on every stale-reference retry, when the loop count passes 2, and before each
     * keyword, so a found element is not reused by a fresh search.
     */
    public static WebElement flagWebElement=null;
    public long total;
    /**
     * Raised by executeKeyword when getLoopCount exceeds 2, and lowered at the end of
     * afterExecuteKeyword.
     */
    public static boolean lastChance = false;
    public static boolean waitKeyword = false;
    public static boolean alertPresent=false;
    /**
     * When true, afterExecuteKeyword takes no snapshot. Reset before each keyword.
     */
    public static boolean isSnapshotAlreadyTaken = false;  
    /**
     * The default-content helpers also switch the driver itself back to the top document only when
     * this is true.
     */
    public static boolean frameSwitched = false;
    public static boolean windowSwitched=true;
    public static boolean isSelectWindow = false;
    /**
     * Makes both post stages turn a failed result into a pass, and makes an empty result a pass.
     * Verify keywords clear it after running.
     */
    public static boolean isGetKeyword = false;
    public static boolean isVisibityKeyword = false;
    public static boolean isSelectWindowKeyword=false;    
    /**
     * Optional hook run at the start of preKeywordClearance, before the flags are reset.
     */
    public static BeforeKeywordClean cleanSession = null;
    
    public static boolean isGetPopupKeyword;    
    public static boolean isGetKeywordOutputFalse;
    /**
     * Written by handleTimeoutInScreenshot as a wait in milliseconds.
     */
    public static long timeOut;
    public static boolean applySkipStepValidation = false;
    public static long timeOutMinus;
    /**
     * Passed by Dispatch to handleTimeoutInKeyword, and used in the screenshot timeout log to
     * report elapsed keyword time.
     */
    public static long startTimeBeg;
    /**
     * Result slot shared by the stages: Dispatch clears it, executeKeyword stores the base result,
     * the timeout wrappers overwrite it with their task output, and afterExecuteKeyword edits it
     * in place.
     */
    FunctionResult fr=null;
    public static String browserName="";
    public static String currentKeywordMethodName;
    /**
     * Handed to the after stage by Dispatch.
     */
    public static int oldWindowCount=0;
    public static CurrentKeyword currentKeyword = null;
    /**
     * Last constructed instance. isAlertPresent delegates to it, so it throws NullPointerException
     * if no instance exists yet.
     */
    private static WebDriverDispatcher wdd ; 
    
    /**
     * Shared by the timed stages below (not checkAlertPresent). Each overwrites it with a fresh
     * single-thread executor and shuts that one down before returning.
     */
    public static ExecutorService executor;
    
	public WebDriverDispatcher(LibraryLocator libraryLocator, ArgumentFormatter argumentFormatter,
			ExceptionHandler[] exceptionHandlers, List<ExceptionHandler2> exceptionHandlers2,File screenshotDir) {
		super(libraryLocator, argumentFormatter,exceptionHandlers,exceptionHandlers2);
		this.logger=Logger.getLogger(this.getClass().getName());
		
		// A null or missing folder is replaced with user.dir/snapshot, which is created if absent.
		// A given folder that does not exist is not created; it is swapped for that default.
		if (screenshotDir==null || !screenshotDir.exists()) {
			logger.info("Setting Screenshot Directory");
			screenshotDir=new File(System.getProperty("user.dir")+File.separator+"snapshot");
			if(!screenshotDir.exists()){
				screenshotDir.mkdirs();	
			}
		}
        this.ScreenshotDir = screenshotDir;
        setPluginPropetiesValue();
        // Registers this instance for the static isAlertPresent.
        wdd = this;			
	}
	
	public static FunctionCall getFunctionCall(){
		return currentFc ;
	}
	
	/**
	 * Runs the before, keyword and after stages in this order, each with its own timeout, and
	 * never returns null.
	 */
	@Override
	@Test
	public FunctionResult Dispatch(FunctionCall fc) throws InterruptedException, SkippedStepValidationException {
	{
		beforeDispatcher(fc);
		// Cleared so a result left from the previous keyword is not returned for this one.
		fr=null;
		fr = handleTimeoutInKeyword(fc,startTimeBeg);
		logger.fine("##### Completed HandleTimeoutInKeyword");
		// The match ignores case. For Method_CloseAllBrowsers the after stage is skipped, so the
		// keyword stage's result, or handleEmptyResult when that is null, is returned as is.
		final boolean isKeyword_CloseAllBrowser = fc.getFunction().getMethodName().equalsIgnoreCase("Method_CloseAllBrowsers") ;
		if( !isKeyword_CloseAllBrowser  ){
			fr = handleTimeoutAfterExecuteKeyword(fc, oldWindowCount);
		}
		if (fr==null) {
			return handleEmptyResult();
		}
		OpkeyLogger.printLog(_class, "Finally Returning From Dispatcher");
		return fr;
	}	
	}

	/**
	 * Resets per-keyword static state in this class and in Finder, plus the keyword context's
	 * exception list and stop-checkpoint flag. The optional clean hook runs first, while the old
	 * flags still hold.
	 */
	public static void preKeywordClearance(){
			if (cleanSession != null) {
				cleanSession.beforeKeywordCleanSession();
			}
			getLoopCount = 0;
			windowSwitched = true;
		    frameSwitched = false;
		    isSelectWindow = false;
		    isGetKeyword = false;
		    Finder.byPassReversingOfLoopInObjectNotFound = false;
		    Finder.startPoint = 0;
		    isGetPopupKeyword = false;
		    isGetKeywordOutputFalse = false;
		    Finder.findUsingFrame = true;
		    Finder.breakFrameHandlingInByText = false;
		    Finder.objectpropertiesNotSufficientToFindObject = false;
		    waitKeyword = false;
		    flagWebElement = null;
		    isSnapshotAlreadyTaken = false;
		    browserName="";
		    isVisibityKeyword=false;
		    
			//Exceptions
			KeywordContext.get().getExceptionList().clear();
			
			// Flags
			KeywordContext.get().setStopCheckpointLoop(false);
	}

	
	/**
	 * Chooses a capture path. Web parts on Windows use the driver's screenshot; web parts
	 * elsewhere use the driver with a desktop-capture fallback; everything else grabs the screen
	 * through AWT Robot. The name is the prefix for File.createTempFile, so it needs at least
	 * three characters, which "Step" plus the step number meets.
	 */
	File captureScreenshot(String screenshotName) 
			throws IOException, WebDriverException, ToolNotSetException, HeadlessException, AWTException, CloneNotSupportedException {
		
		OpkeyLogger.printLog(_class,">>Invoked captureScreenshot");
		if(Finder.webPart) {
			
			OpkeyLogger.printLog(_class,">>Invoked captureScreenshot Inside WebPart");
			OpkeyLogger.printLog(_class, "inside captureScreenshot");
			if(OsCheck.getOperatingSystemType() == OsCheck.OSType.Windows){
				OpkeyLogger.printLog(_class,">>Invoked captureScreenshot Inside Window OS");
				if(Finder.findWebDriver() instanceof TakesScreenshot) {
					OpkeyLogger.printLog(_class,">>Invoked captureScreenshot Driver InstanceOf TakesScreenshot");
					File scrFile = ((TakesScreenshot)Finder.findWebDriver()).getScreenshotAs(OutputType.FILE);
					// createTempFile adds a unique part between the name and .jpg, so steps with
					// the same number do not overwrite each other.
					File screenshot = File.createTempFile(screenshotName, ".jpg", ScreenshotDir);
					FileUtils.copyFile(scrFile, screenshot);
					OpkeyLogger.printLog(_class,">>Invoked captureScreenshot Completed");
					return screenshot;
			    } 
			    else if(Finder.findWebDriver() instanceof RemoteWebDriver) {
					OpkeyLogger.printLog(_class,">>Invoked captureScreenshot Driver InstanceOf RemoteWebDriver");
					 File scrFile = ((RemoteWebDriver)Finder.findWebDriver()).getScreenshotAs(OutputType.FILE);
					 File screenshot = File.createTempFile(screenshotName, ".jpg", ScreenshotDir);
					 FileUtils.copyFile(scrFile, screenshot);
					 OpkeyLogger.printLog(_class,">>Invoked captureScreenshot Completed");
					 return screenshot;
			    }
			    else{
					// page doesnt implement TakesScreenshot
					throw new WebDriverException("Current webdriver cannot take Screenshot");
				}
			}else{

				OpkeyLogger.printLog(_class,">>Invoked captureScreenshot Inside Other OS");
				File screenshot;
				try {
					OpkeyLogger.printLog(_class,">>Invoked captureScreenshot Inside Try Block");
					// Off Windows the file goes to the system temp folder rather than
					// ScreenshotDir.
					screenshot = File.createTempFile(screenshotName, ".jpg");
					File scrFile = ((TakesScreenshot)Finder.findWebDriver()).getScreenshotAs(OutputType.FILE);
					FileUtils.copyFile(scrFile, screenshot);
				}
				catch (Exception ex) {
					OpkeyLogger.printLog(_class, ">>Invoked captureScreenshot Inside Catch Block");
					new ExceptionManager().pushException(ex);
					screenshot = File.createTempFile(screenshotName, ".jpg");
					BufferedImage image = new Robot().createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
					ImageIO.write(image, "jpg", screenshot);
				}
				OpkeyLogger.printLog(_class,">>Invoked captureScreenshot Completed");
				return screenshot;
			}
			
		}
		else {
			OpkeyLogger.printLog(_class,">>Invoked captureScreenshot Inside Non WebPart");
			// Captures the rectangle from the origin sized to the default toolkit's screen size.
			File screenshot = File.createTempFile(screenshotName, ".jpg", ScreenshotDir);

			Rectangle screenRect = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
			BufferedImage capture = new Robot().createScreenCapture(screenRect);
			
			ImageIO.write(capture, "jpg", screenshot);
			OpkeyLogger.printLog(_class,">>Invoked captureScreenshot Completed");
			return screenshot;
		}
	}
	
	/**
	 * Runs BeforeDispatcher on a fresh executor and waits at most 5000 ms when more than 10
	 * keyword seconds remain, and 2000 ms otherwise. The wait is 1000 ms whenever Oracle Forms is
	 * running, e.g. 30 s left with Forms up gives 1000 ms. A timeout or failure is recorded and
	 * the task cancelled, but nothing is rethrown, so dispatch continues regardless.
	 */
	public void beforeDispatcher(FunctionCall fc) throws SkippedStepValidationException{
		
		// Assigns the static currentKeyword through this, so each dispatch gives every reader a
		// new CurrentKeyword.
		this.currentKeyword = new CurrentKeyword();
		
		executor = Executors.newSingleThreadExecutor();
		Future<Integer> future = executor.submit(new BeforeDispatcher(fc, Context.current()));
		
		try {
			
			// Local variable; the static timeOutMinus field is left unchanged.
			long timeOutMinus = 0L;
			   if (Context.current().getKeywordRemaningSeconds()>10) {
				   timeOutMinus = 5000;
			   }
			   else 
				   timeOutMinus = 2000;

			if(Browser.isOracleFormsRunning){
				timeOutMinus = 1000;
			}
			future.get(timeOutMinus, TimeUnit.MILLISECONDS);
			OpkeyLogger.printLog(_class, "Finished BeforeDispatcher!", LogLocation.AGENT);

		}catch (TimeoutException e) {
			new ExceptionManager().pushException(e);
			future.cancel(true);
			OpkeyLogger.printLog(_class, "Terminated BeforeDispatcher!", LogLocation.AGENT, LogLocation.STEP);
			executor.shutdownNow();
		
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			future.cancel(true);
			e.printStackTrace(); 
		} finally {
			// The finally shuts the executor down on every path, interrupting the task if it is
			// still running.
			future.cancel(true);
			executor.shutdownNow();	
			}
		
		if (!executor.isShutdown()) {
			future.cancel(true);
			executor.shutdownNow();
		}
	}
	
	
	/**
	 * True only when the call asks for a snapshot and the session frequency is AllSteps, or
	 * FailedSteps with a Fail status. For example, a passing step under FailedSteps gives false.
	 */
	private Boolean shouldCaptureScreenshot(ExecutionStatus resultStatus, FunctionCall fc) {
		if(fc.isSnapshotRequired()){
			SessionSnapshotFrequency ssf=Context.session().getSessionSnapshotFrequency();
			if(ssf== SessionSnapshotFrequency.AllSteps || (ssf==SessionSnapshotFrequency.FailedSteps && resultStatus==ExecutionStatus.Fail)){
				if(ssf== SessionSnapshotFrequency.NoStep)
					return false;
				else
					return true;				
			}
		}
		return false;
	}
	
	/**
	 * Runs the keyword through the base dispatcher and retries on RetryKeywordAgainException. It
	 * then applies the object-not-found override and the loop-count bookkeeping, and stores the
	 * result in fr.
	 */
	FunctionResult executeKeyword(FunctionCall fc,long startTime) throws InterruptedException, SkippedStepValidationException, RetryKeywordAgainException {
		
		FunctionResult tempFr=null;
		String methodName=fc.getFunction().getMethodName().toLowerCase();
			// Oracle Forms setup runs once per run of consecutive Oracle keywords. The flag blocks
			// repeats and is cleared by the first keyword whose lowercased name lacks "oracle";
			// method_syncform never triggers it.
			if (methodName.contains("oracle")) {
				if (!methodName.contains("method_syncform") && !OracleEBSUtils.isOracleEBSKeywordCalled) {
					OpkeyLogger.printLog(_class, ">.Handle Oracle Forms Called");
					OracleEBSUtils.isOracleEBSKeywordCalled = true;
					OracleEBSUtils.HandleOracleForms();
				}
			}
			else{
				OracleEBSUtils.isOracleEBSKeywordCalled = false;
			}
		
		OpkeyLogger.printLog(_class, ">>Calling function " + methodName);
		isSelectWindow=false;
		OpkeyLogger.printLog(_class, "Calling Keyword <"+ getLoopCount + "-Time>");

		
		// Retries every 500 ms while more than 2 keyword seconds remain. With 3 seconds left the
		// loop runs (3 - 2 > 0); with 2 or fewer it never calls the keyword and tempFr stays null
		// for the caller to handle.
		while(Context.current().getKeywordRemaningSeconds()-2>0) {
			try {
				tempFr = super.Dispatch(fc);
				break;}
			catch(RetryKeywordAgainException e) {
				new ExceptionManager().pushException(e);
				Thread.sleep(500);
				// The cached element is dropped so the retry searches again instead of reusing a
				// stale reference.
				flagWebElement=null;
				logger.warning("Stale Reference Exception occur Finding element Once Again");
				OpkeyLogger.printLog(_class, "Stale Reference Exception occur Finding element Once Again");
				continue;
			}
		}
		// Clearing the flag keeps the post stages from turning a failed verify keyword into a
		// pass.
		if(methodName.contains("verify") || methodName.contains("verification")) {
			isGetKeyword=false;
			}

		
		// This override wins over whatever the base dispatcher returned, a pass included.
		if(Finder.objectpropertiesNotSufficientToFindObject){
			tempFr = Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND)
					.setMessage("Given set of object properties are not sufficient to locate any webelement ")
					.setOutput(false).make();
		}
		if(getLoopCount>2){
			lastChance=true;
			flagWebElement=null;	//To set this flag to null after whole loop complete same as for next time running this function same webElement we are finding will not stay remain found
			getLoopCount=0; 
		}		
		fr=tempFr;
		return fr;
	}
	
	public static void setPluginPropetiesValue() {
	    OpkeyLogger.printLog(_class, "Looking for " + KeywordContext.get().pluginPropertyFileName + ".properties at dir: "
	        + Context.session().getDefaultPluginLocation() + File.separator + KeywordContext.get().pluginPropertyFileName + ".properties");
	    
	    try (FileReader reader = new FileReader(
	        Context.session().getDefaultPluginLocation() + File.separator + KeywordContext.get().pluginPropertyFileName + ".properties")) {
	      Properties prop = new Properties();
	      prop.load(reader);
	      HashMap<String, String> mymap = new HashMap<String, String>();
	      Set<String> set = prop.stringPropertyNames();
	      Iterator<String> it = set.iterator();
	      while(it.hasNext()){
	          String key = it.next();
	          String value = prop.getProperty(key);
	          mymap.put(key, value);
	      }
	      KeywordContext.get().setPluginProperies(mymap);
	    } catch (Exception e) {
	      OpkeyLogger.printLog(_class, "@Exception while setting plug-in property: " + e.getMessage());
	      OpkeyLogger.printLog(_class, e.getCause());
	    }

	}

	public static boolean visibilityKeywordStatus(String methodName) {
		 for (VisibilityKeywords vk : VisibilityKeywords.values()) {
			if (vk.name().equals(methodName)) {
				return true;
			}
	    }
		 return false;
	}
	
	/**
	 * Post-processes fr in place. It resets frames and highlight, runs the growl notification,
	 * maybe attaches a snapshot, turns failed get keywords into passes, fills a null result, and
	 * resets the per-call click and window flags.
	 */
	public FunctionResult afterExecuteKeyword(FunctionCall fc,int oldWindowCount) throws ToolNotSetException, IOException{
		logger.fine("######## AfterExecuteKeyword Begin");
		File snapshot=null;
		// This call and the one near the end take opposite growl flags, and the helper acts only
		// when its first flag is true. So the reset runs before the notification when growl is on,
		// and after the snapshot when it is off. A missing _HighlightObject setting parses as
		// false.
		switchToDefaultContent(Utils.getGrowlNotificationStatus(),Boolean.parseBoolean(Context.session().getSettings().get("_HighlightObject")));
			if(Utils.getGrowlNotificationStatus()) {	// GrowlNotification
				try{Utils.getNotificationKeyword(fc);}
				catch(Exception e) {logger.fine("Cause: "+e.getMessage());}
			}
		
			logger.fine("###########TakingSnapshotNow");
			if(!isAlertPresent()){

				// A null fr skips the snapshot. Otherwise its status must name an ExecutionStatus
				// constant, or valueOf throws. An alert present skips the snapshot entirely.
				if( fr!=null && shouldCaptureScreenshot(ExecutionStatus.valueOf(fr.getStatus()) ,fc) && !isSnapshotAlreadyTaken ){					
					try {	
						Log.debug("Start Capture Screenshot");
						snapshot=captureScreenshot("Step" + fc.getStepNumber());
						Log.debug("End Capture Screenshot");
						fr.setSnapshotPath(snapshot.getAbsolutePath());
						
						// On non-Windows hosts with Chrome, a minimize keyword gets Meta+M pressed
						// and released through Robot once the snapshot is taken.
						if( OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows &&  Utils.getBrowserName().contains("chrome") && fc.getFunction().getMethodName().toLowerCase().contains("method_minimizebrowser")) {
							Robot robot;
							robot = new Robot();
							robot.keyPress(KeyEvent.VK_META); 
							robot.keyPress(KeyEvent.VK_M); //key code for M
							robot.keyRelease(KeyEvent.VK_M);
							robot.keyRelease(KeyEvent.VK_META);
						}
					} catch (Exception ex) {
						logger.warning("Plugin unable to take screenshot. "+ex.getMessage());
						// A capture failure never fails the step: the message gains a marker, plus
						// a modal-dialog note when the error mentions a modal dialog or is an
						// UnhandledAlertException.
						if((ex.getMessage() != null && ex.getMessage().contains("Modal dialog present:")) || ex.toString().contains("UnhandledAlertException") ) {
							fr.setMessage(fr.getMessage()+"\r\n\r\n"+" A Model Dialog is present. Please handle it before moving to further keywords." + "\r\n\r\n"+" -plugin-unable-to-take-screenshot- ");
						}
						else
							fr.setMessage(fr.getMessage()+"\r\n\r\n -plugin-unable-to-take-screenshot- ");
						fr.setMessage(fr.getMessage().trim());
					}
					
					Log.print("snapshot has taken");
				}else {
					Log.print("snapshot has not taken");
				}
			}
			// A failed get keyword is reported as passed, with its output reset
			if(fr!=null && (isGetKeyword) && fr.getStatus()!=null && fr.getStatus().equals(ExecutionStatus.Fail.toString())) {
				fr.setStatus(ExecutionStatus.Pass.toString());
				fr.setResultCode(0);
				// Numeric output becomes "0" and any other output becomes empty, e.g. "42" gives
				// "0" and "abc" gives "".
				if(fr.getOutput()!=null && fr.getOutput()!="") {
					try {
						Integer.parseInt(fr.getOutput());
						fr.setOutput("0");
					}
					catch(Exception e) {
						fr.setOutput("");
					}
				}
			}
			// Null only when no stage stored a result; handleEmptyResult then decides pass or
			// failure.
			if(fr==null){
				fr = handleEmptyResult();
			}
			switchToDefaultContent(!Utils.getGrowlNotificationStatus(),true);
			// Resets per-keyword flags so the next call starts with lastChance off, the click
			// sequence at 0 and window auto-switch on.
			lastChance=false;
	/**Reset clickSequenceCounter & window auto-switch flag**/
			WebObjects.clickSeqCounter = 0;
			Finder.windowAutoSwitched = true;
			return fr;
	}
	
	
	/**
	 * Skipped entirely while an Oracle EBS keyword is active or an alert is detected. The driver
	 * returns to the top document only when frameSwitched is set; if a highlight was just removed,
	 * it first waits for page load and pending AJAX. Any exception is swallowed.
	 */
	private void switchToDefaultContent(boolean GrowlNotificationStatus, boolean isHighlightObject) {
		if(OracleEBSUtils.isOracleEBSKeywordCalled)
			return ;

		OpkeyLogger.printLog(_class, "going to switchToDefaultContent");
		boolean hasObjectDeHighlited = false;
		if (GrowlNotificationStatus && !isAlertPresent()) {
			try {
				if(isHighlightObject)
					hasObjectDeHighlited = deHighlightObject();
				Frame.switchToDefaultContent(Frame.SwitchState.SWITCH_BY_FINDER);
				if (frameSwitched) {
					if(hasObjectDeHighlited){
						OpkeyLogger.printLog(_class, "Enabling PageLoad/Angular/Jquery Wait By Default ");
						new Utils().waitForPageLoadAndOtherAjax(false, true, true, Utils.useWaitForXMLHttpRequestLoad(), false);
					}
					OpkeyLogger.printLog(_class, "dehighiling initial................");
					(Finder.findWebDriver()).switchTo().defaultContent();
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * Clears the border of the highlighted element, waits 200 ms, then restores the style saved in
	 * WebObjects.eleOrignalStyle and resets the highlight state. Returns true only when both
	 * scripts ran; on an exception the state is left as is and false is returned.
	 */
	private boolean deHighlightObject() {
		if (Finder.isHighlightObject) {
			OpkeyLogger.printLog(_class, "going to unhighlight the keyword");
			OpkeyLogger.printLog(_class, "Start Removing Hightlight Object");
			JSExecutor jse = KeywordContext.get().getJSExecutor();
			try {
				OpkeyLogger.printLog(_class,WebObjects.highlightObject +" WebObjects.eleOrignalStyle "+ WebObjects.eleOrignalStyle +" JSE "+ jse);
				jse.executeScript("arguments[0].setAttribute('style','border:')", WebObjects.highlightObject);
				Thread.sleep(200);
				jse.executeScript("arguments[0].setAttribute('style','" + WebObjects.eleOrignalStyle + "')", WebObjects.highlightObject);
				WebObjects.eleOrignalStyle="";
				Finder.isHighlightObject = false;
				WebObjects.highlightObject=null;
				return true;
			} catch (Exception e) {
				new ExceptionManager().pushException(e);
				return false;}
		}
		return false;
	}	
	
	/**
	 * Builds a result when no stage produced one. Get keywords pass. If the last recorded
	 * exception is an ObjectNotFoundException, its message becomes an object-not-found failure.
	 * Every other case is a timeout failure.
	 */
	private FunctionResult handleEmptyResult() {
	    if (isGetKeyword) {
	      return Result.PASS().make();
	    }

	    if (!KeywordContext.get().getExceptionList().isEmpty()) {
	    	// Reducing with the second element always kept yields the last exception in the list.
	    	Exception ex = KeywordContext.get().getExceptionList().stream().reduce((first, second) -> second).get();
	    	if (ex instanceof ObjectNotFoundException) {
				return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setMessage(ex.getMessage()).make();
			}
	    }
	    List<String> nonObjectKeywordList = NonObjectKeywords.stringValues();
	    String keywordName = Context.current().getFunctionCall().getFunction().getMethodName();
	    // Non-object keywords are matched by exact method name. For them, elapsed milliseconds are
	    // divided as integers, so 12345 ms reads as 12 seconds.
	    if (nonObjectKeywordList.contains(keywordName)) {
	    	return Result.FAIL(ResultCodes.ERROR_TIMEOUT).setMessage("Keyword is getting time out as waited for " + Context.current().getCallElapsedMillis()/1000 + " seconds").make();
		}
		return Result.FAIL(ResultCodes.ERROR_TIMEOUT).setMessage("Object Not Found within specified time").make();
	  }
	
	/**
	 * Runs NewTask on a fresh executor and waits the remaining keyword seconds plus 2, e.g. 30 s
	 * left gives 32 s. Only a completed task assigns fr here; on a timeout or failure fr keeps
	 * whatever it holds.
	 */
	public FunctionResult handleTimeoutInKeyword(FunctionCall fc,long startTime) throws SkippedStepValidationException {
		executor = Executors.newSingleThreadExecutor();
		Future<FunctionResult> future = executor.submit(new NewTask(this, Context.current(),startTime));
		try {
			int timeOut = Context.current().getKeywordRemaningSeconds() + 2;
			System.out.println(">>Keyword Remaining Time " + timeOut);
			fr = future.get(timeOut, TimeUnit.SECONDS);
			OpkeyLogger.printLog(_class, Context.current().getKeywordRemaningSeconds());
			OpkeyLogger.printLog(_class, "Finished!");
			
		}catch (TimeoutException e) {
			new ExceptionManager().pushException(e);
			future.cancel(true);
			OpkeyLogger.printLog(_class, "Terminated!");
			// On a timeout the call goes to the close-all-browsers check before the executor is
			// shut down.
			Utils.checkForCloseAllBrowserAndKillAllOpenBrowser(fc);
			executor.shutdownNow();
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			future.cancel(true);
		} finally {
			future.cancel(true);
			executor.shutdownNow();	
			}
		
		if (!executor.isShutdown()) {
			future.cancel(true);
			executor.shutdownNow();
		}
		return fr;
	}

	/**
	 * Runs AfterExcecuteKeywordTask with a limit of the remaining keyword seconds plus 4. It then
	 * repeats the get-keyword pass conversion and the null fill, so they apply even when the task
	 * timed out or failed before reaching them.
	 */
	public FunctionResult handleTimeoutAfterExecuteKeyword(FunctionCall fc, int oldWindowCount) throws SkippedStepValidationException {
		executor = Executors.newSingleThreadExecutor();
		
		Future<FunctionResult> future = executor.submit(new AfterExcecuteKeywordTask(this,fc,oldWindowCount, Context.current()));
		
		try {
			fr = future.get(Context.current().getKeywordRemaningSeconds() + 4, TimeUnit.SECONDS);
			OpkeyLogger.printLog(_class, "Finished After!");
		}catch (TimeoutException e) {
			new ExceptionManager().pushException(e);
			future.cancel(true);
			// After a timeout the frame context is restored here, because the task may have been
			// stopped before its own reset ran.
			afterTerminationFromPostKeyword();
			OpkeyLogger.printLog(_class, "Terminated After! ");
			executor.shutdownNow();
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			future.cancel(true);
		} finally {
			future.cancel(true);
			executor.shutdownNow();	
			}
		
		if (!executor.isShutdown()) {
			future.cancel(true);
			executor.shutdownNow();
		}
		
		if(fr!=null && (isGetKeyword) && fr.getStatus()!=null && fr.getStatus().equals(ExecutionStatus.Fail.toString())) {
			fr.setStatus(ExecutionStatus.Pass.toString());
			fr.setResultCode(0);
			if(fr.getOutput()!=null && !fr.getOutput().isEmpty()) {
				try {
					Integer.parseInt(fr.getOutput());
					fr.setOutput("0");
				}
				catch(Exception e) {
					new ExceptionManager().pushException(e);
					fr.setOutput("");
				}
			}
		}
		
		
		if(fr==null)
			fr = handleEmptyResult();
	
		OpkeyLogger.printLog(_class, "Returning fron Thread");
		return fr;
	}

	/**
	 * Does nothing when an alert is detected; errors are recorded, not thrown.
	 */
	private void afterTerminationFromPostKeyword() {
		if(!isAlertPresent()) {
			try{
					Frame.switchToDefaultContent(Frame.SwitchState.SWITCH_BY_FINDER);
					if(frameSwitched)
						Finder.findWebDriver().switchTo().defaultContent();
			}catch(Exception e){
				new ExceptionManager().pushException(e);
			}								
		}
	}
	
	
	/**
	 * Waits for ScreenshotTask 3000 ms when the call's timeout exceeds 5000 ms, and 500 ms
	 * otherwise. The wait is 2000 ms whenever Oracle Forms runs, e.g. a 4000 ms call with Forms up
	 * waits 2000 ms. Returns null on timeout or failure.
	 */
	public File handleTimeoutInScreenshot(FunctionCall fc) {	
		executor = Executors.newSingleThreadExecutor();
		Future<File> future = executor.submit(new ScreenshotTask(this,fc));
		File file = null;
		try {
			OpkeyLogger.printLog(_class, "Started..");
		   if(fc.getFunction().getCallTimeoutInMillis()>5000)
		    timeOut = 3000;
		   else
			timeOut = 500;
		       
		   if(Browser.isOracleFormsRunning){
			   timeOut = 2000;
		   }
		  
		   file = future.get(timeOut, TimeUnit.MILLISECONDS);
		   OpkeyLogger.printLog(_class, "Finished!");
			
		}catch (TimeoutException e) {
			new ExceptionManager().pushException(e);
			future.cancel(true);
			OpkeyLogger.printLog(_class, "Terminated!");
			OpkeyLogger.printLog(_class, "Keyword time:"+(System.currentTimeMillis()-startTimeBeg));
			executor.shutdownNow();
		}	catch (Exception e) {
			new ExceptionManager().pushException(e);
			future.cancel(true);
			OpkeyLogger.printLog(_class, e.getMessage());
		} 
		OpkeyLogger.printLog(_class, "Future Done : "+future.isDone());
		OpkeyLogger.printLog(_class, "executor Done1 : "+executor.isShutdown());
		
		// With no finally here, the executor is shut down after the catches when still running.
		if(!executor.isShutdown())
			executor.shutdownNow();
		OpkeyLogger.printLog(_class, "executor Done2 : "+executor.isShutdown());
		return file;
	}
	
	/**
	 * Reports no alert while an Oracle EBS keyword is active, without checking the page.
	 */
	public static boolean isAlertPresent() {
		if(OracleEBSUtils.isOracleEBSKeywordCalled)
			return false;
		
		return wdd.checkAlertPresent();
	}
	
	/**
	 * Waits up to 2 seconds for checkAlertPresentOnPage. The default answer is true, so a timeout
	 * or failure counts as an alert present, which makes callers skip snapshots and
	 * default-content switching.
	 */
	public Boolean checkAlertPresent() {
		// its own executor: it runs inside the other stages' tasks, whose executor must stay in the field
		ExecutorService executor = Executors.newSingleThreadExecutor();
		boolean popupPresent=true;
		Future<Boolean> future = executor.submit(new checkAlertPresentOnPage(this));
		try {
			
			popupPresent = future.get(2, TimeUnit.SECONDS);
			OpkeyLogger.printLog(_class, "Finished After Popup detection!");
		}catch (TimeoutException e) {
			new ExceptionManager().pushException(e);
			future.cancel(true);
			OpkeyLogger.printLog(_class, "Terminated Popup detection! ");
			executor.shutdownNow();
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			future.cancel(true);
			
		} finally {
			future.cancel(true);
			executor.shutdownNow();	
			}
	
		OpkeyLogger.printLog(_class, "Returning from Popup Thread");
		return popupPresent;
	}
}
