/*
 * Runs one plug-in session that opens a headless browser, drives element keywords into failures
 * and checks the status and result code of each step's result. Most steps go through quick so that
 * each failure waits about six seconds instead of thirty. The whole session must finish within a
 * minute.
 */
package com.velvivia.opkey.plugin.webdriver;

import static com.velvivia.opkey.plugin.webdriver.ElementKeywordsTest.el;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.call;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.code;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.obj;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.page;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvivia.opkey.plugin.ResultCodes;

import java.util.List;

import org.junit.Test;

/** Element keyword failures reach their result codes. */
public class ErrorPathsTest {

    /** A call with a call timeout of a few seconds. */
    static String quick(int step, String method, Object... args) {
        // Applies only if call's XML contains that exact attribute text; otherwise the call is
        // returned unchanged.
        return call(step, method, args).replace("callTimeoutInMillis=\"30000\"", "callTimeoutInMillis=\"6000\"");
    }

    @Test
    public void failuresComeBackWithTheirCodes() throws Exception {
        long start = System.currentTimeMillis();
        // Results come back in step order, so r.get(0) is the browser open and r.get(i) belongs to
        // step i + 1.
        List<String> r = PluginSession.run(
            call(1, "Method_WebBrowserOpen", "chrome headless", page("el-errors.html")),
            quick(2, "Method_ObjectClick", el("absent", "button")),
            quick(3, "Method_clearTextArea", el("locked", "textarea")),
            quick(4, "Method_typeKeysInTextArea", el("faded", "input"), "x"),
            quick(5, "Method_selectFrame", obj("nofr", "id", "nofr", "tag", "iframe")),
            quick(6, "Method_closeSelectedWindow", "No such window"),
            quick(7, "Method_verifyDropDownToolTip", el("nodd", "select"), "Tip"),
            call(8, "Method_navigateTo", page("el-child.html")),
            quick(9, "Method_verifyAllButtons", "Save"),
            call(10, "Method_navigateTo", page("el-errors.html")),
            quick(11, "Method_ObjectClick", el("pop", "button")),
            // its alert stays open (unexpectedAlertBehaviour ignore); a driver call outside the Finder meets it
            quick(12, "Method_VerifyBrowserTitle", "chrome", "EL Errors"),
            call(13, "Method_CloseAllBrowsers"));
        // Twelve short timeouts at six seconds each would already overrun a minute, so this also
        // checks that failures end sooner.
        assertTrue("took " + (System.currentTimeMillis() - start), System.currentTimeMillis() - start < 60000);
        // One entry for each of steps 2 to 9. For example, codes[0] is checked against r.get(1),
        // the click on the absent button.
        int[] codes = { ResultCodes.ERROR_OBJECT_NOT_FOUND.Code(), ResultCodes.ERROR_OBJECT_NOT_OPERATABLE.Code(),
            ResultCodes.ERROR_OBJECT_NOT_FOUND.Code(), ResultCodes.ERROR_OBJECT_NOT_FOUND.Code(), ResultCodes.ERROR_ARGUMENT_DATA_INVALID.Code(),
            ResultCodes.ERROR_OBJECT_NOT_FOUND.Code(), 0, ResultCodes.ERROR_VERIFICATION_FAILLED.Code() };
        for (int i = 0; i < codes.length; i++) {
            // 0: the navigation between the failing steps passes
            assertEquals(r.get(i + 1), codes[i] == 0 ? "Pass" : "Fail", status(r.get(i + 1)));
            if (codes[i] != 0) {
                assertEquals(r.get(i + 1), codes[i], code(r.get(i + 1)));
            }
        }
        // Step 12 is checked alone, and steps 10, 11 and 13 are not checked.
        assertEquals(r.get(11), ResultCodes.ERROR_UNEXPECTED_POPUP_DETECTED.Code(), code(r.get(11)));
    }
}
