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
	private Thread _tThread;
	private State _state = State.NEW;

	private Logger logger = Logger.getLogger(this.getClass().getName());
	// Abstract declaration of transport methods: Receive and Send messages, set up and clean up
	public abstract void run();
	public abstract void SendMessage(Object msg, Marshaller messageSerializer) throws Exception;
	protected abstract void setup() throws Exception;
	protected abstract void cleanup();

	// Method for obtaining the state of the transport layer
	public State getState() {
		return _state;
	}

	/**
	 * State becomes OPEN before setup. Setup exceptions are passed to the caller and the reader
	 * thread is not started.
	 */
	public void open() throws Exception {
		_state = State.OPEN;
		setup();

		_tThread = new Thread(this);
		// As a daemon, the reader thread does not keep the JVM alive.
		_tThread.setDaemon(true);
		_tThread.setName(getClass().getSimpleName());
		_tThread.setPriority(Thread.MIN_PRIORITY);
		_tThread.setUncaughtExceptionHandler(this);
		_tThread.start();
	}

	@Override
	public void close() {
		_state = State.CLOSED;
		// Joining from the transport thread itself would wait forever, so that case skips the
		// join.
		if (_tThread != Thread.currentThread()) {
			_tThread.interrupt();
			logger.finer(getClass().getSimpleName() + " is waiting for transport thread to shut down");
			try {
				_tThread.join();
			} catch (InterruptedException ex) {
			}
		}

		_tThread = null;
		cleanup();
	}

	// Wraps a received message and notifies all message listeners
	protected void messageReceived(Object message) {
		// Without setChanged, notifyObservers does nothing.
		setChanged();
		try {			
			RawMessage rawMsg = new RawMessage(message);
			// Observers run synchronously on the transport thread.
			notifyObservers(rawMsg);
		} catch (MalformedXmlException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
	}

	// Logs an exception thrown in the transport layer`s thread; if it
	// has been interrupted then do nothing. 
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		Class<?> exceptionType = e.getClass();
		// Interruption is expected during close(), so it is not logged.
		if (InterruptedException.class.isAssignableFrom(exceptionType)) {
			return;
		}

		logger.log(Level.SEVERE, e.getMessage(), e);
	}

	public enum State {
		NEW,
		OPEN,
		CLOSED
	}

	// Check if message of type String or not, and if not then serialize into XML 
	protected String serialize(Object msg, Marshaller messageSerializer) throws JAXBException, UnsupportedEncodingException {		
		String xmlRepresentation;
		// Strings are sent unchanged. Any other object is marshalled to UTF-8 XML with the given
		// marshaller.
		if (msg.getClass() != String.class) {
			// message is not a string, so serialize it
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			messageSerializer.marshal(msg, buffer);
			xmlRepresentation = buffer.toString("UTF-8");
		} else {
			xmlRepresentation = (String)msg;
		}
		return xmlRepresentation;
	}

}
