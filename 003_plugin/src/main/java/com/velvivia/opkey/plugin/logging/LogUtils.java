package com.velvivia.opkey.plugin.logging;

import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.contexts.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.logging.LogRecord;

public class LogUtils {


    /**
     * Utility method to attach Current log file onto FR
     *  At the Step level , we need log file as an attachment to FR so that it can be uploaded into the Results
     * @param fr the function result the log is attached to
     * @param logFile the log file to attach
     * @throws IOException if the log file path or contents cannot be read
     */

    public static void attachCurrentLogFileToFR(FunctionResult fr, File logFile) throws IOException {
        FunctionResult.Attachments.Attachment logAttachment = new FunctionResult.Attachments.Attachment();
        logAttachment.setTag("ResultLog");
        //We need to set the complete file path of the Log
        String canPath = logFile.getCanonicalPath();
        OpkeyLogger.printLog("tr".getClass(), "FilePath is: "+canPath);

        // Under the Spock agent the local path holds the whole file rather than a path. The file
        // is read into memory, base64-encoded and prefixed with "BASE64:".
        if(Context.session().isRunningViaSpockAgent()){
            // Now we can encode the contents of the text file
            String BasicBase64format = Base64.getEncoder().encodeToString(Files.readAllBytes(logFile.toPath()));
            String finalLog = "BASE64:"+BasicBase64format;
            logAttachment.setLocalPath(finalLog);
        }else{
            OpkeyLogger.printLog("tr".getClass(), "FilePath is: "+canPath);
            logAttachment.setLocalPath(canPath);
        }
        //Set the name so that the server can identify the file
        logAttachment.setFileNameAndExtension(logFile.getName());

        //Add the log file as an attachment for the FR
        fr.getAttachments().getAttachment().add(logAttachment);
        // Runs after the add, so the listed attachments include this log file.
        OpkeyLogger.printLog("".getClass(), "Obtained >> [#" + fr.getStepNumber()+"] "+
                " Obtained result: [Status:"+ fr.getStatus()+
                "] [Output:"+ fr.getOutput()+"] [Message:"+fr.getMessage()+"] [ResultCode: "+ fr.getResultCode()+"]"+
                "[Attachments: "+fr.getAttachments().getAttachment().toString()+"]"
        );
    }

    /**
     * @param o    The array to be searched
     * @param l The log location to be checked for in o
     * @return true if LogLocation exists in the object
     */
    public static boolean containsLogLocation(Object[] o, LogLocation l){
        // A null or empty array never matches, and entries that are not a LogLocation are ignored.
        if (o == null || o.length == 0)
            return false;
        for(Object n : o){
            if( n instanceof LogLocation && ((LogLocation) n).equals(l) )
                return true;
        }
        return false;
    }

    /**
     * Check whether a Log is supposed to be visible on the agent.
     * if agent logging is not specified to the Object array uses passed in the logger, the log show up on agent by default
     * @param record The Log record that is being Checked for log visibility
     * @return true if Log has to be visible on the agent false if no
     */
    public static boolean isLoggableToAgent(LogRecord record){
        // A record that names no LogLocation reaches the agent by default. Once any location is
        // named, only AGENT makes it visible, so a STEP-only record stays off the agent.
        boolean isAnyLogLocationSpecified = false;
        Object[] o = record.getParameters();
        if( o != null && o.length != 0){
            for(Object n : o){
                if(n instanceof LogLocation) {
                    isAnyLogLocationSpecified = true;
                    if (((LogLocation) n).equals(LogLocation.AGENT))
                        return true;
                }
            }
        }
        return !isAnyLogLocationSpecified;
    }

    public static File getSpockAgentDataDir() {
        String teleportingTunnelDir = null;

        // The match is case-insensitive, and any OS name not containing "windows" uses the home
        // directory. For example, home /home/u gives /home/u/SSTS/OpKey/OpkeyTeleportingTunnel.
        if(System.getProperty("os.name") !=null &&System.getProperty("os.name").toLowerCase().contains("windows")){
            teleportingTunnelDir = System.getenv("localappdata") + File.separator
                    + "SSTS" + File.separator + "OpKey" + File.separator +
                    "OpkeyTeleportingTunnel";
        }else {//**NIX and macos
            teleportingTunnelDir = System.getProperty("user.home") + File.separator
                    + "SSTS" + File.separator + "OpKey" + File.separator +
                    "OpkeyTeleportingTunnel";
        }
        return new File(teleportingTunnelDir);
    }

    public static File getSpockAgentSessionDir() throws IOException {
        // The canonical form makes the base absolute and resolves links. The last path segment is
        // the current session's _SessionID_ setting.
        String teleportingTunnelDir = getSpockAgentDataDir().getCanonicalPath();

        //Calculate this session libfolder.
        String sessionAttachmentLibPath = teleportingTunnelDir + File.separator +
                "SpockAgentSessions" + File.separator +
                Context.session().getSettings().get("_SessionID_");
        return new File(sessionAttachmentLibPath);
    }
}
