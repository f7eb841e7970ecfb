/*
 * Describes the result of one step as the XML element FunctionResult, so that JAXB can turn it
 * into XML and back. Each property maps to one child element, and the elements are written in the
 * fixed order StepNumber, Status, Output, Message, ResultCode, SnapshotPath. The class holds no
 * logic: the getters and setters only store and return field values, and instances come from the
 * package's ObjectFactory or the plain constructor.
 */
package com.velvivia.opkey.plugin.communication.contracts.functionresult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB read and write the fields directly, so the getters and setters play no
 * part in marshalling and can change without affecting the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "stepNumber",
    "status",
    "output",
    "message",
    "resultCode",
    "snapshotPath"
})
@XmlRootElement(name = "FunctionResult")
public class FunctionResult {

    // This is a primitive, so a step number that was never set is 0 and is still written as an
    // element.
    @XmlElement(name = "StepNumber")
    protected long stepNumber;
    @XmlElement(name = "Status", required = true)
    protected String status;
    @XmlElement(name = "Output", required = true)
    protected String output;
    @XmlElement(name = "Message", required = true)
    protected String message;
    // This is also a primitive, so a result whose code was never set is written as 0.
    @XmlElement(name = "ResultCode")
    protected int resultCode;
    @XmlElement(name = "SnapshotPath", required = true)
    protected String snapshotPath;

    /**
     * Gets the value of the stepNumber property.
     */
    public long getStepNumber() {
        return stepNumber;
    }

    /**
     * Sets the value of the stepNumber property.
     */
    public void setStepNumber(long value) {
        this.stepNumber = value;
    }

    /**
     * Gets the value of the status property.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Gets the value of the output property.
     */
    public String getOutput() {
        return output;
    }

    /**
     * Sets the value of the output property.
     */
    public void setOutput(String value) {
        this.output = value;
    }

    /**
     * Gets the value of the message property.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     */
    public void setMessage(String value) {
        this.message = value;
    }

    /**
     * Gets the value of the resultCode property.
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * Sets the value of the resultCode property.
     */
    public void setResultCode(int value) {
        this.resultCode = value;
    }

    /**
     * Gets the value of the snapshotPath property.
     */
    public String getSnapshotPath() {
        return snapshotPath;
    }

    /**
     * Sets the value of the snapshotPath property.
     */
    public void setSnapshotPath(String value) {
        this.snapshotPath = value;
    }

}
