/*
 * Drives the dispatch stack end to end. call builds FunctionCall XML, and startPlugin wires the
 * settings, transport, channels, BaseDispatcher, a dispatch-loop thread and a termination handler.
 * serve runs that plug-in on a thread against a StandInHost, which sends the calls and collects
 * the results. Each test then checks the status, step or result code in the returned XML, or that
 * the plug-in ends when the host closes or the file of calls is served.
 */
package com.velvivia.opkey.plugin;

import static org.junit.Assert.assertTrue;

import com.velvivia.opkey.plugin.communication.message.AsynchronousEventChannel;
import com.velvivia.opkey.plugin.communication.message.DecryptionCallChannel;
import com.velvivia.opkey.plugin.communication.message.FunctionCallChannel;
import com.velvivia.opkey.plugin.communication.transport.TransportChannelFactory;
import com.velvivia.opkey.plugin.communication.transport.TransportLayer;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.eventhandling.CloseableThread;
import com.velvivia.opkey.plugin.eventhandling.DefaultTerminationEventHandler;
import com.velvivia.opkey.plugin.eventhandling.EventHandler;
import com.velvivia.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.velvivia.opkey.plugin.functiondispatch.ArgumentFormatter;
import com.velvivia.opkey.plugin.functiondispatch.BaseDispatcher;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;
import com.velvivia.opkey.plugin.functiondispatch.FunctionDispatchLoop;
import com.velvivia.opkey.plugin.functiondispatch.LibraryLocator;
import com.velvivia.opkey.plugin.logging.LogConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import stubs.agent.StandInHost;

/** A host sends function calls over the plug-in's own transport and channels; a keyword library answers. */
public class FunctionDispatchTest {

    /**
     * dataArgs alternate type and value: ("String", "hi") makes one DataArgument named a0 at
     * position 0. A second pair would be a2 at position 1, since the name uses the even index.
     */
    static String call(int step, String method, String... dataArgs) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < dataArgs.length; i += 2) {
            data.append("<DataArgument argumentName=\"a").append(i).append("\" dataType=\"").append(dataArgs[i])
                .append("\" isEncrypted=\"false\" IsOptional=\"false\" argumentPosition=\"").append(i / 2)
                .append("\">").append(dataArgs[i + 1]).append("</DataArgument>");
        }
        // Every call carries fixed session and batch ids, no snapshot, a 20000 ms timeout and no
        // object arguments.
        return "<FunctionCall xmlns=\"http://opkey.crestechglobal.com/xml/functioncall\"><StepNumber>" + step
            + "</StepNumber><SnapshotRequired>false</SnapshotRequired><Session_Id>s1</Session_Id><Batch_Id>b1</Batch_Id>"
            + "<Function methodName=\"" + method + "\" callTimeoutInMillis=\"20000\"/><ObjectArguments/><DataArguments>" + data
            + "</DataArguments><MobilityArguments><MobileDeviceArguments/><MobileApplicationArguments/></MobilityArguments>"
            + "<CollectionVariableArguments/></FunctionCall>";
    }

    /** Starts the plug-in's side as OpKey_SeleniumJSPlugin joins it, and returns its termination handler. */
    static EventHandler startPlugin(String protocol, String endpoint) throws Exception {
        Map<String, String> settings = new HashMap<>();
        settings.put("_CommunicationProtocol_", protocol);
        settings.put("_CommunicationEndpoint_", endpoint);
        settings.put("_ScreenshotsDirectory_", Files.createTempDirectory("shots").toString());
        // The settings go on the session first, and the transport is then created from the
        // protocol and endpoint read back from it.
        Context.session().setSettings(settings);
        LogConfiguration.configure();
        TransportLayer transport = TransportChannelFactory.getTransport(Context.session().getCommunicationProtocol(),
            Context.session().getCommunicationEndpoint());
        // Both channels and the decryption channel are built on the transport before it is opened.
        FunctionCallChannel fCallChannel = new FunctionCallChannel(transport);
        AsynchronousEventChannel eventChannel = new AsynchronousEventChannel(transport);
        Context.session().setDecryptionCallChannel(new DecryptionCallChannel(transport));
        transport.open();
        // With no class path, the locator scans where LibraryLocator's own classes are; no
        // exception handlers are added.
        BaseDispatcher dispatcher = new BaseDispatcher(new LibraryLocator(), new ArgumentFormatter(),
            new ExceptionHandler[0], new ArrayList<ExceptionHandler2>());
        // The loop runs on its own thread, and the termination handler is given that thread, both
        // channels and the transport.
        CloseableThread dispatchLoop = new CloseableThread(new FunctionDispatchLoop(fCallChannel, dispatcher, null));
        dispatchLoop.start();
        EventHandler onTerminate = new DefaultTerminationEventHandler(dispatchLoop, fCallChannel, eventChannel, transport);
        // The caller blocks on this handler's waitForNextEvent until the termination event
        // arrives.
        eventChannel.subscribe(onTerminate);
        return onTerminate;
    }

    static List<String> serve(String... calls) throws Exception {
        // Port 0 picks a free port, and the host is closed when serve returns or fails.
        try (StandInHost host = new StandInHost(0)) {
            Thread plugin = new Thread(() -> {
                try {
                    // A setup failure is rethrown unchecked and ends only this thread.
                    startPlugin("TCP_v01", "127.0.0.1:" + host.getPort()).waitForNextEvent();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            plugin.start();
            // The host sends the calls in order and returns their results in that same order,
            // within 60000 ms.
            List<String> results = host.serve(Arrays.asList(calls), 60000);
            // After the host is done, the plug-in thread has 20 s to see the termination event and
            // end.
            plugin.join(20000);
            assertTrue("the termination event ends the plug-in", !plugin.isAlive());
            return results;
        }
    }

    @Test
    public void keywordLibraryAnswersTheHostsCall() throws Exception {
        // The expected result is Pass, with step number 7 echoed and the keyword's text built from
        // "hi".
        String result = serve(call(7, "getAllText", "String", "hi")).get(0);
        assertTrue(result, result.contains("<Status>Pass</Status>"));
        assertTrue(result, result.contains("<StepNumber>7</StepNumber>"));
        assertTrue(result, result.contains("Your Message Is As:: hi"));
    }

    @Test
    public void unknownMethodFailsWithMethodNotFound() throws Exception {
        // No keyword has this name, so LibraryLocator throws MethodNotFoundException before any
        // method runs, and that must surface as this result code.
        String result = serve(call(1, "noSuchKeyword")).get(0);
        assertTrue(result, result.contains("<Status>Fail</Status>"));
        assertTrue(result, result.contains("<ResultCode>" + ResultCodes.ERROR_METHOD_NOT_FOUND.Code() + "</ResultCode>"));
    }

    @Test
    public void missingOrWrongArgumentFails() throws Exception {
        // Three failures, each with its own code: no argument and an Integer 5 give a signature
        // mismatch, while "x" typed as Integer gives invalid argument data.
        List<String> results = serve(call(1, "getAllText"), call(2, "getAllText", "Integer", "5"), call(3, "getAllText", "Integer", "x"));
        for (String result : results) {
            assertTrue(result, result.contains("<Status>Fail</Status>"));
        }
        assertTrue(results.get(0).contains("<ResultCode>" + ResultCodes.ERROR_METHOD_SIGNATURE_MISMATCH.Code()));
        assertTrue(results.get(1).contains("<ResultCode>" + ResultCodes.ERROR_METHOD_SIGNATURE_MISMATCH.Code()));
        assertTrue(results.get(2).contains("<ResultCode>" + ResultCodes.ERROR_ARGUMENT_DATA_INVALID.Code()));
    }

    @Test
    public void hostClosingTheConnectionEndsThePlugin() throws Exception {
        try (ServerSocket host = new ServerSocket(0)) {
            EventHandler onTerminate = startPlugin("TCP_v01", "127.0.0.1:" + host.getLocalPort());
            // The raw server socket accepts the plug-in's connection and closes it at once,
            // without sending anything.
            host.accept().close();
            // Waiting on a separate thread bounds a hang by the 20 s join; an interrupt just ends
            // the wait.
            Thread plugin = new Thread(() -> {
                try {
                    onTerminate.waitForNextEvent();
                } catch (InterruptedException e) {
                }
            });
            plugin.start();
            plugin.join(20000);
            assertTrue("a connection closed by the host ends the plug-in", !plugin.isAlive());
        }
    }

    @Test
    public void xmlFileTransportServesTheCallsOfAFile() throws Exception {
        File calls = File.createTempFile("calls", ".xml");
        Files.write(calls.toPath(), call(4, "getAllText", "String", "from file").getBytes("UTF-8"));
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // With the XML_FILE transport the result is looked for in standard output, so System.out
        // is swapped for a buffer and restored in finally, even if the plug-in fails.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            // The file holds one call, and waitForNextEvent must return, once the plug-in
            // terminates, for the test to go on.
            startPlugin("XML_FILE", calls.getPath()).waitForNextEvent();
        } finally {
            System.setOut(stdout);
        }
        String out = printed.toString("UTF-8");
        assertTrue(out, out.contains("<StepNumber>4</StepNumber>") && out.contains("Your Message Is As:: from file"));
    }
}
