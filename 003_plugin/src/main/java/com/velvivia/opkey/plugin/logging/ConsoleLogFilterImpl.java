package com.velvivia.opkey.plugin.logging;

import java.util.logging.Filter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/** Log Filter for log/stdout stdout
 * only logs which are specfic the configurator are logged to stdout
 *
 */
public class ConsoleLogFilterImpl implements Filter {
    private String configratorPackageName = "";
    private boolean isDebugMode = false;

    /**
     * Constructor for console log filter
     *
     * @param configratorPackageName package name the the configurator for example com.velvivia.zgp.hybrisconnector...
     * @param isDebugMode true if log needs to be enabled in debug mode
     */
    public ConsoleLogFilterImpl(String configratorPackageName, boolean isDebugMode){
        this.configratorPackageName=configratorPackageName;
        this.isDebugMode=isDebugMode;
    }

    /**
     * All log to console from configurator pass though this method for deciding if they need to be printed or not
     * if logger is in debug modem all logs are returned true
     * If it is not debug mode all the Logs need to a class from the package com.velvivia OR from the package configurator's package
     * @param record The Log record that is being Checked for log visibility.
     * @return true if log need to be printed in the console
     */
    @Override
    public boolean isLoggable(LogRecord record){
        // Debug mode bypasses both the agent-location check and the level check below.
        if(isDebugMode){
            //Enable all the logs send to STD out
            return true;
        }
         // FINER and lower are dropped, while the custom LogLevel values from 51000 upward always
         // pass this threshold. A record that names STEP but not AGENT is dropped here.
         if(LogUtils.isLoggableToAgent(record) && (record.getLevel().intValue() >= Level.FINE.intValue())){
            String source = record.getSourceClassName();
            if (source == null){
                //When logValue has been logged using custom APIs custom logger is returned, so return source from getLoggerName()
                source = record.getLoggerName();
            }
            // Any source under com.velvivia passes whatever package was configured. Otherwise the
            // source must start with the configured package name.
            boolean shouldLog = source.startsWith(configratorPackageName) || source.startsWith("com.velvivia");
            return shouldLog;
        }
        return false;
    }
}
