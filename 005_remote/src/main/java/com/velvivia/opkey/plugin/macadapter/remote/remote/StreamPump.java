/*
 * A pump runs once started and stops on its own at the end of input; the volatile flag lets close
 * stop it from another thread.
 */
package com.velvivia.opkey.plugin.macadapter.remote.remote;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Daemon thread that relays every byte read from one stream to another, flushing after each read,
 * until the input ends or fails or the pump is closed.
 */
public class StreamPump extends Thread implements Closeable {

	private final InputStream in;
	private final OutputStream out;
	private volatile boolean closed = false;

	public StreamPump(InputStream in, OutputStream out) {
		super("StreamPump");
		this.in = in;
		this.out = out;
		// As a daemon thread it never keeps the JVM alive.
		setDaemon(true);
	}

	@Override
	public void run() {
		byte[] buffer = new byte[8192];
		try {
			int length;
			while (!closed && (length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
				out.flush();
			}
		} catch (IOException e) {
			// After close, a read that fails because the streams were closed is expected and is
			// not reported.
			if (!closed) {
				System.err.println("StreamPump stopped: " + e);
			}
		}
	}

	/** Stops relaying; the caller closes the streams, which ends a read in progress. */
	@Override
	public void close() {
		closed = true;
		interrupt();
	}
}
