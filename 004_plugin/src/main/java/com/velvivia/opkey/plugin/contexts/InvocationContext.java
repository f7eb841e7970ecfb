/*
 * Holds a function call and measures the time since this object was built against the call's
 * timeout.
 */
package com.velvivia.opkey.plugin.contexts;

import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;

/**
 * The function call being served on this thread, and the time its call has left.
 */
public class InvocationContext {

	/** Time kept back from a keyword for the work after it (result, snapshot, step log). */
	private static final int POST_KEYWORD_TIME_IN_MILLIS = 2000;

	private final FunctionCall functionCall;
	/**
	 * Set when the object is built; elapsed and remaining times both count from here.
	 */
	private final long startMillis = System.currentTimeMillis();

	public InvocationContext(FunctionCall functionCall) {
		this.functionCall = functionCall;
	}

	public FunctionCall getFunctionCall() {
		return functionCall;
	}

	public int getCallElapsedMillis() {
		return (int) (System.currentTimeMillis() - startMillis);
	}

	public int getCallRemainingMillis() {
		return functionCall.getFunction().getCallTimeoutInMillis() - getCallElapsedMillis();
	}

	public int getPostKeywordTimeInMillis() {
		return POST_KEYWORD_TIME_IN_MILLIS;
	}

	public int getKeywordRemaningSeconds() {
		// E.g. with a timeout of 30000 and 5500 elapsed: (24500 − 2000) / 1000 = 22 seconds. An
		// overrun gives 0, never a negative number.
		return Math.max(0, (getCallRemainingMillis() - getPostKeywordTimeInMillis()) / 1000);
	}
}
