/*
 * A Selenium locator that combines several locators and matches only the elements found by all of
 * them. findElement returns the first such element or throws NoSuchElementException when none
 * remain.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.SearchContext;
import org.openqa.selenium.WebElement;

public class ByEvery extends By {
	public static Class<ByEvery> _class = ByEvery.class;
	private By[] bys;

	public ByEvery(By... bys) {
		this.bys = bys;
	}

	@Override
	public WebElement findElement(SearchContext context) {

		List<WebElement> elements = this.findElements(context);
		if (elements.isEmpty()) {
			throw new NoSuchElementException("Cannot locate an element using "
					+ this.toString());
		}

		return elements.get(0);
	}

	// Keeps only elements that every locator finds (matched by hash code)
	@Override
	public List<WebElement> findElements(SearchContext context) {
		// The first locator's results seed the list, and each later locator removes the entries it
		// did not also find, so the result keeps the first locator's order. For example, results
		// {a,b,c}, then {b,c,d}, then {c} leave [c], and zero locators give an empty list.
		List<WebElement> matchedElements = new ArrayList<WebElement>();
		int iteration = 0;
		for (By by : this.bys) {
			iteration++;
			List<WebElement> elms = by.findElements(context);
			System.out.print("Found "+elms.size()+" elements "+by.toString());
			if(iteration==1)
				matchedElements.addAll(elms);
			List<WebElement> UN_matchedElements = new ArrayList<WebElement>();
			if(iteration>1){
				for(WebElement nowWe:matchedElements){
					boolean found = false;
					for(WebElement tempElm :elms){
						if(tempElm.hashCode() == nowWe.hashCode()){
							found = true;
							break;
						}
					}
					
					if(!found)
						UN_matchedElements.add(nowWe);
					
				}
				
			}
			// Removal happens after the scan rather than inside the loop over matchedElements,
			// which would throw ConcurrentModificationException.
			for(WebElement e :UN_matchedElements){
				matchedElements.remove(e);
			}
				
			OpkeyLogger.printLog(_class, ", "+matchedElements.size()+" promoted.");
			
		}

		return matchedElements;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder("By.Each(");
		stringBuilder.append(" {");
		boolean first = true;
		for (By by : bys) {
			stringBuilder.append(first ? "" : ", ").append(by);
			first = false;
		}
		stringBuilder.append("} )");
		return stringBuilder.toString();
	}
}
