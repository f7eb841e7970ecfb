package com.velvivia.opkey.plugin.eventhandling;

import java.util.Map;
import java.util.UUID;

/**
 * A handler for one named event. Filter criteria and event descriptions both map UUID keys to
 * string values.
 */
public interface EventHandler {

	UUID getEventID();

	UUID getPublisherID();

	String getEventName();

	Map<UUID, String> getFilterCriteria();

	/**
	 * Handle the event occurance.
	 * 
	 * @param eventDescription Information from the publisher about when/where the event occurred.  
	 */
	void onEventOccur(Map<UUID, String> eventDescription);

	/**
	 * @throws InterruptedException
	 * 
	 * <h1>THIS METHOD WILL NEVER TIMEOUT.</h1> To return, it must receive Interrupt exception or be told by a thread safe user that the plugin is being closed.
	 */
	void waitForNextEvent() throws InterruptedException;

}
