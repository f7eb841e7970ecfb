/*
 * Galen-based visual checkpoint keywords that run in two modes, chosen by a flag set in the
 * settings step. Method_visualCheckPointSetting stores the spec file name, folder, platform and
 * baseline flag in static fields, copies galen.config into the working directory and resolves the
 * spec path. In capture mode, the checkpoint methods write the objects' xpaths into a spec-object
 * file, dump the current page with Galen, append the generated spec and attach the zipped
 * baseline. In baseline mode, Method_checkLayout validates the page against the spec, filtered to
 * the platform section, then builds, copies and zips a per-step HTML report. Because all
 * coordination goes through static fields and Utils.currentPageScreenShot, the settings step must
 * run before any checkpoint.
 */
package com.velvivia.opkey.plugin.webdriver.keywords.galen;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.GalenOpKeyTestBase;
import com.velvivia.opkey.plugin.webdriver.OpKey_SeleniumJSPlugin;
import com.velvivia.opkey.plugin.webdriver.Validations;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.Frame;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.util.Checkpoint;
import com.velvivia.opkey.plugin.webdriver.util.SystemUtil;
import com.velvivia.opkey.plugin.webdriver.util.ZipFileUtility;
import com.galenframework.api.Galen;
import com.galenframework.api.GalenPageDump;
import com.galenframework.config.GalenConfig;
import com.galenframework.config.GalenProperty;
import com.galenframework.reports.GalenTestAggregatedInfo;
import com.galenframework.reports.GalenTestInfo;
import com.galenframework.reports.HtmlReportBuilder;
import com.galenframework.reports.json.JsonReportBuilder;
import com.galenframework.reports.json.ReportOverview;
import com.galenframework.reports.model.FileTempStorage;
import com.galenframework.reports.model.LayoutReport;
import com.galenframework.speclang2.pagespec.SectionFilter;
import com.galenframework.reports.nodes.TestReportNode;
import com.galenframework.support.GalenReportsContainer;
import com.galenframework.support.LayoutValidationException;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.openqa.selenium.WebDriverException;

/**
 * Every field is static, so the fresh GalenSpec instances created inside the methods see the same
 * settings and paths as the instance that stored them.
 */
public class GalenSpec extends GalenOpKeyTestBase implements KeywordLibrary {

	/**
	 * Passed to OpkeyLogger.printLog as the class tag for every log line written here.
	 */
	public static Class<?> _class = GalenSpec.class;

	/**
	 * Spec_filePath holds the spec last written by Method_createDumpFile and serves as the
	 * fallback for Method_checkBaseline. specFilePath is the path resolved by the settings step.
	 * platform is the section tag that Method_checkLayout filters on.
	 */
	public static String Spec_filePath, specFileName, specFolderPath, specFilePath ,platform;
	/**
	 * When true, the checkpoint methods validate against an existing spec instead of capturing a
	 * new baseline.
	 */
	public static boolean validateBaseline;
	/**
	 * Incremented once per page dump in Method_createDumpFile.
	 */
	public static int count;
	/**
	 * Platform from the settings step, used as the prefix of platform for each checkpoint.
	 */
	public static String tempPlatform;

	/**
	 * Galen's default report output folder under the working directory, which is the source of
	 * each per-step report copy.
	 */
	public static String galenReportFolder;
	/**
	 * Folder name shared by all reports of one run, computed once while flag is true.
	 */
	public static String galenReportFolderTime;
	/**
	 * When true, the next Method_checkLayout recomputes galenReportFolderTime. The settings step
	 * sets it back to true.
	 */
	public static boolean flag;  

	static {

		count = 0;
		validateBaseline = false;
		tempPlatform = "";
		flag = true;
	}

	


	/**
	 * Creates spec objects.
	 *
	 * @param Object1 the object 1
	 * @param Object2 the object 2
	 * @param Object3 the object 3
	 * @param Object4 the object 4
	 * @param Object5 the object 5
	 * @param Object6 the object 6
	 * @param Object7 the object 7
	 * @param Object8 the object 8
	 * @param Object9 the object 9
	 * @param Object10 the object 10
	 * @return the function result with the path of the created spec file
	 */
	public FunctionResult Method_createSpecObjects(WebDriverObject Object1, WebDriverObject Object2, WebDriverObject Object3,
			WebDriverObject Object4, WebDriverObject Object5, WebDriverObject Object6, WebDriverObject Object7, WebDriverObject Object8, WebDriverObject Object9
			, WebDriverObject Object10) throws Exception {

		// Collects the xpaths of up to ten objects into the text of the spec-object file.
		String output = new Utils().getObjectsWithXpath(Object1,Object2,Object3,Object4,Object5,Object6,Object7,Object8,Object9,Object10);

		// The "ssts" prefix plus the millisecond time keeps file names distinct across calls.
		String filePath = new CreateSpecFile().CreateSpecObjectFile("ssts"+System.currentTimeMillis(),output);

		return Result.PASS().setOutput(filePath).make();
	}



	/**
	 * Does visual verification and creates spec object.
	 *
	 * @param Object1 the object 1
	 * @param Object2 the object 2
	 * @param Object3 the object 3
	 * @param Object4 the object 4
	 * @param Object5 the object 5
	 * @param Object6 the object 6
	 * @param Object7 the object 7
	 * @param Object8 the object 8
	 * @param Object9 the object 9
	 * @param Object10 the object 10
	 * @param specName the spec name
	 * @param filePath the file path
	 * @return the function result of creating the page dump
	 */
	public FunctionResult Method_doVisualVerification(WebDriverObject Object1, WebDriverObject Object2, WebDriverObject Object3,
			WebDriverObject Object4, WebDriverObject Object5, WebDriverObject Object6, WebDriverObject Object7, WebDriverObject Object8
			, WebDriverObject Object9,WebDriverObject Object10,String specName,String filePath) throws NumberFormatException,Exception {


		String output = new Utils().getObjectsWithXpath(Object1,Object2,Object3,Object4,Object5,Object6,Object7,Object8,Object9,Object10);

		// Unlike Method_createSpecObjects, this overload writes the spec-object file under the
		// given filePath.
		String spec_filePath = new CreateSpecFile().CreateSpecObjectFile(filePath,"ssts"+System.currentTimeMillis(),output);

		// Captures the page and appends the spec named specName to the file just created.
		return new GalenSpec().Method_createDumpFile(specName,spec_filePath);
	}


	
	
	/**
	 * Dumps the current page, appends the resulting spec to the spec file and attaches the baseline as a zip.
	 *
	 * @param specName the spec name
	 * @param specFile the spec file path
	 * @return the function result
	 */
	public FunctionResult Method_createDumpFile(String specName,String specFile) throws NumberFormatException, Exception{

		// The driver and report must be reset before getDriver and the report are used below.
		resetDriver(Finder.findWebDriver());
		resetReport(OpKey_SeleniumJSPlugin.report);

		// Strips the last extension from the temp spec path. For example, "/tmp/ssts123.spec"
		// splits into [..., "spec"], end is "spec", and the folder path becomes "/tmp/ssts123".
		String[] arr = CreateSpecFile.specTempFile.getAbsolutePath().split("\\.");
		String end = arr[arr.length-1];
		System.out.println(CreateSpecFile.specTempFile.getAbsolutePath().split("\\.").length);
		System.out.println(end);
		System.out.println(CreateSpecFile.specTempFile.getAbsolutePath().replace("."+end, ""));
		String specTempFilePath = CreateSpecFile.specTempFile.getAbsolutePath().replace("."+end, "");
		File specTempFile = new File(specTempFilePath);
		// Galen writes the dump into this folder, and page.html inside it is read back through the
		// file URL.
		specTempFile.mkdir();
		String url = "file:///"+specTempFile.getAbsolutePath()+File.separator+"page.html";
		OpkeyLogger.printLog(_class, url);
		GalenPageDump pgd = new GalenPageDump("ssts"+System.currentTimeMillis());
		// Dumps the page using the screenshot stored earlier in Utils.currentPageScreenShot rather
		// than a fresh one.
		pgd.dumpPage(Utils.browserWithScreenshot(getDriver(), Utils.currentPageScreenShot), CreateSpecFile.specTempFile.getAbsolutePath(), specTempFile.getAbsolutePath());

		// Builds the spec text from the dumped page.html.
		String spec = new Utils().getSpec(url);

		count++;
		// Appends the generated spec under specName to the target spec file.
		new CreateSpecFile().AppendInSpecFile(specFile,spec,specName);
		// Remembered so that a later Method_checkBaseline with a blank argument checks this file.
		Spec_filePath = specFile;
		// Returns to the top document before the baseline is copied and the method returns.
		Finder.findWebDriver().switchTo().defaultContent();
		new Frame().Method_switchToDefaultContent();

		// The baseline is copied for this step, then zipped next to it under the same name plus
		// ".zip".
		File srcF = SystemUtil.baseLineCopyToStep();
		File zipFile = new File(srcF.getCanonicalPath()+".zip");
		new ZipFileUtility().createZipArchive(srcF, zipFile);

		String atcArr[] = new String[3];
		// The array is filled for the attachment, and its three entries are passed in the order
		// index 2, 1, 0.
		atcArr = ZipFileUtility.attachCurrentLogFileToFR(atcArr,zipFile);

		return Result.PASS().setOutput(specFile).addAttachment(atcArr[2],atcArr[1], atcArr[0]).make();

	}
	/**
	 * Checks the layout against the given baseline spec file.
	 *
	 * @param specFile the spec file path
	 * @return the function result
	 */
	public FunctionResult Method_checkBaseline(String specFile) throws Exception{

		// A blank first argument raises ArgumentDataMissingException and falls back to the spec
		// written by the last dump.
		try{
			Validations.checkDataForBlank(0);
			Spec_filePath = specFile;

		}catch(ArgumentDataMissingException e ){
			new ExceptionManager().pushException(e);
			specFile = Spec_filePath;
			// Cleared after use, so a second blank call in a row gets an empty path.
			Spec_filePath ="";
		}
		// CreateSpecFile receives the spec path without ".spec", for example "C:\specs\home.spec"
		// becomes "C:\specs\home".
		CreateSpecFile.specFilePath = specFile.replace(".spec","");

		OpkeyLogger.printLog(_class, "Checking leyout");

		FunctionResult result = new GalenSpec().Method_checkLayout(specFile);
		return result;

	}


	/**
	 * Generate the last report build by layout testing.
	 *
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void generateLastReport() throws IOException {

		// Keeps only the newest test, the last in the list, so the report shows only this check.
		List<GalenTestInfo> tests = GalenReportsContainer.get().getAllTests();

		while(tests.size()>1){
			tests.remove(0);
		}

		List<TestReportNode> nodes = new ArrayList<TestReportNode>();
		if(!tests.isEmpty()){
			// The nodes of that test are trimmed the same way, down to the last one.
			nodes = tests.get(tests.size()-1).getReport().getNodes();
		}

		while(nodes.size()>1){
			nodes.remove(0);
		}

		System.out.println(new StringBuilder("All test size : ").append(tests.size()).toString());
		try {
			// Builds the HTML report into Galen's configured output folder and then deletes the
			// temporary report files. Any failure is rethrown wrapped in a RuntimeException.
			new HtmlReportBuilder().build(tests,GalenConfig.getConfig().readProperty(GalenProperty.TEST_JAVA_REPORT_OUTPUTFOLDER));
			cleanData(tests);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	} 	

	/**
	 * Writes one HTML and one JSON file per test, named by test id, by filling placeholders in
	 * classpath templates. It copies each test's stored files, writes report.html and report.json
	 * for the overview, and finally copies the static resources.
	 */
	public void buildHtml(List<GalenTestInfo> tests, String reportFolderPath) throws IOException{
		JsonReportBuilder jsonBuilder = new JsonReportBuilder();
		ReportOverview reportOverview = jsonBuilder.createReportOverview(tests);

		String overviewTemplate = IOUtils.toString(this.getClass().getResourceAsStream("/html-report/report.tpl.html"));
		String testReportTemplate = IOUtils.toString(this.getClass().getResourceAsStream("/html-report/report-test.tpl.html"));

		for (GalenTestAggregatedInfo aggregatedInfo: reportOverview.getTests()) {
			String testReportJson = jsonBuilder.exportTestReportToJsonString(aggregatedInfo);

			FileUtils.writeStringToFile(new File(new StringBuilder(String.valueOf(reportFolderPath)).append(File.separator).append(aggregatedInfo.getTestId()).append(".html").toString()),
					testReportTemplate.replace("##REPORT-TEST-NAME##", aggregatedInfo.getTestInfo().getName())
					.replace("##REPORT-DATA##", testReportJson));

			FileUtils.writeStringToFile(new File(new StringBuilder(String.valueOf(reportFolderPath)).append(File.separator).append(aggregatedInfo.getTestId()).append(".json").toString()), testReportJson);
			aggregatedInfo.getTestInfo().getReport().getFileStorage().copyAllFilesTo(new File(reportFolderPath));
		}

		String overviewJson = jsonBuilder.exportReportOverviewToJsonAsString(reportOverview);

		FileUtils.writeStringToFile(new File(new StringBuilder(String.valueOf(reportFolderPath)).append(File.separator).append("report.html").toString()), overviewTemplate.replace("##REPORT-DATA##", overviewJson));
		FileUtils.writeStringToFile(new File(new StringBuilder(String.valueOf(reportFolderPath)).append(File.separator).append("report.json").toString()), overviewJson);

		copyHtmlResources(reportFolderPath);

	}

	private void copyHtmlResources(String reportFolderPath) 
			throws IOException {
		// Copies every file in this folder into the report folder under the same name.
		File res = new File("D:\\TData\\galen-core-2.3.0-sources\\html-report\\resource");
		File[] resFiles = res.listFiles();
		for (File fileToCopy : resFiles) {
			Files.copy(fileToCopy, new File(reportFolderPath, fileToCopy.getName()));  
		}
	}

	/**
	 * Deletes each test's temporary file storage. A failure on one test's storage does not stop
	 * the remaining ones.
	 */
	private void cleanData(List<GalenTestInfo> testInfos) {
		for (GalenTestInfo testInfo : testInfos) {
			if (testInfo.getReport() != null) {
				try {
					FileTempStorage storage = testInfo.getReport().getFileStorage();
					if (storage != null) {
						storage.cleanup();
					}
				} catch (Exception e) {
				}
			}
		}
	}


	/**
	 * Checks the layout with the help of given spec file.
	 * @param specFile the spec file
	 * @return the function result
	 */
	public FunctionResult Method_checkLayout(String specFile)throws Exception {

		System.gc();

		List<String> list = new ArrayList<String>();
		// The section filter contains only the platform tag built by the checkpoint, so only spec
		// sections with that tag are checked.
		list.add(platform);
		OpkeyLogger.printLog(_class, platform);

		resetDriver(Finder.findWebDriver());
		resetReport(OpKey_SeleniumJSPlugin.report);

		// Default report location, which is only logged. It is replaced below by the run-specific
		// path.
		String reportPath = new StringBuilder(String.valueOf(System.getProperty("user.dir"))).append(File.separator).append("target").append(File.separator).append("galen-html-reports").append(File.separator).append("report.html").toString();

		galenReportFolder = new StringBuilder(String.valueOf(System.getProperty("user.dir"))).append(File.separator).append("target").append(File.separator).append("galen-html-reports").toString();
		// Example: a screenshots directory "C:\Runs\Run_42\Screenshots" splits on backslashes (or slashes) into
		// [..., "Run_42", "Screenshots"], and the second-to-last part "Run_42" becomes the folder
		// name.
		if(flag){
			// the run's folder name is the parent of the screenshots directory
			String[] arr = Context.session().getScreenshotsDirectory().split("[\\\\/]");
			galenReportFolderTime = arr[arr.length - 2];
			flag = false;
		}
		OpkeyLogger.printLog(_class, reportPath + "");
		// For example, specFolderPath "C:\specs" with folder name "Run_42" gives
		// "C:\specs\VisualQAReport\Run_42\report.html".
		reportPath = new StringBuilder(String.valueOf(specFolderPath)).append(File.separator).append("VisualQAReport").append(File.separator).append(galenReportFolderTime).append(File.separator).append("report.html").toString();

		// Set only on a layout mismatch, so the report can still be built before the failure is
		// returned.
		LayoutValidationException layoutError = null;
		try {

			// as the inherited checkLayout(specFile, list), on the screenshot captured earlier
			SectionFilter sectionFilter = new SectionFilter(list, null);
			// Passes the stored screenshot file, or null when none is stored, together with empty
			// properties.
			LayoutReport layoutReport = Galen.checkLayout(getDriver(), specFile, sectionFilter, new Properties(), null,
					Utils.currentPageScreenShot == null ? null : new File(Utils.currentPageScreenShot));
			// Adds the layout result to the test report that generateLastReport later renders.
			getReport().layout(layoutReport, "Check layout " + specFile);
			// Layout errors do not throw on their own, so they are turned into a
			// LayoutValidationException and handled by the catch below.
			if (layoutReport.errors() > 0) {
				throw new LayoutValidationException(specFile, layoutReport, sectionFilter);
			}
		} catch (LayoutValidationException ex) {
			new ExceptionManager().pushException(ex);
			// A layout mismatch is remembered here, so the report copy and zip below still run
			// and the failure is returned after them. The finally block still runs.
			layoutError = ex;
			
		} catch (FileNotFoundException e) {
			
			new ExceptionManager().pushException(e);
			// A missing spec file returns a failure at once, with no report or attachment.
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setMessage(new StringBuilder("File Not Found ").append(specFile).toString()).setOutput(false).make();
			
		} catch(OutOfMemoryError ofm){
			System.gc();
			// Running out of memory during the check also returns a failure without a report.
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setMessage(new StringBuilder("Not able to Access the File ").append(specFile).toString()).setOutput(false).make();
		} 
		
		finally {
			// Runs on every exit path, so the driver is back in the top document. The screenshot
			// is also cleared, so a later check cannot reuse this one (the report cleanup deletes it).
			Finder.findWebDriver().switchTo().defaultContent();
			new Frame().Method_switchToDefaultContent();
			Utils.currentPageScreenShot = null;
		}
		// For example, with the path above, reportFol is "C:\specs\VisualQAReport\Run_42" and the
		// step folder becomes "...\Run_42\VisualQAReport_Step_7" for step 7.
		String reportFol = reportPath.substring(0,reportPath.lastIndexOf(File.separator));
		String stepReportFolder = new StringBuilder(String.valueOf(reportFol)).append(File.separator).append("VisualQAReport_Step_").append(Context.current().getFunctionCall().getStepNumber()).toString();
		OpkeyLogger.printLog(_class, new StringBuilder("reportFol: ").append(reportFol).toString());

		OpkeyLogger.printLog(_class, "Reporting done");

		// Renders only the newest test into galenReportFolder.
		generateLastReport();

		File destReportFile = new File(stepReportFolder);
		// The rendered report is copied into the step folder and then zipped as the step folder
		// name plus ".zip".
		Utils.copyFolder(new File(galenReportFolder), destReportFile);

		File zipFile = new File(stepReportFolder + ".zip");
		new ZipFileUtility().createZipArchive(destReportFile, zipFile);

		String[] atcArr = new String[3];
		atcArr = ZipFileUtility.attachCurrentLogFileToFR(atcArr,zipFile);

		// A layout mismatch fails with the path of the step's report.html as output. Otherwise the
		// spec path is returned.
		if(layoutError != null){
			return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setMessage("Some of the specs are not correct. Please see the result.").setOutput(new StringBuilder(String.valueOf(stepReportFolder)).append(File.separator).append("report.html").toString()).addAttachment(atcArr[2],atcArr[1], atcArr[0]).make();
		}

		return Result.PASS().setOutput(specFile).addAttachment(atcArr[2],atcArr[1], atcArr[0]).make();	
	}

	
	/**
	 * Stores the visual checkpoint settings, copies the galen config and resolves the spec file path.
	 *
	 * @return the function result with the spec file path
	 */
	public FunctionResult Method_visualCheckPointSetting(String specFileName,String specFolderPath,String platform,
			boolean validateBaseline,int approximationValue) throws ToolNotSetException, IOException, ArgumentDataMissingException {

		// The spec file name (argument 0) and the platform (argument 2) are required.
		Validations.checkDataForBlank(0,2);

		GalenSpec.specFileName = specFileName;
		GalenSpec.specFolderPath = specFolderPath;
		GalenSpec.validateBaseline = validateBaseline;

		// The source config lives in the plugin location and the destination is the working
		// directory. Both are canonicalised.
		File srcFile = new File(Context.session().getDefaultPluginLocation()+File.separator+"galen.config");
		srcFile = srcFile.getCanonicalFile();
		File destFile = new File(System.getProperty("user.dir")+File.separator+"galen.config");
		destFile = destFile.getCanonicalFile();

		try{
			// The config is rewritten only when the approximation argument (index 4) is given. If
			// it is blank, the exception is pushed and the config is copied unchanged.
			Validations.checkDataForBlank(4);
			Method_visualQAConfigurationSettings(approximationValue);

		}catch(Exception ex){
			new ExceptionManager().pushException(ex);			
		}

		// Copied after the optional rewrite, so the working-directory copy carries the new
		// approximation.
		FileUtils.copyFile(srcFile, destFile);

		// Forces the next layout check to recompute the run's report folder name.
		flag = true;

		tempPlatform = platform;

		// The spec path is resolved as follows: a folder gives folder\name.spec; a file whose name
		// contains ".spec" is used as is; any other file gives a sibling ssts<time>.spec; an
		// existing path that is neither gives UserLibraries\ssts<time>.spec; a missing path fails.
		File file = new File(specFolderPath);

		if(file.exists()){

			if(file.isDirectory()){
				File specFile = new File(specFolderPath+File.separator+specFileName+".spec");
				specFilePath = specFile.getAbsolutePath();
				return Result.PASS().setOutput(specFile.getAbsolutePath()).make();
			}
			else if (file.isFile()){

				if(file.getName().contains(".spec")){
					specFilePath = file.getAbsolutePath();
					return Result.PASS().setOutput(file.getAbsolutePath()).make();
				}else{

					file = new File(file.getAbsolutePath().replace(file.getName(), "")+File.separator+"ssts"+System.currentTimeMillis()+".spec");
					specFilePath = file.getAbsolutePath();
					return Result.PASS().setOutput(file.getAbsolutePath()).make();

				}

			}else{

				File specFile = new File(System.getProperty("user.dir")+File.separator+"UserLibraries"+File.separator+"ssts"+System.currentTimeMillis()+".spec");
				specFilePath = specFile.getAbsolutePath();
				return Result.PASS().setOutput(specFilePath).make();
			}
		}else{
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage("Given File Path Does Not Exists.").make();
		}    
	}


	/**
	 * Creates the spec of provided objects and further tests the provided spec files.
	 *
	 * @return the function result
	 */
	public FunctionResult Method_visualCheckPointForObjects(final WebDriverObject Object1, final WebDriverObject Object2, final WebDriverObject Object3,
			final WebDriverObject Object4, final WebDriverObject Object5, final WebDriverObject Object6, final WebDriverObject Object7, final WebDriverObject Object8
			, final WebDriverObject Object9,final WebDriverObject Object10,final String specName,final String specPath) throws NumberFormatException, Exception {

		
		String localSpecFilePath;
		// The spec name (argument 0) is required.
		Validations.checkDataForBlank(0);

		CreateSpecFile.isGalenUsed = true;
		
		try{
			// When specPath (argument 1) is given it must exist, and the spec is
			// specPath\specFileName.spec. When it is blank, the path resolved by the settings step
			// is used.
			Validations.checkDataForBlank(1);

			if(!new File(specPath).exists()){
				return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage("Given File Path Does Not Exists.").make();
			}
			localSpecFilePath = new StringBuilder(String.valueOf(specPath)).append(File.separator).append(specFileName).append(".spec").toString();
		}
		catch(Exception ex){

			new ExceptionManager().pushException(ex);
			localSpecFilePath = specFilePath;
		}
		
		// The anonymous Checkpoint can capture only a final local, so the chosen path is copied
		// here.
		final String finalSpecFilePath = localSpecFilePath;

		// The checkpoint body runs inside Checkpoint.run, which returns its FunctionResult.
		return new Checkpoint() {

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException,
			ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

				GalenSpec.this.resetDriver(Finder.findWebDriver());
				GalenSpec.this.resetReport(OpKey_SeleniumJSPlugin.report);

				// The section tag is tempPlatform, an underscore and specName as processed by
				// Utils.removesSpaceAndNextLine. Capture and check therefore use the same tag for
				// the same specName.
				GalenSpec.platform = new StringBuilder(String.valueOf(GalenSpec.tempPlatform)).append("_").append(Utils.removesSpaceAndNextLine(specName)).toString();

				// The first object's frame is snapshotted before either branch, and the stored
				// screenshot is used by both the layout check and the page dump.
				Utils.currentPageScreenShot = new Utils().getFrameSnapshot(Object1);
				// In baseline mode the result of the check is returned. If the check throws,
				// the error is passed on to the checkpoint.
				if(GalenSpec.validateBaseline){
					try{
						return new GalenSpec().Method_checkBaseline(finalSpecFilePath);
					}catch(Exception e){
						e.printStackTrace();
						throw e;
					}
				}   
				// Capture mode collects the xpaths starting from the top document.
				Finder.findWebDriver().switchTo().defaultContent();
				new Frame().Method_switchToDefaultContent();
				
				String objects = new Utils().getObjectsWithXpath(Object1,Object2,Object3,Object4,Object5,Object6,Object7,Object8,Object9,Object10);

				OpkeyLogger.printLog(_class, new StringBuilder(String.valueOf(finalSpecFilePath)).append(
						"\n").append(GalenSpec.specFileName).toString());
				// Writes the spec-object file under the chosen path, using the spec file name from
				// the settings step.
				String spec_filePath = new CreateSpecFile().CreateSpecObjectFile(finalSpecFilePath,GalenSpec.specFileName,objects);
				
				// switch the driver back to the frame of the first object
				try{
					// A failed switch is pushed and the dump still runs.
					Frame.switchDriverIfNeeded(Object1, Frame.SwitchState.SWITCH_BY_FINDER);
				}
				catch(Exception ex){
					new ExceptionManager().pushException(ex);
				}
				
				
				// Dumps the page and appends the spec named specName to the spec-object file.
				return new GalenSpec().Method_createDumpFile(specName,spec_filePath);
			}
		}
		.run();
	}


	/**
	 * Visual qa configuration settings.
	 *
	 * @return the function result
	 * @throws IOException 
	 */
	public FunctionResult Method_visualQAConfigurationSettings(int approximationValue) throws IOException{

		StringBuffer BaseString = new StringBuffer();

		String line = null;
		String newLine = null; 
		PrintWriter writer = null;

		// Edits the source config in the plugin location. If it is missing, the method fails
		// without changing anything.
		File file = new File(Context.session().getDefaultPluginLocation()+File.separator+"galen.config");

		if(!file.exists()){
			return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setOutput(false).setMessage("Config File Not Found").make();
		}

		Scanner scanner = new Scanner(file);
		try{

			while(scanner.hasNextLine()){
				line = scanner.nextLine();

				// Only the approximation line changes. The key text before "=" is kept, so
				// "galen.range.approximation = 2" with value 5 becomes "galen.range.approximation
				// = 5", with the original trailing space. Every line is rejoined with "\r\n".
				if(line.contains("galen.range.approximation")){
					newLine = new StringBuilder(String.valueOf(line.split("=")[0])).append(" = ").append(approximationValue).toString();
					BaseString.append(newLine);
				}else
					BaseString.append(line);

				BaseString.append("\r\n");
			}

			// The file is overwritten only after all lines are read. Errors are pushed, and the
			// writer is flushed and closed if it was opened.
			FileWriter fw = new FileWriter(file);
			writer = new PrintWriter(fw);
			writer.print(BaseString);
		}
		catch(Exception e){
			new ExceptionManager().pushException(e);	
		}finally{

			if(writer!=null){
				writer.flush();
				writer.close();
			}
		}

		return Result.PASS().setOutput(true).setMessage("Configuration Set For Visual QA").make();
	}//Method_visualQAConfigurationSettings


	/**
	 * Creates the spec of provided objects and further tests the provided spec files.
	 *
	 * @return the function result
	 */
	public FunctionResult Method_visualCheckPointForObjectsNew(WebDriverObject Object1, WebDriverObject Object2, WebDriverObject Object3,
			WebDriverObject Object4, WebDriverObject Object5, WebDriverObject Object6, WebDriverObject Object7, WebDriverObject Object8
			, WebDriverObject Object9,WebDriverObject Object10,String specName,String specPath) throws NumberFormatException, Exception {
		
		// Does the same work as Method_visualCheckPointForObjects but directly, without the
		// Checkpoint wrapper and without taking a frame snapshot.
		Validations.checkDataForBlank(0);

		try{
			Validations.checkDataForBlank(1);
			// specPath is treated as a folder that holds specFileName.spec. When it is blank, the
			// path resolved by the settings step is used.
			specPath = new StringBuilder(String.valueOf(specPath)).append(File.separator).append(specFileName).append(".spec").toString();
		}
		catch(Exception ex){

			new ExceptionManager().pushException(ex);
			specPath = specFilePath;
		}

		resetDriver(Finder.findWebDriver());
		resetReport(OpKey_SeleniumJSPlugin.report);
		platform = new StringBuilder(String.valueOf(GalenSpec.tempPlatform)).append("_").append(Utils.removesSpaceAndNextLine(specName)).toString();
		if(validateBaseline){
			// In baseline mode, the spec is copied to a temp file whose path is logged, and the
			// original spec path is what gets checked.
			File f = File.createTempFile("ssts", ".spec");
			FileUtils.copyFile(new File(specPath), f);
			OpkeyLogger.printLog(_class, new StringBuilder("**************** ").append(f.getAbsolutePath()).toString());
			return new GalenSpec().Method_checkBaseline(specPath);
		}

		String output = new Utils().getObjectsWithXpath(Object1,Object2,Object3,Object4,Object5,Object6,Object7,Object8,Object9,Object10);

		OpkeyLogger.printLog(_class, new StringBuilder(String.valueOf(specPath)).append(
				"\n").append(specFileName).toString());
		// In capture mode, the objects' xpaths go into the spec-object file before the page is
		// dumped.
		String spec_filePath = new CreateSpecFile().CreateSpecObjectFile(specPath,specFileName,output);

		return new GalenSpec().Method_createDumpFile(specName,spec_filePath);
	}


}//class ends
