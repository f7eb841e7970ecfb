/*
 * JAXB registry that creates each class in the subscription request tree: the request, its
 * Subscriber, Publisher and Event parts, the Parameters wrapper and each Parameter inside it.
 * Every method returns a new empty instance, and unmarshalling then fills its fields from the XML.
 */
package com.velvivia.opkey.plugin.communication.contracts.eventsubscription;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public EventSubscriptionRequest.Event createEventSubscriptionRequestEvent(){
        return new EventSubscriptionRequest.Event();
    }


    public EventSubscriptionRequest.Parameters.Parameter createEventSubscriptionRequestParametersParameter(){
        return new EventSubscriptionRequest.Parameters.Parameter();
    }


    public EventSubscriptionRequest.Publisher createEventSubscriptionRequestPublisher(){
        return new EventSubscriptionRequest.Publisher();
    }


    public EventSubscriptionRequest.Subscriber createEventSubscriptionRequestSubscriber(){
        return new EventSubscriptionRequest.Subscriber();
    }


    public EventSubscriptionRequest.Parameters createEventSubscriptionRequestParameters(){
        return new EventSubscriptionRequest.Parameters();
    }


    public EventSubscriptionRequest createEventSubscriptionRequest(){
        return new EventSubscriptionRequest();
    }
}
