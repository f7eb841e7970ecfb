package com.velvivia.opkey.plugin.communication.message;

import com.velvivia.opkey.plugin.communication.MalformedXmlException;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.transport.ChannelClosedException;
import com.velvivia.opkey.plugin.communication.transport.RawMessage;
import com.velvivia.opkey.plugin.communication.transport.TransportLayer;

import java.io.Closeable;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Queues the FunctionCall messages that the transport receives and sends back their
 * FunctionResults. Once the transport reports that the channel closed, no more calls come.
 */
public class FunctionCallChannel implements Observer, Closeable {
    private TransportLayer transport;
    private Marshaller resultMarshaller;
    private Unmarshaller callUnmarshaller;
    private final LinkedBlockingQueue<String> calls = new LinkedBlockingQueue<String>();
    private volatile ChannelClosedException closedBy;

    public FunctionCallChannel(TransportLayer transport) throws JAXBException {
        this.transport = transport;
        resultMarshaller = JAXBContext.newInstance(FunctionResult.class).createMarshaller();
        resultMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        resultMarshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
        callUnmarshaller = JAXBContext.newInstance(FunctionCall.class).createUnmarshaller();
        this.transport.addObserver(this);
    }

    /** True when a call waits; throws once the channel has closed and no call is left. */
    public boolean hasMessage() throws ChannelClosedException {
        if (calls.isEmpty() && closedBy != null) {
            throw closedBy;
        }
        return !calls.isEmpty();
    }

    /** Takes the next call, waiting for one to arrive while the channel is open. */
    public FunctionCall NextCall() throws MalformedXmlException, ChannelClosedException, InterruptedException {
        String xml = calls.poll(100, TimeUnit.MILLISECONDS);
        while (xml == null) {
            if (closedBy != null) {
                throw closedBy;
            }
            xml = calls.poll(100, TimeUnit.MILLISECONDS);
        }
        try {
            synchronized (callUnmarshaller) {
                return (FunctionCall) callUnmarshaller.unmarshal(RawMessage.secureSource(xml));
            }
        } catch (JAXBException | ParserConfigurationException | SAXException e) {
            throw new MalformedXmlException("Unable to read the function call: " + xml, e);
        }
    }

    public void SendResult(FunctionResult result) throws Exception {
        synchronized (resultMarshaller) {
            transport.SendMessage(result, resultMarshaller);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        RawMessage rawMsg = (RawMessage) arg;
        Object msg = rawMsg.getMessage();
        if (msg instanceof ChannelClosedException) {
            closedBy = (ChannelClosedException) msg;
        } else if (msg instanceof String
                && rawMsg.getMessageHeader().equalsIgnoreCase(FunctionCall.class.getSimpleName())) {
            calls.add((String) msg);
        }
    }

    @Override
    public void close() throws IOException {
        transport.deleteObserver(this);
        // A dispatch worker still waiting in NextCall ends with the channel, or its pool thread
        // keeps the plug-in's process alive.
        if (closedBy == null) {
            closedBy = new ChannelClosedException();
        }
    }
}
