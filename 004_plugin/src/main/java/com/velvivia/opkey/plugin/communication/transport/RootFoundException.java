/*
 * A SAXException used as a signal rather than an error: it carries the root element's name out of
 * the parser. RawMessage catches it to stop parsing early.
 */
package com.velvivia.opkey.plugin.communication.transport;

import org.xml.sax.SAXException;

/**
 * Thrown by RootNodeFinder at the first element, to stop parsing once the root's name is known.
 */
class RootFoundException extends SAXException {

    private static final long serialVersionUID = 1L;
    private final String rootName;

    RootFoundException(String rootName) {
        super(rootName);
        this.rootName = rootName;
    }

    String getRootName() {
        return rootName;
    }
}
