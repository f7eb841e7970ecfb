/*
 * Finds Selenium WebElements for test keywords, either from a stored object description or from
 * visible text. An object search first settles the window and frame and reuses a cached element.
 * It then runs strategies in turn: an override finder, a combined script finder, stored XPaths,
 * id, class, name, text, CSS, relations, child XML, shadow DOM and an add-on driver, narrowing one
 * candidate list until a single element remains. Text searches try several letter-case variants,
 * then jsoup, then recurse into frames, collecting into the shared textElementsList. Almost every
 * step calls continueSearchingOrStop, so running out of keyword time ends a search with
 * TimeOut_ObjectNotFoundException.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.ExecutionStatus;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.enums.DriverType;
import com.velvivia.opkey.plugin.webdriver.enums.PluginName;
import com.velvivia.opkey.plugin.webdriver.enums.WaitForDisabledObject;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectIsDisabledException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.TimeOut_ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.finders.JSFinder;
import com.velvivia.opkey.plugin.webdriver.finders.ShadowDOMFinder;
import com.velvivia.opkey.plugin.webdriver.javascript.JSExecutor;
import com.velvivia.opkey.plugin.webdriver.jstools.JSTool;
import com.velvivia.opkey.plugin.webdriver.keywords.Frame;
import com.velvivia.opkey.plugin.webdriver.keywords.UnCategorised;
import com.velvivia.opkey.plugin.webdriver.keywords.Utils;
import com.velvivia.opkey.plugin.webdriver.keywords.WebObjects;
import com.velvivia.opkey.plugin.webdriver.keywords.Window;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObjectProperty;
import com.velvivia.opkey.plugin.webdriver.object.childproperties.Childproperties;
import com.velvivia.opkey.plugin.webdriver.relation.Relation;
import com.velvivia.opkey.plugin.webdriver.util.DriverMonitor;
import com.google.common.collect.LinkedListMultimap;
import com.valdetro.webdriver.OpKeyChromeAddonDriver;
import com.valdetro.webdriver.OpkeyIEAddonDriver;
import com.valdetro.webdriver.SeleniumWebElement;
import com.valdetro.webdriver.utils.SeleniumConverter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.remote.service.DriverService;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Every member used by the searches is static and works on the static fields below, so one
 * search's flags and lists stay visible to the next until they are reset.
 */
public class Finder {
    /**
     * Passed to OpkeyLogger.printLog as the source of every log line written here.
     */
    public static Class<Finder> _class = Finder.class;
    private static Logger logger = Logger.getLogger(Finder.class.getName());
    /**
     * Any value of zero or less makes tryFindElement call findElements at once. A positive value
     * is used as the WebDriverWait timeout in seconds and also turns on the elapsed-time check in
     * tryFindElement's finally block. The initial value is non-positive.
     */
    public static int TIMEOUT_WAIT_FOR_OBJECT = -111;
    /**
     * Start of the overall search, used by the deadline check in tryFindElement. It is read only
     * when TIMEOUT_WAIT_FOR_OBJECT is positive, and it must not be null then. The local startTime
     * inside innerFindWebElement is a different variable.
     */
    public static Date startTime;
    /**
     * Deadline length in milliseconds, compared with the time elapsed since startTime; reaching it
     * raises NoSuchElementException from tryFindElement.
     */
    public static long timeOutmiliSecs;
    public static String url = "";
    public static boolean isHighlightObject = false;
    /**
     * While true, a text search that finds too few matches goes on into frames.
     * frameHandlingInTextKeywords clears it for the descent, so the search inside each frame stays
     * in that frame.
     */
    public static boolean findUsingFrame = true;
    /**
     * Title index of the target window, read from the parent object and handed to
     * switchWindowIfNeeded; it becomes 0 when reading it fails.
     */
    public static int titleIndex = 0;
    /**
     * Set by innerFindWebElement to true when every known property of the object has a null or
     * empty value.
     */
    public static boolean objectpropertiesNotSufficientToFindObject = false;
    public static boolean byPassReversingOfLoopInObjectNotFound = false;
    /**
     * One-shot guard for the window switch in switchWindowIfNeeded, which clears it before its
     * first switch attempt.
     */
    public static boolean windowAutoSwitched = true;
    /**
     * Collects jsoup nodes whose text, value or placeholder equals the searched text. It is null
     * until Shadow_findElementByText creates a new list just before innerNodeText runs.
     */
    private static List<Node> allTextNodes;
    /**
     * Application flags. They change the popup prefix, the tag rule and the tabindex rule that
     * xpathForTextKeywords builds, and where the scroll-into-view steps apply.
     */
    public static boolean isSalesforce = false;
    public static boolean isWorkday = false;
    public static Boolean webPart = true;
    public static Boolean isOracleFusion = false;
    /**
     * Set by frameHandlingInTextKeywords when switching into a frame did not take effect under the
     * SALESFORCE plugin. It unwinds the frame recursion and enables the add-on fallback of the
     * text search.
     */
    public static boolean breakFrameHandlingInByText = false;
    /**
     * XPaths built from the object's XPath, id, class, name and text properties during one search.
     * The set is cleared at the start of each search and replayed through the add-on driver when
     * nothing else found the element. A HashSet keeps no order.
     */
    public static Set<String> objectPropertyAsXpaths = new HashSet<>();
    /**
     * Result of the frame switch made at the start of an object search. A SALESFORCE search that
     * ends without a unique element and without a switch fails at once.
     */
    private static boolean frameSwitched = false;
    /**
     * Matches of the current text search, from the main document and from every frame searched.
     * findElementByText clears it, and the list itself, not a copy, is returned to the caller.
     */
    public static List<WebElement> textElementsList = new ArrayList<WebElement>();
    /**
     * Frames entered during a text search under SALESFORCE on Firefox. It decides whether leaving
     * a frame goes to the default content or to the parent frame.
     */
    public static List<WebElement> frameElementsList = new ArrayList<WebElement>();
    /**
     * Margin for continueSearchingOrStop: the search stops once the remaining keyword seconds
     * minus 3 fall below this value.
     */
    public static int startPoint = 0;

    /**
     * Finds a WebElement based on the specified WebDriverObject.
     * 
     * @param object The WebDriverObject representing the element to find.
     * @return The found WebElement.
     * @throws Exception If there is an error during the find operation.
     */
    public static WebElement findWebElement(WebDriverObject object) throws Exception {

        long start_time = System.currentTimeMillis();

        OpkeyLogger.printLog(_class, ">>Finder : Started");
        // Always asks for the element to be scrolled into view. The timing around this call covers
        // the whole search, cache hits included.
        WebElement _element = findWebElement(object, true);

        long diff = (System.currentTimeMillis() - start_time);
        OpkeyLogger.printLog(_class, ">>Finder : Element Found In " + diff + " ms");

        return _element;
    }

    /**
     * Finds a WebElement based on the specified WebDriverObject.
     * 
     * @param object                The WebDriverObject representing the element to
     *                              find.
     * @param bringObjectInViewarea Whether to bring the object into the view area.
     * @return The found WebElement.
     * @throws Exception If there is an error during the find operation.
     */
    public static WebElement findWebElement(WebDriverObject object, boolean bringObjectInViewarea) throws Exception {

        // Runs the whole search described in innerFindWebElement; a failed search throws from here
        // instead of reaching the checks below.
        WebElement element = innerFindWebElement(object);

        // An element of this class comes from the add-on path (see findWebElementUsingAddOn), so
        // the scenario's after-find hook, which the log ties to highlighting and visibility
        // checks, is skipped for it.
        if (element instanceof SeleniumWebElement) {
            OpkeyLogger.printLog(_class, "Ignoring highlight and visibility check since element is found using AddOn");
        } else {
            KeywordContext.get().pluginScenario.afterFindingElement(element);
        }

        // Scrolling happens after the hook, for add-on and normal elements alike.
        if (bringObjectInViewarea) {
            new Utils().scrollIntoView(element);
        }
        return element;
    }

    /**
     * Checks if an action should be performed on a WebElement. This method
     * determines whether the action should be executed based on certain conditions,
     * such as whether the object is disabled and whether to wait for a disabled
     * object.
     * 
     * @param element The WebElement on which the action is to be performed.
     * @throws ObjectIsDisabledException If the object is disabled and waiting for a
     *                                   disabled object is required.
     * @throws InterruptedException      If the thread is interrupted while waiting.
     */
    public static void shouldWePerformAction(WebElement element)
            throws ObjectIsDisabledException, InterruptedException {

        // Only keywords whose method name WaitForDisabledObject lists are checked. Any other
        // keyword passes straight through without the element being queried.
        if (WaitForDisabledObject.shouldWeWaitForDisabledObject(
                Context.current().getFunctionCall().getFunction().getMethodName())) {
            // A first, immediate enabled check; only a status other than Pass leads to waiting.
            if (!new WebObjects().elementIsEnabled(element).getStatus()
                    .contentEquals(ExecutionStatus.Pass.toString())) {
                OpkeyLogger.printLog(_class, "@Log: Check We Need Wait");
                OpkeyLogger.printLog(_class, "@Log: Wait For Object");

                // Waits up to one second less than the keyword's remaining time; for example, 20
                // remaining seconds give a 19-second wait. An output of "false" after the wait
                // means the element stayed disabled.
                FunctionResult functionResult = new WebObjects().elementIsEnabled(element,
                        Context.current().getKeywordRemaningSeconds() - 1);
                if (functionResult.getOutput().equalsIgnoreCase("false")) {
                    throw new ObjectIsDisabledException("Object Is Disabled.");
                }
            } else {
                OpkeyLogger.printLog(_class, "Element is enabled");
                // The dispatcher's isGetKeyword flag is cleared only on the immediately-enabled
                // path; the waiting path leaves it as it was.
                WebDriverDispatcher.isGetKeyword = false;
            }
        }
    }

    /**
     * Inner method for finding a WebElement based on the specified WebDriverObject.
     * This method performs various checks and switches, and then attempts to find a
     * WebElement using different strategies.
     * 
     * @param object The WebDriverObject representing the element to find.
     * @return The found WebElement.
     * @throws InterruptedException              If the thread is interrupted
     *                                           while waiting.
     * @throws ToolNotSetException               If the tool (WebDriver instance) is
     *                                           not set.
     * @throws ObjectNotFoundException           If the object is not found.
     * @throws TimeOut_ObjectNotFoundException   If the timeout occurs before the
     *                                           object is found.
     */
    private static WebElement innerFindWebElement(WebDriverObject object)
            throws InterruptedException, ToolNotSetException, ObjectNotFoundException,
            TimeOut_ObjectNotFoundException {
        // Each search starts with an empty XPath record, so the add-on fallback only replays
        // XPaths built for this object.
        objectPropertyAsXpaths.clear();
        long start_Time = System.currentTimeMillis();
        // Checks the time budget before any work; it is checked again between the major steps
        // below.
        continueSearchingOrStop();
        webPart = true;
        objectpropertiesNotSufficientToFindObject = false;
        boolean tempFlag = false;
        // Ends true only when every known property has a null or empty value, because the first
        // non-empty value breaks out with false. An empty property map leaves it false.
        for (WebDriverObjectProperty property : object.getKnownORProperty().values()) {
            if (property.getValue() != null && !property.getValue().isEmpty()) {
                tempFlag = false;
                break;
            } else {
                tempFlag = true;
            }
        }

        objectpropertiesNotSufficientToFindObject = tempFlag;

        continueSearchingOrStop();

        // An entry is added only when Frame's map is completely empty, not when it lacks an entry
        // for the current driver.
        if (Frame.getWhereAmI().size() == 0) {
            Frame.getWhereAmI().put(Finder.findWebDriver(), new Frame.Frames());
        }

        Frame.Frames frames = Frame.getWhereAmI().get(Finder.findWebDriver());

        try {
            // Window switching by page title is skipped when a keyword has switched frames
            // explicitly. A failure anywhere in it is recorded, and the search goes on in the
            // current window.
            if (!(frames.switchState == Frame.SwitchState.SWITCHED_BY_KEYWORD)) {
                try {

                    try {
                        // Title value, regex flag and title index all come from the parent object.
                        // A failure while reading the index sets it to 0 instead of giving up the
                        // switch.
                        String objectPageTitle = object.getParentObject().getTitle().getValue();

                        Boolean isRegex = object.getParentObject().getTitle().isRegularExpression();
                        try {
                            titleIndex = object.getParentObject().getTitleIndex();
                        } catch (Exception ex) {
                            new ExceptionManager().pushException(ex);
                            titleIndex = 0;

                        }
                        switchWindowIfNeeded(objectPageTitle, isRegex, titleIndex);

                    } catch (Exception e) {

                        new ExceptionManager().pushException(e);
                        // Fallback after a failed switch. If exactly one window handle remains and
                        // it is not the current one, for example after the current window closed,
                        // the driver switches to it. The title switch is then retried once.
                        Set<String> set = Finder.findWebDriver().getWindowHandles();
                        String currentWindowHandle = Finder.findWebDriver().getWindowHandle();
                        if (set.size() == 1) {
                            for (String s : set) {
                                if (!s.equals(currentWindowHandle)) {
                                    for (String string : set) {
                                        Finder.findWebDriver().switchTo().window(string);
                                    }
                                }
                            }
                        }
                        try {
                            String objectPageTitle = object.getParentObject().getTitle().getValue();
                            Boolean isRegex = object.getParentObject().getTitle().isRegularExpression();
                            try {
                                titleIndex = object.getParentObject().getTitleIndex();
                            } catch (Exception ex) {
                                new ExceptionManager().pushException(ex);
                                titleIndex = 0;

                            }

                            switchWindowIfNeeded(objectPageTitle, isRegex, titleIndex);
                        } catch (Exception ex) {
                            new ExceptionManager().pushException(ex);

                            // If the retry also fails while several windows are open, the driver
                            // returns to the window that was current before the retry.
                            if (set.size() != 1) {
                                Finder.findWebDriver().switchTo().window(currentWindowHandle);
                            }
                        }
                    }

                } catch (Exception e) {
                    new ExceptionManager().pushException(e);
                }
            }
        } catch (Exception e) {
            new ExceptionManager().pushException(e);
        }

        continueSearchingOrStop();
        // A cached element from an earlier find is returned at once, without checking it against
        // this object; only the isWorkday scroll is applied to it.
        if (WebDriverDispatcher.flagWebElement != null) {
            OpkeyLogger.printLog(_class, "Element found in Cache");
            try {
                // With isWorkday set and a browser other than internet explorer, an element
                // outside the viewport is first scrolled to the middle. It is scrolled into view
                // only if it is still outside after that.
                if (isWorkday && !Utils.getBrowserName().contains("internet explorer")
                        && !(new Utils().isElementInViewPortJS(WebDriverDispatcher.flagWebElement))) {
                    new Utils().scrollMid(WebDriverDispatcher.flagWebElement);
                    if (!(new Utils().isElementInViewPortJS(WebDriverDispatcher.flagWebElement))) {
                        new Utils().scrollIntoView(WebDriverDispatcher.flagWebElement);
                    }
                }
            } catch (Exception ex) {
                new ExceptionManager().pushException(ex);
            }
            return WebDriverDispatcher.flagWebElement;
        }
        continueSearchingOrStop();
        // setting start time for this find call
        Date startTime = Calendar.getInstance().getTime();

        // Candidate list that each strategy below replaces or narrows; the search ends as soon as
        // it holds exactly one element.
        List<WebElement> totalElementsInBucket = new ArrayList<WebElement>();

        try {

            // count the properties not in use; if none is used then throw error as
            // required to define at least one property.
            int falseIsUsedCount = 0;
            // Unused properties are counted only up to the first used one, so the count equals the
            // map size exactly when no property is used. For example, 3 properties with the second
            // one used give a count of 1, not 2.
            for (WebDriverObjectProperty wp : object.getKnownORProperty().values()) {

                if (wp.isUsed()) {
                    break;
                } else {
                    falseIsUsedCount++;
                }
            }
            try {
                // Switches into the object's frame before any lookup. A failure leaves
                // frameSwitched at its previous value, and the search continues in the current
                // frame.
                frameSwitched = Frame.switchDriverIfNeeded(object, Frame.SwitchState.SWITCH_BY_FINDER);
            } catch (Exception ex) {
                new ExceptionManager().pushException(ex);
            }

            // With no used property and no smart identification there is nothing to search by.
            // This ObjectNotFoundException is caught below and leads to the add-on attempt.
            if (falseIsUsedCount == object.getKnownORProperty().size() && !object.useSmartIdentification()) {
                OpkeyLogger.printLog(_class, "NO known property found for the Object.");
                throw new ObjectNotFoundException(object, "Object not found");
            }

            // check if found size is 1 then return
            long end_Time1 = System.currentTimeMillis();
            OpkeyLogger.printLog(_class, "GOING TO FIND NOW <" + (end_Time1 - start_Time) + ">ms");
            if (totalElementsInBucket.size() == 1) {
                long end_Time = System.currentTimeMillis();
                OpkeyLogger.printLog(_class, "ELEMENT FOUND IN <" + (end_Time - start_Time) + ">ms");

                return totalElementsInBucket.get(0);
            }

            // use the finder override, if one is set
            if (KeywordContext.get().finderOverride != null) {
                // An override finder in the keyword context supplies the first candidates; a
                // single result is returned without running the built-in strategies.
                totalElementsInBucket = KeywordContext.get().finderOverride.findElements(object);
            }

            if (totalElementsInBucket.size() == 1) {
                long end_Time = System.currentTimeMillis();
                OpkeyLogger.printLog(_class, "1: ELEMENT FOUND IN <" + (end_Time - start_Time) + ">ms");
                return totalElementsInBucket.get(0);
            }

            if (totalElementsInBucket.size() != 1) {
                // Basic find; its result replaces the bucket.
                totalElementsInBucket = innerFindWebElementsNew(object, totalElementsInBucket, false);
            }

            if (totalElementsInBucket.size() != 1 && object.useSmartIdentification()) {
                OpkeyLogger.printLog(_class,
                        "Unable to identify  WebElement uniquely using BasicFind. Trying IntelliChoose...");
                // IntelliChoose reruns the same strategies with smartIdentificationRequired true,
                // which is passed to every FinderAuxiliary.canUseProperty check. It starts from
                // the candidates that the basic find left.
                totalElementsInBucket = innerFindWebElementsNew(object, totalElementsInBucket, true);
            }


            // narrow down using tagName
            if (object.getTagName().getValue() != null && totalElementsInBucket.size() > 1
                    && object.getTagName().isUsed() && !object.getTagName().getValue().isEmpty()) {

                // Narrows several candidates to those also found by the tag name, because
                // tryFindElement keeps the intersection. For example, candidates [a, div, a] with
                // tag a leave the two anchors.
                totalElementsInBucket = tryFindElement(object, By.tagName(object.getTagName().getValue()),
                        totalElementsInBucket);

            }

            OpkeyLogger.printLog(_class, "totalElementsInBucket's Size : " + totalElementsInBucket.size());

            // Child-object XML is consulted only when nothing at all was found, and its result is
            // taken only when it is a single element.
            if (totalElementsInBucket.size() == 0) {
                List<WebElement> childObjectList = findElementUsingChildObject(object);

                if (childObjectList.size() == 1) {
                    totalElementsInBucket = childObjectList;
                }
            }

            // Still nothing: a labelled field may sit inside a shadow root, out of the document's
            // reach; its label text names it there. Taken only if unique.
            if (totalElementsInBucket.size() == 0 && object.getLabelText().isUsed()
                    && object.getLabelText().getValue() != null && !object.getLabelText().getValue().trim().isEmpty()) {
                // The shadow DOM result, like the child result, replaces the empty bucket only
                // when it holds exactly one element.
                List<WebElement> shadowList = ShadowDOMFinder.findByText(object.getLabelText().getValue());
                if (shadowList.size() == 1) {
                    totalElementsInBucket = shadowList;
                }
            }

            if (totalElementsInBucket.size() == 1) {

                // A unique element is cached in WebDriverDispatcher.flagWebElement, which the
                // cache check above returns on the next search.
                WebDriverDispatcher.flagWebElement = totalElementsInBucket.get(0);
                try {
                    if (isWorkday && !Utils.getBrowserName().contains("internet explorer") && !(new Utils()
                            .isElementInViewPortJS(totalElementsInBucket.get(0)))) {
                        new Utils().scrollMid(totalElementsInBucket.get(0));
                        if (!(new Utils().isElementInViewPortJS(totalElementsInBucket.get(0)))) {
                            new Utils().scrollIntoView(totalElementsInBucket.get(0));
                        }
                    }
                } catch (Exception ex) {
                    new ExceptionManager().pushException(ex);
                }

                long end_Time = System.currentTimeMillis();
                OpkeyLogger.printLog(_class, "2: ELEMENT FOUND IN <" + (end_Time - start_Time) + ">ms");

                return totalElementsInBucket.get(0);
            }
            // Under the SALESFORCE plugin, with no unique element and no frame switch, the search
            // ends here; the catch below then tries the add-on driver.
            if (KeywordContext.get().runningPlugin.equals(PluginName.SALESFORCE) && !frameSwitched) {
                throw new ObjectNotFoundException(object, "Object Not Found");
            }

            logger.finer("Element Finding Completed in " + ((Calendar.getInstance().getTime().getTime())
                    - (startTime.getTime())) + " ms.");

            // Several candidates remain, so the first one is highlighted when that is enabled,
            // cached and returned. With none left, get(0) throws IndexOutOfBoundsException, and
            // the catch turns it into ObjectNotFoundException without the add-on attempt.
            if (Finder.isHighlightObject) {
                new WebObjects().highlightElement(totalElementsInBucket.get(0));
            }

            WebDriverDispatcher.flagWebElement = totalElementsInBucket.get(0);
            try {
                // This scroll branch runs for internet explorer only, which is the opposite
                // browser test to the unique-element branch above.
                if (isWorkday && Utils.getBrowserName().contains("internet explorer") && !(new Utils()
                        .isElementInViewPortJS(totalElementsInBucket.get(0)))) {
                    new Utils().scrollMid(totalElementsInBucket.get(0));
                    if (!(new Utils().isElementInViewPortJS(totalElementsInBucket.get(0)))) {
                        new Utils().scrollIntoView(totalElementsInBucket.get(0));
                    }
                }
            } catch (Exception ex) {
                new ExceptionManager().pushException(ex);
            }

            long end_Time = System.currentTimeMillis();
            OpkeyLogger.printLog(_class, "3: ELEMENT FOUND IN <" + (end_Time - start_Time) + ">ms");
            return totalElementsInBucket.get(0);

        } catch (Exception e) {
            new ExceptionManager().pushException(e);

            // Timeouts are rethrown as a new TimeOut_ObjectNotFoundException with the same
            // message, so callers can tell them apart from a plain miss.
            if (e instanceof TimeOut_ObjectNotFoundException) {
                throw new TimeOut_ObjectNotFoundException(e.getMessage());
            }
            if (e instanceof ObjectNotFoundException) {
                // Only an ObjectNotFoundException gets the add-on attempt, which returns null
                // outside SALESFORCE. Any other failure becomes ObjectNotFoundException directly.
                WebElement element = findElementUsingAddOn(object);
                if (element != null) {
                    return element;
                }
            }
            throw new ObjectNotFoundException(object, "Object Not Found");
        }

    }

    // finds candidate elements using the object's properties
    private static List<WebElement> innerFindWebElementsNew(WebDriverObject object,
                                                            List<WebElement> elementsInBucket,
                                                            Boolean smartIdentificationRequired) throws ToolNotSetException,
            InterruptedException, NoSuchMethodException, ScriptException, IOException, ObjectNotFoundException,
            TimeOut_ObjectNotFoundException {

        continueSearchingOrStop();

        JSExecutor js = new JSExecutor();
        List<WebElement> tempElementsInBucket = new ArrayList<WebElement>();

        if (tempElementsInBucket.size() != 1) {
            // Relational (pivot) search. Each pivot's relation object is found with the full
            // public find, then the target is located relative to that element. Found elements are
            // added to the caller's bucket.
            if (object.getPivotObject().size() > 0) {
                int count = 0;

                FindRelationElement.isFirstTime = true;

                OpkeyLogger.printLog(_class, "SIZE FOUND IS AS :::: " + object.getPivotObject().size()
                        + "****************** " + object.getPivotIndex().get(0).getValue());


                for (int i = 0; i < object.getPivotObject().size(); i++) {
                    WebElement ele = null;
                    try {
                        OpkeyLogger.printLog(_class, "CALLING AGAIN AND AGAIN 12");
                        WebDriverObject relationObject = new Relation().getRelationObject(object, count);
                        WebElement relativeElement = Finder.findWebElement(relationObject);

                        ele = new FindRelationElement().find_RelationElement(object, count, relativeElement,
                                Relation.obj.getRelationKeyWordName());
                        // count advances only after a successful relation, so after a failure the
                        // next pass asks Relation for the same index again.
                        count++;

                    } catch (Exception ex) {
                        new ExceptionManager().pushException(ex);

                        OpkeyLogger.printLog(_class,
                                "EXCEPTION CAUGHT ::::: " + "\n" + "Not Able to find Object Using Relational API");
                    }
                    if (ele != null)
                        elementsInBucket.add(ele);
                }
            }
        }
        // A single element from the relations, or from the caller's list, ends the search here.
        if (elementsInBucket.size() == 1)
            return elementsInBucket;

        String tag = object.getTagName().getValue();
        String id = object.getId().getValue();
        String className = object.getClassName().getValue();

        String name = object.getName().getValue();

        // Adding innertext functionality
        String text = object.getInnerText().getValue();
        String textContent = object.getTextContent().getValue();
        OpkeyLogger.printLog(_class, "TEXT CONTENT IS AS :::::::::::: " + textContent);
        String css = "";
        String Xpath = "";

        // A property that canUseProperty rejects for this mode is blanked, so JSFinder ignores it;
        // for example, an unusable id becomes "".
        if (!FinderAuxiliary.canUseProperty(object.getTagName(), smartIdentificationRequired)) {
            tag = "";
        }

        if (!FinderAuxiliary.canUseProperty(object.getId(), smartIdentificationRequired)) {
            id = "";
        }

        if (!FinderAuxiliary.canUseProperty(object.getClassName(), smartIdentificationRequired)) {
            className = "";
        }

        if (!FinderAuxiliary.canUseProperty(object.getName(), smartIdentificationRequired)) {
            name = "";
        }

        if (!FinderAuxiliary.canUseProperty(object.getInnerText(), smartIdentificationRequired)) {
            text = "";
        }
        if (!FinderAuxiliary.canUseProperty(object.getTextContent(), smartIdentificationRequired)) {
            textContent = "";
        }

        // Usable CSS selectors are joined with the three-character separator "@#@", and the
        // trailing separator is cut off: "a.b" and "#x" give "a.b@#@#x".
        for (WebDriverObjectProperty cssSelector : object.getCssSelectors()) {

            if (FinderAuxiliary.canUseProperty(cssSelector, smartIdentificationRequired)) {
                css += cssSelector.getValue() + "@#@";
            }
        }

        if (css.length() > 3) {
            css = css.substring(0, css.length() - 3);
        }

        for (WebDriverObjectProperty xpath : object.getXPaths()) {
            if (FinderAuxiliary.canUseProperty(xpath, smartIdentificationRequired)) {
                Xpath += xpath.getValue() + "@#@";
            }
        }

        // The same join is done for XPaths; single quotes are then turned into double quotes
        // across the joined string.
        if (Xpath.length() > 3) {
            Xpath = Xpath.substring(0, Xpath.length() - 3);
            Xpath = Xpath.replaceAll("\'", "\"");
        }

        String childTag = getChildTagFromChildXMLProperties(object);

        // The mouse-hover flag skips the combined script search once and is consumed here, so the
        // next search runs the script search again.
        if (!UnCategorised.isMouseHoverKeyword) {

            List<WebElement> ele = JSFinder.findElementByJsFinder(tag, id, className, text, name, css, Xpath,
                    textContent, childTag);

            ele = Utils.visible(ele);

            // A null result from the visibility filter leaves tempElementsInBucket empty.
            if (ele != null) {
                tempElementsInBucket = ele;
            }

        } else {
            UnCategorised.isMouseHoverKeyword = false;
        }

        OpkeyLogger.printLog(_class, ">>JSFinder Elements Size : " + tempElementsInBucket.size());

        if (tempElementsInBucket.size() == 1) {
            return tempElementsInBucket;
        }
        // Several script matches are added to the caller's bucket only when that bucket is larger
        // than the script result.
        if (tempElementsInBucket.size() > 1 && elementsInBucket.size() > tempElementsInBucket.size()) {
            elementsInBucket.addAll(tempElementsInBucket);
        }

        continueSearchingOrStop();

        // Link-text search applies only to a, link and span tags. Multi-line text is matched line
        // by line, text with a space and no hyphen goes through a normalize-space XPath, and other
        // text goes through By.linkText.
        if ((object.getTagName().getValue().equalsIgnoreCase("a")
                || object.getTagName().getValue().equalsIgnoreCase("link")
                || object.getTagName().getValue().equalsIgnoreCase("span"))
                && object.getLinkText().getValue() != null
                && FinderAuxiliary.canUseProperty(object.getLinkText(), smartIdentificationRequired)) {

            String linText = object.getLinkText().getValue();

            if (linText.split("\\n").length > 1) {
                logger.fine("--------\n--------");
                tempElementsInBucket = tryFindElementWithMultiLineInnerText(object, object.getTagName().getValue(),
                        linText, elementsInBucket);
            } else {
                if (object.getLinkText().getValue().contains(" ") && !object.getLinkText().getValue().contains("-")) {

                    if (object.getLinkText().getValue().contains("-")) {

                        logger.fine("--------hypenOnly--------");
                        String linkXpath = "//" + object.getTagName().getValue() + "[contains(text(), '"
                                + object.getLinkText().getValue() + "')]";

                        tempElementsInBucket = tryFindElement(object, By.xpath(linkXpath), elementsInBucket);
                    } else if (linText.contains("\'")) {
                        logger.fine("--------aphostrophe--------text");

                        // Text that holds an apostrophe is put in a double-quoted XPath literal,
                        // because a single-quoted XPath 1.0 literal cannot contain one.
                        String linkXpath = "//" + object.getTagName().getValue() + "[normalize-space(.)=\""
                                + object.getLinkText().getValue() + "\"]";

                        tempElementsInBucket = tryFindElement(object, By.xpath(linkXpath), elementsInBucket);
                    } else {
                        logger.fine("--------no newline or hypenOrSpace --------");
                        String linkXpath = "//" + object.getTagName().getValue() + "[normalize-space(.) = '"
                                + object.getLinkText().getValue() + "']";

                        tempElementsInBucket = tryFindElement(object, By.xpath(linkXpath), elementsInBucket);
                    }
                } else {
                    logger.fine("--------hypen or Not space------");
                    tempElementsInBucket = tryFindElement(object,
                            By.linkText(object.getLinkText().getValue()), elementsInBucket);
                }
            }
            OpkeyLogger.printLog(_class,
                    "foundElements Size : " + tempElementsInBucket.size() + " By property Text :: " + linText
                            + "   &   totalElementsInBucket's Size : " + elementsInBucket.size());

            // These candidates replace the bucket only when the bucket is empty or the new list is
            // smaller.
            if (tempElementsInBucket.size() == 1) {
                return tempElementsInBucket;
            } else if (tempElementsInBucket.size() > 0 && (elementsInBucket.size() == 0
                    || tempElementsInBucket.size() < elementsInBucket.size())) {
                elementsInBucket = tempElementsInBucket;
            }

        }

        // this condition is added for span element
        if (object.getTagName().getValue().equalsIgnoreCase("span")) {

            if (object.getInnerText().getValue() != null
                    && FinderAuxiliary.canUseProperty(object.getInnerText(), smartIdentificationRequired)) {

                String inneText = object.getInnerText().getValue();
                if (inneText.split("\\n").length > 1) {
                    elementsInBucket = tryFindElementWithMultiLineInnerText(object, object.getTagName().getValue(),
                            inneText, elementsInBucket);
                } else {
                    String spanXpath = "//" + object.getTagName().getValue() + "[. = '"
                            + object.getInnerText().getValue() + "']";

                    elementsInBucket = tryFindElement(object, By.xpath(spanXpath), elementsInBucket);
                }
                OpkeyLogger.printLog(_class,
                        "foundElements Size : " + tempElementsInBucket.size() + " By property Text :: " + inneText
                                + "   &   totalElementsInBucket's Size : " + elementsInBucket.size());
            }

        }

        // looping use it from opkeyobject properties
        for (WebDriverObjectProperty xPath : object.getXPaths()) {

            if (FinderAuxiliary.canUseProperty(xPath, smartIdentificationRequired)) {

                continueSearchingOrStop();
                String xpath = xPath.getValue();
                objectPropertyAsXpaths.add(xpath);
                tempElementsInBucket = findInternalWebElements(By.xpath(xpath));

                OpkeyLogger.printLog(_class, "foundElements Size : " + tempElementsInBucket.size()
                        + " By property xpath :: " + xpath + "   &   totalElementsInBucket's Size : "
                        + elementsInBucket.size());

                if (tempElementsInBucket.size() == 1) {
                    return tempElementsInBucket;
                } else if (tempElementsInBucket.size() > 0 && (WebDriverDispatcher.isVisibityKeyword == false)) {
                    List<WebElement> visibleElements = Utils.visible(tempElementsInBucket);
                    if (visibleElements.size() == 1) {
                        return visibleElements;
                    } else {
                        elementsInBucket = visibleElements;
                    }

                } else if (tempElementsInBucket.size() > 0 && (elementsInBucket.size() == 0
                        || tempElementsInBucket.size() < elementsInBucket.size())) {
                    elementsInBucket = tempElementsInBucket;
                }

            }

        }

        // searching by ID

        continueSearchingOrStop();

        // Tag that scopes the id, class and name searches: the stored tag when it is set and used,
        // otherwise "*".
        String tagName = (object.getTagName().isValueNullOrEmpty() != true && object.getTagName().isUsed()
                ? object.getTagName().getValue()
                : "*");

        // Id lookup. When the id property is a regex, tryFindElement runs its regex path.
        // Otherwise a page script collects the elements whose id equals the value exactly, scoped
        // to the tag.
        if (FinderAuxiliary.canUseProperty(object.getId(), smartIdentificationRequired)) {
            boolean flag = false;
            objectPropertyAsXpaths.add("//" + tagName + "[@id='" + id + "']");

            for (WebDriverObjectProperty wp : object.getKnownORProperty().values()) {
                continueSearchingOrStop();
                String wpName = wp.getName();
                logger.finer("next...Name:" + wp.getName() + "\t" + "Value:" + wp.getValue() + "\t"
                        + "isUsed:" + wp.isUsed() + "\t" + "isRegularExpression:"
                        + wp.isRegularExpression());
                // Only a used, regex-flagged property named id (in any case) picks the regex
                // route.
                if (wp.isUsed() && wp.isRegularExpression() && wpName.equalsIgnoreCase("id")) {
                    flag = true;
                }
            }

            if (flag) {
                String xPathExpression = "//" + tagName + "[@id='" + id + "']";
                OpkeyLogger.printLog(_class, "used xpath(id) " + xPathExpression);
                tempElementsInBucket = tryFindElement(object, By.xpath(xPathExpression),
                        tempElementsInBucket);
            } else {

                if (!tagName.equals("*")) {

                    // The script returns every element of the tag whose id property equals the
                    // stored id. A failed script leaves the earlier temporary list in place.
                    String script1 = "var elementID='" + id + "';"
                            + "var elementCollection = new Array();"
                            + "var allElements = document.getElementsByTagName('" + tagName + "');"
                            + "for(i = 0; i < allElements.length; i++){"
                            + "if(allElements[i].id == elementID)"
                            + "elementCollection.push(allElements[i]);" + "}" + " return elementCollection;";
                    try {

                        tempElementsInBucket = (List<WebElement>) js.executeScript(script1);

                    } catch (Exception ex) {
                        new ExceptionManager().pushException(ex);
                    }
                } else {

                    String script1 = "var elementID='" + id + "';"
                            + "var elementCollection = new Array();"
                            + "var allElements = document.getElementsByTagName('*');"
                            + "for(i = 0; i < allElements.length; i++){"
                            + "if(allElements[i].id == elementID)"
                            + "elementCollection.push(allElements[i]);" + "}" + " return elementCollection;";
                    try {
                        tempElementsInBucket = (List<WebElement>) js.executeScript(script1);

                    } catch (Exception ex) {
                        new ExceptionManager().pushException(ex);
                    }

                }

            }

            OpkeyLogger.printLog(_class,
                    "foundElements Size : " + tempElementsInBucket.size() + " By property ID :: " + id
                            + "   &   totalElementsInBucket's Size : " + elementsInBucket.size());

            // Selection rule shared by id, class, name and text. One match returns. Two to five
            // matches, outside a visibility keyword, are narrowed to the visible ones: one visible
            // returns, otherwise they become the bucket. Other results replace the bucket only
            // when it is empty or the new list is smaller; for example, a bucket of 8 and 7 id
            // matches give a bucket of 7.
            if (tempElementsInBucket.size() == 1) {
                return tempElementsInBucket;
            } else if (tempElementsInBucket.size() > 0 && tempElementsInBucket.size() <= 5
                    && (WebDriverDispatcher.isVisibityKeyword == false)) {
                List<WebElement> visibleElements = Utils.visible(tempElementsInBucket);
                if (visibleElements.size() == 1) {
                    return visibleElements;
                } else {
                    elementsInBucket = visibleElements;
                }

            } else if (tempElementsInBucket.size() > 0 && (elementsInBucket.size() == 0
                    || tempElementsInBucket.size() < elementsInBucket.size())) {
                elementsInBucket = tempElementsInBucket;
            }
        }

        continueSearchingOrStop();

        // Class lookup. With a tag, the script needs className to equal the stored value as a
        // whole string. With "*", getElementsByClassName matches elements that carry every listed
        // class, in any order and alongside other classes.
        if (FinderAuxiliary.canUseProperty(object.getClassName(), smartIdentificationRequired)) {

            try {
                objectPropertyAsXpaths.add("//" + tagName + "[@class='" + className + "']");
                if (!tagName.equals("*")) {

                    String script1 = "var elementClass='" + className + "';"
                            + "var elementCollection = new Array();"
                            + "var allElements = document.getElementsByTagName('" + tagName + "');"
                            + "for(i = 0; i < allElements.length; i++){"
                            + "if(allElements[i].className == elementClass)"
                            + "elementCollection.push(allElements[i]);" + "}" + " return elementCollection;";
                    tempElementsInBucket = (List<WebElement>) js.executeScript(script1);
                } else {
                    tempElementsInBucket = (List<WebElement>) js
                            .executeScript("return  document.getElementsByClassName('" + className + "')");
                }
            } catch (Exception ex) {
                new ExceptionManager().pushException(ex);
            }
            OpkeyLogger.printLog(_class,
                    "foundElements Size : " + tempElementsInBucket.size() + " By property class :: " + className
                            + "   &   totalElementsInBucket's Size : " + elementsInBucket.size());

            if (tempElementsInBucket.size() == 1) {
                return tempElementsInBucket;
            } else if (tempElementsInBucket.size() > 0 && tempElementsInBucket.size() <= 5
                    && (WebDriverDispatcher.isVisibityKeyword == false)) {
                List<WebElement> visibleElements = Utils.visible(tempElementsInBucket);
                if (visibleElements.size() == 1) {
                    return visibleElements;
                } else {
                    elementsInBucket = visibleElements;
                }

            } else if (tempElementsInBucket.size() > 0 && (elementsInBucket.size() == 0
                    || tempElementsInBucket.size() < elementsInBucket.size())) {
                elementsInBucket = tempElementsInBucket;
            }
        }

        continueSearchingOrStop();

        // Name lookup follows the id lookup. A regex-flagged name goes through tryFindElement.
        // Otherwise a tag-scoped script compares the name property exactly, or getElementsByName
        // is used when the tag is "*".
        if (FinderAuxiliary.canUseProperty(object.getName(), smartIdentificationRequired)) {
            boolean flag = false;
            objectPropertyAsXpaths.add("//" + tagName + "[@name='" + name + "']");

            for (WebDriverObjectProperty wp : object.getKnownORProperty().values()) {
                continueSearchingOrStop();
                String wpName = wp.getName();
                logger.finer("next...Name:" + wp.getName() + "\t" + "Value:" + wp.getValue() + "\t"
                        + "isUsed:" + wp.isUsed() + "\t" + "isRegularExpression:"
                        + wp.isRegularExpression());
                if (wp.isUsed() && wp.isRegularExpression() && wpName.equalsIgnoreCase("name")) {
                    flag = true;
                }
            }

            if (flag) {

                String xPathExpression = "//" + tagName + "[@name='" + name + "']";
                OpkeyLogger.printLog(_class, "used xpath(id) " + xPathExpression);
                tempElementsInBucket = tryFindElement(object, By.xpath(xPathExpression),
                        tempElementsInBucket);

            } else {
                try {
                    if (!tagName.equals("*")) {
                        String script1 = "var elementName='" + name + "';"
                                + "var elementCollection = new Array();"
                                + "var allElements = document.getElementsByTagName('" + tagName + "');"
                                + "for(i = 0; i < allElements.length; i++){"
                                + "if(allElements[i].name == elementName)"
                                + "elementCollection.push(allElements[i]);" + "}" + " return elementCollection;";
                        tempElementsInBucket = (List<WebElement>) js.executeScript(script1);
                    } else {

                        tempElementsInBucket = (List<WebElement>) js
                                .executeScript("return  document.getElementsByName('" + name + "')");

                    }

                } catch (Exception ex) {

                    new ExceptionManager().pushException(ex);
                }
            }
            OpkeyLogger.printLog(_class, "foundElements Size : " + tempElementsInBucket.size()
                    + " By property name :: " + name + "   &   totalElementsInBucket's Size : "
                    + elementsInBucket.size());

            if (tempElementsInBucket.size() == 1) {
                return tempElementsInBucket;
            } else if (tempElementsInBucket.size() > 0 && tempElementsInBucket.size() <= 5
                    && (WebDriverDispatcher.isVisibityKeyword == false)) {
                List<WebElement> visibleElements = Utils.visible(tempElementsInBucket);
                if (visibleElements.size() == 1) {
                    return visibleElements;
                } else {
                    elementsInBucket = visibleElements;
                }

            } else if (tempElementsInBucket.size() > 0 && (elementsInBucket.size() == 0
                    || tempElementsInBucket.size() < elementsInBucket.size())) {
                elementsInBucket = tempElementsInBucket;
            }

        }

        continueSearchingOrStop();

        // searching by INNERTEXT

        if (FinderAuxiliary.canUseProperty(object.getInnerText(), smartIdentificationRequired)) {

            String inneText = object.getInnerText().getValue();
            objectPropertyAsXpaths.add("//" + tagName + "[text()='" + inneText + "']");
            logger.finer("----Check for InnerText with NewLine");
            if (inneText.split("\\n").length > 1
                    && !object.getTagName().getValue().toUpperCase().contentEquals("TABLE")) {
                logger.finer("---- NewLine found in InnerText");
                tempElementsInBucket = tryFindElementWithMultiLineInnerText(object, object.getTagName().getValue(),
                        inneText, elementsInBucket);
                OpkeyLogger.printLog(_class,
                        "foundElements Size : " + tempElementsInBucket.size() + " By property InnerText :: "
                                + inneText + "   &   totalElementsInBucket's Size : " + elementsInBucket.size());

                if (tempElementsInBucket.size() == 1) {
                    return tempElementsInBucket;
                } else if (tempElementsInBucket.size() > 0 && tempElementsInBucket.size() <= 5
                        && (WebDriverDispatcher.isVisibityKeyword == false)) {
                    List<WebElement> visibleElements = Utils.visible(tempElementsInBucket);
                    if (visibleElements.size() == 1) {
                        return visibleElements;
                    } else {
                        elementsInBucket = visibleElements;
                    }

                } else if (tempElementsInBucket.size() > 0 && (elementsInBucket.size() == 0
                        || tempElementsInBucket.size() < elementsInBucket.size())) {
                    elementsInBucket = tempElementsInBucket;
                }
            }

        }

        continueSearchingOrStop();
        // Text content. Multi-line values are matched line by line. Single-line values are
        // compared case-insensitively by lower-casing A to Z in the page with translate and the
        // stored value in Java, so 'Submit' matches "SUBMIT".
        if (FinderAuxiliary.canUseProperty(object.getTextContent(), smartIdentificationRequired)) {
            String textContents = object.getTextContent().getValue();
            objectPropertyAsXpaths.add("//" + tagName + "[text()='" + textContents + "']");
            logger.finer("----Check for InnerText with NewLine");
            if (textContents.split("\\n").length > 1
                    && !object.getTagName().getValue().toUpperCase().contentEquals("TABLE")) {
                logger.finer("---- NewLine found in InnerText");
                tempElementsInBucket = tryFindElementWithMultiLineInnerText(object, object.getTagName().getValue(),
                        textContents, elementsInBucket);
            } else {
                String xPathExpression = "//" + tagName
                        + "[translate(text(),'ABCDEFGHIJKLMNOPQRSTUVWXYZ','abcdefghijklmnopqrstuvwxyz') = '"
                        + textContents.toLowerCase() + "']";
                OpkeyLogger.printLog(_class, "used xpath(textContent) " + xPathExpression);
                tempElementsInBucket = tryFindElement(object, By.xpath(xPathExpression),
                        tempElementsInBucket);

            }
            OpkeyLogger.printLog(_class,
                    "foundElements Size : " + tempElementsInBucket.size() + " By property TextContent :: "
                            + textContents + "   &   totalElementsInBucket's Size : " + elementsInBucket.size());

            if (tempElementsInBucket.size() == 1) {
                return tempElementsInBucket;
            } else if (tempElementsInBucket.size() > 0 && tempElementsInBucket.size() <= 5
                    && (WebDriverDispatcher.isVisibityKeyword == false)) {
                // Here a non-unique visible result does not become the bucket, unlike the other
                // steps.
                List<WebElement> visibleElements = Utils.visible(tempElementsInBucket);
                if (visibleElements.size() == 1) {
                    return visibleElements;
                }
            } else if (tempElementsInBucket.size() > 0 && (elementsInBucket.size() == 0
                    || tempElementsInBucket.size() < elementsInBucket.size())) {
                elementsInBucket = tempElementsInBucket;
            }
        }

        // searching by CSS selector
        continueSearchingOrStop();

        // Each usable CSS selector runs through querySelectorAll in the page. When that fails or
        // finds nothing, Selenium's By.cssSelector is tried through tryFindElement on an empty
        // list, so its results are taken whole.
        for (WebDriverObjectProperty cssSelector : object.getCssSelectors()) {
            if (!FinderAuxiliary.canUseProperty(cssSelector, smartIdentificationRequired)) {
                continue;
            }

            continueSearchingOrStop();

            try {
                tempElementsInBucket = (List<WebElement>) js
                        .executeScript("return  document.querySelectorAll('" + cssSelector.getValue() + "')");
            } catch (Exception e) {
                new ExceptionManager().pushException(e);
                tempElementsInBucket = new ArrayList<WebElement>();
            }

            if (tempElementsInBucket.size() == 0 && FinderAuxiliary.canUseProperty(cssSelector, smartIdentificationRequired)) {
                tempElementsInBucket = tryFindElement(object, By.cssSelector(cssSelector.getValue()),
                        tempElementsInBucket);
            }
            OpkeyLogger.printLog(_class,
                    "foundElements Size : " + tempElementsInBucket.size() + " By property css :: "
                            + cssSelector.getValue() + "   &   totalElementsInBucket's Size : "
                            + elementsInBucket.size());

            if (tempElementsInBucket.size() == 1) {
                return tempElementsInBucket;
            } else if (tempElementsInBucket.size() > 0 && tempElementsInBucket.size() <= 5
                    && (WebDriverDispatcher.isVisibityKeyword == false)) {
                List<WebElement> visibleElements = Utils.visible(tempElementsInBucket);
                if (visibleElements.size() == 1) {
                    OpkeyLogger.printLog(_class, "Going back from here");
                    return visibleElements;
                } else {
                    elementsInBucket = visibleElements;
                }

            } else if (tempElementsInBucket.size() > 0 && (elementsInBucket.size() == 0
                    || tempElementsInBucket.size() < elementsInBucket.size())) {
                elementsInBucket = tempElementsInBucket;
            }

        }
        continueSearchingOrStop();


        // Last text attempt. A script returns the first element of the tag whose textContent, with
        // CR and LF removed and then trimmed, equals the trimmed inner text, and the element is
        // kept only when visible. For example, "Save\n Draft" in the page compares as "Save
        // Draft".
        if (FinderAuxiliary.canUseProperty(object.getInnerText(), smartIdentificationRequired)) {

            try {

                text = object.getInnerText().getValue();
                String tag1 = object.getTagName().getValue();

                // A blank tag searches every element.
                if (tag1 == null || tag1.trim().equals("")) {
                    tag1 = "*";
                }

                String script = "function textWithSpaces()"
                        + "{var aTags = document.getElementsByTagName('" + tag1 + "');            "
                        + "var searchText = '" + text.trim() + "';                                           "
                        + "var found;                                                             "
                        + "for (var i = 0; i < aTags.length; i++) {                               "
                        + "\tvar str2 = aTags[i].textContent.replace(/\\n|\\r/g, \"\");           "
                        + "  if (str2.trim() == searchText) {                                            "
                        + "\t//console.log(aTags[i].outerHTML);                                     "
                        + "    found = aTags[i];                                                  "
                        + "    return found;                                                      "
                        + "  }                                                                    "
                        + "}                                                                      "
                        + "}\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t ";

                JSExecutor jse = new JSExecutor();
                List<WebElement> list1 = new ArrayList<>();

                WebElement ele1 = (WebElement) jse.executeScript(script + "return textWithSpaces();");

                if (ele1 != null && Utils.isVisibleJS(ele1)) {
                    list1.add(ele1);
                    OpkeyLogger.printLog(_class, "list1.size(): " + list1.size());
                    return list1;
                }
            } catch (Exception e) {

                new ExceptionManager().pushException(e);
            }
        }
        // Second relational pass; unlike the first, it returns the first relation element found
        // instead of adding it to the bucket.
        if (tempElementsInBucket.size() != 1) {
            if (object.getPivotObject().size() > 0) {
                int count = 0;

                FindRelationElement.isFirstTime = true;

                OpkeyLogger.printLog(_class, "SIZE FOUND IS AS :::: " + object.getPivotObject().size()
                        + "****************** " + object.getPivotIndex().get(0).getValue());


                for (int i = 0; i < object.getPivotObject().size(); i++) {

                    continueSearchingOrStop();
                    WebElement ele = null;

                    try {
                        OpkeyLogger.printLog(_class, "Going To Call Relation Object");
                        WebDriverObject relationObject = new Relation().getRelationObject(object, count);
                        OpkeyLogger.printLog(_class, "CALLING AGAIN AND AGAIN 12 Object");

                        WebElement relativeElement = Finder.findWebElement(relationObject);

                        OpkeyLogger.printLog(_class, "CALLING AGAIN AND AGAIN 21");
                        OpkeyLogger.printLog(_class, relativeElement.getText());
                        OpkeyLogger.printLog(_class, "CALLING AGAIN AND AGAIN 12");

                        ele = new FindRelationElement().find_RelationElement(object, count, relativeElement,
                                Relation.obj.getRelationKeyWordName());
                        count++;


                    } catch (Exception ex) {
                        new ExceptionManager().pushException(ex);


                        OpkeyLogger.printLog(_class,
                                "EXCEPTION CAUGHT ::::: " + "\n" + "Not Able to find Object Using Relational API");
                    }
                    if (ele != null) {
                        tempElementsInBucket = new ArrayList<WebElement>();
                        tempElementsInBucket.add(ele);
                        return tempElementsInBucket;
                    }
                }
            }
        }

        // **********************************Frame Handling Start
        // After all avenues of current frames are exhausted, looking into child frame
        if (elementsInBucket.size() == 0 && Frame.frameSwitch) {
            if (!WebObjects.isExistenceKeyword) {
                elementsInBucket.add(Finder_Old.findWebElementOld(object));
            }
        }

        // Frame.frameSwitch is cleared only on this final path; the early returns above leave it
        // set.
        Frame.frameSwitch = false;

        return elementsInBucket;

    }

    private static String getChildTagFromChildXMLProperties(WebDriverObject object) {
        // Returns "" unless a used, non-blank child-properties XML is present; otherwise it
        // returns the tag Childproperties derives from that XML, which is then passed to JSFinder.
        String childTag = "";
        if (object.getChildProperties() != null && object.getChildProperties().getValue() != null
                && object.getChildProperties().isUsed()) {
            String childPropertyXML = object.getChildProperties().getValue().trim();
            if (!childPropertyXML.isEmpty()) {
                OpkeyLogger.printLog(_class, "@Log: Going to find child tag from ChildXML property");
                Childproperties childproperties = new Childproperties();
                childTag = childproperties.getChildTagName(object, childPropertyXML);
                OpkeyLogger.printLog(_class,
                        "@Log: Found Child Tag Name by Child properties XML: " + childTag);
            }
        }
        return childTag;
    }


    // ********************* Trying to find with multiple newLine inside innertext
    private static List<WebElement> tryFindElementWithMultiLineInnerText(WebDriverObject object, String objectTag,
                                                                         String objectInnerText,
                                                                         List<WebElement> currentElementsInBucket)
            throws ToolNotSetException, InterruptedException, ObjectNotFoundException,
            TimeOut_ObjectNotFoundException {
        List<WebElement> intermediateElementsInBucket = new ArrayList<WebElement>();
        // Input elements have no text, so they give an empty list at once.
        if (objectTag.toLowerCase().contentEquals("input")) { // input tag has no inner text
            return intermediateElementsInBucket;
        }

        logger.finest("Found Newline in innertext");
        String[] innerTextArr = objectInnerText.split("\\n");
        int arrIndex = 0;
        // The first line is intersected with the caller's bucket, and each later line with the
        // previous result. For example, "Save\nDraft" on div runs //div[contains(text(), 'Save')]
        // and then //div[contains(text(), 'Draft')]. A line that matches nothing leaves the list
        // unchanged, because tryFindElement skips narrowing on an empty result.
        String arbitaryXpath = "//" + objectTag + "[contains(text(), '" + innerTextArr[arrIndex] + "')]";
        intermediateElementsInBucket = tryFindElement(object, By.xpath(arbitaryXpath),
                currentElementsInBucket);

        for (arrIndex = 1; arrIndex < innerTextArr.length; arrIndex++) {

            continueSearchingOrStop();

            arbitaryXpath = "//" + objectTag + "[contains(text(), '" + innerTextArr[arrIndex] + "')]";

            intermediateElementsInBucket = tryFindElement(object, By.xpath(arbitaryXpath),
                    intermediateElementsInBucket);

        }
        return intermediateElementsInBucket;
    }

    private static List<WebElement> tryFindElement(WebDriverObject object, By by,
                                                   List<WebElement> elementsInBucket)
            throws ToolNotSetException, InterruptedException, ObjectNotFoundException,
            TimeOut_ObjectNotFoundException {
        try {
            List<WebElement> newlyFoundElements;
            // Non-positive timeout: look up at once. The object's first used, regex-flagged
            // property named name, id or innertext switches the lookup to a regex search in place
            // of the given locator.
            if (TIMEOUT_WAIT_FOR_OBJECT <= 0) {
                OpkeyLogger.printLog(_class, "Finding element By " + by.toString());


                boolean flag = false;
                String attribute = "";
                String regexAttributeWithvalue = "";

                for (WebDriverObjectProperty wp : object.getKnownORProperty().values()) {
                    continueSearchingOrStop();
                    String wpName = wp.getName();

                    OpkeyLogger.printLog(_class, "next...Name:" + wp.getName() + "\t" + "Value:"
                            + wp.getValue() + "\t" + "isUsed:" + wp.isUsed() + "\t" + "isRegularExpression:"
                            + wp.isRegularExpression());
                    if (wp.isUsed() && wp.isRegularExpression() && (wpName.equalsIgnoreCase("name")
                            || wpName.equalsIgnoreCase("id") || wpName.equalsIgnoreCase("innertext"))) {
                        attribute = wp.getName().trim();
                        // Name and value are packed as name#@#value for convertAnyAttributeToXpath
                        // and for the matching below.
                        regexAttributeWithvalue = wp.getName() + "#@#" + wp.getValue();
                        flag = true;
                        break;
                    }
                }

                if (flag == false) {
                    OpkeyLogger.printLog(_class, "original by in  :- " + by.toString());
                    newlyFoundElements = Finder.findWebDriver().findElements(by);
                } else {
                    boolean newlyFoundElements_flag = false;
                    OpkeyLogger.printLog(_class, "regex  by in .. > " + by.toString());
                    // The regex is first reduced to a literal-substring XPath to get candidates.
                    // Each candidate is then tested against the full regex with String.matches.
                    // The first full match becomes the only result, and no match empties the list.
                    newlyFoundElements = Finder.findWebDriver()
                            .findElements(convertAnyAttributeToXpath(regexAttributeWithvalue));
                    OpkeyLogger.printLog(_class, "newly found is .. " + newlyFoundElements);

                    for (WebElement we : newlyFoundElements) {
                        OpkeyLogger.printLog(_class, "text is " + we.getAttribute(attribute) + " .. text is "
                                + we.getText());
                        try {
                            // For link or inner-text style names the element's "textContent" property
                            // is matched, not an attribute of that name. String.matches needs the
                            // whole value to match, not a part of it.
                            if (attribute.toLowerCase().contains("link")
                                    || attribute.toLowerCase().contains("inner")) {
                                if (we.getAttribute("textContent").matches(
                                        regexAttributeWithvalue.toString().split("#@#")[1].trim())) {
                                    OpkeyLogger.printLog(_class,
                                            "found text is " + we.getAttribute(attribute));
                                    newlyFoundElements.clear();
                                    newlyFoundElements.add(we);
                                    newlyFoundElements_flag = true;
                                    break;
                                }

                            } else {
                                if (we.getAttribute(attribute).matches(
                                        regexAttributeWithvalue.toString().split("#@#")[1].trim())) {
                                    OpkeyLogger.printLog(_class,
                                            "found text is " + we.getAttribute(attribute));
                                    newlyFoundElements.clear();
                                    newlyFoundElements.add(we);
                                    newlyFoundElements_flag = true;
                                    break;
                                }

                            }

                        } catch (Exception ex) {
                            // Any failure while testing a candidate, such as a null attribute
                            // value, stops the loop; with no match recorded, the list is then
                            // cleared.
                            new ExceptionManager().pushException(ex);
                            ex.printStackTrace();
                            break;
                        }
                    }

                    if (newlyFoundElements_flag == false) {
                        newlyFoundElements.clear();
                    }
                }

            } else {
                OpkeyLogger.printLog(_class, "Waiting for element By " + by.toString() + " for "
                        + TIMEOUT_WAIT_FOR_OBJECT + " second(s).");
                // Positive timeout: waits up to that many seconds for at least one element. The
                // given locator is used here even when a regex property exists.
                WebDriverWait wait = new WebDriverWait((WebDriver) Context.session().getTool(),
                        TIMEOUT_WAIT_FOR_OBJECT);
                newlyFoundElements = wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(by));
            }

            if (newlyFoundElements == null) {
                newlyFoundElements = new ArrayList<WebElement>();
            }

            String log = "Element in Bucket: " + elementsInBucket.size() + "     Searching by: "
                    + by.toString() + "     New Elements Found: " + newlyFoundElements.size();

            // Merging rule. An empty bucket takes the new list whole; otherwise the bucket keeps
            // only the elements also found now, and retainAll changes the caller's list in place.
            // For example, bucket [A, B, C] and new [B, C, D] give [B, C]. Finding no new elements
            // leaves the bucket unchanged.
            if (elementsInBucket.size() == 0) {
                elementsInBucket = newlyFoundElements;
            }
            if (newlyFoundElements.size() > 0) {
                elementsInBucket.retainAll(newlyFoundElements);
            } else {
                logger.finer("0 elements found using " + by.toString()
                        + ". Consider updating the Object Property.");
            }

            log += "     Retained Bucket Size: " + elementsInBucket.size();
            OpkeyLogger.printLog(_class, log);

        } catch (Exception ex) {
            // Lookup failures, a timed-out wait included, are logged; the bucket is returned
            // unchanged unless the deadline check below throws.
            new ExceptionManager().pushException(ex);
            OpkeyLogger.printLog(_class, "Unable to identify the Element by: " + by.toString() + "\n"
                    + ex.getMessage());

        }finally{
            // With a positive timeout the overall deadline is checked after every lookup, whether
            // it succeeded or not. A NoSuchElementException thrown here replaces any result the
            // method was about to return.
            if (Finder.TIMEOUT_WAIT_FOR_OBJECT>0) {

                OpkeyLogger.printLog(_class, ">>>TIMEOUT_WAIT_FOR_OBJECT:" + Finder.TIMEOUT_WAIT_FOR_OBJECT + "TIMEOUT_WAIT_FOR_OBJECT > 0 :"
                        + (Finder.TIMEOUT_WAIT_FOR_OBJECT > 0));

                long diffInMiliSeconds = Calendar
                        .getInstance().getTime().getTime()
                        - Finder.startTime.getTime();

                OpkeyLogger.printLog(_class, "diffInMiliSeconds: " + diffInMiliSeconds
                        + "diffInMiliSeconds >= timeOutmiliSecs: "
                        + (diffInMiliSeconds >= Finder.timeOutmiliSecs));

                if (diffInMiliSeconds >= Finder.timeOutmiliSecs) {
                    throw new NoSuchElementException("Given timeout exceeds");
                }
            }
        }

        return elementsInBucket;
    }

    private static By convertAnyAttributeToXpath(String regexAttributeWithvalue) {

        String[] attributeArray = regexAttributeWithvalue.toString().split("#@#");
        String subString = regExOut(attributeArray[1].trim()).trim();
        String attribute = attributeArray[0].trim();
        return By.xpath(containsRegEx(attribute, subString));
    }

    private static String containsRegEx(String attribute, String value) {
        logger.finer("containsRegEx " + attribute + " : " + value);
        // Names containing "link" search anchor text, and names containing "inner" the text of any
        // element. Any other name is matched as a contained substring of that attribute on any
        // element.
        if (attribute.toLowerCase().contains("link") || attribute.toLowerCase().contains("inner")) {
            return "//" + (attribute.toLowerCase().contains("link") ? "a" : "*") + "[contains(text(),'" + value.trim() + "')]";
        } else {
            return "//*[contains(@" + attribute + ", '" + value.trim() + "')]";
        }
    }

    /**
     * Pulls the longest run of characters out of a regex that contains no space and none of the
     * characters "[]{}.*-^$\". Text inside [...] and {...} is skipped. Example: "login.*btn" gives
     * the runs "login" and "btn" and returns "login". The result is "" when no run qualifies.
     */
    public static String regExOut(String regex) {
        logger.finer("got regex input :- " + regex);
        String mainArray = "";
        String regexmaybe = "[]{}.*-^$\\";
        String openingTags = "[{";

        char[] newer = regex.toCharArray();
        int length = newer.length;
        int l = -1;
        // As a start position the loop stops one short of the last character, but a run that
        // begins earlier still reads to the end through the inner while loop.
        tag1: for (int i = 0; i < length - 1; i++) {
            switch (newer[i]) {
                // Characters up to the closing parenthesis are stepped over, and the run then
                // starts at the ')' itself, which is not in the separator set.
                case '(':
                    if (regex.contains(")")) {
                        while (newer[i] != ')') {
                            i++;
                        }
                    }
                    break;
                // Bracket and brace contents are skipped entirely, because the continue moves to
                // the position after the closing character.
                case '[':
                    if (regex.contains("]")) {
                        while (newer[i] != ']') {
                            i++;
                        }
                    }
                    continue tag1;
                case '{':
                    if (regex.contains("}")) {
                        while (newer[i] != '}') {
                            i++;
                        }
                    }
                    continue tag1;
                default:
                    break;
            }

            String tempString = "";
            while (true) {

                // A run ends at the end of the input or at any separator character; after a
                // backslash, the escaped character is stepped over.
                if (i >= length || regexmaybe.contains(newer[i] + "")) {
                    if (i < length && newer[i] == '\\') {
                        i++;
                    }
                    break;
                }
                tempString += newer[i];
                i++;
            }

            // Keeps the longest run without spaces; when two runs are the same length, the earlier
            // one stays.
            if (!tempString.equals("") && tempString.length() > mainArray.length()
                    && !tempString.contains(" ")) {
                mainArray = tempString;
            }
            // When the run stopped on '[' or '{', i is stepped back so that the for-loop's
            // increment lands on that character and the switch skips its contents.
            if (i < length) {
                if (openingTags.contains(newer[i] + "")) {
                    i--;
                }
            }
        }
        return mainArray;
    }

    private static List<WebElement> findInternalWebElements(By by) throws ToolNotSetException {
        // Any failure, including a driver that is not set, gives an empty list, so callers never
        // see ToolNotSetException from here.
        try {
            List<WebElement> elements = Finder.findWebDriver().findElements(by);
            return elements;
        } catch (Exception ex) {
            new ExceptionManager().pushException(ex);
        }

        return new ArrayList<WebElement>();
    }


    public static WebDriver findWebDriver() throws ToolNotSetException {
        // The session's tool is cast to WebDriver; a null tool raises ToolNotSetException, which
        // the callers here either let through or catch.
        if (Context.session().getTool() != null) {
            return (WebDriver) Context.session().getTool();
        } else {
            throw new ToolNotSetException();
        }
    }

    // returns the local driver service
    public static DriverService findDriverService() {
        // Returns whatever LocalWebDriverProvider holds, null included.
        if (LocalWebDriverProvider.getService() != null) {
            return LocalWebDriverProvider.getService();
        } else {
            return null;
        }

    }

    /**
     * for searching By text
     */
    public static List<WebElement> findElementByText(String text, boolean isContains, int index)
            throws ToolNotSetException, InterruptedException, ObjectNotFoundException,
            IllegalArgumentException, TimeOut_ObjectNotFoundException, IOException {
        // Searches all tags.
        String tag = "*";
        return findElementByText(text, isContains, index, tag);
    }

    public static List<WebElement> findElementByText(String text, boolean isContains, int index,
                                                     String tag)
            throws ToolNotSetException, InterruptedException, ObjectNotFoundException,
            TimeOut_ObjectNotFoundException, IOException {
        // Adds the same map entry, under the same empty-map condition, as innerFindWebElement
        // does.
        if (Frame.getWhereAmI().size() == 0) {
            Frame.getWhereAmI().put(Finder.findWebDriver(), new Frame.Frames());
        }

        // Every text search starts from the top document, whatever frame the driver was in.
        Utils.switchToDefaultContent();
        Frame.Frames frames = Frame.getWhereAmI().get(Finder.findWebDriver());
        try {

            // Both branches set findUsingFrame to true, so frame descent is enabled from here on,
            // however the frame was switched.
            if (frames.switchState.equals(Frame.SwitchState.SWITCHED_BY_KEYWORD)) {
                OpkeyLogger.printLog(_class, ">>Frame Switched By Keyword");
                Finder.findUsingFrame = true;
            } else {
                Finder.findUsingFrame = true;
            }
        } catch (Exception e) {
            System.out.println("Warning frame switch: " + e.getMessage());
        }
        // Per-search state is reset here because Shadow_findElementByText adds to textElementsList
        // across recursive frame searches.
        breakFrameHandlingInByText = false;
        frameElementsList.clear();
        textElementsList.clear();
        return Shadow_findElementByText(text, isContains, index, tag);
    }

    /**
     * for searching By text (START)
     */
    private static List<WebElement> Shadow_findElementByText(String text, boolean isContains,
                                                             int index, String tag)
            throws ToolNotSetException, InterruptedException, ObjectNotFoundException,
            TimeOut_ObjectNotFoundException, IOException {
        OpkeyLogger.printLog(_class, ">>Invoked Shadow_findElementByText");

        boolean elementFoundByJS = false;
        continueSearchingOrStop();
        String id = "";
        String className = "";
        String Text = "";
        String name = "";
        String css = "";
        String textContent = "";

        String childTag = "";

        String value = "";
        // Leading and trailing spaces never take part in matching.
        text = text.trim();

        // Clearing preXpath makes the popup prefix be computed once for this search by the popup
        // methods, which cache it back in KeywordContext.
        KeywordContext.get().preXpath = null;

        if (tag == null || tag.isEmpty()) {
            tag = "*";
        }

        List<WebElement> elements = new ArrayList<WebElement>();
        List<WebElement> elements_1 = new ArrayList<WebElement>();
        String byTextXpaths = null;
        String tempText = text;


        continueSearchingOrStop();

        // For Exact text searching
        byTextXpaths = xpathForTextKeywords(tempText, isContains, tag);

        // The first attempt sends four variants in one JSFinder call, joined by "@#@": the text as
        // given, the lower-cased text passed to wordCapitalize, the upper-cased text passed to
        // wordCapitalize, and the text with only its first letter raised. The last variant needs
        // non-empty text, because substring(0, 1) on "" throws.
        String simple_xpath = byTextXpaths; // 1
        String lower_xpath = xpathForTextKeywords(wordCapitalize(tempText.toLowerCase()), isContains,
                tag); // 2
        String upper_xpath = xpathForTextKeywords(wordCapitalize(tempText.toUpperCase()), isContains,
                tag); // 3
        String first_letter_xpath = xpathForTextKeywords(
                tempText.substring(0, 1).toUpperCase() + tempText.substring(1), isContains, tag); // 4

        String total_xpaths = simple_xpath + "@#@" + lower_xpath + "@#@" + upper_xpath + "@#@"
                + first_letter_xpath;



        OpkeyLogger.printLog(_class, total_xpaths);

        elements = JSFinder.findElementByTextByJsFinder(total_xpaths);
        OpkeyLogger.printLog(_class, "A>>Element Found By JSFinder " + elements.size());

        // Script results count only if at least one of them is visible; then elementFoundByJS
        // skips every fallback below.
        if (elements.size() > 0) {
            List<WebElement> visibleElements = Utils.visible(elements);
            if (visibleElements.size() > 0) {
                elementFoundByJS = true;
                elements = visibleElements;
            }
        }

        // Selenium retry with the XPath of the unchanged text.
        if (!elementFoundByJS && (elements.size() == 0 || Utils.visible(elements).size() == 0)) {
            // if 1st try failed
            elements = findElementUsingXpath(byTextXpaths);
            OpkeyLogger.printLog(_class, "B>>Element Found By Selenium " + elements.size());
        }

        // Rest of the logic if 1st try Failed to find Elements
        String temptext1 = text.toLowerCase();

        // Fallback chain A to D, each run through JSFinder and then Selenium, stopping at the
        // first variant with a visible match: A is the lower-cased text passed to wordCapitalize,
        // B all lower case, C all upper case, D lower case with the first letter raised. For
        // example, "sign IN" tries wordCapitalize("sign in"), "sign in", "SIGN IN" and "Sign in".
        if (!elementFoundByJS && (elements.size() == 0 || Utils.visible(elements).size() == 0)) {

            // A: Capitalise words
            tempText = wordCapitalize(temptext1);

            continueSearchingOrStop();
            byTextXpaths = xpathForTextKeywords(tempText, isContains, tag);
            OpkeyLogger.printLog(_class, "A: " + byTextXpaths);

            // Here the XPath goes into JSFinder's XPath argument with the other properties empty,
            // rather than through findElementByTextByJsFinder.
            elements = JSFinder.findElementByJsFinder(tag, id, className, Text, name, css,
                    byTextXpaths, textContent, childTag);
            OpkeyLogger.printLog(_class, "C>>Element Found By JSFinder " + elements.size());

            if (elements.size() == 0 || Utils.visible(elements).size() == 0) {
                elements = findElementUsingXpath(byTextXpaths);
                OpkeyLogger.printLog(_class, "D>>Element Found By Selenium " + elements.size());
            }


            if (elements.size() == 0 || Utils.visible(elements).size() == 0) {

                // B
                tempText = temptext1;

                continueSearchingOrStop();
                byTextXpaths = xpathForTextKeywords(tempText, isContains, tag);
                OpkeyLogger.printLog(_class, "B: " + byTextXpaths);
                elements = JSFinder.findElementByJsFinder(tag, id, className, Text, name, css,
                        byTextXpaths, textContent, childTag);
                OpkeyLogger.printLog(_class, "E>>Element Found By JSFinder " + elements.size());

                if (elements.size() == 0 || Utils.visible(elements).size() == 0) {
                    elements = findElementUsingXpath(byTextXpaths);
                    OpkeyLogger.printLog(_class, "F>>Element Found By Selenium " + elements.size());
                }


                if (elements.size() == 0 || Utils.visible(elements).size() == 0) {
                    // C

                    tempText = temptext1.toUpperCase();

                    continueSearchingOrStop();
                    byTextXpaths = xpathForTextKeywords(tempText, isContains, tag);
                    OpkeyLogger.printLog(_class, "C: " + byTextXpaths);
                    elements = JSFinder.findElementByJsFinder(tag, id, className, Text, name, css,
                            byTextXpaths, textContent, childTag);

                    OpkeyLogger.printLog(_class, "d By JSFinder " + elements.size());

                    if (elements.size() == 0 || Utils.visible(elements).size() == 0) {
                        elements = findElementUsingXpath(byTextXpaths);
                        OpkeyLogger.printLog(_class, "d By Selenium " + elements.size());
                    }


                    if (elements.size() == 0 || Utils.visible(elements).size() == 0) {
                        // D

                        // First letter capital
                        tempText = temptext1.substring(0, 1).toUpperCase() + temptext1.substring(1);
                        continueSearchingOrStop();
                        byTextXpaths = xpathForTextKeywords(tempText, isContains, tag);
                        OpkeyLogger.printLog(_class, "D: " + byTextXpaths);

                        elements = JSFinder.findElementByJsFinder(tag, id, className, Text, name,
                                css, byTextXpaths, textContent, childTag);
                        OpkeyLogger.printLog(_class, "e By JSFinder " + elements.size());

                        if (elements.size() == 0 || Utils.visible(elements).size() == 0) {
                            elements = findElementUsingXpath(byTextXpaths);
                            OpkeyLogger.printLog(_class, "e By Selenium " + elements.size());
                        }

                        // Last resort for buttons and inputs: jsoup parses the page source and
                        // matches value, placeholder and text nodes exactly; allTextNodes is made
                        // new before each run.
                        try {
                            // handling buttons and inputs
                            if (elements.size() == 0 || Utils.visible(elements).size() == 0) {
                                allTextNodes = new ArrayList<Node>();
                                elements = findTextByJsoup(text);
                                OpkeyLogger.printLog(_class, "g " + elements.size());

                            }
                        } catch (Exception e) {
                            new ExceptionManager().pushException(e);
                        }
                    }
                }
            }
        }


        OpkeyLogger.printLog(_class, "SIDSID1: " + elements_1.size());
        // Final filtering keeps only visible elements, drops options of single-select lists whose
        // selected text differs, and removes duplicates.
        elements_1 = Utils.visible(elements);

        OpkeyLogger.printLog(_class, "SIDSID2: " + elements_1.size());

        elements_1 = findTextIfInsideSelectOption(elements_1, text);

        elements_1 = Utils.listRemoveDuplicate(elements_1);
        OpkeyLogger.printLog(_class, "SIDSID4: " + elements_1.size());

        OpkeyLogger.printLog(_class, "#$# Size5: " + elements_1.size());

        // FOR FRAME HANDLING
        OpkeyLogger.printLog(_class, "@1 Size6: " + textElementsList.size());
        // Matches are appended rather than assigned, so results from the main document and from
        // frames searched later end up in one list.
        for (WebElement e : elements_1) {
            textElementsList.add(e);
        }

        OpkeyLogger.printLog(_class, "@2 Size7: " + textElementsList.size());

        OpkeyLogger.printLog(_class, "Total Elements in Bucket -->> " + textElementsList.size());

        // Frame search starts when the list cannot serve the requested index; with index 2, two
        // matches give 1 < 2, so frames are searched. findUsingFrame is off during the descent so
        // that nested calls do not start frame searches of their own.
        if ((textElementsList.size() - 1) < index && findUsingFrame) {
            OpkeyLogger.printLog(_class, "inside IF");
            findUsingFrame = false;
            elements = frameHandlingInTextKeywords(text, isContains, index, tag);

            findUsingFrame = true;

        }
        // for salesforce

        if (breakFrameHandlingInByText && KeywordContext.get().getCurrentPluginName().equals(PluginName.SALESFORCE)
                && (Utils.getBrowserName().equalsIgnoreCase("chrome")
                || Utils.getBrowserName().equalsIgnoreCase("firefox")
                || Utils.getBrowserName().equalsIgnoreCase("internet explorer"))) {

            // The add-on fallback runs only when frame handling broke off under the SALESFORCE
            // plugin on chrome, firefox or internet explorer and the index is still out of reach.
            if ((textElementsList.size() - 1) < index) {
                // If approach 1st fails then Call addOn
                try {

                    OpkeyLogger.printLog(_class,
                            "*****************************Finding Element By AddON**********************************************");
                    if (KeywordContext.get().iWebDriver == null) {
                        startAddOn();
                    }

                    WebDriverDispatcher.frameSwitched = true;

                    // Five text variants are tried in order, and the first add-on result that
                    // reaches the index is returned directly, bypassing textElementsList. The last
                    // variant takes its first letter from the lower-cased text, raised, and the
                    // rest from temptext1.
                    List<String> textCombinations = new ArrayList<String>();
                    textCombinations.add(text);
                    textCombinations.add(text.toLowerCase());
                    textCombinations.add(text.toUpperCase());

                    textCombinations.add(wordCapitalize(text.toLowerCase()));
                    textCombinations.add(text.toLowerCase().substring(0, 1).toUpperCase()
                            + temptext1.substring(1));

                    for (String textComb : textCombinations) {
                        String xpath = xpathForTextKeywords(textComb, isContains, tag);

                        List<WebElement> addon_elements = Finder.findWebElementUsingAddOn(xpath, true);

                        if (addon_elements.size() > index) {
                            OpkeyLogger.printLog(_class, "Returning Elements By AddON");
                            return addon_elements;
                        }
                    }
                } catch (Exception e) {
                    new ExceptionManager().pushException(e);
                }
            }
        }

        OpkeyLogger.printLog(_class, "SIDSID: " + textElementsList.size());

        // Returns the shared static list itself; the next findElementByText call clears it.
        return textElementsList;

    }

    private static List<WebElement> findTextIfInsideSelectOption(List<WebElement> textElementsList2, String textSearch) {

        // Iterates a copy so that options can be removed from the passed list during the loop; the
        // passed list is changed and returned.
        List<WebElement> tempList = new ArrayList<WebElement>(textElementsList2);
        for (WebElement e : tempList) {

            try {
                if (e.getTagName().toLowerCase().equals("option")) {
                    WebElement optionParent = e.findElement(By.xpath(".."));
                    Select select = new Select(optionParent);
                    // In a single-select list, a matched option is kept only if the selected
                    // option's text equals the search text, ignoring case. For example, searching
                    // "Blue" in a list showing "Red" drops the Blue option. Multi-select lists are
                    // left alone.
                    if (!select.isMultiple()) {
                        List<WebElement> allSelected = select.getAllSelectedOptions();
                        for (WebElement eOption : allSelected) {
                            if (!eOption.getText().equalsIgnoreCase(textSearch)) {
                                textElementsList2.remove(e);
                            }
                        }
                    }
                }
            } catch (StaleElementReferenceException ex) {
                // Only stale-element errors are caught; other WebDriver errors leave this method.
                new ExceptionManager().pushException(ex);
                OpkeyLogger.printLog(_class, "@Exception while: findTextIfInsideSelectOption");
            }
        }


        return textElementsList2;
    }


    /**
     * Frame handling for text keywords.
     *
     * @param text       The text to search for.
     * @param isContains Whether the text should be completely contained within the
     *                   element.
     * @param index      The index for searching within frames.
     * @param tag        The optional tag name of the element to search within
     *                   frames.
     * @return A list of WebElements found within the frames that match the
     * specified criteria.
     * @throws ToolNotSetException             If the tool (WebDriver instance) is
     *                                         not set.
     * @throws ObjectNotFoundException         If the object is not found.
     * @throws TimeOut_ObjectNotFoundException If the timeout occurs before the
     *                                         object is found.
     */
    private static List<WebElement> frameHandlingInTextKeywords(String text, boolean isContains, int index,
                                                                String tag) throws ToolNotSetException, ObjectNotFoundException,
            TimeOut_ObjectNotFoundException {
        // **********************************Frame Handling Start
        // After all avenues of current frames are exhausted, looking into child frame
        WebDriverDispatcher.frameSwitched = true;
        List<WebElement> elementsFound = new ArrayList<WebElement>();
        List<WebElement> allFrames = new ArrayList<WebElement>();
        try {
            // Looks only at the frames and iframes of the current context; nested frames are
            // reached by recursing after switching into a frame.
            allFrames = Finder.findWebDriver().findElements(By.xpath("//*[self::frame or self::iframe]"));
            OpkeyLogger.printLog(_class, "Frame Size: " + allFrames.size());
        } catch (Exception e) {
            new ExceptionManager().pushException(e);
        }

        for (int i = 0; i < allFrames.size(); i++) {
            WebElement frameElement = allFrames.get(i);
            boolean frameisDisplayed = frameElement.isDisplayed();
            OpkeyLogger.printLog(_class, "i=" + i + " " + frameisDisplayed + ">");

            // Hidden frames are skipped without switching into them.
            if (frameisDisplayed) {
                OpkeyLogger.printLog(_class, "### Switching FRAME");

                Finder.findWebDriver().switchTo().frame(frameElement);

                // added for salesforce
                if (KeywordContext.get().getCurrentPluginName() == PluginName.SALESFORCE
                        && (Utils.isDriverType(DriverType.Google_Chrome) || Utils.isDriverType(DriverType.Mozilla_Firefox)
                        || Utils.isDriverType(DriverType.Internet_Explorer))
                        && !Utils.isFrameSwitched(frameElement)) {
                    // Under SALESFORCE on Chrome, Firefox or Internet Explorer, a switch that
                    // Utils.isFrameSwitched does not confirm stops all frame search.
                    // breakFrameHandlingInByText is set and an empty list is returned, which also
                    // ends the outer levels.
                    OpkeyLogger.printLog(_class,
                            "Frame Switching Fake Passed. Setting breakFrame = true ");

                    breakFrameHandlingInByText = true;
                    OpkeyLogger.printLog(_class,
                            "breakFrameHandlingInByText : " + breakFrameHandlingInByText);
                    OpkeyLogger.printLog(_class, "Breaking Loop...");

                    return elementsFound;
                } else if (KeywordContext.get().getCurrentPluginName() == PluginName.SALESFORCE
                        && Utils.isDriverType(DriverType.Mozilla_Firefox)) {
                    // Frames on Firefox are recorded, so leaving the only recorded frame goes to
                    // the default content instead of the parent frame.
                    frameElementsList.add(frameElement);
                    OpkeyLogger.printLog(_class, "@@ Added FrameEle to List | Size : " + frameElementsList.size());
                }

                // Waits for the frame's page and AJAX before searching, and once more when
                // Utils.waitForWorkflowText returns true for the text.
                new Utils().waitForPageLoadAndOtherAjax();

                if (Utils.waitForWorkflowText(text)) {
                    new Utils().waitForPageLoadAndOtherAjax();
                }

                // added for Peoplesoft
                if (KeywordContext.get().runningPlugin.equals(PluginName.PEOPLESOFT)
                        && Utils.isDriverType(DriverType.Mozilla_Firefox)) {
                    KeywordContext.get().clickByJavascript = true;
                }
                try {

                    // Searches this frame with findUsingFrame off, so the call adds to
                    // textElementsList without a frame descent of its own. Enough matches return
                    // the shared list and leave the driver inside this frame, where those elements
                    // live.
                    Shadow_findElementByText(text, isContains, index, tag);
                    OpkeyLogger.printLog(_class, "textElementsList Size: " + textElementsList.size());
                    OpkeyLogger.printLog(_class, "index: " + index);
                    if (textElementsList.size() > index) {
                        OpkeyLogger.printLog(_class, "Frame Handling End");
                        return textElementsList;
                    }
                } catch (Exception e) {
                    new ExceptionManager().pushException(e);

                    // A timeout inside a frame stops the whole descent; other failures move on to
                    // the nested frames.
                    if (e instanceof TimeOut_ObjectNotFoundException) {
                        throw new TimeOut_ObjectNotFoundException(e.getMessage());
                    }
                }

                // Recurses into the frames nested in this one before leaving it.
                List<WebElement> list = frameHandlingInTextKeywords(text, isContains, index, tag);

                if (breakFrameHandlingInByText) {
                    Utils.switchToDefaultContent();

                    OpkeyLogger.printLog(_class, "Breaking Loop...");
                    return elementsFound;
                } else if (!list.isEmpty()) {
                    return list;
                }

                OpkeyLogger.printLog(_class, "### Switching To Parent Frame");

                // The frame is left before the loop goes on, so the next sibling frame is switched
                // to from the context that listed it.
                DriverMonitor.toggleDeadObject();

                // added to solve salesforce issue

                if (KeywordContext.get().getCurrentPluginName() == PluginName.SALESFORCE
                        && Utils.isDriverType(DriverType.Mozilla_Firefox) && frameElementsList.size() == 1) {
                    Utils.switchToDefaultContent();

                    frameElementsList.clear();
                    OpkeyLogger.printLog(_class, "@@ Clear FrameList");
                } else {
                    Finder.findWebDriver().switchTo().parentFrame();
                }

            }
        }

        return elementsFound;
    }

    private static List<WebElement> findTextByJsoup(String text) throws ToolNotSetException {
        List<WebElement> eles = new ArrayList<WebElement>();

        // Works on a snapshot of the page source, so each match is located again in the live page
        // by XPath, and a node that cannot be found there is skipped.
        String pageSource = Finder.findWebDriver().getPageSource();

        Document source = Jsoup.parse(pageSource, "UTF-8");

        Elements body = source.select("body");

        // Takes the first body element; jsoup creates a body whenever it parses HTML.
        Node node = body.get(0);
        innerNodeText(node, text);

        for (Node n : allTextNodes) {
            // createXpath returns steps such as "/div[1]/span[2]", giving for example
            // "//body//div[1]/span[2]".
            String xpath = "//body/" + createXpath(n);

            OpkeyLogger.printLog(_class, "xpath: " + xpath);

            try {
                eles.add(Finder.findWebDriver().findElement(By.xpath(xpath)));

            } catch (Exception e) {
                new ExceptionManager().pushException(e);
            }
        }

        return eles;
    }


    public static void innerNodeText(Node node, String text) {

        List<Node> nodes = node.childNodes();

        for (Node n : nodes) {
            // Nodes with a value or placeholder are compared by those attributes, with
            // non-breaking spaces turned into spaces, subject to the type test below.
            if (n.hasAttr("value") || n.hasAttr("placeholder")) {
                if (!((n.attr("type").equals("hidden"))) && ((n.attr("type").equals("text")))
                        || ((n.attr("type").equals("button"))) || !n.hasAttr("type")) {
                    if (n.attr("value").replaceAll("\u00a0", " ").trim().equals(text)) {
                        allTextNodes.add(n);
                    } else if (n.attr("placeholder").replaceAll("\u00a0", " ").trim().equals(text)) {
                        allTextNodes.add(n);
                    }
                }
            }

            // The recursion visits every descendant before the leaf test below runs for this node.
            innerNodeText(n, text);
        }

        // Only leaf nodes named "#text" are compared. The literal "&nbsp;" is replaced as well,
        // because the node's string form may still contain the entity.
        if (node.childNodes().size() == 0) {
            if (!node.toString().trim().isEmpty()) {
                if (node.nodeName().equals("#text")) {
                    String t = node.toString().replaceAll("\n ", "").replaceAll("&nbsp;", " ").trim();

                    if (t.equals(text)) {
                        // The parent element of the text node is collected, because the XPath
                        // lookup needs an element.
                        allTextNodes.add(node.parent());

                    }
                }
            }
        }

    }

    private static String wordCapitalize(String text) {
        return Utils.firstCharCapitalization(text);
    }

    public static String createXpath(Node n) {
        int index = 1;
        String xpath = "";

        // Walks up to body, prepending one step per level with the node's index among same-named
        // siblings; body itself is left out. The node must sit under a body, or the walk reaches a
        // null parent.
        while (!n.nodeName().equals("body")) {
            OpkeyLogger.printLog(_class, n.parentNode().nodeName() + " ");
            index = elementIndex(n);


            xpath = "/" + n.nodeName() + "[" + index + "]" + xpath;
            n = n.parentNode();
        }

        return xpath;
    }

    public static int elementIndex(Node n) {
        int i = 0;

        String s = n.nodeName();
        // Counts the node and every earlier sibling with the same name, giving a 1-based XPath
        // position. For example, with siblings div, #text, div, p, the second div gets 2.
        while (n != null) {
            if (n.nodeName().equals(s))
                i++;

            n = n.previousSibling();

        }
        return i;
    }

    /**
     * To generate XPATH for findByText keywords
     *
     * @param tempText
     * @param isContains
     * @return
     */
    public static String xpathForTextKeywords(String tempText, boolean isContains, String tag) {


        String extraProperty = "";
        String xpathForImg = "";
        String preXpath = "";
        String textNodeXpath = "";
        // To avoid matching with parent element
        String NoParent = "and not(parent::*[@title=" + Utils.handleComaInText(tempText) + "])";
        // Only img keeps its tag, adding alt matches and dropping the parent filter. Any other tag
        // is widened to "*" unless isSalesforce is set, and a missing tag becomes "*" too.
        if (tag != null && !tag.isEmpty()) {

            if (tag.equals("img")) {
                xpathForImg = "or " + "contains(normalize-space(@alt)," + Utils.handleComaInText(tempText) + ")" +
                        " or " + "contains(normalize-space(@alt)," + Utils.handleComaInText(Utils.specialSpaceText(tempText)) + ")";
                NoParent = "";
            } else {
                if (isSalesforce == false) {
                    tag = "*";
                }
            }

        } else {
            tag = "*";
        }

        // isWorkday excludes elements whose tabindex contains '-', such as tabindex="-1".
        if (isWorkday) {
            extraProperty = " and not(contains(@tabindex,'-')) ";
        }

        if (isOracleFusion) {
            preXpath = preXpathForOracleFusionPopup();
        }

        // Both popup methods share the cached KeywordContext.preXpath, so whichever of them runs
        // first in a search fixes the prefix for both flags.
        if (isSalesforce){
            preXpath = preXpathForSalesforcePopup();
        }

        String x;
        if (isContains) {

            // to search for text in text nodes as well
            if (tag.equals("*")) {
                // With "*", text nodes that contain the text are also added to the union through
                // their parent elements.
                textNodeXpath = " | " + preXpath + "//text()[contains(. , " + Utils.handleComaInText(tempText) + ")]/parent" +
                        "::*" + " | " + preXpath + "//text()[contains(. , " + Utils.handleComaInText(Utils.specialSpaceText(tempText)) + ")]/parent::*";

            }

            // Contains mode. An element matches if the text is contained in its text, a button,
            // submit or reset input's value, placeholder, data-original-title, title,
            // data-placeholder, or (for img) alt. Text, placeholder, data-original-title, title
            // and alt are also tried with the Utils.specialSpaceText form. Scripts, title elements
            // and hidden inputs are excluded.
            x = preXpath + "//" + tag
                    + "[not(self::script) and not(self::title) and not(@type='hidden')" + NoParent + extraProperty
                    + " and (contains(normalize-space(text())," + Utils.handleComaInText(tempText) + ")"
                    // conditions for button, submit and reset inputs
                    + " or (contains(normalize-space(@value)," + Utils.handleComaInText(tempText)
                    + ") and (self::input[" + lowerXpathProperty("type", "button") + "]))"
                    + " or (contains(normalize-space(@value)," + Utils.handleComaInText(tempText)
                    + ") and (self::input[" + lowerXpathProperty("type", "submit") + "]))"
                    + " or (contains(normalize-space(@value)," + Utils.handleComaInText(tempText)
                    + ") and (self::input[" + lowerXpathProperty("type", "reset") + "]))"
                    + " or contains(normalize-space(text()),"
                    + Utils.handleComaInText(Utils.specialSpaceText(tempText)) + ")"
                    + " or contains(normalize-space(@placeholder)," + Utils.handleComaInText(tempText) + ")"
                    + " or contains(normalize-space(@placeholder),"
                    + Utils.handleComaInText(Utils.specialSpaceText(tempText)) + ")"
                    + " or contains(normalize-space(@data-original-title),"
                    + Utils.handleComaInText(tempText) + ")"
                    + " or contains(normalize-space(@data-original-title),"
                    + Utils.handleComaInText(Utils.specialSpaceText(tempText)) + ")"
                    + " or contains(normalize-space(@title)," + Utils.handleComaInText(tempText)
                    + ")" + " or contains(normalize-space(@title),"
                    + Utils.handleComaInText(Utils.specialSpaceText(tempText)) + ")"
                    + xpathForImg + " or contains(normalize-space(@data-placeholder)," + Utils.handleComaInText(tempText)
                    + ") )] " + textNodeXpath;

        } else {
            // Exact mode compares normalized text for equality, and also raw text() and text with
            // non-breaking spaces turned into spaces; title elements are not excluded in this
            // mode.
            if (tag.equals("*")) {
                textNodeXpath = " | " + preXpath + "//text()[normalize-space(.) = " + Utils.handleComaInText(tempText) + "]/parent" +
                        "::*" + " | " + preXpath + "//text()[normalize-space(.) = " + Utils.handleComaInText(Utils.specialSpaceText(tempText)) + "]/parent::*";

            }
            x = preXpath + "//" + tag + "[not(self::script) and not(@type='hidden')" + NoParent + extraProperty
                    + " and " + "(normalize-space(text())=" + Utils.handleComaInText(tempText)
                    + " or text()=" + Utils.handleComaInText(tempText)
                    + " or normalize-space(translate(text(),'\u00a0',' '))=" + Utils.handleComaInText(tempText)
                    // conditions for button, reset and submit inputs
                    + " or (normalize-space(@value)=" + Utils.handleComaInText(tempText) + ""
                    + " and (self::input[" + lowerXpathProperty("type", "button") + "]))"
                    + " or (normalize-space(@value)=" + Utils.handleComaInText(tempText) + ""
                    + " and (self::input[" + lowerXpathProperty("type", "reset") + "]))"
                    + " or (normalize-space(@value)=" + Utils.handleComaInText(tempText) + ""
                    + " and (self::input[" + lowerXpathProperty("type", "submit") + "]))"
                    + " or normalize-space(text())=" + Utils.handleComaInText(Utils.specialSpaceText(tempText))
                    + " or normalize-space(@placeholder)=" + Utils.handleComaInText(tempText)
                    + " or normalize-space(@placeholder)=" + Utils.handleComaInText(Utils.specialSpaceText(tempText))
                    + " or normalize-space(@data-original-title)=" + Utils.handleComaInText(tempText)
                    + " or normalize-space(@data-original-title)=" + Utils.handleComaInText(Utils.specialSpaceText(tempText))
                    + " or normalize-space(@title)=" + Utils.handleComaInText(tempText)
                    + " or normalize-space(@title)=" + Utils.handleComaInText(Utils.specialSpaceText(tempText))
                    + xpathForImg + " or normalize-space(@data-placeholder)=" + Utils.handleComaInText(tempText) + " )] "
                    + textNodeXpath;
        }
        // The parentheses make the union one expression, so it can be indexed or embedded as a
        // whole.
        return "(" + x + ")";
    }

    /**
     * To generate XPATH for findByText direction keywords
     *
     * @param tempText
     * @param isContains
     * @param before
     * @return
     */
    public static String xpathForTextKeywordsDirection(String tempText, boolean isContains, boolean before) {

        String direction;

        // before selects the preceding axis, otherwise the following axis; the path starts at the
        // base element that findElements is called on.
        if (before) {
            direction = "preceding";
        } else {
            direction = "following";
        }

        String x;
        // Same predicates as xpathForTextKeywords, but without the popup prefix, the parent-title
        // filter, img alt matching or the text-node union.
        if (isContains) {

            x = ".//" + direction + "::*" + "[not(self::script) and not(@type='hidden') and (contains(normalize-space(text())," + Utils.handleComaInText(tempText) + ") "
                    // conditions for button, reset and submit inputs
                    + "or (contains(normalize-space(@value)," + Utils.handleComaInText(tempText) + ") and (self::input[" + lowerXpathProperty("type", "button") + "]))"
                    + "or (contains(normalize-space(@value)," + Utils.handleComaInText(tempText) + ") and (self::input[" + lowerXpathProperty("type", "reset") + "]))"
                    + " or (contains(normalize-space(@value)," + Utils.handleComaInText(tempText) + ") and (self::input[" + lowerXpathProperty("type", "submit") + "]))" + " or contains(normalize-space(text())," + Utils.handleComaInText(Utils.specialSpaceText(tempText)) + ")"
                    + " or contains(normalize-space(@placeholder)," + Utils.handleComaInText(tempText) + ")"
                    + " or contains(normalize-space(@placeholder)," + Utils.handleComaInText(Utils.specialSpaceText(tempText)) + ")"
                    + " or contains(normalize-space(@data-original-title)," + Utils.handleComaInText(tempText) + ")"
                    + " or contains(normalize-space(@data-original-title)," + Utils.handleComaInText(Utils.specialSpaceText(tempText)) + ")"
                    + " or contains(normalize-space(@title)," + Utils.handleComaInText(tempText) + ")"
                    + " or contains(normalize-space(@title)," + Utils.handleComaInText(Utils.specialSpaceText(tempText)) + ")"
                    + " or contains(normalize-space(@data-placeholder)," + Utils.handleComaInText(tempText) + ") )]";
        } else {

            x = ".//" + direction + "::*" + "[not(self::script) and not(@type='hidden') " + "and " + "(normalize-space(text())=" + Utils.handleComaInText(tempText) + " or text()=" + Utils.handleComaInText(tempText)
                    // conditions for button, reset and submit inputs
                    + " or (normalize-space(@value)=" + Utils.handleComaInText(tempText) + "" + " and (self::input[" + lowerXpathProperty("type", "button") + "]))"
                    + " or (normalize-space(@value)=" + Utils.handleComaInText(tempText) + "" + " and (self::input[" + lowerXpathProperty("type", "reset") + "]))"
                    + " or (normalize-space(@value)=" + Utils.handleComaInText(tempText) + "" + " and (self::input[" + lowerXpathProperty("type", "submit") + "])) "
                    + "or normalize-space(text())=" + Utils.handleComaInText(Utils.specialSpaceText(tempText))
                    + " or normalize-space(@placeholder)=" + Utils.handleComaInText(tempText)
                    + " or normalize-space(@placeholder)=" + Utils.handleComaInText(Utils.specialSpaceText(tempText))
                    + " or normalize-space(@data-original-title)=" + Utils.handleComaInText(tempText)
                    + " or normalize-space(@data-original-title)=" + Utils.handleComaInText(Utils.specialSpaceText(tempText))
                    + " or normalize-space(@title)=" + Utils.handleComaInText(tempText)
                    + " or normalize-space(@title)=" + Utils.handleComaInText(Utils.specialSpaceText(tempText))
                    + " or normalize-space(@data-placeholder)=" + Utils.handleComaInText(tempText)
                    + " )]";

        }

        return x;
    }

    public static String lowerXpathProperty(String attribute, String text) {
        // For example, ("type", "Button") gives translate(@type,'A-Z','a-z') = 'button', written
        // with the full alphabets, which matches while ignoring A-Z case only.
        return "translate(@" + attribute + ",'ABCDEFGHIJKLMNOPQRSTUVWXYZ','abcdefghijklmnopqrstuvwxyz') = '" + text.toLowerCase() + "'";
    }

    /**
     * Stops the search with a TimeOut_ObjectNotFoundException when the keyword's
     * remaining time is used up.
     *
     * @throws ObjectNotFoundException
     * @throws InterruptedException
     * @throws TimeOut_ObjectNotFoundException
     */
    public static void continueSearchingOrStop() throws ObjectNotFoundException, InterruptedException, TimeOut_ObjectNotFoundException {

        // For example, with startPoint 0, 3 remaining seconds let the search continue (0 < 0 is
        // false) and 2 stop it (-1 < 0). The 200 ms pause comes before the throw.
        if (Context.current().getKeywordRemaningSeconds() - 3 < Finder.startPoint) {
            OpkeyLogger.printLog(_class, "HANDLING TIMEOUT");
            Thread.sleep(200);
            OpkeyLogger.printLog(_class, "continueSearchingOrStop() says-> Stoping search due to time completed for searching");
            throw new TimeOut_ObjectNotFoundException("Object Not Found");

        }
    }

    /**
     * Switches the WebDriver to a window if needed based on the page title.
     *
     * @param objectPageTitle The expected page title of the window.
     * @param isRegex         Whether to use regular expression matching for the page
     *                        title.
     * @param titleIndex      The index of the title for exact matching.
     * @throws Exception If there's an error during window switching.
     */
    public static void switchWindowIfNeeded(String objectPageTitle, boolean isRegex, int titleIndex) throws Exception {

        String currentPageTitle = Finder.findWebDriver().getTitle();

        String windowHandle = Finder.findWebDriver().getWindowHandle();
        OpkeyLogger.printLog(_class, "objectPageTitle: " + objectPageTitle);
        OpkeyLogger.printLog(_class, "currentPageTitle: " + currentPageTitle);

        // Records windows in Window.mapOfWindowHandle under "handle@#@millis" keys, with the page
        // title as the value; when the map is empty, the current window is always recorded.
        if (!(Window.mapOfWindowHandle.size() > 0)) {
            OpkeyLogger.printLog(_class,
                    "Putting Window 1" + windowHandle + " " + currentPageTitle);
            Window.mapOfWindowHandle.put(windowHandle + "@#@" + System.currentTimeMillis(),
                    currentPageTitle);

        } else if (WebDriverDispatcher.getLoopCount < 1) {
            // Runs only while getLoopCount is below 1. Titles are grouped with their keys, and the
            // current window is recorded again only if no key under its title (compared ignoring
            // case) contains its handle. When several titles match ignoring case, the last group
            // read is used.
            LinkedListMultimap<String, String> multiMap = null;
            Object arr[] = null;
            multiMap = LinkedListMultimap.create();
            for (Map.Entry<String, String> map : Window.mapOfWindowHandle.entrySet()) {
                multiMap.put(map.getValue(), map.getKey());
            }
            for (Map.Entry<String, Collection<String>> map : multiMap.asMap().entrySet()) {
                if (map.getKey().equalsIgnoreCase(currentPageTitle)) {
                    arr = map.getValue().toArray();
                }
            }


            if (arr != null && arr.length > 0) {

                boolean flag = true;

                for (Object string : arr) {
                    if (((String) string).contains(windowHandle)) {
                        flag = false;
                        break;
                    }
                }

                if (flag) {

                    OpkeyLogger.printLog(_class,
                            "Putting Window 2 " + windowHandle + " " + currentPageTitle);
                    Window.mapOfWindowHandle.put(windowHandle + "@#@" + System.currentTimeMillis(),
                            currentPageTitle);
                }

            } else {

                OpkeyLogger.printLog(_class,
                        "Putting Window 3 " + windowHandle + " " + currentPageTitle);
                Window.mapOfWindowHandle.put(windowHandle + "@#@" + System.currentTimeMillis(),
                        currentPageTitle);
            }
            multiMap = null;


            OpkeyLogger.printLog(_class,
                    "getloop count in Finder is:--" + WebDriverDispatcher.getLoopCount);
        }


        // Switching runs only when getLoopCount is above 1, the object has a title and
        // windowAutoSwitched is still set; a loop count of exactly 1 neither records nor switches.
        if (WebDriverDispatcher.getLoopCount > 1 && !objectPageTitle.isEmpty() && windowAutoSwitched == true) {

            // Cleared before switching, so only one switch is attempted until the flag is set true
            // again.
            windowAutoSwitched = false;
            OpkeyLogger.printLog(_class, "@#@Inside if condition");

            if (isRegex) {
                // '|' is removed from both the pattern and the title before a partial match with
                // find; for example, "Orders|Home" becomes "OrdersHome".
                Pattern r = Pattern.compile(objectPageTitle.replace("|", ""));
                Matcher m = r.matcher(currentPageTitle.replace("|", ""));
                if (objectPageTitle != null && !m.find()) {
                    OpkeyLogger.printLog(_class, "ObjectPageTitle and CurrentPageTitle doesn't match ");

                    if (new Window().checkForWindowExistsOrNewWindowIsEncountered(objectPageTitle, titleIndex,
                            false, true)) {
                        OpkeyLogger.printLog(_class, "Window Switch Successful");
                        OpkeyLogger.printLog(_class, "successfull one****");

                    } else {
                        OpkeyLogger.printLog(_class, "Window Switch Failed");
                        OpkeyLogger.printLog(_class, "failed two****");
                    }
                } else {
                    // Window is called on both outcomes with the same flags; only the logging
                    // differs.
                    new Window()
                            .checkForWindowExistsOrNewWindowIsEncountered(objectPageTitle, titleIndex, false, true);

                }
            } else {
                // Without a regex, the current title must contain the object's title.
                if (objectPageTitle != null && !currentPageTitle.contains(objectPageTitle)) {
                    OpkeyLogger.printLog(_class, "ObjectPageTitle and CurrentPageTitle doesn't match " + isRegex);

                    if (new Window().checkForWindowExistsOrNewWindowIsEncountered(objectPageTitle, titleIndex,
                            false, false)) {
                        OpkeyLogger.printLog(_class, "Window Switch Successful");
                        OpkeyLogger.printLog(_class, "successfull one#####");

                    } else {
                        OpkeyLogger.printLog(_class, "Window Switch Failed");
                        OpkeyLogger.printLog(_class, "successfull one#####");
                    }
                } else {
                    new Window()
                            .checkForWindowExistsOrNewWindowIsEncountered(objectPageTitle, titleIndex, false, false);
                }
            }


        }

    }

    /**
     * for searching By text in the current DOM, without switching frames
     */
    public List<WebElement> findElementByTextInCurrentDom(String text, boolean isContains, int index)
            throws ToolNotSetException, ObjectNotFoundException, InterruptedException {
        String tag = "*";
        return findElementByTextInCurrentDom(text, isContains, index, tag);
    }

    public List<WebElement> findElementByTextInCurrentDom(String text, boolean isContains, int index,
                                                          String tag) throws ToolNotSetException, ObjectNotFoundException, InterruptedException {

        // Waits for AJAX and jQuery first. Unlike findElementByText, it does not reset frames,
        // uses only Selenium and never descends into frames.
        long start = System.currentTimeMillis();
        new Utils().waitForAjaxAndJqueryToLoad();
        OpkeyLogger.printLog(_class, "waitForAngularPageLoad()  = " + (System.currentTimeMillis() - start));

        List<WebElement> eles = new ArrayList<WebElement>();
        List<WebElement> eles1 = new ArrayList<WebElement>();
        String x = null;
        String tempText = text;
        try {
            eles = Finder.findWebDriver().findElements(By.xpath(x = xpathForTextKeywords(tempText, isContains, tag)));

        } catch (Exception ex) {
            new ExceptionManager().pushException(ex);
        }

        OpkeyLogger.printLog(_class, x);
        OpkeyLogger.printLog(_class, "a " + eles.size());
        String temptext1 = text.toLowerCase();
        // Same variant order as the fallbacks in Shadow_findElementByText; the first variant with
        // a visible match wins, and its visible, de-duplicated elements are returned.
        if (eles.size() == 0 || Utils.visible(eles).size() == 0) {

            tempText = wordCapitalize(temptext1);
            try {
                eles = Finder.findWebDriver().findElements(By.xpath(x = xpathForTextKeywords(tempText, isContains, tag)));

            } catch (Exception ex) {
                new ExceptionManager().pushException(ex);
            }
            OpkeyLogger.printLog(_class, x);
            OpkeyLogger.printLog(_class, "b " + eles.size());

            if (eles.size() == 0 || Utils.visible(eles).size() == 0) {
                tempText = temptext1;
                try {
                    eles = Finder.findWebDriver().findElements(By.xpath(x = xpathForTextKeywords(tempText, isContains, tag)));

                } catch (Exception ex) {
                    new ExceptionManager().pushException(ex);
                }
                OpkeyLogger.printLog(_class, x);
                OpkeyLogger.printLog(_class, "c " + eles.size());

                if (eles.size() == 0 || Utils.visible(eles).size() == 0) {
                    tempText = temptext1.toUpperCase();
                    try {
                        eles = Finder.findWebDriver().findElements(By.xpath(x = xpathForTextKeywords(tempText, isContains, tag)));

                    } catch (Exception ex) {
                        new ExceptionManager().pushException(ex);
                    }
                    OpkeyLogger.printLog(_class, x);
                    OpkeyLogger.printLog(_class, "d " + eles.size());

                    if (eles.size() == 0 || Utils.visible(eles).size() == 0) {
                        tempText = temptext1.substring(0, 1).toUpperCase() + temptext1.substring(1);
                        try {
                            eles = Finder.findWebDriver().findElements(By.xpath(x = xpathForTextKeywords(tempText, isContains, tag)));

                        } catch (Exception ex) {
                            new ExceptionManager().pushException(ex);
                        }
                        OpkeyLogger.printLog(_class, x);
                        OpkeyLogger.printLog(_class, "e " + eles.size());
                    }
                }
            }
        }

        eles1 = Utils.visible(eles);

        eles1 = Utils.listRemoveDuplicate(eles1);

        return eles1;
    }

    /**
     * for searching By text before or after a base element
     */
    public List<WebElement> findElementByTextDirection(String text, boolean isContains, int index,
                                                       WebElement baseEle, boolean before) throws ToolNotSetException, ObjectNotFoundException,
            InterruptedException, TimeOut_ObjectNotFoundException {

        // Time is checked before each attempt, so a slow page ends with
        // TimeOut_ObjectNotFoundException rather than running every variant.
        continueSearchingOrStop();

        long start = System.currentTimeMillis();
        new Utils().waitForAjaxAndJqueryToLoad();
        OpkeyLogger.printLog(_class, "waitForAngularPageLoad()  = " + (System.currentTimeMillis() - start));

        List<WebElement> eles = new ArrayList<WebElement>();
        List<WebElement> eles1 = new ArrayList<WebElement>();
        String x = null;
        String tempText = text;
        try {
            continueSearchingOrStop();
            // XPaths are relative to baseEle and match elements before or after it in document
            // order.
            eles = baseEle.findElements(By.xpath(x = xpathForTextKeywordsDirection(tempText, isContains, before)));

        } catch (Exception ex) {
            new ExceptionManager().pushException(ex);
        }

        OpkeyLogger.printLog(_class, x);
        OpkeyLogger.printLog(_class, "a " + eles.size());
        String temptext1 = text.toLowerCase();
        if (eles.size() == 0 || Utils.visible(eles).size() == 0) {
            continueSearchingOrStop();

            tempText = wordCapitalize(temptext1);
            try {
                eles = baseEle.findElements(By.xpath(x = xpathForTextKeywordsDirection(tempText, isContains, before)));

            } catch (Exception ex) {
                new ExceptionManager().pushException(ex);
            }
            OpkeyLogger.printLog(_class, x);
            OpkeyLogger.printLog(_class, "b " + eles.size());

            if (eles.size() == 0 || Utils.visible(eles).size() == 0) {
                continueSearchingOrStop();

                tempText = temptext1;
                try {
                    eles = baseEle.findElements(By.xpath(x = xpathForTextKeywordsDirection(tempText, isContains, before)));

                } catch (Exception ex) {
                    new ExceptionManager().pushException(ex);
                }
                OpkeyLogger.printLog(_class, x);
                OpkeyLogger.printLog(_class, "c " + eles.size());

                if (eles.size() == 0 || Utils.visible(eles).size() == 0) {
                    continueSearchingOrStop();

                    tempText = temptext1.toUpperCase();
                    try {
                        eles = baseEle.findElements(By.xpath(x = xpathForTextKeywordsDirection(tempText, isContains, before)));

                    } catch (Exception ex) {
                        new ExceptionManager().pushException(ex);
                    }
                    OpkeyLogger.printLog(_class, x);
                    OpkeyLogger.printLog(_class, "d " + eles.size());

                    if (eles.size() == 0 || Utils.visible(eles).size() == 0) {
                        continueSearchingOrStop();

                        tempText = temptext1.substring(0, 1).toUpperCase() + temptext1.substring(1);
                        try {
                            eles = baseEle.findElements(By.xpath(x = xpathForTextKeywordsDirection(tempText, isContains, before)));

                        } catch (Exception ex) {
                            new ExceptionManager().pushException(ex);
                        }
                        OpkeyLogger.printLog(_class, x);
                        OpkeyLogger.printLog(_class, "e " + eles.size());
                    }
                }
            }
        }
        continueSearchingOrStop();

        eles1 = Utils.visible(eles);

        eles1 = Utils.listRemoveDuplicate(eles1);

        return eles1;
    }

    public static List<WebElement> findElementByForAttribute(WebElement element) {
        // The for attribute is read outside the try, so a failure while reading it propagates.
        // Returns the elements whose id equals it, or null when the attribute is blank, nothing
        // matches or the lookup fails.
        String forAttrValue = element.getAttribute("for");

        try {
            if (forAttrValue == null || forAttrValue.isEmpty()) {
                return null;
            }

            List<WebElement> foundedEle = Finder.findWebDriver().findElements(By.id(forAttrValue));
            if (foundedEle.size() > 0) {
                return foundedEle;
            }
        } catch (Exception e) {
            new ExceptionManager().pushException(e);
        }

        return null;
    }

    /**
     * Selects the z-index and corresponding xpath of the most relevant
     * Dialog.</p><b>PreXpath</b> will be the xpath through which the most relevant
     * dialog can be found.
     *
     * @return
     */
    private static String preXpathForSalesforcePopup() {
        // Computed once per search: "" is stored first, so a page with no popup does not repeat
        // the lookups, and Shadow_findElementByText resets the value to null for each search.
        if (KeywordContext.get().preXpath == null) {
            KeywordContext.get().preXpath = "";
            String[] popupXPath = {"(//*[@role=\"dialog\"]//*)[1]",
                    "(//div[@role=\"presentation\" and contains(@class,\"x-window-body\")])[last()]"};
            // The second candidate XPath overrides the first when it finds a popup.
            for (String xpath : popupXPath) {
                OpkeyLogger.printLog(_class, "1. Findind By Xpath: " + xpath);

                try {
                    List<WebElement> popUp = Finder.findWebDriver().findElements(By.xpath(xpath));
                    OpkeyLogger.printLog(_class, "2. No Of Elements: " + popUp.size());

                    // With several popups, each one without a sticky-note cell (where the
                    // findElement throws) is counted and its inline z-index read. The highest
                    // value, with later popups winning ties, gives xpath + "[n]"; for example,
                    // z-index 5 and then 9 give [2].
                    if (popUp.size() > 1) {
                        OpkeyLogger.printLog(_class, "3. ");
                        int indexOfPopupXPath = 0;
                        int maxZindex = 0;
                        for (WebElement popupEle : popUp) {
                            try {

                                // this xpath is to ignore the sticky notes
                                OpkeyLogger.printLog(_class,
                                        "HI::::" + popupEle.findElement(By.xpath(".//td[(@class='AFNoteWindow')]")));

                            } catch (Exception e) {
                                new ExceptionManager().pushException(e);
                                indexOfPopupXPath++;


                                String styleCss = popupEle.getAttribute("style");
                                for (String zIndex : styleCss.split(";")) {
                                    OpkeyLogger.printLog(_class, "6. ZIndex is: " + zIndex);

                                    if (zIndex.contains("z-index")) {
                                        // A style without a numeric z-index makes the parse throw,
                                        // which ends this candidate through the outer catch.
                                        int finalZ = Integer.parseInt(zIndex.split(":")[1].trim());
                                        OpkeyLogger.printLog(_class,
                                                "7. Finally zIndex value is: " + finalZ);
                                        OpkeyLogger.printLog(_class, "8. Last Max is: " + maxZindex
                                                + " :::::: " + "Current value is: " + finalZ);
                                        if (finalZ >= maxZindex) {
                                            maxZindex = finalZ;

                                            KeywordContext.get().preXpath = xpath + "[" + indexOfPopupXPath + "]";
                                            OpkeyLogger.printLog(_class,
                                                    "9. PreXpath is: " + KeywordContext.get().preXpath + " ::: "
                                                            + "indexOfPopup is: " + indexOfPopupXPath);
                                        }
                                    }
                                }
                            }
                        }


                    } else if (popUp.size() == 1) {
                        OpkeyLogger.printLog(_class,
                                "2.AreaCheck: height : " + popUp.get(0).getSize().height);
                        // A single popup is used only when JSTool reports a height of at least
                        // 100.
                        int height = new JSTool().getElementSize(popUp.get(0)).getElementHeight();
                        if (height >= 100) {
                            KeywordContext.get().preXpath = xpath;
                        }
                    }

                } catch (Exception e) {
                    new ExceptionManager().pushException(e);
                    OpkeyLogger.printLog(_class, "@Log Info: Popup available: False");
                }

            }
        }
        return KeywordContext.get().preXpath;
    }

    /**
     * Selects the z-index and corresponding xpath of the most relevant
     * Dialog.</p><b>PreXpath</b> will be the xpath through which the most relevant
     * dialog can be found.
     *
     * @return
     */
    private static String preXpathForOracleFusionPopup() {
        if (KeywordContext.get().preXpath == null) {
            // Same procedure as preXpathForSalesforcePopup with different candidate XPaths, using
            // the same cached KeywordContext.preXpath.
            KeywordContext.get().preXpath = "";

            String[] popupXPath = {"//*[@data-afr-popupid]",
                    "//*[@class='masterDialog modalDialog' and not(contains(@style,'display: none;'))]"};

            for (String xpath : popupXPath) {
                OpkeyLogger.printLog(_class, "1. Findind By Xpath: " + xpath);

                try {
                    List<WebElement> popUp = Finder.findWebDriver().findElements(By.xpath(xpath));
                    OpkeyLogger.printLog(_class, "2. No Of Elements: " + popUp.size());

                    if (popUp.size() > 1) {
                        OpkeyLogger.printLog(_class, "3. ");
                        int indexOfPopupXPath = 0;
                        int maxZindex = 0;
                        for (WebElement popupEle : popUp) {
                            try {

                                // this xpath is to ignore the sticky notes
                                OpkeyLogger.printLog(_class,
                                        "HI::::" + popupEle.findElement(By.xpath(".//td[(@class='AFNoteWindow')]")));

                            } catch (Exception e) {
                                new ExceptionManager().pushException(e);
                                indexOfPopupXPath++;


                                String styleCss = popupEle.getAttribute("style");
                                for (String zIndex : styleCss.split(";")) {
                                    OpkeyLogger.printLog(_class, "6. ZIndex is: " + zIndex);
                                    if (zIndex.contains("z-index")) {
                                        int finalZ = Integer.parseInt(zIndex.split(":")[1].trim());
                                        OpkeyLogger.printLog(_class,
                                                "7. Finally zIndex value is: " + finalZ);
                                        OpkeyLogger.printLog(_class, "8. Last Max is: " + maxZindex
                                                + " :::::: " + "Current value is: " + finalZ);
                                        if (finalZ >= maxZindex) {
                                            maxZindex = finalZ;

                                            KeywordContext.get().preXpath = xpath + "[" + indexOfPopupXPath + "]";
                                            OpkeyLogger.printLog(_class,
                                                    "9. PreXpath is: " + KeywordContext.get().preXpath + " ::: "
                                                            + "indexOfPopup is: " + indexOfPopupXPath);
                                        }
                                    }
                                }
                            }
                        }


                    } else if (popUp.size() == 1) {
                        OpkeyLogger.printLog(_class,
                                "2.AreaCheck: height : " + popUp.get(0).getSize().height);
                        int height = new JSTool().getElementSize(popUp.get(0)).getElementHeight();
                        if (height >= 100) {
                            KeywordContext.get().preXpath = xpath;
                        }
                    }

                } catch (Exception e) {
                    new ExceptionManager().pushException(e);
                    OpkeyLogger.printLog(_class, "@Log Info: Popup available: False");
                }

            }
        }
        return KeywordContext.get().preXpath;
    }

    /**
     * find addon element on the basis of opkey object properties
     *
     * @param object
     * @return
     * @throws ToolNotSetException
     * @throws InterruptedException
     * @throws TimeOut_ObjectNotFoundException
     */
    private static WebElement findElementUsingAddOn(WebDriverObject object)
            throws ToolNotSetException, InterruptedException, TimeOut_ObjectNotFoundException {
        // Only the SALESFORCE plugin on chrome, firefox or internet explorer uses the add-on;
        // anywhere else null is returned and the caller throws ObjectNotFoundException.
        if (KeywordContext.get().getCurrentPluginName().equals(PluginName.SALESFORCE) && (Utils.getBrowserName().equalsIgnoreCase("chrome") || Utils.getBrowserName().equalsIgnoreCase("firefox")
                || Utils.getBrowserName().equalsIgnoreCase("internet explorer"))) {

            try {

                OpkeyLogger.printLog(_class,
                        "*****************************Finding Element By AddON**********************************************");
                if (!startAddOn()) {
                    return null;
                }

                OpkeyLogger.printLog(_class, "objectPropertyAsXpaths " + objectPropertyAsXpaths.size());
                List<WebElement> tempElements = new ArrayList<WebElement>();

                // Replays the XPaths recorded during the search, and a single add-on match returns
                // at once. The set has no defined order, so which lists get gathered can vary
                // between runs.
                for (String xpath : objectPropertyAsXpaths) {
                    List<WebElement> elements = findWebElementUsingAddOn(xpath, false);

                    if (elements.size() == 1) {
                        OpkeyLogger.printLog(_class, "Returning Elements By AddON");
                        return elements.get(0);
                    }
                    if (tempElements.size() == 0 || (elements.size() > 0 && elements.size() < tempElements.size())) {

                        tempElements.addAll(elements);
                    }

                }

                // Gathered elements are returned only if exactly one of them is visible.
                if (tempElements.size() > 0) {
                    tempElements = Utils.visible(tempElements);

                    OpkeyLogger.printLog(_class, "Selenium Visible Elements :" + tempElements.size());
                    if (tempElements.size() == 1) {
                        OpkeyLogger.printLog(_class, "Returning Elements By AddON");
                        return tempElements.get(0);
                    }
                }
            } catch (Exception e) {
                new ExceptionManager().pushException(e);
                // A timeout still ends the search; any other failure just means no add-on element.
                if (e instanceof TimeOut_ObjectNotFoundException) {
                    throw new TimeOut_ObjectNotFoundException(e.getMessage());
                }
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * To start the add-on driver
     *
     * @return
     * @throws ToolNotSetException
     * @throws InterruptedException
     */
    public static boolean startAddOn() throws ToolNotSetException, InterruptedException {

        // internet explorer uses an IE add-on driver, created only with at least 10 keyword
        // seconds left and only if the current driver is absent or of another class. The system
        // property points that driver to the executable under the repository folder.
        if (Utils.getBrowserName().equalsIgnoreCase("internet explorer")) {

            OpkeyLogger.printLog(_class, "##OpKey Web Assistant Switched to IE Mode");

            if (Context.current().getKeywordRemaningSeconds() < 10) {
                return false;
            } else if (KeywordContext.get().iWebDriver == null
                    || !(KeywordContext.get().iWebDriver instanceof OpkeyIEAddonDriver)) {
                String opkeyWebAssistantPath = Context.session().getDefaultRepositoryLocation()
                        + File.separator + "OpkeyWebAssistant" + File.separator
                        + "OpKeyWebAssistant.exe";
                OpkeyLogger.printLog(_class,
                        "opkeyWebAssistantPath : " + opkeyWebAssistantPath);

                System.setProperty("com.valdetro.opkeyiedriver", opkeyWebAssistantPath);
                KeywordContext.get().iWebDriver = new OpkeyIEAddonDriver(9997);
            }
        } else {
            OpkeyLogger.printLog(_class, "##OpKey Web Assistant Switched to BrowserAddon Mode");
            // Other browsers reuse an existing OpKeyChromeAddonDriver, or create one and pause 2
            // seconds before it is used.
            if (KeywordContext.get().iWebDriver == null
                    || !(KeywordContext.get().iWebDriver instanceof OpKeyChromeAddonDriver)) {
                KeywordContext.get().iWebDriver = new OpKeyChromeAddonDriver();
                Thread.sleep(2000);
            }
        }

        // true means an add-on driver is in place; only the IE time check returns false.
        return true;
    }

    /**
     * Finds web elements through the add-on using the given xpath
     *
     * @param xpath
     * @return
     * @throws ToolNotSetException
     * @throws ObjectNotFoundException
     * @throws InterruptedException
     * @throws com.valdetro.webdriver.exceptions.IllegalArgumentException
     */
    public static List<WebElement> findWebElementUsingAddOn(String xpath, boolean checkVisibility)
            throws ToolNotSetException, ObjectNotFoundException, InterruptedException,
            com.valdetro.webdriver.exceptions.IllegalArgumentException, TimeOut_ObjectNotFoundException {
        continueSearchingOrStop();
        // For SALESFORCE on those browsers the add-on is started first, and null is returned if it
        // cannot be. Otherwise the existing KeywordContext.iWebDriver is used as it is, so it must
        // already be set.
        if (KeywordContext.get().getCurrentPluginName().equals(PluginName.SALESFORCE) && (Utils.getBrowserName().equalsIgnoreCase("chrome") || Utils.getBrowserName().equalsIgnoreCase("firefox")
                || Utils.getBrowserName().equalsIgnoreCase("internet explorer"))) {

            try {

                OpkeyLogger.printLog(_class,
                        "*****************************Finding Element By AddON**********************************************");
                if (!startAddOn()) {
                    return null;
                }

                OpkeyLogger.printLog(_class, "objectPropertyAsXpaths " + objectPropertyAsXpaths.size());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<com.valdetro.webdriver.interfaces.WebElement> addOnElements = KeywordContext.get().iWebDriver
                .findElements("*", com.valdetro.webdriver.By.xpath(xpath));
        OpkeyLogger.printLog(_class, "Xpath : " + xpath);
        OpkeyLogger.printLog(_class, "Addon Elements :" + addOnElements.size());
        // Add-on elements are converted for Selenium-style callers; findWebElement treats
        // SeleniumWebElement instances as add-on results and skips its after-find hook for them.
        List<WebElement> elements = SeleniumConverter.convertOpKeyWebElementToSeleniumWebElement(addOnElements);
        OpkeyLogger.printLog(_class, "Selenium Elements :" + elements.size());

        // Visibility filtering is optional: the text search asks for it, while the object fallback
        // filters its gathered list itself.
        if (checkVisibility) {
            elements = Utils.visible(elements);
            OpkeyLogger.printLog(_class, "Selenium Visible Elements :" + elements.size());
        }

        return elements;
    }

    // find element using child element as per user's input

    /**
     * Finds elements using a child object.
     *
     * @param object The WebDriverObject for which to find elements using a child
     *               object.
     * @return A list of WebElements found using a child object.
     * @throws ToolNotSetException If the tool (WebDriver instance) is not set.
     */
    public static List<WebElement> findElementUsingChildObject(WebDriverObject object)
            throws ToolNotSetException {
        List<WebElement> tempEle = new ArrayList<WebElement>();

        // Returns a one-element list when Childproperties finds the element from the used,
        // non-blank child XML, otherwise an empty list.
        if (object.getChildProperties() != null && object.getChildProperties().getValue() != null && object.getChildProperties().isUsed()) {
            String childPropertyXML = object.getChildProperties().getValue().trim();
            if (!childPropertyXML.isEmpty()) {
                OpkeyLogger.printLog(_class, "@Log: Finding Element By Child Properties");
                Childproperties childproperties = new Childproperties();
                WebElement element = childproperties.findElementByChildProperty(object, childPropertyXML);
                if (element != null) {
                    OpkeyLogger.printLog(_class, "@Log: Found Element By Child Properties");
                    tempEle.add(element);
                    return tempEle;
                }

            }
        }


        OpkeyLogger.printLog(_class, "Object Not Found via Child Properties");

        return tempEle;

    }

    public static List<WebElement> findElementUsingtextWithoutFrameSwitch(WebDriverObject object)
            throws IllegalArgumentException, ToolNotSetException, InterruptedException,
            ObjectNotFoundException, TimeOut_ObjectNotFoundException {
        OpkeyLogger.printLog(_class, "@log: Let' find using findElementUsingtextWithoutFrameSwitch");
        List<WebElement> byTextList = new ArrayList<WebElement>();
        List<WebElement> returnList = new ArrayList<WebElement>();
        Finder.findUsingFrame = false;
        try {

            // An input with an SF_Value is searched by that value, otherwise a non-blank inner
            // text is used. Both are matched exactly, and only the first match is returned.
            if (object.getTagName().getValue().equalsIgnoreCase("input")
                    && object.getSF_Value() != null) {
                OpkeyLogger.printLog(_class, "Inside input");
                OpkeyLogger.printLog(_class,
                        "Value: " + object.getSF_Value().getValue());
                byTextList = Finder.findElementByText(object.getSF_Value().getValue(), false, 0);
            } else if (!object.getInnerText().isValueNullOrEmpty()) {
                OpkeyLogger.printLog(_class, "InnerText Inside");
                byTextList = Finder.findElementByText(object.getInnerText().getValue(), false, 0);
            }

            OpkeyLogger.printLog(_class, "byTextList Size: " + byTextList.size());
            if (byTextList.size() > 0) {
                returnList.add(byTextList.get(0));
            }

        } catch (Exception e) {
            new ExceptionManager().pushException(e);
            OpkeyLogger.printLog(_class, "Warning: Inside findElementUsingtextWithoutFrameSwitch method " + e.getMessage());
        }

        // findUsingFrame ends true whatever happened; findElementByText also sets it during the
        // call.
        Finder.findUsingFrame = true;

        return returnList;

    }

    /**
     * This is to find the webelements.
     *
     * @param xpathFinal
     * @return
     */
    public static List<WebElement> findElementUsingXpath(String xpathFinal) {
        List<WebElement> webElements = new ArrayList<WebElement>();
        try {
            // Any failure, including a driver that is not set, gives an empty list.
            webElements = Finder.findWebDriver().findElements(By.xpath(xpathFinal));
        } catch (Exception ex) {
            new ExceptionManager().pushException(ex);
        }
        return webElements;
    }

}
