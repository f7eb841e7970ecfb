package com.velvivia.opkey.plugin.logging;

import java.util.logging.Level;

/**
 * Enhanced log level specifically to suite OpKey Requirement
 * Adds 4 levels to the {@link Level} class of java
 */
public class LogLevel extends Level {
    /**
     * Fixed so that serialized instances of this class keep the same version identity.
     */
    private static final long serialVersionUID = -2304692001359063303L;
    /**
     * Level.getLocalizedName falls back to the plain level name when this bundle has no entry for
     * it.
     */
    private static final String defaultBundle = "sun.util.logging.resources.logging";

    /**
     * DO NOT USE THIS LOG LEVEL.
     *
     * Used internally for visibility of logs on Agent log file
     */
    public static final Level AGENT = new LogLevel("AGENT",51000, defaultBundle);

    /**
     * Use this log level for Log that needs to be sent to Saas.
     */
    public static final Level SAAS = new LogLevel("SAAS",52000, defaultBundle);

    /**
     * DO NOT USE THIS LOG LEVEL.
     *
     * Used internally for visibility of logs on Step log file
     *
     */
    public static final Level STEP = new LogLevel("STEP",53000, defaultBundle);

    /**
     * Log only the message with out any destination to SAAS, Agent or Step logs
     * use OpkeyLogger.printLog() or the OpkeyLogger.printLog() to add Destination for the log
     */
    public static final Level ALL = new LogLevel("ALL",54000, defaultBundle);


    /**
     * The ALL field here hides Level.ALL, so LogLevel.ALL is 54000 and not the lowest level. All
     * four values exceed SEVERE (1000), so any level threshold passes them.
     */
    protected LogLevel(String name, int value, String resourceBundleName) {
        super(name, value, resourceBundleName);
    }

    protected LogLevel(String name, int value) {
        super(name, value);
    }

}
