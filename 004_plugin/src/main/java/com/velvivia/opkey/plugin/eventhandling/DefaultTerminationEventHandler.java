/*
 * An EventHandler for the termination event. onEventOccur runs beforeCleanup, closes each
 * Closeable in the order given, runs afterCleanup, and then releases any thread blocked in
 * waitForNextEvent.
 */
package com.velvivia.opkey.plugin.eventhandling;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Waits for the host's termination event, then closes the given parts of the plug-in in their
 * order; subclasses add their own clean-up before and after.
 */
public class DefaultTerminationEventHandler implements EventHandler {

	public static final String TERMINATION_EVENT_NAME = "PluginTerminationEvent";

	private Logger logger = Logger.getLogger(this.getClass().getName());
	private final UUID eventID = UUID.randomUUID();
	private final UUID publisherID = UUID.randomUUID();
	private final Closeable[] closeables;
	private final CountDownLatch terminated = new CountDownLatch(1);

	public DefaultTerminationEventHandler(Closeable... closeables) {
		this.closeables = closeables;
	}

	@Override
	public UUID getEventID() {
		return eventID;
	}

	@Override
	public UUID getPublisherID() {
		return publisherID;
	}

	@Override
	public String getEventName() {
		return TERMINATION_EVENT_NAME;
	}

	@Override
	public Map<UUID, String> getFilterCriteria() {
		// No filter criteria, so the subscription sends no parameters.
		return new HashMap<UUID, String>();
	}

	@Override
	public void onEventOccur(Map<UUID, String> eventDescription) {
		// Each stage catches and logs its own failure. A failing close still lets the rest close,
		// and the latch is still released.
		try {
			beforeCleanup();
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		for (Closeable closeable : closeables) {
			try {
				closeable.close();
			} catch (Exception e) {
				logger.log(Level.SEVERE, e.getMessage(), e);
			}
		}
		try {
			afterCleanup();
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		// Counting down last means waitForNextEvent returns only after every cleanup step has been
		// tried. The latch never resets, so later waits return at once.
		terminated.countDown();
	}

	@Override
	public void waitForNextEvent() throws InterruptedException {
		terminated.await();
	}

	protected void beforeCleanup() throws Exception {
	}

	protected void afterCleanup() throws Exception {
	}
}
