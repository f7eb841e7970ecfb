/*
 * Mutable holder for the three parts of one parsed relation, filled through the setters.
 */
package com.velvivia.opkey.plugin.webdriver.relation;

/**
 * The parts of one relation type, e.g. 'near('div('Name'): keyword "near", tag "div", object
 * "Name".
 */
public class RelationObject {

	private String relationKeyWordName;
	private String relationTagName;
	private String relationObjectName;

	/**
	 * Null until setRelationKeyWordName is called.
	 */
	public String getRelationKeyWordName() {
		return relationKeyWordName;
	}

	public void setRelationKeyWordName(String relationKeyWordName) {
		this.relationKeyWordName = relationKeyWordName;
	}

	public void setRelationTagName(String relationTagName) {
		this.relationTagName = relationTagName;
	}

	public void setRelationObjectName(String relationObjectName) {
		this.relationObjectName = relationObjectName;
	}
}
