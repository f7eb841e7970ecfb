package com.velvivia.opkey.plugin.logging;

import java.util.logging.Logger;

/**
 * Logger Class for OpKey AF Projects
 * All the log coming from projects extended from AF should use this Logger to send log to OpKey
 */
public class OpkeyLogger {
    static Logger log = Logger.getLogger(OpkeyLogger.class.getName());

    /**
     * Print the given string to Agent & Step Log Files
     * @param _class class object for identifying the source of the Log (use getClass or CLassName.getClass())
     * @param msg the string that is to be posted to the Log window
     * @param parameters
     */
    public static void printLog(Class<?> _class, String msg, Object... parameters) {
        // Every overload logs at FINE with both AGENT and STEP, so records pass the console
        // filter's level and agent checks. The record's parameters are always these two locations,
        // so a formatter that calls formatMessage may render {0} or {1} in a message as AGENT or
        // STEP.
        log.log(LogLevel.FINE, msg, new Object[]{LogLocation.AGENT, LogLocation.STEP});
    }

    /**
     * Print intger LogValue
     * @param _class class object for identifying the source of the Log (use getClass or CLassName.getClass())
     * @param msg the intger that is to be posted to the Log window
     * @param parameters
     */
    public static void printLog(Class<?> _class, Integer msg, Object... parameters) {
        // A null Integer throws NullPointerException on unboxing. A primitive int argument
        // resolves to this overload through boxing.
        log.log(LogLevel.FINE, Integer.toString(msg), new Object[]{LogLocation.AGENT, LogLocation.STEP});
    }

    /**
     * Print Double LogValue
     * @param _class class object for identifying the source of the Log (use getClass or CLassName.getClass())
     * @param msg the Double that is to be posted to the Log window
     * @param parameters
     */
    public static void printLog(Class<?> _class, Double msg, Object... parameters) {
        // A null Double throws NullPointerException on unboxing.
        log.log(LogLevel.FINE, Double.toString(msg), new Object[]{LogLocation.AGENT, LogLocation.STEP});
    }

    /**
     * Print Float LogValue
     * @param _class class object for identifying the source of the Log (use getClass or CLassName.getClass())
     * @param msg the Float that is to be posted to the Log window
     * @param parameters
     */
    public static void printLog(Class<?> _class, Float msg, Object... parameters) {
        log.log(LogLevel.FINE, Float.toString(msg), new Object[]{LogLocation.AGENT, LogLocation.STEP});
    }

    /**
     * Print Boolean LogValue
     * @param _class class object for identifying the source of the Log (use getClass or CLassName.getClass())
     * @param msg the Boolean that is to be posted to the Log window
     * @param parameters
     */
    public static void printLog(Class<?> _class, Boolean msg, Object... parameters) {
        log.log(LogLevel.FINE, Boolean.toString(msg), new Object[]{LogLocation.AGENT, LogLocation.STEP});
    }

    /**
     * Main method for printing Log Value for other AF projects
     * @param _class class object for identifying the source of the Log (use getClass or CLassName.getClass())
     * @param obj The logValue of the Object passed, obj.toString() is called by within the API
     * @param parameters
     */
    public static void printLog(Class<?> _class, Object obj, Object... parameters) {
        // A null obj throws NullPointerException from toString. String arguments resolve to the
        // String overload instead.
        log.log(LogLevel.FINE, obj.toString(), new Object[]{LogLocation.AGENT, LogLocation.STEP});
    }

}
