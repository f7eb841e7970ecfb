/*
 * Sends logged bytes into one text file per step and swaps that file when a new step begins.
 * resetStepLogConfig with a function call puts the file under a fragmentedLogs directory found
 * from the session, named by step number. The no-argument form closes any open stream and uses a
 * system temp file instead. write passes each byte to the current file, and getCurrentStepLogFile
 * returns that file for reading after closeCurrentStepLogFile flushes and closes it.
 */
package com.velvivia.opkey.plugin.logging.logConfig;

import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ConfigurationException;
import com.velvivia.opkey.plugin.logging.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ReplacableOutputStream extends OutputStream {

    private FileOutputStream fos;

    private File cf;

    public void resetStepLogConfig(FunctionCall fc) throws IOException {
        cf = getNewTempFile(fc);
        fos = new FileOutputStream(cf);
    }

    public void resetStepLogConfig() throws IOException {
        if (fos != null) fos.close();
        cf = File.createTempFile("Log_Step_", ".txt");
        fos = new FileOutputStream(cf);
    }

    private File getNewTempFile(FunctionCall fc) throws IOException {
        File file;
        if (Context.session().isRunningViaSpockAgent()) {
            File sessionDir = LogUtils.getSpockAgentSessionDir();
            file = new File(sessionDir, "logs/fragmentedLogs");
        } else {
            file = new File(Context.session().getScreenshotsDirectory() + "/../logs/fragmentedLogs");
        }
        // Making the path canonical resolves the ".." in the non-agent path, so
        // logs/fragmentedLogs sits beside the screenshots directory.
        file = file.getCanonicalFile();
        System.out.println("file.getAbsolutePath(): " + file.getAbsolutePath());

        if (!file.exists()) {
            System.out.println("file.getAbsolutePath(): " + file.getAbsolutePath());
            file.mkdirs();
        }

        if (!file.exists()) {
            System.out.println("failed to create file: " + file.getAbsolutePath());
        }

        // For step 3 this gives Log_Step_3.txt; createNewFile leaves an existing file alone, and
        // the FileOutputStream opened from it afterwards truncates it.
        File logFile = new File(file, "Log_Step_" + fc.getStepNumber() + ".txt");
        logFile.createNewFile();
        return logFile;
    }

    @Override
    public void write(int b) throws IOException {
        // fos is set only by a reset, so writing before either reset throws.
        if (fos == null) throw new ConfigurationException("Steped Log Configuration is not configured properly.");
        fos.write(b);
    }

    public File getCurrentStepLogFile() {
        return cf;
    }

    public void closeCurrentStepLogFile() throws IOException {
        fos.flush();
        fos.close();
    }
}
