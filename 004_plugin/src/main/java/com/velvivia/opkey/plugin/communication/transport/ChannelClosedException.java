/*
 * The IOException that the stream channels throw when a read reaches the end of the stream, which
 * lets the transport loop tell a closed peer from other failures.
 */
package com.velvivia.opkey.plugin.communication.transport;

import java.io.IOException;

public class ChannelClosedException extends IOException {
    
    private static final long serialVersionUID = -4790378968487851976L;

    public ChannelClosedException() {
        super("The underlying communication channel has closed or broken.");
    }
    
    public ChannelClosedException(Throwable e) {
        super("The underlying communication channel has closed or broken.", e);
    }
    
}
