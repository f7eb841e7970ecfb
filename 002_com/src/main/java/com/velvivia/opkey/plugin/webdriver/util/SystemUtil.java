/*
 * Runs operating-system commands and collects their standard output, and moves Galen layout-spec
 * data into a per-step folder. Each command helper waits for the process to exit, then reads all
 * of its output into one trimmed string with newline separators. baseLineCopyToStep depends on
 * static state set elsewhere: the spec temp file, the spec name and the baseline-validation flag,
 * plus the current step number from the session context.
 */
package com.velvivia.opkey.plugin.webdriver.util;

import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.keywords.sikuli.SikuliMain;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.galen.CreateSpecFile;
import com.velvivia.opkey.plugin.webdriver.keywords.galen.GalenSpec;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.lang3.SystemUtils;

public class SystemUtil
{
    private static Class<SystemUtil> _class = SystemUtil.class;
    
 /**
  * Only on macOS is killall Safari run through /bin/sh -c. On any other platform it logs and
  * returns an empty string without running anything.
  */
 public static String KillAllSafariBrowser() throws IOException, InterruptedException {

        String[] commandArray = new String[3];

        if (SystemUtils.IS_OS_MAC) {
            OpkeyLogger.printLog(_class,"IS_OS_MAC");
            commandArray[0] = "/bin/sh";
            commandArray[1] = "-c";

            commandArray[2] = "KillAll Safari";

            OpkeyLogger.printLog(_class,"running command " + commandArray[2]);

        } else {
            OpkeyLogger.printLog(_class,"platform not supported");
            return "";
        }

            // execute the command
            Process p = Runtime.getRuntime().exec(commandArray);
            // Output is read only after the process exits, so the returned text is whatever the
            // process printed, trimmed.
            p.waitFor();

            // read the output attribute
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }

            String result = sb.toString().trim();
            return result;


    }

    

    /**
     * Waits 2 seconds, then ends safaridriver on macOS in the same way as KillAllSafariBrowser. On
     * other platforms it returns an empty string.
     */
    public static String KillAllSafariDriver() throws IOException, InterruptedException {
    	
    	Thread.sleep(2000);

        String[] commandArray = new String[3];

        if (SystemUtils.IS_OS_MAC) {
            OpkeyLogger.printLog(_class,"IS_OS_MAC");
            commandArray[0] = "/bin/sh";
            commandArray[1] = "-c";

            commandArray[2] = "KillAll safaridriver";

            OpkeyLogger.printLog(_class,"running command " + commandArray[2]);

        } else {
        	OpkeyLogger.printLog(_class,"platform not supported");
            return "";
          
        }

        // execute the command
        Process p = Runtime.getRuntime().exec(commandArray);
        p.waitFor();

        // read the output attribute
        BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String line = "";
        while ((line = reader.readLine()) != null) {
            sb.append(line + "\n");
        }

        String result = sb.toString().trim();
        return result;
    }

    /**
     * Runs the given command array, waits for it to exit, and returns its standard output with
     * lines joined by newlines and the ends trimmed.
     */
    public static String executeCommand(String[] commandArray) throws IOException, InterruptedException
    {

        // execute the command
        Process p = Runtime.getRuntime().exec(commandArray);
        p.waitFor();

        // read the output attribute
        BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String line = "";
        while ((line = reader.readLine()) != null) {
            sb.append(line + "\n");
        }

        String result = sb.toString().trim();
        return result;
    }

    /**
     * Only acts when baseline validation is off. It moves the temp folder named after the spec
     * file into <specFileName>/SpecData_Step_<step> next to that file. If validation is on, or an
     * exception occurs, the destFolder set so far is returned.
     */
    public static File baseLineCopyToStep() {

        File destFolder =new File("");
        try
        {
            if (!GalenSpec.validateBaseline)
            {
                File tempFolder = new File (CreateSpecFile.specTempFile.getAbsolutePath().replace(".spec", ""));
                // For example, a temp file /t/abc.spec with spec name home at step 3 gives
                // tempFolder /t/abc and destFolder /t/home/SpecData_Step_3.
                destFolder = new File (CreateSpecFile.specTempFile.getAbsolutePath()
                    .replace(CreateSpecFile.specTempFile.getName(), GalenSpec.specFileName + File.separator + "SpecData_Step_" + Context.current().getFunctionCall().getStepNumber()));

                File[] files = new File(tempFolder.getAbsolutePath().replace(tempFolder.getName(), "")).listFiles();
                boolean flag = false;
                for (File file : files)
                {
                    // Looks in the directory that holds tempFolder for an entry named like the
                    // spec, with or without .spec. A match sets flag, which chooses merging over
                    // renaming.
                    if (file.getName().replace(".spec", "").equals(GalenSpec.specFileName))
                    {
                        flag = true;
                        break;
                    }
                }

                if (flag )
                {

                    String tempobjects = tempFolder + File.separator + "objects";
                    String tempPageImages = tempFolder + File.separator + "pageImages";
                    String destObjects = destFolder + File.separator + "objects";
                    String destPageImages = destFolder + File.separator + "pageImages";

                    // Passes the destination folder first and the temp folder second, once for
                    // objects and once for pageImages. A failure on the pageImages copy is
                    // recorded and does not stop the method.
                    new SikuliMain().copyDifferentFolderFilesIntoOne(destObjects, tempobjects);
                    try
                    {
                        new SikuliMain().copyDifferentFolderFilesIntoOne(destPageImages, tempPageImages);

                    } catch (Exception ex)
                    {
                        new ExceptionManager().pushException(ex);
                    }
                } else
                {
                    destFolder.getParentFile().mkdirs(); // the <specFileName> folder may not exist yet
                    // Without a match, the whole temp folder is moved into place, and its parent
                    // is created beforehand.
                    tempFolder.renameTo(destFolder);
                }

                // The two 2-second pauses add 4 seconds after the copy or rename, before the temp
                // file is checked.
                Thread.sleep(2000);

                Thread.sleep(2000);

                if (CreateSpecFile.specTempFile.exists())
                {
                    try
                    {

                        for (String s : tempFolder.list())
                        {
                            File currentFile = new File(tempFolder.getPath(), s);

                            if (currentFile.isDirectory())
                            {
                                for (String subEntry : currentFile.list())
                                {
                                    new File(currentFile.getPath(), subEntry);
                                }
                            }
                        }
                        CreateSpecFile.specTempFile.exists();
                    } catch (Exception ex)
                    {
                        new ExceptionManager().pushException(ex);
                    }
                }
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return destFolder;
    }

}
