/*
 * The choices for which steps get a session snapshot: none, all, or only failed ones.
 */
package com.velvivia.opkey.plugin.contexts;

public enum SessionSnapshotFrequency {
    NoStep,
    AllSteps,
    FailedSteps
}
