package com.velvivia.opkey.plugin.logging;

import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.contexts.Context;

import java.io.File;
import java.io.IOException;
import java.util.logging.LogRecord;

public class LogUtils {
    /** Attaches currently configured log file to FunctionResult to be sent to Spock.
     * @param fr FunctionResult to attach the log file to
     * @param logFile log file to attach
     * @throws IOException if log file cannot be attached for any reason
     */
    public static void attachCurrentLogFileToFR(FunctionResult fr, File logFile) throws IOException {
        // getCanonicalPath can throw IOException; it then propagates before anything is added to
        // fr, so fr is left unchanged.
        String canPath = logFile.getCanonicalPath();
        OpkeyLogger.printLog("tr".getClass(), "FilePath is: " + canPath);
        FunctionResult.Attachments.Attachment logAttachment = new FunctionResult.Attachments.Attachment();
        logAttachment.setTag("ResultLog");
        logAttachment.setLocalPath(canPath);
        logAttachment.setFileNameAndExtension(logFile.getName());
        // Each call appends a new entry, so attaching the same file twice gives two attachments.
        fr.getAttachments().getAttachment().add(logAttachment);

        // This runs after the add, so the logged attachment list already includes the log file.
        OpkeyLogger.printLog("".getClass(), "Obtained >> " +
                "[#" + fr.getStepNumber() +"] " +
                " Obtained result: " +
                "[Status:" + fr.getStatus() +"] " +
                "[Output:" + fr.getOutput() +"] " +
                "[Message:" + fr.getMessage() +"] " +
                "[ResultCode: " + fr.getResultCode() + "]" +
                "[Attachments: " + fr.getAttachments().getAttachment().toString() + "]");
    }

    /**
     * Checks if array contains LogLocation with given logLocation value
     * @param o Object array to check
     * @param l LogLocation to check
     * @return true if Object array contains suitable LogLocation parameter
     */
    public static boolean containsLogLocation(Object[] o, LogLocation l) {
        // A null or empty parameter array never contains a location.
        if (o == null || o.length == 0) {
            return false;
        }
        for (Object n : o) {
            // Non-LogLocation parameters are skipped, and the loop stops at the first equal match.
            if ((n instanceof LogLocation) && ((LogLocation) n).equals(l)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if log record contains LogLocation parameter, and if it does, returns true if that LogLocation
     * is LogLocation#AGENT. If LogRecord does not contain LogLocation parameter it is deemed loggable, and thus true is
     * returned. If LogRecord has LogLocation param that is not LogLocation#AGENT function returns false.
     * @param record LogRecord to check
     * @return True if LogRecord contains no LogLocation parameter, or if LogRecord contains LogLocation.AGENT parameter,
     * false if LogRecord contains LogLocation parameter other than AGENT
     */
    public static boolean isLoggableToAgent(LogRecord record) {
        Object[] o = record.getParameters();
        boolean isAnyLogLocationSpecified = false;
        // A record with no parameters has no location restriction, so the agent logs it.
        if (o == null || o.length == 0) {
            return true;
        }
        for (Object n : o) {
            if (n instanceof LogLocation) {
                isAnyLogLocationSpecified = true;
                if (((LogLocation) n).equals(LogLocation.AGENT)) {
                    return true;
                }
            }
        }
        // This is false only when at least one LogLocation is present and none is AGENT. For
        // example, [X, AGENT] gives true and [X] gives false.
        return !isAnyLogLocationSpecified; // if LogLocation is not contained as one of log parameters, agent should output it
    }

    /**
     * Returns the data folder that is associated with Spock Agent execution. Only valid when script is running via Spock Agent
     * @return the agent data directory, or invalid File object if not running in Spock Agent
     */
    public static File getSpockAgentDataDir(){
        String teleportingTunnelDir = null;
        // The OS check is case-insensitive on os.name. When os.name is null, the user.home branch
        // is used.
        if(System.getProperty("os.name") != null && System.getProperty("os.name").toLowerCase().contains("windows")) {
            teleportingTunnelDir = System.getenv("localappdata") + File.separator + "SSTS" + File.separator + "OpKey" + File.separator + "OpkeyTeleportingTunnel";
        } else {
            teleportingTunnelDir = System.getProperty("user.home") + File.separator + "SSTS" + File.separator + "OpKey" + File.separator + "OpkeyTeleportingTunnel";
        }
        // The File is built from the path string only, so the directory need not exist.
        return new File(teleportingTunnelDir);
    }

    /**
     * Returns the folder that contains files for given Spock Agent session. Only valid when script is running via Spock Agent.
     * @return session directory containing all data for given session, or an invalid file if not running via Spock Agent
     */
    public static File getSpockAgentSessionDir() throws IOException {
        String teleportingTunnelDir = getSpockAgentDataDir().getCanonicalPath();
        // The session folder is a child of SpockAgentSessions, named by the "_SessionID_" session
        // setting.
        String sessionAttachmentLibPath = teleportingTunnelDir + File.separator + "SpockAgentSessions" + File.separator + Context.session().getSettings().get("_SessionID_");
        return new File(sessionAttachmentLibPath);
    }
}
