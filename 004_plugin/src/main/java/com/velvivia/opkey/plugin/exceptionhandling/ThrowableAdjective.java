/*
 * Adds one type clause to a Handleability: isSubclassOf pushes its points under the stored
 * operator and returns that Handleability, so clauses can be chained.
 */
package com.velvivia.opkey.plugin.exceptionhandling;

/**
 * Scores the type of a throwable: the nearer the given class is to the throwable's own class, the
 * more points, so a handler of the exact type wins over one of a super type.
 */
public class ThrowableAdjective {
	private Throwable e;
	private Handleability handleability;
	private Operator operator;

	ThrowableAdjective(Throwable e, Handleability handleability, Operator operator) {
		this.e = e;
		this.handleability = handleability;
		this.operator = operator;
	}

	public Handleability isSubclassOf(Class<?> type) {
		int points = 0;
		if (e != null && type != null && type.isInstance(e)) {
			int distance = 0;
			for (Class<?> c = e.getClass(); c != null && !c.equals(type); c = c.getSuperclass()) {
				distance++;
			}
			// Points are 100 minus the superclass steps from the throwable's class up to the type,
			// with at least 1 for any match. FileNotFoundException against IOException scores 99,
			// and a throwable that is not an instance scores 0.
			points = Math.max(1, 100 - distance);
		}
		handleability.push(operator, points);
		return handleability;
	}
}
