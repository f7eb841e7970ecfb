package com.velvivia.opkey.plugin.communication.contracts.functionresult;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The fields are bound directly, so JAXB uses no getters or setters. propOrder fixes the element
 * order in the XML and must list every bound field by its Java name. Renaming a field without
 * updating this list makes creating the JAXB context fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "stepNumber",
        "status",
        "outputs",
        "message",
        "resultCode",
        "snapshotPath",
        "attachments",
        "sessionId"
})
@XmlRootElement(name = "FunctionResult")
public class FunctionResult {

    // This is a primitive, so it is always written and reads back as 0 when the element is absent.
    @XmlElement(name = "StepNumber")
    protected long stepNumber;
    @XmlElement(name = "Status", required = true)
    protected String status;
    @XmlElement(name = "Outputs", required = true)
    protected Outputs outputs;
    @XmlElement(name = "Message", required = true)
    protected String message;
    // This is a primitive int, so an absent ResultCode element unmarshals as 0 rather than null.
    @XmlElement(name = "ResultCode")
    protected int resultCode;
    // After _FunctionResult encodes the result, this may hold "BASE64:" plus the image bytes
    // instead of a file path.
    @XmlElement(name = "SnapshotPath", required = true)
    protected String snapshotPath;
    @XmlElement(name = "Attachments", required = true)
    protected Attachments attachments;
    // The session of the call this result answers, so the host can match the two.
    @XmlElement(name = "SessionId")
    protected String sessionId;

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

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the status property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Gets the value of the outputs property.
     *
     * @return
     *     possible object is
     *     {@link Outputs }
     *
     */
    public Outputs getOutputs() {
        return outputs;
    }

    /**
     * Sets the value of the outputs property.
     *
     * @param value
     *     allowed object is
     *     {@link Outputs }
     *
     */
    public void setOutputs(Outputs value) {
        this.outputs = value;
    }

    /**
     * Gets the value of the message property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMessage(String value) {
        this.message = value;
    }

    /**
     * Gets the value of the resultCode property.
     *
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * Sets the value of the resultCode property.
     *
     */
    public void setResultCode(int value) {
        this.resultCode = value;
    }

    /**
     * Gets the value of the snapshotPath property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSnapshotPath() {
        return snapshotPath;
    }

    /**
     * Sets the value of the snapshotPath property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSnapshotPath(String value) {
        this.snapshotPath = value;
    }

    /**
     * Gets the value of the attachments property.
     *
     * @return
     *     possible object is
     *     {@link Attachments }
     *
     */
    public Attachments getAttachments() {
        // When no Attachments is set, a new empty one is returned but not stored. Items added to
        // it stay out of this result unless it is passed to setAttachments.
        if(attachments != null)
            return attachments;
        else
            return new Attachments();
    }

    /**
     * Sets the value of the attachments property.
     *
     * @param value
     *     allowed object is
     *     {@link Attachments }
     *
     */
    public void setAttachments(Attachments value) {
        this.attachments = value;
    }


    // This wrapper marshals as an Attachments element holding one Attachment child per list entry.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "attachment"
    })
    public static class Attachments {

        @XmlElement(name = "Attachment")
        protected List<Attachment> attachment;

        /**
         * Gets the value of the attachment property.
         *
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the attachment property.
         *
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getAttachment().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Attachment }
         *
         *
         */
        public List<Attachment> getAttachment() {
            // The list is created lazily so callers can always add to it. An empty list writes no
            // Attachment children.
            if (attachment == null) {
                attachment = new ArrayList<Attachment>();
            }
            return this.attachment;
        }


        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Attachment {

            /**
             * required=true only marks the attribute as required in the schema derived from this
             * class. tag is optional.
             */
            @XmlAttribute(name = "fileNameAndExtension", required = true)
            protected String fileNameAndExtension;
            @XmlAttribute(name = "localPath", required = true)
            protected String localPath;
            @XmlAttribute(name = "tag")
            protected String tag;

            /**
             * Gets the value of the fileNameAndExtension property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getFileNameAndExtension() {
                return fileNameAndExtension;
            }

            /**
             * Sets the value of the fileNameAndExtension property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setFileNameAndExtension(String value) {
                this.fileNameAndExtension = value;
            }

            /**
             * Gets the value of the localPath property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getLocalPath() {
                return localPath;
            }

            /**
             * Sets the value of the localPath property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setLocalPath(String value) {
                this.localPath = value;
            }

            /**
             * Gets the value of the tag property.
             *
             * @return
             *     possible object is
             *     {@link String }
             *
             */
            public String getTag() {
                return tag;
            }

            /**
             * Sets the value of the tag property.
             *
             * @param value
             *     allowed object is
             *     {@link String }
             *
             */
            public void setTag(String value) {
                this.tag = value;
            }

        }

    }

    // This wrapper marshals as an Outputs element holding one Output child per list entry.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "output"
    })
    public static class Outputs {

        @XmlElement(name = "Output", required = true)
        protected List<Output> output;

        /**
         * Gets the value of the output property.
         *
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the output property.
         *
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getOutput().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Output }
         *
         *
         */
        public List<Output> getOutput() {
            if (output == null) {
                output = new ArrayList<Output>();
            }
            return this.output;
        }


        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Output {

            /**
             * Each output is carried as three attributes. value is the only one not marked
             * required.
             */
            @XmlAttribute(name = "parameterName", required = true)
            protected String parameterName;
            @XmlAttribute(name = "dataType", required = true)
            protected String dataType;
            @XmlAttribute(name = "value")
            protected String value;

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

        }

    }

    // This replaces the whole Outputs block. A null value clears it. Any other value leaves
    // exactly one entry, named "output" with data type "String", and earlier entries are
    // discarded.
    public void setOutput(String value) {
        if(value == null) {
            setOutputs((Outputs) null);
        }
        else {
            Outputs outputs = new Outputs();
            Outputs.Output output = new Outputs.Output();
            output.parameterName = "output";
            output.dataType = "String";
            output.value = value;
            // The list is assigned here directly, so the result does not depend on the lazy
            // creation in getOutput().
            outputs.output = new ArrayList<>();
            outputs.output.add(output);
            setOutputs(outputs);
        }
    }

    // The field is read directly, not through the lazy getter, so this returns null when no list
    // exists and never creates one. An empty list gives "".
    public String getOutput() {
        if (getOutputs() == null)
            return null;

        if (getOutputs().output == null)
            return null;

        // Values are joined in list order. For example, values "a" and "b" give "a, b". A null
        // value appears as the text "null", because String.join converts each element with
        // String.valueOf.
        List<String> outputStrings = getOutputs().output.stream().map(i -> i.getValue()).collect(Collectors.toList());
        return String.join(", ", outputStrings);
    }
}
