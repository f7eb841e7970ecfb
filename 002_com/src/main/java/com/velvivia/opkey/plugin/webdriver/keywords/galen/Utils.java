package com.velvivia.opkey.plugin.webdriver.keywords.galen;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.LocalWebDriverProvider;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.Deprecate;
import com.velvivia.opkey.plugin.webdriver.keywords.Frame;
import com.velvivia.opkey.plugin.webdriver.keywords.WebObjects;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObjectProperty;
import com.galenframework.browser.Browser;
import com.galenframework.browser.SeleniumBrowser;
import com.galenframework.page.Page;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.image.RasterFormatException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Point;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.phantomjs.PhantomJSDriver;

/**
 * Static members are shared by every instance. Each instance carries its own copy of the XPath
 * script and of the crop attempt counter.
 */
public class Utils implements KeywordLibrary
{
    /**
     * Tag passed to every printLog call in this file.
     */
    public static Class _class = Utils.class;

    /**
     * Computed once, when the class is initialised, from the session's plugin location using
     * Windows separators; getSpec points the webdriver.chrome.driver property at it. If the
     * session lookup throws here, class initialisation fails and the class cannot be used at all.
     */
    public static String chromeDriverPath = Context.session().getDefaultPluginLocation() + "\\Drivers\\chromedriver.exe";
    /**
     * The public elementScreenShot passes this file straight to ImageIO.read, so it must refer to
     * a readable image before that method runs.
     */
    private static File screen;

    public static String currentPageScreenShot = null;

    /**
     * A Galen browser on the driver whose pages use the given screenshot file instead of taking
     * their own (a null path lets Galen take it).
     */
    public static Browser browserWithScreenshot(WebDriver driver, final String screenshotPath) {
        // The override runs on every getPage call, so every page Galen builds from this browser
        // carries the same screenshot file.
        return new SeleniumBrowser(driver) {
            @Override
            public Page getPage() {
                Page page = super.getPage();
                if (screenshotPath != null) {
                    page.setScreenshot(new File(screenshotPath));
                }
                return page;
            }
        };
    }

    /**
     * Stand-alone run: it starts a PhantomJS driver from the working directory's build folder,
     * loads a local page, and logs the page title, the page source and the number of li items in
     * the object list. No other method calls it.
     */
    public static void main(String[] args) throws InterruptedException {

        File file = new File(System.getProperty("user.dir") + "\\BuildStaticFiles\\Drivers\\phantomjs.exe");

        // PhantomJSDriver reads the binary location from this system property, so the property has
        // to be set before the driver is constructed.
        System.setProperty("phantomjs.binary.path", file.getAbsolutePath());
        WebDriver driver = new PhantomJSDriver();
        // The same page is loaded twice, first by get and then by navigate().to.
        driver.get("file:///C:/Users/user.one/Desktop/SampleSite/Site_Testing/page.html");
        driver.navigate().to("file:///C:/Users/user.one/Desktop/SampleSite/Site_Testing/page.html");
        OpkeyLogger.printLog(_class, "Page title is: " + driver.getTitle());


        Thread.sleep(1000);

        OpkeyLogger.printLog(_class, driver.getPageSource());

        // Same locator that getSpec uses to find the clickable object entries.
        List<WebElement> allitems = driver.findElements(By.xpath(".//*[@id='object-list']/ul/li"));
        int elemntsize = allitems.size();

        OpkeyLogger.printLog(_class, elemntsize);

    }

    /**
     * Builds a name-safe token from a logical name. Scanner's default delimiter splits on any run
     * of whitespace, including line breaks. Each piece is stripped by getOnlyString and followed
     * by an underscore, then the platform value and one more underscore are appended. Example:
     * "Login  Button\n(main)" gives Login_, Button_ and main_, so the result is Login_Button_main_
     * followed by tempPlatform and _.
     */
    public static String removesSpaceAndNextLine(String sentence)
    {

        Scanner sc = new Scanner(sentence);

        String temp = "";
        while (sc.hasNext())
        {
            String str = sc.next();
            if (str.equals(" "))
                continue;
            // A token made only of removed characters is empty but still adds its underscore, so
            // "a -- b" yields a__b_.
            temp += (getOnlyString(str)) + "_";
        }
        temp = temp.replaceAll(" ", "_");
        temp = temp.replace("'", "");

        // String concatenation turns a null tempPlatform into the four letters null.
        temp += GalenSpec.tempPlatform + "_";
        return temp;
    }

    private String main = "function absoluteXPath(element) {\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   var comp, comps = [];                                                                                                                                    var parent = null;                                                                                                                                       var xpath = '';                                                                                                                                          var getPos = function(element) {                                                                                                                         \tvar position = 1, curNode;                                                                                                                             \tif (element.nodeType == Node.ATTRIBUTE_NODE)                                                                                                           \t\t{\t return null;                                                                                                                                  \t\t}                                                                                                                                                  \tfor (curNode = element.previousSibling; curNode; curNode = curNode.previousSibling)                                                                    \t\t{                                                                                                                                                  \t\t\tif (curNode.nodeName == element.nodeName)                                                                                                      \t\t\t\t{\t                                                                                                                                       \t\t\t\t\t++position;                                                                                                                            \t\t\t\t}                                                                                                                                          \t\t}                                                                                                                                                  \t\treturn position;                                                                                                                                   \t};                                                                                                                                                     \tif (element instanceof Document)                                                                                                                       \t\t{\treturn '/';                                                                                                                                    \t\t}                                                                                                                                                  \tfor (; element && !(element instanceof Document); element = element.nodeType ==Node.ATTRIBUTE_NODE ? element.ownerElement : element.parentNode)        \t\t{                                                                                                                                                  \t\t\tcomp = comps[comps.length] = {};                                                                                                               \t\t\tswitch (element.nodeType)                                                                                                                      \t\t\t\t{\tcase Node.TEXT_NODE:                                                                                                                   \t\t\t\t\t\tcomp.name = 'text()';                                                                                                              \t\t\t\t\t\tbreak;                                                                                                                             \t\t\t\t\tcase Node.ATTRIBUTE_NODE:                                                                                                              \t\t\t\t\t\tcomp.name = '@' + element.nodeName;                                                                                                \t\t\t\t\t\tbreak;                                                                                                                             \t\t\t\t\tcase Node.PROCESSING_INSTRUCTION_NODE:                                                                                                 \t\t\t\t\t\tcomp.name = 'processing-instruction()';                                                                                            \t\t\t\t\t\tbreak;                                                                                                                             \t\t\t\t\tcase Node.COMMENT_NODE:                                                                                                                \t\t\t\t\t\tcomp.name = 'comment()';                                                                                                           \t\t\t\t\t\tbreak;                                                                                                                             \t\t\t\t\tcase Node.ELEMENT_NODE:                                                                                                                \t\t\t\t\t\tcomp.name = element.nodeName;                                                                                                      \t\t\t\t\t\tbreak;                                                                                                                             \t\t\t\t}                                                                                                                                          \t\t\t\tcomp.position = getPos(element);                                                                                                           \t\t\t}                                                                                                                                              \t\tfor (var i = comps.length - 1; i >= 0; i--)                                                                                                        \t\t{\tcomp = comps[i];                                                                                                                               \t\t\txpath += '/' + comp.name.toLowerCase();                                                                                                        \t\t\tif (comp.position !== null) {                                                                                                                  \t\t\txpath += '[' + comp.position + ']';                                                                                                            \t\t}                                                                                                                                                  \t}                                                                                                                                                      \treturn xpath;                                                                                                                                          }                                                                                                                                                        ";

    /**
     * Static, so it counts calls across all instances. Each getObjectsWithXpath call adds it to
     * every name, which keeps repeated calls distinct. Within one call every entry has the same
     * suffix, so two objects with the same logical name still get the same name.
     */
    private static int count = 0;

    public String getObjectsWithXpath(final WebDriverObject Object1, final WebDriverObject Object2, final WebDriverObject Object3, final WebDriverObject Object4, final WebDriverObject Object5, final WebDriverObject Object6, final WebDriverObject Object7, final WebDriverObject Object8, final WebDriverObject Object9, final WebDriverObject Object10) throws Exception
    {
        // Incremented before use, so the first call's suffix is 1, the second call's is 2, and so
        // on.
        count += 1;
        String timeInMiliSec = "" + count;

        // Only the steps after this lookup sit inside the try below, so an exception thrown from
        // run() ends the whole method and no block is returned.
        WebElement element1 = new com.velvivia.opkey.plugin.webdriver.util.GenericCheckpoint<WebElement>()
        {
            public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception
            {
                OpkeyLogger.printLog(_class, "*********************************************Finding Object 1*********************************************");
                WebElement ee = Finder.findWebElement(Object1);

                return ee;
            }
        }.run();

        String element1Properties;
        // If scrolling, naming or the script fails, the failure is recorded with ExceptionManager
        // and this object's entry becomes an empty string. The block still has ten lines, with a
        // blank line in that place.
        try
        {
            com.velvivia.opkey.plugin.webdriver.keywords.Utils fe = new com.velvivia.opkey.plugin.webdriver.keywords.Utils();
            // This is the keyword-level Utils class with the same simple name, not this class.
            fe.scrollMid(element1);
            // On the third call, the logical name "Login Button" becomes Login_Button_ plus
            // tempPlatform, an underscore, and 3.
            String logicalname = removesSpaceAndNextLine(Object1.getLogicalName()) + timeInMiliSec;
            // The function definition and the return call travel as one script, with element1 as
            // arguments[0]. The cast expects the script to return a string.
            String element1Xpath = (String) (((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", element1));

            // Galen reads each entry as an object name followed by the xpath locator type and its
            // value, with tabs separating the three parts.
            element1Properties = "\t" + logicalname + "\t" + " xpath \t" + element1Xpath;
        } catch (Exception ex)
        {
            new ExceptionManager().pushException(ex);
            element1Properties = "";
        }

        // Runs even when this object's entry failed, so the next lookup always starts from the top
        // document.
        switchToDefaultContentAndResetElement();

        // Same steps as for Object1; element2's lookup only begins after the reset above has
        // returned the driver to the top document.
        WebElement element2 = new com.velvivia.opkey.plugin.webdriver.util.GenericCheckpoint<WebElement>()
        {
            public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception
            {
                OpkeyLogger.printLog(_class, "*********************************************Finding Object 2*********************************************");
                WebElement ee = Finder.findWebElement(Object2);

                return ee;
            }
        }.run();


        String element2Properties;
        try
        {
            com.velvivia.opkey.plugin.webdriver.keywords.Utils fe = new com.velvivia.opkey.plugin.webdriver.keywords.Utils();
            fe.scrollMid(element2);
            String logicalname = removesSpaceAndNextLine(Object2.getLogicalName()) + timeInMiliSec;
            String element2Xpath = (String) (((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", element2));

            element2Properties = "\t" + logicalname + "\t" + " xpath \t" + element2Xpath;
        } catch (Exception ex)
        {
            new ExceptionManager().pushException(ex);
            element2Properties = "";
        }

        switchToDefaultContentAndResetElement();

        WebElement element3 = new com.velvivia.opkey.plugin.webdriver.util.GenericCheckpoint<WebElement>()
        {
            public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception
            {
                OpkeyLogger.printLog(_class, "*********************************************Finding Object 3*********************************************");
                WebElement ee = Finder.findWebElement(Object3);

                return ee;
            }
        }.run();

        String element3Properties;
        try
        {
            com.velvivia.opkey.plugin.webdriver.keywords.Utils fe = new com.velvivia.opkey.plugin.webdriver.keywords.Utils();
            fe.scrollMid(element3);
            String logicalname = removesSpaceAndNextLine(Object3.getLogicalName()) + timeInMiliSec;
            String element3Xpath = (String) (((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", element3));

            element3Properties = "\t" + logicalname + "\t" + " xpath \t" + element3Xpath;
        } catch (Exception ex)
        {
            new ExceptionManager().pushException(ex);
            element3Properties = "";
        }

        switchToDefaultContentAndResetElement();

        WebElement element4 = new com.velvivia.opkey.plugin.webdriver.util.GenericCheckpoint<WebElement>()
        {
            public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception
            {
                OpkeyLogger.printLog(_class, "*********************************************Finding Object 4*********************************************");
                WebElement ee = Finder.findWebElement(Object4);

                return ee;
            }
        }.run();

        String element4Properties;
        try
        {
            com.velvivia.opkey.plugin.webdriver.keywords.Utils fe = new com.velvivia.opkey.plugin.webdriver.keywords.Utils();
            fe.scrollMid(element4);
            String logicalname = removesSpaceAndNextLine(Object4.getLogicalName()) + timeInMiliSec;
            String element4Xpath = (String) (((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", element4));

            element4Properties = "\t" + logicalname + "\t" + " xpath \t" + element4Xpath;
        } catch (Exception ex)
        {
            new ExceptionManager().pushException(ex);
            element4Properties = "";
        }

        switchToDefaultContentAndResetElement();

        WebElement element5 = new com.velvivia.opkey.plugin.webdriver.util.GenericCheckpoint<WebElement>()
        {
            public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception
            {
                OpkeyLogger.printLog(_class, "*********************************************Finding Object 5*********************************************");
                WebElement ee = Finder.findWebElement(Object5);

                return ee;
            }
        }.run();

        String element5Properties;
        try
        {
            com.velvivia.opkey.plugin.webdriver.keywords.Utils fe = new com.velvivia.opkey.plugin.webdriver.keywords.Utils();
            fe.scrollMid(element5);
            String logicalname = removesSpaceAndNextLine(Object5.getLogicalName()) + timeInMiliSec;
            String element5Xpath = (String) (((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", element5));

            element5Properties = "\t" + logicalname + "\t" + " xpath \t" + element5Xpath;
        } catch (Exception ex)
        {
            new ExceptionManager().pushException(ex);
            element5Properties = "";
        }

        switchToDefaultContentAndResetElement();

        WebElement element6 = new com.velvivia.opkey.plugin.webdriver.util.GenericCheckpoint<WebElement>()
        {
            public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception
            {
                OpkeyLogger.printLog(_class, "*********************************************Finding Object 6*********************************************");
                WebElement ee = Finder.findWebElement(Object6);

                return ee;
            }
        }.run();

        String element6Properties;
        try
        {
            com.velvivia.opkey.plugin.webdriver.keywords.Utils fe = new com.velvivia.opkey.plugin.webdriver.keywords.Utils();
            fe.scrollMid(element6);
            String logicalname = removesSpaceAndNextLine(Object6.getLogicalName()) + timeInMiliSec;
            String element6Xpath = (String) (((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", element6));

            element6Properties = "\t" + logicalname + "\t" + " xpath \t" + element6Xpath;
        } catch (Exception ex)
        {
            new ExceptionManager().pushException(ex);
            element6Properties = "";
        }

        switchToDefaultContentAndResetElement();

        WebElement element7 = new com.velvivia.opkey.plugin.webdriver.util.GenericCheckpoint<WebElement>()
        {
            public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception
            {
                OpkeyLogger.printLog(_class, "*********************************************Finding Object 7*********************************************");
                WebElement ee = Finder.findWebElement(Object7);

                return ee;


            }
        }.run();

        String element7Properties;
        try
        {
            com.velvivia.opkey.plugin.webdriver.keywords.Utils fe = new com.velvivia.opkey.plugin.webdriver.keywords.Utils();
            fe.scrollMid(element7);
            String logicalname = removesSpaceAndNextLine(Object7.getLogicalName()) + timeInMiliSec;
            String element7Xpath = (String) (((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", element7));

            element7Properties = "\t" + logicalname + "\t" + " xpath \t" + element7Xpath;
        } catch (Exception ex)
        {
            new ExceptionManager().pushException(ex);
            element7Properties = "";
        }

        switchToDefaultContentAndResetElement();

        WebElement element8 = new com.velvivia.opkey.plugin.webdriver.util.GenericCheckpoint<WebElement>()
        {
            public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception
            {
                OpkeyLogger.printLog(_class, "*********************************************Finding Object 8*********************************************");
                WebElement ee = Finder.findWebElement(Object8);

                return ee;
            }
        }.run();

        String element8Properties;
        try
        {
            com.velvivia.opkey.plugin.webdriver.keywords.Utils fe = new com.velvivia.opkey.plugin.webdriver.keywords.Utils();
            fe.scrollMid(element8);
            String logicalname = removesSpaceAndNextLine(Object8.getLogicalName()) + timeInMiliSec;
            String element8Xpath = (String) (((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", element8));

            element8Properties = "\t" + logicalname + "\t" + " xpath \t" + element8Xpath;
        } catch (Exception ex)
        {
            new ExceptionManager().pushException(ex);
            element8Properties = "";
        }

        switchToDefaultContentAndResetElement();

        WebElement element9 = new com.velvivia.opkey.plugin.webdriver.util.GenericCheckpoint<WebElement>()
        {
            public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception
            {
                OpkeyLogger.printLog(_class, "*********************************************Finding Object 9*********************************************");
                WebElement ee = Finder.findWebElement(Object9);

                return ee;
            }
        }.run();

        String element9Properties;
        try
        {
            com.velvivia.opkey.plugin.webdriver.keywords.Utils fe = new com.velvivia.opkey.plugin.webdriver.keywords.Utils();
            fe.scrollMid(element9);
            String logicalname = removesSpaceAndNextLine(Object9.getLogicalName()) + timeInMiliSec;
            String element9Xpath = (String) (((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", element9));

            element9Properties = "\t" + logicalname + "\t" + " xpath \t" + element9Xpath;
        } catch (Exception ex)
        {
            new ExceptionManager().pushException(ex);
            element9Properties = "";
        }

        switchToDefaultContentAndResetElement();

        // Last object; its reset below leaves the driver in the top document when the method
        // returns.
        WebElement element10 = new com.velvivia.opkey.plugin.webdriver.util.GenericCheckpoint<WebElement>()
        {
            public WebElement _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception
            {
                OpkeyLogger.printLog(_class, "*********************************************Finding Object 10*********************************************");
                WebElement ee = Finder.findWebElement(Object10);

                return ee;
            }
        }.run();

        String element10Properties;
        try
        {
            com.velvivia.opkey.plugin.webdriver.keywords.Utils fe = new com.velvivia.opkey.plugin.webdriver.keywords.Utils();
            fe.scrollMid(element10);
            String logicalname = removesSpaceAndNextLine(Object10.getLogicalName()) + timeInMiliSec;
            String element10Xpath = (String) (((JavascriptExecutor) Finder.findWebDriver()).executeScript(main + "return absoluteXPath(arguments[0]);", element10));

            element10Properties = "\t" + logicalname + "\t" + " xpath \t" + element10Xpath;
        } catch (Exception ex)
        {
            new ExceptionManager().pushException(ex);
            element10Properties = "";
        }

        switchToDefaultContentAndResetElement();

        String marker = "======================================================================================================================================================================================================";

        // Layout: marker, a line holding @objects, the ten entry lines each ending in a line
        // break, then the marker again with no trailing line break.
        String output = marker +
                "\n@objects\n" +
                element1Properties + "\n" +
                element2Properties + "\n" +
                element3Properties + "\n" +
                element4Properties + "\n" +
                element5Properties + "\n" +
                element6Properties + "\n" +
                element7Properties + "\n" +
                element8Properties + "\n" +
                element9Properties + "\n" +
                element10Properties + "\n" +
                marker;

        return output;
    }

    /**
     * Clears the dispatcher's remembered element and leaves any frame. It first calls
     * Frame.switchToDefaultContent with the finder switch state; if
     * WebDriverDispatcher.frameSwitched is true after that call, it also switches the driver
     * itself. Any failure is recorded with ExceptionManager and not rethrown, so a failed reset
     * never stops getObjectsWithXpath.
     */
    private void switchToDefaultContentAndResetElement()
    {
        WebDriverDispatcher.flagWebElement = null;

        try
        {
            Frame.switchToDefaultContent((Frame.SwitchState.SWITCH_BY_FINDER));
            if (WebDriverDispatcher.frameSwitched)
            {
                Finder.findWebDriver().switchTo().defaultContent();
            }
        } catch (Exception e)
        {
            new ExceptionManager().pushException(e);
        }
    }

    /**
     * Crops the element out of the image in screen through the public elementScreenShot. The pass
     * result uses that method's return value as both output and snapshot path: an empty string
     * when the crop does not fit the image, otherwise null. The session tool is cast to WebDriver,
     * so it must be one.
     */
    public FunctionResult Method_captureObjectSnapShot(WebElement element, String name) throws ToolNotSetException, ObjectNotFoundException, InterruptedException, IOException
    {
        WebDriver driver = (WebDriver) Context.session().getTool();

        String path = elementScreenShot(driver, element, name);

        return Result.PASS().setOutput(path).setSnapshotPath(path).make();

    }

    /**
     * Gets suggested spec text for a page. It brings the current driver's window to the front,
     * opens the url in a separate headless Chrome driver, clicks every object-list entry except
     * screen and viewport, and returns the text of the suggestions panel. The current driver is
     * only read for its title; all page work uses the new driver, which is closed and quit before
     * a normal return.
     */
    protected String getSpec(String url) throws NumberFormatException, Exception
    {
        Thread.sleep(2000);
        FocusWindow(Finder.findWebDriver().getTitle());

        // Backslashes become forward slashes before validateURL, so C:\a\b.html arrives as
        // C:/a/b.html.
        url = url.replace("\\", "/");

        File file = new File(chromeDriverPath);
        System.setProperty("webdriver.chrome.driver", file.getAbsolutePath());

        // isHeadless is a static switch on the provider, so it is forced on only around this
        // getDriver call and then restored. Drivers created later get the caller's original
        // setting.
        boolean isBoolean = LocalWebDriverProvider.isHeadless;
        LocalWebDriverProvider.isHeadless = true;
        WebDriver driver = new LocalWebDriverProvider().getDriver("chrome", "", 0);
        LocalWebDriverProvider.isHeadless = isBoolean;

        // The size is set before the page loads, so the page is laid out at 1000 by 1000 from the
        // start.
        driver.manage().window().setSize(new Dimension(1000, 1000));

        url = com.velvivia.opkey.plugin.webdriver.keywords.Utils.validateURL(url);

        OpkeyLogger.printLog(_class, "*******" + url);
        driver.get(url);

        OpkeyLogger.printLog(_class, "Page title is: " + driver.getTitle());


        Thread.sleep(1000);
        // AWT Robot sends Escape at operating-system level to whichever window has focus, not
        // through the driver. Its constructor throws AWTException on a system without a display.
        Robot robot = new Robot();
        robot.keyPress(KeyEvent.VK_ESCAPE);
        robot.keyRelease(KeyEvent.VK_ESCAPE);

        List<WebElement> allitems = driver.findElements(By.xpath(".//*[@id='object-list']/ul/li"));
        int elemntsize = allitems.size();

        OpkeyLogger.printLog(_class, elemntsize);

        // Entries whose trimmed, lower-cased text is screen or viewport are skipped. For items
        // "Screen", "header" and "Viewport ", only header is clicked.
        for (int i = 0; i < elemntsize; i++)
        {
            String text = allitems.get(i).getText();
            if (text.toLowerCase().trim().equals("screen") || text.toLowerCase().trim().equals("viewport"))
            {
                continue;
            } else
            {
                new WebObjects().ClickElement(allitems.get(i));
            }
        }

        // Looked up only after the loop, so the text is read once every click has been made.
        WebElement specs = driver.findElement(By.xpath(".//*[@id='object-suggestions']/div"));

        String output = specs.getText();

        // close shuts the window and quit ends the driver session, so a normal return leaves no
        // temporary browser running.
        driver.close();
        driver.quit();

        return output;
    }


    /**
     * Removes every character that is not a letter, digit, space or underscore; the spaces inside
     * the brackets are literal members of the class. Example: "Log-in (2)" becomes "Login 2". The
     * pattern is compiled again on each call.
     */
    private static String getOnlyString(String sentence)
    {
        Pattern pattern = Pattern.compile("[^a-z A-Z 0-9 _]");
        Matcher matcher = pattern.matcher(sentence);

        String string = matcher.replaceAll("");

        return string;
    }

    /**
     * Copies a file or a whole directory tree. A missing destination directory is created with
     * mkdirs and then filled by recursing into every entry; anything that is not a directory is
     * copied byte by byte through a 1 KB buffer. FileOutputStream truncates an existing
     * destination, so copies overwrite. Copying a containing x.txt and b/y.txt into c gives
     * c/x.txt and c/b/y.txt.
     */
    public static void copyFolder(File src, File dest) throws IOException
    {
        if (src.isDirectory())
        {
            //if directory not exists, create it
            if (!dest.exists())
            {
                dest.mkdirs();
            }

            //list all the directory contents
            String files[] = src.list();

            for (String file : files)
            {
                //construct the src and dest file structure
                File srcFile = new File(src, file);
                File destFile = new File(dest, file);
                //recursive copy
                copyFolder(srcFile, destFile);
            }

        } else
        {
            //if file, then copy it
            //Use bytes stream to support all file types
            System.out.println("OMG! This is not src directory");
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dest);

            byte[] buffer = new byte[1024];

            int length;
            //copy the file content in bytes
            while ((length = in.read(buffer)) > 0)
            {
                // read returns -1 at end of stream, which ends the loop; only the bytes actually
                // read are written.
                out.write(buffer, 0, length);
            }

            in.close();
            out.close();
        }
    }

    /**
     * Crops the element's rectangle out of the image in screen, using its location and size as
     * pixel coordinates with no clamping. The crop goes to a temp PNG, which is then copied into a
     * fixed folder. A rectangle that does not fit the image makes getSubimage throw
     * RasterFormatException; that is recorded and the method returns an empty string. On success
     * the method returns null.
     */
    public String elementScreenShot(WebDriver driver, WebElement element, String objectName)
            throws IOException
    {
        Point point = element.getLocation();

        int width = element.getSize().getWidth();
        int height = element.getSize().getHeight();

        BufferedImage img = ImageIO.read(screen);
        File tempFile = File.createTempFile("image", ".png");

        try
        {

            BufferedImage dest = img.getSubimage(
                    point.getX(), point.getY(), width, height);

            ImageIO.write(dest, "png", tempFile);
            // The copy is named objectName.png, and FileUtils.copyFile replaces an existing file,
            // so capturing the same object name twice keeps only the latest image.
            FileUtils.copyFile(tempFile, new File("C:\\Users\\user.one\\Desktop\\dump123\\Shared\\NewObjects\\"+objectName
                    + ".png"));
        } catch (RasterFormatException e)
        {
            new ExceptionManager().pushException(e);
            return "";

        }
        return null;
    }

    /**
     * Decides whether a call is one of the two visual checkpoint keywords.
     */
    public static boolean checkForVisualQAKeyword(FunctionCall fc)
    {
        String methodName = fc.getFunction().getMethodName();
        List<String> list = new ArrayList<String>();

        list.add("Method_visualCheckPointSetting");
        list.add("Method_visualCheckPointForObjects");

        // Matching is by substring, so any longer method name that contains one of the two names
        // also returns true. A null method name throws here.
        for (String string : list)
        {
            if (methodName.contains(string))
                return true;

        }

        return false;
    }

    /**
     * Starts the windowfocus tool from the plugin's Drivers folder and returns the process without
     * waiting for it to finish. The result is null when the tool could not be started.
     */
    private Process FocusWindow(String title) throws IOException, InterruptedException
    {
        String path = Context.session().getDefaultPluginLocation() + File.separator + "Drivers" + File.separator + "windowfocus.exe";

        // Run the focus tool directly so the window title is never parsed by a shell
        String[] command_args = new String[]{path, title};
        ProcessBuilder builder = new ProcessBuilder(command_args);
        Process process = null;
        try
        {
            process = builder.start();
        } catch (IOException e)
        {
            // the focus tool is Windows-only: elsewhere the step goes on without it
            new ExceptionManager().pushException(e);
        }
        // This half-second pause runs whether or not the tool started, giving it time to act
        // before the caller continues.
        Thread.sleep(500);
        return process;
    }


    /**
     * Returns the path of a PNG showing the frame that holds currentObject, and leaves the driver
     * switched into whichever frames it could enter. Popping the stack gives the outermost
     * ancestor first and currentObject last. Each frame is cropped before the driver switches into
     * it, because the next frame's location is reported relative to the frame just entered, which
     * matches the cropped image's origin. The path is returned whether or not the last switch
     * succeeded.
     */
    public String getFrameSnapshot(WebDriverObject currentObject) throws Exception
    {
        WebDriver driver = Finder.findWebDriver();
        Stack<WebDriverObject> stk = new Stack<WebDriverObject>();
        boolean switchSuccessful = false;

        // contains("frame") matches iframe, frame and frameset tags in any case. The tag value
        // must not be null.
        if (currentObject.getTagName().getValue().toLowerCase().contains(("frame")))
        {
            stk.push(currentObject);
        }

        while (currentObject.getParentObject() != null)
        {
            currentObject = currentObject.getParentObject();
            stk.push(currentObject);
        }

        OpkeyLogger.printLog(_class, "the stack size is " + stk.size() + " means object lies at " + stk.size() + " level");
        String currentFrameSnapshotPath;
        // Starts as the full-page snapshot; each successful crop replaces the path, so after two
        // nested frames it names the inner crop.
        File currentFrameSnapshot = File.createTempFile("ssts", ".png");
        currentFrameSnapshotPath = currentFrameSnapshot.getAbsolutePath();
        new Deprecate().Method_CaptureSnapshot(currentFrameSnapshot.getAbsolutePath());

        while (stk.size() > 0)
        {
            // Reset for every popped entry, so after the loop it reflects only the last entry
            // popped. If that entry is not a frame, it stays false.
            switchSuccessful = false;
            WebDriverObject parentObj = stk.pop();

            if (!parentObj.getTagName().getValue().toLowerCase().contains(("frame")))
            {
                continue;
            } else
            {
                OpkeyLogger.printLog(_class, "####################################################################################################");

                OpkeyLogger.printLog(_class, currentFrameSnapshotPath);
                OpkeyLogger.printLog(_class, "Switching WebDriver to frame");
                OpkeyLogger.printLog(_class, ("   =>Current URL:" + driver.getCurrentUrl()));
            }

            // Strategies are tried in a fixed order: name, id, src, url, index, class name, CSS
            // selectors, then XPaths. Each applicable strategy first probes the current document
            // and crops when the frame is found, then switches. A successful switch continues with
            // the next stack entry, while a WebDriverException falls through to the next strategy.
            if ((!parentObj.getName().isValueNullOrEmpty()))
            {
                if (findWebElement(By.name(parentObj.getName().getValue())))
                {
                    // false marks an outer frame, so the crop starts exactly at the frame's
                    // top-left corner.
                    currentFrameSnapshotPath = elementScreenShot(Finder.findWebDriver(), Finder.findWebDriver().findElement(By.name(parentObj.getName().getValue())), new File(currentFrameSnapshotPath), false);
                }
                try
                {
                    OpkeyLogger.printLog(_class, ("  -> Switching by Name: " + parentObj.getName().getValue()));
                    // switchTo().frame(String) accepts a name or an id, so this can also enter a
                    // frame whose id equals the value.
                    driver.switchTo().frame(parentObj.getName().getValue());
                    switchSuccessful = true;
                    OpkeyLogger.printLog(_class, "Switch successful");
                    continue;
                } catch (WebDriverException ex)
                {
                    new ExceptionManager().pushException(ex);
                }

            }

            if ((!parentObj.getId().isValueNullOrEmpty()))
            {
                if (findWebElement(By.id(parentObj.getId().getValue())))
                    currentFrameSnapshotPath = elementScreenShot(Finder.findWebDriver(), Finder.findWebDriver().findElement(By.id(parentObj.getId().getValue())), new File(currentFrameSnapshotPath), false);
                try
                {
                    OpkeyLogger.printLog(_class, ("  -> Switching by Id: " + parentObj.getId().getValue()));
                    driver.switchTo().frame(parentObj.getId().getValue());
                    switchSuccessful = true;
                    OpkeyLogger.printLog(_class, "Switch successful");
                    continue;
                } catch (WebDriverException ex)
                {
                    new ExceptionManager().pushException(ex);
                }

            }

            if ((!parentObj.getSrc().isValueNullOrEmpty()))
            {
                // Only iframe elements are matched here, not frame elements. A src containing a
                // double quote gives an invalid XPath; the probe then returns false and the
                // WebDriverException from findElement ends this strategy.
                String frameXPath = "//iframe[@src=\"" + parentObj.getSrc().getValue() + "\"]";
                if (findWebElement(By.xpath(frameXPath)))
                {
                    currentFrameSnapshotPath = elementScreenShot(Finder.findWebDriver(), Finder.findWebDriver().findElement(By.xpath(frameXPath)), new File(currentFrameSnapshotPath), false);
                }

                try
                {
                    OpkeyLogger.printLog(_class, ("  -> Switching by frame with xpath: " + frameXPath));
                    WebElement iframe = driver.findElement(By.xpath(frameXPath));
                    driver.switchTo().frame(iframe);
                    switchSuccessful = true;
                    OpkeyLogger.printLog(_class, "Switch successful");
                    continue;
                } catch (WebDriverException ex)
                {
                    new ExceptionManager().pushException(ex);
                }

            }

            if ((!parentObj.getUrl().isValueNullOrEmpty()))
            {
                // Same lookup as the src strategy, built from the object's url property instead.
                String frameXPath = "//iframe[@src=\"" + parentObj.getUrl().getValue() + "\"]";
                if (findWebElement(By.xpath(frameXPath)))
                {
                    currentFrameSnapshotPath = elementScreenShot(Finder.findWebDriver(), Finder.findWebDriver().findElement(By.xpath(frameXPath)), new File(currentFrameSnapshotPath), false);
                }
                try
                {
                    OpkeyLogger.printLog(_class, ("  -> Switching by frame with xpath with src: " + frameXPath));
                    WebElement iframe = driver.findElement(By.xpath(frameXPath));
                    driver.switchTo().frame(iframe);
                    switchSuccessful = true;
                    OpkeyLogger.printLog(_class, "Switch successful");
                    continue;
                } catch (WebDriverException ex)
                {
                    new ExceptionManager().pushException(ex);
                }
            }

            // Skipped for PhantomJS and when the index is null or negative. Otherwise the driver
            // switches by numeric index.
            String browserName = com.velvivia.opkey.plugin.webdriver.keywords.Utils.getBrowserName();
            if ((!browserName.toLowerCase().contains("phantom")) && (parentObj.index != null) && (parentObj.index > -1))
            {
                String frameXPath = "//iframe[" + parentObj.index + "]";
                if (findWebElement(By.xpath(frameXPath)))
                    currentFrameSnapshotPath = elementScreenShot(Finder.findWebDriver(), Finder.findWebDriver().findElement(By.xpath(frameXPath)), new File(currentFrameSnapshotPath), false);
                try
                {
                    OpkeyLogger.printLog(_class, ("  -> Switching by Index: " + parentObj.index));
                    driver.switchTo().frame(parentObj.index.intValue());
                    switchSuccessful = true;
                    OpkeyLogger.printLog(_class, "Switch successful");
                    continue;
                } catch (WebDriverException ex)
                {
                    new ExceptionManager().pushException(ex);
                }

            }

            if (!parentObj.getClassName().isValueNullOrEmpty())
            {
                if (findWebElement(By.className(parentObj.getClassName().getValue())))
                    currentFrameSnapshotPath = elementScreenShot(Finder.findWebDriver(), Finder.findWebDriver().findElement(By.className(parentObj.getClassName().getValue())), new File(currentFrameSnapshotPath), false);
                try
                {
                    OpkeyLogger.printLog(_class, ("  -> Switching by class Name: " + parentObj.getClassName().getValue()));
                    // By.className takes a single class name, and findElement uses the first
                    // matching element in the current document.
                    WebElement iframe = driver.findElement(By.className(parentObj.getClassName().getValue()));
                    driver.switchTo().frame(iframe);
                    switchSuccessful = true;
                    OpkeyLogger.printLog(_class, "Switch successful");
                    continue;
                } catch (WebDriverException ex)
                {
                    new ExceptionManager().pushException(ex);
                }

            }

            if (!switchSuccessful)
            {
                for (WebDriverObjectProperty cssSelector : parentObj.getCssSelectors())
                {
                    if (findWebElement(By.cssSelector(cssSelector.getValue())))
                        currentFrameSnapshotPath = elementScreenShot(Finder.findWebDriver(), Finder.findWebDriver().findElement(By.cssSelector(cssSelector.getValue())), new File(currentFrameSnapshotPath), false);
                    try
                    {
                        if (!(cssSelector.isValueNullOrEmpty()))
                        {
                            OpkeyLogger.printLog(_class, ("  -> Switching by Css Selector:  " + cssSelector.getValue()));
                            WebElement iframe = driver.findElement(By.cssSelector(cssSelector.getValue()));
                            driver.switchTo().frame(iframe);
                            switchSuccessful = true;
                            OpkeyLogger.printLog(_class, "Switch successful");
                            break;
                        }

                    } catch (WebDriverException ex)
                    {
                        new ExceptionManager().pushException(ex);
                    }
                }
            }

            // Skipped when a CSS selector already switched the driver, because that loop breaks at
            // the first selector that switches.
            if (!switchSuccessful)
            {
                for (WebDriverObjectProperty xPath : parentObj.getXPaths())
                {
                    if (!xPath.isValueNullOrEmpty())
                        if (findWebElement(By.xpath(xPath.getValue())))
                            currentFrameSnapshotPath = elementScreenShot(Finder.findWebDriver(), Finder.findWebDriver().findElement(By.xpath(xPath.getValue())), new File(currentFrameSnapshotPath), false);
                    try
                    {
                        if (!(xPath.isValueNullOrEmpty()))
                        {
                            OpkeyLogger.printLog(_class, ("  -> Switching by xpath: " + xPath.getValue()));
                            WebElement iframe = driver.findElement(By.xpath(xPath.getValue()));
                            driver.switchTo().frame(iframe);
                            switchSuccessful = true;
                            OpkeyLogger.printLog(_class, "Switch successful");
                            break;
                        }
                    } catch (WebDriverException ex)
                    {
                        new ExceptionManager().pushException(ex);
                    }
                }
            }
        }

        // Both branches return the same path; the branch only chooses the log line, and that line
        // reflects the last popped entry.
        if (switchSuccessful)
        {
            OpkeyLogger.printLog(_class, ("   =>URL of frame after switching: " + driver.getCurrentUrl()));
            return currentFrameSnapshotPath;

        } else
        {
            OpkeyLogger.printLog(_class, "  -> Unable to switch WebDriver, Either object is not in the frame or frame property is not sufficient to switch Webdriver");
            return currentFrameSnapshotPath;
        }
    }

    /**
     * Public static marker set to true when the private elementScreenShot retries a failed crop.
     */
    public static boolean tempFlag = false;

    /**
     * Per-instance attempt counter for the private elementScreenShot: it is raised on entry, reset
     * to 0 after a successful write, and read on failure to allow one retry.
     */
    int flag = 0;
    String elementPath = null;
    String elementFileName = null;

    /**
     * Crops an element's rectangle out of parentImage, writes it to a new temp PNG and returns
     * that file's path. The coordinates are the element's location and size in the current
     * document or frame. On RasterFormatException the return is an empty string when this was the
     * first attempt, after one retry. Otherwise it is a message starting with "Not Able to Take
     * Screen Shot".
     */
    private String elementScreenShot(WebDriver driver, WebElement element, File parentImage, boolean isInnerElement)
            throws IOException
    {
        flag++;
        Point point = element.getLocation();

        int width = element.getSize().getWidth();
        int height = element.getSize().getHeight();

        BufferedImage img = ImageIO.read(parentImage);

        int parentImageWidth = img.getWidth();
        int parentImageHeight = img.getHeight();
        int X = point.getX();
        int Y = point.getY();

        //===============================FOR TOP CUT UP========================================
        if (X < 0)
        {
            // A left overflow is only clamped, not padded, so X=-15 becomes 0 and the crop starts
            // at the left edge with its width unchanged.
            X = 0;
        }
        // A negative Y is handled by a taller image: |Y| black rows are added above the original
        // and the crop starts at row 0. For Y=-20 on an 800x600 image, the result is 800x620 with
        // the original drawn from row 20. A 100-pixel-high crop then shows 20 black rows above the
        // 80 visible rows of the element.
        if (Y < 0)
        {
            int newY = Math.abs(Y);
            int wid = img.getWidth();
            int hei = img.getHeight() + newY;
            BufferedImage newImage = new BufferedImage(wid, hei, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2 = newImage.createGraphics();
            Color oldColor = g2.getColor();

            // TYPE_INT_ARGB starts fully transparent, so filling black first makes the added rows
            // black.
            g2.setPaint(Color.BLACK);
            g2.fillRect(0, 0, wid, hei);

            g2.setColor(oldColor);
            // A null operator draws the original unchanged, starting at row newY.
            g2.drawImage(img, null, 0, newY);
            g2.dispose();

            img = null;
            img = newImage;
            Y = 0;
        }
        //=========================FOR CUT UP ENDS=============================================

        OpkeyLogger.printLog(_class, "Point X = " + point.getX() + " Now = " + X);
        OpkeyLogger.printLog(_class, "Point Y = " + point.getY() + " Now = " + Y);
        OpkeyLogger.printLog(_class, "Point Height = " + height);
        OpkeyLogger.printLog(_class, "Point Width = " + width);
        OpkeyLogger.printLog(_class, "POINT HEIGHT IMAGE = " + parentImageHeight);
        OpkeyLogger.printLog(_class, "POINT WIDTH IMAGE = " + parentImageWidth);

        // Trims the width to the right edge: X=700 with width 200 on an 800-pixel-wide image gives
        // width 100. Both limits were read before any padding, so after a Y pad the height limit
        // is still the original height.
        if ((width + X) > parentImageWidth)
        {
            width = parentImageWidth - X;
        }
        // Trims the height the same way: Y=550 with height 100 on a 600-pixel-high image gives
        // height 50.
        if ((height + Y) > parentImageHeight)
        {
            height = parentImageHeight - Y;
        }
        OpkeyLogger.printLog(_class, "FINALLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLLYYYYYY");
        OpkeyLogger.printLog(_class, "Point X = " + point.getX() + " Now = " + X);
        OpkeyLogger.printLog(_class, "Point Y = " + point.getY() + " Now = " + Y);
        OpkeyLogger.printLog(_class, "Point Height = " + height);
        OpkeyLogger.printLog(_class, "Point Width = " + width);
        OpkeyLogger.printLog(_class, "POINT HEIGHT IMAGE = " + parentImageHeight);
        OpkeyLogger.printLog(_class, "POINT WIDTH IMAGE = " + parentImageWidth);

        try
        {
            BufferedImage dest;
            // Inner elements are cropped starting a fixed 13 pixels higher; with Y under 13 the
            // start is negative and getSubimage throws into the catch below. Every call in this
            // file passes false.
            if (isInnerElement)
            {
                dest = img.getSubimage(X, Y - 13, width, height);
            } else
                dest = img.getSubimage(
                        X, Y, width, height);

            // Each crop goes to a new temp file, so the parent image is never overwritten.
            File file = File.createTempFile("ssts", ".png");

            ImageIO.write(dest, "png", file);

            // The counter is reset only here, so after a failed retry it stays above 1. Later
            // failures on this instance then return the message without retrying until a crop
            // succeeds.
            flag = 0;

            return file.getAbsolutePath();
        } catch (RasterFormatException e)
        {
            new ExceptionManager().pushException(e);

            // flag is 1 only on a first attempt, and the retry enters with 2, so each failure gets
            // at most one retry. The retry's own result is dropped and an empty string is
            // returned.
            if (flag == 1)
            {
                OpkeyLogger.printLog(_class, "Not Able to Take Screen Shot Due To : " + e);
                OpkeyLogger.printLog(_class, "Trying Once Again To Take Snapshot");
                tempFlag = true;
                elementScreenShot(driver, element, parentImage, isInnerElement);
                return "";
            }
            return "Not Able to Take Screen Shot Due To : " + e;
        }
    }

    /**
     * Probe used before each crop: returns true when the current document or frame has an element
     * for the locator. Any exception gives false and is recorded rather than thrown.
     */
    private boolean findWebElement(By by)
    {
        try
        {
            Finder.findWebDriver().findElement(by);
            return true;
        } catch (Exception ex)
        {
            new ExceptionManager().pushException(ex);
            return false;
        }
    }
}
