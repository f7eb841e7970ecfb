/*
 * Plain JAXB-bound holder for one shadow-host description; JAXB writes the fields and the getters
 * only read them.
 */
package com.velvivia.opkey.plugin.webdriver.object.shadowDom;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One shadow host of a ShadowDomParentProperties chain, read by JAXB from its lower-case child
 * elements (type, tag, id, css, classname, name, index). An empty element gives "".
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ParentProperty {
	String type;
	String tag;
	String id;
	String css;
	String classname;
	String name;
	/**
	 * Kept as text, not as a number.
	 */
	String index;

	public String getType() {
		return type;
	}

	public String getTag() {
		return tag;
	}

	public String getId() {
		return id;
	}

	public String getCss() {
		return css;
	}

	public String getClassname() {
		return classname;
	}

	public String getName() {
		return name;
	}

	/**
	 * Puts all seven fields on one line, index included, for messages and logs.
	 */
	@Override
	public String toString() {
		return "[type=" + type + ", tag=" + tag + ", id=" + id + ", css=" + css + ", classname=" + classname + ", name="
				+ name + ", index=" + index + "]";
	}
}
