/*
 * A stream channel over a TCP client socket: the constructor parses the endpoint, and setup
 * connects and takes the socket's input and output streams.
 */
package com.velvivia.opkey.plugin.communication.transport;

import java.net.Socket;
import java.util.logging.Logger;

public class TCPv1Channel extends AbstractStreamChannel {

    private String serverAddress = null;
    private int serverPort = -1;
    private Logger logger = Logger.getLogger(this.getClass().getName());

    public TCPv1Channel(String endpoint) {
        String[] endpointParts = endpoint.split(":");
        // Exactly one colon is allowed: "name:9000" gives host "name" and port 9000, while an IPv6
        // literal fails here.
        if (endpointParts.length != 2) {
            throw new IllegalArgumentException(endpoint);
        }
        this.serverAddress = endpointParts[0];
        this.serverPort = Integer.parseInt(endpointParts[1]);
    }
    
    @Override
    protected void setup() throws Exception {
        logger.fine("Connecting to " + serverAddress + ":" + serverPort);
        Socket sock = new Socket(serverAddress, serverPort);
        this._inStream = sock.getInputStream();
        this._outStream = sock.getOutputStream();
    }
    
}
