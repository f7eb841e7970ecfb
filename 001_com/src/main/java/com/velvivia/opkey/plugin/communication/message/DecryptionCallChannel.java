/*
 * Sends a MessageDecryptionCall over a TransportLayer as XML and blocks the calling thread until a
 * reply carrying the same MsgID comes back. The constructor registers the channel as a transport
 * observer, so update() runs on whichever thread the transport notifies from. The concurrent map
 * is the only hand-off between update(), which stores parsed replies, and decrypt(), which polls
 * for them and removes them. close() unregisters the channel and drops the transport and JAXB
 * objects.
 */
package com.velvivia.opkey.plugin.communication.message;

import com.velvivia.opkey.plugin.communication.contracts.messageDecryption.MessageDecryptionCall;
import com.velvivia.opkey.plugin.communication.transport.RawMessage;
import com.velvivia.opkey.plugin.communication.transport.TransportLayer;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

public class DecryptionCallChannel implements Observer, Closeable {
    private TransportLayer transport;
    private Marshaller cryptoMarshaller = null;
    private Unmarshaller cryptoUnmarshaller = null;
    private Logger logger = Logger.getLogger(this.getClass().getName());
    /**
     * Keyed by MsgID; concurrent because the transport thread writes it while caller threads read
     * and remove entries.
     */
    private Map<String, MessageDecryptionCall> map;

    public DecryptionCallChannel(TransportLayer transport) throws JAXBException {
        map = new ConcurrentHashMap<String, MessageDecryptionCall>();
        this.transport = transport;
        JAXBContext cryptoContext = JAXBContext.newInstance(MessageDecryptionCall.class);
        cryptoMarshaller = cryptoContext.createMarshaller();
        // SendMessage marshals the call with these settings because the call object is not a
        // String.
        cryptoMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        cryptoMarshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
        
        JAXBContext fcContext = JAXBContext.newInstance(MessageDecryptionCall.class);
        cryptoUnmarshaller = fcContext.createUnmarshaller();
        // Registering last means the unmarshaller already exists when the first notification
        // arrives.
        this.transport.addObserver(this);
    }


    /**
     * Several requests may be outstanding at once (calls run on several threads): update() files
     * each reply under its own MsgID, and each request takes the reply filed under its id.
     */
    public String decrypt(MessageDecryptionCall encryptedData) throws Exception {
        // A null MsgID makes containsKey throw NullPointerException, after the request has already
        // been sent.
        String msgId = encryptedData.getMsgID();
        transport.SendMessage(encryptedData, cryptoMarshaller);
        // Polls every 200 ms with no timeout; the wait ends only when a matching reply arrives or
        // an interrupt makes sleep throw InterruptedException.
        while(!map.containsKey(msgId)) {
            Thread.sleep(200);
            logger.fine("Waiting for decrypted message");
        }
        // Removing the entry keeps a later request with the same id from picking up this reply.
        return map.remove(msgId).getData();
    }

    @Override
    public void update(Observable o, Object arg) {
        RawMessage rawMsg = (RawMessage)arg;

        Object msg = rawMsg.getMessage();
        Class<?> msgClass = msg.getClass();
        if (msgClass == String.class) {
            String fcString = (String)msg;
            // Matches the header case-insensitively against "MessageDecryptionCall"; other headers
            // and non-String payloads are ignored.
            if (rawMsg.getMessageHeader().equalsIgnoreCase(MessageDecryptionCall.class.getSimpleName())) {
                try {
                    // On a parse failure the reply is dropped, so the matching decrypt() keeps
                    // waiting.
                    MessageDecryptionCall decryptedMsg = (MessageDecryptionCall)cryptoUnmarshaller.unmarshal(RawMessage.secureSource(fcString));
                    // A second reply with the same id replaces one not yet taken.
                    map.put(decryptedMsg.getMsgID(), decryptedMsg);
                } catch (JAXBException | ParserConfigurationException | SAXException e) {
                    e.printStackTrace();
                }
            }
        }
        
    }

    @Override
    public void close() throws IOException {
        // Unregistering first stops further update() calls before the fields are cleared.
        transport.deleteObserver(this);
        cryptoMarshaller = null;
        transport = null;
        cryptoUnmarshaller = null;
    }
}
