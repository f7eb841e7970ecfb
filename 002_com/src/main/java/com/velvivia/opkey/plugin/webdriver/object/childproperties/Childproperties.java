/*
 * Binds a child-properties XML document to this bean through JAXB and uses the parsed values to
 * locate one web element. The XML is read through a stream reader with DTD and external-entity
 * support turned off. The finder then runs three XPath lookups in a fixed order: inner text and
 * class, then a stored id-relative XPath, then a stored position XPath. A unique match is
 * preferred over an earlier ambiguous one. Parsing and lookup failures go to ExceptionManager
 * instead of propagating, and callers receive null or an empty list.
 */
package com.velvivia.opkey.plugin.webdriver.object.childproperties;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * With no explicit name, the root element is the decapitalized class name, "childproperties", and
 * each public getter/setter pair maps to a child element of the same property name.
 */
@XmlRootElement
public class Childproperties {
	
	String classname;
	String tag;
	int childindex;
	String xpathposition;
	String innertext;
	String xpathidrelative;
	List<Childproperty> childproperty;
	
	/**
	 * Passed to OpkeyLogger as the logging class. Being private with no accessor, it is not bound
	 * by JAXB.
	 */
	private Class<Childproperties> _class = Childproperties.class;
	
	public String getClassname() {
		return classname;
	}
	public void setClassname(String className) {
		this.classname = className;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public int getChildindex() {
		return childindex;
	}
	public void setChildindex(int childindex) {
		this.childindex = childindex;
	}
	public String getXpathposition() {
		return xpathposition;
	}
	public void setXpathposition(String xpathposition) {
		this.xpathposition = xpathposition;
	}
	public String getInnertext() {
		return innertext;
	}
	public void setInnertext(String innertext) {
		this.innertext = innertext;
	}
	public String getXpathidrelative() {
		return xpathidrelative;
	}
	public void setXpathidrelative(String xpathidrelative) {
		this.xpathidrelative = xpathidrelative;
	}
	/**
	 * Each repeated childproperty element becomes one Childproperty entry in this list.
	 */
	@XmlElement
	public List<Childproperty> getChildproperty() {
		return childproperty;
	}
	public void setChildproperty(List<Childproperty> childproperty) {
		this.childproperty = childproperty;
	}
	
	// Reader that does not resolve DTDs or external entities
	private XMLStreamReader createSafeReader(StringReader reader) throws Exception {
		XMLInputFactory xif = XMLInputFactory.newFactory();
		xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		return xif.createXMLStreamReader(reader);
	}
	
	/**
	 * Parses the XML into a new Childproperties object and leaves this instance unchanged. Any
	 * failure, such as malformed XML or a JAXB setup error, is handed to ExceptionManager, and
	 * null is returned.
	 */
	public Childproperties getChildProperty(String xml){
		try {
			// The JAXB context and unmarshaller are created again on every call.
			JAXBContext jaxbContext = JAXBContext.newInstance(Childproperties.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			StringReader reader = new StringReader(xml);
			Childproperties childproperties = (Childproperties)jaxbUnmarshaller.unmarshal(createSafeReader(reader));
			return childproperties;
		} catch (Exception e) {
			ExceptionManager exceptionManager = new ExceptionManager();
			exceptionManager.pushException(e);
		}
		return null;
	}
	
	/**
	 * Returns only the tag element of the parsed XML; the WebDriverObject argument is not read.
	 */
	public String getChildTagName(WebDriverObject object,String xml){
		Childproperties childproperties = this.getChildProperty(xml);
		return childproperties.getTag();
	}

	/**
	 * Returns the result of the first strategy that finds exactly one element. If none is unique,
	 * it falls back in the same order to the first element of the first strategy that found
	 * several, and it returns null when all three found nothing. For example, match counts of 3, 0
	 * and 1 return the position-XPath element.
	 */
	public WebElement findElementByChildProperty(WebDriverObject object, String xml) throws ToolNotSetException{
		
		OpkeyLogger.printLog(_class, "@Found XML: "+ xml);
		Childproperties childproperties = this.getChildProperty(xml);
		
		// The parent tag comes from the object's tag-name property and is trimmed; an empty result
		// becomes the wildcard "*" in the text/class XPath.
		String parentTagName = object.getTagName().getValue();
		parentTagName = parentTagName.trim();
		OpkeyLogger.printLog(_class, "@parentTagName: "+ parentTagName);
		
		List<WebElement> byTextClassElement = findElementByTextAndClass(parentTagName,childproperties);
		
		OpkeyLogger.printLog(_class, "@byTextClassElement Size: "+ byTextClassElement.size());
		if(byTextClassElement.size() == 1){
			return byTextClassElement.get(0);
		}
		List<WebElement> byXpathidRelativeEelement = findElementByXpathidRelative(childproperties.xpathidrelative);
		OpkeyLogger.printLog(_class, "@byXpathidRelativeEelement Size: "+ byXpathidRelativeEelement.size());		
		if( byXpathidRelativeEelement.size() == 1){
			return byXpathidRelativeEelement.get(0);
		}
				
		List<WebElement> byXpathpositionElement = findElementByXpathPosition(childproperties.xpathposition);
		
		OpkeyLogger.printLog(_class, "@byXpathpositionElement Size: "+ byXpathpositionElement.size());		
		if( byXpathpositionElement.size() == 1){
			return byXpathpositionElement.get(0);
		}		
		OpkeyLogger.printLog(_class, "@Log: Not found unique elemnt via child properties");
		if( byTextClassElement.size() > 1){
			return byTextClassElement.get(0);
		}
		if( byXpathidRelativeEelement.size() > 1){
			return byXpathidRelativeEelement.get(0);
		}
		if( byXpathpositionElement.size() > 1){
			return byXpathpositionElement.get(0);
		}
		return null;
	}
	private List<WebElement> findElementByTextAndClass(String parentTagName,Childproperties childproperties) throws ToolNotSetException{
		
		String xpath = "";
		boolean flag =  false;
		if(parentTagName.isEmpty()) {
			parentTagName = "*";
			xpath = "//";
		}
		else {
			xpath = "//";
		}
		
		OpkeyLogger.printLog(_class, "Innertext(): " + childproperties.getInnertext());
		// Inner text counts as absent when it is null, blank, or the literal string "null" in any
		// letter case; the same rule applies to the class name below.
		if(childproperties.getInnertext()!= null && 
				!childproperties.getInnertext().trim().isEmpty() && !childproperties.getInnertext().equalsIgnoreCase("null")) {
			xpath += parentTagName+"//"+childproperties.getTag() + "[text()='"+childproperties.innertext+"']";
			flag = true;
		}else{
			flag = false;
		}		
		OpkeyLogger.printLog(_class, "getClassName(): " + childproperties.getClassname());
		if(childproperties.getClassname()!= null && 
				!childproperties.getClassname().trim().isEmpty() && !childproperties.getClassname().equalsIgnoreCase("null")){
			// When the text predicate was already written, the class test is appended as a second
			// predicate on the same step rather than starting a new path.
			if(flag) {
				xpath += "[@class="+"'"+childproperties.getClassname()+"'"+"]";
			}else {
				xpath += parentTagName+"//"+childproperties.getTag()+ "[@class="+"'"+childproperties.getClassname()+"'"+"]";
			}
			flag = true;
		}

		OpkeyLogger.printLog(_class, "@Xpath: By InnterText, ByClass: "+ xpath);
		
		List<WebElement> findwebelements;
		
		try {
			// Searches with whatever Finder.findWebDriver() returns. A lookup exception is
			// reported to ExceptionManager, and an empty list is returned.
			findwebelements = Finder.findWebDriver().findElements(By.xpath(xpath));
			return findwebelements;
		} catch (Exception e) {
			ExceptionManager exceptionManager = new ExceptionManager();
			exceptionManager.pushException(e);
		}

		return new ArrayList<WebElement>();
	}
	/**
	 * A null XPath yields an empty list without any lookup; otherwise the stored string is used
	 * verbatim as the XPath.
	 */
	private List<WebElement> findElementByXpathidRelative(String xpathidrelative)  {
		
		OpkeyLogger.printLog(_class, "@Log: Going To Find Via xpathidrelative");
		if(xpathidrelative == null){
			return new ArrayList<WebElement>();
		}
		List<WebElement> findwebelements;

		try {
			findwebelements = Finder.findWebDriver().findElements(By.xpath(xpathidrelative));
			return findwebelements;
		}catch(Exception e) {
			ExceptionManager exceptionManager = new ExceptionManager();
			exceptionManager.pushException(e);
		}		
		return new ArrayList<WebElement>();
	}
	
	/**
	 * Same contract as the id-relative lookup: a null XPath gives an empty list, and a failed
	 * lookup is reported and also gives an empty list.
	 */
	private List<WebElement> findElementByXpathPosition(String xpathposition) throws ToolNotSetException{
		
		OpkeyLogger.printLog(_class, "@Log: Going To Find Via xpathposition");
		OpkeyLogger.printLog(_class,"@xpathposition: " + xpathposition);
		if(xpathposition == null){
			return new ArrayList<WebElement>();
		}

		List<WebElement> findwebelements;
		
		try {
			findwebelements = Finder.findWebDriver().findElements(By.xpath(xpathposition));
			return findwebelements;
		}catch(Exception e) {
			ExceptionManager exceptionManager = new ExceptionManager();
			exceptionManager.pushException(e);
		}		
		return new ArrayList<WebElement>();
	}
	
	/**
	 * Parses the XML like getChildProperty, but returns only the childproperty list, or null when
	 * parsing fails.
	 */
	public List<Childproperty> getChildProperties(String xml){
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(Childproperties.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			StringReader reader = new StringReader(xml);
			Childproperties childproperties = (Childproperties)jaxbUnmarshaller.unmarshal(createSafeReader(reader));		
			OpkeyLogger.printLog(_class,"Child Properties:");
			List<Childproperty> child = childproperties.getChildproperty();
			return child;
		} catch (Exception e) {
			 ExceptionManager exceptionManager = new ExceptionManager();
			exceptionManager.pushException(e);
		}
		return null;
	}
	
}
