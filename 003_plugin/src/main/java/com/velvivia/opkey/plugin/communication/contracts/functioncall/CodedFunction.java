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
    "globalVariablesCode"
})
@XmlRootElement(name = "CodedFunction")
public class CodedFunction {

    // With field access, JAXB reads and writes these fields directly and bypasses the accessors,
    // so logic added to a getter or setter does not run during unmarshalling.
    @XmlElement(name = "UserCode", required = true)
    protected String userCode;
    // Marshalled in propOrder sequence, so UserCode always comes before GlobalVariablesCode.
    @XmlElement(name = "GlobalVariablesCode", required = true)
    protected String globalVariablesCode;

    /**
     * Gets the value of the userCode property.
     * 
     */
    public String getUserCode() {
        return userCode;
    }

    /**
     * Sets the value of the userCode property.
     */
    public void setUserCode(String value) {
        this.userCode = value;
    }

    /**
     * Gets the value of the globalVariablesCode property.
     */
    public String getGlobalVariablesCode() {
        return globalVariablesCode;
    }

    /**
     * Sets the value of the globalVariablesCode property.
     */
    public void setGlobalVariablesCode(String value) {
        this.globalVariablesCode = value;
    }

}
