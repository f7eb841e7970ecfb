package com.velvivia.opkey.plugin.logging.logConfig;

import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ConfigurationException;
import com.velvivia.opkey.plugin.logging.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * OutputStream implementation which can be used as a target of
 * java.util.logging.Logging classes to redirect logging to files
 * that change depending on the current step being executed. Most
 * methods in class are not present, and have been replaced with custom
 * implementations that support the SSTS specific changes required.
 */
public class ReplacableOutputStream extends OutputStream {
	
	private FileOutputStream fos;
	private File cf;
	
	/**
	 * Changes the current stepped logging file associated with given FunctionCall.
	 * The method will reset output stream for given temp log file
	 * and further log messages will be redirected to this new file
	 * @param fc function call for which to configure the log file output
	 */
	public void resetStepLogConfig(FunctionCall fc) throws IOException {			
		// cf is set before the stream opens. If the open fails, getCurrentStepLogFile already
		// returns the new file while fos still writes to the old one.
		cf = getNewTempFile(fc);
		// FileOutputStream truncates an existing file, so repeating a step number overwrites that
		// step's log.
		fos = new FileOutputStream(cf);			
	}

    /**
     * Resets log file to be used as the trace log for given session
     * @throws IOException if cannot reset log file
     */
	public void resetStepLogConfig() throws IOException {			
		//Just to get Session LOg
		if (fos != null) fos.close();
		cf = File.createTempFile("Log_Step_", ".txt");
		fos = new FileOutputStream(cf);
		
	}

    /**
     * Returns a new temporary log file to use by given step execution thread.
     * @param fc FunctionCall to create file for
     * @return File object pointing to the new temporary log file
     * @throws IOException if the log file cannot be resolved or created
     */
	private File getNewTempFile(FunctionCall fc) throws IOException {
		File file;
		if (Context.session().isRunningViaSpockAgent()) {
			//Get the Spock Agent session dir
			File sessionDir = LogUtils.getSpockAgentSessionDir();

			// Under the agent, logs go to logs/fragmentedLogs inside the session directory.
			file = new File(sessionDir, "logs/fragmentedLogs");
		} else {

			file = new File(Context.session().getScreenshotsDirectory() + "/../logs/fragmentedLogs");
		}
		// Canonicalising resolves the "/.." in the non-agent path before it is printed and
		// created.
		file = file.getCanonicalFile();
		if (!file.exists()) {
			System.out.println("file.getAbsolutePath(): " + file.getAbsolutePath());
			file.mkdirs();
		}

		// A failed mkdirs is only printed. createNewFile below then throws IOException because the
		// parent is missing.
		if (!file.exists()) {
			System.out.println("failed to create file: " + file.getAbsolutePath());
		}
		// The file name depends only on the step number. createNewFile returns false without error
		// when the file already exists.
		File logFile = new File(file,"Log_Step_" + fc.getStepNumber() + ".txt");
		logFile.createNewFile();

		return logFile;
	}

	@Override
	public void write(int b) throws IOException {
		// Writes made before any resetStepLogConfig call fail here instead of being dropped.
		if(fos == null) throw new ConfigurationException("Steped Log Configuration is not configured properly.");			
		fos.write(b);
	}
	
	public File getCurrentStepLogFile(){
		return cf;
	}
	/**
	 * Requires a prior reset. fos is not cleared, so writes after closing reach a closed stream.
	 */
	public void closeCurrentStepLogFile() throws IOException{
		fos.flush();
		fos.close();
	}
}
