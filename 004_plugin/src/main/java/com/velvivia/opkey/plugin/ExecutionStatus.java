/*
 * The two possible outcomes of an execution: Pass or Fail.
 */
package com.velvivia.opkey.plugin;

public enum ExecutionStatus {
    Pass, Fail
}
