package com.velvivia.opkey.plugin.webdriver.keywords;

import com.assertthat.selenium_shutterbug.core.Shutterbug;
import com.assertthat.selenium_shutterbug.utils.web.ScrollStrategy;
import com.velvivia.opkey.plugin.ExecutionStatus;
import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.exceptionhandling.RetryKeywordAgainException;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.macadapter.remote.remote.OsCheck;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.KeywordContext;
import com.velvivia.opkey.plugin.webdriver.LocalWebDriverProvider;
import com.velvivia.opkey.plugin.webdriver.Validations;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.enums.PluginName;
import com.velvivia.opkey.plugin.webdriver.enums.ReturnMessages;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.TimeOut_ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.javascript.JSExecutor;
import com.velvivia.opkey.plugin.webdriver.jstools.ActionValidator;
import com.velvivia.opkey.plugin.webdriver.jstools.JSClick;
import com.velvivia.opkey.plugin.webdriver.jstools.JSTool;
import com.velvivia.opkey.plugin.webdriver.keywords.byText.ByTextKeywords;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.util.Checkpoint;
import com.velvivia.opkey.plugin.webdriver.util.GenericCheckpoint;
import com.velvivia.opkey.plugin.webdriver.util.OracleEBSUtils;
import com.valdetro.webdriver.SeleniumWebElement;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.RasterFormatException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import net.sourceforge.htmlunit.corejs.javascript.JavaScriptException;

import org.apache.commons.io.FileUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.openqa.selenium.By;
import org.openqa.selenium.InvalidArgumentException;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.Point;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Instances carry their own state (flag, the snapshot path fields, originalValue, append), while
 * the static fields are shared by every instance; several methods build a new WebObjects just to
 * call one method, and such an instance starts with these fields at their defaults, so for example
 * append is false there.
 */
public class WebObjects implements KeywordLibrary {
	/**
	 * Class handle passed as the source tag to every OpkeyLogger.printLog call in this class.
	 */
	public static Class<WebObjects> _class = WebObjects.class;
	int screenShotNumber;
	/**
	 * elementPath and elementFileName are rewritten by elementScreenShot on every successful crop
	 * and hold the folder and file prefix of the last snapshot saved by this instance.
	 */
	String screenShotPathAndFileName = null, elementPath = null, elementFileName = null, screenShotPath = null;
	/**
	 * Static counter appended to snapshot file names; because all instances share it, names keep
	 * rising across instances, e.g. the third snapshot taken in the process is saved as
	 * element3.png.
	 */
	static int elementPart;

	/**
	 * Last element styled by Method_highlightElement, kept in a static field together with
	 * Finder.isHighlightObject being set to true.
	 */
	public static WebElement highlightObject = null;

	/**
	 * Position of the next text in the list form of Method_clickByTextInSequence; it is static, so
	 * its value carries over between calls and between instances.
	 */
	public static int clickSeqCounter = 0;
	/**
	 * Counts elementScreenShot calls made on this instance; the RasterFormatException branch uses
	 * it to retry just once.
	 */
	int flag = 0;
	/**
	 * Style attribute the highlighted element had before the outline was added, trimmed, or null
	 * when the element had none.
	 */
	public static String eleOrignalStyle;
	private static Logger logger = Logger.getLogger(WebObjects.class.getName());

	/**
	 * Counts elements that match up to five name/value pairs: the pairs become one XPath, an entry
	 * named xpath is run as a separate query and intersected with it, and the count is the output;
	 * a blank first name is refused.
	 */
	public FunctionResult Method_getObjectCount(String propertyName1, String propertyValue1, String propertyName2,
			String propertyValue2, String propertyName3, String propertyValue3, String propertyName4,
			String propertyValue4, String propertyName5, String propertyValue5) throws Exception {

		// checking and handling argument exception
		Validations.checkDataForBlank(0);
		// Data argument 0 is checked for blank and whitespace-only input before any browser work
		// starts.
		Validations.checkDataForWhiteSpace(0);

		return new Checkpoint() {

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {

				// Marks the running keyword as a get keyword for WebDriverDispatcher before the
				// search starts.
				WebDriverDispatcher.isGetKeyword = true;

				// set when an explicit xpath property is passed
				boolean isXpathPropPresent = false;
				// Waits for pending Ajax and jQuery activity first, so the count reflects the
				// loaded page rather than one still filling in.
				new Utils().waitForAjaxAndJqueryToLoad();
				WebDriver driver = Finder.findWebDriver();
				HashMap<String, String> hash = new HashMap<String, String>();
				// Length of the node test after "//"; the default of 1 matches "*", so in both
				// cases a path longer than 2 + tagLength means a predicate has been opened.
				int tagLength = 1;
				StringBuffer xPath = new StringBuffer("//");
				String xpathProp = "";

				// Only the first name is trimmed before the blank check; names 2 to 5 are tested
				// by raw length, so a name of spaces is stored as a key and later trimmed to an
				// empty attribute name.
				if (propertyName1.trim().length() == 0) {
					return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setOutput(false).make();
				}

				// Keys are the raw names, so a repeated name keeps its last value, and HashMap
				// iteration order is unspecified, which decides the order of predicates but not
				// which ones appear.
				hash.put(propertyName1, propertyValue1);

				if (propertyName2.length() > 0) {
					hash.put(propertyName2, propertyValue2);
				}

				if (propertyName3.length() > 0) {
					hash.put(propertyName3, propertyValue3);
				}

				if (propertyName4.length() > 0) {
					hash.put(propertyName4, propertyValue4);
				}

				if (propertyName5.length() > 0) {
					hash.put(propertyName5, propertyValue5);
				}
				OpkeyLogger.printLog(_class, "Map : " + hash);

				/**
				 * Making XPath (from Property Map )
				 */

				// Getting Only Tag and xpath Property from Map
				for (String key : hash.keySet()) {
					// First pass: a tag entry becomes the node test (e.g. " div " gives "//div"
					// and tagLength 3), and an xpath entry is kept aside and flags the extra
					// query; other entries wait for the second pass.
					String value = hash.get(key);

					if (key.trim().equalsIgnoreCase("tag")) {
						xPath.append(value.trim());
						tagLength = value.trim().length();
					} else if (key.trim().equalsIgnoreCase("xpath")) {
						xpathProp = value;
						isXpathPropPresent = true;
					}
				}

				// checking whether user has given only Tag
				int flag = 1;
				String temp = xPath.toString();

				// With no tag entry the path would end in "//", so "*" is added to match any
				// element.
				if (temp.equals("//")) {
					xPath.append("*");
				}

				// Iterating Map again, skipping tag and xpath properties, to build the predicates
				for (Iterator<Map.Entry<String, String>> iterator = hash.entrySet().iterator(); iterator.hasNext();) {
					Map.Entry<String, String> entry = iterator.next();

					String name = entry.getKey().trim().toLowerCase();
					String value = entry.getValue().trim();
					if (name.equalsIgnoreCase("tag") || name.equalsIgnoreCase("xpath")) {
						// Tag and xpath entries are skipped here, but when one of them is the last
						// entry iterated it still has to close the bracket, which it does when
						// predicates were written (path longer than "//" plus the tag).
						if (!iterator.hasNext() && xPath.length() > 2 + tagLength) {
							OpkeyLogger.printLog(_class, "LAST:");
							xPath.append("]");
						}
						continue;
					}

					if (flag == 1) {
						xPath.append("[");
						flag = 0;
					} else {
						xPath.append(" and ");
					}
					// text and innertext compare the element's own text nodes exactly, e.g.
					// text=Save gives text()='Save'.
					if (name.equals("text") || name.equals("innertext")) {
						xPath.append("text()='" + value + "'");
					} else if (name.contains("contains")) {
						if (name.contains("text") || name.contains("innertext"))
							xPath.append("contains(text(),'" + value + "')");
						else {
							String temp1 = name;
							if (temp1.indexOf("contains") == 0) {
								temp1 = temp1.substring(8).trim();
							} else {
								temp1 = temp1.substring(0, temp1.length() - 8).trim();
							}
							xPath.append("contains(@" + temp1 + ",'" + value + "')");
						}
					} else {
						// Any other name compares the attribute with normalize-space, and runs of
						// spaces in the value collapse to one so both sides match, e.g. "Save
						// Now" becomes 'Save Now'.
						xPath.append("normalize-space(@" + name + ")=" + "'" + value.replaceAll("( )+", " ") + "'");

					}
					if (!iterator.hasNext()) {
						OpkeyLogger.printLog(_class, "LAST:");
						xPath.append("]");
					}
				}

				OpkeyLogger.printLog(_class, xPath.toString());

				List<WebElement> list1 = new ArrayList<WebElement>();
				List<WebElement> list2 = new ArrayList<WebElement>();
				try {
					// A failing query, such as malformed XPath, is recorded and leaves the list
					// empty, which then takes the no-match path below.
					list1 = driver.findElements(By.xpath(xPath.toString()));
				} catch (Exception e) {
					new ExceptionManager().pushException(e);
				}

				if (isXpathPropPresent) {
					try {
						list2 = driver.findElements(By.xpath(xpathProp));
					} catch (Exception e) {
						new ExceptionManager().pushException(e);
					}
					// retainAll keeps only elements found by both queries, comparing by WebElement
					// equality, so the count is the intersection of the built path and the
					// explicit xpath.
					list1.retainAll(list2);
				}

				// With nothing found, the keyword throws ObjectNotFoundException while
				// Utils.getRemainingTimeForKeyword reports at least one second left, and reports a
				// pass with count 0 once under one second.
				if (list1.size() == 0) {
					if (Utils.getRemainingTimeForKeyword(Context.current().getKeywordRemaningSeconds()) < 1) {
						return Result.PASS().setOutput(0).setMessage("No object found by the given properties").make();
					} else {
						throw new ObjectNotFoundException(
								new WebDriverObject(Boolean.valueOf(false), "Object", Boolean.valueOf(false)),
								"No object found by the given properties");
					}

				} else {
					// The output is the number of matching elements, e.g. three rows matching
					// tag=tr gives 3.
					return Result.PASS().setOutput(list1.size()).make();
				}

			}

		}.run();

	}

	/**
	 * Waits up to timeOutInSecs seconds for the object to be found, passing the timeout to
	 * GenericCheckpoint.run; it passes with output true once the search returns.
	 */
	public FunctionResult Method_waitforObject(final WebDriverObject object, final int timeOutInSecs) throws Exception {

		// checking and handling argument exceptions
		Validations.checkDataForBlank(0);
		Validations.checkDataForWhiteSpace(0);
		Validations.checkDataForNegative(0);

		// Zero is refused here with a FAIL result; negative values are rejected earlier by
		// checkDataForNegative.
		if (timeOutInSecs == 0) {
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false)
					.setMessage("Time Cannot be Zero").make();
		}
		// convert the given seconds into milliseconds
		final long timeOutmiliSecs = (long) (timeOutInSecs * 1000.0);

		// Start time and timeout in milliseconds, e.g. 5 seconds gives 5000, are published on
		// static Finder fields before the search so the finder can measure against them.
		Date startTime1 = Calendar.getInstance().getTime();
		Finder.startTime = startTime1;
		Finder.timeOutmiliSecs = timeOutmiliSecs;
		try {

			// waits until the element has loaded or the timeout is reached
			new GenericCheckpoint<WebElement>() {

				@Override
				public WebElement _innerRun() throws InterruptedException, ToolNotSetException,
						ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException,
						ArgumentDataInvalidException, Exception {
					// TIMEOUT_WAIT_FOR_OBJECT is set to 1 for the duration of the search.
					Finder.TIMEOUT_WAIT_FOR_OBJECT = 1;
					return Finder.findWebElement(object);
				}

			}.run(timeOutInSecs);
		} finally {
			// Reset to -111 in finally so the flag does not stay set for later searches, even when
			// the search throws.
			Finder.TIMEOUT_WAIT_FOR_OBJECT = -111;
		}
		return Result.PASS().setOutput(true).make();

	}

	/**
	 * Reports existence as PASS with output true and the EXIST message once the checkpoint returns
	 * an element; a failed search leaves through the checkpoint, and no FAIL result is built here.
	 */
	public FunctionResult Method_getObjectExistence(WebDriverObject og) throws Exception {

		WebDriverDispatcher.isGetKeyword = true;
		final WebDriverObject object = og;
		new GenericCheckpoint<WebElement>() {

			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				return Finder.findWebElement(object);
			}

		}.run();
		return Result.PASS().setOutput(true).setMessage(ReturnMessages.EXIST.toString()).make();
	}

	/**
	 * Unlike Method_getObjectExistence, this builds a FAIL result with ERROR_OBJECT_NOT_FOUND when
	 * the finder returns null, and clears isGetKeyword instead of setting it.
	 */
	public FunctionResult Method_ObjectExists(WebDriverObject o) throws Exception {

		final WebDriverObject object = o;

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException,
					ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException,
					ArgumentDataInvalidException, Exception {
				WebDriverDispatcher.isGetKeyword = false;
				if (Finder.findWebElement(object) != null) {
					return Result.PASS().setOutput(true).setMessage(ReturnMessages.EXIST.toString()).make();
				} else {
					return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND)
							.setMessage(ReturnMessages.NOTEXIST.toString()).setOutput(false).make();
				}

			}
		}.run();
	}

	/**
	 * Reports whether the object is enabled as a PASS result with output true or false, combining
	 * the DOM state, the disabled markup in its outerHTML and a special case for span elements
	 * under PluginName.SALESFORCE.
	 */
	public FunctionResult Method_getObjectEnabled(WebDriverObject og) throws Exception {

		final WebDriverObject object = og;
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException,
					ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException,
					ArgumentDataInvalidException, Exception {
				WebDriverDispatcher.isGetKeyword = true;
				WebElement myObject = null;

				// The element is found inside _innerRun, so the Checkpoint around it covers the
				// search as well.
				myObject = Finder.findWebElement(object);

				boolean enabled = false;
				if (myObject.isEnabled()) {
					enabled = true;
					// readonly or disabled attributes in the markup override the DOM enabled state
					String html = myObject.getAttribute("outerHTML");
					enabled = true;
					// The outerHTML is parsed with jsoup and queried by the element's own tag, so
					// the first match, get(0), is the element itself because its markup starts the
					// fragment.
					Document source = Jsoup.parse(html);
					Elements element = source.select(myObject.getTagName());

					// Gate: some text in the markup mentions readonly or disabled, no ng-readonly
					// or ng-disabled text appears anywhere, and the matched element's name and id
					// do not contain "disabled".
					if ((html.toLowerCase().contains("readonly") || html.toLowerCase().contains("disabled"))
							&& !html.toLowerCase().contains("ng-readonly")
							&& !html.toLowerCase().contains("ng-disabled")
							&& !element.attr("name").contains("disabled")
							&& !element.attr("id").contains("disabled")) {

						Attributes attribute = (element.get(0)).attributes();
						// Only attribute names containing "disabled" (excluding ng-disabled) with
						// value "true", "" or "disabled" clear the flag; e.g. <input disabled> has
						// value "" in jsoup and reads false, while <input readonly> passes the
						// gate but has no such attribute and stays true.
						for (Attribute attribute2 : attribute) {

							if (attribute2.getKey().contains("disabled")
									&& !attribute2.getKey().contains("ng-disabled") && attribute2.getValue() != null
									&& (attribute2.getValue().equals("true") || attribute2.getValue().equals("")
											|| attribute2.getValue().equals("disabled"))) {

								enabled = false;
								break;
							}
						}
					}
				}

				// Salesforce 'next' links rendered with a 'nextoff' image are treated as disabled
				if (KeywordContext.get().getCurrentPluginName().equals(PluginName.SALESFORCE)
						&& myObject.getTagName().equalsIgnoreCase("span")) {
					// A span whose first img descendant has a class containing "nextoff" is
					// reported disabled even when the DOM says it is enabled.
					List<WebElement> imges = myObject.findElements(By.xpath(".//img"));
					if (imges.size() != 0) {
						if (imges.get(0).getAttribute("class").contains("nextoff")) {
							enabled = false;
						}
					}
				}
				// isGetKeyword is cleared before returning whichever result follows.
				WebDriverDispatcher.isGetKeyword = false;
				if (enabled) {
					return Result.PASS().setOutput(true).setMessage(ReturnMessages.ENABLED.toString()).make();
				} else {
					return Result.PASS().setOutput(false).setMessage(ReturnMessages.NOTENABLED.toString()).make();
				}

			}
		}.run();
	}

	/**
	 * Enabled check that fails the keyword when the object is disabled; the element is found
	 * inside the Checkpoint and judged by elementIsEnabled.
	 */
	public FunctionResult Method_ObjectisEnabled(WebDriverObject oObject) throws Exception {

		final WebDriverObject object = oObject;
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException,
					ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException,
					ArgumentDataInvalidException, Exception {
				OpkeyLogger.printLog(_class, "@Log: Going Find Object");
				WebElement myObject = null;
				myObject = Finder.findWebElement(object);

				return elementIsEnabled(myObject);
			}
		}.run();
	}

	/**
	 * Both checks have to agree: the DOM isEnabled state first and, only when that is true,
	 * JSTool.isElementIsEnable; a disabled result is a FAIL with ERROR_VERIFICATION_FAILLED and
	 * output false.
	 */
	public FunctionResult elementIsEnabled(WebElement element) {

		boolean isElementEnable = false;
		isElementEnable = element.isEnabled();
		OpkeyLogger.printLog(_class, "checking for DOM Status:::" + isElementEnable);

		boolean enabled = false;
		if (isElementEnable) {
			enabled = true;
			enabled = new JSTool().isElementIsEnable(element);
		}
		WebDriverDispatcher.isGetKeyword = false;
		if (enabled) {
			return Result.PASS().setOutput(true).setMessage(ReturnMessages.ENABLED.toString()).make();
		} else {
			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false)
					.setMessage(ReturnMessages.NOTENABLED.toString()).make();
		}

	}

	/**
	 * Polls elementIsEnabled every 50 ms until the deadline, e.g. timeOut 2 gives end = start +
	 * 2000 and about 40 polls; exceptions are recorded and polling goes on, and the timeout ends
	 * in ERROR_TIMEOUT.
	 */
	public FunctionResult elementIsEnabled(WebElement element, int timeOut) throws InterruptedException {
		long startTime = System.currentTimeMillis();
		long end = startTime + timeOut * 1000;
		OpkeyLogger.printLog(_class, "@Start Time: " + startTime);
		FunctionResult fr3 = null;
		while (System.currentTimeMillis() < end) {
			try {
				fr3 = elementIsEnabled(element);
				// The status string is compared with ExecutionStatus.Pass, so any FAIL from
				// elementIsEnabled keeps the loop going.
				if (fr3.getStatus().contentEquals(ExecutionStatus.Pass.toString())) {
					return Result.PASS().setOutput(true).make();
				}

			} catch (Exception e) {
				new ExceptionManager().pushException(e);
			}
			Thread.sleep(50);
		}

		return Result.FAIL(ResultCodes.ERROR_TIMEOUT)
				.setMessage("Timeout: Waited for " + timeOut + " seconds.")
				.setOutput(false).make();
	}

	/**
	 * Compares the title attribute read by Method_getObjectToolTip with the expected text exactly
	 * and case-sensitively.
	 */
	public FunctionResult Method_verifyObjectToolTip(WebDriverObject oObject, String OuserToolTipText)
			throws Exception {

		final WebDriverObject object = oObject;
		final String userToolTipText = OuserToolTipText;

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException,
					ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException,
					ArgumentDataInvalidException, Exception {

				FunctionResult fr = Method_getObjectToolTip(object);
				WebDriverDispatcher.isGetKeyword = false;
				// A not-found object is detected from the message text of the tooltip result,
				// case-insensitively.
				if (fr.getMessage().toLowerCase().equalsIgnoreCase("Object Not Found")) {
					return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).make();
				}

				// contentEquals is exact, so "Save" does not match "save" or "Save ".
				if (fr.getOutput().contentEquals(userToolTipText)) {
					return Result.PASS().setOutput(true).setMessage(ReturnMessages.MATCHTOOLTIP.toString()).make();
				}

				// The failure message quotes the raw value of data argument 0 of the current
				// function call, not the userToolTipText parameter.
				FunctionCall.DataArguments.DataArgument UserOutputText = Context
						.current().getFunctionCall().getDataArguments().getDataArgument().get(0);

				String userText = UserOutputText.getValue();

				return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false)
						.setMessage(Utils.verification_failed(fr.getOutput(), userText)).make();

			}
		}.run();
	}

	/**
	 * Clicks an element inside a Checkpoint, choosing among no click, a JavaScript click, an
	 * Actions click and ClickElement depending on the page, the element and
	 * WebDriverDispatcher.lastChance.
	 */
	public FunctionResult Function_Click(final WebElement element) throws Exception {
		// lastChance is cleared before the checkpoint starts, so the last-chance branch below runs
		// only if the flag has been set true again by the time _innerRun reads it.
		WebDriverDispatcher.lastChance = false;

		return new Checkpoint() {

			@Override
			public FunctionResult _innerRun() throws Exception {

				// Links recognised by OracleEBSUtils.isOracleFormsLink pass without being clicked
				// here.
				if (OracleEBSUtils.isOracleFormsLink(element)) {
					return Result.PASS().setOutput(true).make();
				}

				// An html root element also passes without a click.
				if (element.getTagName().equalsIgnoreCase("html")) {
					return Result.PASS().setOutput(true).make();
				}

				OpkeyLogger.printLog(_class,"**********"+Finder.isSalesforce);

				// In Salesforce mode, arrows and the global header on Firefox under a force.com
				// URL get a JavaScript click at once, and a rich-text publisher element first
				// waits through Utils.waitUntill(2).
				if (Finder.isSalesforce) {
					OpkeyLogger.printLog(_class,"Inside IsSalesforce.....");
					if (isSaleforceArrowOnFirefox(element) || isSaleforceGlobalHeaderOnFirefox(element)) {
						return Method_clickUsingJavaScript(element);
					} else if (isSalesforceRichText(element)) {
						Utils.waitUntill(2);
					}
				}

				// Last-chance path: an Actions click in Salesforce mode, otherwise a JavaScript
				// click for an svg, otherwise a hidden JavaScript click.
				if (WebDriverDispatcher.lastChance) {
					OpkeyLogger.printLog(_class,"last chance");

					if (Finder.isSalesforce) {
						Actions action = new Actions(Finder.findWebDriver());
						action.click(element).build().perform();
						return Result.PASS().setOutput(true).make();
					} else if (clickFirefoxSVG(element)) {
						return Result.PASS().setOutput(true).make();
					} else {
						return Method_clickUsingJavaScript(element);
					}
				} else {
					// Normal path: svg elements on Firefox or Chrome are clicked by
					// clickFirefoxSVG, which returns true; everything else goes through
					// ClickElement.
					if (!clickFirefoxSVG(element)) {
						try {
							ClickElement(element);
						} catch (InvalidArgumentException _exInvalidArgument) {
							_exInvalidArgument.printStackTrace();
							new ExceptionManager().pushException(_exInvalidArgument);
							new Utils().scrollIntoView_Extended(element);
							OpkeyLogger.printLog(_class,
									"Invalid Argument Throwing Exception So Again Attemping Using Javascrip");
							return Method_clickUsingJavaScript(element);
						} catch (WebDriverException _webdriverEx) {
							_webdriverEx.printStackTrace();
							new ExceptionManager().pushException(_webdriverEx);
							new Utils().scrollIntoView_Extended(element);
							// An "Element is obscured" error is retried as a JavaScript click; any
							// other WebDriverException is rethrown after scrolling the element
							// into view.
							if (_webdriverEx.toString().contains("Element is obscured")) {

								OpkeyLogger.printLog(_class,
										"Found Element as Obscured. Going to click via Action class");

								return Method_clickUsingJavaScript(element);
							}else{
								new Utils().scrollIntoView_Extended(element);
								throw _webdriverEx;
							}
						}
						return Result.PASS().setOutput(true).make();
					} else {
						return Result.PASS().setOutput(true).make();
					}
				}
			}
		}.run();

	}

	/**
	 * Finds the object in a GenericCheckpoint and hands the element to Function_Click, so the
	 * search and the click run in separate checkpoints.
	 */
	public FunctionResult Method_ObjectClick(WebDriverObject oObject) throws Exception {

		final WebDriverObject object = oObject;
		final WebElement ele = new GenericCheckpoint<WebElement>() {

			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				return Finder.findWebElement(object);
			}

		}.run();

		return Function_Click(ele);

	}

	/**
	 * Simpler click: a native ClickElement, and on any exception a JavaScript click; none of the
	 * Oracle, Salesforce or svg handling in Function_Click applies.
	 */
	public FunctionResult Method_ObjectClick_New(WebDriverObject oObject) throws Exception {

		final WebDriverObject object = oObject;
		final WebElement element = new GenericCheckpoint<WebElement>() {

			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				return Finder.findWebElement(object);
			}

		}.run();

		return new Checkpoint() {

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException {

				if (element.getTagName().equalsIgnoreCase("html")) {
					return Result.PASS().setOutput(true).make();
				}
				try {
					ClickElement(element);
				}

				catch (Exception e) {
					new ExceptionManager().pushException(e);
					return Method_clickUsingJavaScript(element);
				}

				return Result.PASS().setOutput(true).make();
			}
		}.run();
	}

	/**
	 * Decides whether a click is expected to close its window; the test applies only on Edge with
	 * an onclick handler present.
	 */
	private boolean isElementIsClosingWindow(String _onClick, WebElement element) {
		try {
			if (!Utils.getBrowserName().toLowerCase().contains("edge") || _onClick == null) {
				return false;
			}

			// Handler texts containing _LovInputSBF() together with "return" and "false", or
			// containing _LovSelectReturn, count as closing the window.
			if (_onClick.contains("_LovInputSBF()")){
				if (_onClick.contains("return") && _onClick.contains("false")){
					return true;
				}
			}
			if (_onClick.contains("_LovSelectReturn")) {
				return true;
			}

			// Otherwise a button whose trimmed text is "select", ignoring case, counts as closing;
			// any other tag returns false.
			if (element.getTagName().toLowerCase().equals("button")) {
				if (element.getText().trim().toLowerCase().equals("select")) {
					return true;
				}
			}else{
				return false;
			}
		} catch (ToolNotSetException _exWebSessionManager) {
			_exWebSessionManager.printStackTrace();
			return false;
		}
		return false;
	}

	/**
	 * Clicks natively with a fake-click detector attached and returns the click status with any
	 * exception the click raised.
	 */
	private ActionValidator getClickFakePassStatus(WebElement element) {
		Exception _throwableException = null;
		// The detector is attached before the click and its id is used afterwards to read what the
		// click did.
		String ele_guid = new JSTool().AttachFakePassDetector(element);
		try {
			OpkeyLogger.printLog(_class, ">>Click Called");
			element.click();
			// On Internet Explorer a click that did not throw returns CLICK_OK at once without
			// consulting the detector.
			if (Utils.getBrowserName().toLowerCase().contains("internet")) {

				OpkeyLogger.printLog(_class, ">>ActionValidator Click Status CLICK_OK");
				return new ActionValidator(_throwableException, "CLICK_OK");

			}
			OpkeyLogger.printLog(_class, ">>Click Completed");
		} catch (Exception e) {
			// A failing click is captured rather than thrown, the element is scrolled into view,
			// and the detector is still read.
			e.printStackTrace();
			new Utils().scrollIntoView_Extended(element);
			_throwableException = e;
		}
		String click_status = new JSTool().isFakeClickOccured(element, ele_guid);
		OpkeyLogger.printLog(_class, ">>ActionValidator Click Status " + click_status);
		ActionValidator _actionValidator = new ActionValidator(_throwableException, click_status);
		return _actionValidator;
	}

	/**
	 * Acts on the detector status: CLICK_WRONG_OBJECT or CLICK_FAKE lead to one more native click
	 * and then a JavaScript click if the retry is still wrong or fake; with an OK status a
	 * captured WebDriverException is rethrown.
	 */
	private void ClickAndCheckFakeAction(WebElement element) {
		ActionValidator _actionValidator = getClickFakePassStatus(element);
		// Wrong object: scroll and retry once; if the retry hits the wrong object too, a
		// JavaScript click follows, and its errors are printed, not thrown.
		if (_actionValidator.getClickStatus().equals("CLICK_WRONG_OBJECT")) {
			new Utils().scrollIntoView_Extended(element);
			ActionValidator _actionValidator_1 = getClickFakePassStatus(element);
			if (_actionValidator_1.getClickStatus().equals("CLICK_WRONG_OBJECT")) {
				try {
					Method_clickUsingJavaScript(element);
				} catch (WebDriverException | ToolNotSetException e) {
					e.printStackTrace();
				}
			}
		} else if (_actionValidator.getClickStatus().equals("CLICK_FAKE")) {
			new Utils().scrollIntoView_Extended(element);
			OpkeyLogger.printLog(_class, ">>ActionValidator Retrying Click");
			ActionValidator _actionValidator_1 = getClickFakePassStatus(element);
			if (_actionValidator_1.getClickStatus().equals("CLICK_WRONG_OBJECT")) {
				new Utils().scrollIntoView_Extended(element);
				try {
					Method_clickUsingJavaScript(element);
				} catch (WebDriverException | ToolNotSetException e) {
					e.printStackTrace();
				}
			} else if (_actionValidator_1.getClickStatus().equals("CLICK_FAKE")) {
				new Utils().scrollIntoView_Extended(element);
				try {
					Method_clickUsingJavaScript(element);
				} catch (WebDriverException | ToolNotSetException e) {
					e.printStackTrace();
				}
			}else{
				// After a successful retry, the retry's WebDriverException, if any, is rethrown;
				// exceptions of other types are dropped.
				OpkeyLogger.printLog(_class, ">>ActionValidator Click Status is OK. Checking for Exceptions throw");
				if (_actionValidator_1.getException() != null) {
					if(_actionValidator_1.getException() instanceof WebDriverException){
						throw (WebDriverException) _actionValidator_1.getException();
					}
				}
			}
		} else {
			// First click reported OK: a captured WebDriverException is rethrown so the caller
			// sees the click failure; other exception types are dropped.
			OpkeyLogger.printLog(_class, ">>ActionValidator Click Status is OK. Checking for Exceptions throw");
			if (_actionValidator.getException() != null) {
				if(_actionValidator.getException() instanceof WebDriverException){
					throw (WebDriverException) _actionValidator.getException();
				}
			}
		}
	}

	/**
	 * Performs one click, by JavaScript when KeywordContext.clickByJavascript is set, otherwise
	 * natively with optional fake-click checks and handling for handlers that close the window.
	 */
	public void ClickElement(WebElement element) throws WebDriverException, ToolNotSetException {
		OpkeyLogger.printLog(_class, ">>ClickElement Called");
		if (KeywordContext.get().clickByJavascript) {
			Method_clickUsingJavaScript(element);
		} else {
			// The onclick text is read before clicking because the click may run it and change the
			// page, and both closing-window checks need it.
			String _onClick = element.getAttribute("onclick");

			// For a window-closing handler, onclick is rewritten to run the original code 2500 ms
			// later, e.g. "doClose()" becomes window.setTimeout(function() {doClose()},2500);, so
			// the native click returns before the window goes away.
			if (isElementIsClosingWindow(_onClick, element)) {
				String _scriptTag = "arguments[0].setAttribute('onclick',arguments[1]);";
				((JavascriptExecutor) Finder.findWebDriver()).executeScript(_scriptTag, element, "window.setTimeout(function() {" + _onClick + "},2500);");
			}
			// SeleniumWebElement instances get a plain click without the fake-click detector.
			if (element instanceof SeleniumWebElement) {
				element.click();
			} else {

				ClickAndCheckFakeAction(element);
			}

			// After a window-closing click the driver switches to
			// LocalWebDriverProvider.main_window_handle, stores the returned driver as the session
			// tool and pauses one second.
			if (isElementIsClosingWindow(_onClick, element)) {
				try {
					OpkeyLogger.printLog(_class, ">>Close Button Found Switching to Default Content " + LocalWebDriverProvider.main_window_handle);
					WebDriver _driver = Finder.findWebDriver().switchTo().window(LocalWebDriverProvider.main_window_handle);
					if (_driver != null) {
						Context.session().setTool(_driver);
					}
					Thread.sleep(1000);
				} catch (ToolNotSetException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Records the click start in Constants.startTime as epoch milliseconds, then clicks through a
	 * fresh WebObjects instance; there is no Checkpoint around this click.
	 */
	public FunctionResult Method_ElementClick(WebElement element) throws Exception {
		final WebElement ele = element;
		Date startTime = Calendar.getInstance().getTime();
		Constants.startTime = startTime.getTime();
		new WebObjects().ClickElement(ele);
		return Result.PASS().setOutput(true).make();
	}

	/**
	 * Finds the object and returns Utils.checkObjectVisibility as is, with isGetKeyword set first.
	 */
	public FunctionResult Method_getObjectVisibility(WebDriverObject oObject) throws Exception {

		WebDriverDispatcher.isGetKeyword = true;
		final WebDriverObject object = oObject;
		WebElement ele = new GenericCheckpoint<WebElement>() {

			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				return Finder.findWebElement(object);
			}
		}.run();
		return new Utils().checkObjectVisibility(ele);
	}

	/**
	 * Turns the visibility output into a verification: the output string is parsed as a boolean,
	 * so anything other than "true" ignoring case fails.
	 */
	public FunctionResult Method_verifyObjectVisible(WebDriverObject oObject) throws Exception {

		WebDriverDispatcher.isGetKeyword = false;
		final WebDriverObject object = oObject;
		WebElement ele = new GenericCheckpoint<WebElement>() {

			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				return Finder.findWebElement(object);
			}

		}.run();
		FunctionResult fr = new Utils().checkObjectVisibility(ele);
		boolean output = Boolean.parseBoolean(fr.getOutput());

		if (output) {
			return Result.PASS().setOutput(true).setMessage(ReturnMessages.VISIBLE.toString()).make();
		} else {

			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false)
					.setMessage(ReturnMessages.INVISIBLE.toString()).make();
		}

	}

	/**
	 * Reads the object's text and trims it to the part between before and after with
	 * Utils.TrimString; a result containing "@#@" is treated as a message rather than text.
	 */
	public FunctionResult Method_GetObjectText(WebDriverObject oObject, String before, String after) throws Exception {

		String text = Utils.shadow_getObjectText(oObject).getOutput().toString();
		OpkeyLogger.printLog(_class, "PRINTING AFTER CALLING");

		String text1 = new Utils().TrimString(text, before, after);
		String msg = "";
		String output = "";
		// The marker case takes the text from index 3 on as the message and leaves the output
		// empty, e.g. "@#@Before text not found" gives message "Before text not found" and output
		// "".
		if (text1.contains("@#@")) {

			msg = text1.substring(3, text1.length());

		} else {
			output = text1;
		}

		// The output is passed to checkGetKeywordsOutput before the PASS result is built.
		new Utils().checkGetKeywordsOutput(output);

		return Result.PASS().setOutput(output).setMessage(msg).make();

	}

	/**
	 * Returns Utils.shadow_getObjectText for the object, run inside a Checkpoint.
	 */
	public FunctionResult Method_GetObjectText(final WebDriverObject oObject) throws Exception {

		return new Checkpoint() {

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				return Utils.shadow_getObjectText(oObject);
			}
		}.run();
	}

	/**
	 * Reads one property of an element by name: css: names read a CSS value, TAG reads the tag
	 * name, TEXT or INNERTEXT read visible text, anything else reads the attribute, which may be
	 * null.
	 */
	public String Method_getPropertyValue(WebElement myObject, String propertyName) throws Exception {
		String propValue;
		propValue = null;

		if (propertyName.toLowerCase().contains("css:value")) {
			propValue = myObject.getCssValue(propertyName.toLowerCase().replace("css:value", ""));
		}

		// Any name containing css: is lowercased and every css: removed, e.g. "CSS:Color" reads
		// the CSS value of color.
		if (propertyName.toLowerCase().contains("css:")) {

			propValue = myObject.getCssValue(propertyName.toLowerCase().replace("css:", ""));

		} else if (propertyName.toUpperCase().contentEquals("TAG")) {

			propValue = myObject.getTagName();

		} else if (propertyName.toUpperCase().contentEquals("TEXT")
				|| propertyName.toUpperCase().contentEquals("INNERTEXT")) {

			propValue = myObject.getText();

		} else {

			propValue = myObject.getAttribute(propertyName);
		}

		return propValue;

	}

	/**
	 * Finds the object and returns the property read by the element overload as the output, after
	 * argument checks on data argument 0 and setting isGetKeyword.
	 */
	public FunctionResult Method_getPropertyValue(final WebDriverObject oObject, final String propertyName)
			throws Exception {

		WebDriverDispatcher.isGetKeyword = true;

		// checking and handling argument and other exceptions
		Validations.checkDataForBlank(0);
		Validations.checkDataForWhiteSpace(0);

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {

				WebElement myObject = Finder.findWebElement(oObject);
				String propValue = Method_getPropertyValue(myObject, propertyName);

				new Utils().checkGetKeywordsOutput(propValue);

				return Result.PASS().setOutput(propValue).make();
			}
		}.run();
	}

	/**
	 * Verifies a property value with String.equals, so the check is exact and case-sensitive.
	 */
	public FunctionResult Method_VerifyPropertyValue(final WebDriverObject oObject, final String userPropertyName,
			final String userPropertyValue) throws Exception {

		// checking and handling argument and other exceptions
		Validations.checkDataForBlank(0);
		Validations.checkDataForWhiteSpace(0);

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				// The value is read through Method_getPropertyValue, which runs its own Checkpoint
				// inside this one.
				String getPropertyValue = Method_getPropertyValue(oObject, userPropertyName).getOutput();
				WebDriverDispatcher.isGetKeyword = false;
				if (userPropertyValue.equals(getPropertyValue)) { // Match
					return Result.PASS().setOutput(true).setMessage(ReturnMessages.MATCH_PROPERTY.toString()).make();
				} else {

					// The failure message quotes the raw value of data argument 0 of the current
					// function call.
					FunctionCall.DataArguments.DataArgument userPropertyValue = Context
							.current().getFunctionCall().getDataArguments().getDataArgument().get(0);
					String userText = userPropertyValue.getValue();

					return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false)
							.setMessage(Utils.verification_failed(getPropertyValue, userText)).make();
				}
			}
		}.run();
	}

	/**
	 * Verifies object text after trimming it with before and after through Method_GetObjectText;
	 * the comparison is exact.
	 */
	public FunctionResult Method_ObjectTextVerification(final WebDriverObject oObject, final String userText,
			final String before, final String after) throws Exception {
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				String returnText = null;
				returnText = Method_GetObjectText(oObject, before, after).getOutput();
				WebDriverDispatcher.isGetKeyword = false;
				if (returnText.contentEquals(userText)) {
					return Result.PASS().setOutput(true).setMessage(ReturnMessages.VERFIYED.toString()).make();
				} else {

					// The failure message quotes data argument 0 of the current call rather than
					// the userText parameter, which this local name hides.
					FunctionCall.DataArguments.DataArgument userValue = Context
							.current().getFunctionCall().getDataArguments().getDataArgument().get(0);
					String userText = userValue.getValue();

					return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false)
							.setMessage(Utils.verification_failed(returnText, userText)).make();
				}
			}
		}.run();
	}

	/**
	 * Same verification on the whole object text read by Method_GetObjectText, compared exactly.
	 */
	public FunctionResult Method_ObjectTextVerification(final WebDriverObject oObject, final String userText)
			throws Exception {
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				String returnText = null;
				returnText = Method_GetObjectText(oObject).getOutput();
				WebDriverDispatcher.isGetKeyword = false;
				if (returnText.contentEquals(userText)) {
					return Result.PASS().setOutput(true).setMessage(ReturnMessages.VERFIYED.toString()).make();
				} else {

					FunctionCall.DataArguments.DataArgument userValue = Context
							.current().getFunctionCall().getDataArguments().getDataArgument().get(0);
					String userText = userValue.getValue();

					return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false)
							.setMessage(Utils.verification_failed(returnText, userText)).make();
				}
			}
		}.run();
	}

	/**
	 * Finds the object inside a Checkpoint and double-clicks it through Shadow_dblClick.
	 */
	public FunctionResult Method_dblClick(final WebDriverObject oObject) throws Exception {
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				WebElement element = Finder.findWebElement(oObject);
				return Shadow_dblClick(element);
			}
		}.run();
	}

	/**
	 * Chooses the double-click method by platform: on macOS with Safari a click followed by a
	 * dispatched dblclick event, on Firefox 48 to 58 the dispatched event alone, elsewhere
	 * Actions.doubleClick.
	 */
	public FunctionResult Shadow_dblClick(WebElement element) throws Exception {

		// The version decides the Firefox branch, e.g. 52 takes the JavaScript event and 59 takes
		// Actions.
		int version = Utils.getBrowserVersion();

		if (OsCheck.getOperatingSystemType() == OsCheck.OSType.MacOS && Utils.getBrowserName().contains("safari")) {
			OpkeyLogger.printLog(_class, "clicking with javascript....**********************");
			// On Safari the element is first clicked natively through a fresh instance, then a
			// bubbling, cancelable dblclick event is dispatched on it.
			new WebObjects().ClickElement(element);
			((JavascriptExecutor) Finder.findWebDriver()).executeScript(
					"var clickEvent  = document.createEvent ('MouseEvents');" + "clickEvent.initEvent ('dblclick', true, true);"
							+ "arguments[0].dispatchEvent (clickEvent);",element);

			return Result.PASS().setOutput(true).make();
		} else if (Utils.getBrowserName().contains("firefox") && version > 47 && version<59) {
			logger.warning("Performing Action By Using Javascript, double click not supported by Selenium for firefox versions(48 to 58)");
			((JavascriptExecutor) Finder.findWebDriver()).executeScript(
					"var clickEvent  = document.createEvent ('MouseEvents');" + "clickEvent.initEvent ('dblclick', true, true);"
							+ "arguments[0].dispatchEvent (clickEvent);",element);
			return Result.PASS().setOutput(true).make();
		} else {
			OpkeyLogger.printLog(_class, "Trying Action class...");
			Actions builder = new Actions(Finder.findWebDriver());
			builder.doubleClick(element).perform();
			return Result.PASS().setOutput(true).make();
		}

	}

	/**
	 * Focuses an object by sending an empty key sequence and an empty JavaScript type, so its
	 * value is left as it was; failures are recorded and the keyword still passes.
	 */
	public FunctionResult Method_SetFocus(final WebDriverObject oObject) throws Exception {

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {

				WebElement element = Finder.findWebElement(oObject);

				try {
					element.sendKeys("");
					new JSTool().performJavaScriptTypeText(element, "");
				} catch (Exception ex) {
					new ExceptionManager().pushException(ex);
				}

				return Result.PASS().setOutput(true).make();
			}
		}.run();
	}

	/**
	 * Returns the object's title attribute as its tooltip; the element is found in one checkpoint
	 * and read in another.
	 */
	public FunctionResult Method_getObjectToolTip(WebDriverObject oObject) throws Exception {
		WebDriverDispatcher.isGetKeyword = true;

		final WebDriverObject object = oObject;
		WebElement element = new GenericCheckpoint<WebElement>() {

			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				return Finder.findWebElement(object);
			}

		}.run();
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				String getTile = "";
				try {
					// A blank title gives PASS with empty output and "No ToolTip Found"; a null
					// title throws at trim and the catch returns the same result.
					getTile = element.getAttribute("title");
					if (getTile.trim().isEmpty()) {
						return Result.PASS().setOutput("").setMessage("No ToolTip Found").make();
					}
				}

				catch (Exception ex) {
					new ExceptionManager().pushException(ex);
					return Result.PASS().setOutput("").setMessage("No ToolTip Found").make();
				}

				new Utils().checkGetKeywordsOutput(getTile);

				return Result.PASS().setOutput(getTile).make();
			}
		}.run();
	}

	/**
	 * Highlights an object after a fixed two-second pause; when Utils.shouldHighlightAllObjects is
	 * true it passes without styling the element here.
	 */
	public FunctionResult Method_highlightObject(final WebDriverObject oObject) throws Exception {

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				OpkeyLogger.printLog(_class, "HighlightObject");
				Thread.sleep(2000);

				WebElement sendkeysEle = Finder.findWebElement(oObject);

				if (Utils.shouldHighlightAllObjects()) {
					return Result.PASS().setOutput(true).make();
				}
				Method_highlightElement(sendkeysEle);
				return Result.PASS().setOutput(true).make();

			}
		}.run();

	}

	/**
	 * Adds a red outline to the element's inline style and records it as highlightObject; any
	 * failure is recorded and the keyword still passes.
	 */
	public FunctionResult Method_highlightElement(WebElement sendkeysEle)
			throws ToolNotSetException, InterruptedException {
		try {
			JSExecutor jse = KeywordContext.get().getJSExecutor();
			// The current style is saved in eleOrignalStyle before the outline is appended to it.
			eleOrignalStyle = (String) jse.executeScript("return arguments[0].getAttribute('style')", sendkeysEle);
			if (eleOrignalStyle != null) {
				eleOrignalStyle = eleOrignalStyle.trim();
			}
			// The outline is drawn inside the element (negative offset) and marked !important so
			// page styles do not hide it.
			String highlightStyle = " ;outline: red solid 2px !important; box-shadow: none !important; outline-offset: -2px !important;";
			jse.executeScript(
					"arguments[0].setAttribute('style','" + eleOrignalStyle + highlightStyle + "')",
					sendkeysEle);
			Thread.sleep(200);

			// Static references set so that other code can find the highlighted element.
			highlightObject = sendkeysEle;
			Finder.isHighlightObject = true;

		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			OpkeyLogger.printLog(_class, "@Log: Exception while highlighting element");
		}
		return Result.PASS().setOutput(true).make();
	}

	/**
	 * Highlights only in highlight-all mode and while Finder.isHighlightObject is false; otherwise
	 * it just passes.
	 */
	public FunctionResult highlightElement(WebElement element) throws ToolNotSetException, InterruptedException {

		if (Utils.shouldHighlightAllObjects() && !Finder.isHighlightObject) {
			this.Method_highlightElement(element);
		}

		return Result.PASS().setOutput(true).make();
	}

	/**
	 * Returns the object's value, preferring the text from Utils.shadow_getObjectText and falling
	 * back by type attribute or tag: radio and checkbox give isSelected, select gives the text, a
	 * and link give the text, others give an empty output with PROPERTY_NOT_FOUND.
	 */
	public FunctionResult Method_getObjectValue(final WebDriverObject oObject) throws Exception {

		WebDriverDispatcher.isGetKeyword = true;

		final WebElement myObject = new GenericCheckpoint<WebElement>() {

			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				return Finder.findWebElement(oObject);
			}

		}.run();

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				String typeOrTag = null;

				// The type attribute is used when present; an empty or missing type falls back to
				// the tag name, e.g. <select> gives "select".
				typeOrTag = myObject.getAttribute("type");

				if (typeOrTag == null || typeOrTag.contentEquals("")) {
					typeOrTag = myObject.getTagName();
				}

				// Any non-null text from shadow_getObjectText is returned at once, so the
				// type-based branches below run only when that text is null.
				String attributeValue = Utils.shadow_getObjectText(oObject).getOutput();
				if (attributeValue != null) {
					new Utils().checkGetKeywordsOutput(attributeValue);
					return Result.PASS().setOutput(attributeValue).make();
				}

				// Handling Other Values
				else if (typeOrTag.equals("text")) {

					return Utils.shadow_getObjectText(oObject);

				} else if (typeOrTag.equals("radio")) {
					boolean radioCheckBoxValue = myObject.isSelected();
					new Utils().checkGetKeywordsOutput(String.valueOf(radioCheckBoxValue));

					return Result.PASS().setOutput(radioCheckBoxValue).make();

				} else if (typeOrTag.equals("checkbox")) {
					boolean radioCheckBoxValue = myObject.isSelected();
					new Utils().checkGetKeywordsOutput(String.valueOf(radioCheckBoxValue));

					return Result.PASS().setOutput(radioCheckBoxValue).make();

				}
				else if (typeOrTag.contains("select")) {

					String dropDownText = myObject.getText();

					Select DropdownList = new Select(myObject);
					List<WebElement> selectedOption = DropdownList.getAllSelectedOptions();

					// The select text comes from getText, and the first selected option's text is
					// used when that is null.
					dropDownText = dropDownText == null ? selectedOption.get(0).getText() : dropDownText;
					new Utils().checkGetKeywordsOutput(String.valueOf(dropDownText));
					return Result.PASS().setOutput(dropDownText).make();
				}

				else if (typeOrTag.contentEquals("a")) {
					String value = myObject.getText();

					new Utils().checkGetKeywordsOutput(String.valueOf(value));
					return Result.PASS().setOutput(value).make();
				}

				else if (typeOrTag.contentEquals("link")) {
					String value = myObject.getText();
					new Utils().checkGetKeywordsOutput(String.valueOf(value));
					return Result.PASS().setOutput(value).make();
				}

				else {
					return Result.PASS().setOutput("").setMessage(ReturnMessages.PROPERTY_NOT_FOUND.toString())
							.make();

				}

			}
		}.run();
	}

	/**
	 * Verifies the object value from Method_getObjectValue with an exact comparison; the failure
	 * message quotes data argument 0 of the current call.
	 */
	public FunctionResult Method_VerifyObjectValue(final WebDriverObject oObject, final String expectedValue)
			throws Exception {
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				FunctionResult fr = Method_getObjectValue(oObject);

				String getValue = fr.getOutput();
				if (getValue.contentEquals(expectedValue)) {
					return Result.PASS().setOutput(true).setMessage(ReturnMessages.VERFIYED.toString()).make();
				} else {
					WebDriverDispatcher.isGetKeyword = false;
					FunctionCall.DataArguments.DataArgument expectedText = Context
							.current().getFunctionCall().getDataArguments().getDataArgument().get(0);
					String UserExpectedText = expectedText.getValue();

					return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false)
							.setMessage(Utils.verification_failed(getValue, UserExpectedText)).make();
				}
			}
		}.run();

	}

	/**
	 * Verifies the number of child objects counted by Deprecate.Method_getChildObjectCount against
	 * count; data arguments 0 to 3 are checked for blank and whitespace first.
	 */
	public FunctionResult Method_verifyChildObjectCount(final WebDriverObject oObject, final String type,
			final String pname, final String pvalue, final int count) throws Exception {
		Validations.checkDataForBlank(new int[] { 0, 1, 2, 3 });
		Validations.checkDataForWhiteSpace(new int[] { 0, 1, 2, 3 });

		return new Checkpoint() {

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				// The count arrives as a string output and is parsed, so a non-numeric output
				// throws NumberFormatException.
				int childObjectCount = Integer.parseInt(new Deprecate()
						.Method_getChildObjectCount(oObject, type, pname, pvalue).getOutput());
				WebDriverDispatcher.isGetKeyword = false;

				if (count == childObjectCount) {
					return Result.PASS().setOutput(true).setMessage(ReturnMessages.VERFIYED.toString()).make();
				} else {

					// The failure message quotes data argument 3 of the current call as the
					// expected count.
					return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED)
							.setMessage(Utils.verification_failed(childObjectCount + "",
									Context.current().getFunctionCall().getDataArguments().getDataArgument().get(3)
											.getValue()))
							.setOutput(false).make();
				}
			}
		}.run();
	}

	/**
	 * Reads a CSS property of the object, lowercasing the name and turning rgb or rgba colour
	 * values of colour properties into #rrggbb.
	 */
	public FunctionResult Method_getObjectCSSProperty(final WebDriverObject oObject, final String propertyName)
			throws Exception {

		// checking and handling argument and other exceptions
		Validations.checkDataForBlank(0);
		Validations.checkDataForWhiteSpace(0);
		WebDriverDispatcher.isGetKeyword = true;
		final WebElement element = new GenericCheckpoint<WebElement>() {

			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				return Finder.findWebElement(oObject);
			}

		}.run();

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				String property = propertyName.toLowerCase();
				String str = "";
				OpkeyLogger.printLog(_class, "Input Argument : " + property);

				// An empty name passes with "Property Not Set"; a failing getCssValue passes with
				// no output.
				if (property.equals("")) {
					return Result.PASS().setOutput("").setMessage("Property Not Set").make();
				}

				try {
					str = element.getCssValue(property);

				} catch (Exception ex) {
					new ExceptionManager().pushException(ex);
					return Result.PASS().make();
				}

				// Colour conversion applies to the five names in checkForColorPoperty and only
				// when the value does not already start with "#".
				if (checkForColorPoperty(property)) {
					OpkeyLogger.printLog(_class, "color: " + str);
					try {
						// convert rgb/rgba values into hex notation
						if (!str.trim().startsWith("#")) {

							String s1 = null;
							if (str.contains("rgba")) {
								// rgba values drop the first 5 characters and rgb values keep the
								// text between the first 4 characters and ")", e.g. "rgba(255, 0,
								// 0, 1)" gives "255, 0, 0, 1)" and "rgb(0, 128, 0)" gives "0, 128,
								// 0"; the first three comma tokens are the channels.
								s1 = str.substring(5);
							} else {
								s1 = str.substring(4, str.indexOf(")"));
							}

							StringTokenizer st = new StringTokenizer(s1);

							int r = Integer.parseInt(st.nextToken(",").trim());
							int g = Integer.parseInt(st.nextToken(",").trim());
							int b = Integer.parseInt(st.nextToken(",").trim());

							Color c = new Color(r, g, b);

							// Color(r, g, b) is opaque, so getRGB has alpha ff and its hex form
							// has 8 digits; substring(2) drops the alpha, e.g. (255, 0, 0) gives
							// ffff0000 and then "#ff0000".
							str = "#" + Integer.toHexString(c.getRGB()).substring(2);
							OpkeyLogger.printLog(_class, str);
						}
					} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
						new ExceptionManager().pushException(e);
					}
				}
				// Values that are still empty pass with "No Such Property Exists" and no output.
				if (str == " " || str.isEmpty()) {
					OpkeyLogger.printLog(_class, "No Such Property");
					return Result.PASS().setMessage("No Such Property Exists").make();
				}
				new Utils().checkGetKeywordsOutput(str);
				return Result.PASS().setOutput(str).make();
			}
		}.run();
	}

	/**
	 * True when the lowercased name is exactly one of border-color, color, background,
	 * background-color or fill.
	 */
	private boolean checkForColorPoperty(String property) {

		List<String> properties = new ArrayList<String>();
		properties.add("border-color");
		properties.add("color");
		properties.add("background");
		properties.add("background-color");
		properties.add("fill");

		for (String propertyValue : properties) {
			if (property.toLowerCase().equals(propertyValue)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Compares the CSS value with the expected text ignoring case, so "#FF0000" matches the
	 * converted "#ff0000"; a mismatch fails without a message.
	 */
	public FunctionResult Method_verifyObjectCssProperty(final WebDriverObject oObject, final String Property,
			final String expectedValue) throws Exception {

		// checking and handling argument and other exceptions
		Validations.checkDataForBlank(1);
		Validations.checkDataForWhiteSpace(1);

		String result = Method_getObjectCSSProperty(oObject, Property).getOutput();
		if (result.equalsIgnoreCase(expectedValue)) {
			return Result.PASS().setMessage("Verified").setOutput(true).make();
		} else {
			WebDriverDispatcher.isGetKeyword = false;
			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).make();
		}
	}

	/**
	 * Finds the object in a GenericCheckpoint and reads one attribute through
	 * Shadow__getObjectProperty.
	 */
	public FunctionResult Method_getObjectProperty(WebDriverObject oObject, String property) throws Exception {

		// checking and handling argument and other exceptions
		Validations.checkDataForBlank(0);
		Validations.checkDataForWhiteSpace(0);
		WebDriverDispatcher.isGetKeyword = true;
		final WebDriverObject object = oObject;
		WebElement e = new GenericCheckpoint<WebElement>() {

			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				return Finder.findWebElement(object);
			}

		}.run();
		return Shadow__getObjectProperty(e, property);
	}

	/**
	 * Reads an attribute inside a Checkpoint; an empty name, a failing read and a blank value all
	 * pass with a message instead of failing.
	 */
	public FunctionResult Shadow__getObjectProperty(final WebElement ele, final String property) throws Exception {

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				String str = "";
				OpkeyLogger.printLog(_class, "Input Argument : " + property);

				if (property.equals("")) {
					return Result.PASS().setOutput("").setMessage("Property Not Set").make();
				}
				try {
					str = ele.getAttribute(property);
				}

				catch (Exception ex) {
					new ExceptionManager().pushException(ex);
					return Result.PASS().setMessage("No Such Property Exists").make();
				}

				// A null value is reported as an empty output, a whitespace value is returned as
				// it is, both with "No Such Property Exists".
				if (str == null || str == " " || str.trim().isEmpty()) {
					OpkeyLogger.printLog(_class, "No Such Property");
					return Result.PASS().setOutput(str == null ? "" : str).setMessage("No Such Property Exists").make();
				}
				new Utils().checkGetKeywordsOutput(str);
				return Result.PASS().setOutput(str).make();
			}
		}.run();
	}

	// waits until the object becomes disabled
	public FunctionResult Method_waitForObjectdisable(WebDriverObject oObject, int oTime) throws Exception {
		// checking and handling argument exceptions
		Validations.checkDataForBlank(0);
		// Arguments are checked and a zero wait is refused before the object is searched.
		Validations.checkDataForWhiteSpace(0);
		Validations.checkDataForNegative(0);

		if (oTime == 0) {
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false)
					.setMessage("Time Cannot be Zero").make();
		}
		final WebDriverObject object = oObject;
		final int waitTime = oTime;

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {

				final WebElement myWebElement = Finder.findWebElement(object);
				WebDriver driver = (WebDriver) Context.session().getTool();
				// Wait with a timeout
				WebDriverWait wait = new WebDriverWait(driver, waitTime);
				try {
					// Polls through WebDriverWait for up to waitTime seconds until the element
					// reports isEnabled false.
					wait.until(new ExpectedCondition<Boolean>() {
						@Override
						public Boolean apply(WebDriver driver) {
							if (myWebElement.isEnabled() == false) {
								return true;
							} else {
								return false;
							}

						}
					});
				} catch (Exception e) {
					new ExceptionManager().pushException(e);
					// On timeout or any error the keyword fails with ERROR_ARGUMENT_DATA_INVALID
					// after setting Finder.byPassReversingOfLoopInObjectNotFound.
					Finder.byPassReversingOfLoopInObjectNotFound = true;
					return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setMessage("object is not disable")
							.setOutput(false).make();
				}

				return Result.PASS().setMessage("object is disable").setOutput(true).make();
			}

		}.run();
	}

	/**
	 * Waits for the object, then uses the seconds left to check that its text can be cleared and
	 * typed back.
	 */
	public FunctionResult Method_waitForObjectEditable(WebDriverObject oObject, int oTime) throws Exception {
		// checking and handling argument exceptions
		Validations.checkDataForBlank(0);
		Validations.checkDataForWhiteSpace(0);
		Validations.checkDataForNegative(0);

		if (oTime == 0) {
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false)
					.setMessage("Time Cannot be Zero").make();
		}
		FunctionResult fr;
		long startTime = System.currentTimeMillis();
		// Method_waitforObject uses the full time, and the elapsed whole seconds are taken off
		// afterwards, e.g. oTime 10 and a find after 3.7 s give difference 3 and newWait 7.
		fr = Method_waitforObject(oObject, oTime);
		// if object found within time limit
		if (fr.getStatus().equalsIgnoreCase("Pass")) {
			long endTime = System.currentTimeMillis();
			long difference = (endTime - startTime) / 1000;
			// If the search took longer than oTime, e.g. 6.2 s for 5, the difference goes negative
			// and the object is reported not editable.
			if ((oTime - difference) >= 0) {
				oTime = (int) (oTime - difference);
				final int newWait = oTime;

				return new Checkpoint() {

					@Override
					public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException,
							ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException,
							ArgumentDataInvalidException, Exception {

						final WebElement myWebElement = Finder.findWebElement(oObject);
						WebDriver driver = (WebDriver) Context.session().getTool();
						// Wait with the remaining time
						WebDriverWait wait = new WebDriverWait(driver, newWait - 1);
						try {
							// The condition reads the current text, clears the field and sends the
							// same text back; it returns true as soon as that completes, so
							// "editable" means clear and sendKeys did not throw.
							wait.until(new ExpectedCondition<Boolean>() {
								@Override
								public Boolean apply(WebDriver driver) {
									String text = null;
									try {
										text = Utils.shadow_getObjectText(myWebElement).getOutput();
									} catch (ToolNotSetException e) {
										new ExceptionManager().pushException(e);
									} catch (ObjectNotFoundException e) {
										new ExceptionManager().pushException(e);
									} catch (InterruptedException e) {
										new ExceptionManager().pushException(e);
									}
									myWebElement.clear();
									myWebElement.sendKeys(text);
									try {

										return true;
									} catch (Exception ex) {
										new ExceptionManager().pushException(ex);
										return false;
									}

								}
							});

						} catch (Exception e) {
							// A failure that leaves the wait reports ERROR_OBJECT_NOT_OPERATABLE.
							new ExceptionManager().pushException(e);
							return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_OPERATABLE)
									.setMessage("object is not editable").setOutput(false).make();
						}
						return Result.PASS().setMessage("object is editable").setOutput(true).make();
					}
				}.run(newWait);

			} else {
				return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_OPERATABLE).setMessage("object is not editable")
						.setOutput(false).make();
			}
		} else {
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setMessage("object is not editable").setOutput(false)
					.make();
		}
	}

	public FunctionResult Method_waitforobjectenable(WebDriverObject oObject, int oTime) throws Exception {
		// checking and handling argument exceptions
		Validations.checkDataForBlank(0);
		Validations.checkDataForWhiteSpace(0);
		Validations.checkDataForNegative(0);

		if (oTime == 0) {
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false)
					.setMessage("Time Cannot be Zero").make();
		}
		// Polls Method_ObjectisEnabled once a second until oTime seconds pass, e.g. oTime 5 allows
		// about five attempts; each attempt runs its own search.
		int timeOut = oTime;
		long startTime = System.currentTimeMillis();
		long end = startTime + timeOut * 1000;

		OpkeyLogger.printLog(_class, "@Start Time: " + startTime);

		WebObjects webObjects = new WebObjects();

		// Loop until the object is enabled
		while (System.currentTimeMillis() < end) {
			try {
				// Not-found and other errors from an attempt are recorded and the loop keeps
				// polling, so a late-appearing object can still pass.
				FunctionResult fr = webObjects.Method_ObjectisEnabled(oObject);

				if (fr.getStatus().contentEquals(ExecutionStatus.Pass.toString())) {
					return Result.PASS().setOutput(true).make();
				}

			} catch (Exception e) {
				new ExceptionManager().pushException(e);
			}
			Thread.sleep(1000);

		}
		// Timing out reports ERROR_OBJECT_NOT_FOUND with the waited seconds in the message.
		return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND)
				.setMessage("Timeout: Waited for " + timeOut + " seconds.").setOutput(false).make();
	}

	public FunctionResult Method_waitforobjectvisible(WebDriverObject oObject, int timeOutInSeconds) throws Exception {

		// checking and handling argument exceptions
		Validations.checkDataForBlank(0);
		Validations.checkDataForWhiteSpace(0);
		Validations.checkDataForNegative(0);

		if (timeOutInSeconds == 0) {
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false)
					.setMessage("Time Cannot be Zero").make();
		}
		// Seconds left for this keyword: the timeout minus whole seconds already spent and whole
		// seconds reserved for after the keyword, e.g. 20 - 3500/1000 - 2000/1000 = 15.
		int remaining = (timeOutInSeconds - (Context.current().getCallElapsedMillis() / 1000));
		remaining = remaining - (Context.current().getPostKeywordTimeInMillis() / 1000);
		// Finder.startPoint is changed only when this budget is below the keyword's remaining
		// seconds, and it then feeds the wait length below.
		if (remaining < Context.current().getKeywordRemaningSeconds()) {
			Finder.startPoint = Utils.getRemainingTimeForKeyword(remaining);
		}
		System.out.println("1: Finder.startPoint: " + Finder.startPoint + " :: remaining : " + remaining);

		FunctionResult finalFr = new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				FunctionResult finalFr1 = null;

				finalFr1 = Result.FAIL(ResultCodes.ERROR_USER_ASSERTED_FAILURE).setMessage("object is not visible")
						.setOutput(false).make();

				new Frame();
				// The search starts from the default content, switching out of any frame the
				// previous keyword left active.
				Frame.switchToDefaultContent(Frame.SwitchState.SWITCH_BY_FINDER);

				WebElement myWebelement = Finder.findWebElement(oObject);

				try {
					// if running on safari
					if (OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows
							&& Utils.getBrowserName().toLowerCase().contains("safari")) {
						// On non-Windows Safari a JavaScript visibility test can pass at once;
						// otherwise the result stays failed unless the wait below succeeds.
						if (Utils.isVisibleJS(myWebelement)) {
							return Result.PASS().setMessage("object is visible").setOutput(true).make();
						}
						finalFr1 = Result.FAIL(ResultCodes.ERROR_USER_ASSERTED_FAILURE)
								.setMessage("object is not visible").setOutput(false).make();
					}

					// The wait length is the keyword's remaining seconds minus startPoint + 1;
					// when it is zero or less no wait runs and the result stays "not visible".
					int waitTime = Context.current().getKeywordRemaningSeconds() - (Finder.startPoint + 1);

					System.out.println("Context.current().getKeywordRemaningSeconds() : "
							+ Context.current().getKeywordRemaningSeconds() + " :: " + " (Finder.startPoint+1) : "
							+ (Finder.startPoint + 1) + " :: waitTime : " + waitTime);

					if (waitTime > 0) {
						WebDriverWait wait = new WebDriverWait(Finder.findWebDriver(), waitTime);
						// throws if the object does not become visible in time
						wait.until(ExpectedConditions.visibilityOf(myWebelement));
						finalFr1 = Result.PASS().setMessage("object is visible").setOutput(true).make();
					}
				} catch (Exception e) {
					finalFr1 = Result.FAIL(ResultCodes.ERROR_USER_ASSERTED_FAILURE).setMessage("object is not visible")
							.setOutput(false).make();

					// An inspector error is turned into ObjectNotFoundException, a visibility
					// timeout into a FAIL result, and any other error is recorded and rethrown.
					if (e.getMessage().trim().startsWith("unknown error: unhandled inspector error")) {
						throw new ObjectNotFoundException("Object Not Found");
					}
					if (e.getMessage().trim().startsWith("Expected condition failed: waiting for visibility")) {
						return Result.FAIL(ResultCodes.ERROR_USER_ASSERTED_FAILURE)
								.setMessage("object is not visible").setOutput(false).make();
					} else {
						new ExceptionManager().pushException(e);
						throw e;
					}
				}

				if (finalFr1.getStatus().equalsIgnoreCase("Pass")) {
					return finalFr1;
				} else {
					// A failed check clears WebDriverDispatcher.flagWebElement before returning.
					WebDriverDispatcher.flagWebElement = null;
					return finalFr1;
				}

			}
		}.run(timeOutInSeconds);

		// A null result from the checkpoint is replaced with the same "not visible" failure.
		if (finalFr == null) {
			finalFr = Result.FAIL(ResultCodes.ERROR_USER_ASSERTED_FAILURE).setMessage("object is not visible")
					.setOutput(false).make();
		}
		return finalFr;
	}

	// method to capture snapshot of the element
	public FunctionResult Method_captureObjectSnapShot(final WebDriverObject oObject) throws Exception {
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				// The object is found and scrolled into view before the page is captured, so its
				// location can be cropped from the screenshot.
				WebDriver driver = (WebDriver) Context.session().getTool();
				WebElement element = Finder.findWebElement(oObject);
				Utils.Method_bringObjectInViewArea(element);
				// util method to take snapshot
				String path = elementScreenShot(driver, element, oObject.getName().getName());
				return Result.PASS().setOutput(path).setSnapshotPath(path).make();
			}

		}.run();
	}

	// Util method to take snapshot of an element, cropped from a page screenshot
	private String elementScreenShot(WebDriver driver, WebElement element, String objectName)
			throws IOException, ToolNotSetException {
		flag++;
		elementPart++;
		String browserName = Utils.getBrowserName();
		OpkeyLogger.printLog(_class, browserName);
		String screenpath = null;
		// Internet Explorer uses the driver's own screenshot; other browsers use a Shutterbug page
		// shot scrolled in both directions.
		if (browserName.equalsIgnoreCase("internet explorer")) {
			screenpath = (((TakesScreenshot) Finder.findWebDriver()).getScreenshotAs(OutputType.FILE))
					.getAbsolutePath();

		} else {
			screenpath = Shutterbug
					.shootPage(Finder.findWebDriver(), ScrollStrategy.BOTH_DIRECTIONS).saveAndReturn();

		}

		File screen = new File(screenpath);
		Point point = element.getLocation();

		int width = element.getSize().getWidth();
		int height = element.getSize().getHeight();

		// The crop uses the element's location and size, e.g. location (100, 200) with size 80x30
		// keeps that rectangle; a rectangle outside the image throws RasterFormatException.
		BufferedImage img = ImageIO.read(screen);
		try {
			BufferedImage dest = img.getSubimage(point.getX(), point.getY(), width, height);

			// The crop overwrites the captured file, which is then copied to
			// Screenshots_<objectName> in the session's screenshot directory as
			// element<elementPart>.png, and that path is returned.
			ImageIO.write(dest, "png", screen);
			elementPath = Context.session().getScreenshotsDirectory() + "Screenshots_" + objectName + "\\";

			elementFileName = elementPath + "element";

			FileUtils.copyFile(screen, new File(elementFileName + elementPart + ".png"));
			return elementFileName + elementPart + ".png";

		} catch (RasterFormatException e) {
			new ExceptionManager().pushException(e);
			// flag counts calls on this instance, so only its first call retries. The retried
			// call's path is returned.
			if (flag == 1) {
				OpkeyLogger.printLog(_class, "Not Able to Take Screen Shot Due To : " + e);
				OpkeyLogger.printLog(_class, "Trying Once Again To Take Snapshot");
				return elementScreenShot(driver, element, objectName);
			} else {
				// When the retry has already been used, the error text is returned in place of a
				// path, and the caller places it in output and snapshot path alike.
				return "Not Able to Take Screen Shot Due To : " + e;
			}
		}
	}

	/**
	 * Right-clicks the object on a helper thread, then presses Down value + 1 times and Enter
	 * through ActionsAbstraction.
	 */
	public FunctionResult Method_rightClickAndSelect(final WebDriverObject object, final int value) throws Exception {

		// Checking Arguments
		Validations.checkDataForBlank(0);
		Validations.checkDataForWhiteSpace(0);
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				WebDriver driver = Finder.findWebDriver();
				// The window is focused and maximized before the search.
				KeywordContext.get().getJSExecutor().executeScript("window.focus();");
				driver.manage().window().maximize();
				WebElement element = Finder.findWebElement(object);

				// right click is performed on a separate thread
				Thread th = new Thread(new ActionUsingThread(driver, element));
				th.start();
				// The thread is given up to 3 seconds, followed by a fixed 2-second pause, before
				// it is stopped, so the menu is open before keys are sent.
				th.join(3000);

				Thread.sleep(2000);
				th.stop();

				OpkeyLogger.printLog(_class, "Going To Press Down Keys");

				// The loop runs from 0 to value inclusive, e.g. value 2 sends three Down presses,
				// each after 500 ms.
				for (int i = 0; i <= value; i++) {
					Thread.sleep(500);
					OpkeyLogger.printLog(_class, "...............................press start");
					ActionsAbstraction.getInstance().pressDownKey();
					OpkeyLogger.printLog(_class, "...............................press done");
				}
				Thread.sleep(1000);
				OpkeyLogger.printLog(_class, "Going To Press Down Keys Pressed");
				ActionsAbstraction.getInstance().pressEnter();

				return Result.PASS().setOutput(true).make();
			}
		}.run();

	}

	/**
	 * Right-clicks the object the same way and then clicks the menu entry by its text through
	 * ByTextKeywords.clickByTextHelper.
	 */
	public FunctionResult Method_rightClickAndSelectByText(final WebDriverObject object, final String Otext,
			final int index, final boolean isContains, final String before, final String after) throws Exception {

		// Checking Arguments
		Validations.checkDataForBlank(0);
		Validations.checkDataForWhiteSpace(0);
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				WebDriver driver = Finder.findWebDriver();
				KeywordContext.get().getJSExecutor().executeScript("window.focus();");
				driver.manage().window().maximize();
				WebElement element = Finder.findWebElement(object);

				// right click is performed on a separate thread
				Thread th = new Thread(new ActionUsingThread(driver, element));
				th.start();

				th.join(3000);

				Thread.sleep(2000);
				th.stop();

				OpkeyLogger.printLog(_class, "Going To Press Down Keys");

				return new ByTextKeywords().clickByTextHelper(Otext, index, isContains, before, after);
			}
		}.run();

	}

	public FunctionResult Custom_highlightAllObjects() {
		// Sets Finder.isHighlightObject to true; highlightElement and shadow_highlightElement
		// style elements only while it is false.
		Finder.isHighlightObject = true;
		return Result.PASS().setOutput(true).make();
	}

	public FunctionResult Custom_stopHighlightAllObjects() {
		// Clears Finder.isHighlightObject, letting highlightElement style elements again in
		// highlight-all mode.
		Finder.isHighlightObject = false;
		return Result.PASS().setOutput(true).make();
	}

	public FunctionResult Method_typeTextUsingJavaScript(WebDriverObject oObject, String value) throws Exception {
		JavascriptExecutor jse = (JavascriptExecutor) Finder.findWebDriver();
		WebElement ele = Finder.findWebElement(oObject);
		// Sets the value property directly with no Checkpoint and no argument checks.
		jse.executeScript("arguments[0].value=arguments[1]", ele, value);
		return Result.PASS().setOutput(true).make();
	}

	// Method to type text on element using javascript
	public FunctionResult Method_typeTextUsingJavaScriptElement(WebElement ele, String value)
			throws ToolNotSetException, ObjectNotFoundException, InterruptedException {
		// Types the value through JSTool.performJavaScriptTypeText and always passes if no
		// exception is raised.
		new JSTool().performJavaScriptTypeText(ele, value);
		return Result.PASS().setOutput(true).make();
	}

	// Method to Click On Element With Java Script
	public FunctionResult Method_clickUsingJavaScript(final WebDriverObject oObject)
			throws Exception {

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				// The element is found inside the Checkpoint and clicked through the
				// KeywordContext JavaScript executor.
				WebElement ele = Finder.findWebElement(oObject);
				KeywordContext.get().getJSExecutor().executeScript("arguments[0].click();", ele);
				return Result.PASS().setOutput(true).make();

			}
		}.run();

	}

	public FunctionResult Method_getObjectHeightWidth(final WebDriverObject oObject) throws Exception {
		WebDriverDispatcher.isGetKeyword = true;
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				WebElement ele = Finder.findWebElement(oObject);
				// Output joins height and width with " ; ", e.g. a 20 by 150 element gives "20 ;
				// 150".
				String s = ele.getSize().height + " ; " + ele.getSize().width;
				return Result.PASS().setOutput(s).make();

			}
		}.run();

	}

	// Method to Click On Element With Java Script
	public FunctionResult Method_clickUsingJavaScript(final WebElement ele)
			throws ToolNotSetException, WebDriverException {
		// Clicks through JSClick.performJavaScriptClick_hidden with no search or checkpoint of its
		// own.
		new JSClick().performJavaScriptClick_hidden(ele);
		return Result.PASS().setOutput(true).make();
	}

	public static boolean findByPlaceHolder = true;
	/**
	 * When true, getTextElementForEditBox returns the last matching element instead of the one at
	 * the index.
	 */
	public static boolean findInWholeHtml = false;

	public static boolean isExistenceKeyword = false;

	/**
	 * Clicks an element by its text; when the object has a TextToSearch property its text, index,
	 * partial-text flag, before and after override the passed arguments.
	 */
	public FunctionResult Method_clickByText(final String Otext, final int Oindex, final boolean OisContains,
			final WebDriverObject oObject, final String Obefore, final String Oafter) throws Exception {

		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				// Local Text, Index,contains,before and after values
				String text = Otext;
				int index = Oindex;
				boolean isContains = OisContains;
				String before = Obefore;
				String after = Oafter;
				// If object properties are passed, they are used instead of the passed text
				if (oObject.getTextToSearch().getValue() != null
						&& !(oObject.getTextToSearch().getValue().isEmpty()
								|| oObject.getTextToSearch().getValue().equals(""))) {
					// Object values replace the arguments; null before and after become "" so the
					// helper gets strings.
					OpkeyLogger.printLog(_class, "Text: " + oObject.getTextToSearch().getValue());
					OpkeyLogger.printLog(_class, "Before: " + oObject.getBefore().getValue());
					OpkeyLogger.printLog(_class, "After: " + oObject.getAfter().getValue());
					text = oObject.getTextToSearch().getValue();
					before = oObject.getBefore().getValue();
					after = oObject.getAfter().getValue();
					if (before == null) {
						before = "";
					}
					if (after == null) {
						after = "";
					}
					OpkeyLogger.printLog(_class, oObject.getIndex().getValue());
					try {
						// A non-numeric Index property is recorded and treated as 0.
						index = Integer.parseInt(oObject.getIndex().getValue());
					}

					catch (Exception ex) {
						new ExceptionManager().pushException(ex);
						OpkeyLogger.printLog(_class, "Index found Not to be Integer.Considering 0 as new Index");
						index = 0;
					}

					try {
						// Boolean.parseBoolean gives true only for "true" ignoring case and false
						// for anything else, including null.
						isContains = Boolean.parseBoolean(oObject.getPartialText().getValue());
					} catch (Exception ex) {
						new ExceptionManager().pushException(ex);
						OpkeyLogger.printLog(_class, "PartialText found Not to be Boolean.Considering False as Default");
						isContains = false;
					}
				}

				else {
					// Without object text, data argument 0 must be present and not blank.
					Validations.checkDataForMandatoryBlankWhitespace(0);
				}

				// Data argument 1 is checked for a negative index in both cases.
				Validations.checkDataForNegative(1);

				FunctionResult fr = new ByTextKeywords().clickByTextHelper(text, index, isContains, before, after);

				// With object text, an output of "false" from the helper becomes
				// ERROR_OBJECT_NOT_FOUND naming the text; otherwise the helper's result is
				// returned as is.
				if (oObject.getTextToSearch().getValue() != null
						&& !(oObject.getTextToSearch().getValue().isEmpty()
								|| oObject.getTextToSearch().getValue().equals(""))
						&& fr.getOutput().equalsIgnoreCase("false")) {
					return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false)
							.setMessage("No Object Found With Text <" + text + ">").make();
				}
				return fr;
			}
		}.run();

	}

	/**
	 * Maps each search text to the value shown in not-found messages, either the object text
	 * itself or the raw data argument; cleared at the start of each sequence call.
	 */
	private Map<String, String> originalValue = new HashMap<String, String>();
	/**
	 * When true, Shadow_typeTextOnElement neither clears the field nor verifies what was typed.
	 */
	protected boolean append;

	/**
	 * Clicks the given texts one after another; object properties, when passed, override the texts.
	 */
	public FunctionResult Method_clickByTextInSequence(final String Otext1, final int Oindex1,
			final boolean OisContains1, final String Otext2, final int Oindex2, final boolean OisContains2,
			final String Otext3, final int Oindex3, final boolean OisContains3, final String Otext4, final int Oindex4,
			final boolean OisContains4, final String Otext5, final int Oindex5, final boolean OisContains5,
			WebDriverObject Oobject1, WebDriverObject Oobject2, WebDriverObject Oobject3, WebDriverObject Oobject4,
			WebDriverObject Oobject5) throws Exception {
		// Builds up to five text clicks from the arguments, replacing a slot with its object's
		// values when that object has TextToSearch, and passes them to the 25-argument overload.
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				// ONE with index, isContains values
				String text1 = Otext1;
				int index1 = Oindex1;
				boolean isContains1 = OisContains1;

				// TWO WITH index, isContains values
				String text2 = Otext2;
				int index2 = Oindex2;
				boolean isContains2 = OisContains2;

				// THREE with Index, isContains values
				String text3 = Otext3;
				int index3 = Oindex3;
				boolean isContains3 = OisContains3;

				// FOUR With index, isContains Values
				String text4 = Otext4;
				int index4 = Oindex4;
				boolean isContains4 = OisContains4;

				// FIVE With index, isContains values
				String text5 = Otext5;
				int index5 = Oindex5;
				boolean isContains5 = OisContains5;

				String before1 = "";
				String before2 = "";
				String before3 = "";
				String before4 = "";
				String before5 = "";

				String after1 = "";
				String after2 = "";
				String after3 = "";
				String after4 = "";
				String after5 = "";
				boolean flag = false;
				// originalValue is cleared so messages from an earlier sequence do not leak into
				// this one.
				originalValue.clear();
				// If object properties are passed, they are used instead of the passed text
				if (Oobject1.getTextToSearch().getValue() != null
						&& !(Oobject1.getTextToSearch().getValue().isEmpty()
								|| Oobject1.getTextToSearch().getValue().equals(""))) {
					// flag records that object properties are in use for this sequence.
					flag = true;
					OpkeyLogger.printLog(_class, Oobject1.getTextToSearch().getValue());
					text1 = Oobject1.getTextToSearch().getValue();

					OpkeyLogger.printLog(_class, Oobject1.getIndex().getValue());
					try {
						index1 = Integer.parseInt(Oobject1.getIndex().getValue());
					}

					catch (Exception ex) {
						new ExceptionManager().pushException(ex);
						OpkeyLogger.printLog(_class, "Index found Not to be Integer.Considering 0 as new Index");
						index1 = 0;
					}

					OpkeyLogger.printLog(_class, Oobject1.getPartialText().getValue());
					try {
						isContains1 = Boolean.parseBoolean(Oobject1.getPartialText().getValue());
					} catch (Exception ex) {
						new ExceptionManager().pushException(ex);
						OpkeyLogger.printLog(_class, "PartialText found Not to be Boolean.Considering False as Default");
						isContains1 = false;
					}

					before1 = Oobject1.getBefore().getValue();
					after1 = Oobject1.getAfter().getValue();

					if (before1 == null) {
						before1 = "";
					}
					if (after1 == null) {
						after1 = "";
					}

					originalValue.put(text1, text1);

				} else {
					// Without object text for the first slot, data argument 0 is checked for blank
					// and its raw value kept for messages.
					Validations.checkDataForBlank(0);

					FunctionCall.DataArguments.DataArgument value = Context
							.current().getFunctionCall().getDataArguments().getDataArgument().get(0);
					// Each slot uses three data arguments (text, index, contains), so slots 1 to 5
					// read their raw text from arguments 0, 3, 6, 9 and 12.
					originalValue.put(text1, value.getValue());
				}

				// If the first object has no text, objects 2 to 5 are not consulted and the passed
				// arguments are used for all five slots.
				if (!flag) {
					return Method_clickByTextInSequence(text1, index1, isContains1, before1, after1, text2, index2,
							isContains2, before2, after2, text3, index3, isContains3, before3, after3, text4, index4,
							isContains4, before4, after4, text5, index5, isContains5, before5, after5);
				}

				if (Oobject2.getTextToSearch().getValue() != null && !(Oobject2.getTextToSearch().getValue().isEmpty()
						|| Oobject2.getTextToSearch().getValue().equals(""))) {
					flag = true;
					OpkeyLogger.printLog(_class, Oobject2.getTextToSearch().getValue());
					text2 = Oobject2.getTextToSearch().getValue();

					OpkeyLogger.printLog(_class, Oobject2.getIndex().getValue());
					try {
						index2 = Integer.parseInt(Oobject2.getIndex().getValue());
					}

					catch (Exception ex) {
						new ExceptionManager().pushException(ex);
						OpkeyLogger.printLog(_class, "Index found Not to be Integer.Considering 0 as new Index");
						index2 = 0;
					}

					OpkeyLogger.printLog(_class, Oobject2.getPartialText().getValue());
					try {
						isContains2 = Boolean.parseBoolean(Oobject2.getPartialText().getValue());
					} catch (Exception ex) {
						new ExceptionManager().pushException(ex);
						OpkeyLogger.printLog(_class, "PartialText found Not to be Boolean.Considering False as Default");
						isContains2 = false;
					}

					before2 = Oobject2.getBefore().getValue();
					after2 = Oobject2.getAfter().getValue();

					if (before2 == null) {
						before2 = "";
					}
					if (after2 == null) {
						after2 = "";
					}

					originalValue.put(text2, text2);

				} else {

					FunctionCall.DataArguments.DataArgument value = Context
							.current().getFunctionCall().getDataArguments().getDataArgument().get(3);
					originalValue.put(text2, value.getValue());
				}

				if (Oobject3.getTextToSearch().getValue() != null && !(Oobject3.getTextToSearch().getValue().isEmpty()
						|| Oobject3.getTextToSearch().getValue().equals(""))) {
					flag = true;
					OpkeyLogger.printLog(_class, Oobject3.getTextToSearch().getValue());
					text3 = Oobject3.getTextToSearch().getValue();

					OpkeyLogger.printLog(_class, Oobject3.getIndex().getValue());
					try {
						index3 = Integer.parseInt(Oobject3.getIndex().getValue());
					}

					catch (Exception ex) {
						new ExceptionManager().pushException(ex);
						OpkeyLogger.printLog(_class, "Index found Not to be Integer.Considering 0 as new Index");
						index3 = 0;
					}

					OpkeyLogger.printLog(_class, Oobject3.getPartialText().getValue());
					try {
						isContains3 = Boolean.parseBoolean(Oobject3.getPartialText().getValue());
					} catch (Exception ex) {
						new ExceptionManager().pushException(ex);
						OpkeyLogger.printLog(_class, "PartialText found Not to be Boolean.Considering False as Default");
						isContains3 = false;
					}

					before3 = Oobject3.getBefore().getValue();
					after3 = Oobject3.getAfter().getValue();

					if (before3 == null) {
						before3 = "";
					}
					if (after3 == null) {
						after3 = "";
					}

					originalValue.put(text3, text3);

				} else {

					FunctionCall.DataArguments.DataArgument value = Context
							.current().getFunctionCall().getDataArguments().getDataArgument().get(6);
					originalValue.put(text3, value.getValue());
				}

				if (Oobject4.getTextToSearch().getValue() != null && !(Oobject4.getTextToSearch().getValue().isEmpty()
						|| Oobject4.getTextToSearch().getValue().equals(""))) {
					flag = true;
					OpkeyLogger.printLog(_class, Oobject4.getTextToSearch().getValue());
					text4 = Oobject4.getTextToSearch().getValue();

					OpkeyLogger.printLog(_class, Oobject4.getIndex().getValue());
					try {
						index4 = Integer.parseInt(Oobject4.getIndex().getValue());
					}

					catch (Exception ex) {
						new ExceptionManager().pushException(ex);
						OpkeyLogger.printLog(_class, "Index found Not to be Integer.Considering 0 as new Index");
						index4 = 0;
					}

					OpkeyLogger.printLog(_class, Oobject4.getPartialText().getValue());
					try {
						isContains4 = Boolean.parseBoolean(Oobject4.getPartialText().getValue());
					} catch (Exception ex) {
						new ExceptionManager().pushException(ex);
						OpkeyLogger.printLog(_class, "PartialText found Not to be Boolean.Considering False as Default");
						isContains4 = false;
					}

					before4 = Oobject4.getBefore().getValue();
					after4 = Oobject4.getAfter().getValue();

					if (before4 == null) {
						before4 = "";
					}
					if (after4 == null) {
						after4 = "";
					}

					originalValue.put(text4, text4);

				} else {

					FunctionCall.DataArguments.DataArgument value = Context
							.current().getFunctionCall().getDataArguments().getDataArgument().get(9);
					originalValue.put(text4, value.getValue());
				}

				if (Oobject5.getTextToSearch().getValue() != null && !(Oobject5.getTextToSearch().getValue().isEmpty()
						|| Oobject5.getTextToSearch().getValue().equals(""))) {
					flag = true;
					OpkeyLogger.printLog(_class, Oobject5.getTextToSearch().getValue());
					text5 = Oobject5.getTextToSearch().getValue();

					OpkeyLogger.printLog(_class, Oobject5.getIndex().getValue());
					try {
						index5 = Integer.parseInt(Oobject5.getIndex().getValue());
					}

					catch (Exception ex) {
						new ExceptionManager().pushException(ex);
						OpkeyLogger.printLog(_class, "Index found Not to be Integer.Considering 0 as new Index");
						index5 = 0;
					}

					OpkeyLogger.printLog(_class, Oobject5.getPartialText().getValue());
					try {
						isContains5 = Boolean.parseBoolean(Oobject5.getPartialText().getValue());
					} catch (Exception ex) {
						new ExceptionManager().pushException(ex);
						OpkeyLogger.printLog(_class, "PartialText found Not to be Boolean.Considering False as Default");
						isContains5 = false;
					}

					before5 = Oobject5.getBefore().getValue();
					after5 = Oobject5.getAfter().getValue();

					if (before5 == null) {
						before5 = "";
					}
					if (after5 == null) {
						after5 = "";
					}

					originalValue.put(text5, text5);

				} else {

					FunctionCall.DataArguments.DataArgument value = Context
							.current().getFunctionCall().getDataArguments().getDataArgument().get(12);
					originalValue.put(text5, value.getValue());
				}

				return Method_clickByTextInSequence(text1, index1, isContains1, before1, after1, text2, index2,
						isContains2, before2, after2, text3, index3, isContains3, before3, after3, text4, index4,
						isContains4, before4, after4, text5, index5, isContains5, before5, after5);
			}
		}.run();

	}

	/**
	 * Clicks the texts described by the given objects one after another.
	 * 
	 * @return FunctionResult - FunctionResult
	 * @throws Exception
	 *             - Exception
	 */
	public FunctionResult Method_clickByTextInSequence(final WebDriverObject Oobject1, final WebDriverObject Oobject2,
			final WebDriverObject Oobject3, final WebDriverObject Oobject4, final WebDriverObject Oobject5)
			throws Exception {

		// Local Text1,text2,text3,text4,text5,Index,isContains Params
		String text1 = null;
		// text1 starts null, but the check below returns before it is used unless the first object
		// supplies a text; texts 2 to 5 default to "" and are skipped later when left empty.
		String text2 = "";
		String text3 = "";
		String text4 = "";
		String text5 = "";

		int index1 = 0;
		int index2 = 0;
		int index3 = 0;
		int index4 = 0;
		int index5 = 0;

		boolean isContains5 = false;
		boolean isContains4 = false;
		boolean isContains3 = false;
		boolean isContains2 = false;
		boolean isContains1 = false;

		String before1 = "";
		String before2 = "";
		String before3 = "";
		String before4 = "";
		String before5 = "";

		String after1 = "";
		String after2 = "";
		String after3 = "";
		String after4 = "";
		String after5 = "";

		originalValue.clear();

		/***** checking text ****/
		if (Oobject1.getTextToSearch().isValueNullOrEmpty()) {
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
					.setMessage("Property 'TextToSearch' is Missing in Object1.").setOutput(false).make();
		}
		OpkeyLogger.printLog(_class, Oobject1.getTextToSearch().getValue());
		text1 = Oobject1.getTextToSearch().getValue();

		/***** checking index ****/
		OpkeyLogger.printLog(_class, Oobject1.getIndex().getValue());
		try {
			index1 = Integer.parseInt(Oobject1.getIndex().getValue());
		}

		catch (Exception ex) {
			new ExceptionManager().pushException(ex);
			OpkeyLogger.printLog(_class, "Index found Not to be Integer.Considering 0 as new Index");
			index1 = 0;
		}

		/***** checking TextPartial ****/
		OpkeyLogger.printLog(_class, Oobject1.getPartialText().getValue());
		try {
			isContains1 = Boolean.parseBoolean(Oobject1.getPartialText().getValue());
		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);
			OpkeyLogger.printLog(_class, "PartialText found Not to be Boolean.Considering False as Default");
			isContains1 = false;
		}

		/***** checking before and after ****/
		before1 = Oobject1.getBefore().getValue();
		after1 = Oobject1.getAfter().getValue();

		if (before1 == null) {
			before1 = "";
		}
		if (after1 == null) {
			after1 = "";
		}
		// Texts from objects are their own message values in originalValue.
		originalValue.put(text1, text1);

		/***** checking second object ****/
		if (!Oobject2.getTextToSearch().isValueNullOrEmpty()) {
			/***** checking text ****/
			OpkeyLogger.printLog(_class, Oobject2.getTextToSearch().getValue());
			text2 = Oobject2.getTextToSearch().getValue();

			/***** checking index ****/
			OpkeyLogger.printLog(_class, Oobject2.getIndex().getValue());
			try {
				index2 = Integer.parseInt(Oobject2.getIndex().getValue());
			}

			catch (Exception ex) {
				new ExceptionManager().pushException(ex);
				OpkeyLogger.printLog(_class, "Index found Not to be Integer.Considering 0 as new Index");
				index2 = 0;
			}

			/***** checking TextPartial ****/
			OpkeyLogger.printLog(_class, Oobject2.getPartialText().getValue());
			try {
				isContains2 = Boolean.parseBoolean(Oobject2.getPartialText().getValue());
			} catch (Exception ex) {
				new ExceptionManager().pushException(ex);
				OpkeyLogger.printLog(_class, "PartialText found Not to be Boolean.Considering False as Default");
				isContains2 = false;
			}

			/***** checking before and after ****/
			before2 = Oobject2.getBefore().getValue();
			after2 = Oobject2.getAfter().getValue();

			if (before2 == null) {
				before2 = "";
			}
			if (after2 == null) {
				after2 = "";
			}
			originalValue.put(text2, text2);
		}

		/***** checking third object ****/
		if (!Oobject3.getTextToSearch().isValueNullOrEmpty()) {
			/***** checking text ****/
			OpkeyLogger.printLog(_class, Oobject3.getTextToSearch().getValue());
			text3 = Oobject3.getTextToSearch().getValue();

			/***** checking index ****/
			OpkeyLogger.printLog(_class, Oobject3.getIndex().getValue());
			try {
				index3 = Integer.parseInt(Oobject3.getIndex().getValue());
			}

			catch (Exception ex) {
				new ExceptionManager().pushException(ex);
				OpkeyLogger.printLog(_class, "Index found Not to be Integer.Considering 0 as new Index");
				index3 = 0;
			}

			/***** checking TextPartial ****/
			OpkeyLogger.printLog(_class, Oobject3.getPartialText().getValue());
			try {
				isContains3 = Boolean.parseBoolean(Oobject3.getPartialText().getValue());
			} catch (Exception ex) {
				new ExceptionManager().pushException(ex);
				OpkeyLogger.printLog(_class, "PartialText found Not to be Boolean.Considering False as Default");
				isContains3 = false;
			}

			/***** checking before and after ****/
			before3 = Oobject3.getBefore().getValue();
			after3 = Oobject3.getAfter().getValue();

			if (before3 == null) {
				before3 = "";
			}
			if (after3 == null) {
				after3 = "";
			}
			originalValue.put(text3, text3);
		}

		/***** checking fourth object ****/
		if (!Oobject4.getTextToSearch().isValueNullOrEmpty()) {
			/***** checking text ****/
			OpkeyLogger.printLog(_class, Oobject4.getTextToSearch().getValue());
			text4 = Oobject4.getTextToSearch().getValue();

			/***** checking index ****/
			OpkeyLogger.printLog(_class, Oobject4.getIndex().getValue());
			try {
				index4 = Integer.parseInt(Oobject4.getIndex().getValue());
			}

			catch (Exception ex) {
				new ExceptionManager().pushException(ex);
				OpkeyLogger.printLog(_class, "Index found Not to be Integer.Considering 0 as new Index");
				index4 = 0;
			}

			/***** checking TextPartial ****/
			OpkeyLogger.printLog(_class, Oobject4.getPartialText().getValue());
			try {
				isContains4 = Boolean.parseBoolean(Oobject4.getPartialText().getValue());
			} catch (Exception ex) {
				new ExceptionManager().pushException(ex);
				OpkeyLogger.printLog(_class, "PartialText found Not to be Boolean.Considering False as Default");
				isContains4 = false;
			}

			/***** checking before and after ****/
			before4 = Oobject4.getBefore().getValue();
			after4 = Oobject4.getAfter().getValue();

			if (before4 == null) {
				before4 = "";
			}
			if (after4 == null) {
				after4 = "";
			}
			originalValue.put(text4, text4);
		}

		/***** checking fifth object ****/
		if (!Oobject5.getTextToSearch().isValueNullOrEmpty()) {
			/***** checking text ****/
			OpkeyLogger.printLog(_class, Oobject5.getTextToSearch().getValue());
			text5 = Oobject5.getTextToSearch().getValue();

			/***** checking index ****/
			OpkeyLogger.printLog(_class, Oobject5.getIndex().getValue());
			try {
				index5 = Integer.parseInt(Oobject5.getIndex().getValue());
			}

			catch (Exception ex) {
				new ExceptionManager().pushException(ex);
				OpkeyLogger.printLog(_class, "Index found Not to be Integer.Considering 0 as new Index");
				index5 = 0;
			}

			/***** checking TextPartial ****/
			OpkeyLogger.printLog(_class, Oobject5.getPartialText().getValue());
			try {
				isContains5 = Boolean.parseBoolean(Oobject5.getPartialText().getValue());
			} catch (Exception ex) {
				new ExceptionManager().pushException(ex);
				OpkeyLogger.printLog(_class, "PartialText found Not to be Boolean.Considering False as Default");
				isContains5 = false;
			}

			/***** checking before and after ****/
			before5 = Oobject5.getBefore().getValue();
			after5 = Oobject5.getAfter().getValue();

			if (before5 == null) {
				before5 = "";
			}
			if (after5 == null) {
				after5 = "";
			}
			originalValue.put(text5, text5);
		}

		// Slots whose object has no text keep "" and are dropped by the next overload's length
		// checks.
		return Method_clickByTextInSequence(text1, index1, isContains1, before1, after1, text2, index2, isContains2,
				before2, after2, text3, index3, isContains3, before3, after3, text4, index4, isContains4, before4,
				after4, text5, index5, isContains5, before5, after5);
	}

	/**
	 * Collects the non-empty texts with their index, isContains, before and after values and clicks them in
	 * sequence.
	 * 
	 * @return FunctionResult - FunctionResult
	 * @throws Exception
	 *             - Exception
	 */
	private FunctionResult Method_clickByTextInSequence(String text1, int index1, boolean isContains1, String before1,
			String after1, String text2, int index2, boolean isContains2, String before2, String after2, String text3,
			int index3, boolean isContains3, String before3, String after3, String text4, int index4,
			boolean isContains4, String before4, String after4, String text5, int index5, boolean isContains5,
			String before5, String after5) throws Exception {
		// Runs Utils.someChecksBeforeTextKeywords and starts a fresh Finder.textElementsList
		// before collecting the texts.
		new Utils().someChecksBeforeTextKeywords();
		Finder.textElementsList = new ArrayList<WebElement>();
		// An empty first text fails with ERROR_ARGUMENT_DATA_MISSING.
		if (text1.length() == 0) {
			return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setMessage("Text is not provided")
					.setOutput(false).make();
		}

		// When no caller filled originalValue, raw data arguments 0, 3, 6, 9 and 12 supply the
		// message values.
		if (originalValue.size() < 1) {
			originalValue.put(text1,
					Context.current().getFunctionCall().getDataArguments()
							.getDataArgument().get(0).getValue());
			originalValue.put(text2,
					Context.current().getFunctionCall().getDataArguments()
							.getDataArgument().get(3).getValue());
			originalValue.put(text3,
					Context.current().getFunctionCall().getDataArguments()
							.getDataArgument().get(6).getValue());
			originalValue.put(text4,
					Context.current().getFunctionCall().getDataArguments()
							.getDataArgument().get(9).getValue());
			originalValue.put(text5,
					Context.current().getFunctionCall().getDataArguments()
							.getDataArgument().get(12).getValue());
		}

		List<String> texts = new ArrayList<String>();
		List<Integer> indexes = new ArrayList<Integer>();
		List<Boolean> isContainsList = new ArrayList<Boolean>();
		List<String> before = new ArrayList<String>();
		List<String> after = new ArrayList<String>();

		// The five slots become parallel lists, skipping empty texts 2 to 5 so gaps close up, e.g.
		// texts "A", "", "C" give lists [A, C] with the matching indexes and flags.
		texts.add(text1);
		indexes.add(index1);
		isContainsList.add(isContains1);
		before.add(before1);
		after.add(after1);

		if (text2.length() > 0) {
			texts.add(text2);
			indexes.add(index2);
			isContainsList.add(isContains2);
			before.add(before2);
			after.add(after2);
		}

		if (text3.length() > 0) {
			texts.add(text3);
			indexes.add(index3);
			isContainsList.add(isContains3);
			before.add(before3);
			after.add(after3);
		}

		if (text4.length() > 0) {
			texts.add(text4);
			indexes.add(index4);
			isContainsList.add(isContains4);
			before.add(before4);
			after.add(after4);
		}

		if (text5.length() > 0) {
			texts.add(text5);
			indexes.add(index5);
			isContainsList.add(isContains5);
			before.add(before5);
			after.add(after5);
		}

		return Method_clickByTextInSequence(texts, indexes, isContainsList, originalValue, before, after);
	}

	/**
	 * Clicks each text of the lists in turn.
	 * 
	 * @param texts
	 *            - texts List
	 * @param indexes
	 *            - indexes List
	 * @param isContainsList
	 *            - isContainsList
	 * @return FunctionResult - FunctionResult
	 * @throws Exception
	 *             - Exception
	 */
	private FunctionResult Method_clickByTextInSequence(List<String> texts, List<Integer> indexes,
			List<Boolean> isContainsList, Map<String, String> originalValue, List<String> before, List<String> after)
			throws Exception {
		// Clicks the listed texts one after another, each in its own Checkpoint, starting from the
		// static clickSeqCounter and advancing it after each text.
		FunctionResult functionResult = null;

		while (clickSeqCounter < texts.size()) {

			functionResult = new Checkpoint() {
				@Override
				public FunctionResult _innerRun() throws Exception {
					// The finder's text element list is cleared before each text is searched.
					Finder.textElementsList.clear();
					int index = indexes.get(clickSeqCounter);
					String text = texts.get(clickSeqCounter).trim();
					boolean isContainsListValue = isContainsList.get(clickSeqCounter);
					String beforeText = before.get(clickSeqCounter);
					String afterText = after.get(clickSeqCounter);

					FunctionResult fr = new ByTextKeywords().clickByTextHelper(text, index, isContainsListValue,
							beforeText, afterText);

					// A helper output of "false" becomes ERROR_OBJECT_NOT_FOUND quoting the
					// original value mapped to the text.
					if (fr.getOutput().trim().equalsIgnoreCase("false")) {
						return Result
								.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setMessage("No Object Found With specified Text <"
										+ originalValue.get(text) + ">")
								.setOutput(false).make();
					}

					// The last text reports a plain PASS with output true; earlier texts return
					// the helper's result.
					if (clickSeqCounter == texts.size() - 1) {

						return Result.PASS().setOutput(true).make();
					} else {
						return fr;
					}
				}

			}.run();

			// The counter advances after the checkpoint returns, whatever its status, so the
			// method returns the result of the last text processed.
			clickSeqCounter++;

		}
		return functionResult;
	}

	// Finds the element with the given text to be used as an edit box
	public WebElement getTextElementForEditBox(final String textSearch1, final int index, final boolean isContains)
			throws Exception {
		return new GenericCheckpoint<WebElement>() {
			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				// Runs the pre-checks for text keywords; a blank search text throws
				// ArgumentDataInvalidException quoting data argument 0.
				new Utils().someChecksBeforeTextKeywords();

				String textSearch = textSearch1.trim();

				if (textSearch.trim().length() == 0) {
					throw new ArgumentDataInvalidException("Text is not provided<"
							+ Context.current().getFunctionCall()
									.getDataArguments().getDataArgument().get(0).getValue()
							+ ">");
				}

				List<WebElement> eles = new ArrayList<WebElement>();

				try {

					// Finder.findElementByText does the search; a timeout is rethrown as
					// TimeOut_ObjectNotFoundException and any other error as
					// ObjectNotFoundException naming data argument 0.
					eles = Finder.findElementByText(textSearch, isContains, index);

				} catch (Exception e) {
					new ExceptionManager().pushException(e);

					if (e instanceof TimeOut_ObjectNotFoundException) {
						throw new TimeOut_ObjectNotFoundException(e.getMessage());
					} else {
						throw new ObjectNotFoundException(
								new WebDriverObject(Boolean.valueOf(false), textSearch1, Boolean.valueOf(false)),
								"No Object Found With Text <"
										+ Context.current().getFunctionCall()
												.getDataArguments().getDataArgument().get(0).getValue()
										+ ">");
					}

				}
				// An empty result also becomes ObjectNotFoundException.
				if (eles.size() == 0) {
					throw new ObjectNotFoundException(
							new WebDriverObject(Boolean.valueOf(false), textSearch1, Boolean.valueOf(false)),
							"No Object Found With Text <"
									+ Context.current().getFunctionCall()
											.getDataArguments().getDataArgument().get(0).getValue()
									+ ">");
				}

				// drop option elements whose select does not have the searched text selected
				List<WebElement> toRemove = new ArrayList<WebElement>();
				// An option element is dropped when its parent select has a selected option whose
				// text differs from the search text ignoring case; stale elements are recorded and
				// kept.
				for (WebElement e : eles) {
					try {
						if (e.getTagName().toLowerCase().equals("option")) {
							WebElement optionParent = e.findElement(By.xpath(".."));
							List<WebElement> allSelected = new Select(optionParent).getAllSelectedOptions();
							for (WebElement eOption : allSelected) {

								if (!eOption.getText().equalsIgnoreCase(textSearch)) {
									toRemove.add(e);
								}

							}
						}
					} catch (StaleElementReferenceException ex) {
						new ExceptionManager().pushException(ex);
					}
				}
				eles.removeAll(toRemove);

				// eles.get(index) throws IndexOutOfBoundsException when fewer matches remain than
				// the index needs.
				WebElement ele = eles.get(index);
				OpkeyLogger.printLog(_class, "ELE = " + ele);
				// From the index on, the first element whose getText succeeds is returned, e.g.
				// index 1 with element 1 stale gives element 2; if all fail, element index is
				// returned.
				if (!findInWholeHtml) {
					// first element from the index on that is still accessible
					for (int p = index; p < eles.size(); p++) {
						try {
							eles.get(p).getText();
							ele = eles.get(p);
							break;
						} catch (Exception ex) {
							new ExceptionManager().pushException(ex);
						}
					}
					return ele;
				} else {
					// With findInWholeHtml set, the last match is returned whatever the index.
					ele = eles.get(eles.size() - 1);
					return ele;
				}
			}
		}.run();
	}

	public void shadow_highlightElement(WebElement ele) throws ToolNotSetException, InterruptedException {

		// Highlights through a fresh instance in highlight-all mode while Finder.isHighlightObject
		// is false.
		OpkeyLogger.printLog(_class, "@Log: Highlight Status: " + Utils.shouldHighlightAllObjects());

		if (Utils.shouldHighlightAllObjects() && !Finder.isHighlightObject) {
			new WebObjects().highlightElement(ele);
		}

	}

	/**
	 * Method_deFocusObject method.
	 * 
	 * @return FunctionResult - FunctionResult
	 * @throws Exception
	 *             - Exception
	 */
	public FunctionResult Method_deFocusObject() throws Exception {
		return new Checkpoint() {

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				// Calls Utils.defocousObject inside a Checkpoint and passes.
				Utils.defocousObject();
				return Result.PASS().setOutput(true).make();
			}
		}.run();
	}

	// method to switch execution mode i.e salesforce or general
	public FunctionResult Method_SwitchExecutionMode(String mode) {
		// "Salesforce" (trimmed, any case) turns on Finder.isSalesforce; any other text turns it
		// off.
		if (mode.trim().equalsIgnoreCase("Salesforce")) {
			Finder.isSalesforce = true;
		} else {
			Finder.isSalesforce = false;
		}
		return Result.PASS().setOutput(true).make();
	}

	/**
	 * Method_VerifyMultipleObjectProperty.
	 * 
	 * @param object
	 *            - Object
	 * @param propName1
	 *            - propName1
	 * @param propValue1
	 *            - propValue1
	 * @param propName2
	 *            - propName2
	 * @param propValue2
	 *            - propValue2
	 * @param propName3
	 *            - propName3
	 * @param propValue3
	 *            - propValue3
	 * @param propName4
	 *            - propName4
	 * @param propValue4
	 *            - propValue4
	 * @param propName5
	 *            - propName5
	 * @param propValue5
	 *            - propValue5
	 * @return FunctionResult - FunctionResult
	 * @throws Exception
	 *             - Exception
	 */
	public FunctionResult Method_VerifyMultipleObjectProperty(final WebDriverObject object, final String propName1,
			final String propValue1, final String propName2, final String propValue2, final String propName3,
			final String propValue3, final String propName4, final String propValue4, final String propName5,
			final String propValue5) throws Exception {

		// Verifies up to five attribute values of one object; the first pair is required, later
		// pairs are used when both name and value are given, and a half-filled pair fails.
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				Map<String, String> linkedHashMap = new LinkedHashMap<String, String>();
				// Values are the odd data arguments 1, 3, 5, 7 and 9 and are mapped from the
				// resolved value to the raw text for failure messages.
				String originalValue1 = Context.current().getFunctionCall()
						.getDataArguments().getDataArgument().get(1).getValue();
				String originalValue2 = Context.current().getFunctionCall()
						.getDataArguments().getDataArgument().get(3).getValue();
				String originalValue3 = Context.current().getFunctionCall()
						.getDataArguments().getDataArgument().get(5).getValue();
				String originalValue4 = Context.current().getFunctionCall()
						.getDataArguments().getDataArgument().get(7).getValue();
				String originalValue5 = Context.current().getFunctionCall()
						.getDataArguments().getDataArgument().get(9).getValue();
				Map<String, String> originalValueMap = new HashMap<String, String>();
				originalValueMap.put(propValue1, originalValue1);
				originalValueMap.put(propValue2, originalValue2);
				originalValueMap.put(propValue3, originalValue3);
				originalValueMap.put(propValue4, originalValue4);
				originalValueMap.put(propValue5, originalValue5);
				// A blank first name or value fails with "First Property Name/Value cannot be
				// empty".
				if (propName1.trim().length() != 0 && propValue1.trim().length() != 0) {
					// A LinkedHashMap keeps the argument order, so the first mismatch in that
					// order is the one reported; a repeated name keeps its last value.
					linkedHashMap.put(propName1, checkForHref(propName1, propValue1));
					String[] names = { propName2, propName3, propName4, propName5 };
					String[] values = { propValue2, propValue3, propValue4, propValue5 };
					WebDriverDispatcher.isGetKeyword = false;
					for (int i = 0; i < 4; i++) {
						// insertValueInMap returns false for a pair with only a name or only a
						// value.
						if (!insertValueInMap(names[i], values[i], linkedHashMap)) {
							return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING)
									.setMessage("Property Name/Value cannot be empty").setOutput(false).make();
						}

					}

					WebElement ele = Finder.findWebElement(object);
					for (Map.Entry<String, String> entry : linkedHashMap.entrySet()) {
						String propName = entry.getKey();
						String givenValue = entry.getValue();
						// The attribute is read through getAttribute, so boolean attributes come
						// back as "true".
						String originalValue = ele.getAttribute(entry.getKey());
						// A "true" value is replaced by the literal attribute text from jsoup when
						// that is not blank, e.g. disabled="disabled" compares as "disabled".
						if (originalValue != null && originalValue.equals("true")) {
							String attVal = new Utils().getElementAttributeJsoup(ele, propName);
							if (!attVal.trim().isEmpty()) {
								originalValue = attVal;
							}
						} else if (originalValue == null) {
							WebDriverDispatcher.isGetKeyword = false;
							return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED)
									.setMessage("Object doesn't have " + propName + " property.").setOutput(false)
									.make();
						}
						// Values are compared ignoring case.
						if (!(givenValue.equalsIgnoreCase(originalValue))) {

							WebDriverDispatcher.isGetKeyword = false;
							return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED)
									.setMessage(
											Utils.verification_failed(originalValue, originalValueMap.get(givenValue)))
									.setOutput(false).make();
						}

					}
					return Result.PASS().setOutput(true).setMessage(ReturnMessages.VERFIYED.toString()).make();

				} else {
					return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING)
							.setMessage("First Property Name/Value cannot be empty").setOutput(false).make();
				}
			}
		}.run();
	}

	/**
	 * Makes a relative href absolute by prefixing the current URL: a current URL ending in "/app/"
	 * and value "/x" drop the URL's trailing slash before appending "/x"; other names and values
	 * are returned unchanged.
	 */
	public static String checkForHref(String name, String value) throws ToolNotSetException {
		if (name.equalsIgnoreCase("href")) {
			// charAt(0) needs a non-empty value; the callers here pass only values whose trimmed
			// length is above zero.
			if (value.charAt(0) == '/') {

				String url = Finder.findWebDriver().getCurrentUrl();
				if (url.charAt(url.length() - 1) == '/') {
					return url.substring(0, url.length() - 1) + value;
				} else {
					return (url + value);
				}
			} else
				return value;
		} else
			return value;
	}

	/**
	 * Returns true when both fields are blank (pair skipped) or both are set (pair stored after
	 * href handling), and false when only one is given.
	 */
	public static boolean insertValueInMap(String propName, String propValue, Map<String, String> linkedHashMap)
			throws ToolNotSetException {
		int propNameLength = propName.trim().length();
		int propValueLength = propValue.trim().length();
		if (propNameLength == 0 && propValueLength == 0) {
			return true;
		} else if (propNameLength > 0 && propValueLength > 0) {
			linkedHashMap.put(propName, checkForHref(propName, propValue));
			return true;
		} else
			return false;
	}

	/**
	 * Clicks through a fresh instance; a Chrome "not clickable at point" error is answered by
	 * clicking whatever element sits at the reported coordinates.
	 */
	public boolean clickWithSpanHandled(WebElement ele) throws ToolNotSetException {
		try {
			new WebObjects().ClickElement(ele);
			return true;
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			if (e.getMessage().contains("unknown error:") && e.getMessage().contains("is not clickable at point")
					&& e.getMessage().contains("Other element would receive the click:")) {
				int x = 0;
				int y = 0;
				// Coordinates come from the message text, e.g. "at point (120, 45)": x is the text
				// between "(" and the comma, y starts two characters after the comma and ends at
				// ")", giving elementFromPoint('120','45').
				String cordString = e.getMessage().substring(e.getMessage().indexOf("at point"));
				int c = cordString.indexOf(",");
				x = Integer.parseInt(cordString.substring(cordString.indexOf("(") + 1, c));
				y = Integer.parseInt(cordString.substring(c + 2, cordString.indexOf(")")));
				JavascriptExecutor jse = (JavascriptExecutor) Finder.findWebDriver();
				jse.executeScript("document.elementFromPoint('" + x + "' ,'" + y + "' ).click();");
				return true;
			} else {
				// Other errors return false without clicking.
				return false;
			}
		}
	}

	/**
	 * True on Firefox under a force.com URL when the element has an ancestor one-tmp-button-menu.
	 */
	public boolean isSaleforceArrowOnFirefox(WebElement ele) throws ToolNotSetException {
		if (new Utils().getCurrentBrowserName().toLowerCase().contains("firefox")) {
			if (Finder.findWebDriver().getCurrentUrl().contains("force.com")) {
				if (ele.findElements(By.xpath("./ancestor::one-tmp-button-menu")).size() > 0) {
					return true;
				} else {
					return false;
				}
			} else
				return false;
		} else
			return false;
	}

	/**
	 * True in Salesforce mode on Firefox under a force.com URL when an ancestor ul has a class
	 * containing slds-global-header__item, or when the element's class is exactly
	 * slds-assistive-text.
	 */
	public boolean isSaleforceGlobalHeaderOnFirefox(WebElement ele) throws ToolNotSetException {
		OpkeyLogger.printLog(_class,"isSaleforceGlobalHeaderOnFirefox***********&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
		if (Finder.isSalesforce) {
			if (new Utils().getCurrentBrowserName().toLowerCase().contains("firefox")) {
				if (Finder.findWebDriver().getCurrentUrl().contains("force.com")) {
					try {
						// A half-second pause and the Ajax wait run before the ancestor lookup; a
						// missing ancestor is recorded and the class test follows.
						Thread.sleep(500);
						new Utils().waitForAjaxAndJqueryToLoad();
						try {
							if (ele.findElement(By.xpath("./ancestor::ul")).getAttribute("class")
									.contains("slds-global-header__item")) {
								return true;
							}

						} catch (Exception e) {
							new ExceptionManager().pushException(e);
						}
					} catch (Exception e) {
						new ExceptionManager().pushException(e);
					}

					try {
						if ("slds-assistive-text".equals(ele.getAttribute("class"))) {
							return true;
						} else {
							return false;
						}
					} catch (Exception e) {
						new ExceptionManager().pushException(e);
						return false;
					}

				} else
					return false;
			} else
				return false;
		} else
			return false;

	}

	public FunctionResult Method_clickByText(final String Otext, final int index, final boolean isContains,
			final String before, final String after) throws Exception {

		// Clicks the element with the given text at the given index; before and after narrow the
		// matches to those found relative to the before and after anchor texts.
		return new Checkpoint() {
			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				// Pre-checks run first and the text is trimmed; an empty text fails.
				new Utils().someChecksBeforeTextKeywords();
				String text = Otext.trim();
				if (text.length() == 0) {
					return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING).setMessage("Text is not provided")
							.setOutput(false).make();
				}

				List<WebElement> eles = new ArrayList<WebElement>();

				// Without before and after, Finder.findElementByText gives the matches; a timeout
				// is rethrown and other errors fail as not found.
				if (before.trim().isEmpty() && after.trim().isEmpty()) {

					try {

						eles = Finder.findElementByText(text, isContains, index);

					} catch (Exception e) {
						new ExceptionManager().pushException(e);
						if (e instanceof TimeOut_ObjectNotFoundException) {
							throw new TimeOut_ObjectNotFoundException(e.getMessage());
						} else {
							return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false)
									.setMessage("No Object Found With Text <" + text + ">").make();
						}

					}

				} else { // Either before or after are passed

					// Anchor elements are the first match of the before or after text.
					boolean isBefore = false;
					boolean isAfter = false;

					if (!before.trim().isEmpty())
						isBefore = true;
					if (!after.trim().isEmpty())
						isAfter = true;

					List<WebElement> finalEles = new ArrayList<WebElement>();

					if (isBefore && isAfter) { // Both before and after are passed

						WebElement beforeEle = null;
						WebElement afterEle = null;

						try {

							// The before anchor uses findElementByText, while the after anchor in
							// this branch uses findElementByTextInCurrentDom.
							beforeEle = Finder.findElementByText(before, isContains, 0).get(0);

						} catch (Exception e) {
							new ExceptionManager().pushException(e);
							if (e instanceof TimeOut_ObjectNotFoundException) {
								throw new TimeOut_ObjectNotFoundException(e.getMessage());
							} else {
								return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND)
										.setMessage("Before Text <" + before + "> is not Found").setOutput(false).make();
							}
						}

						List<WebElement> beforeEles = new Finder().findElementByTextDirection(text, isContains, index,
								beforeEle, true);

						try {

							afterEle = new Finder().findElementByTextInCurrentDom(after, isContains, 0).get(0);

						} catch (Exception e) {
							new ExceptionManager().pushException(e);
							return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND)
									.setMessage("After Text <" + after + "> is not found").setOutput(false).make();
						}
						List<WebElement> afterEles = new Finder().findElementByTextDirection(text, isContains, index,
								afterEle, false);

						// Intersection of beforeEles and afterEles
						finalEles.addAll(beforeEles);
						finalEles.retainAll(afterEles);

					} else if (isBefore) { // Only before is passed
						OpkeyLogger.printLog(_class, "Before");

						WebElement beforeEle = null;

						try {

							beforeEle = Finder.findElementByText(before, isContains, 0).get(0);

						} catch (Exception e) {
							new ExceptionManager().pushException(e);
							if (e instanceof TimeOut_ObjectNotFoundException) {
								throw new TimeOut_ObjectNotFoundException(e.getMessage());
							} else {
								return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND)
										.setMessage("Before Text <" + before + "> is not found").setOutput(false).make();
							}
						}

						finalEles = new Finder().findElementByTextDirection(text, isContains, index, beforeEle, true);
						// With only before, the directional list is reversed before the index is
						// applied.
						Collections.reverse(finalEles);

					} else if (isAfter) { // Only after is passed
						OpkeyLogger.printLog(_class, "After");

						WebElement afterEle = null;

						try {

							afterEle = Finder.findElementByText(after, isContains, 0).get(0);

						} catch (Exception e) {
							new ExceptionManager().pushException(e);
							return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND)
									.setMessage("After Text <" + after + "> is not found").setOutput(false).make();
						}
						// With only after, the directional list is used in the order the finder
						// returns.
						finalEles = new Finder().findElementByTextDirection(text, isContains, index, afterEle, false);
					}

					eles = finalEles;

				}

				// removing nodes with tag IMG
				eles = removeElementWithTagImg(eles);

				if (eles.size() == 0) {
					return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false)
							.setMessage("No Object Found With Text <" + text + ">").make();
				}

				// An index beyond the remaining matches fails, e.g. index 3 with three matches.
				if (eles.size() <= index) {
					return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false)
							.setMessage("No Object Found With Text <" + text + "> and index <" + index + ">").make();
				}

				// A workday related-actions item gets a 3-second pause; any other case scrolls the
				// first match to the middle of the view.
				if (workdayClick(eles.get(index))) {
					Thread.sleep(3000);
				} else {
					new Utils().scrollMid(eles.get(0));
				}
				while (true) {
					// Index 0 clicks the first match: JavaScript on Safari and for workday items,
					// ClickElement otherwise.
					if (index == 0) {
						try {
							new Utils().waitForAjaxAndJqueryToLoad();
							if (Utils.getBrowserName().contains("safari")) {
								Method_clickUsingJavaScript(eles.get(0));
							} else if(workdayClick(eles.get(0))){
								Method_clickUsingJavaScript(eles.get(0));
								return Result.PASS().setOutput(true).make();
							} else {
								try {
									ClickElement(eles.get(0));
								} catch (Exception e) {
									new ExceptionManager().pushException(e);
									OpkeyLogger.printLog(_class, "#$5");
									new Utils().waitForAjaxAndJqueryToLoad();
									// On Chrome, a "not clickable at point" error from
									// ClickElement fails at once. A span is retried through
									// coordinates on Chrome or with JavaScript elsewhere. Other
									// errors are rethrown.
									if (Utils.getBrowserName().contains("chrome")
											&& e.getMessage().contains("is not clickable at point")) {
										return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_OPERATABLE)
												.setMessage(e.getMessage()).setOutput(false).make();
									} else if (eles.get(0).getTagName().equals("span")) {
										if (Utils.getBrowserName().contains("chrome")) {
											clickWithSpanHandled(eles.get(0));
										} else {
											Method_clickUsingJavaScript(eles.get(0));
										}
									} else {
										throw e;
									}
								}
							}
							highlightElement(eles.get(0));
						} catch (WebDriverException e) {
							// Only the first line of the WebDriver message is examined.
							new ExceptionManager().pushException(e);
							String msg = e.getMessage().split("\\n")[0];
							OpkeyLogger.printLog(_class, e);
							// A "not clickable at point" error clicks the parent element instead,
							// by JavaScript, and ends the loop.
							if (msg.toLowerCase().contains("unknown error:")
									&& msg.toLowerCase().contains("is not clickable at point")) {
								WebElement newEle = eles.get(index).findElement(By.xpath("./ancestor::*[1]"));
								new Utils().scrollMid(newEle);
								if (Utils.getBrowserName().contains("safari")) {
									Method_clickUsingJavaScript(newEle);
								} else {
									KeywordContext.get().getJSExecutor().executeScript("arguments[0].click();",
											newEle);
								}
								highlightElement(newEle);
								break;
							}
							// Other WebDriver errors drop the first match and retry with the next.
							// With one match left the error is rethrown.
							if (eles.size() > 1) {
								eles.remove(eles.get(0));
								continue;
							}
							throw e;
						}
					} else {
						// A non-zero index waits for Ajax, scrolls the match to the middle and
						// clicks it, with a JavaScript click for Safari and workday items.
						OpkeyLogger.printLog(_class, "@!@2");
						OpkeyLogger.printLog(_class, "Size: " + eles.size());
						OpkeyLogger.printLog(_class, "Index: " + index);
						try {
							new Utils().waitForAjaxAndJqueryToLoad();
							new Utils().scrollMid(eles.get(index));

							if (Utils.getBrowserName().contains("safari")) {
								Method_clickUsingJavaScript(eles.get(index));
							} else {
								if (workdayClick(eles.get(index))) {
									OpkeyLogger.printLog(_class, "#$2");
									new Utils().scrollIntoView(eles.get(index));
									Method_clickUsingJavaScript(eles.get(index));
									return Result.PASS().setOutput(true).make();
								}
								ClickElement(eles.get(index));
							}
							highlightElement(eles.get(index));
						} catch (Exception e) {
							new ExceptionManager().pushException(e);
							new Utils().waitForAjaxAndJqueryToLoad();
							String msg = e.getMessage().split("\\n")[0];
							OpkeyLogger.printLog(_class, msg);
							// A "not clickable at point" error clicks the parent through
							// ClickElement (JavaScript on Safari); other errors are rethrown.
							if (msg.toLowerCase().contains("unknown error:")
									&& msg.toLowerCase().contains("is not clickable at point")) {
								WebElement newEle = eles.get(index).findElement(By.xpath("./ancestor::*[1]"));
								new Utils().scrollMid(newEle);
								if (Utils.getBrowserName().contains("safari")) {
									Method_clickUsingJavaScript(newEle);
								} else {
									ClickElement(newEle);
								}
								highlightElement(newEle);
								break;
							}
							throw e;
						}
					}
					break;
				}
				// Reached after a successful click of the chosen element or its parent.
				return Result.PASS().setOutput(true).make();
			}

			// Keeps elements whose tag is not exactly "img", in their original order.
			private List<WebElement> removeElementWithTagImg(List<WebElement> eles) {
				List<WebElement> list = new ArrayList<WebElement>();
				for (WebElement webElement : eles) {
					if (!webElement.getTagName().equals("img")) {
						list.add(webElement);
					}
				}
				return list;
			}

		}.run();
	}

	public void shadow_TypeByText(WebElement ele, String value)
			throws ToolNotSetException, ObjectNotFoundException, InterruptedException, RetryKeywordAgainException {
		// The element is scrolled to the middle before typing.
		new Utils().scrollMid(ele);

		Shadow_typeTextOnElement(ele, value);
		// Focus is removed after typing unless the running keyword's method name contains
		// "AndPressEnter", so such keywords keep focus for the Enter key.
		if(!Context.current().getFunctionCall().getFunction().getMethodName().contains("AndPressEnter")){
			new Utils().defocusEle(ele);
		}

		OpkeyLogger.printLog(_class, "Typed Successfully...");
	}

	/**
	 * True when the current URL contains workday.com and the element's data-automation-id is
	 * relatedActionsItemLabel, ignoring case.
	 */
	public boolean workdayClick(WebElement ele) throws ToolNotSetException {
		OpkeyLogger.printLog(_class, "@@ workday click Start");
		if (Finder.findWebDriver().getCurrentUrl().contains("workday.com")) {
			if ("relatedActionsItemLabel".equalsIgnoreCase(ele.getAttribute("data-automation-id"))) {
				OpkeyLogger.printLog(_class, "@@ workday click");
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * svg elements on Firefox or Chrome are clicked by JavaScript, falling back to their parent
	 * when that fails; returns false without clicking for anything else, so the caller does the
	 * normal click.
	 */
	public boolean clickFirefoxSVG(WebElement ele)
			throws ToolNotSetException, InterruptedException, ObjectNotFoundException {
		if (ele.getTagName().trim().equalsIgnoreCase("svg")
				&& (new Utils().getCurrentBrowserName().toLowerCase().contains("firefox")||new Utils().getCurrentBrowserName().toLowerCase().contains("chrome"))) {
			try {
				Method_clickUsingJavaScript(ele);
				return true;
			} catch (WebDriverException e) {
				new ExceptionManager().pushException(e);
				Method_clickUsingJavaScript(ele.findElement(By.xpath("./..")));
				return true;
			}
		} else {
			return false;
		}
	}

	public FunctionResult Method_typeTextOnObject(final WebDriverObject object, final String value) throws Exception {

		return new Checkpoint() {

			@Override
			public FunctionResult _innerRun() throws Exception {

				final WebElement myEditBox = Finder.findWebElement(object);
				// With Finder.isWorkday set, typing goes through Utils.typeByTextInInputBox;
				// otherwise through Shadow_typeTextOnElement.
				if (Finder.isWorkday) {
					return new Utils().typeByTextInInputBox(object, myEditBox, value);
				} else {
					return Shadow_typeTextOnElement(myEditBox, value);
				}

			}
		}.run();
	}

	public FunctionResult Method_typeTextOnObjectInSequence(final WebDriverObject object, final String value) throws Exception {

		return new Checkpoint() {

			@Override
			public FunctionResult _innerRun() throws Exception {

				// The element is found inside the Checkpoint and filled through
				// SimulateTypeTextWithKeyPress.
				final WebElement myEditBox = Finder.findWebElement(object);

				return SimulateTypeTextWithKeyPress(myEditBox, value);

			}
		}.run();
	}

	/**
	 * Normalises text for comparison: removes real newlines and the two-character sequence
	 * backslash-n, trims, turns two fixed non-ASCII sequences into spaces, then deletes every
	 * remaining non-ASCII character.
	 */
	public static String removeSpecialCharacterToCompare(String text){
		text = text.replace("\n","");
		text = text.replace("\\n","");
		text = text.trim();
		// These replacements must come before the non-ASCII filter; afterwards the sequences would
		// already have been deleted instead of spaced.
		text = text.replaceAll("\u00c3\u00a2\u00e2\u201a\u00ac\u00e2\u20ac\u0161"," ");
		text = text.replaceAll("\u00e2\u20ac\u201a"," ");
		text = text.replaceAll("[^\\x00-\\x7F]", "");
		return text;
	}

	/**
	 * Sets an element's value by JavaScript, cut to its maxlength, and checks what ended up in the
	 * field.
	 */
	public FunctionResult SimulateTypeTextWithKeyPress(WebElement element, String value) throws ToolNotSetException, ObjectNotFoundException
	{
		// A body element is clicked and sent an empty key sequence before typing.
		if (element.getTagName().toLowerCase().equals("body")) {
			new WebObjects().ClickElement(element);
			element.sendKeys("");
		}
		// The field is emptied by JavaScript so the new value replaces the old one.
		clearTextFieldWithJavaScript(element);
		try{
			String textToType = value;
			// A numeric maxlength cuts the text, e.g. maxlength 5 turns "abcdefg" into "abcde"; a
			// non-numeric maxlength is recorded and ignored.
			String maxlenthattr = element.getAttribute("maxlength");
			if(maxlenthattr!=null){
				try{
					int _intMaxlength = Integer.parseInt(maxlenthattr);
					if(textToType.length()>_intMaxlength){
						textToType = textToType.substring(0, _intMaxlength);
					}
				}catch(Exception e){
					new ExceptionManager().pushException(e);
				}
			}
			((JavascriptExecutor) Finder.findWebDriver()).executeScript("arguments[0].value=arguments[1]", element, textToType);
		}catch(JavaScriptException ex){
			new ExceptionManager().pushException(ex);
			element.sendKeys(value);
		}

		try {
			// Verification compares letters and digits only, ignoring case, e.g. "a-b c" typed as
			// "abc" counts as a match.
			if (value.isEmpty() == false) {

				String _typedValue = element.getAttribute("value");
				if(_typedValue!=null){
					_typedValue = extractAlphaNumeric(_typedValue);
					value = extractAlphaNumeric(value);

					OpkeyLogger.printLog(_class, "1*** Typed Value is <" + _typedValue
							+ ">");

					OpkeyLogger.printLog(_class, _typedValue.length() + " :: " + value.length());
					if (!_typedValue.toLowerCase().equals(
							value.toLowerCase())) {
						boolean canThrowException = true;
						String _maxlength = element.getAttribute("maxlength");
						if(_maxlength!=null){
							try{
								int _intMaxlength = Integer.parseInt(_maxlength);
								// A value longer than maxlength is not treated as an error when
								// the field is full, e.g. maxlength 5, value of 7 characters and 5
								// typed; 3 typed still throws.
								if(value.length() > _intMaxlength){
									canThrowException = false;
									OpkeyLogger
											.printLog(
													_class,
													"Ignoring: User Input Size is Greater than Maxlength "
															+ _intMaxlength);
								}

								// typed value is shorter than maxlength, so the text was not fully typed
								if(!canThrowException && _typedValue.length()<_intMaxlength){
									canThrowException = true;
								}
							}catch(Exception e){
								new ExceptionManager().pushException(e);
								OpkeyLogger.printLog(_class,
										">>Exception Raised:" + e.getMessage());
								canThrowException=false;
							}
						}

						if(canThrowException){
							OpkeyLogger.printLog(_class,
									"Actual Text Not Typed " + value);
							// A mismatch that remains is reported as ObjectNotFoundException with
							// an empty message.
							throw new ObjectNotFoundException("");
						}else{
							OpkeyLogger.printLog(_class,
									"Ignoring Text Check");
						}

					}
				}

			}
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			OpkeyLogger.printLog(_class, ">>TypeText Exception Raised "
					+ e.getMessage());
			// Only ObjectNotFoundException leaves this block; other exceptions are recorded and
			// the keyword passes.
			if (e instanceof ObjectNotFoundException){
				OpkeyLogger.printLog(_class,
						">>ObjectNotFoundException Exception Raised "
								+ e.getMessage());
				throw e;
			}

		}
		return Result.PASS().setOutput(true).make();
	}

	/**
	 * Sets the value property to an empty string; a failure is recorded and logged, not thrown.
	 */
	public void clearTextFieldWithJavaScript(WebElement element) {
		try {
			((JavascriptExecutor) Finder.findWebDriver()).executeScript("arguments[0].value=''", element);
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			OpkeyLogger.printLog(_class,
					"JSClearElementException : " + e.getMessage());
		}
	}

	public FunctionResult Shadow_typeTextOnElement(WebElement element, String value)
			throws ToolNotSetException, ObjectNotFoundException {
		// On browsers other than Safari a body element is clicked and sent an empty key sequence
		// first.
		if (element.getTagName().toLowerCase().equals("body") && !Utils.getBrowserName().toLowerCase().contains("safari")) {
			OpkeyLogger.printLog(_class, "Body tag found");
			new WebObjects().ClickElement(element);
			element.sendKeys("");
		}
		// The field is cleared first unless append is set.
		if(!append){
			clearTextFieldWithJavaScript(element);
		}
		OpkeyLogger.printLog(_class, "text field cleared...");
		try {
			OpkeyLogger.printLog(_class, "Type Text: Plan-A");
			// sendKeys is the first attempt; with append set the keyword passes right after it
			// without checking the result.
			element.sendKeys(value);
			if(append){
				return Result.PASS().setOutput(true).make();
			}
		} catch (Exception e) {
			// A sendKeys failure scrolls the element into view and rethrows.
			new Utils().scrollIntoView_Extended(element);
			throw e;
		}

		// verify the typed value
		if(Utils.getBrowserName().toLowerCase().contains("internet")){
			try {
				// On Internet Explorer the value of input and textarea elements is compared
				// letters and digits only, ignoring case, with the same maxlength rule as
				// SimulateTypeTextWithKeyPress.
				if (value.isEmpty() == false &&
						(element.getTagName().toLowerCase().equals("input") || element.getTagName().toLowerCase().equals("textarea"))) {

					String _typedValue = element.getAttribute("value");
					if(_typedValue!=null){
						OpkeyLogger.printLog(_class, "2*** Typed Value is <" + _typedValue
								+ ">");

						_typedValue = extractAlphaNumeric(_typedValue);
						value = extractAlphaNumeric(value);

						OpkeyLogger.printLog(_class, "<" + _typedValue + ">" + "*::*" + "<" + value + ">");

						if (!_typedValue.toLowerCase().trim().equals(value.toLowerCase().trim())) {

							boolean canThrowException = true;
							String _maxlength = element.getAttribute("maxlength");
							if(_maxlength!=null){
								try{
									int _intMaxlength = Integer.parseInt(_maxlength);
									if(value.length() > _intMaxlength){
										canThrowException = false;
										OpkeyLogger
												.printLog(
														_class,
														"Ignoring: User Input Size is Greater than Maxlength "
																+ _intMaxlength);
									}

									// typed value is shorter than maxlength, so the text was not fully typed
									if(!canThrowException && _typedValue.length()<_intMaxlength){
										canThrowException = true;
									}
								}catch(Exception e){
									new ExceptionManager().pushException(e);
									OpkeyLogger.printLog(_class,
											">>Exception Raised:" + e.getMessage());
									canThrowException=false;
								}
							}

							if(canThrowException){
								OpkeyLogger.printLog(_class,
										"Actual Text Not Typed " + value);
								throw new ObjectNotFoundException("");
							}else{
								OpkeyLogger.printLog(_class,
										"Ignoring Text Check");
							}

						}
					}

				}
			} catch (Exception e) {
				new ExceptionManager().pushException(e);
				OpkeyLogger.printLog(_class, ">>TypeText Exception Raised "
						+ e.getMessage());
				if (e instanceof ObjectNotFoundException){
					OpkeyLogger.printLog(_class,
							">>ObjectNotFoundException Exception Raised "
									+ e.getMessage());
					throw e;
				}

			}
		}
		else{
			// Elsewhere a mismatch in letters and digits is answered by typing the value again
			// through JavaScript, without failing the keyword.
			String _typedValue = element.getAttribute("value");
			if(_typedValue!=null){
				OpkeyLogger.printLog(_class, "3*** Typed Value is <" + _typedValue
						+ ">");
				_typedValue = extractAlphaNumeric(_typedValue);
				String _keywordValue = extractAlphaNumeric(value);
				if (!_keywordValue.trim().isEmpty() && !_typedValue.trim().toLowerCase().equals(_keywordValue.trim().toLowerCase())) {
					JSTool jsTool = new JSTool();
					jsTool.performJavaScriptTypeText(element, value);
				}
			}
		}
		return Result.PASS().setOutput(true).make();
	}

	public FunctionResult Method_waitandclick(final WebDriverObject object, int waittime) throws Exception {
		// The wait is given in seconds and turned into milliseconds, e.g. 3 gives 3000; 0 becomes
		// 1000.
		if (waittime == 0) {
			waittime = 1000;
		} else {
			waittime = waittime * 1000;
		}
		final WebElement ele = new GenericCheckpoint<WebElement>() {

			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				return Finder.findWebElement(object);
			}

		}.run();
		// A null element fails as not found.
		if (ele == null) {
			return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false).setMessage("Object Not Found")
					.make();
		} else {
			// JSTool.performWaitAndClick gets the wait in milliseconds, and the driver then
			// returns to LocalWebDriverProvider.main_window_handle.
			new JSTool().performWaitAndClick(ele, waittime);
			// switch back to the main window
			Finder.findWebDriver().switchTo().window(LocalWebDriverProvider.main_window_handle);

		}

		// The same wait is slept again after the click before passing.
		Thread.sleep(waittime);

		return Result.PASS().setOutput(true).setMessage("Done").make();
	}

	private String extractAlphaNumeric(String Value) {
		// Keeps ASCII letters and digits only, e.g. "Ab-1 é" gives "Ab1".
		return Value.replaceAll("[^A-Za-z0-9]", "");

	}

	private boolean isSalesforceRichText(WebElement ele){
		try {
			// True when some ancestor has a class containing publisherWrapper; findElement throws
			// when there is none, which returns false.
			ele.findElement(By.xpath("./ancestor::*[contains(@class,'publisherWrapper')]"));
			return true;
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
			return false;
		}

	}

}
