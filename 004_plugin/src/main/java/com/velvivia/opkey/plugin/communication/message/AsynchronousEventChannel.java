/*
 * Sends event subscriptions for handlers to the host and runs each handler once, on a daemon
 * thread, when a matching event notification arrives. subscribe records the handler in a shared
 * list and then marshals an EventSubscriptionRequest through the transport. The transport calls
 * update for each received RawMessage, and update turns the notification's parameters into a
 * UUID-keyed map. A handler leaves the list when it fires, so each subscription is answered at
 * most once. A ChannelClosedException fires every remaining handler with an empty map and empties
 * the list; close only stops listening.
 */
package com.velvivia.opkey.plugin.communication.message;

import com.velvivia.opkey.plugin.communication.contracts.eventnotification.EventNotificationMessage;
import com.velvivia.opkey.plugin.communication.contracts.eventsubscription.EventSubscriptionRequest;
import com.velvivia.opkey.plugin.communication.transport.ChannelClosedException;
import com.velvivia.opkey.plugin.communication.transport.RawMessage;
import com.velvivia.opkey.plugin.communication.transport.TransportLayer;
import com.velvivia.opkey.plugin.eventhandling.EventHandler;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * Subscribes event handlers with the host and hands each matching EventNotificationMessage to its
 * handler on a thread of its own. A closed channel ends the session: every handler is told.
 */
public class AsynchronousEventChannel implements Observer, Closeable {
    private Logger logger = Logger.getLogger(this.getClass().getName());
    private TransportLayer transport;
    private Marshaller subscriptionMarshaller;
    private Unmarshaller notificationUnmarshaller;
    /**
     * One identity per channel, sent as the subscriber of every request it makes.
     */
    private final UUID subscriberID = UUID.randomUUID();
    /**
     * Copy-on-write lets update iterate a snapshot while subscribe adds from another thread and
     * the loop removes handlers it fires.
     */
    private final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();

    /**
     * Registers as the transport's observer only after both JAXB objects exist, so update never
     * runs with them unset.
     */
    public AsynchronousEventChannel(TransportLayer transport) throws JAXBException {
        this.transport = transport;
        subscriptionMarshaller = JAXBContext.newInstance(EventSubscriptionRequest.class).createMarshaller();
        subscriptionMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        subscriptionMarshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
        notificationUnmarshaller = JAXBContext.newInstance(EventNotificationMessage.class).createUnmarshaller();
        this.transport.addObserver(this);
    }

    public void subscribe(EventHandler handler) throws Exception {
        EventSubscriptionRequest request = new EventSubscriptionRequest();
        EventSubscriptionRequest.Subscriber subscriber = new EventSubscriptionRequest.Subscriber();
        subscriber.setId(subscriberID.toString());
        request.setSubscriber(subscriber);
        EventSubscriptionRequest.Publisher publisher = new EventSubscriptionRequest.Publisher();
        publisher.setId(handler.getPublisherID().toString());
        request.setPublisher(publisher);
        EventSubscriptionRequest.Event event = new EventSubscriptionRequest.Event();
        event.setId(handler.getEventID().toString());
        event.setName(handler.getEventName());
        request.setEvent(event);
        EventSubscriptionRequest.Parameters parameters = new EventSubscriptionRequest.Parameters();
        // Each filter criterion becomes a parameter keyed by its UUID; an empty map still sends an
        // empty Parameters element.
        for (Map.Entry<UUID, String> criterion : handler.getFilterCriteria().entrySet()) {
            EventSubscriptionRequest.Parameters.Parameter parameter = new EventSubscriptionRequest.Parameters.Parameter();
            parameter.setParamid(criterion.getKey().toString());
            parameter.setValue(criterion.getValue());
            parameters.getParameter().add(parameter);
        }
        request.setParameters(parameters);
        // Added before sending, so a notification that arrives as soon as the request goes out
        // finds its handler.
        handlers.add(handler);
        // A JAXB Marshaller is not thread-safe, so concurrent subscribe calls take turns on it.
        synchronized (subscriptionMarshaller) {
            transport.SendMessage(request, subscriptionMarshaller);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        RawMessage rawMsg = (RawMessage) arg;
        Object msg = rawMsg.getMessage();
        // Each waiting handler gets an empty description, which is how it learns that no event
        // will come.
        if (msg instanceof ChannelClosedException) {
            for (EventHandler handler : handlers) {
                fire(handler, new HashMap<UUID, String>());
            }
            handlers.clear();
        } else if (msg instanceof String
                && rawMsg.getMessageHeader().equalsIgnoreCase(EventNotificationMessage.class.getSimpleName())) {
            try {
                EventNotificationMessage notification;
                synchronized (notificationUnmarshaller) {
                    notification = (EventNotificationMessage) notificationUnmarshaller.unmarshal(RawMessage.secureSource((String) msg));
                }
                // A duplicate paramid keeps its last value; a paramid that is not a UUID makes
                // fromString throw, which is logged below and fires no handler.
                Map<UUID, String> description = new HashMap<UUID, String>();
                for (EventNotificationMessage.Parameter parameter : notification.getParameter()) {
                    description.put(UUID.fromString(parameter.getParamid()), parameter.getValue());
                }
                // Matches on event ID or on event name. A handler is removed before it fires, so
                // the same notification or a later one cannot run it again.
                for (EventHandler handler : handlers) {
                    if (handler.getEventID().toString().equals(notification.getEvent().getId())
                            || handler.getEventName().equals(notification.getEvent().getName())) {
                        handlers.remove(handler);
                        fire(handler, description);
                    }
                }
            } catch (Exception e) {
                logger.log(Level.SEVERE, e.getMessage(), e);
            }
        }
    }

    private void fire(EventHandler handler, Map<UUID, String> description) {
        // The thread is named after the event, and the handler runs off the thread that delivered
        // the message.
        Thread t = new Thread(() -> handler.onEventOccur(description), handler.getEventName());
        // As a daemon, a handler still running does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void close() throws IOException {
        // Registered handlers stay in the list and none of them is told, unlike when the transport
        // reports a closed channel.
        transport.deleteObserver(this);
    }
}
