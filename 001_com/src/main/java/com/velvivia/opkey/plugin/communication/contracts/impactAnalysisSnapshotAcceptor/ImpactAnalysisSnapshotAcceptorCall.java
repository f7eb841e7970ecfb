package com.velvivia.opkey.plugin.communication.contracts.impactAnalysisSnapshotAcceptor;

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
 *         &lt;element name="object_name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="page_title" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="page_header" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="page_url" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="data_type" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="module" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="submodule" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="serialized_data" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
    "objectName",
    "pageTitle",
    "pageHeader",
    "pageUrl",
    "dataType",
    "module",
    "submodule",
    "serializedData"
})
@XmlRootElement(name = "ImpactAnalysisSnapshotAcceptorCall")
public class ImpactAnalysisSnapshotAcceptorCall {

    // JAXB reads and writes these fields directly. The propOrder list above must name every field
    // by its Java name, not its XML name, or the JAXB context fails to build. The list also fixes
    // the element order on output.
    @XmlElement(name = "object_name", required = true)
    protected String objectName;
    @XmlElement(name = "page_title", required = true)
    protected String pageTitle;
    @XmlElement(name = "page_header", required = true)
    protected String pageHeader;
    @XmlElement(name = "page_url", required = true)
    protected String pageUrl;
    @XmlElement(name = "data_type", required = true)
    protected String dataType;
    // With no name given, the XML element name defaults to the field name, "module".
    @XmlElement(required = true)
    protected String module;
    @XmlElement(required = true)
    protected String submodule;
    // This is a plain string, so any markup inside it is escaped when marshalled rather than
    // nested as elements.
    @XmlElement(name = "serialized_data", required = true)
    protected String serializedData;

    /**
     * Gets the value of the objectName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getObjectName() {
        // Null when the element was absent. Without a schema set on the unmarshaller,
        // required=true does not make unmarshalling reject a missing element.
        return objectName;
    }

    /**
     * Sets the value of the objectName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObjectName(String value) {
        // No checks are made here. A null value makes the marshaller leave the object_name element
        // out.
        this.objectName = value;
    }

    /**
     * Gets the value of the pageTitle property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPageTitle() {
        return pageTitle;
    }

    /**
     * Sets the value of the pageTitle property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPageTitle(String value) {
        this.pageTitle = value;
    }

    /**
     * Gets the value of the pageHeader property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPageHeader() {
        return pageHeader;
    }

    /**
     * Sets the value of the pageHeader property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPageHeader(String value) {
        this.pageHeader = value;
    }

    /**
     * Gets the value of the pageUrl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * Sets the value of the pageUrl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPageUrl(String value) {
        this.pageUrl = value;
    }

    /**
     * Gets the value of the dataType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * Sets the value of the dataType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDataType(String value) {
        this.dataType = value;
    }

    /**
     * Gets the value of the module property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getModule() {
        return module;
    }

    /**
     * Sets the value of the module property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setModule(String value) {
        this.module = value;
    }

    /**
     * Gets the value of the submodule property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubmodule() {
        return submodule;
    }

    /**
     * Sets the value of the submodule property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubmodule(String value) {
        this.submodule = value;
    }

    /**
     * Gets the value of the serializedData property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSerializedData() {
        // Returned exactly as received, with no parsing or decoding applied here.
        return serializedData;
    }

    /**
     * Sets the value of the serializedData property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSerializedData(String value) {
        this.serializedData = value;
    }

}
