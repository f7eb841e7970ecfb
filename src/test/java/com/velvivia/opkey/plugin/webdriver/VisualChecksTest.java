/*
 * Runs Galen layout checkpoints and the RTB keywords through PluginSession.run. checkpoint builds
 * the argument list of ten box objects followed by keyword-specific data, and settings gives each
 * session a private copy of the plug-in folder plus extra settings. The Galen test runs two
 * sessions that share a specs folder. The first writes specs, dumps and an approximation setting,
 * and the second validates against them before and after the page changes. The RTB test points the
 * session at an RtbServer and inspects the files it stored.
 */
package com.velvivia.opkey.plugin.webdriver;

import static com.velvivia.opkey.plugin.webdriver.PluginSession.call;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.obj;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.output;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.page;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import stubs.rtb.RtbServer;

/** Galen layout checkpoints and the visual-baseline (RTB) keywords on a page of the tests. */
public class VisualChecksTest {

    /** The checkpoint's arguments: the page's ten boxes, then the rest. */
    private static Object[] checkpoint(Object... rest) {
        List<Object> args = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Boxes b0 to b9 take argument positions 0 to 9, so the data from rest starts at
            // position 10.
            args.add(obj("Box " + i, "id", "b" + i, "tag", "div"));
        }
        args.addAll(Arrays.asList(rest));
        return args.toArray();
    }

    /** Settings with a plug-in folder of its own (the keywords rewrite its galen.config). */
    private static Map<String, String> settings(String... more) throws Exception {
        File plugin = Files.createTempDirectory("vis-plugin").toFile();
        // Copied on every call, so no two sessions share a galen.config.
        FileUtils.copyDirectory(new File("examples/plugin"), plugin);
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("_DefaultPluginLocation_", plugin.getPath());
        // more is read in name, value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < more.length; i += 2) {
            settings.put(more[i], more[i + 1]);
        }
        return settings;
    }

    @Test
    public void galenCheckpointCapturedOnThePageValidatesPassThenFailsAfterTheLayoutChanges() throws Exception {
        File specsDir = Files.createTempDirectory("vis-specs").toFile();
        specsDir.setReadable(true, false); // the test's Chromium runs as the user nobody
        specsDir.setExecutable(true, false);
        String specs = specsDir.getPath();
        // The spec objects from step 3 are written into this library folder, as the assertion on
        // the file's parent requires.
        File libs = Files.createTempDirectory("vis-libs").toFile();
        Map<String, String> settings = settings("_CustomLibraryFolderPath_", libs.getPath());
        // Step 4 writes dv.spec and step 5 adds a dump section to the same file.
        String dv = new File(specs, "dv.spec").getPath();
        // the checkpoint dumps last: the Galen-folder merge after the plug-in ends takes the last dump's folder
        List<String> capture = PluginSession.run(settings,
            call(1, "Method_WebBrowserOpen", "chrome headless", page("vis-layout.html")),
            call(2, "Method_visualCheckPointSetting", "home", specs, "web", false, 2),
            call(3, "Method_createSpecObjects", checkpoint()),
            call(4, "Method_doVisualVerification", checkpoint("Dv", dv)),
            call(5, "Method_createDumpFile", "Dump", dv),
            call(6, "Method_visualCheckPointForObjectsNew", checkpoint("Next", "")),
            call(7, "Method_visualCheckPointForObjects", checkpoint("Home", "")),
            call(8, "Method_visualQAConfigurationSettings", 3),
            call(9, "Method_CloseAllBrowsers"));
        // Every capture step must pass, the close included.
        for (String r : capture) {
            assertEquals(r, "Pass", status(r));
        }
        assertTrue(new File(specs, "home.spec").isFile());
        // The output of step 3 is the path of the objects file, whose xpath for the tenth box ends
        // in div[10].
        File objects = new File(output(capture.get(2)));
        assertEquals(libs, objects.getParentFile());
        assertTrue(FileUtils.readFileToString(objects, "UTF-8").contains("/html[1]/body[1]/div[10]"));
        assertEquals(dv, output(capture.get(3)));
        String dvSpec = FileUtils.readFileToString(new File(dv), "UTF-8");
        assertTrue(dvSpec.contains("= Dv =") && dvSpec.contains("= Dump ="));
        // Step 4 also archives its spec data under the checkpoint folder, named by its step
        // number.
        assertTrue(new File(specs, "home/SpecData_Step_4.zip").isFile());
        assertTrue(FileUtils.readFileToString(new File(specs, "home.spec"), "UTF-8").contains("= Next ="));
        // Step 8's value 3 becomes the first line of the copied galen.config, ending in CRLF.
        assertTrue(FileUtils.readFileToString(new File(settings.get("_DefaultPluginLocation_"), "galen.config"), "UTF-8")
            .matches("(?s)galen.range.approximation *= 3\r\n.*"));
        // the Galen-folder merge after the plug-in ended put the dumped object images beside the spec
        assertTrue(new File(specs, "home/objects").list().length > 0);

        // The second session uses a fresh plug-in copy without the library folder, and step 2
        // passes true to check against the specs written above.
        List<String> validate = PluginSession.run(settings(),
            call(1, "Method_WebBrowserOpen", "chrome headless", page("vis-layout.html")),
            call(2, "Method_visualCheckPointSetting", "home", specs, "web", true, 2),
            call(3, "Method_visualCheckPointForObjects", checkpoint("Home", "")),
            call(4, "Method_visualCheckPointForObjectsNew", checkpoint("Next", "")),
            call(5, "Method_navigateTo", page("vis-layout.html") + "?moved"),
            call(6, "Method_visualCheckPointForObjects", checkpoint("Home", "")),
            call(7, "Method_visualCheckPointForObjectsNew", checkpoint("Next", "")),
            call(8, "Method_CloseAllBrowsers"));
        // On the unchanged page both checkpoints pass; after step 5 loads the page with ?moved,
        // the same checkpoints fail.
        assertEquals(validate.get(2), "Pass", status(validate.get(2)));
        assertEquals(validate.get(3), "Pass", status(validate.get(3)));
        assertEquals(validate.get(5), "Fail", status(validate.get(5)));
        assertEquals(validate.get(6), "Fail", status(validate.get(6)));
    }

    @Test
    public void rtbKeywordsCreateTheSessionUploadTheSpecAndCloseIt() throws Exception {
        // The RtbServer keeps in this folder what the plug-in sends it.
        Path store = Files.createTempDirectory("vis-rtb");
        try (RtbServer rtb = new RtbServer(0, store.toFile())) {
            // The token and the session and batch ids are session settings, and the checkpoint
            // takes ten false flags at positions 10 to 19 after the boxes.
            List<String> r = PluginSession.run(settings("_RTBServerURL_", "http://127.0.0.1:" + rtb.getPort() + "/",
                    "_RTBToken_", "t0k", "_SessionID_", "s1", "_BatchID_", "b1"),
                call(1, "Method_WebBrowserOpen", "chrome headless", page("vis-layout.html")),
                call(2, "RTB_visualCheckPointSetting", "web", 2),
                call(3, "RTB_visualCheckPointForObjects", checkpoint(false, false, false, false, false, false, false, false, false, false)),
                call(4, "Method_CloseAllBrowsers"));
            for (String result : r) {
                assertEquals(result, "Pass", status(result));
            }
            // The stored session is looked up by batch b1, then session s1.
            Path session = rtb.sessionFolder("b1", "s1");
            // session.json and closed.json show that the session was both created and closed.
            assertTrue(Files.isRegularFile(session.resolve("session.json")));
            assertTrue(Files.isRegularFile(session.resolve("closed.json")));
            List<String> files;
            // Files.walk is closed by try-with-resources; paths are kept relative to files, since
            // only their endings are checked.
            try (Stream<Path> walk = Files.walk(session.resolve("files"))) {
                files = walk.filter(Files::isRegularFile).map(p -> session.resolve("files").relativize(p).toString()).collect(Collectors.toList());
            }
            // The checkpoint must have stored at least one spec and one image.
            assertTrue(files.toString(), files.stream().anyMatch(f -> f.endsWith(".spec")));
            assertTrue(files.toString(), files.stream().anyMatch(f -> f.endsWith(".png")));
        }
    }
}
