/*
 * Describes one child element by class name, tag, child index, position XPath and inner text, as a
 * JAXB-bound bean that Childproperties collects into its childproperty list.
 */
package com.velvivia.opkey.plugin.webdriver.object.childproperties;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Childproperty {

	String className;
	String tag;
	int childindex;
	String xpathposition;
	String innertext;

	/**
	 * JAXB names this getter/setter pair "class1", so the class name is read from a class1
	 * element, not from a className element.
	 */
	public String getClass1() {
		return className;
	}

	public void setClass1(String class1) {
		this.className = class1;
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

}
