/*
 * Three outcomes an execution can report: passed, failed, or skipped over.
 */
package com.velvivia.opkey.plugin;

public enum ExecutionStatus 
{
	Pass, Fail, SkippedOver;
}
