/*
 * The base for the plugin's message channels: open runs setup and starts a daemon thread on run,
 * each incoming message reaches the Observable's observers as a RawMessage, and close stops
 * everything. The state moves from NEW to OPEN to CLOSED, and subclasses read it to tell a
 * shutdown from a failure. serialize turns outgoing objects into XML text for SendMessage.
 */
package com.velvivia.opkey.plugin.communication.transport;

import com.velvivia.opkey.plugin.communication.MalformedXmlException;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.UnsupportedEncodingException;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public abstract class TransportLayer extends Observable implements Runnable, Thread.UncaughtExceptionHandler, Closeable {

    public abstract void run();

    public abstract void SendMessage(Object msg, Marshaller messageSerializer) throws Exception;

    private Thread _tThread;
    private State _state = State.NEW;
    private Logger logger = Logger.getLogger(this.getClass().getName());

    public State getState() {
        return this._state;
    }

    /**
     *
     * Opens/Starts the transport channel for communication
     *
     */
    public void open() throws Exception {
        this._state = State.OPEN;
        setup();
        this._tThread = new Thread(this);
        // The thread is a daemon, so a channel left open does not keep the JVM alive, and this
        // object's handler logs whatever escapes run.
        this._tThread.setDaemon(true);
        this._tThread.setName(this.getClass().getSimpleName());
        this._tThread.setPriority(Thread.MIN_PRIORITY);
        _tThread.setUncaughtExceptionHandler(this);
        this._tThread.start();
    }

    protected abstract void setup() throws Exception;

    @Override
    public void close() {
        // CLOSED is set before the streams are closed, so run treats the read failures this causes
        // as a shutdown and does not log them.
        this._state = State.CLOSED;
        // The streams are closed first, so a read that blocks in the transport thread ends.
        cleanup();
        // The join is skipped when close runs on the transport thread itself, because a thread
        // cannot wait for its own end.
        if (this._tThread != null && this._tThread != Thread.currentThread()) {
            this._tThread.interrupt();
            logger.finer(this.getClass().getSimpleName() + " is waiting for transport thread to shut down");
            try {
                this._tThread.join();
            } catch (InterruptedException ex) {
            }
        }
        this._tThread = null;
    }

    protected abstract void cleanup();

    protected void messageReceived(Object message) {
        // notifyObservers only delivers after setChanged. A message that RawMessage rejects with
        // MalformedXmlException is logged and never reaches observers.
        setChanged();
        try {
            RawMessage rawMsg = new RawMessage(message);
            notifyObservers(rawMsg);
        } catch (MalformedXmlException ex) {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Class<?> exceptionType = e.getClass();

        // NOTE:
        // InterruptedException s are a special case that normally indicate a thread is being shutdown but is still blocked
        // by a blocking IO operation.
        if (InterruptedException.class.isAssignableFrom(exceptionType)) {
            return;
        }

        logger.log(Level.SEVERE, e.getMessage(), e);
    }

    protected String serialize(Object msg, Marshaller messageSerializer) throws JAXBException, UnsupportedEncodingException {
        String xmlRepresentation;
        // Strings are sent unchanged, and any other object is marshalled to UTF-8 XML, so msg must
        // not be null.
        if (msg.getClass() != String.class) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            messageSerializer.marshal(msg, buffer);
            xmlRepresentation = buffer.toString("UTF-8");
        } else {
            xmlRepresentation = (String) msg;
        }
        return xmlRepresentation;
    }

    public static enum State {

        NEW, OPEN, CLOSED
    }
}
