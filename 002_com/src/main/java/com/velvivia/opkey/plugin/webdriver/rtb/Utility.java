/*
 * Builds Galen visual-check specs for an RTB session by locating page objects, dumping the page
 * and turning the dump's suggested specs into spec text. createSessionIfNeeded opens the RTB
 * session once per context from the session settings. createSpecFile picks a fresh SPEC_n.spec
 * path and stores it, with its name, in RTB_Context. getObjectsWithXpath and CreateSpecObjectFile
 * write an @objects block to temp.spec, and Method_createDumpFile reads RTB_Context's specFile to
 * dump the page, collect suggestions in a headless Chrome, append them to the temp spec and merge
 * that into the main spec. GalenSpec.count, RTB_Context.platform and RTB_Context.specFileName
 * shape the names written into the spec text and the image files.
 */
package com.velvivia.opkey.plugin.webdriver.rtb;

import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.GalenOpKeyTestBase;
import com.velvivia.opkey.plugin.webdriver.KeywordContext;
import com.velvivia.opkey.plugin.webdriver.LocalWebDriverProvider;
import com.velvivia.opkey.plugin.webdriver.OpKey_SeleniumJSPlugin;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.Frame;
import com.velvivia.opkey.plugin.webdriver.keywords.Utils;
import com.velvivia.opkey.plugin.webdriver.keywords.WebObjects;
import com.velvivia.opkey.plugin.webdriver.keywords.galen.GalenSpec;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.util.GenericCheckpoint;
import com.galenframework.api.Galen;
import com.galenframework.api.GalenPageDump;
import com.valdetro.opkey.plugin.rtb.restClient.Request;
import com.valdetro.opkey.plugin.rtb.utils.RTB_Context;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;

/**
 * getDriver, resetDriver and resetReport, used by the dump step, are inherited from
 * GalenOpKeyTestBase.
 */
public class Utility extends GalenOpKeyTestBase {
	/**
	 * Passed to every OpkeyLogger call as the source of the log line.
	 */
	public static Class _class = Utility.class;

	/**
	 * Creates the RTB session on first use.
	 */
	public static void createSessionIfNeeded() {
		// The flag lives in RTB_Context, so the request is sent once per context no matter how
		// many keywords call this.
		if (RTB_Context.get().sessionCreated == false) {
			// The keyword context gets a new TerminationHandler only on the call that creates the
			// session.
			KeywordContext.get().terminationHelper= new TerminationHandler();
			// The flag is set before the request is sent, so if createSession throws, later calls
			// do not try again.
			RTB_Context.get().sessionCreated = true;
			OpkeyLogger.printLog(_class, "Creating Session");
			// Every value comes from the session settings by key, and each is passed to
			// createSession as read, with no checks.
			String token = Context.session().getSettings().get("_RTBToken_");
			String sessionID = Context.session().getSettings().get("_SessionID_");
			String batchID = Context.session().getSettings().get("_BatchID_");
			String userName = Context.session().getSettings().get("_Username_");
			String sessionName = Context.session().getSettings().get("_SessionName_");
			String batchName = Context.session().getSettings().get("_BatchName_");
			String isBaseline = Context.session().getSettings().get("_IsBaseline_");
			String resolution = Context.session().getSettings().get("_Resolution_");
			String os = Context.session().getSettings().get("_OS_");
			String browser = Context.session().getSettings().get("_Browser_");
			String RTBServerUrl = Context.session().getSettings().get("_RTBServerURL_");
			String BaselineSession = Context.session().getSettings().get("_BaselineSession_");
			new Request().createSession(userName, token, sessionName, sessionID, batchName, batchID, isBaseline, resolution,os, browser,RTBServerUrl,BaselineSession);
		}
	}

	
	public String getObjectsWithXpath(WebDriverObject Object1,WebDriverObject Object2,WebDriverObject Object3,WebDriverObject Object4,WebDriverObject Object5,WebDriverObject Object6,WebDriverObject Object7,WebDriverObject Object8,WebDriverObject Object9,WebDriverObject Object10) throws Exception{
		// Restarts the numbering that searchElement writes to the log, so this call logs objects 1
		// to 10.
		elementCounter = 0;
		String timeInMiliSec = "";
		String  string1, string2, string3, string4, string5, string6, string7, string8, string9, string10;

		// Objects 1 and 2 are looked up before the try, so an exception thrown while finding them
		// leaves the method, while for objects 3 to 10 it only empties their line.
		WebElement Element1 = searchElement(Object1);
		try {
			Utils u = new Utils();
			u.scrollMid(Element1);
			String Obj1 = "";
			Obj1 = removesSpaceAndNextLine(Object1.getLogicalName());
			Obj1 = Obj1 + timeInMiliSec;
			// The script in main defines absoluteXPath, and the appended return statement calls it
			// on arguments[0]. It walks from the element up to the Document and records each
			// node's name and its 1-based position among earlier siblings of the same name. It
			// then builds the path from the root with lower-cased names, so the second div under
			// body gives /html[1]/body[1]/div[2].
			String xpath1 = (String)((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", Element1);
			// With logical name "Login Button", platform P and that XPath, this line is a tab,
			// Login_Button_P_, a tab, " xpath ", a tab and /html[1]/body[1]/div[2].
			string1 = "\t" + Obj1 +"\t"+" xpath \t"+xpath1;
		}catch (Exception e) {
			new ExceptionManager().pushException(e);
			string1= "";
		}
		// Leaves the frame the finder may have entered and clears the dispatcher's remembered
		// element, so the next object is searched from the top-level document.
		switchToDefaultContentAndResetElement();

		WebElement Element2 = searchElement(Object2);
		try {
			Utils u = new Utils();
			u.scrollMid(Element2);
			String Obj2 = "";
			Obj2 = removesSpaceAndNextLine(Object2.getLogicalName());
			Obj2 = Obj2 + timeInMiliSec;
			String xpath2 = (String)((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", Element2);
			string2 = "\t" + Obj2 +"\t"+" xpath \t"+xpath2;
		}catch (Exception e) {
			new ExceptionManager().pushException(e);
			string2= "";
		}
		switchToDefaultContentAndResetElement();


		// Element3
		try {
			WebElement Element3 = searchElement(Object3);
			Utils u = new Utils();
			u.scrollMid(Element3);
			String Obj3 = "";
			Obj3 = removesSpaceAndNextLine(Object3.getLogicalName());
			Obj3 = Obj3 + timeInMiliSec;
			String xpath3 = (String)((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", Element3);
			string3 = "\t" + Obj3 +"\t"+" xpath \t"+xpath3;
		}catch (Exception e) {
			new ExceptionManager().pushException(e);
			string3= "";
		}
		switchToDefaultContentAndResetElement();

		// Element4
		try {
			WebElement Element4 = searchElement(Object4);
			Utils u = new Utils();
			u.scrollMid(Element4);
			String Obj4 = "";
			Obj4 = removesSpaceAndNextLine(Object4.getLogicalName());
			Obj4 = Obj4 + timeInMiliSec;
			String xpath4 = (String)((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", Element4);
			string4 = "\t" + Obj4 +"\t"+" xpath \t"+xpath4;
		}catch (Exception e) {
			new ExceptionManager().pushException(e);
			string4= "";
		}
		switchToDefaultContentAndResetElement();

		// Element5
		try {
			WebElement Element5 = searchElement(Object5);
			Utils u = new Utils();
			u.scrollMid(Element5);
			String Obj5 = "";
			Obj5 = removesSpaceAndNextLine(Object5.getLogicalName());
			Obj5 = Obj5 + timeInMiliSec;
			String xpath5 = (String)((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", Element5);
			string5 = "\t" + Obj5 +"\t"+" xpath \t"+xpath5;
		}catch (Exception e) {
			new ExceptionManager().pushException(e);
			string5= "";
		}
		switchToDefaultContentAndResetElement();

		// Element6
		try {
			WebElement Element6 = searchElement(Object6);
			Utils u = new Utils();
			u.scrollMid(Element6);
			String Obj6 = "";
			Obj6 = removesSpaceAndNextLine(Object6.getLogicalName());
			Obj6 = Obj6 + timeInMiliSec;
			String xpath6 = (String)((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", Element6);
			string6 = "\t" + Obj6 +"\t"+" xpath \t"+xpath6;
		}catch (Exception e) {
			new ExceptionManager().pushException(e);
			string6= "";
		}
		switchToDefaultContentAndResetElement();

		// Element7
		try {
			WebElement Element7 = searchElement(Object7);
			Utils u = new Utils();
			u.scrollMid(Element7);
			String Obj7 = "";
			Obj7 = removesSpaceAndNextLine(Object7.getLogicalName());
			Obj7 = Obj7 + timeInMiliSec;
			String xpath7 = (String)((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", Element7);
			string7 = "\t" + Obj7 +"\t"+" xpath \t"+xpath7;
		}catch (Exception e) {
			new ExceptionManager().pushException(e);
			string7= "";
		}
		switchToDefaultContentAndResetElement();

		// Element8
		try {
			WebElement Element8 = searchElement(Object8);
			Utils u = new Utils();
			u.scrollMid(Element8);
			String Obj8 = "";
			Obj8 = removesSpaceAndNextLine(Object8.getLogicalName());
			Obj8 = Obj8 + timeInMiliSec;
			String xpath8 = (String)((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", Element8);
			string8 = "\t" + Obj8 +"\t"+" xpath \t"+xpath8;
		}catch (Exception e) {
			new ExceptionManager().pushException(e);
			string8= "";
		}
		switchToDefaultContentAndResetElement();


		// Element9
		try {
			WebElement Element9 = searchElement(Object9);
			Utils u = new Utils();
			u.scrollMid(Element9);
			String Obj9 = "";
			Obj9 = removesSpaceAndNextLine(Object9.getLogicalName());
			Obj9 = Obj9 + timeInMiliSec;
			String xpath9 = (String)((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", Element9);
			string9 = "\t" + Obj9 +"\t"+" xpath \t"+xpath9;
		}catch (Exception e) {
			new ExceptionManager().pushException(e);
			string9= "";
		}
		switchToDefaultContentAndResetElement();

		// Element10
		try {
			WebElement Element10 = searchElement(Object10);
			Utils u = new Utils();
			u.scrollMid(Element10);
			String Obj10 = "";
			Obj10 = removesSpaceAndNextLine(Object10.getLogicalName());
			Obj10 = Obj10 + timeInMiliSec;
			String xpath10 = (String)((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", Element10);
			string10 = "\t" + Obj10 +"\t"+" xpath \t"+xpath10;
		}catch (Exception e) {
			new ExceptionManager().pushException(e);
			string10= "";
		}
		switchToDefaultContentAndResetElement();

		String tmp="======================================================================================================================================================================================================";
		// The separator line opens and closes the block, and "@objects" heads it.
		String strings = tmp+"\n@objects"+"\n"+string1+"\n"+string2+"\n"+string3+"\n"+string4+"\n"+string5+"\n"+string6+"\n"+string7+"\n"+string8+"\n"+string9+"\n"+string10+"\n"+tmp;
		return strings;
	}
	public static void main(String[] args)  
	{
		OpkeyLogger.printLog(_class, removesSpaceAndNextLine("features"));

	}
	/**
	 * Turns free text into one spec-safe name. Each whitespace-separated token loses every
	 * character other than letters, digits, spaces and underscores and is followed by "_", then
	 * the platform and "_" are added. For example, "Login Button!" with platform P gives
	 * Login_Button_P_. The value must not be null, because trim is called on it first.
	 */
	public static String removesSpaceAndNextLine(String value){

		// Scanner splits on any run of whitespace, so tabs and line breaks inside the name are
		// dropped along with spaces.
		Scanner sc = new Scanner(value.trim());
		String temp="";
		while(sc.hasNext()){
			String str = sc.next();
			if(! str.equals(" ") ){
				temp = temp+getOnlyString(str)+"_";
			}
		}
		temp = temp.replaceAll(" ", "_").replace("'", "");
		// Because the platform is part of every name, the same logical object gets a different
		// spec name for each platform.
		temp=temp+RTB_Context.get().platform+"_";

		return temp;
	}
	private static String getOnlyString(String s) {
		// The class keeps letters, digits, spaces and underscores, and every other character is
		// removed. The pattern is compiled again on each call.
		Pattern p = Pattern.compile("[^a-z A-Z 0-9 _]");
		Matcher m = p.matcher(s);
		String after = m.replaceAll("");
		return after;
	}
	// Script that computes the absolute XPath of the element passed as arguments[0]
	private String main = "function absoluteXPath(element) {"+
			"\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   var comp, comps = [];                                                                                                                                    "+
			"var parent = null;                                                                                                                                       "+
			"var xpath = '';                                                                                                                                          "+
			"var getPos = function(element) {                                                                                                                         "+
			"\tvar position = 1, curNode;                                                                                                                             "+
			"\tif (element.nodeType == Node.ATTRIBUTE_NODE)                                                                                                           "+
			"\t\t{\t return null;                                                                                                                                  "+
			"\t\t}                                                                                                                                                  "+
			"\tfor (curNode = element.previousSibling; curNode; curNode = curNode.previousSibling)                                                                    "+
			"\t\t{                                                                                                                                                  "+
			"\t\t\tif (curNode.nodeName == element.nodeName)                                                                                                      "+
			"\t\t\t\t{\t                                                                                                                                       "+
			"\t\t\t\t\t++position;                                                                                                                            "+
			"\t\t\t\t}                                                                                                                                          "+
			"\t\t}                                                                                                                                                  "+
			"\t\treturn position;                                                                                                                                   "+
			"\t};                                                                                                                                                     "+
			"\tif (element instanceof Document)                                                                                                                       "+
			"\t\t{\treturn '/';                                                                                                                                    "+
			"\t\t}                                                                                                                                                  "+
			"\tfor (; element && !(element instanceof Document); element = element.nodeType ==Node.ATTRIBUTE_NODE ? element.ownerElement : element.parentNode)        "+
			"\t\t{                                                                                                                                                  "+
			"\t\t\tcomp = comps[comps.length] = {};                                                                                                               "+
			"\t\t\tswitch (element.nodeType)                                                                                                                      "+
			"\t\t\t\t{\tcase Node.TEXT_NODE:                                                                                                                   "+
			"\t\t\t\t\t\tcomp.name = 'text()';                                                                                                              "+
			"\t\t\t\t\t\tbreak;                                                                                                                             "+
			"\t\t\t\t\tcase Node.ATTRIBUTE_NODE:                                                                                                              "+
			"\t\t\t\t\t\tcomp.name = '@' + element.nodeName;                                                                                                "+
			"\t\t\t\t\t\tbreak;                                                                                                                             "+
			"\t\t\t\t\tcase Node.PROCESSING_INSTRUCTION_NODE:                                                                                                 "+
			"\t\t\t\t\t\tcomp.name = 'processing-instruction()';                                                                                            "+
			"\t\t\t\t\t\tbreak;                                                                                                                             "+
			"\t\t\t\t\tcase Node.COMMENT_NODE:                                                                                                                "+
			"\t\t\t\t\t\tcomp.name = 'comment()';                                                                                                           "+
			"\t\t\t\t\t\tbreak;                                                                                                                             "+
			"\t\t\t\t\tcase Node.ELEMENT_NODE:                                                                                                                "+
			"\t\t\t\t\t\tcomp.name = element.nodeName;                                                                                                      "+
			"\t\t\t\t\t\tbreak;                                                                                                                             "+
			"\t\t\t\t}                                                                                                                                          "+
			"\t\t\t\tcomp.position = getPos(element);                                                                                                           "+
			"\t\t\t}                                                                                                                                              "+
			"\t\tfor (var i = comps.length - 1; i >= 0; i--)                                                                                                        "+
			"\t\t{\tcomp = comps[i];                                                                                                                               "+
			"\t\t\txpath += '/' + comp.name.toLowerCase();                                                                                                        "+
			"\t\t\tif (comp.position !== null) {                                                                                                                  "+
			"\t\t\txpath += '[' + comp.position + ']';                                                                                                            "+
			"\t\t}                                                                                                                                                  "+
			"\t}                                                                                                                                                      "+
			"\treturn xpath;                                                                                                                                          "+
			"}                                                                                                                                                        ";
	/**
	 * Errors are recorded with ExceptionManager and not thrown, so one failing object does not
	 * stop the objects after it.
	 */
	private void switchToDefaultContentAndResetElement() {
		WebDriverDispatcher.flagWebElement = null;
		try {
			Frame.switchToDefaultContent(Frame.SwitchState.SWITCH_BY_FINDER);
			// Frame.switchToDefaultContent resets the tracked frame state, and the driver is
			// switched as well only when the dispatcher reports that a frame switch took place.
			if (WebDriverDispatcher.frameSwitched)
				Finder.findWebDriver().switchTo().defaultContent();

		}catch(Exception e) {
			new ExceptionManager().pushException(e);
		}
	}
	/**
	 * Shared by all instances because it is static. It is used only to number the log lines.
	 */
	private static int elementCounter = 0;
	/**
	 * Returns null without searching when object.getId() throws, and in that case the exception is
	 * recorded. Otherwise the element comes from Finder.findWebElement, called as the inner step
	 * of a GenericCheckpoint.
	 */
	private WebElement searchElement(final WebDriverObject object) throws Exception {
		elementCounter++;
		OpkeyLogger.printLog(_class, "============================Finding Object:"+elementCounter+" ============================");
		try {
			// The getId call only checks that the object can give an id; the value is not kept.
			object.getId();
		}catch(Exception e) {
			new ExceptionManager().pushException(e);
			return null;
		}
		WebElement element = new GenericCheckpoint<WebElement>()
		{
			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
				return Finder.findWebElement(object);
			}
		}.run();
		return element;
	}
	/**
	 * Sets galen.range.approximation in a Galen config file and rewrites the whole file. Given
	 * "galen.range.approximation=2" and 5, the line becomes "galen.range.approximation = 5". Every
	 * other line is copied unchanged, and every line ends with \r\n whatever it ended with before.
	 */
	public FunctionResult Method_visualQAConfigurationSettings(int approximationValue, File file) throws IOException 
	{
		StringBuffer BaseString=new StringBuffer();

		String line = null;
		String replacedLine = null;
		PrintWriter writer = null;
		// A missing file is the only case that returns FAIL. An error during reading or writing is
		// recorded, and PASS is still returned.
		if(!file.exists()) {
			return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setOutput(false).setMessage("Config File Not Found").make();
		}
		Scanner scanner = new Scanner(file);
		try {

			while (scanner.hasNextLine()) {
				line = scanner.nextLine();
				// Each line that contains the key is rewritten, keeping only the text before the
				// first "=".
				if (line.contains("galen.range.approximation")) {
					replacedLine = line.split("=")[0] + " = " + approximationValue;
					BaseString.append(replacedLine);
				} else {
					BaseString.append(line);
				}
				BaseString.append("\r\n");
			}

			// FileWriter truncates the file when it is opened, so it must be created only after
			// the scanner has read every line into the buffer.
			FileWriter fw = new FileWriter(file);
			writer = new PrintWriter(fw);

			writer.print(BaseString);
		}catch(Exception e) {
			new ExceptionManager().pushException(e);
		} 
		finally {
			if(writer!=null) {
				writer.flush();
				writer.close();
			}
		}

		return Result.PASS().setOutput(true).setMessage("Configuration Set For Visual QA").make();
	}
	/**
	 * A path already ending in .spec is used as it is. Otherwise the name is joined with the
	 * file separator, so C:\specs and home give C:\specs\home.spec. The objects go to temp.spec in that
	 * same folder, not to the spec itself, and the temp path is returned even when the write
	 * failed.
	 */
	public String CreateSpecObjectFile(String filePath, String fileName, String objects) throws IOException {
		String fileAddress="";	
		if(filePath.endsWith(".spec")) {
			fileAddress = filePath;
		}else {
			fileAddress = filePath+File.separator+fileName+".spec";
		}

		File file = new File(fileAddress);
		// The temp file sits next to the spec, so the merge step later finds it in the same
		// folder.
		File tempFile = new File(file.getAbsolutePath().replace(file.getName(), "temp.spec"));
		try {
			FileWriter fw = new FileWriter(tempFile);
			PrintWriter pw = new PrintWriter(fw);
			pw.print(objects);
			pw.close();
			fw.close();
		} catch (IOException e) {
			new ExceptionManager().pushException(e);
		}
		return tempFile.getAbsolutePath();
	}
	/**
	 * Appends the temp spec to the main spec and returns the temp spec's path, not the main
	 * spec's.
	 */
	private static String MergeTwoSpecFile(String fileAddress1, String fileAddress2) {
		File file1 = new File(fileAddress1); // tempSpec
		File file2 = new File(fileAddress2); // mainSpec
		mergeFiles(file1, file2);
		return file1.getAbsolutePath();

	}
	/**
	 * Copies every line of file1 onto the end of file2, ending each line with the platform line
	 * separator.
	 */
	private static void mergeFiles(File file1, File file2) {
		FileWriter fstream = null;
		BufferedWriter out = null;

		try {
			// The true argument opens the file in append mode, so the main spec keeps its earlier
			// sections.
			fstream = new FileWriter(file2, true);
			out = new BufferedWriter(fstream);
		} catch (IOException e1) {
			new ExceptionManager().pushException(e1);
		}

		try {

			FileInputStream fis = new FileInputStream(file1);
			BufferedReader in = new BufferedReader(new InputStreamReader(fis));
			String aLine;
			// Copying line by line with newLine rewrites the line endings in the appended part.
			while ((aLine = in.readLine()) != null) {
				out.write(aLine);
				out.newLine();
			}
			in.close();
		} catch (IOException e) {
			new ExceptionManager().pushException(e);
		}

		// Close the output stream
		try {
			if (out != null) {
				out.close();
			}
		} catch (IOException e) {
			new ExceptionManager().pushException(e);
		}
	}
	/**
	 * Dumps the current page with Galen, turns the dump's suggested specs into a new section of
	 * the temp spec, and merges that into specFile. It reads RTB_Context's specFile, which
	 * createSpecFile sets, so createSpecFile must run first. It returns PASS with the main spec
	 * path.
	 */
	public FunctionResult Method_createDumpFile(String specName, File specFile, File tempSpecFile) throws NumberFormatException, Exception {

		// The driver and the report are reset first because the dump below reads the browser
		// through getDriver().
		resetDriver(Finder.findWebDriver());
		resetReport(OpKey_SeleniumJSPlugin.report);

		// end is the text after the last dot of the spec path. For /tmp/SPEC_1.spec it is "spec",
		// and the dump folder below becomes /tmp/SPEC_1.
		String end = RTB_Context.get().specFile.getAbsolutePath().split("\\.")[RTB_Context.get().specFile.getAbsolutePath().split("\\.").length - 1];
		OpkeyLogger.printLog(_class, RTB_Context.get().specFile.getAbsolutePath().split("\\.").length);
		OpkeyLogger.printLog(_class, end);
		OpkeyLogger.printLog(_class, RTB_Context.get().specFile.getAbsolutePath().replace("." + end, ""));

		String path = RTB_Context.get().specFile.getAbsolutePath().replace("." + end, "");
		File file = new File(path);
		// The dump goes into this folder, and page.html, page.json and objects/ are read from it
		// later.
		file.mkdir();
		String url = "file:///" + file.getAbsolutePath() + File.separator + "page.html";

		OpkeyLogger.printLog(_class,url);

		GalenPageDump pgd = new GalenPageDump(specName);
		// The dump reads the browser through getDriver(), which is why the driver is reset first.
		// It uses the page snapshot taken by the checkpoint, not a fresh one.
		pgd.dumpPage(com.velvivia.opkey.plugin.webdriver.keywords.galen.Utils.browserWithScreenshot(getDriver(), RTB_Context.get().currentPageSnapshot), tempSpecFile.getAbsolutePath(), file.getAbsolutePath());      

		// getSpec opens the dumped page.html in a separate browser and returns the text of its
		// suggestion panel.
		String spec = getSpec(url);
		// Raised before the append so that the image names written into this section and the
		// renamed viewport file carry the new count.
		GalenSpec.count ++;
		AppendInSpecFile(tempSpecFile.getAbsolutePath(),spec,specName);
		
		Finder.findWebDriver().switchTo().defaultContent();
		new Frame().Method_switchToDefaultContent();
		// The merge must come after the append, or the new section would not reach the main spec.
		// The temp spec is deleted right after, so the next dump starts a fresh temp spec.
		MergeTwoSpecFile(tempSpecFile.getAbsolutePath(), specFile.getAbsolutePath());
		deleteFile(tempSpecFile);
		
		// Keeps copies of screen.png and page.json under objects/, so the originals can be removed
		// without losing them.
		FileUtils.copyFile(new File(RTB_Context.get().specFile.getAbsolutePath().replace("." + end, "") +"/objects/screen.png"), new File(RTB_Context.get().specFile.getAbsolutePath().replace("." + end, "") +"/objects/screen_"+".png"));
		FileUtils.copyFile(new File(RTB_Context.get().specFile.getAbsolutePath().replace("." + end, "") +"/page.json"), new File(RTB_Context.get().specFile.getAbsolutePath().replace("." + end, "") +"/objects/page_"+".json"));
		
		// Removing screen.png and viewport.png here keeps the next dump from finding files left by
		// this one.
		deleteFile(new File(RTB_Context.get().specFile.getAbsolutePath().replace("." + end, "") +"/objects/screen.png"));
		deleteFile(new File(RTB_Context.get().specFile.getAbsolutePath().replace("." + end, "") +"/objects/viewport.png"));
		
		return Result.PASS().setOutput(specFile.getAbsolutePath()).make();

	}
	/**
	 * FileUtils.forceDelete also removes folders with their contents. A failure is recorded and
	 * not thrown.
	 */
	private void deleteFile(File file) {
		try {
			FileUtils.forceDelete(file);
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
	}
	private String AppendInSpecFile(String fileAddress, String Data,String specName) {
		File file = new File(fileAddress); // temp
		// This runs before the write, so the viewport image is renamed to its counted name before
		// the section refers to it.
		makeCopyOfScreenAndViewport(fileAddress);
		// An empty name is replaced with "Test". A null name would throw, because isEmpty is
		// called on it.
		if(specName.isEmpty() || specName.equals("")) {
			specName = "Test";
		}
		try {
			FileWriter fw = new FileWriter(file, true);
			PrintWriter pw = new PrintWriter(fw);
			// With name Home and platform P the section opens with "= Home =" and a tab-indented
			// "@on P" line.
			pw.append("\n= "+specName+" =");
			pw.append("\n\t@on "+RTB_Context.get().platform);
			pw.print("\n"+AppendImageInspecInFile(FormatString(Data)));
			pw.close();
			fw.close();
		} catch (IOException e) {
			new ExceptionManager().pushException(e);
		}

		return fileAddress;
	}
	/**
	 * Moves objects/viewport.png under the spec's base path, which is the path with ".spec"
	 * removed, to a name carrying GalenSpec.count.
	 */
	private void makeCopyOfScreenAndViewport(String fileAddress) {
		File file = new File(fileAddress); // temp
		File file1 = new File(file.getAbsolutePath().replace(".spec", "")+File.separator+"objects"+File.separator+"viewport.png");
		OpkeyLogger.printLog(_class, "*************** "+file1.getAbsolutePath());
		File file2 = new File(file.getAbsolutePath().replace(".spec", "")+File.separator+"objects"+File.separator+"viewport"+GalenSpec.count+".png");
		OpkeyLogger.printLog(_class, "*************** "+file2.getAbsolutePath());
		// renameTo moves the file, so viewport.png is gone afterwards. With count 3 it becomes
		// objects/viewport3.png under the temp spec's base path.
		file1.renameTo(file2);
	}
	/**
	 * Puts two tabs at the start of each line, so "a\nb" becomes "\t\ta\n\t\tb". In Java's
	 * multiline mode ^ does not match after a line break at the very end of the input, so a
	 * trailing newline gets no tabs.
	 */
	private static String FormatString(String inners) {
		StringBuilder outter = new StringBuilder();
		Pattern pattern = Pattern.compile("(?m)(^)");
		Matcher matcher = pattern.matcher(inners);
		outter.append(matcher.replaceAll("\t\t"));
		return outter.toString();
	}
	/**
	 * Rewrites the indented suggestion lines into spec lines. The loop stops once only whitespace
	 * is left, because hasNext looks for a token, so trailing blank lines are dropped.
	 */
	private static String AppendImageInspecInFile(String Data) {

		Scanner sc = new Scanner(Data);
		String temp="";
		while(sc.hasNext()){
			String line = sc.nextLine();
			OpkeyLogger.printLog(_class, line);
			// Image names get the current count, so sections written by different dumps point at
			// different files. Only screen.png is replaced on a line that names both images.
			if(line.contains("screen.png")) {
				line=line.replace("screen.png", "screen"+GalenSpec.count+".png"); 
			}else if(line.contains("viewport.png")) {
				line=line.replace("viewport.png", "viewport"+GalenSpec.count+".png");
			}
			// The colon test comes first, so an object line never goes through the % or px
			// rewrites below.
			if(line.contains(":")) {
				// A line with a colon is followed by an image check on the object named before the
				// first colon. The check points at <specFileName>/objects/<name>.png with error 4%
				// and tolerance 80.
				line = line+"\n"+"\t\t\t"+"image file "+RTB_Context.get().specFileName+"/objects/"+line.split(":")[0].trim()+".png, error 4%, tolerance 80 ";
				temp = temp+line;
			}else if(line.contains("%")){
				temp = temp+"\t\t\t"+line.split(" ")[4] +" ~"+line.substring(("\n\t\t\t"+line.split(" ")[4]).length()+2).trim();
			}else if(line.endsWith("px")) {
				String[] arr=line.split(" ");
				String tempStr="";
				for(int i=0; i<arr.length-1;i++) {
					tempStr+= arr[i]+" ";
				}
				temp = temp+tempStr+"~"+arr[arr.length-1];
			}else{
				temp = temp+line;
			}
			temp = temp+"\n";
		}
		sc.close(); 
		return temp;
	}
	@SuppressWarnings({ "unused", "deprecation" })
	protected String getSpec(String url) throws NumberFormatException, Exception {

		// Waits two seconds, then calls FocusWindow with the title of the current test browser.
		Thread.sleep(2000);
		FocusWindow(Finder.findWebDriver().getTitle());

		url = url.replace("\\", "/");
		// The driver path is built with backslashes under the plugin folder, and it is set as a
		// system property before the Chrome driver is created.
		String chromeDriverPath =(Context.session().getDefaultPluginLocation()+"\\Drivers\\chromedriver.exe");
		File file =new File(chromeDriverPath);

		System.setProperty("webdriver.chrome.driver", file.getAbsolutePath());

		// Open the dumped page in a separate headless Chrome
		boolean isBoolean = LocalWebDriverProvider.isHeadless;
		// The shared headless flag is set only while this driver is created and is put back right
		// after, so later drivers keep the earlier setting.
		LocalWebDriverProvider.isHeadless = true;
		WebDriver driver = new LocalWebDriverProvider().getDriver("chrome", "", 0);
		LocalWebDriverProvider.isHeadless = isBoolean;
		driver.manage().window().setSize(new Dimension(1000, 1000));

		url = Utils.validateURL(url);
		OpkeyLogger.printLog(_class, "*******"+url);
		driver.get(url);
		OpkeyLogger.printLog(_class, "Page title is: " + driver.getTitle());
		Thread.sleep(1000); 
		// Robot sends a real Escape key press and release to whatever window has focus on the
		// machine.
		Robot robot = new Robot();  
		robot.keyPress(KeyEvent.VK_ESCAPE);         
		robot.keyRelease(KeyEvent.VK_ESCAPE);

		// The list is read once. The loop checks the entry texts ignoring case and surrounding
		// spaces.
		List<WebElement> allitems= driver.findElements(By.xpath(".//*[@id='object-list']/ul/li"));
		int elemntsize=allitems.size();
		OpkeyLogger.printLog(_class, elemntsize);
		for(int i=0; i<elemntsize; i++){
			String text = allitems.get(i).getText();
			if(!text.toLowerCase().trim().equals("screen") && !text.toLowerCase().trim().equals("viewport")) {

				new WebObjects().ClickElement(allitems.get(i));
			}
		}
		// This element is read only after the loop has clicked the objects.
		WebElement specs= driver.findElement(By.xpath(".//*[@id='object-suggestions']/div")); //full spec
		String output = specs.getText();
		// Both close and quit are called, so this helper browser does not stay open after the spec
		// text is read.
		driver.close();
		driver.quit();

		return output;
	}
	@SuppressWarnings("null")
	private Process FocusWindow(String TitleOfPage) throws IOException, InterruptedException {

		// The tool path uses backslashes and points into the Drivers folder under the plugin
		// location.
		String absoluteWindowFocusPath = Context.session().getDefaultPluginLocation()+"\\Drivers\\windowfocus.exe";
		// Run the tool directly so the page title is passed as a plain argument
		String[] command = { absoluteWindowFocusPath, TitleOfPage };

		ProcessBuilder processBuilder = new ProcessBuilder(command);
		Process process = null;
		try {
			process = processBuilder.start();
		} catch (IOException e) {
			// the focus tool is Windows-only: elsewhere the step goes on without it
			new ExceptionManager().pushException(e);
		}

		// The half-second pause runs whether or not the tool started, and the returned process can
		// be null.
		Thread.sleep(500);
		return process;
	}
	/**
	 * Static, so spec names keep counting up across calls: SPEC_1, SPEC_2 and so on.
	 */
	private static int count = 0;
	/**
	 * Chooses where the next spec and its object-rectangle JSON go and stores both, with the spec
	 * name, in RTB_Context.
	 */
	protected static void createSpecFile() throws IOException {
		count++;

		String specFileName = "SPEC_"+count;

		RTB_Context.get().specFileName = specFileName;
		// createTempFile creates an empty file with a unique name, so a file already exists at
		// this path.
		String specFolderPath = File.createTempFile("ssts", "").getAbsolutePath();

		File specFolder = new File(specFolderPath);
		// Since a file is already there, mkdir does not make a folder, and the isFile branch below
		// is the one that applies.
		specFolder.mkdir();

		File specFile = null;
		File objectRectangleFile = null;

		if (specFolder.exists()) {

			if (specFolder.isDirectory()) {
				specFile = new File(specFolderPath+File.separator+specFileName+".spec");
				objectRectangleFile = new File(specFolderPath+File.separator+specFileName+".json");
			} else if(specFolder.isFile()){
				if(specFolder.getName().contains(".spec")) {
					specFile = specFolder;
					objectRectangleFile = new File(specFolder.getAbsolutePath().replace("spec", "json"));
				}else {
					// The temp file's name is cut out of its path and SPEC_n is put in its place.
					// With temp file /tmp/ssts123 and count 1 this gives SPEC_1.spec and
					// SPEC_1.json in /tmp.
					String path = specFolder.getAbsolutePath().replace(specFolder.getName(), "")+File.separator+specFileName;
					specFolder = new File(path+".spec");
					specFile = specFolder;
					objectRectangleFile = new File(path+".json");
				}
			}else {
				// Falls back to the UserLibraries folder under the working directory when the path
				// is neither a folder nor a file.
				specFile = new File(System.getProperty("user.dir")+File.separator+"UserLibraries"+File.separator+specFileName+".spec");
				objectRectangleFile = new File(System.getProperty("user.dir")+File.separator+"UserLibraries"+File.separator+specFileName+".json");
			}
			// These fields are set only when the path exists. Otherwise RTB_Context keeps the
			// previous spec file, and the log line below reports that one.
			RTB_Context.get().specFile = specFile;
			RTB_Context.get().objectRectangleFile = objectRectangleFile;
		}
		OpkeyLogger.printLog(_class, "=============================================>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> "+RTB_Context.get().specFile.getAbsolutePath());
	}

}
