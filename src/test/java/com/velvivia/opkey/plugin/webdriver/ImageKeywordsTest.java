/*
 * Drives the image keywords end to end. Each test writes small PNGs, or opens a page of the tests,
 * and passes paths as data arguments through PluginSession.run, which replays the calls in one
 * plug-in session. It then reads each result's status, output value and message text. The helper
 * png is the only source of synthetic images. Comparison, resize and page-baseline steps depend on
 * their order, because later steps reuse files that earlier ones write or overwrite.
 */
package com.velvivia.opkey.plugin.webdriver;

import static com.velvivia.opkey.plugin.webdriver.PluginSession.call;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.obj;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.output;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.page;
import static com.velvivia.opkey.plugin.webdriver.PluginSession.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

/** Image comparison (Node.js pixelmatch, grid, page baseline), Sikuli screen actions and OCR. */
public class ImageKeywordsTest {

    /** A PNG of w x h in bg with a rectangle of fg at (x, y), or text drawn when text is given. */
    private static String png(int w, int h, Color bg, Color fg, int x, int y, int rw, int rh, String text) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        g.setColor(fg);
        // With rw or rh of 0 nothing is drawn, which is how callers get a plain background.
        g.fillRect(x, y, rw, rh);
        // The text is drawn in fg, the colour still set after the rectangle, with its baseline at
        // (40, 80).
        if (text != null) {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 48));
            g.drawString(text, 40, 80);
        }
        g.dispose();
        // Each call gets a fresh temp file, so two images with the same pixels still have
        // different paths, as the equal-images check needs.
        File f = File.createTempFile("img-", ".png");
        ImageIO.write(image, "png", f);
        return f.getPath();
    }

    @Test
    public void equalImagesMatchAndDifferentOnesGiveTheirPercentage() throws Exception {
        String white = png(100, 100, Color.WHITE, Color.WHITE, 0, 0, 0, 0, null);
        String same = png(100, 100, Color.WHITE, Color.WHITE, 0, 0, 0, 0, null);
        // Spot's 10 x 10 black square is 100 of 10,000 pixels, which gives the 100 pixels and 1.0%
        // that the comparisons below expect.
        String spot = png(100, 100, Color.WHITE, Color.BLACK, 0, 0, 10, 10, null);
        String folder = Files.createTempDirectory("baseline").toString();
        // Steps 2 and 3 compare against spot before step 5 resizes that same file in place to 50 x
        // 40; moving the resize earlier would compare images of different sizes.
        List<String> r = PluginSession.run(
            call(1, "Method_compareImagesUsingNodeJSWithTolerance", white, same, 0),
            call(2, "Method_compareImagesUsingNodeJSWithTolerance", white, spot, 0),
            call(3, "Method_compareImagesBySikuli", white, spot, 0),
            call(4, "Method_getImageDimension", white),
            call(5, "Method_resizeImage", spot, spot, 50, 40),
            call(6, "Method_getImageDimension", spot),
            call(7, "Method_WebBrowserOpen", "chrome headless", page("img-compare.html")),
            call(8, "Custom_visualComparionForPage", "home", folder, false, false),
            call(9, "Custom_visualComparionForPage", "home", folder, true, false),
            call(10, "Method_navigateTo", page("img-changed.html")),
            call(11, "Custom_visualComparionForPage", "home", folder, true, false),
            call(12, "Method_CloseAllBrowsers"));
        // Every step must pass, the mismatching comparisons included: a difference shows up as
        // output false, not as a failed step.
        for (String result : r) {
            assertEquals(result, "Pass", status(result));
        }
        assertEquals("true", output(r.get(0)));
        assertTrue(r.get(0), r.get(0).contains("Image Matched with 0.0% difference"));
        assertEquals("false", output(r.get(1)));
        // Result messages arrive XML-escaped, hence &lt; and &gt; around the pixel count.
        assertTrue(r.get(1), r.get(1).contains("Image Differ By &lt;100&gt; Pixels, 1.0%"));
        assertEquals("false", output(r.get(2)));
        assertTrue(r.get(2), r.get(2).contains("Difference Is: 1.0%"));
        assertEquals("100;100", output(r.get(3)));
        assertEquals("50;40", output(r.get(5)));
        // The first page comparison, with its third argument false, left home.png in the folder;
        // the later calls with true compare against it.
        assertTrue(new File(folder, "home.png").isFile());
        assertTrue(r.get(7), r.get(7).contains("Image_Step_8.zip"));
        assertTrue(r.get(8), r.get(8).contains("Image Perfect Matched"));
        // The percentage may print in exponent form, so the pattern admits digits, dots, E and
        // minus before the home_<digits>.zip name.
        assertTrue(r.get(10), r.get(10).matches("(?s).*Image Differ By &lt; [0-9.E-]+% &gt; Pixels.*home_[0-9]+\\.zip.*"));
    }

    @Test
    public void sikuliClickFindsTheButtonByItsImageAndOcrReadsTheScreen() throws Exception {
        // the four coloured quarters of the button on img-click.html
        BufferedImage image = new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color[] quarters = { Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW };
        for (int i = 0; i < 4; i++) {
            g.setColor(quarters[i]);
            // Index i gives column i % 2 and row i / 2: red at (0, 0), blue at (40, 0), green at
            // (0, 20), yellow at (40, 20).
            g.fillRect(i % 2 * 40, i / 2 * 20, 40, 20);
        }
        g.dispose();
        File button = File.createTempFile("button-", ".png");
        ImageIO.write(image, "png", button);
        // obj always writes DataType String, so the property is rewritten to Image to carry the
        // PNG path as an image rather than as text.
        String buttonObject = obj("Button", "Image", button.getPath()).replace("DataType=\"String\"", "DataType=\"Image\"");
        // The browser is opened headed here, since the click and the OCR step work on the screen
        // rather than on the page.
        List<String> r = PluginSession.run(
            call(1, "Method_WebBrowserOpen", "chrome", page("img-click.html")),
            call(2, "Method_sikuliObjectClick", buttonObject),
            call(3, "Method_fetchBrowserTitle", ""),
            call(4, "Method_readTextFromScreen"),
            call(5, "Method_CloseAllBrowsers"));
        assertEquals(r.get(1), "Pass", status(r.get(1)));
        assertEquals("Clicked", output(r.get(2)));
        assertTrue(r.get(3), output(r.get(3)).contains("Sunflower"));
    }

    @Test
    public void ocrReadsAWordFromAnImage() throws Exception {
        String word = png(400, 120, Color.WHITE, Color.BLACK, 0, 0, 0, 0, "Giraffe");
        List<String> r = PluginSession.run(call(1, "Method_readTextFromImagePath", word));
        assertEquals(r.get(0), "Pass", status(r.get(0)));
        // The output is trimmed because OCR text may carry surrounding whitespace or a line end.
        assertEquals("Giraffe", output(r.get(0)).trim());
    }
}
