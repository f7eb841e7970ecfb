/*
 * Selects a value in a combo box widget by clicking through it. Both public keywords run four
 * steps in order, and each step is wrapped in a checkpoint object whose run() returns what
 * _innerRun produced. The steps are: find the label element for the given object; click an element
 * with class IccComboBoxButton that comes after it; switch the driver to the parent frame and find
 * the popup div with class IccComboBoxPopupInnerDiv; then click the table cell whose text equals
 * the trimmed value, using the JavaScript from Script. Each found element reaches the next step
 * through a final local, and the driver is switched back into Frame.lastFrame before returning.
 */
package com.velvivia.opkey.plugin.webdriver.customKeyword;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.Log;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.keywords.Frame;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.util.Checkpoint;
import com.velvivia.opkey.plugin.webdriver.util.GenericCheckpoint;

import java.io.IOException;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;

public class ComboBoxList implements KeywordLibrary{

	/**
	 * Uses findElements for the arrow and the popup, throws ObjectNotFoundException itself when a
	 * list comes back empty, and then searches only the first popup div returned.
	 */
	public FunctionResult Custom_selectValueFromComboBox_Old(final WebDriverObject object, final String valueToSelect) throws Exception {
		
		WebElement label = (WebElement) new GenericCheckpoint() {

			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
				Log.print("Search For Label");
				WebElement label=Finder.findWebElement(object);
				return label;
			}
		}.run();
		
		new GenericCheckpoint() {

			@Override
			public Boolean _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
				Log.print("Search dropdown arrow and click");
				// The XPath following axis matches elements anywhere later in document order, not
				// only siblings. The class is compared as a whole string, so an element carrying
				// IccComboBoxButton together with other classes does not match.
				List<WebElement> arrows=label.findElements(By.xpath(".//following::*[@class=\"IccComboBoxButton\"]"));
				Log.print("Search dropdown arrow and click "+ arrows.size());
				if(arrows.size()>0){
					arrows.get(0).click();
					return true;
				}
				throw new ObjectNotFoundException(object, "No object Found by text <'" + label + "'>");
			}
		}.run();
		
		List<WebElement> divList=(List<WebElement>) new GenericCheckpoint() {

			@Override
			public List<WebElement> _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
				// The popup is looked up from the parent frame, so on entry the driver is expected
				// to be inside a child frame; the switch to Frame.lastFrame at the end re-enters
				// it.
				Finder.findWebDriver().switchTo().parentFrame();
				Log.print("Search list opens");
				List<WebElement> divList=Finder.findWebDriver().findElements(By.cssSelector("[class=\"IccComboBoxPopupInnerDiv\"]"));
				Log.print("Search list opens "+ divList.size());
				if(divList.size()>0){
					return divList;
				}
				throw new ObjectNotFoundException(object, "No object Found by <'" + divList + "'>");
			}
		}.run();
		
		FunctionResult fr=new Checkpoint() {

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
				Log.print("Div Source " + divList.get(0).getAttribute("outerHTML"));
					
				Log.print("Find Value To Select under this divOfValues");
				// The characters listed in the translate call, including the non-breaking space,
				// become ordinary spaces before the comparison. The cell text itself is not
				// trimmed: a value ' Save ' becomes 'Save' and matches a cell 'Save', but a cell
				// 'Save' followed by a non-breaking space compares as 'Save ' and does not match.
				// Under XPath 1.0 only the cell's first direct text node is compared.
				List<WebElement> valuesToSelect = divList.get(0).findElements(By.xpath(".//table//td[translate(text(),'\u00c2\u00a0','  ')='" + valueToSelect.trim() + "']"));
				Log.print("Find Value To Select under this divOfValues "+ valuesToSelect.size());
				if(valuesToSelect.size()>0){
					return selectValue(valuesToSelect.get(0));
				}
				throw new ObjectNotFoundException(object, "No object Found <'" + valuesToSelect + "'>");
			}
		}.run();
		// Reached only after every step returned normally; an exception from any step propagates
		// before this switch.
		Finder.findWebDriver().switchTo().frame(Frame.lastFrame);
		return fr;
	}
	
	/**
	 * Runs the same steps with findElement. A missing arrow or popup therefore surfaces as the
	 * driver's NoSuchElementException from inside the checkpoint instead of
	 * ObjectNotFoundException, and the first match is used directly.
	 */
	public FunctionResult Custom_selectValueFromComboBox(final WebDriverObject object, final String valueToSelect) throws Exception {
		
		WebElement label = (WebElement) new GenericCheckpoint() {

			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
				Log.print("Search For Label");
				WebElement label=Finder.findWebElement(object);
				return label;
			}
		}.run();
		
		new GenericCheckpoint() {

			@Override
			public Boolean _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
				Log.print("Search dropdown arrow and click");
				WebElement arrows=label.findElement(By.xpath(".//following::*[@class=\"IccComboBoxButton\"]"));
				Log.print("Search dropdown arrow and click "+ arrows);
				arrows.click();
				return true;
			}
		}.run();
		
		WebElement divList=(WebElement) new GenericCheckpoint() {

			@Override
			public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
				Finder.findWebDriver().switchTo().parentFrame();
				Log.print("Search list opens");
				WebElement ndivList=Finder.findWebDriver().findElement(By.cssSelector("[class=\"IccComboBoxPopupInnerDiv\"]"));
				Log.print("Search list opens "+ ndivList);
				return ndivList;
			}
		}.run();
		
		FunctionResult fr=new Checkpoint() {

			@Override
			public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
				Log.print("Div Source " + divList.getAttribute("outerHTML"));
					
				Log.print("Find Value To Select under this divOfValues");
				List<WebElement> valuesToSelect = divList.findElements(By.xpath(".//table//td[translate(text(),'\u00c2\u00a0','  ')='" + valueToSelect.trim() + "']"));
				Log.print("Find Value To Select under this divOfValues "+ valuesToSelect.size());
				if(valuesToSelect.size()>0){
					return selectValue(valuesToSelect.get(0));
				}
				throw new ObjectNotFoundException(object, "No object Found <'" + valuesToSelect + "'>");
			}
		}.run();
		Finder.findWebDriver().switchTo().frame(Frame.lastFrame);
		return fr;
	}
	
	
	
	/**
	 * Runs the click script with the cell as arguments[0], so the click is done by synthetic DOM
	 * events instead of a WebDriver click. It reports PASS with output true, and the script's own
	 * return value is not read.
	 */
	private FunctionResult selectValue(WebElement webElement) throws ToolNotSetException {
		JavascriptExecutor javascriptExecutor = (JavascriptExecutor) Finder.findWebDriver();
		javascriptExecutor.executeScript(Script.getClickScript() + "\n" + "performOpKeyClick(arguments[0]);", webElement);
		return Result.PASS().setOutput(true).make();
	}
}
