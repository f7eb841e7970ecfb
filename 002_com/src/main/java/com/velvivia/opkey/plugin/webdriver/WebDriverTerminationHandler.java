package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.eventhandling.DefaultTerminationEventHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.keywords.Browser;
import com.velvivia.opkey.plugin.webdriver.keywords.accessibility.AccessibilityReport;
import com.velvivia.opkey.plugin.webdriver.util.WinRegistry;
import com.velvivia.opkey.plugin.webdriver.util.WindowsUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.logging.Logger;

/**
 * This class is to perform desired clean up for closing plugin instance.
 *
 */
public class WebDriverTerminationHandler extends DefaultTerminationEventHandler {

    private  Logger logger = Logger.getLogger(this.getClass().getName());
    /**
     * Shared by every report write: true makes the next AppendInReportFile call truncate the file,
     * and each call after that appends until something sets it back to true.
     */
    private  static boolean flag = true ;
    
    public WebDriverTerminationHandler(Closeable... closeables) {
        super(closeables);
    }

/**
 * This method handles the clean up before Plugin instance ends
 *
 * @throws ToolNotSetException  This exception is thrown when the Tool is being used without being initialized.
 * @throws IOException          Signals that an I/O exception of some sort has occurred. This class is the general class of exceptions produced by failed or interrupted I/O operations.
 * @throws InterruptedException This exception is thrown when a thread is waiting, sleeping, or otherwise occupied, and the thread is interrupted, either before or during the activity.
 */
    protected void beforeCleanup() throws Exception {
        // The two-second pause gives the killed driver processes time to exit before the
        // protected-mode registry values are restored.
        Browser.util_KillAllWebDrivers();
        Thread.sleep(2000);
        if (LocalWebDriverProvider.settingIEProtectedMode) {
            DeleteIgnoreProtectedModeInIE();
        }
        // a keyword library's own clean-up (the RTB session waits for its uploads, then closes)
        if (KeywordContext.get().terminationHelper != null) {
            KeywordContext.get().terminationHelper.close();
        }
    }

/**
 * This method handles the clean up after Plugin instance ends.
 *
 * @throws InvocationTargetException This exception is thrown when the any registry manipulation fails.
 * @throws IllegalAccessException This exception is related to Reflection and thrown if a class does not have access to a method or field.
 * @throws InterruptedException   Thrown when a thread is waiting, sleeping, or otherwise occupied, and the thread is interrupted, either before or during the activity.
 */
    protected void afterCleanup() throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, FileNotFoundException, InterruptedException {

        try {
            // The key is deleted only when the plugin recorded creating it. A reflection failure
            // on the first path falls back to the Wow6432Node path, and a failure there reaches
            // the caller.
            if (LocalWebDriverProvider.RegistryCreateByPlugin) {
                logger.fine("For IE11 IeExplorer.exe is created by plugin-Webdriver " + LocalWebDriverProvider.RegistryCreateByPlugin);
                WinRegistry.deleteKey(-2147483646, "SOFTWARE\\Microsoft\\Internet Explorer\\Main\\FeatureControl\\FEATURE_BFCACHE");
            }
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ex) {
            WinRegistry.deleteKey(-2147483646, "SOFTWARE\\Wow6432Node\\Microsoft\\Internet Explorer\\Main\\FeatureControl\\FEATURE_BFCACHE");
        }
     
        Thread.sleep(2000);
    }
    
    /**
     * Rewrites two Galen HTML reports under user.dir\target\galen-html-reports with the session
     * name and the new branding. Throws FileNotFoundException if either report is missing.
     */
    public static void cleanAllGalenReports() throws FileNotFoundException {
    	
    	String line = "";
    	// A line that matches none of the markers below is written back unchanged. A "#groups"
    	// line becomes empty but still adds a newline, because every write is prefixed with one.
    	File file = new File(System.getProperty("user.dir")+File.separator+"target"+File.separator+"galen-html-reports"+File.separator+"report.html");
    	Scanner scanner = new Scanner(file);
    	// the report is read whole before the first write truncates it
    	List<String> readLines = new ArrayList<>();
    	while (scanner.hasNext()) {
    		readLines.add(scanner.nextLine());
    	}
    	scanner.close();
    	for (String readLine : readLines) {
 	       line = readLine; 
 	      if(line.contains("<h2>Galen Test Report</h2>")) {
 	    	 line = "<h2>OpKey Visual QA Report</h2>";
 	      }
 	      else if (line.contains("#groups")){
 	    	 line = "";  
 	      }
 	      else if(line.contains("<title>Galen Reports</title>")) {
  	    	 line = "<title>OpKey Visual QA Report</title>";
  	     }
 	      else if(line.contains("OpKey_SeleniumJSPlugin#Test")) {
	    	 // The whole line is replaced. With session name "Login" it becomes
	    	 // \t"name"\t:\t"Login", with tabs around the colon and a trailing comma.
	    	 line = new StringBuilder().append("\t\"name\"\t:\t\"").append(AccessibilityReport.getSessionName()).append("\"").append(",").toString();
	      }
 	      AppendInReportFile(file.getAbsolutePath(), line); 	      
 	     }
    
    	// Lines are joined with no separator, so the rewritten file holds the whole report on one
    	// line after a leading newline.
    	StringBuffer line1 = new StringBuffer();
    	file = new File(System.getProperty("user.dir")+File.separator+"target"+File.separator+"galen-html-reports"+File.separator+"1-opkey-seleniumjsplugin-test-desktop-1024x800-.html");
    	scanner = new Scanner(file);
        while (scanner.hasNext()) {
        	String str = scanner.nextLine();
			line1.append(str);
     	}
        // the next write starts the file anew instead of appending
        flag = true;
        // Both replacements match only the exact heading and title strings. If either string is
        // absent, that part of the text is written back as read.
        AppendInReportFile(file.getAbsolutePath(), line1.toString().replace("<h2>OpKey_SeleniumJSPlugin#Test (Desktop 1024x800)</h2>", new StringBuilder("<h2>").append(AccessibilityReport.getSessionName()).append("</h2>").toString()).replace("<title>Galen Reports</title>", "<title>OpKey Visual QA Reports</title>"));
    }
    
    /**
     * Runs the same second-report rewrite on a fixed local file and prints the joined length
     * first. With the flag still in its initial true state, the file is truncated before it is
     * written.
     */
    public static void main(String[] args) throws FileNotFoundException {
    	StringBuffer line = new StringBuffer();
    	File file = new File("C:\\Users\\jane.doe\\Desktop\\DumpFinal\\VisualQAReport\\.Gherkin Ex~(292) _[0db7153d-1d66-42b3-9d14-51c505607357]_\\1-opkey-seleniumjsplugin-test-desktop-1024x800.html");
    	Scanner sc = new Scanner(file);
    	while (sc.hasNext()) {
 	       String str = sc.nextLine(); 
 	    	 line.append(str);
 	     }
    	System.out.println(line.length());
    
      AppendInReportFile(file.getAbsolutePath(), line.toString().replace("<h2>OpKey_SeleniumJSPlugin#Test (Desktop 1024x800)</h2>", "<h2>JANE DOE</h2>").replace("<title>Galen Reports</title>", "<title>OpKey Visual QA Reports</title>"));
    } 

    /**
     * Every write puts a newline before the data, so a truncated file starts with an empty line.
     * The flag is cleared before the write is tried, so calls after a failed truncating write
     * still append. I/O errors are printed and never reach the caller.
     */
    protected static void AppendInReportFile(String fileAddress, String data) {

        File file = new File(fileAddress);
        if (flag) {
        	flag = false;
            try {
            	FileWriter fw = new FileWriter(file);
            	PrintWriter pw = new PrintWriter(fw);
                pw.print(new StringBuilder().append("\n").append(data).toString());
            	pw.close();
            	fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
            	FileWriter fw = new FileWriter(file, true);
            	PrintWriter pw = new PrintWriter(fw);
                pw.print(new StringBuilder().append("\n").append(data).toString());
            	pw.close();
            	fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For zones 0 to 4, value 2500 is deleted under both the HKCU path and the HKLM policy path.
     * It is written back only when the recorded setting is not -1. Exceptions are swallowed zone
     * by zone, so a failing zone does not stop the others.
     */
    private  void DeleteIgnoreProtectedModeInIE() throws InterruptedException {
        String HKEY_CURRENT_USER_LOCATION = "", HKEY_LOCAL_MACHINE_LOCATION = "";
        System.out.println("Attempt to Delete Ignore Protected Mode Settings in InternetExplorer...");
        for (int i = 0; i < 5; i++) {

            try {
                HKEY_CURRENT_USER_LOCATION = "HKEY_CURRENT_USER\\"
                        + "Software\\Microsoft\\Windows\\CurrentVersion\\Internet Settings\\Zones\\"
                        + i + "\\2500";
                HKEY_LOCAL_MACHINE_LOCATION = "HKEY_LOCAL_MACHINE\\"
                        + "SOFTWARE\\Policies\\Microsoft\\Windows\\CurrentVersion\\Internet Settings\\Zones\\"
                        + i + "\\2500";

              
                // restore the original setting of the zone, if one was recorded
                deleteValueInRegistry(HKEY_CURRENT_USER_LOCATION);
                if (LocalWebDriverProvider.pModeSettingCurrentUser[i] != -1) {
                    writeValueInRegistry(HKEY_CURRENT_USER_LOCATION, LocalWebDriverProvider.pModeSettingCurrentUser[i]);
                }
                deleteValueInRegistry(HKEY_LOCAL_MACHINE_LOCATION);
                if (LocalWebDriverProvider.pModeSettingLocalUser[i] != -1) {
                    writeValueInRegistry(HKEY_LOCAL_MACHINE_LOCATION, LocalWebDriverProvider.pModeSettingLocalUser[i]);
                }
            } catch (Exception ex) {

            }
        }
        Thread.sleep(1000);
        System.out.println("Registry writing done for Protected Mode...");
    }

    /**
     * Returns -1 when the value cannot be read. This is the same value the restore loop treats as
     * nothing to write back.
     */
    private  int readValueFromRegistry(String location) {
        try {
            int value = WindowsUtils.readIntRegistryValue(location);
            return value;
        } catch (Exception ex) {
            return -1;
        }

    }

    /**
     * Write failures are ignored without any output.
     */
    private  void writeValueInRegistry(String location,int code) {
        try {
            WindowsUtils.writeIntRegistryValue(location, code);
        } catch (Exception ex) {

        }

    }

    /**
     * A failed delete only prints a message, so the restore write after it still runs.
     */
    private  void deleteValueInRegistry(String location) {
        try {
            WindowsUtils.deleteRegistryValue(location);
        } catch (Exception ex) {
            System.out.println("Not able to delete Registry Setting");
        }
    }
}
