/*
 * Runs SikuliMain as a separate adapter process in server mode and checks it against two kinds of
 * peer. The first test starts a SikuliMain client process whose settings point it at the adapter
 * and at a StandInHost. It drives three keyword calls through the host and expects both processes
 * to end, with the plug-in's log reaching the client. The second test plays the agent by hand over
 * raw sockets, then checks the spawned plug-in's clock-stamped log line and its settings file.
 * startAdapter, freePort and kill are shared, and every adapter is killed along with its
 * descendants in a finally block.
 */
package com.velvivia.opkey.plugin.macadapter;

import static com.velvivia.opkey.plugin.webdriver.PluginSession.call;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.output;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.page;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.status;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvivia.opkey.plugin.contexts.SettingsLoader;
import com.velvivia.opkey.plugin.webdriver.keywords.sikuli.SikuliMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

import stubs.agent.StandInHost;

/** The remote adapter (SikuliMain server) runs the plug-in for its client (SikuliMain client with MacHost). */
public class RemoteAdapterTest {
    /**
     * Every class path entry is made absolute because the adapter runs in a temporary working
     * directory, where relative entries would resolve against the wrong folder. The same string is
     * passed to each child JVM and is written into that directory as the plug-in's pluginFile.
     */
    private static final String CP = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
        .map(e -> new File(e).getAbsolutePath()).collect(Collectors.joining(File.pathSeparator));

    @Test
    public void clientAndAdapterRelayASessionAndThePluginLog() throws Exception {
        int port = freePort();
        Process adapter = startAdapter(port, "adapter");
        File clientLog = new File("target/plugin-logs/remote-client-" + port + ".log");
        try (StandInHost host = new StandInHost(0)) {
            File settings = File.createTempFile("remote-settings", ".xml");
            Files.write(settings.toPath(), ("<Settings><MacHost>127.0.0.1:" + port + "</MacHost><_CommunicationEndpoint_>127.0.0.1:"
                + host.getPort() + "</_CommunicationEndpoint_><_SessionSnapshotFrequency_>NoStep</_SessionSnapshotFrequency_>"
                + "<_SessionSnapshotQuality_>50</_SessionSnapshotQuality_><_DefaultStepTimeout>60</_DefaultStepTimeout></Settings>").getBytes(UTF_8));
            Process client = new ProcessBuilder("java", "-cp", CP, SikuliMain.class.getName(), "client", settings.getPath())
                .redirectErrorStream(true).redirectOutput(clientLog).start();
            List<String> r = host.serve(Arrays.asList(
                call(1, "Method_WebBrowserOpen", "chrome headless", page("a.html")),
                call(2, "Method_fetchBrowserTitle", ""),
                call(3, "Method_CloseAllBrowsers")), 120000);
            // The client is awaited first because the adapter is only expected to end after its
            // plug-in has exited. The streamed-log check below then proves that the plug-in's own
            // output, including its exit-code line, was relayed into the client's log.
            assertTrue("the client did not end", client.waitFor(60, SECONDS));
            assertTrue("the adapter did not end after the plug-in", adapter.waitFor(30, SECONDS));
            assertEquals(r.get(0), "Pass", status(r.get(0)));
            assertEquals("Page A", output(r.get(1)));
            assertEquals(r.get(2), "Pass", status(r.get(2)));
            String streamed = new String(Files.readAllBytes(clientLog.toPath()), UTF_8);
            assertTrue(streamed, streamed.contains("Good Bye...") && streamed.contains("plugin process exited with exit code 0"));
        } finally {
            // This runs even when the adapter has already ended, so a failed assertion never
            // leaves an adapter or its plug-in holding the port.
            kill(adapter);
        }
    }

    /**
     * The clock and the settings each go over their own short-lived connection, which is written
     * and then closed. Two more connections are then held open, and only the second is read, as
     * the adapter's log stream. Lines are skipped until the one announcing the spawn, which must
     * carry the agent-supplied date rather than the local one.
     */
    @Test
    public void healthCheckTakesTheAgentClockAndSettings() throws Exception {
        int port = freePort();
        Process adapter = startAdapter(port, "adapter-health");
        try {
            send(port, "992606400000"); // 2001-06-15 12:00 UTC by the agent's clock
            send(port, "<Settings><_SessionSnapshotFrequency_>AllSteps</_SessionSnapshotFrequency_>"
                + "<_SessionSnapshotQuality_>33</_SessionSnapshotQuality_><_DefaultStepTimeout>77</_DefaultStepTimeout></Settings>");
            try (Socket agent = new Socket("127.0.0.1", port); Socket logSink = new Socket("127.0.0.1", port)) {
                BufferedReader log = new BufferedReader(new InputStreamReader(logSink.getInputStream(), UTF_8));
                String line;
                while (!(line = log.readLine()).contains("] Spawned (")) {
                }
                assertTrue("adapter log lines carry the agent's clock: " + line, line.startsWith("[2001-06-1"));
                // the plug-in's command line (ProcessHandle.Info drops arguments past 4 KB)
                String[] plugin = new String(Files.readAllBytes(Paths.get("/proc/" + adapter.children().findFirst().get().pid()
                    + "/cmdline")), UTF_8).split("\0");
                // The first child's /proc cmdline is NUL-separated, and its last element is taken
                // as the settings file handed to the plug-in, so this check needs Linux. The three
                // values that were sent must survive, and the endpoint must be the adapter's own
                // port.
                Map<String, String> s = new SettingsLoader().load(new File(plugin[plugin.length - 1]));
                assertEquals("AllSteps", s.get("_SessionSnapshotFrequency_"));
                assertEquals("33", s.get("_SessionSnapshotQuality_"));
                assertEquals("77", s.get("_DefaultStepTimeout"));
                assertEquals("127.0.0.1:" + port, s.get("_CommunicationEndpoint_"));
            }
        } finally {
            kill(adapter);
        }
    }

    /** SikuliMain server port true, in a working directory that names the test class path as the plug-in's. */
    private static Process startAdapter(int port, String name) throws Exception {
        // The temporary directory gets a properties file naming CP as pluginFile, a copy of
        // web.properties from the test's working directory, and a link to the examples folder. The
        // adapter then finds all three relative to its own working directory.
        Path dir = Files.createTempDirectory("adapter");
        Files.write(dir.resolve("selenium-js.properties"), ("pluginFile=" + CP).getBytes(UTF_8));
        Files.copy(Paths.get("web.properties"), dir.resolve("web.properties"));
        Files.createSymbolicLink(dir.resolve("examples"), Paths.get("examples").toAbsolutePath());
        File log = new File("target/plugin-logs/remote-" + name + "-" + port + ".log");
        // The parent folders must exist before redirectOutput can create the log file.
        log.getParentFile().mkdirs();
        Process adapter = new ProcessBuilder("java", "-cp", CP, SikuliMain.class.getName(), "server", String.valueOf(port), "true")
            .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(log).start();
        // The log is polled every 100 ms, up to 300 times (about 30 s), for the line showing the
        // adapter waiting on its first socket. After the last try the method returns anyway.
        for (int i = 0; i < 300 && !new String(Files.readAllBytes(log.toPath()), UTF_8).contains("Waiting for the TimeSync Socket"); i++) {
            Thread.sleep(100);
        }
        return adapter;
    }

    /**
     * The text is written as UTF-8 bytes with no newline or length prefix, so each message ends
     * where its connection closes.
     */
    private static void send(int port, String text) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            socket.getOutputStream().write(text.getBytes(UTF_8));
        }
    }

    /**
     * Binding port 0 lets the OS pick a free port. The socket is closed before returning so that
     * the adapter can bind that number itself.
     */
    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /**
     * Descendants, including the spawned plug-in, are destroyed before the adapter itself, while
     * the adapter still exists to list them.
     */
    private static void kill(Process adapter) {
        adapter.descendants().forEach(ProcessHandle::destroyForcibly);
        adapter.destroyForcibly();
    }
}
