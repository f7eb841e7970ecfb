/*
 * Checks session-level behaviour that depends on settings passed to PluginSession.run or on what
 * the host records. That covers encrypted arguments, a browser opened through a remote driver
 * endpoint, impact-analysis snapshots and the step log attached to results. Assertions read
 * PluginSession.lastHost after a run, so they must follow the run they inspect and come before any
 * other run.
 */
package com.velvivia.opkey.plugin.webdriver;

import static com.velvivia.opkey.plugin.webdriver.PluginSession.call;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.encrypted;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.obj;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.output;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.page;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.snapshotPath;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Secure arguments, remote browsers, impact-analysis snapshots and step logs in a plug-in session. */
public class SessionFeaturesTest {

    @Test
    public void encryptedValueAndPropertyAreDecryptedByTheHost() throws Exception {
        List<String> r = PluginSession.run(
            call(1, "Method_WebBrowserOpen", "chrome headless", page("sess-secure.html")),
            encrypted(call(2, "Method_typeTextOnObject", obj("Password", "id", "pwd"), "s3cret")),
            call(3, "Method_getObjectValue", obj("Password", "id", "pwd")),
            call(4, "Method_CloseAllBrowsers"));
        assertEquals(r.get(1), "Pass", status(r.get(1)));
        assertEquals("s3cret", output(r.get(2)));
        List<String> asked = PluginSession.lastHost.decryptionCalls;
        // Exactly two decryption requests are expected, first the property and then the data
        // argument.
        assertEquals(asked.toString(), 2, asked.size());
        assertTrue(asked.toString(), asked.get(0).contains("<Data>pwd</Data>") && asked.get(1).contains("<Data>s3cret</Data>"));
    }

    @Test
    public void hostAndPortDriveABrowserAtTheRemoteEndpoint() throws Exception {
        int port;
        // Binding port 0 and closing the socket yields a free port number for the driver to listen
        // on.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The driver serves under /wd/hub and logs to a file of its own.
        Process driver = new ProcessBuilder("examples/plugin/chromedriver", "--port=" + port, "--url-base=/wd/hub")
            .redirectErrorStream(true).redirectOutput(new File("target/plugin-logs/remote-chromedriver.log")).start();
        try {
            // Gives the driver a second to start listening before the session connects.
            Thread.sleep(1000);
            // no local driver to be had: the browser can only come from the remote endpoint
            Map<String, String> remote = Map.of("Host", "127.0.0.1", "Port", "" + port, "CAPABILITY_pageLoadStrategy", "normal",
                "ChromeDriverPath", "/nonexistent/chromedriver");
            List<String> r = PluginSession.run(remote,
                call(1, "Method_WebBrowserOpen", "chrome", page("a.html")),
                call(2, "Method_fetchBrowserTitle", ""),
                call(3, "Method_CloseAllBrowsers"));
            assertEquals(r.get(0), "Pass", status(r.get(0)));
            assertEquals("Page A", output(r.get(1)));
            // The second session adds mobile capabilities and uses the older open keyword; its
            // result names the device given as browser_version.
            Map<String, String> mobile = Map.of("Host", "127.0.0.1", "Port", "" + port, "CAPABILITY_os", "android",
                "CAPABILITY_browser_version", "Pixel 7");
            r = PluginSession.run(mobile,
                call(1, "Method_WebBrowserOpenOld", "chrome", page("b.html")),
                call(2, "Method_fetchBrowserTitle", ""),
                call(3, "Method_CloseBrowser", "Page B"));
            assertTrue(r.get(0), r.get(0).contains("on Pixel 7"));
            assertEquals("Page B", output(r.get(1)));
        } finally {
            // Stops the driver and waits up to 10 seconds for it to exit.
            driver.destroy();
            driver.waitFor(10, TimeUnit.SECONDS);
        }
    }

    @Test
    public void oracleFusionStepsSendImpactAnalysisSnapshots() throws Exception {
        // The plug-in name and impact analysis are both set through session settings.
        Map<String, String> fusion = Map.of("_PluginName_", "ORACLE_FUSION", "EnableImpactAnalysis", "true");
        List<String> r = PluginSession.run(fusion,
            call(1, "Method_WebBrowserOpen", "chrome headless", page("sess-fusion.html")),
            call(2, "Method_typeTextOnObject", obj("Amount", "id", "amount"), "12"),
            call(3, "Method_CloseAllBrowsers"));
        assertEquals(r.get(1), "Pass", status(r.get(1)));
        List<String> sent = PluginSession.lastHost.snapshotCalls;
        // Across the three steps the host receives exactly one snapshot.
        assertEquals(sent.toString(), 1, sent.size());
        String snapshot = sent.get(0);
        // The snapshot text carries the page title, the page URL and the field labels.
        assertTrue(snapshot, snapshot.contains("Create Expense Report"));
        assertTrue(snapshot, snapshot.contains(page("sess-fusion.html")));
        assertTrue(snapshot, snapshot.contains("Expenses") && snapshot.contains("Amount"));
    }

    @Test
    public void resultsCarryTheStepLogAndTheSnapshot() throws Exception {
        // AllSteps plus the snapshot flag on step 2 give that result both a result log and a
        // snapshot file.
        List<String> r = PluginSession.run(Map.of("_SessionSnapshotFrequency_", "AllSteps"),
            call(1, "Method_WebBrowserOpen", "chrome headless", page("a.html")),
            call(2, true, "Method_fetchBrowserTitle", ""),
            call(3, "Method_CloseAllBrowsers"));
        // [^>]* keeps the match inside one tag, so localPath must come before tag="ResultLog" in
        // the same element.
        Matcher log = Pattern.compile("localPath=\"([^\"]*)\"[^>]*tag=\"ResultLog\"").matcher(r.get(1));
        assertTrue(r.get(1), log.find());
        assertTrue(log.group(1), new File(log.group(1)).isFile());
        assertTrue(r.get(1), new File(snapshotPath(r.get(1))).isFile());
    }
}
