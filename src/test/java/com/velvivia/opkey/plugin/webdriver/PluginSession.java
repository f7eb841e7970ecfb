/*
 * Builds the XML the tests send and reads what comes back. obj and the call overloads assemble
 * FunctionCall documents as strings. run writes a settings file, starts SikuliMain in a separate
 * JVM pointed at a StandInHost, feeds it the calls in order and returns one result string per
 * call. status, code, output and snapshotPath then pull single values out of those results with
 * regular expressions. The call variants and encrypted work by text replacement on the plain
 * FunctionCall, so they rely on its fixed layout. lastHost is shared static state, overwritten by
 * every session that completes.
 */
package com.velvivia.opkey.plugin.webdriver;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.velvivia.opkey.plugin.webdriver.keywords.sikuli.SikuliMain;

import stubs.agent.StandInHost;

/**
 * Runs one plug-in session the way users start it (SikuliMain client settings.xml, in a process of
 * its own) under the stand-in host, and returns the host's FunctionResults.
 */
public class PluginSession {

    /** An object argument: properties as name, value pairs. */
    public static String obj(String logicalName, String... properties) {
        // Properties are read as name, value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException; every property is written with DataType String, which
        // callers may rewrite afterwards.
        StringBuilder xml = new StringBuilder("<Object OpKeyType=\"WebElement\" LogicalName=\"" + logicalName
            + "\"><UseSmartIdentification>false</UseSmartIdentification><Properties>");
        for (int i = 0; i < properties.length; i += 2) {
            xml.append("<Property Name=\"").append(properties[i]).append("\" DataType=\"String\" RegularExpression=\"false\""
                + " IsUsed=\"true\" PluginSpecification=\"\" isEncrypted=\"false\">").append(properties[i + 1]).append("</Property>");
        }
        return xml.append("</Properties></Object>").toString();
    }

    /** A FunctionCall that asks for the step snapshot (SnapshotRequired) when snapshot is true. */
    public static String call(int step, boolean snapshot, String method, Object... args) {
        // The template holds one SnapshotRequired element and data text has its < escaped, so this
        // replacement can only hit that element.
        return call(step, method, args).replace("<SnapshotRequired>false<", "<SnapshotRequired>" + snapshot + "<");
    }

    /** A FunctionCall; each argument is an object (from obj), a String, Integer or Boolean datum. */
    public static String call(int step, String method, Object... args) {
        StringBuilder objects = new StringBuilder();
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            // Objects are told apart from data by their text, so any string datum beginning with
            // "<Object " is sent as an object.
            String value = String.valueOf(args[i]);
            // Both kinds share the index i for name and position, so call(1, m, obj, "Red") yields
            // o0 at position 0 and d1 at position 1.
            if (value.startsWith("<Object ")) {
                objects.append("<ObjectArgument argumentName=\"o").append(i).append("\" IsOptional=\"false\" argumentPosition=\"")
                    .append(i).append("\">").append(value).append("</ObjectArgument>");
            } else {
                // The dataType is the argument's simple class name, such as String, Integer or
                // Boolean, so arguments must not be null; & is escaped before < so the & of &lt;
                // is not escaped again: a<b becomes a&lt;b.
                data.append("<DataArgument argumentName=\"d").append(i).append("\" dataType=\"").append(args[i].getClass().getSimpleName())
                    .append("\" isEncrypted=\"false\" IsOptional=\"false\" argumentPosition=\"").append(i).append("\">")
                    .append(value.replace("&", "&amp;").replace("<", "&lt;")).append("</DataArgument>");
            }
        }
        return "<FunctionCall xmlns=\"http://opkey.crestechglobal.com/xml/functioncall\"><StepNumber>" + step
            + "</StepNumber><SnapshotRequired>false</SnapshotRequired><Session_Id>test</Session_Id><Batch_Id>test</Batch_Id>"
            + "<Function methodName=\"" + method + "\" callTimeoutInMillis=\"30000\"/><ObjectArguments>" + objects
            + "</ObjectArguments><DataArguments>" + data + "</DataArguments><MobilityArguments><MobileDeviceArguments/>"
            + "<MobileApplicationArguments/></MobilityArguments><CollectionVariableArguments/></FunctionCall>";
    }

    /** A FunctionCall whose Function carries a coded function (user Java source); arguments as in call. */
    public static String call(String userCode, int step, String method, Object... args) {
        // The self-closing Function tag is opened up to hold the CodedFunction, with the user code
        // escaped the same way as data arguments.
        return call(step, method, args).replace("\"/><ObjectArguments>", "\"><CodedFunction><UserCode>"
            + userCode.replace("&", "&amp;").replace("<", "&lt;") + "</UserCode><IsUsedInOpkeyE>true</IsUsedInOpkeyE>"
            + "</CodedFunction></Function><ObjectArguments>");
    }

    /** The call with its data arguments and object properties marked isEncrypted (the host decrypts them). */
    public static String encrypted(String call) {
        // Flips every flag at once, on data arguments and object properties alike.
        return call.replace("isEncrypted=\"false\"", "isEncrypted=\"true\"");
    }

    /** The host of the last session (the snapshot and decryption calls it received). */
    public static StandInHost lastHost;

    /** The file URL of a page shipped with the tests (src/test/resources/pages). */
    public static String page(String name) {
        // The path is resolved against the working directory, so the tests must run from the
        // project root.
        return new File("src/test/resources/pages/" + name).getAbsoluteFile().toPath().toUri().toString();
    }

    public static List<String> run(String... calls) throws Exception {
        // A fresh, empty map means only the defaults apply.
        return run(new LinkedHashMap<String, String>(), calls);
    }

    /** Runs the calls in one session; settings override the defaults (headless Chrome via examples/plugin). */
    public static List<String> run(Map<String, String> extraSettings, String... calls) throws Exception {
        // The host is closed when run returns or throws; its port is read after construction and
        // handed to the plug-in as the endpoint.
        try (StandInHost host = new StandInHost(0)) {
            Map<String, String> settings = new LinkedHashMap<>();
            settings.put("_CommunicationProtocol_", "TCP_v01");
            settings.put("_CommunicationEndpoint_", "127.0.0.1:" + host.getPort());
            settings.put("_DefaultPluginLocation_", "examples/plugin");
            settings.put("_ScreenshotsDirectory_", Files.createTempDirectory("screenshots").toString());
            settings.put("ChromeDriverPath", "examples/plugin/chromedriver");
            // Caller settings are put last, so a key such as ChromeDriverPath replaces its default
            // while the map keeps the default order.
            settings.putAll(extraSettings);
            StringBuilder xml = new StringBuilder("<Settings>");
            // Each key becomes an element under <Settings>, e.g.
            // <_CommunicationProtocol_>TCP_v01</_CommunicationProtocol_>.
            settings.forEach((k, v) -> xml.append('<').append(k).append('>').append(v).append("</").append(k).append('>'));
            File settingsFile = File.createTempFile("settings", ".xml");
            Files.write(settingsFile.toPath(), xml.append("</Settings>").toString().getBytes("UTF-8"));
            // The log is named after the temp settings file, so each session keeps a log of its
            // own that the failure message can point to.
            File log = new File("target/plugin-logs/" + settingsFile.getName() + ".log");
            log.getParentFile().mkdirs();
            // The child gets this JVM's class path, so it runs the same plug-in classes and test
            // stubs.
            ProcessBuilder start = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                SikuliMain.class.getName(), "client", settingsFile.getPath());
            // The agent names the JDK that compiles coded functions (CodedFLCompiler) when JAVA_HOME is not set.
            start.environment().putIfAbsent("OpKeyAgent_Java_Home", System.getProperty("java.home"));
            // Standard output and error both go to the log file.
            Process plugin = start.redirectErrorStream(true).redirectOutput(log).start();
            try {
                // The tests index these results by position, reading step n at n - 1.
                List<String> results = host.serve(Arrays.asList(calls), 120000);
                // Set only after serve returns, so a failed session leaves the previous host in
                // place.
                lastHost = host;
                // The plug-in must exit on its own within 60 seconds of serving; otherwise the
                // session fails even if every step passed.
                if (!plugin.waitFor(60, TimeUnit.SECONDS)) {
                    throw new AssertionError("the plug-in did not end after the termination event; log: " + log);
                }
                return results;
            } finally {
                // Always runs, and kills the process if it is still alive after a timeout or an
                // exception.
                plugin.destroyForcibly();
            }
        }
    }

    /**
     * Null when the result has no Status element.
     */
    public static String status(String result) {
        return element(result, "Status");
    }

    public static int code(String result) {
        // Integer.parseInt throws NumberFormatException when ResultCode is absent.
        return Integer.parseInt(element(result, "ResultCode"));
    }

    public static String output(String result) {
        // Takes the first value attribute in the result, whatever element carries it, and null if
        // there is none.
        Matcher m = Pattern.compile("value=\"([^\"]*)\"").matcher(result);
        return m.find() ? m.group(1) : null;
    }

    public static String snapshotPath(String result) {
        return element(result, "SnapshotPath");
    }

    private static String element(String xml, String name) {
        // Matches only elements whose text holds no markup, and the first occurrence wins; the
        // name goes into the pattern as is.
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }
}
