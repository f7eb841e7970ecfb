package com.assertthat.selenium_shutterbug.core;

import com.assertthat.selenium_shutterbug.utils.web.Browser;
import com.assertthat.selenium_shutterbug.utils.web.ScrollStrategy;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class Shutterbug {

    /**
     * Single screenshot taken without any scrolling.
     */
    public static PageSnapshot shootPage(WebDriver webDriver) {
        Browser browser = new Browser(webDriver);
        PageSnapshot pageScreenshot = new PageSnapshot(webDriver);
        pageScreenshot.setImage(browser.takeScreenshot());
        return pageScreenshot;
    }

    public static PageSnapshot shootPage(WebDriver webDriver, ScrollStrategy scroll) throws ToolNotSetException {

        Browser browser = new Browser(webDriver);
        PageSnapshot pageScreenshot = new PageSnapshot(webDriver);
        // There is no default branch, so any other scroll value leaves the snapshot without an
        // image. A null scroll throws NullPointerException.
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

    public static ElementSnapshot shootElement(WebDriver webDriver, WebElement element) {

        Browser browser = new Browser(webDriver);
        ElementSnapshot elementSnapshot = new ElementSnapshot(webDriver);
        // The page scrolls first, and only then are the screenshot and the element's rectangle
        // read. Both therefore reflect the same scroll position.
        browser.scrollToElement(element);
        elementSnapshot.setImage(browser.takeScreenshot(), browser.getBoundingClientRect(element));
        return elementSnapshot;
    }


}
