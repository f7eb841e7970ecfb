/*
 * A JAXB root element named WebServiceMethod whose nested Body, Headers and Authentication types
 * have no fields. No field of WebServiceMethod refers to them, so marshalling writes just the
 * empty root element.
 */
package com.velvivia.opkey.plugin.communication.contracts.functioncall;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The web-service call a FunctionCall may carry; the web plug-in reads none of its parts.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "WebServiceMethod")
public class WebServiceMethod {

    /**
     * Groups FormData and Raw, neither of which declares a field.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Body {

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class FormData {
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Raw {
        }
    }

    /**
     * Groups Header, which declares no field.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Headers {

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Header {
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Authentication {
    }
}
