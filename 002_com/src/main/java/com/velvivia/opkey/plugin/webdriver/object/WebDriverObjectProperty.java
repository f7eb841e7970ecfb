/*
 * Holds one named object property as a mutable value: its name, its value, and two Boolean flags
 * telling whether the property is used and whether its value is a regular expression. It can be
 * built from explicit values or copied field by field from a communication-contract Property, and
 * it offers a check for a missing or blank value.
 */
package com.velvivia.opkey.plugin.webdriver.object;

import com.velvivia.opkey.plugin.communication.contracts.functioncall.Object.Properties.Property;

public class WebDriverObjectProperty {

	private String name;
	private String value;
	/**
	 * These flags are Boolean objects rather than primitives, so they can hold null, and toString
	 * prints them as "null".
	 */
	private Boolean isUsed;
	private Boolean isRegularExpression;
	
	public WebDriverObjectProperty(String nm,String val,Boolean isUse,Boolean isregularexpression){
		name=nm;
		value=val;
		isUsed=isUse;
		isRegularExpression=isregularexpression;
	}
	
	public WebDriverObjectProperty(Property prp){	
		name=prp.getName();
		value=prp.getValue();
		isUsed=prp.isIsUsed();
		isRegularExpression = prp.isRegularExpression();
	}
	
	public String getName(){
		return name;
	}
	public String getValue(){
		return value;
	}
	public Boolean isUsed(){
		return isUsed;
	}
	
	public void setName(String n){
		name=n;
	}
	public void setValue(String v){
		value=v;
	}
	public void setIsUsed(Boolean b){
		isUsed=b;
	}
	
	public Boolean isRegularExpression() {
		return isRegularExpression;
	}
	
	public void setIsRegularExpression(Boolean regularExpression) {
		this.isRegularExpression = regularExpression;
	}
	
	@Override
	public String toString() {
		return "["+name+", "+value+", "+isUsed+" , "+isRegularExpression+"]";
	}	
	
	/**
	 * Returns true for a null value or a whitespace-only one: "  " trims to length 0, so it counts
	 * as empty, while " a " does not.
	 */
	public Boolean isValueNullOrEmpty(){
		if(getValue() == null ){
			return true;
		}
		if(getValue().trim().length() == 0){
			return true;
		}
		return false;
	}	
}
