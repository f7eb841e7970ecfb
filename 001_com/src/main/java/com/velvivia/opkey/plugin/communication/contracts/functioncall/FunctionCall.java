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
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}StepNumber"/>
 *         &lt;element ref="{}SnapshotRequired"/>
 *         &lt;element ref="{}ApplySkipStepValidation"/>
 *         &lt;element ref="{}Session_Id"/>
 *         &lt;element ref="{}Batch_Id"/>
 *         &lt;element ref="{}Function"/>
 *         &lt;element ref="{}ObjectArguments"/>
 *         &lt;element ref="{}DataArguments"/>
 *         &lt;element ref="{}MobilityArguments"/>
 *         &lt;element ref="{}CollectionVariableArguments"/>
 *         &lt;element ref="{}WebServiceMethod"/>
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
    "applySkipStepValidation",
    "sessionId",
    "batchId",
    "function",
    "objectArguments",
    "dataArguments",
    "mobilityArguments",
    "collectionVariableArguments",
    "webServiceMethod"
})
@XmlRootElement(name = "FunctionCall")
public class FunctionCall {

    // FunctionCall is one of the classes with XmlRootElement, so it can be marshalled and
    // unmarshalled on its own. None of its nested classes carry that annotation, so they appear
    // only inside it. Elements are written in propOrder order, and StepNumber is always first. A
    // missing StepNumber unmarshals as 0, which cannot be told apart from a real step 0.
    @XmlElement(name = "StepNumber")
    protected long stepNumber;
    // These two flags are primitives. When the element is missing they read as false, and they are
    // always written out.
    @XmlElement(name = "SnapshotRequired")
    protected boolean snapshotRequired;
    @XmlElement(name = "ApplySkipStepValidation")
    protected boolean applySkipStepValidation;
    // The underscores in Session_Id and Batch_Id exist only in the XML names. Changing the
    // annotation name changes the wire format, while renaming the field does not. Marking an
    // element required does not stop it being null unless schema validation is switched on.
    @XmlElement(name = "Session_Id", required = true)
    protected String sessionId;
    @XmlElement(name = "Batch_Id", required = true)
    protected String batchId;
    // Inside this class, the simple name Function means the nested FunctionCall.Function.
    @XmlElement(name = "Function", required = true)
    protected Function function;
    // Each argument group is a wrapper element that holds a list. The wrapper itself can be null
    // after unmarshalling when it is absent, so callers should check it before calling its list
    // getter.
    @XmlElement(name = "ObjectArguments", required = true)
    protected ObjectArguments objectArguments;
    @XmlElement(name = "DataArguments", required = true)
    protected DataArguments dataArguments;
    @XmlElement(name = "MobilityArguments", required = true)
    protected MobilityArguments mobilityArguments;
    @XmlElement(name = "CollectionVariableArguments", required = true)
    protected CollectionVariableArguments collectionVariableArguments;
    // Inside FunctionCall, the simple name WebServiceMethod resolves to the nested
    // FunctionCall.WebServiceMethod, not to the package-level class of the same name. The nested
    // class wraps the package-level one, so the XML carries a WebServiceMethod element inside
    // another WebServiceMethod element.
    @XmlElement(name = "WebServiceMethod", required = true)
    protected WebServiceMethod webServiceMethod;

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
     * Gets the value of the applySkipStepValidation property.
     * 
     */
    public boolean isApplySkipStepValidation() {
        return applySkipStepValidation;
    }

    /**
     * Sets the value of the applySkipStepValidation property.
     * 
     */
    public void setApplySkipStepValidation(boolean value) {
        this.applySkipStepValidation = value;
    }

    /**
     * Gets the value of the sessionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the batchId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBatchId() {
        return batchId;
    }

    /**
     * Sets the value of the batchId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBatchId(String value) {
        this.batchId = value;
    }

    /**
     * Gets the value of the function property.
     * 
     * @return
     *     possible object is
     *     {@link Function }
     *     
     */
    public Function getFunction() {
        return function;
    }

    /**
     * Sets the value of the function property.
     * 
     * @param value
     *     allowed object is
     *     {@link Function }
     *     
     */
    public void setFunction(Function value) {
        this.function = value;
    }

    /**
     * Gets the value of the objectArguments property.
     * 
     * @return
     *     possible object is
     *     {@link ObjectArguments }
     *     
     */
    public ObjectArguments getObjectArguments() {
        return objectArguments;
    }

    /**
     * Sets the value of the objectArguments property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObjectArguments }
     *     
     */
    public void setObjectArguments(ObjectArguments value) {
        this.objectArguments = value;
    }

    /**
     * Gets the value of the dataArguments property.
     * 
     * @return
     *     possible object is
     *     {@link DataArguments }
     *     
     */
    public DataArguments getDataArguments() {
        return dataArguments;
    }

    /**
     * Sets the value of the dataArguments property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataArguments }
     *     
     */
    public void setDataArguments(DataArguments value) {
        this.dataArguments = value;
    }

    /**
     * Gets the value of the mobilityArguments property.
     * 
     * @return
     *     possible object is
     *     {@link MobilityArguments }
     *     
     */
    public MobilityArguments getMobilityArguments() {
        return mobilityArguments;
    }

    /**
     * Sets the value of the mobilityArguments property.
     * 
     * @param value
     *     allowed object is
     *     {@link MobilityArguments }
     *     
     */
    public void setMobilityArguments(MobilityArguments value) {
        this.mobilityArguments = value;
    }

    /**
     * Gets the value of the collectionVariableArguments property.
     * 
     * @return
     *     possible object is
     *     {@link CollectionVariableArguments }
     *     
     */
    public CollectionVariableArguments getCollectionVariableArguments() {
        return collectionVariableArguments;
    }

    /**
     * Sets the value of the collectionVariableArguments property.
     * 
     * @param value
     *     allowed object is
     *     {@link CollectionVariableArguments }
     *     
     */
    public void setCollectionVariableArguments(CollectionVariableArguments value) {
        this.collectionVariableArguments = value;
    }

    /**
     * Gets the value of the webServiceMethod property.
     * 
     * @return
     *     possible object is
     *     {@link WebServiceMethod }
     *     
     */
    public WebServiceMethod getWebServiceMethod() {
        return webServiceMethod;
    }

    /**
     * Sets the value of the webServiceMethod property.
     * 
     * @param value
     *     allowed object is
     *     {@link WebServiceMethod }
     *     
     */
    public void setWebServiceMethod(WebServiceMethod value) {
        this.webServiceMethod = value;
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
     *         &lt;element ref="{}CollectionVariableArgument" maxOccurs="unbounded" minOccurs="0"/>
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
        "collectionVariableArgument"
    })
    public static class CollectionVariableArguments {

        // This stays null after unmarshalling when no CollectionVariableArgument element is
        // present. Use the getter instead of reading the field.
        @XmlElement(name = "CollectionVariableArgument")
        protected List<CollectionVariableArgument> collectionVariableArgument;

        /**
         * Gets the value of the collectionVariableArgument property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the collectionVariableArgument property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getCollectionVariableArgument().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link CollectionVariableArgument }
         * 
         * 
         */
        public List<CollectionVariableArgument> getCollectionVariableArgument() {
            // The list is created on first call, so callers never get null, whether the object was
            // freshly built or the element was absent. An empty list writes no
            // CollectionVariableArgument elements, so the XML is the same as with a null field.
            if (collectionVariableArgument == null) {
                collectionVariableArgument = new ArrayList<CollectionVariableArgument>();
            }
            return this.collectionVariableArgument;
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
         *         &lt;element ref="{}CollectionVariable"/>
         *       &lt;/sequence>
         *       &lt;attribute ref="{}argumentName use="required""/>
         *       &lt;attribute ref="{}argumentPosition use="required""/>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "collectionVariable"
        })
        public static class CollectionVariableArgument {

            // CollectionVariable here is the package-level class, which has a nested Items type,
            // as the factory methods show.
            @XmlElement(name = "CollectionVariable", required = true)
            protected CollectionVariable collectionVariable;
            @XmlAttribute(name = "argumentName", required = true)
            protected String argumentName;
            // A missing argumentPosition attribute reads as 0. Nothing in this class checks that
            // positions are unique or ordered, and the list keeps the order of the document.
            @XmlAttribute(name = "argumentPosition", required = true)
            protected int argumentPosition;

            /**
             * Gets the value of the collectionVariable property.
             * 
             * @return
             *     possible object is
             *     {@link CollectionVariable }
             *     
             */
            public CollectionVariable getCollectionVariable() {
                return collectionVariable;
            }

            /**
             * Sets the value of the collectionVariable property.
             * 
             * @param value
             *     allowed object is
             *     {@link CollectionVariable }
             *     
             */
            public void setCollectionVariable(CollectionVariable value) {
                this.collectionVariable = value;
            }

            /**
             * Gets the value of the argumentName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getArgumentName() {
                return argumentName;
            }

            /**
             * Sets the value of the argumentName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setArgumentName(String value) {
                this.argumentName = value;
            }

            /**
             * Gets the value of the argumentPosition property.
             * 
             */
            public int getArgumentPosition() {
                return argumentPosition;
            }

            /**
             * Sets the value of the argumentPosition property.
             * 
             */
            public void setArgumentPosition(int value) {
                this.argumentPosition = value;
            }

        }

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
     *         &lt;element ref="{}DataArgument" maxOccurs="unbounded" minOccurs="0"/>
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

        // This stays null until a DataArgument element is read or the getter is called.
        @XmlElement(name = "DataArgument")
        protected List<DataArgument> dataArgument;

        /**
         * Gets the value of the dataArgument property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the dataArgument property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getDataArgument().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link DataArgument }
         * 
         * 
         */
        public List<DataArgument> getDataArgument() {
            // The same lazy creation as the other list getters applies, so the result is never
            // null and an empty list marshals to nothing.
            if (dataArgument == null) {
                dataArgument = new ArrayList<DataArgument>();
            }
            return this.dataArgument;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;simpleContent>
         *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
         *       &lt;attribute ref="{}argumentName use="required""/>
         *       &lt;attribute ref="{}dataType use="required""/>
         *       &lt;attribute ref="{}isEncrypted use="required""/>
         *       &lt;attribute ref="{}IsOptional use="required""/>
         *       &lt;attribute ref="{}argumentPosition use="required""/>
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

            // With XmlValue, the element's text becomes this field, and the other fields must be
            // attributes. Adding an XmlElement field to this class would make the JAXBContext
            // fail. For example, a DataArgument element with argumentPosition="2" and text abc
            // yields value "abc" and argumentPosition 2. Empty text gives an empty string.
            @XmlValue
            protected String value;
            @XmlAttribute(name = "argumentName", required = true)
            protected String argumentName;
            @XmlAttribute(name = "dataType", required = true)
            protected String dataType;
            // Attribute names are case-sensitive. isEncrypted starts with a lowercase letter,
            // while IsOptional below starts with a capital, and the spelling in the document must
            // match exactly. A missing attribute reads as false.
            @XmlAttribute(name = "isEncrypted", required = true)
            protected boolean isEncrypted;
            @XmlAttribute(name = "IsOptional", required = true)
            protected boolean isOptional;
            // A missing attribute reads as 0, the same as an explicit position 0.
            @XmlAttribute(name = "argumentPosition", required = true)
            protected int argumentPosition;

            /**
             * Gets the value of the value property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setValue(String value) {
                this.value = value;
            }

            /**
             * Gets the value of the argumentName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getArgumentName() {
                return argumentName;
            }

            /**
             * Sets the value of the argumentName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setArgumentName(String value) {
                this.argumentName = value;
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

            /**
             * Gets the value of the isOptional property.
             * 
             */
            public boolean isIsOptional() {
                return isOptional;
            }

            /**
             * Sets the value of the isOptional property.
             * 
             */
            public void setIsOptional(boolean value) {
                this.isOptional = value;
            }

            /**
             * Gets the value of the argumentPosition property.
             * 
             */
            public int getArgumentPosition() {
                return argumentPosition;
            }

            /**
             * Sets the value of the argumentPosition property.
             * 
             */
            public void setArgumentPosition(int value) {
                this.argumentPosition = value;
            }

        }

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
     *         &lt;element ref="{}OutputParameters"/>
     *         &lt;element ref="{}CodedFunction" minOccurs="0"/>
     *       &lt;/sequence>
     *       &lt;attribute ref="{}methodName use="required""/>
     *       &lt;attribute ref="{}callTimeoutInMillis use="required""/>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "outputParameters",
        "codedFunction"
    })
    public static class Function {

        // OutputParameters is required, but a missing element still unmarshals to null.
        @XmlElement(name = "OutputParameters", required = true)
        protected OutputParameters outputParameters;
        // This has no required flag, and the schema gives minOccurs 0. Null is therefore a normal
        // value that callers must handle, and a null field writes no CodedFunction element.
        @XmlElement(name = "CodedFunction")
        protected CodedFunction codedFunction;
        @XmlAttribute(name = "methodName", required = true)
        protected String methodName;
        // The value is in milliseconds and stored as an int. The largest value is 2,147,483,647
        // ms, which is about 24.8 days. A missing attribute reads as 0.
        @XmlAttribute(name = "callTimeoutInMillis", required = true)
        protected int callTimeoutInMillis;

        /**
         * Gets the value of the outputParameters property.
         * 
         * @return
         *     possible object is
         *     {@link OutputParameters }
         *     
         */
        public OutputParameters getOutputParameters() {
            return outputParameters;
        }

        /**
         * Sets the value of the outputParameters property.
         * 
         * @param value
         *     allowed object is
         *     {@link OutputParameters }
         *     
         */
        public void setOutputParameters(OutputParameters value) {
            this.outputParameters = value;
        }

        /**
         * Gets the value of the codedFunction property.
         * 
         * @return
         *     possible object is
         *     {@link CodedFunction }
         *     
         */
        public CodedFunction getCodedFunction() {
            return codedFunction;
        }

        /**
         * Sets the value of the codedFunction property.
         * 
         * @param value
         *     allowed object is
         *     {@link CodedFunction }
         *     
         */
        public void setCodedFunction(CodedFunction value) {
            this.codedFunction = value;
        }

        /**
         * Gets the value of the methodName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getMethodName() {
            return methodName;
        }

        /**
         * Sets the value of the methodName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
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
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{}OutputParameter" maxOccurs="unbounded"/>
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

            // The schema asks for at least one OutputParameter, but nothing here enforces it. The
            // getter can return an empty list, and an empty list marshals with no OutputParameter
            // children.
            @XmlElement(name = "OutputParameter", required = true)
            protected List<OutputParameter> outputParameter;

            /**
             * Gets the value of the outputParameter property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the outputParameter property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getOutputParameter().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link OutputParameter }
             * 
             * 
             */
            public List<OutputParameter> getOutputParameter() {
                // The list is created on first call, so the result is never null.
                if (outputParameter == null) {
                    outputParameter = new ArrayList<OutputParameter>();
                }
                return this.outputParameter;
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
             *       &lt;attribute ref="{}parameterName use="required""/>
             *       &lt;attribute ref="{}dataType use="required""/>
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
                 * OutputParameter has only attributes and no child elements, which is why its
                 * XmlType has no propOrder.
                 */
                @XmlAttribute(name = "parameterName", required = true)
                protected String parameterName;
                @XmlAttribute(name = "dataType", required = true)
                protected String dataType;

                /**
                 * Gets the value of the parameterName property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getParameterName() {
                    return parameterName;
                }

                /**
                 * Sets the value of the parameterName property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setParameterName(String value) {
                    this.parameterName = value;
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

            }

        }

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
     *         &lt;element ref="{}MobileDeviceArguments"/>
     *         &lt;element ref="{}MobileApplicationArguments"/>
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

        // Both wrappers are required, but the lists inside them may be empty, since the schema
        // gives minOccurs 0 for Device and Application.
        @XmlElement(name = "MobileDeviceArguments", required = true)
        protected MobileDeviceArguments mobileDeviceArguments;
        @XmlElement(name = "MobileApplicationArguments", required = true)
        protected MobileApplicationArguments mobileApplicationArguments;

        /**
         * Gets the value of the mobileDeviceArguments property.
         * 
         * @return
         *     possible object is
         *     {@link MobileDeviceArguments }
         *     
         */
        public MobileDeviceArguments getMobileDeviceArguments() {
            return mobileDeviceArguments;
        }

        /**
         * Sets the value of the mobileDeviceArguments property.
         * 
         * @param value
         *     allowed object is
         *     {@link MobileDeviceArguments }
         *     
         */
        public void setMobileDeviceArguments(MobileDeviceArguments value) {
            this.mobileDeviceArguments = value;
        }

        /**
         * Gets the value of the mobileApplicationArguments property.
         * 
         * @return
         *     possible object is
         *     {@link MobileApplicationArguments }
         *     
         */
        public MobileApplicationArguments getMobileApplicationArguments() {
            return mobileApplicationArguments;
        }

        /**
         * Sets the value of the mobileApplicationArguments property.
         * 
         * @param value
         *     allowed object is
         *     {@link MobileApplicationArguments }
         *     
         */
        public void setMobileApplicationArguments(MobileApplicationArguments value) {
            this.mobileApplicationArguments = value;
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
         *         &lt;element ref="{}Application" maxOccurs="unbounded" minOccurs="0"/>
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

            // This stays null until an Application element is read or the getter is called.
            @XmlElement(name = "Application")
            protected List<Application> application;

            /**
             * Gets the value of the application property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the application property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getApplication().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link Application }
             * 
             * 
             */
            public List<Application> getApplication() {
                // The list is created on first call, so the result is never null. An empty list
                // writes no Application elements.
                if (application == null) {
                    application = new ArrayList<Application>();
                }
                return this.application;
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
             *         &lt;element ref="{}MobileApplication"/>
             *       &lt;/sequence>
             *       &lt;attribute ref="{}argumentName use="required""/>
             *       &lt;attribute ref="{}argumentPosition use="required""/>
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

                // MobileApplication is the package-level class.
                @XmlElement(name = "MobileApplication", required = true)
                protected MobileApplication mobileApplication;
                @XmlAttribute(name = "argumentName", required = true)
                protected String argumentName;
                // A missing argumentPosition attribute reads as 0.
                @XmlAttribute(name = "argumentPosition", required = true)
                protected int argumentPosition;

                /**
                 * Gets the value of the mobileApplication property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link MobileApplication }
                 *     
                 */
                public MobileApplication getMobileApplication() {
                    return mobileApplication;
                }

                /**
                 * Sets the value of the mobileApplication property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link MobileApplication }
                 *     
                 */
                public void setMobileApplication(MobileApplication value) {
                    this.mobileApplication = value;
                }

                /**
                 * Gets the value of the argumentName property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getArgumentName() {
                    return argumentName;
                }

                /**
                 * Sets the value of the argumentName property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setArgumentName(String value) {
                    this.argumentName = value;
                }

                /**
                 * Gets the value of the argumentPosition property.
                 * 
                 */
                public int getArgumentPosition() {
                    return argumentPosition;
                }

                /**
                 * Sets the value of the argumentPosition property.
                 * 
                 */
                public void setArgumentPosition(int value) {
                    this.argumentPosition = value;
                }

            }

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
         *         &lt;element ref="{}Device" maxOccurs="unbounded" minOccurs="0"/>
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

            // This stays null until a Device element is read or the getter is called.
            @XmlElement(name = "Device")
            protected List<Device> device;

            /**
             * Gets the value of the device property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the device property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getDevice().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link Device }
             * 
             * 
             */
            public List<Device> getDevice() {
                // The list is created on first call, so the result is never null. An empty list
                // writes no Device elements.
                if (device == null) {
                    device = new ArrayList<Device>();
                }
                return this.device;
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
             *         &lt;element ref="{}MobileDevice"/>
             *       &lt;/sequence>
             *       &lt;attribute ref="{}argumentName use="required""/>
             *       &lt;attribute ref="{}argumentPosition use="required""/>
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

                // MobileDevice is the package-level class.
                @XmlElement(name = "MobileDevice", required = true)
                protected MobileDevice mobileDevice;
                @XmlAttribute(name = "argumentName", required = true)
                protected String argumentName;
                // A missing argumentPosition attribute reads as 0.
                @XmlAttribute(name = "argumentPosition", required = true)
                protected int argumentPosition;

                /**
                 * Gets the value of the mobileDevice property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link MobileDevice }
                 *     
                 */
                public MobileDevice getMobileDevice() {
                    return mobileDevice;
                }

                /**
                 * Sets the value of the mobileDevice property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link MobileDevice }
                 *     
                 */
                public void setMobileDevice(MobileDevice value) {
                    this.mobileDevice = value;
                }

                /**
                 * Gets the value of the argumentName property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getArgumentName() {
                    return argumentName;
                }

                /**
                 * Sets the value of the argumentName property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setArgumentName(String value) {
                    this.argumentName = value;
                }

                /**
                 * Gets the value of the argumentPosition property.
                 * 
                 */
                public int getArgumentPosition() {
                    return argumentPosition;
                }

                /**
                 * Sets the value of the argumentPosition property.
                 * 
                 */
                public void setArgumentPosition(int value) {
                    this.argumentPosition = value;
                }

            }

        }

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
     *         &lt;element ref="{}ObjectArgument" maxOccurs="unbounded" minOccurs="0"/>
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

        // This stays null until an ObjectArgument element is read or the getter is called.
        @XmlElement(name = "ObjectArgument")
        protected List<ObjectArgument> objectArgument;

        /**
         * Gets the value of the objectArgument property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the objectArgument property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getObjectArgument().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link ObjectArgument }
         * 
         * 
         */
        public List<ObjectArgument> getObjectArgument() {
            // The list is created on first call, so the result is never null. An empty list writes
            // no ObjectArgument elements.
            if (objectArgument == null) {
                objectArgument = new ArrayList<ObjectArgument>();
            }
            return this.objectArgument;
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
         *         &lt;element ref="{}Object"/>
         *       &lt;/sequence>
         *       &lt;attribute ref="{}argumentName use="required""/>
         *       &lt;attribute ref="{}IsOptional use="required""/>
         *       &lt;attribute ref="{}argumentPosition use="required""/>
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

            // Object here is this package's Object class, not java.lang.Object, because a type in
            // the same package takes precedence over the implicit java.lang import. If this class
            // were moved to another package, the field would quietly become java.lang.Object, and
            // Object.Properties would no longer apply.
            @XmlElement(name = "Object", required = true)
            protected Object object;
            @XmlAttribute(name = "argumentName", required = true)
            protected String argumentName;
            @XmlAttribute(name = "IsOptional", required = true)
            protected boolean isOptional;
            // A missing argumentPosition attribute reads as 0, and document order is kept in the
            // list.
            @XmlAttribute(name = "argumentPosition", required = true)
            protected int argumentPosition;

            /**
             * Gets the value of the object property.
             * 
             * @return
             *     possible object is
             *     {@link Object }
             *     
             */
            public Object getObject() {
                return object;
            }

            /**
             * Sets the value of the object property.
             * 
             * @param value
             *     allowed object is
             *     {@link Object }
             *     
             */
            public void setObject(Object value) {
                this.object = value;
            }

            /**
             * Gets the value of the argumentName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getArgumentName() {
                return argumentName;
            }

            /**
             * Sets the value of the argumentName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setArgumentName(String value) {
                this.argumentName = value;
            }

            /**
             * Gets the value of the isOptional property.
             * 
             */
            public boolean isIsOptional() {
                return isOptional;
            }

            /**
             * Sets the value of the isOptional property.
             * 
             */
            public void setIsOptional(boolean value) {
                this.isOptional = value;
            }

            /**
             * Gets the value of the argumentPosition property.
             * 
             */
            public int getArgumentPosition() {
                return argumentPosition;
            }

            /**
             * Sets the value of the argumentPosition property.
             * 
             */
            public void setArgumentPosition(int value) {
                this.argumentPosition = value;
            }

        }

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
     *         &lt;element ref="{}WebServiceMethod"/>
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
        "webServiceMethod"
    })
    public static class WebServiceMethod {

        // The name must be fully qualified. The simple name would resolve to this nested class
        // itself and make it contain itself, instead of wrapping the package-level
        // WebServiceMethod.
        @XmlElement(name = "WebServiceMethod", required = true)
        protected com.velvivia.opkey.plugin.communication.contracts.functioncall.WebServiceMethod webServiceMethod;

        /**
         * Gets the value of the webServiceMethod property.
         * 
         * @return
         *     possible object is
         *     {@link com.velvivia.opkey.plugin.communication.contracts.functioncall.WebServiceMethod }
         *     
         */
        public com.velvivia.opkey.plugin.communication.contracts.functioncall.WebServiceMethod getWebServiceMethod() {
            return webServiceMethod;
        }

        /**
         * Sets the value of the webServiceMethod property.
         * 
         * @param value
         *     allowed object is
         *     {@link com.velvivia.opkey.plugin.communication.contracts.functioncall.WebServiceMethod }
         *     
         */
        public void setWebServiceMethod(com.velvivia.opkey.plugin.communication.contracts.functioncall.WebServiceMethod value) {
            this.webServiceMethod = value;
        }

    }

}
