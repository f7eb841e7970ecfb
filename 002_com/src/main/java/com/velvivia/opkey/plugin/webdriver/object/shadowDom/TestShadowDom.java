/*
 * Keyword that runs the shadow-root walk on a fixed one-entry description, whose host is the
 * shadow-output tag, then finds the element with id pet-select inside that root and reports its
 * outerHTML as a pass result.
 */
package com.velvivia.opkey.plugin.webdriver.object.shadowDom;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class TestShadowDom implements KeywordLibrary{
	public static Class _class = TestShadowDom.class;

	/**
	 * Failures are thrown rather than turned into a fail result. Passing runs return the outerHTML
	 * with "MSG" appended.
	 */
	public FunctionResult CustomShadowKeyword() throws Exception {

		// Only the tag has a value, so the single entry's host is found in the page by Finder and
		// the loop in getFinalShadowRoot never runs.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" + 
				"<ShadowDomParentProperties\r\n" + 
				"\txmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"\r\n" + 
				"\txmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\r\n" + 
				"\t<ParentProperty>\r\n" + 
				"\t\t<type></type>\r\n" + 
				"\t\t<tag>shadow-output</tag>\r\n" + 
				"\t\t<id></id>\r\n" + 
				"\t\t<css></css>\r\n" + 
				"\t\t<classname></classname>\r\n" + 
				"\t\t<name></name>\r\n" + 
				"\t\t<index></index>\r\n" + 
				"\t\t<xpathposition></xpathposition>\r\n" + 
				"\t\t<innertext></innertext>\r\n" + 
				"\t\t<xpathidrelative></xpathidrelative>\r\n" + 
				"\t</ParentProperty>\r\n" + 
				"</ShadowDomParentProperties>";

		ShadowDomParentProperties shadowDomParentProperties = new ShadowDomParentProperties(xml);
		WebElement element = shadowDomParentProperties.getFinalShadowRoot();
		OpkeyLogger.printLog(_class, "@Final outerHTML: "+ element);
		// By Selenium's contract, findElement throws NoSuchElementException when no element inside
		// the root has this id, and that exception leaves the keyword.
		String actualHeading = element.findElement(By.id("pet-select"))
				.getAttribute("outerHTML")+"MSG";
		OpkeyLogger.printLog(_class, actualHeading);
		return Result.PASS().setOutput(actualHeading).make();
	}

}
