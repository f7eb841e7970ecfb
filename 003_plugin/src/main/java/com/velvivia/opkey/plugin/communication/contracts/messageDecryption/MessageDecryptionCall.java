package com.velvivia.opkey.plugin.communication.contracts.messageDecryption;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The elements are written in the order PluginID, Data, MsgID. propOrder lists the Java field
 * names, so renaming a field requires the same change there.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "pluginID",
        "data",
        "msgID"
})
@XmlRootElement(name = "MessageDecryptionCall")
public class MessageDecryptionCall {

    // The XML names are capitalised and differ from the Java field names. All three are marked
    // required.
    @XmlElement(name = "PluginID", required = true)
    protected String pluginID;
    @XmlElement(name = "Data", required = true)
    protected String data;
    @XmlElement(name = "MsgID", required = true)
    protected String msgID;

    /**
     * Gets the value of the pluginID property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPluginID() {
        return pluginID;
    }

    /**
     * Sets the value of the pluginID property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPluginID(String value) {
        this.pluginID = value;
    }

    /**
     * Gets the value of the data property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getData() {
        return data;
    }

    /**
     * Sets the value of the data property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setData(String value) {
        this.data = value;
    }

    /**
     * Gets the value of the msgID property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMsgID() {
        return msgID;
    }

    /**
     * Sets the value of the msgID property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMsgID(String value) {
        this.msgID = value;
    }

}
