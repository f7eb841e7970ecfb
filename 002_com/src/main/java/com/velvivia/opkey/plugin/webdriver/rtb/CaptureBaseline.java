/*
 * Implements two visual checkpoint keywords built around RTB_Context and Galen spec files.
 * RTB_visualCheckPointSetting records the platform and copies galen.config from the plugin
 * location into the working directory, then applies the approximation value to that copy.
 * RTB_visualCheckPointForObjects snapshots the page, writes a spec from the given objects and
 * creates a dump file. It then uploads the spec on a background thread registered in RTB_Context,
 * where TerminationHandler waits for it.
 */
package com.velvivia.opkey.plugin.webdriver.rtb;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.Validations;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.Frame;
import com.velvivia.opkey.plugin.webdriver.keywords.galen.Utils;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.valdetro.opkey.plugin.rtb.upload.UploadAndDeleteSpec;
import com.valdetro.opkey.plugin.rtb.utils.RTB_Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FileUtils;

public class CaptureBaseline implements KeywordLibrary{
	
	public static Class _class= CaptureBaseline.class;
	
	public FunctionResult RTB_visualCheckPointSetting(String platform, int approximationValue)throws ToolNotSetException, IOException, ArgumentDataMissingException
	{
		Validations.checkDataForBlank(0);
		Utility.createSessionIfNeeded();
		
		RTB_Context.get().platform = platform;
		
		File srcFile = new File(Context.session().getDefaultPluginLocation()+File.separator+"galen.config");
		File destFile = new File(System.getProperty("user.dir")+ File.separator+"galen.config");
		// FileUtils.copyFile overwrites any galen.config already in the working directory, so each
		// call starts again from the plugin's copy before it is adjusted.
		FileUtils.copyFile(srcFile, destFile);
		try{
		// The second blank check and the configuration update share one try block, so a failure in
		// either is only recorded with ExceptionManager and the keyword still passes with output
		// true.
		Validations.checkDataForBlank(1);
		new Utility().Method_visualQAConfigurationSettings(approximationValue,destFile);
		}catch(Exception ex){new ExceptionManager().pushException(ex);}
		
		return Result.PASS().setOutput(true).make();
	}
	
	public FunctionResult RTB_visualCheckPointForObjects(WebDriverObject Object1, WebDriverObject Object2,
			WebDriverObject Object3, WebDriverObject Object4,
			WebDriverObject Object5, WebDriverObject Object6,
			WebDriverObject Object7, WebDriverObject Object8,
			WebDriverObject Object9, WebDriverObject Object10,
			boolean ignoreImageComparision1, boolean ignoreImageComparision2,
			boolean ignoreImageComparision3, boolean ignoreImageComparision4,
			boolean ignoreImageComparision5, boolean ignoreImageComparision6,
			boolean ignoreImageComparision7, boolean ignoreImageComparision8,
			boolean ignoreImageComparision9,boolean ignoreImageComparision10)
			throws NumberFormatException, Exception
	{
		UploadAndDeleteSpec uploadAndDeleteSpec;
		
		Validations.checkDataForBlank(0); 
		
		Utility.createSpecFile();
		
		//this called for capturing the whole page.
		RTB_Context.get().currentPageSnapshot = new Utils().getFrameSnapshot(Object1);
		// The snapshot is taken first. The driver then returns to the top-level document before
		// the title is read and the object list is built, and is moved back to Object1's frame
		// afterwards.
		Finder.findWebDriver().switchTo().defaultContent();
		new Frame().Method_switchToDefaultContent();
		
		final String specName = Finder.findWebDriver().getTitle();
		
		String output = new Utility().getObjectsWithXpath(Object1, Object2, Object3, Object4, Object5, Object6, Object7, Object8, Object9, Object10);
		
		//creation of spec file.
		String specFilePath = 
				new Utility().CreateSpecObjectFile(RTB_Context.get().specFile.getAbsolutePath(), RTB_Context.get().specFileName,output);
		
		// A failure while switching back into Object1's frame is only recorded and does not fail
		// the keyword.
		try
		{
			//switch driver to previous state
			Frame.switchDriverIfNeeded(Object1, Frame.SwitchState.SWITCH_BY_FINDER);
		}
		catch(Exception ex)
		{
			new ExceptionManager().pushException(ex);
		}
		
		// The dump file's result is what the keyword returns; it is built before the upload
		// starts, and the keyword does not wait for the upload.
		FunctionResult fr = new Utility().Method_createDumpFile(specName, RTB_Context.get().specFile, new File(specFilePath));
		String token=Context.session().getSettings().get("_RTBToken_");
		String sessionID=Context.session().getSettings().get("_SessionID_");
		String batchID=Context.session().getSettings().get("_BatchID_");
		
		// upload the spec on a background thread tracked in the RTB context
		uploadAndDeleteSpec=new UploadAndDeleteSpec(RTB_Context.get().specFile, token, sessionID, batchID);
		// The thread name is "ssts_" plus the current time in milliseconds, and it is also the
		// thread's key in the map.
		String threadName = "ssts_"+System.currentTimeMillis();
		Thread thread = new Thread(uploadAndDeleteSpec,threadName);
		// A new map replaces any earlier one on every call, so a thread started by an earlier call
		// is no longer tracked here.
		RTB_Context.get().threads=new ConcurrentHashMap<String, Thread>();
		RTB_Context.get().threads.put(threadName,thread);
		OpkeyLogger.printLog(_class, "Starting Uploading Thread "+threadName);
		thread.start();
		
		
		return fr;
		
	}
}
