/*
 * Image keywords for the WebDriver plugin: clicking, waiting on, verifying, counting and reading
 * tooltips of images on the current page. Most keywords wrap their work in an anonymous Checkpoint
 * whose _innerRun locates the element through Finder, or uses the driver itself for page-wide
 * counts, and builds a PASS or FAIL FunctionResult with Result. Plain clicks and tooltip reads are
 * delegated to a shared WebObjects instance. The static WebDriverDispatcher.isGetKeyword flag is
 * shared state: the tooltip and count getters set it to true, and the tooltip and count
 * verifications set it to false. A timed-out image wait also sets WebDriverDispatcher.waitKeyword.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.macadapter.remote.remote.OsCheck;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.LocalWebDriverProvider;
import com.velvivia.opkey.plugin.webdriver.Validations;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.enums.ReturnMessages;
import com.velvivia.opkey.plugin.webdriver.enums.WEB_ELEMENT;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.byText.FinderByText;
import com.velvivia.opkey.plugin.webdriver.object.ObjectProperty;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.util.Checkpoint;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;

public class Image implements KeywordLibrary {

    /**
     * Class handle passed to OpkeyLogger.printLog so that log lines from these keywords are tagged
     * with this library.
     */
    public static Class<Image> _class=Image.class;
    /**
     * Shared helper used by the click and tooltip-read keywords; the double-click and alt-text
     * click keywords create their own WebObjects instead.
     */
    private WebObjects webObject= new WebObjects();

    public Image(){

    }

    /**
     * Returns the generic object click result unchanged, so the pass and fail rules and messages
     * come from WebObjects rather than from any image-specific check.
     */
    public FunctionResult Method_clickImage(WebDriverObject object)throws Exception{
        return  webObject.Method_ObjectClick(object);
    }

    /**
     * Polls the element until it is displayed or timeOutInSecs whole seconds have passed. The
     * element is located again on every pass, so a node that the page replaces is picked up on the
     * next poll.
     */
    public FunctionResult Method_waitforImageLoad(final WebDriverObject object,final int timeOutInSecs)throws Exception{
        Validations.checkDataForBlank(0);
        Validations.checkDataForWhiteSpace(0);
        Validations.checkDataForNegative(0);
        // The start time is taken before the Checkpoint runs and is captured as a final local, so
        // elapsed time is measured from the keyword call.
        final Date startTime = Calendar.getInstance().getTime();
        return new  Checkpoint() {

            @SuppressWarnings("deprecation")
            public FunctionResult _innerRun() throws InterruptedException,
                    ToolNotSetException, ObjectNotFoundException,
                    WebDriverException, ArgumentDataMissingException,
                    IOException, ArgumentDataInvalidException, Exception {

                // poll until the image is displayed or the timeout has passed
                do
                {
                    // Lookup failures from Finder are outside the try below, so they leave the
                    // loop at once and go to Checkpoint.run rather than being retried.
                    WebElement imageElement = Finder.findWebElement(object);

                    // An element whose tag is not img fails at once with a
                    // conflicting-configuration code, with no waiting.
                    if(imageElement.getTagName().equalsIgnoreCase("img"))
                    {

                        // Only exceptions from isDisplayed are caught here; each is pushed to
                        // ExceptionManager and followed by a 300 ms pause before the timeout
                        // check.
                        try{
                            // When isDisplayed returns false without throwing, control falls
                            // through to the timeout check and the next poll starts with no pause.
                            if(imageElement.isDisplayed())
                            {
                                return Result.PASS().setOutput(true).make();

                            }

                        }catch (Exception e) {
                            new ExceptionManager().pushException(e);
                            Thread.sleep(300);
                        }

                    }else{
                        return Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setOutput(false).setMessage("Specified Object is not Image").make();
                    }

                    Date endTime = Calendar.getInstance().getTime();

                    // Integer division truncates to whole seconds: 2999 ms gives 2, so with a
                    // timeout of 3 polling goes on. With a timeout of 0, the first unsuccessful
                    // pass already fails.
                    long waitedFor = (endTime.getTime() - startTime.getTime()) / 1000;

                    if(waitedFor >= timeOutInSecs){
                        // This flag is set only on the timeout path, just before the failure
                        // result is returned.
                        WebDriverDispatcher.waitKeyword = true;
                        return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID).setOutput(false).setMessage("Image Loading Unsuccessfull, Waited for "+waitedFor+" seconds").make();
                    }

                } while (true);

            }
        }.run();

    }

    /**
     * Passes when the element is found and reports isEnabled as true. A found but disabled element
     * fails with an object-not-operatable code, and a failed lookup is left to Checkpoint.run.
     */
    public FunctionResult Method_verifyImageExist(final WebDriverObject object)throws Exception{

        return new Checkpoint() {
            @Override
            public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {

                if(Finder.findWebElement(object).isEnabled()){
                    return Result.PASS().setOutput(true).setMessage(ReturnMessages.EXIST.toString()).make();
                }
                else {
                return  Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_OPERATABLE).setOutput(false).setMessage("Image Not Exists").make();
                }
            }
        }.run();

    }

    public FunctionResult Method_verifyImageToolTip(final WebDriverObject object,final String userToolTipText)throws Exception{
        return new Checkpoint() {
            @Override
            public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
                // The tooltip is read from the title attribute and compared with equals, so the
                // match is exact and case-sensitive.
                String getToolTipText = Finder.findWebElement(object).getAttribute("title");
                WebDriverDispatcher.isGetKeyword = false;
                if(getToolTipText.equals(userToolTipText)){

                    return Result.PASS().setOutput(true).setMessage(ReturnMessages.MATCHTOOLTIP.toString()).make();
                }
                else{
                    // The failure message pairs the actual title with the raw value of the first
                    // data argument of the current Context function call, not with
                    // userToolTipText.
                    return  Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage(Utils.verification_failed(getToolTipText,Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue())).make();
                }
            }
        }.run();
    }

    /**
     * Visibility here is isDisplayed on the located element. A hidden element fails with the
     * INVISIBLE message.
     */
    public FunctionResult Method_verifyImageVisible(final WebDriverObject object)throws Exception{

        return new Checkpoint() {
            @Override
            public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
                boolean isVisible= Finder.findWebElement(object).isDisplayed();
                if(isVisible){
                    return Result.PASS().setOutput(true).setMessage(ReturnMessages.VISIBLE.toString()).make();

                }
                else{
                    return  Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage(ReturnMessages.INVISIBLE.toString()).make();

                }

            }
        }.run();
    }

    /**
     * Same shape as the visibility check, using isEnabled and the ENABLED and NOTENABLED messages.
     */
    public FunctionResult Method_verifyImageEnabled(final WebDriverObject object)throws Exception{

        return new Checkpoint() {
            @Override
            public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
                boolean isEnabled = Finder.findWebElement(object).isEnabled();
                if(isEnabled){
                    return Result.PASS().setOutput(true).setMessage(ReturnMessages.ENABLED.toString()).make();
                }
                else{
                    return  Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage(ReturnMessages.NOTENABLED.toString()).make();

                }

            }
        }.run();
    }

    /**
     * Counts every img element on the whole page through the driver, with no object scope, and
     * passes only when the count equals userImageCount.
     */
    public FunctionResult Method_verifyImageCount(final int userImageCount)throws Exception{
        return new Checkpoint(){
            @Override
            public FunctionResult _innerRun()throws InterruptedException,ToolNotSetException, ObjectNotFoundException,WebDriverException, ArgumentDataMissingException,IOException, ArgumentDataInvalidException, Exception {
               List<WebElement> totalImages = Finder.findWebDriver().findElements(By.tagName("img"));
                int getImgeCount = totalImages.size();
                WebDriverDispatcher.isGetKeyword = false;
                if(getImgeCount == userImageCount){
                    return  Result.PASS().setOutput(true).setMessage(ReturnMessages.MATCH_COUNT.toString()).make();
                }
                else {
                    // The message is built from the two int counts, for example 5 found against 4
                    // expected.
                    return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage(Utils.verification_failed(getImgeCount,userImageCount)).make(); }
            }
        }.run();

    }

    /**
     * The browser gate is checked first and outside any Checkpoint, so exceptions from it or from
     * the double-click propagate straight to the caller.
     */
    public FunctionResult Method_doubleClickImage(WebDriverObject object)throws Exception{
        // Off Windows, any browser whose name contains firefox or mozilla is refused with a FAIL
        // before any click is attempted.
        if(OsCheck.getOperatingSystemType() != OsCheck.OSType.Windows)
        {
            if(Utils.getBrowserName().contains("firefox") || Utils.getBrowserName().contains("mozilla"))
            {
                return  Result.FAIL(ResultCodes.ERROR_CONFLICTING_CONFIGURATION).setOutput(false).setMessage("Keyword not implemented for Firefox version 48 and above.").make();
            }
        }
        else if((Utils.getBrowserName().contains("mozilla") || Utils.getBrowserName().contains("firefox")) && Integer.parseInt(LocalWebDriverProvider.launchedBrowserVersion.split("\\.")[0])>=48)
        {
            // On Windows, Firefox at major version 48 or above only logs a notice. The major
            // version is the text before the first dot, so "52.0.1" gives 52, which is at least
            // 48, and execution still goes on to the double-click.
            OpkeyLogger.printLog(_class, "Method not implemented for Firefox version equal and above 48..", new Object[0]);
        }
        WebObjects webObjects = new WebObjects();
        // The return value of Method_dblClick is not kept. PASS is returned whenever that call
        // returns without throwing.
        webObjects.Method_dblClick(object);
        return   Result.PASS().setOutput(true).make();

    }

    public FunctionResult Method_getImageToolTip(WebDriverObject object)throws Exception{
        // The flag is set before delegation, so it stays true even when the catch branch returns a
        // FAIL.
        WebDriverDispatcher.isGetKeyword = true;
        try {
            // Not wrapped in a Checkpoint. Any exception from the delegate is pushed to
            // ExceptionManager and turned into an object-not-found FAIL.
            return webObject.Method_getObjectToolTip(object);
        }catch (Exception e){
            new ExceptionManager().pushException(e);
            return  Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false).setMessage("Object Not Found").make();
        }

    }


    public FunctionResult Method_getImageCount()throws Exception{
        return new Checkpoint() {
            @Override
            public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
                WebDriverDispatcher.isGetKeyword = true;
                WebDriver driver = Finder.findWebDriver();
                List<WebElement> listwebelement = driver.findElements(By.tagName("img"));
                OpkeyLogger.printLog(_class, "total objects founds " + listwebelement.size(), new Object[0]);
                // The output is the count itself rather than a boolean, so a page with no images
                // gives PASS with output 0.
                return Result.PASS().setOutput(listwebelement.size()).make();
            }
        }.run();
    }

    /**
     * Clicks an image found by text instead of by a stored object. altOrTitle, index and
     * isContains are passed unchanged into the ObjectProperty that FinderByText searches with.
     */
    public FunctionResult Method_clickImageByAltText(final String altOrTitle, final int index, final boolean isContains) throws Exception {

        OpkeyLogger.printLog(_class,"@New ByText", new Object[0]);

        return new Checkpoint()  {

            public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException,
                    ObjectNotFoundException, WebDriverException, ArgumentDataMissingException,
                    IOException, ArgumentDataInvalidException, Exception{
                ObjectProperty byTextObject = new ObjectProperty(WEB_ELEMENT.IMAGE, altOrTitle, index, isContains,false);
                // The img tag is set on the property before FinderByText uses it.
                byTextObject.setTag("img");
                WebElement element = FinderByText.findWebElement(byTextObject);
                WebObjects webObjects = new WebObjects();
                // PASS follows whenever Function_Click returns without throwing.
                webObjects.Function_Click(element);
                return Result.PASS().setOutput(true).make();
            }
        }.run();
    }

}
