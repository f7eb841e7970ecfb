package com.velvivia.opkey.plugin.logging;

/**
 * Passed as LogRecord parameters and read by LogUtils to route each record.
 */
public enum LogLocation {
    /**
     * DO NOT USE
     *
     * This Enum is used internally to determine what STEP gets LOGGED
     */
    AGENT,STEP;
}
