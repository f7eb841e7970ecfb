/*
 * Finds one element by its visible text. Finder returns the candidate list, and this method picks
 * the requested match from it or throws ObjectNotFoundException.
 */
package com.velvivia.opkey.plugin.webdriver.keywords.byText;

import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.object.ObjectProperty;

import java.util.List;

import org.openqa.selenium.WebElement;

/**
 * By-text lookup of one element, through Finder.findElementByText.
 */
public class FinderByText {

	/**
	 * Returns the match at the property's index (0 = first) among the elements of its tag whose
	 * text equals, or with isContains contains, the property's text.
	 */
	public static WebElement findWebElement(ObjectProperty property) throws Exception {
		List<WebElement> elements = Finder.findElementByText(property.getText(), property.isContains(),
				property.getIndex(), property.getTag());
		// A negative index or one past the end throws. For example, with two matches, index 2
		// fails because size 2 <= 2.
		if (property.getIndex() < 0 || elements.size() <= property.getIndex()) {
			throw new ObjectNotFoundException("No Object Found With Text <" + property.getText() + "> and index <"
					+ property.getIndex() + ">");
		}
		return elements.get(property.getIndex());
	}
}
