package com.velvivia.opkey.plugin.communication.contracts.functioncall;

import java.util.ArrayList;
import java.util.List;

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
 *         &lt;element ref="{}ParamDataType"/>
 *         &lt;element ref="{}VariableDataType"/>
 *         &lt;element ref="{}Items"/>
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
    "paramDataType",
    "variableDataType",
    "items"
})
@XmlRootElement(name = "CollectionVariable")
public class CollectionVariable {

    // With field access, JAXB fills these fields directly. Elements are written in propOrder
    // sequence: ParamDataType, then VariableDataType, then Items.
    @XmlElement(name = "ParamDataType", required = true)
    protected String paramDataType;
    @XmlElement(name = "VariableDataType", required = true)
    protected String variableDataType;
    // Items is a wrapper, so the XML nests DataItem elements inside an Items element instead of
    // listing them directly under CollectionVariable.
    @XmlElement(name = "Items", required = true)
    protected CollectionVariable.Items items;

    /**
     * Gets the value of the paramDataType property.
     */
    public String getParamDataType() {
        return paramDataType;
    }

    /**
     * Sets the value of the paramDataType property.
     */
    public void setParamDataType(String value) {
        this.paramDataType = value;
    }

    /**
     * Gets the value of the variableDataType property.
     */
    public String getVariableDataType() {
        return variableDataType;
    }

    /**
     * Sets the value of the variableDataType property.
     */
    public void setVariableDataType(String value) {
        this.variableDataType = value;
    }

    /**
     * Gets the value of the items property.
     */
    public CollectionVariable.Items getItems() {
        // Returns the live Items object. It is null if it was never set or if the Items element
        // was absent.
        return items;
    }

    /**
     * Sets the value of the items property.
     */
    public void setItems(CollectionVariable.Items value) {
        this.items = value;
    }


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
     *         &lt;element ref="{}DataItem" maxOccurs="unbounded" minOccurs="0"/>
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
        "dataItem"
    })
    public static class Items {

        // Not required, matching minOccurs 0 in the schema. An empty or null list writes no
        // DataItem elements at all.
        @XmlElement(name = "DataItem")
        protected List<CollectionVariable.Items.DataItem> dataItem;

        /**
         * Gets the value of the dataItem property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the dataItem property.
         * 
         * <p>For example, to add a new item, do as follows:
         * <pre>
         *    getDataItem().add(newItem);
         * </pre>
         * 
         * 
         * <p>Objects of the following type(s) are allowed in the list
         * {@link CollectionVariable.Items.DataItem }
         * 
         */
        public List<CollectionVariable.Items.DataItem> getDataItem() {
            // Created on first access, so callers always receive a non-null list. Changes made to
            // that list change this object, and a setter is deliberately absent.
            if (dataItem == null) {
                dataItem = new ArrayList<CollectionVariable.Items.DataItem>();
            }
            return this.dataItem;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType minOccurs="0">
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{}Value"/>
         *         &lt;element ref="{}MobileDevice" minOccurs="0"/>
         *         &lt;element ref="{}MobileApplication" minOccurs="0"/>
         *         &lt;element ref="{}Object" minOccurs="0"/>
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
            "value",
            "mobileDevice",
            "mobileApplication",
            "object"
        })
        public static class DataItem {

            // Only Value is required. The three elements after it are optional and stay null when
            // they are missing from the XML.
            @XmlElement(name = "Value", required = true)
            protected String value;
            // Held by reference, so a device object shared between items is marshalled once per
            // item that points to it.
            @XmlElement(name = "MobileDevice")
            protected MobileDevice mobileDevice;
            @XmlElement(name = "MobileApplication")
            protected MobileApplication mobileApplication;
            @XmlElement(name = "Object")
            protected Object object;

            /**
             * Gets the value of the value property.
             */
            public String getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             */
            public void setValue(String value) {
                this.value = value;
            }

            /**
             * Gets the value of the mobileDevice property.
             */
            public MobileDevice getMobileDevice() {
                return mobileDevice;
            }

            /**
             * Sets the value of the mobileDevice property.
             */
            public void setMobileDevice(MobileDevice value) {
                this.mobileDevice = value;
            }

            /**
             * Gets the value of the mobileApplication property.
             */
            public MobileApplication getMobileApplication() {
                return mobileApplication;
            }

            /**
             * Sets the value of the mobileApplication property.
             */
            public void setMobileApplication(MobileApplication value) {
                this.mobileApplication = value;
            }

            /**
             * Gets the value of the object property.
             */
            public Object getObject() {
                return object;
            }

            /**
             * Sets the value of the object property.
             */
            public void setObject(Object value) {
                this.object = value;
            }

        }

    }

}
