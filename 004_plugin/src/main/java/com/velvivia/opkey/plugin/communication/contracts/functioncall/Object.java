package com.velvivia.opkey.plugin.communication.contracts.functioncall;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for anonymous complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="UseSmartIdentification" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="Properties">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="Property" maxOccurs="unbounded">
 *                     &lt;complexType>
 *                       &lt;simpleContent>
 *                         &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *                           &lt;attribute name="Name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                           &lt;attribute name="DataType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                           &lt;attribute name="RegularExpression" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *                           &lt;attribute name="IsUsed" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *                           &lt;attribute name="PluginSpecification" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                           &lt;attribute name="isEncrypted" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *                         &lt;/extension>
 *                       &lt;/simpleContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="ChildObject">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element ref="Object"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *       &lt;attribute name="OpKeyType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="LogicalName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "useSmartIdentification",
    "properties",
    "childObject"
})
@XmlRootElement(name = "Object")
public class Object {

    // Because this class is named Object, an unqualified Object anywhere in this package means
    // this class, not java.lang.Object. The class still extends java.lang.Object implicitly.
    // useSmartIdentification is a primitive boolean, so it reads as false when absent and is
    // always written.
    @XmlElement(name = "UseSmartIdentification")
    protected boolean useSmartIdentification;
    // A null Properties is omitted on output. Its Property list is only allocated when
    // getProperty() is first called.
    @XmlElement(name = "Properties", required = true)
    protected Object.Properties properties;
    // ChildObject wraps another Object, which can hold its own ChildObject, so the structure is a
    // chain of any depth. Code walking it must stop when childObject is null or when its object is
    // null.
    @XmlElement(name = "ChildObject", required = true)
    protected Object.ChildObject childObject;
    // OpKeyType and LogicalName are attributes on the Object element, matched with exactly this
    // capitalisation. They are absent from propOrder because that lists elements only.
    @XmlAttribute(name = "OpKeyType", required = true)
    protected String opKeyType;
    @XmlAttribute(name = "LogicalName", required = true)
    protected String logicalName;

    /**
     * Gets the value of the useSmartIdentification property.
     *
     */
    public boolean isUseSmartIdentification() {
        return useSmartIdentification;
    }

    /**
     * Sets the value of the useSmartIdentification property.
     *
     */
    public void setUseSmartIdentification(boolean value) {
        this.useSmartIdentification = value;
    }

    /**
     * Gets the value of the properties property.
     *
     * @return possible object is {@link Properties }
     *
     */
    public Object.Properties getProperties() {
        return properties;
    }

    /**
     * Sets the value of the properties property.
     *
     * @param value allowed object is {@link Properties }
     *
     */
    public void setProperties(Object.Properties value) {
        this.properties = value;
    }

    /**
     * Gets the value of the childObject property.
     *
     * @return possible object is {@link ChildObject }
     *
     */
    public Object.ChildObject getChildObject() {
        return childObject;
    }

    /**
     * Sets the value of the childObject property.
     *
     * @param value allowed object is {@link ChildObject }
     *
     */
    public void setChildObject(Object.ChildObject value) {
        this.childObject = value;
    }

    /**
     * Gets the value of the opKeyType property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getOpKeyType() {
        return opKeyType;
    }

    /**
     * Sets the value of the opKeyType property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setOpKeyType(String value) {
        this.opKeyType = value;
    }

    /**
     * Gets the value of the logicalName property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getLogicalName() {
        return logicalName;
    }

    /**
     * Sets the value of the logicalName property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setLogicalName(String value) {
        this.logicalName = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     *
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="Object"/>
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
        "object"
    })
    public static class ChildObject {

        // Unlike the other nested element fields, this one is not marked required. A ChildObject
        // can be read with no Object inside, so a non-null childObject does not guarantee a child.
        @XmlElement(name = "Object")
        protected Object object;

        /**
         * Gets the value of the object property.
         *
         * @return possible object is {@link Object }
         *
         */
        public Object getObject() {
            return object;
        }

        /**
         * Sets the value of the object property.
         *
         * @param value allowed object is {@link Object }
         *
         */
        public void setObject(Object value) {
            this.object = value;
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     *
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="Property" maxOccurs="unbounded">
     *           &lt;complexType>
     *             &lt;simpleContent>
     *               &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *                 &lt;attribute name="Name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *                 &lt;attribute name="DataType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *                 &lt;attribute name="RegularExpression" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *                 &lt;attribute name="IsUsed" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *                 &lt;attribute name="PluginSpecification" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *                 &lt;attribute name="isEncrypted" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *               &lt;/extension>
     *             &lt;/simpleContent>
     *           &lt;/complexType>
     *         &lt;/element>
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
        "property"
    })
    public static class Properties {

        // Entries are written in list order as Property elements directly under Properties. An
        // empty list writes an empty Properties element.
        @XmlElement(name = "Property")
        protected List<Object.Properties.Property> property;

        /**
         * Gets the value of the property property.
         *
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the property property.
         *
         * <p>
         * For example, to add a new item, do as follows:
         *
         * <pre>
         * getProperty().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Properties.Property }
         *
         *
         */
        public List<Object.Properties.Property> getProperty() {
            // Created on first access, so callers may add without a null check. Input with no
            // Property children also leaves an empty list, not null.
            if (property == null) {
                property = new ArrayList<Object.Properties.Property>();
            }
            return this.property;
        }

        /**
         * <p>
         * Java class for anonymous complex type.
         *
         * <p>
         * The following schema fragment specifies the expected content
         * contained within this class.
         *
         * <pre>
         * &lt;complexType>
         *   &lt;simpleContent>
         *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
         *       &lt;attribute name="Name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="DataType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="RegularExpression" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
         *       &lt;attribute name="IsUsed" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
         *       &lt;attribute name="PluginSpecification" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="isEncrypted" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
         *     &lt;/extension>
         *   &lt;/simpleContent>
         * &lt;/complexType>
         * </pre>
         *
         *
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
        public static class Property {

            // @XmlValue binds the text content of Property. JAXB then allows only attribute fields
            // beside it, so adding an element field here makes context creation fail.
            @XmlValue
            protected String value;
            // These attribute names are capitalised (Name, DataType, RegularExpression, IsUsed,
            // PluginSpecification), except isEncrypted. Matching is case-sensitive, so input spelt
            // in another case leaves the field at null or false.
            @XmlAttribute(name = "Name", required = true)
            protected String name;
            @XmlAttribute(name = "DataType", required = true)
            protected String dataType;
            // regularExpression, isUsed and isEncrypted are primitive booleans. Each reads as
            // false when absent and is always written.
            @XmlAttribute(name = "RegularExpression", required = true)
            protected boolean regularExpression;
            @XmlAttribute(name = "IsUsed", required = true)
            protected boolean isUsed;
            @XmlAttribute(name = "PluginSpecification", required = true)
            protected String pluginSpecification;
            // Only the flag is carried here. The value field is stored as given, and nothing in
            // this class changes it based on the flag.
            @XmlAttribute(name = "isEncrypted", required = true)
            protected boolean isEncrypted;

            /**
             * Gets the value of the value property.
             *
             * @return possible object is {@link String }
             *
             */
            public String getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             *
             * @param value allowed object is {@link String }
             *
             */
            public void setValue(String value) {
                this.value = value;
            }

            /**
             * Gets the value of the name property.
             *
             * @return possible object is {@link String }
             *
             */
            public String getName() {
                return name;
            }

            /**
             * Sets the value of the name property.
             *
             * @param value allowed object is {@link String }
             *
             */
            public void setName(String value) {
                this.name = value;
            }

            /**
             * Gets the value of the dataType property.
             *
             * @return possible object is {@link String }
             *
             */
            public String getDataType() {
                return dataType;
            }

            /**
             * Sets the value of the dataType property.
             *
             * @param value allowed object is {@link String }
             *
             */
            public void setDataType(String value) {
                this.dataType = value;
            }

            /**
             * Gets the value of the regularExpression property.
             *
             */
            public boolean isRegularExpression() {
                return regularExpression;
            }

            /**
             * Sets the value of the regularExpression property.
             *
             */
            public void setRegularExpression(boolean value) {
                this.regularExpression = value;
            }

            /**
             * Gets the value of the isUsed property.
             *
             */
            public boolean isIsUsed() {
                return isUsed;
            }

            /**
             * Sets the value of the isUsed property.
             *
             */
            public void setIsUsed(boolean value) {
                this.isUsed = value;
            }

            /**
             * Gets the value of the pluginSpecification property.
             *
             * @return possible object is {@link String }
             *
             */
            public String getPluginSpecification() {
                return pluginSpecification;
            }

            /**
             * Sets the value of the pluginSpecification property.
             *
             * @param value allowed object is {@link String }
             *
             */
            public void setPluginSpecification(String value) {
                this.pluginSpecification = value;
            }

            /**
             * Gets the value of the isEncrypted property.
             *
             */
            public boolean isIsEncrypted() {
                return isEncrypted;
            }

            /**
             * Sets the value of the isEncrypted property.
             *
             */
            public void setIsEncrypted(boolean value) {
                this.isEncrypted = value;
            }

        }

    }

}
