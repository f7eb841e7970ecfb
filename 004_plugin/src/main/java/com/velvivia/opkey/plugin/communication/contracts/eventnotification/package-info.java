/**
 * Gives this package's JAXB-mapped types and root elements the XML namespace shown here.
 */
@XmlSchema(namespace = "http://opkey.crestechglobal.com/xml/EventNotificationMessage")
package com.velvivia.opkey.plugin.communication.contracts.eventnotification;

import javax.xml.bind.annotation.XmlSchema;
