/*
 * Covers the element keywords on local test pages, with one PluginSession run per group of related
 * keywords. el builds an object descriptor from an element id and tag, and expect compares a run's
 * results to a compact pattern of one status letter and one optional output per step. Each group
 * opens a browser first and closes all browsers last. Later steps rely on the page state left by
 * earlier ones.
 */
package com.velvivia.opkey.plugin.webdriver;

import static com.velvivia.opkey.plugin.webdriver.PluginSession.call;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.obj;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.output;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.page;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.status;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/** The element keywords on the tests' own pages, one plug-in session per group. */
public class ElementKeywordsTest {

    /**
     * The id serves both as the descriptor's name and as its id property, so el("name", "input")
     * finds the input whose id is name.
     */
    static String el(String id, String tag) {
        return obj(id, "id", id, "tag", tag);
    }

    /** Checks each step's status (P/F) and, where given, its output. */
    static void expect(List<String> r, String statuses, String... outputs) {
        // statuses needs a letter for every result, or charAt throws, and any letter other than P
        // means Fail. outputs is indexed like the results and may be shorter, and a null entry
        // skips that step's output check. For three results, "PPF" with outputs null and "x"
        // checks that step 2 passed with output x and that step 3 failed.
        for (int i = 0; i < r.size(); i++) {
            assertEquals("step " + (i + 1) + ": " + r.get(i), statuses.charAt(i) == 'P' ? "Pass" : "Fail", status(r.get(i)));
            if (i < outputs.length && outputs[i] != null) {
                assertEquals("step " + (i + 1) + ": " + r.get(i), outputs[i], output(r.get(i)));
            }
        }
    }

    /**
     * Typing in sequence replaces Ada with Bob, as steps 5, 9 and 10 confirm. Step 8 sets the
     * placeholder attribute, so the value read at step 9 stays Bob, and step 14 reads the title as
     * the tooltip. Step 22, verifying text that is not there, is the only expected failure.
     */
    @Test
    public void editFields() throws Exception {
        String name = el("name", "input"), notes = el("notes", "textarea");
        List<String> r = PluginSession.run(
            call(1, "Method_WebBrowserOpen", "chrome", page("el-form.html")),
            call(2, "Method_typeTextOnObject", name, "Ada"),
            call(3, "Method_getObjectValue", name),
            call(4, "Method_typeTextOnObjectInSequence", name, "Bob"),
            call(5, "Method_VerifyObjectValue", name, "Bob"),
            call(6, "Method_typeTextUsingJavaScript", el("js", "input"), "by js"),
            call(7, "Method_getObjectValue", el("js", "input")),
            call(8, "Method_setTextByJavaScript", name, "placeholder", "hint"),
            call(9, "Method_GetTextfromTextArea", name),
            call(10, "Method_verifyEditBoxValue", name, "Bob"),
            call(11, "Method_clearTextArea", name),
            call(12, "Method_typeTextAndWait", name, "Eve", 0),
            call(13, "Method_verifyTextAreaEditable", name),
            call(14, "Method_getTextAreaToolTip", name),
            call(15, "Method_typeTextInTextArea", notes, "second"),
            call(16, "Method_GetTextfromTextArea", notes),
            call(17, "Method_verifyTextAreaText", notes, "second"),
            call(18, "Method_clearTextArea", notes),
            call(19, "Method_GetObjectText", el("head", "h1")),
            call(20, "Custom_typeTextOnDateField", el("date", "input"), "2024-01-31"),
            call(21, "Method_getObjectValue", el("date", "input")),
            call(22, "Method_verifyTextAreaText", name, "wrong"),
            call(23, "Method_CloseAllBrowsers"));
        // Each output's position is its step number minus one: Ada at index 2 belongs to step 3,
        // and 2024-01-31 at index 20 belongs to step 21. Steps after that have no output checked.
        expect(r, "PPPPPPPPPPPPPPPPPPPPPFP", null, null, "Ada", null, null, null, "by js", null, "Bob", null, null, null, null,
            "Your name", null, "second", null, null, "Element page", null, "2024-01-31");
    }

    /**
     * Each click writes to the out div, which the next step reads back. clickByText is called
     * twice: first with the visible text Press me, then with empty text and a descriptor carrying
     * TextToSearch Go link, which lands on the link. Step 16 counts three links, and step 20 must
     * fail with output false for the button off.
     */
    @Test
    public void clicksLinksAndButtons() throws Exception {
        String out = el("out", "div");
        List<String> r = PluginSession.run(
            call(1, "Method_WebBrowserOpen", "chrome headless", page("el-form.html")),
            call(2, "Method_ObjectClick", el("btn", "button")),
            call(3, "Method_GetObjectText", out),
            call(4, "Method_dblClick", el("dbl", "button")),
            call(5, "Method_GetObjectText", out),
            call(6, "Method_clickLink", el("lnk", "a")),
            call(7, "Method_GetObjectText", out),
            call(8, "Method_clickByText", "Press me", 0, false, "", ""),
            call(9, "Method_GetObjectText", out),
            call(10, "Method_clickByText", "", 0, false, obj("t", "TextToSearch", "Go link"), "", ""),
            call(11, "Method_GetObjectText", out),
            call(12, "Method_ObjectClick", el("cov", "button")),
            call(13, "Method_GetObjectText", out),
            call(14, "Method_waitandclick", el("later", "button"), 1),
            call(15, "Method_GetObjectText", out),
            call(16, "Method_getLinkCount"),
            call(17, "Method_getLinkToolTip", el("lnk", "a")),
            call(18, "Method_verifyLinkEnabled", el("lnk", "a")),
            call(19, "Method_verifyButtonExist", el("btn", "button")),
            call(20, "Method_verifyButtonEnabled", el("off", "button")),
            call(21, "Method_clickButton", el("btn", "button")),
            call(22, "Method_GetObjectText", out),
            call(23, "Method_CloseAllBrowsers"));
        expect(r, "PPPPPPPPPPPPPPPPPPPFPPP", null, null, "clicked", null, "double", null, "link", null, "clicked", null, "link", null,
            "covered", null, "waited", "3", "Go there", null, null, "false", null, "clicked");
    }

    /**
     * Step 3 returns the CSS color as #ff0000. getObjectCount and VerifyMultipleObjectProperty
     * take property-value pairs padded with empty strings to a fixed count, and step 4 finds five
     * buttons. The expected failures are the hidden span's visibility at step 6, a mismatched
     * title at step 9, and text absent from the page at step 11.
     */
    @Test
    public void propertiesAndChecks() throws Exception {
        String name = el("name", "input"), head = el("head", "h1");
        List<String> r = PluginSession.run(
            call(1, "Method_WebBrowserOpen", "chrome headless", page("el-form.html")),
            call(2, "Method_getObjectProperty", name, "title"),
            call(3, "Method_getObjectCSSProperty", head, "color"),
            call(4, "Method_getObjectCount", "tag", "button", "", "", "", "", "", "", "", ""),
            call(5, "Method_verifyObjectVisible", head),
            call(6, "Method_verifyObjectVisible", el("hid", "span")),
            call(7, "Method_ObjectExists", el("btn", "button")),
            call(8, "Method_VerifyMultipleObjectProperty", name, "type", "text", "title", "Your name", "", "", "", "", "", ""),
            call(9, "Method_VerifyMultipleObjectProperty", name, "title", "Other", "", "", "", "", "", "", "", ""),
            call(10, "Method_AssertTextPresent", "Element page"),
            call(11, "Method_AssertTextPresent", "Absent words"),
            call(12, "Method_CloseAllBrowsers"));
        expect(r, "PPPPPFPPFPFP", null, "Your name", "#ff0000", "5", null, "false", "true", "true", "false");
    }

    /**
     * After deselecting, the ON check at step 6 fails, and after r2 is selected the check on r1 at
     * step 8 fails, both with output false. The multi-select takes and returns items joined by a
     * semicolon, and selecting Pear writes pear to the out div. Step 22, selecting Purple, must
     * fail. The last group works inside the cf iframe and switches back out before reading the
     * picked div.
     */
    @Test
    public void choiceControls() throws Exception {
        String cb = el("cb", "input"), dd = el("dd", "select"), multi = el("multi", "select"), lst = el("lst", "ul");
        List<String> r = PluginSession.run(
            call(1, "Method_WebBrowserOpen", "chrome headless", page("el-form.html")),
            call(2, "Method_selectCheckBox", cb, "ON"),
            call(3, "Method_verifyCheckBoxStatus", cb, "ON"),
            call(4, "Method_getCheckboxStatus", cb),
            call(5, "Method_deSelectCheckBox", cb),
            call(6, "Method_verifyCheckBoxStatus", cb, "ON"),
            call(7, "Method_SelectRadio", el("r2", "input"), 0),
            call(8, "Method_VerifyRadioButtonSelected", el("r1", "input"), 0),
            call(9, "Method_VerifyRadioButtonSelected", el("r2", "input"), 0),
            call(10, "Method_selectDropDownItem", dd, "Blue"),
            call(11, "Method_getSelectedDropDownItem", dd),
            call(12, "Method_getDropDownItemCount", dd),
            call(13, "Method_verifyDropDownItemExists", dd, "Red"),
            call(14, "Method_selectMultipleDropDownItem", multi, "One;Three"),
            call(15, "Method_getSelectedDropDownItem", multi),
            call(16, "Method_selectListItem", lst, "Pear"),
            call(17, "Method_GetObjectText", el("out", "div")),
            call(18, "Method_verifyListItemExists", lst, "Apple"),
            call(19, "Method_selectCheckBox", cb, "ON"),
            call(20, "Method_selectCheckBox", cb, "OFF"),
            call(21, "Method_getCheckboxStatus", cb),
            call(22, "Method_selectDropDownItem", dd, "Purple"),
            call(23, "Method_navigateTo", page("el-combo.html")),
            call(24, "Method_selectFrame", obj("cf", "id", "cf", "tag", "iframe")),
            call(25, "Custom_selectValueFromComboBox", el("lbl", "label"), "Beta"),
            call(26, "Method_switchToDefaultContent"),
            call(27, "Method_GetObjectText", el("picked", "div")),
            call(28, "Method_CloseAllBrowsers"));
        expect(r, "PPPPPFPFPPPPPPPPPPPPPFPPPPPP", null, null, null, "On", null, "false", null, "false", "true", null, "Blue", "3", null, null,
            "One;Three", null, "pear", null, null, null, "Off", null, null, null, null, null, "Beta");
    }

    /**
     * Step 6 counts one image, so verifying two at step 7 fails with output false. Step 11 reads
     * v12 from the first input in the cell at 1, 2. The cell at 2, 1 gives an empty string, and
     * both steps still pass.
     */
    @Test
    public void imagesAndTables() throws Exception {
        String pic = el("pic", "img"), tbl = el("tbl", "table");
        List<String> r = PluginSession.run(
            call(1, "Method_WebBrowserOpen", "chrome headless", page("el-form.html")),
            call(2, "Method_verifyImageExist", pic),
            call(3, "Method_verifyImageVisible", pic),
            call(4, "Method_waitforImageLoad", pic, 5),
            call(5, "Method_getImageToolTip", pic),
            call(6, "Method_getImageCount"),
            call(7, "Method_verifyImageCount", 2),
            call(8, "Method_doubleClickImage", pic),
            call(9, "Method_GetObjectText", el("out", "div")),
            call(10, "Method_clickImageByAltText", "Logo", 0, false),
            call(11, "Method_getTablePropertyValue", tbl, 1, 2, "input", 0, "value"),
            call(12, "Method_getTablePropertyValue", tbl, 2, 1, "input", 0, "value"),
            call(13, "Method_CloseAllBrowsers"));
        expect(r, "PPPPPPFPPPPPP", null, null, null, null, "Logo", "1", "false", null, "img", null, "v12", "");
    }

    /**
     * Frame text is read inside fr, and default content is restored before reading the top div.
     * Step 11 selects by the partial title Child with the third argument true, and step 12
     * confirms that EL Child became the selected window. The alert is read through a descriptor
     * with tag alert and through getPopupText, which still gives Hello alert after it was
     * accepted. Dismissing the confirm leaves dismissed in the top div.
     */
    @Test
    public void framesWindowsAndAlerts() throws Exception {
        String popup = obj("popup", "tag", "alert");
        List<String> r = PluginSession.run(
            call(1, "Method_WebBrowserOpen", "chrome headless", page("el-win.html")),
            call(2, "Method_selectFrame", obj("fr", "id", "fr", "tag", "iframe")),
            call(3, "Method_GetObjectText", el("inner", "div")),
            call(4, "Method_switchToDefaultContent"),
            call(5, "Method_GetObjectText", el("top", "div")),
            call(6, "Method_ObjectClick", el("open", "button")),
            call(7, "Method_waitForWindowLoad", "EL Child", 0, false, 10),
            call(8, "Method_selectWindow", "EL Child"),
            call(9, "Method_GetObjectText", el("child", "div")),
            call(10, "Method_selectWindow", "EL Main", 0),
            call(11, "Method_selectWindow", "Child", 0, true),
            call(12, "Method_fetchBrowserTitle", ""),
            call(13, "Method_closeSelectedWindow", "EL Child"),
            call(14, "Method_selectWindow", "EL Main", 0),
            call(15, "Method_ObjectClick", el("alrt", "button")),
            call(16, "Method_Getpopuptext", popup),
            call(17, "Method_VerifyPopUpText", popup, "Hello alert"),
            call(18, "Method_acceptPopup"),
            call(19, "Method_getPopupText"),
            call(20, "Method_ObjectClick", el("conf", "button")),
            call(21, "Method_dismissPopup"),
            call(22, "Method_GetObjectText", el("top", "div")),
            call(23, "Method_CloseAllBrowsers"));
        expect(r, "PPPPPPPPPPPPPPPPPPPPPPP", null, null, "Inside frame", null, "Top", null, null, "true", "Child page", "true", "true",
            "EL Child", null, "true", null, "Hello alert", "true", null, "Hello alert", null, null, "dismissed");
    }

    /**
     * Each step finds its element through a different property: class, name, css, xpath and
     * visible text. The last step finds an element by its relation to a pivot div, given by id,
     * tag and xpath, and reads the value In box.
     */
    @Test
    public void findingThroughScriptsAndRelations() throws Exception {
        String rel = obj("rel", "tag", "input", "relationtype", "'in('div('box')",
            "pivotobject", "{\"id\":\"box\",\"tag\":\"div\",\"xpath\":\"//div[@id='box']\"}", "pivotindex", "0");
        List<String> r = PluginSession.run(
            call(1, "Method_WebBrowserOpen", "chrome headless", page("el-find.html")),
            call(2, "Method_GetObjectText", obj("c", "tag", "span", "class", "note")),
            call(3, "Method_typeTextOnObject", obj("n", "tag", "input", "name", "q"), "query"),
            call(4, "Method_getObjectValue", obj("n", "tag", "input", "name", "q")),
            call(5, "Method_GetObjectText", obj("css", "tag", "p", "css", "#sec > p.last")),
            call(6, "Method_GetObjectText", obj("x", "tag", "p", "xpath", "//section[@id='sec']/p[1]")),
            call(7, "Method_ObjectClick", obj("t", "tag", "button", "text", "Find me")),
            call(8, "Method_GetObjectText", el("out", "div")),
            call(9, "Method_getObjectValue", rel),
            call(10, "Method_CloseAllBrowsers"));
        expect(r, "PPPPPPPPPP", null, "Class hit", null, "query", "Css hit", "First para", null, "found by text", "In box");
    }
}
