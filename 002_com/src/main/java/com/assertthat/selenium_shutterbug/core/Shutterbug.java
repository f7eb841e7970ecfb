/*
 * Takes browser screenshots through Browser and wraps them in snapshot objects whose images can be
 * written to temporary PNG files. Each shoot method builds a fresh Browser around the driver,
 * captures an image and stores it on a new savable snapshot. saveAndReturn then hands that image
 * to saveToTempFile and returns the absolute path of the written file.
 */
package com.assertthat.selenium_shutterbug.core;

import com.assertthat.selenium_shutterbug.utils.web.Browser;
import com.assertthat.selenium_shutterbug.utils.web.ScrollStrategy;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class Shutterbug {

    /** A page snapshot that can be saved to a file of its own, whose path is returned. */
    public static class SavablePageSnapshot extends PageSnapshot {
        SavablePageSnapshot(WebDriver driver) {
            super(driver);
        }

        public String saveAndReturn() {
            return saveToTempFile(getImage());
        }
    }

    /** An element snapshot that can be saved to a file of its own, whose path is returned. */
    public static class SavableElementSnapshot extends ElementSnapshot {
        SavableElementSnapshot(WebDriver driver) {
            super(driver);
        }

        public String saveAndReturn() {
            return saveToTempFile(getImage());
        }
    }

    /**
     * Each call creates a new, uniquely named file in the default temporary directory with the
     * prefix "screenshot_" and the suffix ".png", and nothing here deletes it; an IOException from
     * creating or writing the file is rethrown as UncheckedIOException.
     */
    private static String saveToTempFile(java.awt.image.BufferedImage image) {
        try {
            File file = File.createTempFile("screenshot_", ".png");
            ImageIO.write(image, "PNG", file);
            return file.getAbsolutePath();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public static SavablePageSnapshot shootPage(WebDriver webDriver) {
        Browser browser = new Browser(webDriver);
        SavablePageSnapshot pageScreenshot = new SavablePageSnapshot(webDriver);
        pageScreenshot.setImage(browser.takeScreenshot());
        return pageScreenshot;
    }

    /**
     * The scroll strategy picks the capture method, and a null strategy throws
     * NullPointerException from the switch; a strategy value with no case leaves the snapshot's
     * image unset.
     */
    public static SavablePageSnapshot shootPage(WebDriver webDriver, ScrollStrategy scroll) throws ToolNotSetException {

        Browser browser = new Browser(webDriver);
        SavablePageSnapshot pageScreenshot = new SavablePageSnapshot(webDriver);
        switch (scroll) {
            case HORIZONTALLY:
                pageScreenshot.setImage(browser.takeScreenshotScrollHorizontally());
                break;
            case VERTICALLY:
                pageScreenshot.setImage(browser.takeScreenshotScrollVertically());
                break;
            case BOTH_DIRECTIONS:
                pageScreenshot.setImage(browser.takeScreenshotEntirePage());
                break;
        }

        return pageScreenshot;

    }

    public static SavableElementSnapshot shootElement(WebDriver webDriver, WebElement element) {

        Browser browser = new Browser(webDriver);
        SavableElementSnapshot elementSnapshot = new SavableElementSnapshot(webDriver);
        // The element is scrolled into view before capturing, so the screenshot and the bounding
        // rectangle read afterwards are taken at the same scroll position.
        browser.scrollToElement(element);
        elementSnapshot.setImage(browser.takeScreenshot(), browser.getBoundingClientRect(element));
        return elementSnapshot;
    }


}
