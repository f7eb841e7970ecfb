package com.velvivia.opkey.plugin.webdriver.keywords;

import static com.velvivia.opkey.plugin.communication.contracts.functionresult.Result.FAIL;
import static com.velvivia.opkey.plugin.communication.contracts.functionresult.Result.PASS;
import static com.velvivia.opkey.plugin.webdriver.Finder.findWebDriver;
import static com.velvivia.opkey.plugin.webdriver.Finder.findWebElement;
import static com.velvivia.opkey.plugin.webdriver.keywords.Utils.defocousObject;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.macadapter.remote.remote.OsCheck;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.enums.ReturnMessages;
import com.velvivia.opkey.plugin.webdriver.Validations;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;

import java.awt.AWTException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;

/**
 * This class defines all the keywords of DropDown object.
 * 
 */

public class DropDown implements KeywordLibrary {

	/**
	 * This keyword is used to select an item in the drop down list.
	 * 
	 * @param dropDownItem
	 *            Name by which the dropdown element can be identified.
	 * @param inputValue
	 *            Name of the dropdown item to be selected.
	 * 
	 * @return <b>PASS,</b> if the dropdown item is successfully selected,
	 *         otherwise <b>FAIL</b>
	 * 
	 * @throws Exception
	 */
	public FunctionResult Method_selectDropDownItem(WebDriverObject dropDownItem, String inputValue) throws Exception {
		// Up to five attempts. An attempt that throws waits one second and an Angular page load
		// before retrying, and the fifth failure returns FAIL.
		for (int i = 0; i < 5; i++) {
			WebElement dropDownElement = findWebElement(dropDownItem);
			// Select is built outside the try, so a non-select element throws straight out of the
			// loop instead of being retried.
			Select selectData = new Select(dropDownElement);
			// Only on Windows is a multi-select cleared first, so the new item ends up as the only
			// selection. Errors from deselectAll are ignored.
			if (OsCheck.getOperatingSystemType() == OsCheck.OSType.Windows) {
				if (selectData.isMultiple()) {
					System.out.println("element multiple dropdown...");
					try {
						selectData.deselectAll();
					} catch (Exception e) {
					}
				}
			}
			try {
				boolean isList = false;
				// On Windows isList stays false and Select is always used. Elsewhere only Chrome
				// and Firefox use Select, and other browsers set the option's selected property
				// through JavaScript.
				if (OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows) {
					if (Utils.getBrowserName().contains("chrome") || Utils.getBrowserName().contains("firefox")) {
						isList = false;
					} else {
						isList = true;
					}
				}
				if (isList) {
					List<WebElement> option = dropDownElement.findElements(By.tagName("option"));
					for (WebElement we : option) {
						if (we.getText().equals(inputValue)) {
							JavascriptExecutor executor = (JavascriptExecutor) findWebDriver();
							executor.executeScript("arguments[0].selected=true;", we);
							break;
						}
					}

				} else {
					List<WebElement> list = selectData.getOptions();
					// Starts at -1 so the first increment yields 0, keeping count equal to the
					// option's index for selectByIndex. Both sides are trimmed, so " Blue "
					// matches "Blue".
					int count = -1;
					boolean found = false;
					for (WebElement we1 : list) {
						count++;
						if (we1.getText().trim().equals(inputValue.trim())) {
							selectData.selectByIndex(count);
							found = true;
							break;
						}
					}
					if (!found) {
						throw new NoSuchElementException("Cannot find element with given item");
					}
				}
				// Leaves the retry loop once an attempt completes without an exception.
				break;
			} catch (Exception e) {
				if (i == 4) {
					return FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setMessage("Cannot find element with given item")
							.setOutput(false).make();
				} else {
					Thread.sleep(1000);
					Utils.waitForAngularPageLoad();
				}
			}
		}
		return PASS().setOutput(true).make();
	}

	/**
	 * This keyword is used to get the selected item from the drop down list.
	 * 
	 * @param dropDownItem
	 *            Name by which the Dropdown element can be identified.
	 * 
	 * @return <b>PASS,</b> the selected items separated by <code>;</code>
	 */
	public FunctionResult Method_getSelectedDropDownItem(WebDriverObject dropDownItem) throws Exception {
		// Marks this call on the dispatcher as a get keyword before any lookup.
		WebDriverDispatcher.isGetKeyword = true;
		Select DropdownList = new Select(findWebElement(dropDownItem));
		List<WebElement> selectedOption = DropdownList.getAllSelectedOptions();

		String retValue = "";
		// An empty selection yields an empty string. Several
		// selections are joined with ";", as in "Red;Blue".
		retValue = selectedOption.isEmpty() ? "" : selectedOption.get(0).getText();
		System.out.println("retValue:--" + retValue);

		for (int counter = 1; counter < selectedOption.size(); counter++) {
			retValue = retValue + ";" + selectedOption.get(counter).getText();
			System.out.println("retValue**********:--" + retValue);
		}
		return PASS().setOutput(retValue).make();
	}

	/**
	 * This keyword is used to unselect the selected item of the drop down list
	 * by selecting its default item again.
	 * 
	 * @param dropDownItem
	 *            Name by which the dropdown element can be identified.
	 * @param inputValue
	 *            Not used.
	 * @return <b>PASS,</b> if the default item is successfully selected,
	 *         otherwise <b>FAIL</b>
	 * @throws Exception
	 */
	public FunctionResult Method_deselectDropDownItem(WebDriverObject dropDownItem, String inputValue) throws Exception {
		WebElement dropDownElement1 = findWebElement(dropDownItem);
		// outerHTML serialises attributes, so the parsed options carry the markup's selected
		// attribute rather than the live selection. This recovers the item the page declared as
		// default.
		String source = dropDownElement1.getAttribute("outerHTML");
		Document html = Jsoup.parse(source);
		Elements element = html.select("option");
		// With no option elements, first() returns null and text() throws. The first option is the
		// default unless one is marked selected.
		String default_Item = element.first().text();

		for (Element e : element) {
			// This is a substring test on the option's whole markup, so "selected" anywhere in it
			// counts. If several options match, the last one wins.
			if (e.toString().contains("selected")) {
				default_Item = e.text();
			}
		}

		Select selectData = new Select(dropDownElement1);

		try {
			boolean isListEmpty = false;
			// Only Safari off Windows takes the JavaScript path. Every other case uses
			// selectByVisibleText on the default item.
			if (OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows) {
				if (Utils.getBrowserName().toLowerCase().contains("safari")) {
					isListEmpty = true;
				} else {
					isListEmpty = false;
				}
			}
			if (isListEmpty) {
				List<WebElement> option1 = dropDownElement1.findElements(By.tagName("option"));
				for (WebElement we : option1) {
					if (we.getText().equals(default_Item)) {
						JavascriptExecutor executor = (JavascriptExecutor) findWebDriver();
						executor.executeScript("arguments[0].selected=true;", we);
						break;
					}
				}

			} else {
				selectData.selectByVisibleText(default_Item);
			}
		} catch (Exception ex) {

			// The failure message quotes the first data argument as given by the caller.
			return FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND)
					.setMessage("No Object Found By Text "
							+ Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue())
					.setOutput(false).make();
		}
		return PASS().setOutput(true).make();

	}

	/**
	 * This keyword is used to De-focus from the drop down list.
	 *
	 * @return <b>PASS</b>
	 *
	 */
	public FunctionResult Method_deFocusfromDropDown() throws Exception {
		defocousObject();
		return PASS().setOutput(true).make();
	}

	/**
	 * This keyword is used to verify the tool tip of the dropdown element.
	 * 
	 * @param dropDownItem
	 *            Name by which the dropdown element can be identified.
	 * @param toolTipText
	 *            The text value of the tooltip.
	 * 
	 * @return <b>PASS,</b>if the tooltip value matches with the parameter, <br>
	 *         otherwise <b>FAIL.</b>
	 */
	public FunctionResult Method_verifyDropDownToolTip(WebDriverObject dropDownItem, String toolTipText)
			throws Exception {
		try {
			return new WebObjects().Method_verifyObjectToolTip(dropDownItem, toolTipText);
		} catch (Exception e) {
			return FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false).setMessage("Object Not Found").make();
		}
	}

	/**
	 * This keyword is used to verify the number of items in the drop down.
	 * 
	 * @param dropDownItem
	 *            Name by which the dropdown element can be identified.
	 * @param countByUser
	 *            Number of items in the dropdown Ex. <code>8</code>
	 * 
	 * @return <b>PASS,</b> if the count of items in drop down matches with the
	 *         parameter count, <br>
	 *         otherwise <b>FAIL.</b>
	 */
	public FunctionResult Method_verifyDropDownItemCount(WebDriverObject dropDownItem, int countByUser)
			throws Exception {
		Select select = new Select(findWebElement(dropDownItem));
		int getCount = select.getOptions().size();

		if (getCount == countByUser) {
			return PASS().setOutput(true).setMessage(ReturnMessages.MATCH_COUNT.toString()).make();
		} else
			return FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false)
					.setMessage(Utils.verification_failed("" + getCount, Context.current().getFunctionCall()
							.getDataArguments().getDataArgument().get(0).getValue()))
					.make();
	}

	/**
	 * This keyword is used to verify the existence of the dropdown element.
	 * 
	 * @param dropDownItem
	 *            Name by which the dropdown element can be identified.
	 * 
	 * @return <b>PASS,</b> if the object exists, otherwise fail
	 */
	public FunctionResult Method_verifyDropDownExist(WebDriverObject dropDownItem) throws Exception {
		WebElement dropDown = null;

		dropDown = findWebElement(dropDownItem);
		
		if (dropDown != null) {
			return PASS().setOutput(true).setMessage(ReturnMessages.EXIST.toString()).make();
		} else
			return FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage(ReturnMessages.NOTEXIST.toString())
					.make();
	}

	/**
	 * This keyword is used to verify the state of the drop down.
	 * 
	 * @param dropDownItem
	 *            Name by which the dropdown element can be identified.
	 * 
	 * @return <b>PASS,</b> if the object is enabled,
	 *         otherwise <b>FAIL.</b>
	 */
	public FunctionResult Method_VerifyDropDownEnabled(WebDriverObject dropDownItem) throws Exception {
		WebElement webEle = findWebElement(dropDownItem);
		
		// The tag is checked before the enabled state, so a non-select element fails with invalid
		// data rather than a verification failure.
		if(!(webEle.getTagName().equalsIgnoreCase("select"))){
			return FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage("Specified Object is not Dropdown").make();
		}
		if (webEle.isEnabled()) {
			return PASS().setOutput(true).setMessage(ReturnMessages.ENABLED.toString()).make();
		} else {
			return FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage(ReturnMessages.NOTENABLED.toString())
					.make();
		}
	}

	/**
	 * This keyword is used to get the number of items present in the drop
	 * down.
	 * 
	 * @param dropDownItem
	 *            Name by which the dropdown element can be identified.
	 * 
	 * @return <b>PASS,</b> with the number of items of the dropdown
	 */
	public FunctionResult Method_getDropDownItemCount(WebDriverObject dropDownItem) throws Exception {
		WebDriverDispatcher.isGetKeyword = true;
		WebElement dropDownElement = findWebElement(dropDownItem);
		String source = dropDownElement.getAttribute("outerHTML");
		Document html = Jsoup.parse(source);
		// Counts option elements in the markup snapshot, including those nested in optgroup
		// elements.
		Elements list = html.select("option");
		return PASS().setOutput(list.size()).make();
	}

	/**
	 * This keyword is used to verify if the default value of the dropdown
	 * element matches with parameter.
	 * 
	 * @param dropDownItem
	 *            Name by which the dropdown element can be identified.
	 * @param dropDownValue
	 *            The default value of dropdown item to compare. Ex. NONE
	 * 
	 * @return <b>PASS,</b> if the expected default value matches with
	 *         actual default value of the dropdown element, <br>
	 *         otherwise <b>FAIL.</b>
	 */
	public FunctionResult Method_verifyDropDownDefaultItem(WebDriverObject dropDownItem, String dropDownValue) throws Exception {
		
		WebElement webElement = findWebElement(dropDownItem);
		String dropDownText = "";
		
		Select dropDown = new Select(webElement);

		try {
			// Takes the first option carrying a selected attribute. If its text is blank, a second
			// lookup asks for selected=''. A missing match in either lookup falls back to the
			// first option.
			dropDownText = webElement.findElement(By.xpath(".//option[@selected]")).getText();
			dropDownText = dropDownText.trim().equalsIgnoreCase("") ? webElement.findElement(By.xpath(".//option[@selected='']")).getText() : dropDownText;
		} catch (NoSuchElementException e) {
			// A select with no options makes get(0) throw here.
			dropDownText = dropDown.getOptions().get(0).getText();
		}

		WebDriverDispatcher.isGetKeyword = false;
		
		// An exact, case-sensitive comparison with no trimming.
		if (dropDownText.equals(dropDownValue)) {
			return PASS().setOutput(true).setMessage(ReturnMessages.MATCHVALUE.toString()).make();
		} else {
			return FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false)
					.setMessage(Utils.verification_failed(dropDownText, Context.current().getFunctionCall()
							.getDataArguments().getDataArgument().get(0).getValue()))
					.make();
		}
	}

	/**
	 * This keyword is used to get the tool tip of the dropdown element.
	 * 
	 * @param dropDownItem
	 *            Name by which the dropdown element can be identified.
	 * 
	 * @return <b>PASS,</b> if the selected the dropdown element tooltip exist,
	 *         otherwise <b>FAIL</b>
	 */
	public FunctionResult Method_getDropDownToolTip(WebDriverObject dropDownItem) throws Exception {
		WebDriverDispatcher.isGetKeyword = true;
		try {
			return new WebObjects().Method_getObjectToolTip(dropDownItem);
		} catch (Exception e) {
			return FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false).setMessage("Object Not Found").make();
		}
	}

	/**
	 * This keyword is used to set the focus on drop down element.
	 * 
	 * @param dropDownItem
	 *            Name by which the dropdown element can be identified.
	 * 
	 * @return <b>PASS</b>
	 */
	public FunctionResult Method_SetFocusonDropDown(WebDriverObject dropDownItem) throws Exception {
		boolean isListEmpty = false;
		// On Safari off Windows, a failed sendKeys falls back to focusing document.activeElement.
		// Everywhere else a failure propagates.
		if (OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows) {
			if (Utils.getBrowserName().toLowerCase().contains("safari")) {
				isListEmpty = true;
			} else {
				isListEmpty = false;
			}
		}
		if (isListEmpty) {
			try {
				// Sending an empty string moves focus to the element without typing anything.
				findWebElement(dropDownItem).sendKeys("");
			} catch (Exception e) {
				JavascriptExecutor je = (JavascriptExecutor)findWebDriver();
				 je.executeScript("document.activeElement.focus()");
			}

		} else {
			findWebElement(dropDownItem).sendKeys("");
		}

		return PASS().setOutput(true).make();
	}

	/**
	 * This keyword is used to verify the existence of the item in dropdown element.
	 * 
	 * @param dropDownItem
	 *            Name by which the dropdown element can be identified.
	 * @param item
	 *            The item to be verified. Ex. Employee,English
	 * 
	 * @return <b>PASS,</b> if the object exists,
	 *         otherwise <b>FAIL.</b>
	 */
	public FunctionResult Method_verifyDropDownItemExists(WebDriverObject dropDownItem, String item) throws Exception {
		WebElement dropdown = findWebElement(dropDownItem);
		Select clickThis = new Select(dropdown);
		List<WebElement> options = clickThis.getOptions();
		for (WebElement we : options) {
			// Exact match on untrimmed option text. The first equal option returns PASS.
			if (we.getText().contentEquals(item)) {
				return PASS().setOutput(true).setMessage(ReturnMessages.ITEM_EXIST.toString()).make();
			}
		}

		WebDriverDispatcher.isGetKeyword = false;
		return FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false)
				.setMessage(ReturnMessages.ITEM_NOT_EXIST.toString()).make();

	}

	/**
	 * This keyword is used to verify if an item is selected in the dropdown
	 * element.
	 * 
	 * @param dropDownItem
	 *            Name by which the dropdown element can be identified.
	 * @param value
	 *            The default value to be matched with the selected value of
	 *            dropdown item. Ex. Select,10000
	 * @return <b>PASS,</b> if the item is selected <br>
	 *         otherwise, Return <b>FAIL.</b>
	 */
	public FunctionResult Method_verifyDropDownSelection(WebDriverObject dropDownItem, String value) throws Exception {

		WebElement webEleObject = findWebElement(dropDownItem);

		Select selectData = new Select(webEleObject);
		List<WebElement> option = selectData.getAllSelectedOptions();
		int sizeOfList = option.size();

		// No selection always fails, whatever value is given.
		if (sizeOfList == 0) {
			WebDriverDispatcher.isGetKeyword = false;
			return FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false)
					.setMessage(ReturnMessages.NOT_SELECTED.toString()).make();
		} else if (sizeOfList == 1) {
			WebElement we = option.get(0);
			// A single selection must equal value exactly.
			if (we.getText().contentEquals(value)) {
				return PASS().setOutput(true).setMessage(ReturnMessages.MATCH_SELECTED.toString()).make();
			}
		} else if (sizeOfList > 1) {
			boolean check = true;
			for (WebElement tempWebEle : option) {
				// With several selected options, value plus ";" must contain each option's text
				// plus ";". For selected "A" and "B", the value "A;B" passes because "A;B;"
				// contains both "A;" and "B;".
				if (!value.concat(";").contains(tempWebEle.getText().concat(";"))) {
					check = false;
					break;
				}
			}
			if (check) {
				return PASS().setOutput(true).setMessage(ReturnMessages.MATCH_SELECTED.toString()).make();
			}
		}
		WebDriverDispatcher.isGetKeyword = false;
		return FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false)
				.setMessage(ReturnMessages.UNMATCH_SELECTED.toString()).make();
	}

	/**
	 * This keyword is used to verify the existence of some items present in dropdown
	 * element.
	 * 
	 * @param dropDownItem
	 *            Name by which the dropdown element can be identified.
	 * @param item
	 *            The dropdown items to be verified. Ex.
	 *            Employee;Applicant;Ex-Employee;Contractor
	 * 
	 * @return <b>PASS,</b> if all the specified items exist,
	 *         otherwise <b>FAIL.</b>
	 */
	public FunctionResult Method_verifyAllDropDownItemExist(WebDriverObject dropDownItem, String item) throws Exception {
		// split(";") drops trailing empty strings, so "A;B;" yields two entries, while "A;;B"
		// keeps an empty middle entry.
		String[] exceptedArray = item.split(";");
		WebElement dropdown = findWebElement(dropDownItem);
		Select clickThis = new Select(dropdown);
		List<WebElement> allOptions = clickThis.getOptions();
		int matchCount =0;
		String tempStr = "";
		for (WebElement we : allOptions) {
			tempStr = tempStr + we.getText() + ";";
		}
		
		// Fails early when more items are expected than the dropdown holds. tempStr lists every
		// option, as in "A;B;C;", for the message.
		if(allOptions.size() < exceptedArray.length)
		{
			WebDriverDispatcher.isGetKeyword = false;
			return FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage("Expected number of option exceeds the total options in dropdown./n/r" + Utils.verification_failed(tempStr, Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue()))
					.make();
		}
		// Each option adds at most one to matchCount, because the inner loop breaks on its first
		// equal entry. The total is compared with the number of expected entries. For options
		// A,B,C and item "A;C", matchCount is 2, which equals 2, so the result is PASS.
		for (int i = 0; i < allOptions.size(); i++) {
			for (int j = 0; j < exceptedArray.length; j++) {
				if (exceptedArray[j].equals(allOptions.get(i).getText().toString()))
					matchCount++;
				else
					continue;
				break;
			}
		}

		if (matchCount == exceptedArray.length) 
		{
			return PASS().setOutput(true).setMessage(ReturnMessages.ALL_MATCH.toString()).make();
		}
		WebDriverDispatcher.isGetKeyword = false;
		return FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage(Utils.verification_failed(tempStr, 
				Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue()))
				.make();

	}

	/**
	 * This keyword is used to verify the existence of the specified items among
	 * the option elements of the dropdown element.
	 * 
	 * @param dropDownItem
	 *            Name by which the dropdown element can be identified.
	 * @param item
	 *            The items to be verified. Ex.
	 *            Employee;Applicant;Ex-Employee;Contractor
	 * 
	 * @return <b>PASS,</b> if all the specified items exist,
	 *         otherwise <b>FAIL.</b>
	 */
	public FunctionResult Method_verifyMultipleDropDownItemExist(WebDriverObject dropDownItem, String item)
			throws Exception {

		// Unlike the previous keyword, there is no early size check. Options are read with
		// findElements and compared with contentEquals.
		String[] exceptedArray = item.split(";");
		WebElement dropdown = findWebElement(dropDownItem);
		// fails early if the element is not a select
		new Select(dropdown);
		
		int matchCount = 0;
		
		
		List<WebElement> allOptions = dropdown.findElements(By.tagName("option"));
		for (int i = 0; i < allOptions.size(); i++) {
			for (int j = 0; j < exceptedArray.length; j++) {
				if (exceptedArray[j].contentEquals(allOptions.get(i).getText().toString()))
					matchCount++;
				else
					continue;
				break;
			}

		}
		
		if (matchCount == exceptedArray.length) {
			return PASS().setOutput(true).setMessage(ReturnMessages.ALL_MATCH.toString()).make();
		}
		// The failure message lists option texts in list form, as in "[A, B, C]".
		ArrayList<String> list = new ArrayList<String>();
		for (WebElement e : allOptions) {
			list.add(e.getText());
		}
		WebDriverDispatcher.isGetKeyword = false;
		return FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false)
				.setMessage(Utils.verification_failed(list.toString(),
						Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue()))
				.make();

	}

	/**
	 * This keyword is used to verify the existence of all the specified items present in the dropdown
	 * element.
	 * 
	 * @param dropDownItem
	 *            Name by which the dropdown element can be identified.
	 * @param item
	 *            The items to be verified. Ex.
	 *            Employee;Applicant;Ex-Employee;Contractor
	 * 
	 * @return <b>PASS,</b> if all the specified items exist,
	 *         otherwise <b>FAIL.</b>
	 */
	public FunctionResult Method_verifyAllDropDownItems(WebDriverObject dropDownItem, String item) throws Exception {

		// Delegates to the all-items check on a fresh instance, so both keywords share its rules.
		DropDown verifyALLDropDownItemExist = new DropDown();
		return verifyALLDropDownItemExist.Method_verifyAllDropDownItemExist(dropDownItem, item);
	}

	/**
	 * This keyword is used to get the default selected item of the dropdown
	 * element.
	 * 
	 * @param dropDownItem
	 *            Name by which the dropdown element can be identified.
	 * @return The default selected item value if selected dropdown item exists,
	 *         otherwise exception is thrown
	 */
	public FunctionResult Method_getDropDownDefaultValue(WebDriverObject dropDownItem) throws Exception {
		WebDriverDispatcher.isGetKeyword = true;
		WebElement dropDown = findWebElement(dropDownItem);
		
		String source = dropDown.getAttribute("outerHTML");
		Document html = Jsoup.parse(source);
		Elements element = html.select("option");
		// Same default rule as the deselect keyword: the first option, or the last option whose
		// markup contains "selected".
		String default_Item = element.first().text();
		for (Element element2 : element) {
			if (element2.toString().contains("selected")) {
				default_Item = element2.text();
			}
		}

		return PASS().setOutput(default_Item).make();
	}

	/**
	 * This keyword is used to select an item from the drop down list based
	 * on the label present near to it.
	 * 
	 * @param labelSearch
	 *            Label value using which the drop down needs to be identified.
	 * @param index
	 *            Index in case of multiple labels.
	 * @param isContains
	 *            If true, the above label value will be searched using
	 *            <code>contains</code> criteria, else using the <code>equals</code> <br>
	 *            criteria.
	 * @param dropDownItem
	 *            Item that needs to be selected in the drop down list.
	 * @param position
	 *            If true means the dropdown is before the label and false means
	 *            the dropdown follows the label text.
	 * @param multiple
	 *            If true means the dropdown is Multiple select and false means
	 *            the dropdown is Single select.
	 * 
	 * @return <b>PASS,</b> If the dropdown item is selected successfully,
	 *         otherwise <b>FAIL</b>
	 */
	public FunctionResult Method_selectDropDownByText(String labelSearch, int index, boolean isContains,
			String dropDownItem, boolean position, boolean multiple) throws InterruptedException, ToolNotSetException,
					ObjectNotFoundException, ArgumentDataMissingException, AWTException {
		// Rejects a blank first data argument, the label text, before any lookup.
		Validations.checkDataForBlank(0);
		Utils utils = new Utils();
		utils.someChecksBeforeTextKeywords();
		labelSearch = labelSearch.trim();

		List<WebElement> eles = new ArrayList<WebElement>();

		try {
			eles = Finder.findElementByText(labelSearch, isContains, index);
		} catch (Exception e1) {
			return FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false)
					.setMessage("No Object Found With Text <"
							+ Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue()
							+ ">")
					.make();
		}
		if (eles.size() == 0) {
			return FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false)
					.setMessage("No Object Found With Text <"
							+ Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue()
							+ ">")
					.make();
		}

		// The same index is passed to the finder and used to pick from its result.
		WebElement labelElement = eles.get(index);

		String xpath = null;
		if (position) {
			// XPath unions come back in document order. The last hit is therefore the select
			// nearest before the label, and the first hit on the other branch is the select
			// nearest after it.
			xpath = "./../select | ./preceding::select";
		} else {
			xpath = "./select | ./following::select";
		}
		List<WebElement> list = labelElement.findElements(By.xpath(xpath));
		WebElement dropdownElement;

		if (list.isEmpty()) {
			dropdownElement = null;
		} else if (position) {
			// position true takes the last match, the select closest before the label. A child
			// select of the parent counts here as well.
			dropdownElement = list.get(list.size() - 1);
		} else {
			dropdownElement = list.get(0);
		}
		if (dropdownElement == null) {
			return FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false)
					.setMessage("No Object Found With Text <"
							+ Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue()
							+ ">")
					.make();
		}
		Select select = new Select(dropdownElement);
		if (!multiple) {
			try {
				boolean isList = false;
				if (OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows) {
					if (Utils.getBrowserName().toLowerCase().contains("safari")) {
						isList = true;
					} else {
						isList = false;
					}
				}
				// Only Safari off Windows sets the option's selected property through JavaScript.
				// Every other case uses selectByVisibleText.
				if (isList) {
					List<WebElement> option = dropdownElement.findElements(By.tagName("option"));
					for (WebElement we : option) {
						if (we.getText().equals(dropDownItem)) {
							JavascriptExecutor executor = (JavascriptExecutor) findWebDriver();
							executor.executeScript("arguments[0].selected=true;", we);
							break;
						}
					}

				} else {
					select.selectByVisibleText(dropDownItem);
				}
			} catch (Exception e) {
				return FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setMessage("No Object Found With Text <"
						+ Context.current().getFunctionCall().getDataArguments().getDataArgument().get(3).getValue()
						+ ">")
						.setOutput(false).make();
			}
			return PASS().setOutput(true).make();
		} else {
			// Ctrl is held so a multi-select adds this item to the current selection instead of
			// replacing it. java.awt.Robot needs a desktop session and throws when the platform
			// does not allow low-level input.
			java.awt.Robot rb = new java.awt.Robot();
			rb.keyPress(java.awt.event.KeyEvent.VK_CONTROL);
			try {
				select.selectByVisibleText(dropDownItem);
			} catch (Exception ex) {
				// Ctrl is released on the failure path as well as after success, so the key is
				// never left pressed for later steps.
				rb.keyRelease(java.awt.event.KeyEvent.VK_CONTROL);
				return FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setMessage("No Object Found With Text <"
						+ Context.current().getFunctionCall().getDataArguments().getDataArgument().get(3).getValue()
						+ ">")
						.setOutput(false).make();
			}
			rb.keyRelease(java.awt.event.KeyEvent.VK_CONTROL);
			return PASS().setOutput(true).make();
		}
	}
}
