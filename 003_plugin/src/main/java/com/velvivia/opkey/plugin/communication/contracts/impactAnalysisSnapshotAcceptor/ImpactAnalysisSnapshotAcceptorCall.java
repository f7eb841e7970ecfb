package com.velvivia.opkey.plugin.communication.contracts.impactAnalysisSnapshotAcceptor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The XML element names are snake_case while the Java fields are camelCase. propOrder uses the
 * Java names and fixes the element order on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "objectName",
        "pageTitle",
        "pageHeader",
        "pageUrl",
        "dataType",
        "serializedData"
})
@XmlRootElement(name = "ImpactAnalysisSnapshotAcceptorCall")
public class ImpactAnalysisSnapshotAcceptorCall {

    // Every element here has required=true. That marks it required in the schema derived from this
    // class.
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
     * Gets the value of the serializedData property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSerializedData() {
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
