/*
 * JAXB registry of no-argument factories for the notification message and its nested Event and
 * Parameter types. Each returns a new empty instance, which the runtime fills while unmarshalling.
 */
package com.velvivia.opkey.plugin.communication.contracts.eventnotification;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public EventNotificationMessage.Event createEventNotificationMessageEvent(){
        return new EventNotificationMessage.Event();
    }

    public EventNotificationMessage.Parameter createEventNotificationMessageParameter(){
        return new EventNotificationMessage.Parameter();
    }

    public EventNotificationMessage createEventNotificationMessage(){
        return new EventNotificationMessage();
    }

}
