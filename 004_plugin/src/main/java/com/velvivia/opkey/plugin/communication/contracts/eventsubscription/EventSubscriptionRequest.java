package com.velvivia.opkey.plugin.communication.contracts.eventsubscription;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes the fields directly, not through the getters and
 * setters. propOrder fixes the child order as subscriber, publisher, event, parameters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "subscriber",
    "publisher",
    "event",
    "parameters"
})
@XmlRootElement(name = "EventSubscriptionRequest")
public class EventSubscriptionRequest {

    // required only marks the element as mandatory in the schema; the setters still accept null,
    // and a null field is omitted when marshalled.
    @XmlElement(namespace = "http://opkey.crestechglobal.com/xml/EventSubscriptionRequest", required = true)
    protected Subscriber subscriber;
    @XmlElement(namespace = "http://opkey.crestechglobal.com/xml/EventSubscriptionRequest", required = true)
    protected Publisher publisher;
    @XmlElement(namespace = "http://opkey.crestechglobal.com/xml/EventSubscriptionRequest", required = true)
    protected Event event;
    @XmlElement(namespace = "http://opkey.crestechglobal.com/xml/EventSubscriptionRequest", required = true)
    protected Parameters parameters;
    
    /**
     * Gets the value of the subscriber property.
     * 
     * @return
     *     possible object is
     *     {@link EventSubscriptionRequest.Subscriber }
     *     
     */
    public Subscriber getSubscriber() {
        return subscriber;
    }

    /**
     * Sets the value of the subscriber property.
     * 
     * @param value
     *     allowed object is
     *     {@link EventSubscriptionRequest.Subscriber }
     *     
     */
    public void setSubscriber(Subscriber value) {
        this.subscriber = value;
    }

    /**
     * Gets the value of the publisher property.
     * 
     * @return
     *     possible object is
     *     {@link EventSubscriptionRequest.Publisher }
     *     
     */
    public Publisher getPublisher() {
        return publisher;
    }

    /**
     * Sets the value of the publisher property.
     * 
     * @param value
     *     allowed object is
     *     {@link EventSubscriptionRequest.Publisher }
     *     
     */
    public void setPublisher(Publisher value) {
        this.publisher = value;
    }

    /**
     * Gets the value of the event property.
     * 
     * @return
     *     possible object is
     *     {@link EventSubscriptionRequest.Event }
     *     
     */
    public Event getEvent() {
        return event;
    }

    /**
     * Sets the value of the event property.
     * 
     * @param value
     *     allowed object is
     *     {@link EventSubscriptionRequest.Event }
     *     
     */
    public void setEvent(Event value) {
        this.event = value;
    }

    /**
     * Gets the value of the parameters property.
     * 
     * @return
     *     possible object is
     *     {@link EventSubscriptionRequest.Parameters }
     *     
     */
    public Parameters getParameters() {
        return parameters;
    }

    /**
     * Sets the value of the parameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link EventSubscriptionRequest.Parameters }
     *     
     */
    public void setParameters(Parameters value) {
        this.parameters = value;
    }

    // The event name is written as a child element and the id as an attribute of the event
    // element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "name"
    })
    public static class Event {

        @XmlElement(namespace = "http://opkey.crestechglobal.com/xml/EventSubscriptionRequest", required = true)
        protected String name;
        // Attributes here take no namespace, unlike the elements, which use the explicit one.
        @XmlAttribute(required = true)
        protected String id;

        /**
         * Gets the value of the name property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setName(String value) {
            this.name = value;
        }

        /**
         * Gets the value of the id property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setId(String value) {
            this.id = value;
        }

    }


    // Wraps the repeated parameter element; each list entry becomes one parameter element, in list
    // order.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "parameter"
    })
    public static class Parameters {

        // With field access JAXB fills this list directly; it stays null when the XML has no
        // parameter elements.
        @XmlElement(namespace = "http://opkey.crestechglobal.com/xml/EventSubscriptionRequest", required = true)
        protected List<EventSubscriptionRequest.Parameters.Parameter> parameter;

        /**
         * Gets the value of the parameter property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the parameter property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getParameter().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link EventSubscriptionRequest.Parameters.Parameter }
         * 
         * 
         */
        public List<EventSubscriptionRequest.Parameters.Parameter> getParameter() {
            // Created lazily so that this getter never returns null, even when unmarshalling found
            // no parameter elements.
            if (parameter == null) {
                parameter = new ArrayList<EventSubscriptionRequest.Parameters.Parameter>();
            }
            return this.parameter;
        }


        // All parts are kept as strings; datatype is not used here to convert value.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "name",
            "datatype",
            "value"
        })
        public static class Parameter {

            @XmlElement(namespace = "http://opkey.crestechglobal.com/xml/EventSubscriptionRequest", required = true)
            protected String name;
            @XmlElement(namespace = "http://opkey.crestechglobal.com/xml/EventSubscriptionRequest", required = true)
            protected String datatype;
            @XmlElement(namespace = "http://opkey.crestechglobal.com/xml/EventSubscriptionRequest", required = true)
            protected String value;
            @XmlAttribute(required = true)
            protected String paramid;

            /**
             * Gets the value of the name property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getName() {
                return name;
            }

            /**
             * Sets the value of the name property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setName(String value) {
                this.name = value;
            }

            /**
             * Gets the value of the datatype property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getDatatype() {
                return datatype;
            }

            /**
             * Sets the value of the datatype property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setDatatype(String value) {
                this.datatype = value;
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

            /**
             * Gets the value of the paramid property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getParamid() {
                return paramid;
            }

            /**
             * Sets the value of the paramid property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setParamid(String value) {
                this.paramid = value;
            }

        }

    }


    // An empty element whose only content is the required id attribute.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Publisher {

        @XmlAttribute(required = true)
        protected String id;

        /**
         * Gets the value of the id property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setId(String value) {
            this.id = value;
        }

    }


    // Same shape as Publisher: an empty element with only an id attribute.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Subscriber {

        @XmlAttribute(required = true)
        protected String id;

        /**
         * Gets the value of the id property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setId(String value) {
            this.id = value;
        }

    }

}
