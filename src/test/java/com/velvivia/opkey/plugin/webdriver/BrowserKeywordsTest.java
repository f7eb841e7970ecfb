/*
 * Exercises browser-level keywords through PluginSession runs against the tests' own pages, and
 * runs the Introspector as a child JVM. Each run returns one result string per call in call order,
 * inspected with status, output and code.
 */
package com.velvivia.opkey.plugin.webdriver;

import static com.velvivia.opkey.plugin.webdriver.PluginSession.call;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.code;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.output;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.page;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvivia.opkey.plugin.ResultCodes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The plug-in starts under the stand-in host and drives Chromium. */
public class BrowserKeywordsTest {

    /**
     * Index i holds step i+1. Step 5 verifies a wrong title and must fail with the
     * verification-failed code. Step 7 reads the URL after going back, so it must be a.html, and
     * step 10 reads the title after going forward and refreshing, so it must be Page B again. The
     * loop covers every other step, leaving out step 5 and the steps checked only by their output.
     */
    @Test
    public void headlessChromeOpensNavigatesAndCloses() throws Exception {
        List<String> r = PluginSession.run(
            call(1, "Method_WebBrowserOpen", "chrome headless", page("a.html")),
            call(2, "Method_fetchBrowserTitle", ""),
            call(3, "Method_navigateTo", page("b.html")),
            call(4, "Method_VerifyBrowserTitle", "chrome", "Page B"),
            call(5, "Method_VerifyBrowserTitle", "chrome", "Not The Title"),
            call(6, "Method_goBack"),
            call(7, "Method_fetchBrowserURL"),
            call(8, "Method_goForward"),
            call(9, "Method_RefreshBrowser"),
            call(10, "Method_fetchBrowserTitle", ""),
            call(11, "Method_setViewPort", 800, 600),
            call(12, "Method_CloseBrowser", "Page B"),
            call(13, "Method_CloseAllBrowsers"));
        assertEquals("Page A", output(r.get(1)));
        assertEquals("Fail", status(r.get(4)));
        assertEquals(ResultCodes.ERROR_VERIFICATION_FAILLED.Code(), code(r.get(4)));
        assertEquals(page("a.html"), output(r.get(6)));
        assertEquals("Page B", output(r.get(9)));
        for (int i : new int[] { 0, 2, 3, 5, 7, 8, 10, 11, 12 }) {
            assertEquals("step " + (i + 1) + ": " + r.get(i), "Pass", status(r.get(i)));
        }
    }

    /**
     * Chrome is opened through the older opening keyword, without the headless argument.
     */
    @Test
    public void headedChromeOpensThroughTheOldKeyword() throws Exception {
        List<String> r = PluginSession.run(
            call(1, "Method_WebBrowserOpenOld", "chrome", page("a.html")),
            call(2, "Method_fetchBrowserTitle", ""),
            call(3, "Method_CloseAllBrowsers"));
        assertEquals(r.get(0), "Pass", status(r.get(0)));
        assertEquals("Page A", output(r.get(1)));
        assertEquals("Pass", status(r.get(2)));
    }

    @Test
    public void introspectorListsKeywordSignatures() throws Exception {
        // The child runs with the test class path and with target/classes/com as its working
        // directory. Its listing must show keyword names with parameter types and must name the
        // WebObjects class.
        Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), Introspector.class.getName())
            .directory(new File("target/classes/com")).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The output is read to its end before waitFor, so the child never blocks on a full pipe
        // while the test waits.
        p.getInputStream().transferTo(out);
        assertTrue(p.waitFor(120, TimeUnit.SECONDS));
        String listing = out.toString("UTF-8");
        assertTrue(listing, listing.contains("Method_WebBrowserOpen(String, String)"));
        assertTrue(listing, listing.contains("com.velvivia.opkey.plugin.webdriver.keywords.WebObjects"));
    }
}
