/*
 * Maps the session's protocol to a transport: TCP_v01 gets a TCPv1Channel and XML_FILE gets an
 * XmlFileChannel, each given the endpoint. Any other protocol throws
 * UnsupportedOperationException, and a null protocol throws NullPointerException at the switch.
 */
package com.velvivia.opkey.plugin.communication.transport;

import com.velvivia.opkey.plugin.contexts.CommunicationProtocol;

/**
 * Makes the transport for the session's communication protocol.
 */
public class TransportChannelFactory {

    public static TransportLayer getTransport(CommunicationProtocol protocol, String endpoint) {
        switch (protocol) {
        case TCP_v01:
            return new TCPv1Channel(endpoint);
        case XML_FILE:
            return new XmlFileChannel(endpoint);
        default:
            throw new UnsupportedOperationException("No transport for communication protocol " + protocol);
        }
    }
}
