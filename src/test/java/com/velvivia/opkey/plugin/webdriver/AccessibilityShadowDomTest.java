/*
 * Runs two plug-in sessions through PluginSession, and each returns one result string per call,
 * read by index. One session checks the accessibility checkpoint's report on a page with an image
 * that lacks alt text and then on a clean page. The other types into an input found inside a
 * shadow root and reads the value back.
 */
package com.velvivia.opkey.plugin.webdriver;

import static com.velvivia.opkey.plugin.webdriver.PluginSession.call;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.obj;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.output;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.page;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

/** The accessibility checkpoint (axe-core) and objects inside shadow roots. */
public class AccessibilityShadowDomTest {

    /**
     * Every step must pass, including the validation of the faulty page, because violations are
     * reported through the output rather than through a failed status. Step 3's output is the
     * report file's path. The report's text must name the rule and the #logo selector, and the
     * result must mention a zip named after step 3.
     */
    @Test
    public void accessibilityReportListsAnImageWithoutAltAndNothingOnACleanPage() throws Exception {
        String folder = Files.createTempDirectory("a11y").toString();
        List<String> r = PluginSession.run(
            call(1, "Method_WebBrowserOpen", "chrome headless", page("a11y-img.html")),
            call(2, "Method_accessibilityCheckPointSettings", "a11y", folder),
            call(3, "Method_validatePageAccessibility"),
            call(4, "Method_navigateTo", page("a11y-clean.html")),
            call(5, "Method_validatePageAccessibility"),
            call(6, "Method_CloseAllBrowsers"));
        for (String result : r) {
            assertEquals(result, "Pass", status(result));
        }
        String report = new String(Files.readAllBytes(Paths.get(output(r.get(2)))), "UTF-8");
        assertTrue(report, report.contains("Images must have alternative text") && report.contains("#logo"));
        assertTrue(r.get(2), r.get(2).contains("AccessibilityReport_Step_3.zip"));
        assertEquals("No violations found", output(r.get(4)));
    }

    /**
     * The input is described by its tag and its label text rather than by an id. The custom
     * keyword's output holds page markup in XML-escaped form, so the quotes around pet-select
     * appear as &quot;.
     */
    @Test
    public void inputInsideAShadowRootIsTypedIntoAndReadBack() throws Exception {
        String pet = obj("Pet", "tag", "input", "label:text", "Pet name");
        List<String> r = PluginSession.run(
            call(1, "Method_WebBrowserOpen", "chrome headless", page("a11y-shadow.html")),
            call(2, "Method_typeTextOnObject", pet, "Rex"),
            call(3, "Method_getObjectValue", pet),
            call(4, "CustomShadowKeyword"),
            call(5, "Method_CloseAllBrowsers"));
        assertEquals(r.get(1), "Pass", status(r.get(1)));
        assertEquals(r.get(2), "Rex", output(r.get(2)));
        assertTrue(r.get(3), output(r.get(3)).contains("id=&quot;pet-select&quot;"));
    }
}
