package com.velvivia.opkey.plugin.communication.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.Marshaller;

/**
 * Frames each message as a 4-byte little-endian length followed by that many UTF-8 bytes. For
 * example, a 300-byte body is preceded by 2C 01 00 00.
 */
public abstract class AbstractStreamChannel extends TransportLayer {
    protected InputStream _inStream = null;
    protected OutputStream _outStream = null;
    private Logger logger = Logger.getLogger(this.getClass().getName());
    private int _nextMessageLength = 0;

    @Override
    public void run() {
        // Exits only when the channel is CLOSED or the stream ends. Other exceptions are logged
        // and the loop continues.
        while (true) {
            try {
                takeRest();
                // Holding the input lock keeps the length prefix and its body from being split by
                // another reader.
                synchronized (_inStream) {
                    if (!HasMessage()) {
                        continue;
                    }
                    String msg = GetMessage();
                    messageReceived(msg);
                }
            } catch (Exception e) {
                // Monitor state before doing anything. If channel is already
                // closed, leave the loop, no matter what the exception is
                if (getState() == State.CLOSED) {
                    break;
                }
                logger.log(Level.SEVERE, e.getMessage(), e);
                if (e instanceof SocketException) {
                    System.out.println("###" + e.getMessage());
                    tryToReconnect();
                }
                if (e instanceof ChannelClosedException) {
                    // This means connection with opkey has been lost. We need to close!
                    messageReceived(e);
                    break;
                }
            }
        }
    }

    private boolean HasMessage() throws Exception {
    	if(OpKeyAddonCommunicator.tryWithAddonCommunicator) {
    		return new OpKeyAddonCommunicator().hasMessage();
    	}
        // First check, if a new message has arrived, and determine next message
        // length
        byte[] msgLenBytes = new byte[4];
        // Blocks until all 4 prefix bytes are read; end of stream means the channel is closed.
        int noOfBytesRead = 0;
        while (noOfBytesRead < msgLenBytes.length) {
            int i = _inStream.read(msgLenBytes, noOfBytesRead, msgLenBytes.length - noOfBytesRead);
            if (i < 0) {
                throw new ChannelClosedException();
            }
            noOfBytesRead += i;
        }

        ByteBuffer bf1 = ByteBuffer.allocate(4); 
        bf1.order(ByteOrder.LITTLE_ENDIAN); 
        Buffer buffer1 = bf1.put(msgLenBytes);
        buffer1.position(0);
        int len = bf1.getInt();
        _nextMessageLength = len;
        // A zero or negative length means no message, but those 4 bytes have already been
        // consumed.
        return _nextMessageLength > 0;        
    }
    private String GetMessage() throws IOException {
    	if(OpKeyAddonCommunicator.tryWithAddonCommunicator) {
    		return new OpKeyAddonCommunicator().getMessage();
    	}
        // Now read the message into a byte buffer, growing it as the bytes arrive...
        ByteArrayOutputStream msgBytes = new ByteArrayOutputStream();
        // Reads in chunks of at most 8192 bytes, and never past the announced length.
        byte[] chunk = new byte[Math.min(_nextMessageLength, 8192)];
        int noOfBytesRead = 0;
        int i;
        // Loops because read() may return fewer bytes than requested. It stops at exactly the
        // announced length.
        while (noOfBytesRead < _nextMessageLength) {
            i = _inStream.read(chunk, 0, Math.min(chunk.length, _nextMessageLength - noOfBytesRead));
            if (i < 0) {
                throw new ChannelClosedException();
            }
            msgBytes.write(chunk, 0, i);
            noOfBytesRead += i;
        }

        // ... then convert it into a string with the right encoding
        String msg = new String(msgBytes.toByteArray(), "UTF-8");


        return msg;        
    }
    private void takeRest() throws InterruptedException {
        // Don't occupy the CPU too much
        Thread.sleep(1);
    }

    @Override
    public void SendMessage(Object msg, Marshaller messageSerializer) throws Exception {
        String xmlRepresentation = serialize(msg, messageSerializer);
        if(OpKeyAddonCommunicator.tryWithAddonCommunicator) {
        	new OpKeyAddonCommunicator().sendMessage(xmlRepresentation);
            return;
        }
        
        // Now convert the string to bytes
        byte[] msgBytes = xmlRepresentation.getBytes("utf-8");

        // We need to know the number of bytes to be transferred before sending
        // data
        ByteBuffer bf = ByteBuffer.allocate(4); 
        bf.order(ByteOrder.LITTLE_ENDIAN); 
        byte[] lengthBytes = bf.putInt(msgBytes.length).array();

        // On SocketException it retries the whole frame, prefix and body, without limit after each
        // reconnect attempt.
        while (true) {
            try {
                // The lock keeps one sender's prefix and body together on the stream.
                synchronized (_outStream) {
                    _outStream.write(lengthBytes);
                    _outStream.write(msgBytes);
                }
                break;
            } catch (SocketException ex) {
                takeRest();
                tryToReconnect();
            }
        }
    	

    }

    @Override
    protected void cleanup() {
        if (this._inStream != null) {
            try {
            	this._inStream.close();
            } catch (Exception ex) {
            }
        }

        if (this._outStream != null) {
            try {
            	this._outStream.close();
            } catch (Exception ex) {
            }
        }
        _inStream = null;
        _outStream = null;
    }

    /**
     * No-op by default, so retries reuse the same streams unless a subclass overrides this.
     */
    protected void tryToReconnect() {

    }   
}
