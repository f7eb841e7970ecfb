/*
 * Joins points in a Handleability; AND binds tighter than OR.
 */
package com.velvivia.opkey.plugin.exceptionhandling;

enum Operator
{
	AND,
	OR
}
