/*
 * Reads and deletes Windows registry entries by running the reg command-line tool and parsing its
 * text output. executeCommad starts the process and drains its standard output on a StreamReader
 * thread, then waits for both the process and the thread before it returns the collected text.
 */
package com.velvivia.opkey.plugin.webdriver.util;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;

public class ReadRegistry {

    public static Class<ReadRegistry> _class = ReadRegistry.class;

    /**
     * Splits the reg query output on REG_SZ or REG_DWORD and returns the trimmed text after the
     * type token. If the command fails, it returns a single space. If the output has no type
     * token, indexing s1[1] throws, and the outer catch returns null.
     */
    public static final String readRegistry(String location, String key) {
        try {

            ArrayList<String> command = new ArrayList<>();
            command.add("reg");
            command.add("query");
            command.add("\"" + location + "\"");
            command.add("/v");
            command.add("iexplore.exe");

            String result = "";
            String[] s1 = null;
            try {

                result = executeCommad(command);
                s1 = result.split("REG_SZ|REG_DWORD");

            } catch (Exception e) {
                new ExceptionManager().pushException(e);
                return " ";
            }
            return s1[1].trim();

        } catch (Exception e) {
            new ExceptionManager().pushException(e);
            return null;
        }
    }

    /**
     * Copies a stream into a StringWriter, turning each byte read into one char. The result is
     * complete only after the thread has finished.
     */
    static class StreamReader extends Thread {

        private InputStream is;
        private StringWriter sw = new StringWriter();

        public StreamReader(InputStream is) {
            this.is = is;
        }

        @Override
        public void run() {
            try {
                int c;
                while ((c = is.read()) != -1) {
                    sw.write(c);
                }
            } catch (IOException e) {
                new ExceptionManager().pushException(e);
            }
        }

        public String getResult() {
            return sw.toString();
        }
    }

    /**
     * /f deletes without a confirmation prompt. The method returns true only when the trimmed
     * output equals the success message, ignoring case.
     */
    public static Boolean removeKey(String location) throws IOException, InterruptedException {
        OpkeyLogger.printLog(_class, "Try to delete a key ");

        ArrayList<String> command = new ArrayList<>();
        command.add("reg");
        command.add("DELETE");
        command.add("\"" + location + "\"");
        command.add("/f");

        String result = executeCommad(command);

        OpkeyLogger.printLog(_class, " result " + result);

        // reg output ends with a line break
        if (result.trim().equalsIgnoreCase("The operation completed successfully.")) {
            return true;
        } else {
            return false;
        }

    }

    private static String executeCommad(ArrayList<String> command) throws IOException, InterruptedException {
        ProcessBuilder processBuilder = new ProcessBuilder(command);
        Process process = processBuilder.start();

        // Output is read on its own thread while waitFor blocks, so the child cannot stall on a
        // full output pipe. join then ensures every byte has been collected before getResult.
        StreamReader reader = new StreamReader(process.getInputStream());
        reader.start();
        process.waitFor();
        reader.join();

        return reader.getResult();
    }
}
