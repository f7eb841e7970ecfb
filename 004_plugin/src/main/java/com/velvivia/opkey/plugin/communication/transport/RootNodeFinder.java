/*
 * A SAX handler that aborts parsing at the first element by throwing RootFoundException with that
 * element's local name, so the rest of the input is never read.
 */
package com.velvivia.opkey.plugin.communication.transport;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class RootNodeFinder extends DefaultHandler {

    @Override
    public void startElement(String namespaceUri, String localName, String qualifiedName, Attributes attributes) throws SAXException {
        throw new RootFoundException(localName);
    }
}
