package com.velvivia.opkey.plugin.communication.transport;

import com.velvivia.opkey.plugin.communication.MalformedXmlException;

import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A message as the transport received it: the XML text, or the exception that ended the channel.
 * Its header is the local name of the XML root element, which names the message's class.
 */
public class RawMessage {
    private final Object message;
    private final String messageHeader;

    public RawMessage(Object message) throws MalformedXmlException {
        this.message = message;
        if (message instanceof String) {
            this.messageHeader = findRootName((String) message);
        } else {
            this.messageHeader = message.getClass().getSimpleName();
        }
    }

    public Object getMessage() {
        return message;
    }

    public String getMessageHeader() {
        return messageHeader;
    }

    private static String findRootName(String xml) throws MalformedXmlException {
        try {
            secureParserFactory().newSAXParser().parse(new InputSource(new StringReader(xml)), new RootNodeFinder());
        } catch (RootFoundException found) {
            return found.getRootName();
        } catch (Exception e) {
            throw new MalformedXmlException("Received message is not XML: " + xml, e);
        }
        throw new MalformedXmlException("Received message has no root element: " + xml, null);
    }

    /** The message text as a source whose parser loads no external DTD or entity, for the channels' unmarshallers. */
    public static SAXSource secureSource(String xml) throws ParserConfigurationException, SAXException {
        return new SAXSource(secureParserFactory().newSAXParser().getXMLReader(), new InputSource(new StringReader(xml)));
    }

    /** A namespace-aware parser factory that loads no external DTD or entity and limits entity expansion. */
    private static SAXParserFactory secureParserFactory() throws ParserConfigurationException, SAXException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return factory;
    }
}
