/*
 * Makes a thread usable as a Closeable, so a close call or try-with-resources stops it by
 * interrupting it and then waiting for it to end. Every constructor except the no-argument one
 * marks the thread as a daemon, so it does not keep the JVM running.
 */
package com.velvivia.opkey.plugin.eventhandling;

import java.io.Closeable;
import java.io.IOException;

public class CloseableThread extends Thread implements Closeable{

	public CloseableThread() {
		super();
	}

	public CloseableThread(Runnable target) {
		super(target);
		// Without an explicit name, the thread is named after the runnable's simple class name, so
		// a null target fails here.
		setName(target.getClass().getSimpleName());
		super.setDaemon(true);
	}

	public CloseableThread(String name) {
		super(name);
		super.setDaemon(true);
	}

	public CloseableThread(ThreadGroup group, Runnable target) {
		super(group, target);
		setName(target.getClass().getSimpleName());
		super.setDaemon(true);
	}

	public CloseableThread(ThreadGroup group, String name) {
		super(group, name);
		super.setDaemon(true); 
	}

	public CloseableThread(Runnable target, String name) {
		super(target, name);
		super.setDaemon(true); 
	}

	public CloseableThread(ThreadGroup group, Runnable target, String name) {
		super(group, target, name);
		super.setDaemon(true); 
	}

	public CloseableThread(ThreadGroup group, Runnable target, String name, long stackSize) {
		super(group, target, name, stackSize);
		super.setDaemon(true); 
	}

	@Override
	public void close() throws IOException {
		interrupt();
		try {
			join();
		} catch (InterruptedException e) {}
	}
}
