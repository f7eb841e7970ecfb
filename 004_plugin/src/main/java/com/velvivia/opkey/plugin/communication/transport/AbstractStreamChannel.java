/*
 * Carries XML messages over a pair of byte streams, framing each one as a 4-byte little-endian
 * length followed by that many UTF-8 bytes. A subclass's setup fills _inStream and _outStream. The
 * transport thread then runs run, which reads one frame at a time and hands the text to
 * messageReceived, while SendMessage writes frames for callers. cleanup closes and clears both
 * streams.
 */
package com.velvivia.opkey.plugin.communication.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.Marshaller;

public abstract class AbstractStreamChannel extends TransportLayer {

    protected InputStream _inStream = null;
    protected OutputStream _outStream = null;
    private Logger logger = Logger.getLogger(this.getClass().getName());
    private int _nextMessageLength = 0;

    @Override
    public void run() {
        // Each pass reads one frame. Once close has set CLOSED, any exception ends the loop
        // silently. A ChannelClosedException ends the loop after a log entry, and any other
        // exception is logged and the loop reads on.
        while (true) {
            try {
                takeRest();

                // A length of 0 or less carries no payload, so nothing more is read and the next 4
                // bytes are taken as a new length.
                if (!HasMessage()) {
                    continue;
                }

                String msg = GetMessage();
                messageReceived(msg);

            } catch (Exception e) {
                if (this.getState() == State.CLOSED) { // then don't log exceptions
                    return;
                }
                if (e instanceof ChannelClosedException) {
                    logger.log(Level.SEVERE, e.getMessage(), e);
                    return;
                }
                logger.log(Level.SEVERE, e.getMessage(), e);
            }
        }
    }

    private boolean HasMessage() throws Exception {
        byte[] msgLenBytes = new byte[4];
        int noOfBytesRead = 0;
        // read may return fewer bytes than asked for, so it repeats until all 4 length bytes are
        // in; a result of -1 means the peer closed the stream.
        while (noOfBytesRead < 4) {
            int i = _inStream.read(msgLenBytes, noOfBytesRead, 4 - noOfBytesRead);
            if (i < 0) {
                throw new ChannelClosedException();
            }
            noOfBytesRead += i;
        }

        ByteBuffer bf1 = ByteBuffer.allocate(4);
        bf1.order(ByteOrder.LITTLE_ENDIAN);
        bf1.put(msgLenBytes).position(0);
        // The bytes are little-endian, so 0x10 0x00 0x00 0x00 gives a length of 16.
        int len = bf1.getInt();
        this._nextMessageLength = len;

        return _nextMessageLength > 0;
    }

    private String GetMessage() throws IOException {
        // The buffer is at most 8192 bytes, so a 20000-byte message is read as 8192, 8192 and 3616
        // bytes, or in smaller pieces if read returns less.
        byte[] chunk = new byte[Math.min(_nextMessageLength, 8192)];
        ByteArrayOutputStream msgBytes = new ByteArrayOutputStream(chunk.length);
        int noOfBytesRead = 0;
        int i;
        while (noOfBytesRead < _nextMessageLength) {
            i = _inStream.read(chunk, 0, Math.min(chunk.length, _nextMessageLength - noOfBytesRead));
            if (i < 0) {
                throw new ChannelClosedException();
            }
            msgBytes.write(chunk, 0, i);
            noOfBytesRead += i;
        }

        String msg = msgBytes.toString("UTF-8");
        return msg;

    }

    private void takeRest() throws InterruptedException {
        Thread.sleep(10);
    }

    @Override
    public void SendMessage(Object msg, Marshaller messageSerializer) throws Exception {
        String xmlRepresentation = serialize(msg, messageSerializer);
        byte[] msgBytes = xmlRepresentation.getBytes("utf-8");

        ByteBuffer bf = ByteBuffer.allocate(4);
        bf.order(ByteOrder.LITTLE_ENDIAN);
        // The prefix counts bytes, not characters: "é" is sent with a length of 2.
        byte[] lengthBytes = bf.putInt(msgBytes.length).array();

        this._outStream.write(lengthBytes);
        this._outStream.write(msgBytes);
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
        this._inStream = null;
        this._outStream = null;
    }
    
}
