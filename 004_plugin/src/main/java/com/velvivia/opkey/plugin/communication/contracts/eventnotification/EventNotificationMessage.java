/*
 * JAXB binding of the event notification XML: the root holds one Event element and zero or more
 * Parameter elements, all in one namespace. AsynchronousEventChannel unmarshals it and matches
 * handlers on the event's id or name. It turns each parameter's paramid and value into one map
 * entry.
 */
package com.velvivia.opkey.plugin.communication.contracts.eventnotification;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The host's notice that a subscribed event occurred: the event's id and name, and parameters
 * describing it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "event", "parameter" })
@XmlRootElement(name = "EventNotificationMessage")
public class EventNotificationMessage {

    // With field access, JAXB reads and writes these fields directly rather than through the
    // getters. propOrder puts event before parameter in the XML.
    @XmlElement(namespace = "http://opkey.crestechglobal.com/xml/EventNotificationMessage", required = true)
    protected Event event;
    @XmlElement(namespace = "http://opkey.crestechglobal.com/xml/EventNotificationMessage")
    protected List<Parameter> parameter;

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event value) {
        this.event = value;
    }

    public List<Parameter> getParameter() {
        // The list is created on first use and returned live, so callers add parameters to it.
        // With no Parameter elements this gives an empty list, not null.
        if (parameter == null) {
            parameter = new ArrayList<Parameter>();
        }
        return this.parameter;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "name" })
    public static class Event {

        @XmlElement(namespace = "http://opkey.crestechglobal.com/xml/EventNotificationMessage", required = true)
        protected String name;
        // id is an XML attribute of the event element, while name is a child element.
        @XmlAttribute(required = true)
        protected String id;

        public String getName() {
            return name;
        }

        public void setName(String value) {
            this.name = value;
        }

        public String getId() {
            return id;
        }

        public void setId(String value) {
            this.id = value;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "value" })
    public static class Parameter {

        @XmlElement(namespace = "http://opkey.crestechglobal.com/xml/EventNotificationMessage", required = true)
        protected String value;
        @XmlAttribute(required = true)
        protected String paramid;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getParamid() {
            return paramid;
        }

        public void setParamid(String value) {
            this.paramid = value;
        }
    }
}
