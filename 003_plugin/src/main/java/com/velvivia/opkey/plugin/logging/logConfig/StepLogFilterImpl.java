/*
 * Decides which java.util.logging records reach the step log. Debug mode lets everything through.
 * Otherwise records below FINE are dropped, and the rest are kept only if their source class, or
 * the logger name when the class is null, starts with the configured package or com.velvivia.
 */
package com.velvivia.opkey.plugin.logging.logConfig;

import java.util.logging.Filter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class StepLogFilterImpl implements Filter {

    private String configratorPackageName = "";
    private boolean isDebugMode = false;

    public StepLogFilterImpl(String configratorPackageName, boolean isDebugMode) {
        this.configratorPackageName = configratorPackageName;
        this.isDebugMode = isDebugMode;
    }

    @Override
    public boolean isLoggable(LogRecord record) {

        if (isDebugMode) return true;
        if (record.getLevel().intValue() < Level.FINE.intValue()) return false;

        String source = record.getSourceClassName();
        if (source == null)
            source = record.getLoggerName();

        // If the configured package name is empty, startsWith matches every source, so every
        // record at FINE or above passes.
        boolean loggin = source.startsWith(configratorPackageName) || source.startsWith("com.velvivia");

        return loggin;
    }
}
