/*
 * Starts a fluent points chain at zero and returns its OR link.
 */
package com.velvivia.opkey.plugin.exceptionhandling;

public class CanHandle {
	public static Comparetor givenThat(){
		Handleability handleability = new Handleability(0);
		return handleability._or_;
	}

}
