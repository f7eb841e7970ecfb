/*
 * Link keywords for the WebDriver plugin: clicking, waiting for, counting and verifying links and
 * reading their tooltips. The click, exist, tooltip-verify, visible and wait keywords delegate to
 * a shared WebObjects instance. The enabled, count and tooltip-read keywords run their own lookups
 * inside an anonymous Checkpoint. Counts add the elements with tag a to those with tag Link, both
 * found through the current driver. The count and tooltip getters set the static
 * WebDriverDispatcher.isGetKeyword to true, and the exist, tooltip, count and visible
 * verifications set it to false.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataInvalidException;
import com.velvivia.opkey.plugin.exceptionhandling.ArgumentDataMissingException;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.WebDriverDispatcher;
import com.velvivia.opkey.plugin.webdriver.enums.ReturnMessages;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.util.Checkpoint;

import java.io.IOException;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;

public class Links implements KeywordLibrary {

    /**
     * Shared helper reused by the delegating keywords; getLinkToolTip builds a fresh WebObjects
     * instead.
     */
    WebObjects webObject = new WebObjects();

    public Links() {

    }

    public FunctionResult Method_clickLink(WebDriverObject object) throws Exception {

        // The generic object click result is returned unchanged.
        FunctionResult fr = webObject.Method_ObjectClick(object);

        return fr;
    }

    public FunctionResult Method_verifyLinkEnabled(final WebDriverObject object) throws Exception {
        return new Checkpoint() {
            @Override
            public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
                WebElement findWebElement = Finder.findWebElement(object);
                // A disabled link fails with the NOTEXIST message rather than a not-enabled one.
                if(findWebElement.isEnabled())
                {
                    return Result.PASS().setOutput(true).setMessage(ReturnMessages.ENABLED.toString()).make();
                }
                else
                    return  Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage(ReturnMessages.NOTEXIST.toString()).make();
            }
        }.run();

    }

    public FunctionResult Method_verifyLinkExist(WebDriverObject object) throws Exception {
        FunctionResult fr = webObject.Method_ObjectExists(object);
        // The flag is reset only after the delegate returns. If the delegate throws, the flag
        // keeps its previous value. The same order holds in the tooltip and visible verifications.
        WebDriverDispatcher.isGetKeyword = false;
        return fr;
    }

    public FunctionResult Method_verifyLinkToolTip(WebDriverObject object, String userToolTipText) throws Exception {
        FunctionResult fr = webObject.Method_verifyObjectToolTip(object, userToolTipText);
        WebDriverDispatcher.isGetKeyword = false;
        return fr;
    }

    public FunctionResult Method_getLinkCount()throws Exception{
        return new Checkpoint() {
            @Override
            public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
                // The flag is set before the lookups, so it is already true on the zero-count path
                // below.
                WebDriverDispatcher.isGetKeyword = true;
                List<WebElement> totalLinks;
                try{
                    totalLinks = Finder.findWebDriver().findElements(By.tagName("a"));
                    // Results of the two tag lookups are appended: for example, 7 a elements plus
                    // 1 Link element gives a count of 8.
                    totalLinks.addAll(Finder.findWebDriver().findElements(By.tagName("Link")));
                }catch (Exception e)
                {
                    new ExceptionManager().pushException(e);
                    // Any exception from either lookup is reported as PASS with output 0, not as a
                    // failure.
                    return Result.PASS().setOutput(0).setMessage("No Link Found...").make();
                }

                return Result.PASS().setOutput(totalLinks.size()).make();

            }
        }.run();
    }

    public FunctionResult Method_verifyLinkCount(final int userLinkCount)throws Exception{
        return new Checkpoint() {
            @Override
            public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
                // This is the same two-lookup count as getLinkCount but without the try, so lookup
                // errors reach Checkpoint.run instead of giving 0.
                List<WebElement> totalLinks = Finder.findWebDriver().findElements(By.tagName("a"));
                totalLinks.addAll(Finder.findWebDriver().findElements(By.tagName("Link")));
                int getLinkCount = totalLinks.size();
                WebDriverDispatcher.isGetKeyword = false;
                if(getLinkCount == userLinkCount){
                    return  Result.PASS().setOutput(true).setMessage(ReturnMessages.MATCH_COUNT.toString()).make();
                }
                else {
                    // The failure message compares the count as text with the raw first data
                    // argument of the current Context function call, not with userLinkCount.
                    return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED).setOutput(false).setMessage(Utils.verification_failed(getLinkCount+"",Context.current().getFunctionCall().getDataArguments().getDataArgument().get(0).getValue())).make(); }
            }
        }.run();
    }

    public FunctionResult Method_getLinkToolTip(WebDriverObject object) throws Exception {

        return new Checkpoint() {
            @Override
            public FunctionResult _innerRun() throws InterruptedException, ToolNotSetException, ObjectNotFoundException, WebDriverException, ArgumentDataMissingException, IOException, ArgumentDataInvalidException, Exception {
                // Exceptions from the delegate are caught inside the Checkpoint and become an
                // object-not-found FAIL after being pushed to ExceptionManager.
                WebDriverDispatcher.isGetKeyword = true;
                try {
                    return new WebObjects().Method_getObjectToolTip(object);
                }catch (Exception e)
                {
                    new ExceptionManager().pushException(e);
                    return  Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setOutput(false).setMessage("Object Not Found").make();

                }
            }
        }.run();

    }

    public FunctionResult Method_verifyLinkVisible(WebDriverObject object) throws Exception {
        FunctionResult fr = webObject.Method_verifyObjectVisible(object);
        WebDriverDispatcher.isGetKeyword = false;
        return fr;
    }

    /**
     * The timeout is passed through unchanged, so the waiting and timeout rules are those of
     * WebObjects.Method_waitforObject.
     */
    public FunctionResult Method_waitforLink(WebDriverObject object, int timeOutInSecs) throws Exception {
        return webObject.Method_waitforObject(object,timeOutInSecs);
    }

}
