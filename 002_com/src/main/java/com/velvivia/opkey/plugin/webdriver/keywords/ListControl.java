/*
 * Keyword implementations for HTML select dropdowns and li-based lists, driven through Selenium.
 * Public keywords resolve the WebDriverObject with Finder inside an anonymous Checkpoint whose
 * _innerRun does the work, and each returns a FunctionResult built with Result.PASS or
 * Result.FAIL. Multi-select keywords split the value on semicolons and hold Ctrl through
 * ActionsAbstraction while selecting. They switch to a JavaScript selection path when
 * WebDriverDispatcher.lastChance is set. List keywords parse the element's outerHTML with Jsoup to
 * find the matching li by text, then locate the live element again to click it.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.base64.Base64;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.macadapter.remote.remote.OsCheck;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.KeywordContext;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.util.Checkpoint;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;

/**
 * The Class ListControl.
 */
public class ListControl implements KeywordLibrary {

	/**
	 * Shared instance used only for the JavaScript click in Method_selectListItem; the normal
	 * click path builds its own WebObjects.
	 */
	private WebObjects webobjects = new WebObjects();

	/**
	 * Selects every semicolon-separated item in a multi-select dropdown by visible text and stops
	 * at the first item that cannot be selected; for example "Red; Blue" becomes the two items Red
	 * and Blue.
	 */
	public FunctionResult Method_selectMultipleDropDownItem(final WebDriverObject object, final String value)
			throws Exception {
		return new Checkpoint() {

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				WebElement dropdown = Finder.findWebElement(object);
				// When lastChance is set, the whole selection goes through the JavaScript helper,
				// which neither holds Ctrl nor uses Select.
				if (WebDriverDispatcher.lastChance) {
					return Method_SelectDropDownItemUsingJavaScript(dropdown, value);
				}
				// Ctrl is held so each new selection adds to the previous ones instead of
				// replacing them; the finally block below releases it on every exit, including the
				// early FAIL return.
				ActionsAbstraction.getInstance().pressCtrlDown();
				try {
					Select selectData = new Select(dropdown);
					// Items are trimmed after the split, so spaces around the semicolons do not
					// affect matching.
					String[] values = value.split(";");
					values = Utils.trimSringArrayElements(values);
					Outer: for (int i = 0; i < values.length; i++) {
						try {
							// On a non-Windows OS with a Safari browser, options are matched by
							// exact text and marked selected through JavaScript instead of
							// Select.selectByVisibleText.
							if ((OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows)
									&& (((Utils.getBrowserName().toLowerCase().contains("safari"))))) {
								java.util.List<WebElement> option = dropdown.findElements(By.tagName("option"));
								for (WebElement webElement : option) {
									if (webElement.getText().equals(values[i])) {
										KeywordContext.get().getJSExecutor().executeScript("arguments[0].selected=true;",
												webElement);
										// Jumps to the next requested item as soon as one option
										// matches, so only the first option with that text is
										// marked.
										continue Outer;
									}
								}
							} else {
								selectData.selectByVisibleText(values[i]);
							}
						} catch (Exception e) {
							// Any failure ends the keyword with ERROR_ARGUMENT_DATA_INVALID for
							// this item. If the first data argument is flagged as encrypted, the
							// item is passed through Base64.getBase64 before it is put into the
							// message.
							new ExceptionManager().pushException(e);
							if ((Context.current().getFunctionCall()
									.getDataArguments().getDataArgument().get(0).isIsEncrypted())) {
								values[i] = Base64.getBase64(values[i]);
							}
							return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
									.setMessage("Text < " + values[i] + " > is not present in dropdown").setOutput(false)
									.make();
						}
					}
					return Result.PASS().setOutput(true).make();
				} finally {
					ActionsAbstraction.getInstance().releaseCtrlUp();
				}
			}
		}.run();
	}

	/**
	 * Same selection logic as Method_selectMultipleDropDownItem, but it takes an already-located
	 * element, runs without a Checkpoint and does not trim the items. "a; b" therefore looks for "
	 * b" with its leading space.
	 */
	public FunctionResult Method_selectMultipleDropDownValue(WebElement dropdown, String value) throws Exception {
		if (WebDriverDispatcher.lastChance) {
			return Method_SelectDropDownItemUsingJavaScript(dropdown, value);
		}
		ActionsAbstraction.getInstance().pressCtrlDown();
		try {
			Select selectData = new Select(dropdown);
			String[] values = value.split(";");

			Outer: for (int i = 0; i < values.length; i++) {
				try {
					if ((OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows)
							&& (((Utils.getBrowserName().toLowerCase().contains("safari"))))) {
						java.util.List<WebElement> option = dropdown.findElements(By.tagName("option"));
						for (WebElement webElement : option) {
							if (webElement.getText().equals(values[i])) {
								((JavascriptExecutor) Finder.findWebDriver()).executeScript("arguments[0].selected=true;", new Object[] { webElement });
								continue Outer;
							}
						}
					} else {
						selectData.selectByVisibleText(values[i]);
					}

				} catch (Exception e) {
					new ExceptionManager().pushException(e);
					if ((Context.current().getFunctionCall()
							.getDataArguments().getDataArgument().get(0).isIsEncrypted())) {
						values[i] = Base64.getBase64(values[i]);
					}
					return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
							.setMessage("Text < " + values[i] + " > is not present in dropdown").setOutput(false)
							.make();

				}

			}
			return Result.PASS().setOutput(true).make();
		} finally {
			ActionsAbstraction.getInstance().releaseCtrlUp();
		}
	}

	/**
	 * Selects options by setting their selected property through the driver's JavascriptExecutor,
	 * trimming each item and matching option text exactly. For example, "Red;Blue" against options
	 * Red and Green selects Red, then fails on Blue.
	 */
	private FunctionResult Method_SelectDropDownItemUsingJavaScript(WebElement dropdown, String value)
			throws ToolNotSetException, IOException {

		JavascriptExecutor jse = ((JavascriptExecutor) Finder.findWebDriver());
		java.util.List<WebElement> options = dropdown.findElements(By.tagName("option"));
		String[] values = value.split(";");
		for (String item : values) {
			item = item.trim();
			// The labelled block lets a match break out past the failure return; falling off the
			// end of the inner loop means no option matched, so the code below runs.
			options: {
				for (WebElement webElement : options) {
					if (item.equals(webElement.getText())) {
						jse.executeScript("arguments[0].selected = true;", webElement);
						break options;
					}
				}
				// The failing item is Base64-encoded in the message only when the first data
				// argument is marked encrypted.
				if ((Context.current().getFunctionCall().getDataArguments()
						.getDataArgument().get(0).isIsEncrypted())) {
					item = Base64.getBase64(item);
				}
				return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
						.setMessage("Text <" + item + "> is not present in dropdown").setOutput(false).make();
			}
		}

		return Result.PASS().setOutput(true).make();
	}

	/**
	 * Finds the element and leaves all deselection logic, including its result, to
	 * Utils.shadow_deselectMultipleDropDownItem.
	 */
	public FunctionResult Method_deselectMultipleDropDownItem(final WebDriverObject object, final String userExpText)
			throws Exception {
		return new Checkpoint() {

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				WebElement element = Finder.findWebElement(object);
				return Utils.shadow_deselectMultipleDropDownItem(element, userExpText);
			}
		}.run();
	}

	/**
	 * Clicks the first li whose text matches the given item, ignoring case and surrounding spaces
	 * on the item. Any exception, including a failed click, is reported as ERROR_OBJECT_NOT_FOUND.
	 */
	public FunctionResult Method_selectListItem(final WebDriverObject object, final String item) throws Exception {
		return new Checkpoint() {

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				WebElement element = Finder.findWebElement(object);
				// The Jsoup copy is used only to find the matching li and build a locator for it;
				// the click itself needs the live WebElement.
				Document html = Jsoup.parse(element.getAttribute("outerHTML"));
				Elements ele = html.getElementsByTag("li");
				String text = "";
				try {
					boolean found = false;

					for (Element listItem : ele) {
						Elements insideEles = listItem.children();
						// Collects the text of each li checked, up to and including a match, so a
						// failure message can list every option seen.
						text += listItem.text() + ";";
						boolean itemFound = false;
						// An li with child elements is compared by its first child's text; an li
						// without children is compared by its own full text.
						if (insideEles.size() == 0) {
							if (listItem.text().toLowerCase().equals(item.trim().toLowerCase()))
								itemFound = true;
						} else {
							if (listItem.child(0).text().toLowerCase().equals(item.trim().toLowerCase()))
								itemFound = true;
						}

						if (itemFound) {
							found = true;
							WebElement eleClick = null;

							try {
								// First tries the Jsoup CSS selector, trimmed by getString,
								// relative to the list element. If that fails, it builds an XPath
								// from the Jsoup node, drops its top parent and searches from the
								// list element with a leading dot.
								eleClick = element
										.findElement(By.cssSelector(getString(listItem.cssSelector())));
							} catch (Exception ex) {
								new ExceptionManager().pushException(ex);
								String xpathExpression = Utils.createXpath(listItem);

								String elementXpath = Utils.removeTopParentXPath(xpathExpression);
								eleClick = element.findElement(By.xpath("." + elementXpath));
							}
							// When lastChance is set, the JavaScript click result is returned
							// directly instead of a PASS from this method.
							if (WebDriverDispatcher.lastChance)
								return webobjects.Method_clickUsingJavaScript(eleClick);
							WebObjects wo = new WebObjects();
							wo.ClickElement(eleClick);
							break;
						}

					}
					// found is set only after a locator is resolved and the click returns, so any
					// exception before that lands in the catch.
					if (found)
						return Result.PASS().setOutput(true).make();
					else {
						return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false)
								.setMessage(Utils.verification_failed(text, item)).make();
					}
				} catch (Exception e) {
					new ExceptionManager().pushException(e);
					return Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false)
							.setMessage(Utils.verification_failed(text, item)).make();
				}

			}
		}.run();
	}

	/**
	 * Takes the CSS selector produced by Jsoup for a node.
	 */
	private String getString(String css) {

		String[] parts = css.split(">");
		if (parts[0].trim().equalsIgnoreCase("html")) {
			// If the selector's first ">"-separated part is "html", the first 14 characters are
			// dropped; otherwise the selector is returned unchanged.
			return css.substring(14);
		}
		return css;
	}

	/**
	 * Passes if any li's text equals the item, ignoring case and surrounding spaces on the item;
	 * otherwise fails with ERROR_VERIFICATION_FAILLED.
	 */
	public FunctionResult Method_verifyListItemExists(final WebDriverObject object, final String item)
			throws Exception {
		return new Checkpoint() {

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
					WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException,
					Exception {
				WebElement element = Finder.findWebElement(object);
				Document html = Jsoup.parse(element.getAttribute("outerHTML"));
				Elements ele = html.getElementsByTag("li");
				String text = "";
				String eleText = "";
				boolean found = false;

				for (Element listItem : ele) {
					// childNodeSize counts text nodes as well as elements, so an li with more than
					// one node is judged by its first child element's text.
					if (listItem.childNodeSize() > 1 ) {
						
						eleText = listItem.child(0).text().toLowerCase();
					}
					else {
						 
						eleText = listItem.text().toLowerCase();
					}
					
					// Texts are gathered up to the matching item, so on failure the message holds
					// every li's text.
					text += listItem.text() + ";";
					if (eleText.equals(item.trim().toLowerCase())) {
						found = true;
						break;
					}
				}
				if (found) {
					return Result.PASS().setOutput(true).make();
				} else {
					// The failure message quotes the raw value of the first data argument rather
					// than the trimmed item.
					WebDriverDispatcher.isGetKeyword = false;
					return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED)
							.setMessage(Utils.verification_failed(text,
									Context.current().getFunctionCall()
											.getDataArguments().getDataArgument().get(0).getValue()))
							.setOutput(false).make();
				}

			}
		}.run();
	}
}
