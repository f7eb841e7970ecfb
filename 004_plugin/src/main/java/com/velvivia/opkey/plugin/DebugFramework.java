/*
 * Relaunches the running JVM with a JDWP debug agent when the debug-mode environment variable
 * equals "True" in any case, then ends with the child's exit code. init reads its own PID, asks
 * the Windows WMIC tool for its full command line, splits that into arguments, adds the agent
 * option and starts a copy that shares this console. Any failure is logged and init returns, so
 * the current process carries on without debugging.
 */
package com.velvivia.opkey.plugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DebugFramework {
    static Logger logger = Logger.getLogger(DebugFramework.class.getName());
    public static void init(){
        
        
        // An unset variable or any value other than "True" skips all of this; calling
        // equalsIgnoreCase on the literal also handles null.
        String opkeyDebugMode = System.getenv("OpKey_DebugMode");
        if ("True".equalsIgnoreCase(opkeyDebugMode)) {
            //check if we are starting with jdwp set
            boolean jDebug = ManagementFactory.getRuntimeMXBean().
                    getInputArguments().toString().contains("jdwp");
            
            // The respawned child gets the same environment, so it also reaches this check; the
            // agent option contains "jdwp", so the child returns here instead of spawning another
            // copy.
            if (jDebug) { // currently running in debug mode (no problem)
                logger.fine("Running as Child process with java debugging enabled");
                return;
            }
            logger.fine("Would respawn with DEBUG mode (jdwp) set");
            //get my PID
            String myPId = getMyPID();
            // A null PID or command line means detection failed and was already logged, so the
            // process runs on normally.
            if(myPId==null)
                return;
            
            String myCommandLine = GetMyCommandLine(myPId);
            
            if(myCommandLine==null)
                return;
            
            //tokanize the command line
            List<String> commandItems = tokanizeCommandLineItems(myCommandLine);
            
            //add the debug argument
            //suspend=n, indicates we would not like to wait
            //address=8000 is the port we would use 
            commandItems.add(1, "-agentlib:jdwp=transport=dt_socket,server=y,address="+8000 +
                    ",suspend=n");
            //respawn
            logger.info("ReSpawning with DEBUG mode (jdwp) set");
            // The agent option sits at index 1, right after the executable and before the main
            // class or -jar, where JVM options must go. suspend=n lets the child start without
            // waiting for a debugger.
            ProcessBuilder pb = new ProcessBuilder();
            //I want to inherit my parents input output streams
            pb.inheritIO();
            
            pb.command(commandItems);
            Process proc = null;
            try{
            proc = pb.start();
            }
            catch (IOException e){
                	logger.log(Level.SEVERE, "failed to respawn", e);
                        return;
            }
            //wait for this process to die
            try {
                // The parent blocks until the child ends and then exits with the child's exit
                // value, so it never runs its own workload. An interrupt returns instead and the
                // parent continues.
                proc.waitFor();
            } catch (InterruptedException e) {
                logger.fine("Thread interrupted while waiting for child process.");
                return;
            }
            //finally, exit with exit code of child process
            System.exit(proc.exitValue());
        }
    }

    /**
     * Each match is either a double-quoted run or a run without quotes or whitespace, plus any
     * whitespace after it. Quotes are stripped and the result is trimmed, so "C:\Program
     * Files\java.exe" -jar app.jar gives C:\Program Files\java.exe, -jar and app.jar.
     */
    private static List<String> tokanizeCommandLineItems(String commandLine) {
        List<String> commandItems = new ArrayList<String>();
        //tokanize my command line
        
        final String stringWithinDoubleQuotes = "(\"[^\"]*\")";
        final String itemNOTinDoubleQuotesButSpaceDelimited = "([^\"\\s]+)";
        String patternStr = "("+ stringWithinDoubleQuotes + "|" + 
                itemNOTinDoubleQuotesButSpaceDelimited +")\\s*";
        
        
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(commandLine);
        
        while(matcher.find()){
            String trimDoubleQuotes = matcher.group().replace("\"", "").trim();
            String commandPart = trimDoubleQuotes;
            commandItems.add(commandPart);
        }
        return commandItems;
    }

    /**
     * Keeps the part of the runtime name before '@'; for example "1234@host" gives "1234". Returns
     * null if that part is not an integer.
     */
    private static String getMyPID() {
        //get my PID
        String myPId = null;
        String[] split = ManagementFactory.getRuntimeMXBean()
                .getName().split("@");
        myPId = split[0];
        try {
            Integer.parseInt(myPId);
        } catch (NumberFormatException e) {
                logger.warning("Failed to detect own PID. found " +  myPId);
                return null;
        }
        return myPId;
    }

    /**
     * Returns null if WMIC cannot start, its output cannot be read, the wait is interrupted or it
     * exits non-zero.
     */
    private static String GetMyCommandLine(String myPId) {
        //get the command line of that process
        ProcessBuilder pb1 = new ProcessBuilder("wmic", "process", "where(ProcessID=" + myPId + ")", "get", "commandline");
        
        //I will store the output of this process as a string so I'll read the input and error streams of the launched process
        Process wmic=null;
        pb1.redirectErrorStream(true);
        try{
        wmic = pb1.start();
        wmic.getOutputStream().close();
        }
        catch (IOException e){
                logger.log(Level.SEVERE, "failed to start WMIC", e);
                return null;
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader in = new BufferedReader(new InputStreamReader(wmic.getInputStream()));
        BufferedReader err = new BufferedReader(new InputStreamReader(wmic.getErrorStream()));
        String s = null;
        try {
            while ((s = in.readLine()) != null) {
                sb.append(s).append("\r\n");
            }
            while((s= err.readLine())!=null){
                sb.append(s).append("\r\n");
            }
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Error while consuming WMIC output.",  e);
            return null;
        }
        try {
            wmic.waitFor();
        } catch (InterruptedException e) {
            logger.fine("Thread interrupted while waiting for WMIC.");
            return null;
        }
        if(wmic.exitValue()!=0){
            logger.warning("WMIC failed. Output: " + sb);
            return null;
        }
        String commandLine = sb.toString();
        // Removing the leading CommandLine header and the whitespace around it leaves the command
        // line. Its trailing line breaks stay, and the tokenizer skips them.
        commandLine = commandLine.replaceFirst ("\\s*CommandLine\\s*", "");
        logger.fine("Own command-line: " + commandLine.trim());
        return commandLine;
    }
    
}
