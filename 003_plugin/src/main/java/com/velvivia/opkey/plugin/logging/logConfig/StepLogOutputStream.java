/*
 * Filters and reformats bytes on their way to a wrapped stream. Each byte first goes through
 * NonPrintingChar.check. It is then dropped while step logging is paused, which is the static
 * default, or while the current line is suppressed. When formaterRequired is set, a
 * StepLogSingleLineFormatter prefix is written before the first byte and after each line break. CR
 * and LF are never written as they arrive. initial, steplogging and previousByte are static, so
 * all instances share them.
 */
package com.velvivia.opkey.plugin.logging.logConfig;

import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;

import java.io.IOException;
import java.io.OutputStream;

public class StepLogOutputStream extends OutputStream {

    OutputStream os = null;

    private Class<StepLogOutputStream> clazz = StepLogOutputStream.class;
    private boolean formaterRequired;
    private static boolean initial = true;
    private static boolean steplogging = false;

    public StepLogOutputStream(OutputStream os, boolean formaterRequired) {
        this.os = os;
        this.formaterRequired = formaterRequired;
    }

    public static void resetStepLogConfig(ReplacableOutputStream ros, FunctionCall fc) throws IOException {
        ros.resetStepLogConfig(fc);
    }

    public static void resumeLogging() {
        steplogging = true;
    }

    public static void pauseLogging() {
        steplogging = false;
    }

    @Override
    public void flush() throws IOException {
        os.flush();
    }

    @Override
    public void close() throws IOException {
        os.write("closed called now".getBytes());
    }

    static byte previousByte;

    // Line breaks are held back and written, with a fresh line prefix, before the next byte.
    @Override
    public void write(int b) throws IOException {

        NonPrintingChar.check(b);

        // Returning before previousByte is updated keeps a suppressed byte, including the newline
        // that ends a suppressed line, from becoming the pending line break.
        if (!steplogging || !NonPrintingChar.isAllowedToPrint()) return;
        if (initial) {
            initial = false;
            if (formaterRequired)
                os.write(new StepLogSingleLineFormatter(0L).formatString("").getBytes());

        }
        // A held newline is written only when the next byte arrives, so the next line's prefix
        // appears just before its text.
        if (previousByte == "\n".getBytes()[0]) {
            if (formaterRequired) {
                os.write(
                        (combine(new byte[]{previousByte}, new StepLogSingleLineFormatter(0L).formatString("").getBytes()))
                );
            } else {
                os.write(
                        previousByte
                );
            }
        }
        previousByte = (byte) b;
        // A "\r" is stored but never written, so "\r\n" produces a single newline once a following
        // byte arrives.
        if ("\n".getBytes()[0] == b || "\r".getBytes()[0] == b) return;
        os.write(b);
    }

    /**
     * Returns a new array holding a's bytes followed by b's; for example, {10} and a 5-byte prefix
     * give 6 bytes.
     */
    public static byte[] combine(byte[] a, byte[] b) {
        int length = a.length + b.length;
        byte[] result = new byte[length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
