/*
 * Runs two coded-function calls in one plug-in session at class setup and keeps the result XML of
 * each in r, in call order; each test then inspects one entry.
 */
package com.velvivia.opkey.plugin;

import static com.velvivia.opkey.plugin.webdriver.PluginSession.call;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.obj;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.output;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvivia.opkey.plugin.webdriver.PluginSession;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Coded functions compiled and run inside the plug-in (one session, no browser). */
public class CodedFunctionTest {

    private static List<String> r;

    @BeforeClass
    public static void session() throws Exception {
        // The "Name field" object is nested as a ChildObject inside "Page" by replacing the
        // closing tag, so its parent's logical name is Page and the expected output is "Hello Ann
        // at name on Page".
        String field = obj("Page", "title", "Home").replaceFirst("</Object>$",
            "<ChildObject>" + obj("Name field", "id", "name") + "</ChildObject></Object>");
        r = PluginSession.run(
            call("package cfl;\nimport com.melbetra.runtime.ORObject;\nimport com.velvivia.opkey.plugin.CodedFunctionLibrary;\n"
                + "public class Greeter implements CodedFunctionLibrary {\n public String greet(ORObject o, String who) {\n"
                + "  return \"Hello \" + who + \" at \" + o.getProperty(\"id\") + \" on \" + o.getParentORObject().getLogicalName();\n }\n}",
                1, "greet", field, "Ann"),
            call("public class Broken {\n public String run() { return \"x\" }\n}", 2, "run"));
    }

    @Test
    public void codedFunctionReadsDataAndObjectArguments() {
        // The whole result is the assertion message, so a failure shows it.
        assertEquals(r.get(0), "Pass", status(r.get(0)));
        assertEquals("Hello Ann at name on Page", output(r.get(0)));
    }

    @Test
    public void syntaxErrorFailsWithTheCompilersMessage() {
        assertEquals(r.get(1), "Fail", status(r.get(1)));
        assertTrue(r.get(1), r.get(1).contains("Unable to compile.") && r.get(1).contains("error: ';' expected"));
    }
}
