/**
 * Sets the default XML namespace for the subscription request types in this package.
 */
@XmlSchema(namespace = "http://opkey.crestechglobal.com/xml/EventSubscriptionRequest")
package com.velvivia.opkey.plugin.communication.contracts.eventsubscription;

import javax.xml.bind.annotation.XmlSchema;
