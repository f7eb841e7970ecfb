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
 *         &lt;element name="StepNumber" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="SnapshotRequired" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="Function">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="OutputParameters">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="OutputParameter" maxOccurs="unbounded">
 *                               &lt;complexType>
 *                                 &lt;complexContent>
 *                                   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                                     &lt;attribute name="parameterName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                                     &lt;attribute name="dataType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                                   &lt;/restriction>
 *                                 &lt;/complexContent>
 *                               &lt;/complexType>
 *                             &lt;/element>
 *                           &lt;/sequence>
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                 &lt;/sequence>
 *                 &lt;attribute name="methodName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 &lt;attribute name="callTimeoutInMillis" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="ObjectArguments">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="ObjectArgument" maxOccurs="unbounded">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element ref="Object"/>
 *                           &lt;/sequence>
 *                           &lt;attribute name="argumentName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="DataArguments">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="DataArgument" maxOccurs="unbounded">
 *                     &lt;complexType>
 *                       &lt;simpleContent>
 *                         &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *                           &lt;attribute name="argumentName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                           &lt;attribute name="dataType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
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
 *         &lt;element name="MobilityArguments">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="MobileDeviceArguments">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="Device" maxOccurs="unbounded">
 *                               &lt;complexType>
 *                                 &lt;complexContent>
 *                                   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                                     &lt;sequence>
 *                                       &lt;element ref="MobileDevice"/>
 *                                     &lt;/sequence>
 *                                     &lt;attribute name="argumentName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                                   &lt;/restriction>
 *                                 &lt;/complexContent>
 *                               &lt;/complexType>
 *                             &lt;/element>
 *                           &lt;/sequence>
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                   &lt;element name="MobileApplicationArguments">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="Application" maxOccurs="unbounded">
 *                               &lt;complexType>
 *                                 &lt;complexContent>
 *                                   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                                     &lt;sequence>
 *                                       &lt;element ref="MobileApplication"/>
 *                                     &lt;/sequence>
 *                                     &lt;attribute name="argumentName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                                   &lt;/restriction>
 *                                 &lt;/complexContent>
 *                               &lt;/complexType>
 *                             &lt;/element>
 *                           &lt;/sequence>
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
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
    "stepNumber",
    "snapshotRequired",
    "function",
    "objectArguments",
    "dataArguments",
    "mobilityArguments"
})
@XmlRootElement(name = "FunctionCall")
public class FunctionCall {

    // Element order on output follows the propOrder list above. That list names Java fields, not
    // XML elements, so renaming a field without updating propOrder makes JAXBContext creation
    // fail. With FIELD access JAXB reads and writes these fields directly, so logic added to a
    // getter or setter never runs while marshalling or unmarshalling. StepNumber is a primitive
    // long: it is always written, and when the element is absent on input it stays 0, so 0 cannot
    // be told apart from a missing step.
    @XmlElement(name = "StepNumber")
    protected long stepNumber;
    // Primitive boolean, so an absent SnapshotRequired element reads as false, and the element is
    // always written, even when false.
    @XmlElement(name = "SnapshotRequired")
    protected boolean snapshotRequired;
    // The required flag is not checked when reading unless a schema is set on the unmarshaller, so
    // this field can be null after incomplete input. A null here is left out on output rather than
    // written as an empty element. Function is a nested class of FunctionCall, so code that also
    // imports java.util.function.Function must qualify one of the two.
    @XmlElement(name = "Function", required = true)
    protected FunctionCall.Function function;
    // Inside this package, Object names the contract class in Object.java, not java.lang.Object.
    // The ObjectArgument entries under this element hold that class, and any use of the root type
    // in this file has to be spelt java.lang.Object.
    @XmlElement(name = "ObjectArguments", required = true)
    protected FunctionCall.ObjectArguments objectArguments;
    // DataArguments is written after ObjectArguments and before MobilityArguments. Reordering
    // these fields changes nothing on output; only the propOrder list decides the order.
    @XmlElement(name = "DataArguments", required = true)
    protected FunctionCall.DataArguments dataArguments;
    // MobilityArguments only groups the two mobile holders. A non-null value here does not mean
    // either holder inside it is set, because each can be null on its own.
    @XmlElement(name = "MobilityArguments", required = true)
    protected FunctionCall.MobilityArguments mobilityArguments;

    /**
     * Gets the value of the stepNumber property.
     *
     */
    public long getStepNumber() {
        return stepNumber;
    }

    /**
     * Sets the value of the stepNumber property.
     *
     */
    public void setStepNumber(long value) {
        this.stepNumber = value;
    }

    /**
     * Gets the value of the snapshotRequired property.
     *
     */
    public boolean isSnapshotRequired() {
        return snapshotRequired;
    }

    /**
     * Sets the value of the snapshotRequired property.
     *
     */
    public void setSnapshotRequired(boolean value) {
        this.snapshotRequired = value;
    }

    /**
     * Gets the value of the function property.
     *
     * @return possible object is {@link Function }
     *
     */
    public FunctionCall.Function getFunction() {
        return function;
    }

    /**
     * Sets the value of the function property.
     *
     * @param value allowed object is {@link Function }
     *
     */
    public void setFunction(FunctionCall.Function value) {
        this.function = value;
    }

    /**
     * Gets the value of the objectArguments property.
     *
     * @return possible object is {@link ObjectArguments }
     *
     */
    public FunctionCall.ObjectArguments getObjectArguments() {
        return objectArguments;
    }

    /**
     * Sets the value of the objectArguments property.
     *
     * @param value allowed object is {@link ObjectArguments }
     *
     */
    public void setObjectArguments(FunctionCall.ObjectArguments value) {
        this.objectArguments = value;
    }

    /**
     * Gets the value of the dataArguments property.
     *
     * @return possible object is {@link DataArguments }
     *
     */
    public FunctionCall.DataArguments getDataArguments() {
        return dataArguments;
    }

    /**
     * Sets the value of the dataArguments property.
     *
     * @param value allowed object is {@link DataArguments }
     *
     */
    public void setDataArguments(FunctionCall.DataArguments value) {
        this.dataArguments = value;
    }

    /**
     * Gets the value of the mobilityArguments property.
     *
     * @return possible object is {@link MobilityArguments }
     *
     */
    public FunctionCall.MobilityArguments getMobilityArguments() {
        return mobilityArguments;
    }

    /**
     * Sets the value of the mobilityArguments property.
     *
     * @param value allowed object is {@link MobilityArguments }
     *
     */
    public void setMobilityArguments(FunctionCall.MobilityArguments value) {
        this.mobilityArguments = value;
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
     *         &lt;element name="DataArgument" maxOccurs="unbounded">
     *           &lt;complexType>
     *             &lt;simpleContent>
     *               &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *                 &lt;attribute name="argumentName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *                 &lt;attribute name="dataType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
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
        "dataArgument"
    })
    public static class DataArguments {

        // Each entry is written as a DataArgument element directly inside DataArguments, in list
        // order, with no further wrapper. An empty list writes no DataArgument children, although
        // the schema fragment above expects at least one.
        @XmlElement(name = "DataArgument")
        protected List<DataArguments.DataArgument> dataArgument;

        /**
         * Gets the value of the dataArgument property.
         *
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the dataArgument property.
         *
         * <p>
         * For example, to add a new item, do as follows:
         *
         * <pre>
         * getDataArgument().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link DataArguments.DataArgument }
         *
         *
         */
        public List<DataArguments.DataArgument> getDataArgument() {
            // The list is created on first access, so this getter never returns null. An instance
            // read from XML with no DataArgument children also ends up with an empty list here,
            // not null.
            if (dataArgument == null) {
                dataArgument = new ArrayList<DataArguments.DataArgument>();
            }
            return this.dataArgument;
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
         *       &lt;attribute name="argumentName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
         *       &lt;attribute name="dataType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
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
        public static class DataArgument {

            // @XmlValue binds the element's text content. JAXB allows it only when every other
            // bound field is an attribute, so adding an @XmlElement field to this class makes
            // context creation fail.
            @XmlValue
            protected String value;
            // Attribute names are matched case-sensitively and carry no namespace. These three use
            // lower camel case, unlike most attributes of Object.Properties.Property, so an input
            // attribute spelt differently leaves the field at null or false.
            @XmlAttribute(name = "argumentName", required = true)
            protected String argumentName;
            @XmlAttribute(name = "dataType", required = true)
            protected String dataType;
            // The field is named isEncrypted, so the bean getter becomes isIsEncrypted(). JAXB
            // binds the field and ignores that getter name. This class only carries the flag: the
            // value field is stored as given and nothing here changes it based on the flag.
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
             * Gets the value of the argumentName property.
             *
             * @return possible object is {@link String }
             *
             */
            public String getArgumentName() {
                return argumentName;
            }

            /**
             * Sets the value of the argumentName property.
             *
             * @param value allowed object is {@link String }
             *
             */
            public void setArgumentName(String value) {
                this.argumentName = value;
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
     *         &lt;element name="OutputParameters">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element name="OutputParameter" maxOccurs="unbounded">
     *                     &lt;complexType>
     *                       &lt;complexContent>
     *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                           &lt;attribute name="parameterName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *                           &lt;attribute name="dataType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *                         &lt;/restriction>
     *                       &lt;/complexContent>
     *                     &lt;/complexType>
     *                   &lt;/element>
     *                 &lt;/sequence>
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *       &lt;/sequence>
     *       &lt;attribute name="methodName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *       &lt;attribute name="callTimeoutInMillis" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "outputParameters"
    })
    public static class Function {

        // A null OutputParameters is omitted on output. A non-null wrapper with an empty list is
        // written as an empty OutputParameters element, so the two cases produce different XML.
        @XmlElement(name = "OutputParameters", required = true)
        protected FunctionCall.Function.OutputParameters outputParameters;
        // methodName and callTimeoutInMillis are attributes of the Function element, not child
        // elements. That is why the propOrder for this class lists only outputParameters;
        // propOrder covers elements only.
        @XmlAttribute(name = "methodName", required = true)
        protected String methodName;
        // A primitive int in milliseconds: 30000 means 30 seconds, and an absent attribute yields
        // 0. The largest value, 2147483647, is about 24.8 days. Nothing in this class rejects 0 or
        // negative values.
        @XmlAttribute(name = "callTimeoutInMillis", required = true)
        protected int callTimeoutInMillis;

        /**
         * Gets the value of the outputParameters property.
         *
         * @return possible object is {@link OutputParameters }
         *
         */
        public FunctionCall.Function.OutputParameters getOutputParameters() {
            return outputParameters;
        }

        /**
         * Sets the value of the outputParameters property.
         *
         * @param value allowed object is {@link OutputParameters }
         *
         */
        public void setOutputParameters(FunctionCall.Function.OutputParameters value) {
            this.outputParameters = value;
        }

        /**
         * Gets the value of the methodName property.
         *
         * @return possible object is {@link String }
         *
         */
        public String getMethodName() {
            return methodName;
        }

        /**
         * Sets the value of the methodName property.
         *
         * @param value allowed object is {@link String }
         *
         */
        public void setMethodName(String value) {
            this.methodName = value;
        }

        /**
         * Gets the value of the callTimeoutInMillis property.
         *
         */
        public int getCallTimeoutInMillis() {
            return callTimeoutInMillis;
        }

        /**
         * Sets the value of the callTimeoutInMillis property.
         *
         */
        public void setCallTimeoutInMillis(int value) {
            this.callTimeoutInMillis = value;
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
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="OutputParameter" maxOccurs="unbounded">
         *           &lt;complexType>
         *             &lt;complexContent>
         *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *                 &lt;attribute name="parameterName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
         *                 &lt;attribute name="dataType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
         *               &lt;/restriction>
         *             &lt;/complexContent>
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
            "outputParameter"
        })
        public static class OutputParameters {

            // The required flag on the list is not enforced when reading. Each entry becomes one
            // OutputParameter element inside OutputParameters, in list order.
            @XmlElement(name = "OutputParameter", required = true)
            protected List<FunctionCall.Function.OutputParameters.OutputParameter> outputParameter;

            /**
             * Gets the value of the outputParameter property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the outputParameter property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getOutputParameter().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link OutputParameters.OutputParameter }
             *
             *
             */
            public List<FunctionCall.Function.OutputParameters.OutputParameter> getOutputParameter() {
                // Lazy creation keeps this getter from ever returning null. Input with no
                // OutputParameter children leaves an empty list, not null.
                if (outputParameter == null) {
                    outputParameter = new ArrayList<FunctionCall.Function.OutputParameters.OutputParameter>();
                }
                return this.outputParameter;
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
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;attribute name="parameterName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
             *       &lt;attribute name="dataType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class OutputParameter {

                /**
                 * Both attributes are Strings with no default. An absent attribute on input leaves
                 * null, and a null field is not written, even though the schema marks them
                 * required.
                 */
                @XmlAttribute(name = "parameterName", required = true)
                protected String parameterName;
                @XmlAttribute(name = "dataType", required = true)
                protected String dataType;

                /**
                 * Gets the value of the parameterName property.
                 *
                 * @return possible object is {@link String }
                 *
                 */
                public String getParameterName() {
                    return parameterName;
                }

                /**
                 * Sets the value of the parameterName property.
                 *
                 * @param value allowed object is {@link String }
                 *
                 */
                public void setParameterName(String value) {
                    this.parameterName = value;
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

            }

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
     *         &lt;element name="MobileDeviceArguments">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element name="Device" maxOccurs="unbounded">
     *                     &lt;complexType>
     *                       &lt;complexContent>
     *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                           &lt;sequence>
     *                             &lt;element ref="MobileDevice"/>
     *                           &lt;/sequence>
     *                           &lt;attribute name="argumentName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *                         &lt;/restriction>
     *                       &lt;/complexContent>
     *                     &lt;/complexType>
     *                   &lt;/element>
     *                 &lt;/sequence>
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *         &lt;element name="MobileApplicationArguments">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element name="Application" maxOccurs="unbounded">
     *                     &lt;complexType>
     *                       &lt;complexContent>
     *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                           &lt;sequence>
     *                             &lt;element ref="MobileApplication"/>
     *                           &lt;/sequence>
     *                           &lt;attribute name="argumentName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *                         &lt;/restriction>
     *                       &lt;/complexContent>
     *                     &lt;/complexType>
     *                   &lt;/element>
     *                 &lt;/sequence>
     *               &lt;/restriction>
     *             &lt;/complexContent>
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
        "mobileDeviceArguments",
        "mobileApplicationArguments"
    })
    public static class MobilityArguments {

        // propOrder writes MobileDeviceArguments before MobileApplicationArguments, whatever order
        // these fields are declared in. Either holder left null is omitted on output.
        @XmlElement(name = "MobileDeviceArguments", required = true)
        protected MobilityArguments.MobileDeviceArguments mobileDeviceArguments;
        @XmlElement(name = "MobileApplicationArguments", required = true)
        protected MobilityArguments.MobileApplicationArguments mobileApplicationArguments;

        /**
         * Gets the value of the mobileDeviceArguments property.
         *
         * @return possible object is {@link MobileDeviceArguments }
         *
         */
        public MobilityArguments.MobileDeviceArguments getMobileDeviceArguments() {
            return mobileDeviceArguments;
        }

        /**
         * Sets the value of the mobileDeviceArguments property.
         *
         * @param value allowed object is {@link MobileDeviceArguments }
         *
         */
        public void setMobileDeviceArguments(MobilityArguments.MobileDeviceArguments value) {
            this.mobileDeviceArguments = value;
        }

        /**
         * Gets the value of the mobileApplicationArguments property.
         *
         * @return possible object is {@link MobileApplicationArguments }
         *
         */
        public MobilityArguments.MobileApplicationArguments getMobileApplicationArguments() {
            return mobileApplicationArguments;
        }

        /**
         * Sets the value of the mobileApplicationArguments property.
         *
         * @param value allowed object is {@link MobileApplicationArguments }
         *
         */
        public void setMobileApplicationArguments(MobilityArguments.MobileApplicationArguments value) {
            this.mobileApplicationArguments = value;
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
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="Application" maxOccurs="unbounded">
         *           &lt;complexType>
         *             &lt;complexContent>
         *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *                 &lt;sequence>
         *                   &lt;element ref="MobileApplication"/>
         *                 &lt;/sequence>
         *                 &lt;attribute name="argumentName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
         *               &lt;/restriction>
         *             &lt;/complexContent>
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
            "application"
        })
        public static class MobileApplicationArguments {

            // Each entry becomes an Application element directly inside
            // MobileApplicationArguments, in list order. An empty list writes an empty
            // MobileApplicationArguments element.
            @XmlElement(name = "Application")
            protected List<MobilityArguments.MobileApplicationArguments.Application> application;

            /**
             * Gets the value of the application property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the application property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getApplication().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link MobileApplicationArguments.Application }
             *
             *
             */
            public List<MobilityArguments.MobileApplicationArguments.Application> getApplication() {
                // Created on first access, so callers can add without a null check. Input with no
                // Application children also yields an empty list.
                if (application == null) {
                    application = new ArrayList<MobilityArguments.MobileApplicationArguments.Application>();
                }
                return this.application;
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
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="MobileApplication"/>
             *       &lt;/sequence>
             *       &lt;attribute name="argumentName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "mobileApplication"
            })
            public static class Application {

                // The nested element name comes from this annotation, not from the @XmlRootElement
                // on MobileApplication. Both say "MobileApplication", and they must stay equal for
                // the nested and standalone forms of the element to match.
                @XmlElement(name = "MobileApplication", required = true)
                protected MobileApplication mobileApplication;
                // argumentName sits on the Application element itself, not on the nested
                // MobileApplication. It is a String, null when absent on input.
                @XmlAttribute(name = "argumentName", required = true)
                protected String argumentName;

                /**
                 * Gets the value of the mobileApplication property.
                 *
                 * @return possible object is {@link MobileApplication }
                 *
                 */
                public MobileApplication getMobileApplication() {
                    return mobileApplication;
                }

                /**
                 * Sets the value of the mobileApplication property.
                 *
                 * @param value allowed object is {@link MobileApplication }
                 *
                 */
                public void setMobileApplication(MobileApplication value) {
                    this.mobileApplication = value;
                }

                /**
                 * Gets the value of the argumentName property.
                 *
                 * @return possible object is {@link String }
                 *
                 */
                public String getArgumentName() {
                    return argumentName;
                }

                /**
                 * Sets the value of the argumentName property.
                 *
                 * @param value allowed object is {@link String }
                 *
                 */
                public void setArgumentName(String value) {
                    this.argumentName = value;
                }

            }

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
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="Device" maxOccurs="unbounded">
         *           &lt;complexType>
         *             &lt;complexContent>
         *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *                 &lt;sequence>
         *                   &lt;element ref="MobileDevice"/>
         *                 &lt;/sequence>
         *                 &lt;attribute name="argumentName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
         *               &lt;/restriction>
         *             &lt;/complexContent>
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
            "device"
        })
        public static class MobileDeviceArguments {

            // Each entry becomes a Device element directly inside MobileDeviceArguments, in list
            // order. An empty list writes an empty MobileDeviceArguments element.
            @XmlElement(name = "Device")
            protected List<MobilityArguments.MobileDeviceArguments.Device> device;

            /**
             * Gets the value of the device property.
             *
             * <p>
             * This accessor method returns a reference to the live list, not a
             * snapshot. Therefore any modification you make to the returned
             * list will be present inside the JAXB object. This is why there is
             * not a <CODE>set</CODE> method for the device property.
             *
             * <p>
             * For example, to add a new item, do as follows:
             *
             * <pre>
             * getDevice().add(newItem);
             * </pre>
             *
             *
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link MobileDeviceArguments.Device }
             *
             *
             */
            public List<MobilityArguments.MobileDeviceArguments.Device> getDevice() {
                // Created on first access, so this getter never returns null. Input with no Device
                // children also yields an empty list.
                if (device == null) {
                    device = new ArrayList<MobilityArguments.MobileDeviceArguments.Device>();
                }
                return this.device;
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
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="MobileDevice"/>
             *       &lt;/sequence>
             *       &lt;attribute name="argumentName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             *
             *
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "mobileDevice"
            })
            public static class Device {

                // The element name comes from this annotation, not from the @XmlRootElement on
                // MobileDevice. Both read "MobileDevice", so the nested and standalone forms use
                // the same element name.
                @XmlElement(name = "MobileDevice", required = true)
                protected MobileDevice mobileDevice;
                // argumentName belongs to the Device element, not to the nested MobileDevice. It
                // is null when absent on input.
                @XmlAttribute(name = "argumentName", required = true)
                protected String argumentName;

                /**
                 * Gets the value of the mobileDevice property.
                 *
                 * @return possible object is {@link MobileDevice }
                 *
                 */
                public MobileDevice getMobileDevice() {
                    return mobileDevice;
                }

                /**
                 * Sets the value of the mobileDevice property.
                 *
                 * @param value allowed object is {@link MobileDevice }
                 *
                 */
                public void setMobileDevice(MobileDevice value) {
                    this.mobileDevice = value;
                }

                /**
                 * Gets the value of the argumentName property.
                 *
                 * @return possible object is {@link String }
                 *
                 */
                public String getArgumentName() {
                    return argumentName;
                }

                /**
                 * Sets the value of the argumentName property.
                 *
                 * @param value allowed object is {@link String }
                 *
                 */
                public void setArgumentName(String value) {
                    this.argumentName = value;
                }

            }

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
     *         &lt;element name="ObjectArgument" maxOccurs="unbounded">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element ref="Object"/>
     *                 &lt;/sequence>
     *                 &lt;attribute name="argumentName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *               &lt;/restriction>
     *             &lt;/complexContent>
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
        "objectArgument"
    })
    public static class ObjectArguments {

        // Each entry becomes an ObjectArgument element directly inside ObjectArguments, in list
        // order. An empty list writes no ObjectArgument children.
        @XmlElement(name = "ObjectArgument")
        protected List<ObjectArguments.ObjectArgument> objectArgument;

        /**
         * Gets the value of the objectArgument property.
         *
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the objectArgument property.
         *
         * <p>
         * For example, to add a new item, do as follows:
         *
         * <pre>
         * getObjectArgument().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link ObjectArguments.ObjectArgument }
         *
         *
         */
        public List<ObjectArguments.ObjectArgument> getObjectArgument() {
            // Created on first access, so the getter never returns null. Input with no
            // ObjectArgument children also leaves an empty list.
            if (objectArgument == null) {
                objectArgument = new ArrayList<ObjectArguments.ObjectArgument>();
            }
            return this.objectArgument;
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
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="Object"/>
         *       &lt;/sequence>
         *       &lt;attribute name="argumentName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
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
        public static class ObjectArgument {

            // Object here resolves to the contract class of this package, because a type in the
            // same package takes precedence over the implicit java.lang import. The element must
            // therefore hold an Object element as described in Object.java, not arbitrary content.
            @XmlElement(name = "Object", required = true)
            protected Object object;
            // argumentName is an attribute of ObjectArgument, separate from the LogicalName
            // attribute on the nested Object.
            @XmlAttribute(name = "argumentName", required = true)
            protected String argumentName;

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

            /**
             * Gets the value of the argumentName property.
             *
             * @return possible object is {@link String }
             *
             */
            public String getArgumentName() {
                return argumentName;
            }

            /**
             * Sets the value of the argumentName property.
             *
             * @param value allowed object is {@link String }
             *
             */
            public void setArgumentName(String value) {
                this.argumentName = value;
            }

        }

    }

}
