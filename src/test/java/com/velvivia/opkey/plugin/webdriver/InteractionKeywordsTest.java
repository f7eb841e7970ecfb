/*
 * Exercises the waits, keyboard and mouse, script and screenshot keywords against the el2-*.html
 * pages. Each test sends one ordered list of calls through PluginSession.run, then checks step
 * statuses with assertPass and checks outputs or snapshot files by index. byId builds object
 * arguments located by id and tag, and inFrame nests one object inside an iframe object. Results
 * are indexed from zero while steps count from one, so step n is r.get(n - 1). Steps left out of
 * assertPass are read only for their output.
 */
package com.velvivia.opkey.plugin.webdriver;

import static com.velvivia.opkey.plugin.webdriver.PluginSession.call;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.obj;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.output;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.page;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.snapshotPath;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** Waits, keys and mouse, JavaScript and screenshots on the tests' own pages (el2-*.html). */
public class InteractionKeywordsTest {

    /**
     * The session setting passed to run by the tests whose results must carry step snapshots.
     */
    private static final Map<String, String> ALL_STEPS = Collections.singletonMap("_SessionSnapshotFrequency_", "AllSteps");

    /**
     * Only id and tag are given, as name, value pairs for obj, and the id doubles as the logical
     * name.
     */
    private static String byId(String id, String tag) {
        return obj(id, "id", id, "tag", tag);
    }

    /** The object inside the iframe of that id. */
    private static String inFrame(String frameId, String object) {
        // This works because obj writes exactly one </Properties>, so the child lands right after
        // the frame's properties and before </Object>.
        return byId(frameId, "iframe").replace("</Properties>", "</Properties><ChildObject>" + object + "</ChildObject>");
    }

    /**
     * Steps are 1-based; the message names the step and shows its whole result.
     */
    private static void assertPass(List<String> r, int... steps) {
        for (int i : steps) {
            assertEquals("step " + i + ": " + r.get(i - 1), "Pass", status(r.get(i - 1)));
        }
    }

    @Test
    public void waitsFollowThePage() throws Exception {
        // a request that stays open 2 s, for the XMLHttpRequest wait
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/slow", exchange -> {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, since the handler cannot rethrow the exception.
                Thread.currentThread().interrupt();
            }
            // 204 with length -1 sends no body, so the request ends as soon as the 2 s sleep is
            // over.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        // The title changes only when the request finishes, so a later title read shows whether a
        // sync step waited for it.
        String xhr = "var x = new XMLHttpRequest(); x.onloadend = function () { document.title = 'xhr ended'; };"
            + " x.open('GET', 'http://localhost:" + server.getAddress().getPort() + "/slow'); x.send();";
        // r is declared outside the try so the server can be stopped in finally before the results
        // are asserted.
        List<String> r;
        try {
            r = PluginSession.run(
                call(1, "Method_WebBrowserOpen", "chrome headless", page("el2-sync.html")),
                call(2, "Method_clickUsingJavaScript", byId("start", "button")),
                call(3, "Method_waitforObject", byId("late", "button"), 10),
                call(4, "Method_waitforobjectvisible", byId("hidden", "div"), 10),
                call(5, "Method_waitforobjectenable", byId("off", "input"), 10),
                call(6, "Method_waitForObjectdisable", byId("on", "input"), 10),
                call(7, "Method_waitForObjectEditable", byId("edit", "input"), 10),
                call(8, "Method_clickUsingJavaScript", byId("busy", "button")),
                call(9, "Method_syncBrowser", false, false, true, false),
                call(10, "Method_fetchBrowserTitle", ""),
                call(11, "Method_syncBrowser", false, true, false, false),
                call(12, "Method_fetchBrowserTitle", ""),
                call(13, "Method_syncBrowser", true, true, true, true),
                call(14, "Method_syncBrowser"),
                call(15, "Custom_intectWindowCode"),
                call(16, "Method_runScriptAndWait", xhr, "0"),
                call(17, "Method_syncBrowser", false, false, false, true),
                call(18, "Method_fetchBrowserTitle", ""));
        } finally {
            server.stop(0);
        }
        // Steps 10, 12 and 18 are title reads, checked by their values below rather than by
        // status.
        assertPass(r, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 13, 14, 15, 16, 17);
        // Step 17 syncs with only the last flag set; the title reads 'xhr ended' at step 18 only
        // if that wait outlasted the 2 s request started in step 16.
        assertEquals("xhr ended", output(r.get(17)));
        // The titles read at steps 10 and 12 follow syncBrowser calls with different flags, and
        // their expected texts differ accordingly.
        assertEquals("jQuery idle", output(r.get(9)));
        assertEquals("jQuery idle, Angular stable", output(r.get(11)));
    }

    @Test
    public void keysAndMouseReachAHeadedBrowser() throws Exception {
        // Chromium cannot maximize a window (rightClickAndSelect does) under Xvfb without a window manager
        Process wm = new ProcessBuilder("openbox").start();
        List<String> r;
        try {
            r = PluginSession.run(
                call(1, "Method_WebBrowserOpen", "chrome", page("el2-keys.html")),
                call(2, "Method_ObjectClick", byId("txt", "input")),
                call(3, "Method_KeyLeft"),
                call(4, "Method_KeyLeft"),
                call(5, "Method_KeyRight"),
                call(6, "Method_Enter"),
                call(7, "Method_PressTAB"),
                call(8, "Method_MouseHover", byId("hover", "div")),
                call(9, "Method_rightClickAndSelect", byId("menu", "div"), 1),
                call(10, "Method_dragFromDropTo", byId("drag", "div"), byId("drop", "div")),
                call(11, "Method_dragAndDrop", byId("drag", "div"), "50;20"),
                call(12, "Method_fetchBrowserTitle", ""));
        } finally {
            wm.destroy();
        }
        assertPass(r, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11);
        // Each entry is an event the page recorded; the second drop is the first moved by step
        // 11's offset: 300 + 50 = 350 and 150 + 20 = 170.
        assertEquals("ArrowLeft@txt:4,ArrowLeft@txt:3,ArrowRight@txt:2,Enter@txt:3,Tab@txt:3,hover,"
            + "contextmenu,ArrowDown@:,ArrowDown@:,Enter@:,dropped 300 150,dropped 350 170", output(r.get(11)));
    }

    @Test
    public void scriptsHighlightAndExecutionMode() throws Exception {
        // ALL_STEPS makes the session take step snapshots, which steps 9 and 11 request through
        // the snapshot flag of call.
        List<String> r = PluginSession.run(ALL_STEPS,
            call(1, "Method_WebBrowserOpen", "chrome headless", page("el2-js.html")),
            call(2, "Method_highlightObject", byId("go", "button")),
            call(3, "Method_getObjectProperty", byId("go", "button"), "style"),
            call(4, "Method_clickUsingJavaScript", byId("go", "button")),
            call(5, "Method_fetchBrowserTitle", ""),
            call(6, "Method_runScriptAndWait", "document.title = 'scripted'", "1"),
            call(7, "Method_fetchBrowserTitle", ""),
            call(8, "Method_SwitchExecutionMode", "Salesforce"),
            call(9, true, "Method_syncBrowser"),
            call(10, "Method_SwitchExecutionMode", "General"),
            call(11, true, "Method_syncBrowser"),
            // customKeyword/Script's click script picks the cell
            call(12, "Custom_selectValueFromComboBox", inFrame("combo", byId("label", "span")), "Red"),
            call(13, "Method_fetchBrowserTitle", ""));
        // Step 13 only supplies the title checked below.
        assertPass(r, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        assertEquals("picked Red", output(r.get(12)));
        assertEquals("color: blue;", output(r.get(2)));
        assertEquals("clicked", output(r.get(4)));
        assertEquals("scripted", output(r.get(6)));
        // Salesforce mode: the keyword captures the screen itself; otherwise the dispatcher's step snapshot
        assertTrue(r.get(8), new File(snapshotPath(r.get(8))).getName().startsWith("ssts"));
        // The prefix carries 11, the step number of the call that requested this snapshot.
        assertTrue(r.get(10), new File(snapshotPath(r.get(10))).getName().startsWith("Step11"));
    }

    @Test
    public void screenshotsOfStepsPagesAndObjects() throws Exception {
        // Step 5 writes its page capture into this folder, and step 6 writes its object image
        // there.
        File dir = Files.createTempDirectory("el2-shots").toFile();
        List<String> r = PluginSession.run(ALL_STEPS,
            call(1, "Method_WebBrowserOpen", "chrome headless", page("el2-js.html")),
            call(2, true, "Method_fetchBrowserTitle", ""),
            call(3, "Method_fetchBrowserTitle", ""),
            call(4, "Method_captureObjectSnapShot", byId("shot", "div")),
            call(5, "Method_CaptureSnapshot", dir + "/page.png"),
            call(6, "Method_CaptureObjectImage", inFrame("frame", byId("inner", "div")), "1", dir.getPath()));
        assertPass(r, 1, 2, 3, 4, 5, 6);
        // Step 2 asked for a snapshot and gets a readable image; step 3 did not, and has no
        // SnapshotPath even with AllSteps set.
        assertTrue(r.get(1), ImageIO.read(new File(snapshotPath(r.get(1)))).getWidth() > 0);
        assertNull(snapshotPath(r.get(2)));
        // Object captures come back as file paths in the output value, which assertSize opens.
        assertSize(output(r.get(3)), 120, 40);
        // The page capture reports the very path it was given as its SnapshotPath.
        assertEquals(dir + "/page.png", snapshotPath(r.get(4)));
        assertTrue(ImageIO.read(new File(dir, "page.png")).getWidth() > 0);
        assertSize(output(r.get(5)), 80, 30);
    }

    private static void assertSize(String image, int width, int height) throws Exception {
        BufferedImage img = ImageIO.read(new File(image));
        // Comparing "WxH" strings puts both dimensions in one failure message.
        assertEquals(image, width + "x" + height, img.getWidth() + "x" + img.getHeight());
    }
}
