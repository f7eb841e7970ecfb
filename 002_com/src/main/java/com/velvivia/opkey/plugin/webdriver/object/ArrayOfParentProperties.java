/*
 * JAXB binding for a list of parent descriptions. JAXB fills the fields directly, so the nested
 * class needs no setters.
 */
package com.velvivia.opkey.plugin.webdriver.object;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB form of a parent hierarchy: &lt;ArrayOfParentProperties&gt; holding one
 * &lt;ParentProperties&gt; per parent, innermost first, each with name, id, url, src, title,
 * index, tag and type elements.
 */
@XmlRootElement(name = "ArrayOfParentProperties")
@XmlAccessorType(XmlAccessType.FIELD)
public class ArrayOfParentProperties {

	/**
	 * Starts empty, so a newly built object never returns a null list.
	 */
	@XmlElement(name = "ParentProperties")
	private List<ParentProperties> parentProperties = new ArrayList<ParentProperties>();

	public List<ParentProperties> getParentProperties() {
		return parentProperties;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class ParentProperties {
		/**
		 * JAXB binds these package-private fields by name as child elements of the same names.
		 */
		String name;
		String id;
		String url;
		String src;
		String title;
		/** -1 when the XML gives no index. */
		int index = -1;
		String tag;
		String type;
	}
}
