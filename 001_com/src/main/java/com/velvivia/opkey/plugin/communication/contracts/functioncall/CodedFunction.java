package com.velvivia.opkey.plugin.communication.contracts.functioncall;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}UserCode"/>
 *         &lt;element ref="{}GlobalVariablesCode"/>
 *         &lt;element ref="{}DependentCodePath"/>
 *         &lt;element ref="{}IsUsedInOpkeyE"/>
 *         &lt;element ref="{}DependentDefaultLibs"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "userCode",
    "globalVariablesCode",
    "dependentCodePath",
    "isUsedInOpkeyE",
    "dependentDefaultLibs"
})
@XmlRootElement(name = "CodedFunction")
public class CodedFunction {

    // JAXB reads and writes these fields directly, not through the getters and setters, so
    // accessor names have no effect on the XML. A field renamed here must also be renamed in
    // propOrder, or creating the JAXBContext fails. On output, elements follow propOrder, with
    // UserCode first.
    @XmlElement(name = "UserCode", required = true)
    protected String userCode;
    // The XML name comes only from the annotation. A null field writes no element. Unless a Schema
    // is set on the unmarshaller, a missing element is not rejected and leaves this field null.
    @XmlElement(name = "GlobalVariablesCode", required = true)
    protected String globalVariablesCode;
    @XmlElement(name = "DependentCodePath", required = true)
    protected String dependentCodePath;
    // A primitive cannot be null. A missing IsUsedInOpkeyE element unmarshals as false, and the
    // value is always written on output, so "absent" and "false" look the same.
    @XmlElement(name = "IsUsedInOpkeyE")
    protected boolean isUsedInOpkeyE;
    // This is the last element in propOrder, so in a document it must come after IsUsedInOpkeyE.
    @XmlElement(name = "DependentDefaultLibs", required = true)
    protected String dependentDefaultLibs;

    /**
     * Gets the value of the userCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserCode() {
        // This returns the field as it stands. It is null when the element was absent.
        return userCode;
    }

    /**
     * Sets the value of the userCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserCode(String value) {
        this.userCode = value;
    }

    /**
     * Gets the value of the globalVariablesCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGlobalVariablesCode() {
        return globalVariablesCode;
    }

    /**
     * Sets the value of the globalVariablesCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGlobalVariablesCode(String value) {
        this.globalVariablesCode = value;
    }

    /**
     * Gets the value of the dependentCodePath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDependentCodePath() {
        return dependentCodePath;
    }

    /**
     * Sets the value of the dependentCodePath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDependentCodePath(String value) {
        this.dependentCodePath = value;
    }

    /**
     * Gets the value of the isUsedInOpkeyE property.
     * 
     */
    public boolean isIsUsedInOpkeyE() {
        return isUsedInOpkeyE;
    }

    /**
     * Sets the value of the isUsedInOpkeyE property.
     * 
     */
    public void setIsUsedInOpkeyE(boolean value) {
        this.isUsedInOpkeyE = value;
    }

    /**
     * Gets the value of the dependentDefaultLibs property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDependentDefaultLibs() {
        return dependentDefaultLibs;
    }

    /**
     * Sets the value of the dependentDefaultLibs property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDependentDefaultLibs(String value) {
        this.dependentDefaultLibs = value;
    }

}
