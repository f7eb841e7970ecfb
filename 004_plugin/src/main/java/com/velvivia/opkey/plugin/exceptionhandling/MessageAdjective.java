/*
 * Adds one clause to a Handleability score: contains pushes 1 or 0 under the stored operator and
 * hands the same Handleability back, so clauses can be chained.
 */
package com.velvivia.opkey.plugin.exceptionhandling;

/**
 * Scores the message of a throwable: one point when it holds the given text.
 */
public class MessageAdjective {
	private Throwable e;
	private Handleability handleability;
	private Operator operator;

	MessageAdjective(Throwable e, Handleability handleability, Operator operator) {
		this.e = e;
		this.handleability = handleability;
		this.operator = operator;
	}

	public Handleability contains(String text) {
		// A null throwable or a null message scores 0.
		String message = e == null ? null : e.getMessage();
		handleability.push(operator, message != null && message.contains(text) ? 1 : 0);
		return handleability;
	}
}
