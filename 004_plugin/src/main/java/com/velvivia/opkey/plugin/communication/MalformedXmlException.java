/*
 * A checked exception for received text that fails to parse as XML or as the expected message; it
 * keeps the cause.
 */
package com.velvivia.opkey.plugin.communication;

/**
 * A received message is not well-formed XML, or not the message its channel expects.
 */
public class MalformedXmlException extends Exception {

    private static final long serialVersionUID = 1L;

    public MalformedXmlException(String message, Throwable cause) {
        super(message, cause);
    }
}
