package com.velvivia.opkey.plugin.logging.logConfig;

import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;

import java.io.IOException;
import java.io.OutputStream;

/**
 * OutputStream implementation which can be used as a target of 
 * java.util.logging.Logging classes. Most methods in class are not present,
 * and have been replaced with custom implementations that support the 
 * SSTS specific changes required
 */
public class StepLogOutputStream extends OutputStream {

	private boolean formaterRequired;
	OutputStream os= null;
	private Class<StepLogOutputStream> _class = StepLogOutputStream.class;
	/**
	 * These fields are static, so pause, resume, the first-write header and the held newline are
	 * shared by every instance.
	 */
	private static boolean initial = true;
	private static boolean steplogging = false;
	static byte previousByte;
	public StepLogOutputStream(OutputStream os, boolean formaterRequired){
		this.os =os;
		this.formaterRequired = formaterRequired;
	}
	
    /**
     * Calls the method of underlying ReplacableOutputStream, so that the current
     * log file can be changed to the log file pointed to by the new step execution thread
     * @param ros ReplacableOutputStream for which to update steps
     * @param fc Step associated with the new StepLogTempFile
     * @throws IOException if current log cannot be changed
     */
	public static void resetStepLogConfig(ReplacableOutputStream ros, FunctionCall fc) throws IOException {
		ros.resetStepLogConfig(fc);
	}
	
	public static void resumeLogging(){
		steplogging = true;
	}
	public static void pauseLogging(){
		steplogging = false;
	}

	@Override
	public void flush() throws IOException {
		os.flush();
	}

	@Override
	public void close() throws IOException {
		// The underlying stream stays open; only a marker text is written.
		os.write("closed called now".getBytes());
	}

	@Override
	public void write(int b) throws IOException {
		NonPrintingChar.check(b);
		// check sees every byte, even while paused, before bytes are dropped.
		if(!steplogging || !NonPrintingChar.isAllowedToPrint()) return;
		if(initial ==true){
			initial=false;
			if(formaterRequired){
				os.write("\n".getBytes());
				os.write(new StepLogSingleLineFormatter(0L).formatString("").getBytes());		
			}
		}
		// A newline is held back until the next byte arrives and is then written, followed by a
		// formatter prefix when required. For "a\nb" the output is "a", then "\n" plus the prefix,
		// then "b".
		if(previousByte=="\n".getBytes()[0]){
			if(formaterRequired){
				os.write(combine(new byte[]{previousByte},new StepLogSingleLineFormatter(0L).formatString("").getBytes()));
		    } else {
				os.write(previousByte); 		
			}
		}
		// previousByte is stored before filtering, so a held "\n" waits for any following byte,
		// "\r" included.
		previousByte =(byte)b;
		// "\n" is written later through previousByte, and "\r" is never written.
		if(!("\n".getBytes()[0]==b))
			if(!("\r".getBytes()[0]==b))
				os.write(b); 		
	}
	
	public static byte[] combine(byte[] a, byte[] b){
	   int length = a.length + b.length;
	   byte[] result = new byte[length];
	   System.arraycopy(a, 0, result, 0, a.length);
	   System.arraycopy(b, 0, result, a.length, b.length);
	   return result; 
	}
}
