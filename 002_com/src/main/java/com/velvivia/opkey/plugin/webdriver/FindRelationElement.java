/*
 * Finds a WebElement that stands in a given relation to an anchor element on the current page.
 * find_RelationElement upper-cases the relation type and dispatches to one strategy. IN parses the
 * anchor's outerHTML with jsoup, scores the candidates against the captured properties, and
 * re-finds the best one under the live anchor. LEFTOF/ABOVEOF and RIGHTOF/BELOWOF first try an
 * XPath built by a browser script from the anchor and a pivot offset. If that fails, they shift
 * the anchor's document index by the pivot, read that element from a jsoup parse of the body, and
 * look it up again in the live page by id, name, class and captured XPaths. The static isFirstTime
 * flag is shared by every instance and gates that script attempt.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.Utils;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObjectProperty;

import org.jsoup.nodes.Element;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;

/**
 * This Class is supposed to locate elements based on the relational properties provided via the
 * object capture properties.
 */
public class FindRelationElement {

    /**
     * Tag passed to every OpkeyLogger.printLog call in this class.
     */
    public static Class<FindRelationElement> _class = FindRelationElement.class;
    /**
     * Static and mutable, so all instances and threads share it. The LEFTOF/RIGHTOF methods clear
     * it while trying the script-generated XPath and set it back to true once that attempt is
     * over, so each call tries the script first.
     */
    public static boolean isFirstTime = true;

    /**
     *
     * @param object: The WebDriver Object
     * @param count: The relational elements Loop counter value
     * @param element: The relational elements are found on the basis of this WebElement
     * @param relationType: The Relation type which is IN, NEAR, ABOVEOF, BELOWOF, LEFTOF or RIGHTOF
     * @return WebElement found
     * @throws ToolNotSetException: If no WebDriver instance is found
     * @throws ObjectNotFoundException
     * @throws InterruptedException
     */
    public WebElement find_RelationElement(WebDriverObject object, int count,
                                           WebElement element, String relationType)
            throws ToolNotSetException, ObjectNotFoundException, InterruptedException {

        OpkeyLogger.printLog(_class, "RELATION TYPE ENCOUNTERED IS AS ::: " + relationType);

        // A null anchor gives null before the relation type is looked at, so a failed anchor
        // lookup is not an error here.
        if (element == null) {
            OpkeyLogger.printLog(_class, "Not able to locate element by relation object");
            return null;
        }

        WebElement ele = null;
        // Matching is case-insensitive ("leftOf" works). relationType must be non-null, or
        // toUpperCase throws NullPointerException.
        switch (relationType.toUpperCase()) {
            // NEAR leaves ele null, so this relation always yields null, the same result as an
            // unknown type.
            case "NEAR":
                break;

            case "IN":
                ele = find_InElement(object, element);
                break;

            case "LEFTOF":
                ele = find_LeftOfElement(object, count, element);
                break;

            case "RIGHTOF":
                ele = find_RightOfElement(object, count, element);
                break;

            // ABOVEOF reuses the LEFTOF logic, which moves the pivot index backwards in document
            // order.
            case "ABOVEOF":
                ele = find_AboveElement(object, count, element);
                break;

            // BELOWOF reuses the RIGHTOF logic, which moves the pivot index forwards in document
            // order.
            case "BELOWOF":
                ele = find_UnderElement(object, count, element);
                break;

            default:
                OpkeyLogger.printLog(_class, "No Such Relational Property Found.");
                break;
        }

        return ele;
    }

    /**
     * Searches only inside the anchor: candidates come from the anchor's own markup, so an element
     * outside it can never be returned.
     */
    private WebElement find_InElement(WebDriverObject object, WebElement element) {

        //Source of the parent given
        String source = element.getAttribute("outerHTML");
        // jsoup wraps the fragment in html and body elements, so selectors it generates can start
        // with "html > body > ". getString strips that prefix before the selector is used relative
        // to the live anchor.
        org.jsoup.nodes.Document html = org.jsoup.Jsoup.parse(source);

        org.jsoup.select.Elements ele = null;

        //Check elements based on the tag and populate them
        if (object.getTagName().getValue() != null) {
            ele = html.getElementsByTag(object.getTagName().getValue());
        } else {
            // With no captured tag name, every element of the parsed fragment is a candidate,
            // including the elements jsoup adds around it and the anchor itself.
            ele = html.getAllElements();
        }

        // No candidate of the captured tag means no match, so null is returned without touching
        // the live page.
        if (ele.isEmpty()) {
            return null;
        }

        //If only one element is found
        if (ele.size() == 1) {
            //return the same to treat as its parent
            return element.findElement(By.cssSelector(getString(ele.get(0).cssSelector())));
        }

        //Else, iterate it for multiple attributes and get the match.
        java.util.Map<org.jsoup.nodes.Element, Integer> count = new java.util.HashMap<>();

        int eleCount;
        // Starts at -1 so the first increment gives 0, keeping eleOccur equal to the candidate's
        // index in ele.
        int eleOccur = -1;
        // The comparison below is strict, so on a tie the earliest candidate wins. For example,
        // scores [1, 2, 2] select index 1. If no candidate scores above 0, highest stays 0 and the
        // first candidate is returned.
        int max = 0;
        int highest = 0;

        //Check all elements for the maximum number of property match
        for (org.jsoup.nodes.Element li : ele) {
            eleCount = 0;
            eleOccur++;
            if (object.getId().getValue() != null &&
                    object.getId().getValue().equals(li.attr("id"))) {
                eleCount++;
            }
            // Compared as the whole class attribute string, so "a b" does not match a captured "b
            // a".
            if (object.getClassName().getValue() != null &&
                    object.getClassName().getValue().equals(li.attr("class"))) {
                eleCount++;
            }
            // jsoup's text() combines the element's own and descendant text with whitespace
            // normalized, so a container whose full text equals the captured inner text also
            // scores here.
            if (object.getInnerText().getValue() != null &&
                    object.getInnerText().getValue().equals(li.text())) {
                eleCount++;
            }
            if (object.getInputType().getValue() != null &&
                    object.getInputType().getValue().equals(li.attr("type"))) {
                eleCount++;
            }
            count.put(li, eleCount);
            if (max < eleCount) {
                max = eleCount;
                highest = eleOccur;
            }
        }

        //Find the property that has the maximum match, as the elements with low matches are not as important.
        return element
                .findElement(By.cssSelector(getString(ele.get(highest).cssSelector())));
    }

    /**
     * Below is handled the same way as right of.
     *
     * @param object
     * @param count
     * @param element
     * @return
     * @throws NumberFormatException
     * @throws ToolNotSetException
     */
    private WebElement find_UnderElement(WebDriverObject object, int count, WebElement element)
            throws NumberFormatException, ToolNotSetException {
        // Same count and anchor are passed through unchanged.
        return find_RightOfElement(object, count, element);
    }

    /**
     * Above is handled the same way as left of.
     *
     * @param object
     * @param count
     * @param element
     * @return
     * @throws NumberFormatException
     * @throws ToolNotSetException
     */
    private WebElement find_AboveElement(WebDriverObject object, int count, WebElement element)
            throws NumberFormatException, ToolNotSetException {
        // Same count and anchor are passed through unchanged.
        return find_LeftOfElement(object, count, element);
    }

    /**
     * Execute javascript to calculate the element location, whether its above, below or right of the given element
     *
     * @param object
     * @param count
     * @param element
     * @return
     * @throws ToolNotSetException
     */
    private WebElement find_RightOfElement(WebDriverObject object,
                                           int count, WebElement element) throws ToolNotSetException {
        // loc is the anchor's index among all body descendants plus 4, which is the index the same
        // element has in getIndexedElement's jsoup list.
        int loc = getElementLocation(element);

        java.util.List<WebElement> locatedElements = new java.util.ArrayList<>();
        // The pivot entry at position count must exist and hold a non-null value; otherwise
        // nothing is searched and null is returned. The value is parsed as an int, so non-numeric
        // text throws NumberFormatException.
        if (object.getPivotIndex().get(count).getValue() != null) {

            if (isFirstTime) {

                isFirstTime = false;

                String elementXpath = (String) ((JavascriptExecutor) KeywordContext.get().getJSExecutor())
                        .executeScript(Utils.main + "return absoluteXPath(arguments[0]);", element);

                // The anchor's XPath is spliced into the script text inside single quotes, and the
                // pivot is passed as is; LEFTOF passes it negated.
                String relativeElementXpath = (String) ((JavascriptExecutor) Finder.findWebDriver())
                        .executeScript(Utils.main + Utils.str123 + "return myFunction123('" + elementXpath + "',"
                                + Integer.parseInt(object.getPivotIndex().get(count).getValue()) + ");");
                OpkeyLogger.printLog(_class, "*** " + relativeElementXpath);

                java.util.List<WebElement> list = new java.util.ArrayList<>();

                // A null or empty script result skips the lookup, leaving list empty so the
                // index-based fallback runs.
                if (relativeElementXpath != null && !relativeElementXpath.isEmpty()) {
                    list = Finder.findWebDriver().findElements(By.xpath(relativeElementXpath));
                }

                // Only a unique hit is accepted; zero or several matches fall through to the
                // fallback.
                if (list.size() == 1) {
                    isFirstTime = true;
                    return list.get(0);
                }
            }

            // Restores the flag on the fallback path, so the next call tries the script again.
            isFirstTime = true;

            int pivotElementLoc = loc;

            // Forward shift by the pivot. Example: loc 10 and pivot 3 give 13; pivot -15 gives |10
            // - 15| = 5. Math.abs keeps the index non-negative.
            pivotElementLoc = Math.abs(pivotElementLoc + Integer.parseInt(object.getPivotIndex().get(count).getValue()));

            // Reads the element at that index from a fresh jsoup parse of the live body; this
            // element is then re-located in the browser by its attributes.
            Element ele = getIndexedElement(pivotElementLoc);

            String originalTag = object.getTagName().getValue();

            // Without a captured tag, or if the tag differs, locatedElements stays empty, and
            // get(0) below throws into the catch, giving null.
            if (originalTag != null) {

                if (ele.tagName().toLowerCase().equals(originalTag.toLowerCase())) {
                    String id = ele.attr("id");
                    String name = ele.attr("name");
                    String className = ele.attr("class");

                    OpkeyLogger.printLog(_class, "ID IS FOUND AS :::: " + id);
                    OpkeyLogger.printLog(_class, "NAME IS FOUND AS :::: " + name);
                    OpkeyLogger.printLog(_class, "CLASS IS FOUND AS :::: " + className);

                    // Id is tried first. Each later strategy runs only while the current list does
                    // not hold exactly one element, so the first unique hit wins.
                    if (!id.isEmpty()) {
                        OpkeyLogger.printLog(_class, "SEARCHING ELEMENT BY ID " + id);
                        locatedElements = Finder.findWebDriver().findElements(By.id(id));
                    OpkeyLogger.printLog(_class, "THESE ELEMENTS FOUND " + locatedElements.size());
                    }

                    if (locatedElements.size() != 1) {
                        if (!name.isEmpty()) {
                        OpkeyLogger.printLog(_class, "SEARCHING ELEMENT BY NAME " + name);
                            locatedElements = Finder.findWebDriver().findElements(By.name(name));
                        OpkeyLogger.printLog(_class, "THESE ELEMENTS FOUND " + locatedElements.size());
                        }
                    }


                    if (locatedElements.size() != 1) {
                        if (!className.isEmpty()) {
                        OpkeyLogger.printLog(_class, "SEARCHING ELEMENT BY CLASSNAME " + className.replaceAll(" ", "."));
                            try {
                                // On InvalidSelectorException the previous list is kept, so the
                                // following class strategies still run.
                                locatedElements = Finder.findWebDriver().findElements(By.className(className));
                            } catch (org.openqa.selenium.InvalidSelectorException ex) {
                                new ExceptionManager().pushException(ex);
                            }
                        OpkeyLogger.printLog(_class, "THESE ELEMENTS FOUND " + locatedElements.size());
                        }
                    }

                    if (locatedElements.size() != 1) {
                        if (!className.isEmpty()) {
                        OpkeyLogger.printLog(_class, "SEARCHING ELEMENT BY CLASSNAME XPATH//" + originalTag + "[@class='" + className + "']");
                            // Exact @class string match, scoped to the captured tag.
                            locatedElements = Finder.findWebDriver().findElements(By.xpath("//" + originalTag + "[@class='" + className + "']"));
                        OpkeyLogger.printLog(_class, "THESE ELEMENTS FOUND " + locatedElements.size());
                        }
                    }

                    // Compound classes are also tried as a chained CSS class selector, for example
                    // "btn primary" becomes ".btn.primary".
                    if(className.contains(" ")) {
                        if (locatedElements.size() != 1) {
                            if (!className.isEmpty()) {
                                OpkeyLogger.printLog(_class, "SEARCHING ELEMENT BY CLASSNAME CSS ." + className.replaceAll(" ", "."));
                                locatedElements = Finder.findWebDriver().findElements(By.cssSelector("." + className.replaceAll(" ", ".")));
                                OpkeyLogger.printLog(_class, "THESE ELEMENTS FOUND " + locatedElements.size());
                            }
                        }
                    }

                    WebDriverObjectProperty temp = null;

                    java.util.List<WebDriverObjectProperty> xpath = object.getXPaths();

                    // Captured XPaths are tried in order, stopping at the first unique match. temp
                    // records the last one that matched more than one element.
                    if (locatedElements.size() != 1) {
                        for (WebDriverObjectProperty webDriverObjectProperty : xpath) {

                        OpkeyLogger.printLog(_class, "FINDING ELEMENT BY XPATH " + webDriverObjectProperty.getValue());
                            locatedElements = Finder.findWebDriver().findElements(By.xpath(webDriverObjectProperty.getValue()));
                        OpkeyLogger.printLog(_class, "THESE ELEMENTS FOUND " + locatedElements.size());

                            if (locatedElements.size() == 1) {
                                break;
                            } else if (locatedElements.size() > 1) {
                                temp = webDriverObjectProperty;
                            }
                        }
                    }

                    // If no XPath was unique, the last multi-match XPath is run again, so the
                    // result is its first element rather than whatever the final XPath in the loop
                    // returned.
                    if (temp != null && !(locatedElements.size() == 1)) {
                        locatedElements = Finder.findWebDriver().findElements(By.xpath(temp.getValue()));
                    }


                    if (locatedElements.size() != 1) {
                        OpkeyLogger.printLog(_class, "SEARCHING ELEMENT BY CSS " + ele.cssSelector());
                        try {

                        OpkeyLogger.printLog(_class, "THESE ELEMENTS FOUND " + locatedElements.size());
                        } catch (Exception ex) {
                            new ExceptionManager().pushException(ex);
                        }

                    }


                }
            }


            //An empty list is handled by the catch below
            try {
                // With several matches, the first element of the list is returned.
                return locatedElements.get(0);
            } catch (Exception e) {
                // An empty list throws IndexOutOfBoundsException here. It is recorded by
                // ExceptionManager and execution falls through to return null.
                new ExceptionManager().pushException(e);
            }
        }

        return null;
    }

    /**
     * Execute javascript to calculate the element location, whether its above, below or left of the given element
     *
     * @param object
     * @param count
     * @param element
     * @return
     * @throws NumberFormatException
     * @throws ToolNotSetException
     */
    private WebElement find_LeftOfElement(WebDriverObject object, int count,
                                          WebElement element) throws NumberFormatException, ToolNotSetException {
        // loc is the anchor's index among body descendants plus 4, aligned with getIndexedElement.
        int loc = getElementLocation(element);

        java.util.List<WebElement> locatedElements = new java.util.ArrayList<>();
        // A missing pivot value makes this method return null without searching.
        if (object.getPivotIndex().get(count).getValue() != null) {

            if (isFirstTime) {
                isFirstTime = false;
                String elementXpath = (String) ((JavascriptExecutor) Finder.findWebDriver())
                        .executeScript(Utils.main + Utils.str123 + "return absoluteXPath(arguments[0]);", element);

                String relativeElementXpath = (String) ((JavascriptExecutor) Finder.findWebDriver())
                        .executeScript(Utils.main + Utils.str123 + "return myFunction123('" + elementXpath + "',"
                                + -Integer.parseInt(object.getPivotIndex().get(count).getValue()) + ");");
                OpkeyLogger.printLog(_class, "*** " + relativeElementXpath);

                java.util.List<WebElement> list = new java.util.ArrayList<>();

                if (relativeElementXpath != null && !relativeElementXpath.isEmpty()) {
                    list = Finder.findWebDriver().findElements(By.xpath(relativeElementXpath));
                }

                // Only a unique match from the script path is returned; the flag is restored
                // first.
                if (list.size() == 1) {
                    isFirstTime = true;
                    return list.get(0);
                }
            }
            // Restores the flag on the fallback path for the next call.
            isFirstTime = true;

            int pivotElementLoc = loc;

            //The use of absolute value, because if relative or any value becomes the negative
            pivotElementLoc = Math.abs(pivotElementLoc - Integer.parseInt(object.getPivotIndex().get(count).getValue()));

            Element ele = getIndexedElement(pivotElementLoc);

            String originalTag = object.getTagName().getValue();

            if (originalTag != null) {

                // Same attribute cascade as RIGHTOF: id, name, class, class XPath, chained CSS
                // classes, then captured XPaths. Each step applies only while there is not exactly
                // one match.
                if (ele.tagName().toLowerCase().equals(originalTag.toLowerCase())) {
                    String id = ele.attr("id");
                    String name = ele.attr("name");
                    String className = ele.attr("class");

                    if (!id.isEmpty()) {
                        OpkeyLogger.printLog(_class, "SEARCHING ELEMENT BY ID " + id);
                        locatedElements = Finder.findWebDriver().findElements(By.id(id));
                    OpkeyLogger.printLog(_class, "THESE ELEMENTS FOUND " + locatedElements.size());
                    }

                    if (locatedElements.size() != 1) {
                        if (!name.isEmpty()) {
                        OpkeyLogger.printLog(_class, "SEARCHING ELEMENT BY NAME " + name);
                            locatedElements = Finder.findWebDriver().findElements(By.name(name));
                        OpkeyLogger.printLog(_class, "THESE ELEMENTS FOUND " + locatedElements.size());
                        }
                    }


                    if (locatedElements.size() != 1) {
                        if (!className.isEmpty()) {
                        OpkeyLogger.printLog(_class, "SEARCHING ELEMENT BY CLASSNAME " + className.replaceAll(" ", "."));
                            try {
                                // On InvalidSelectorException the earlier list is kept and the
                                // later class strategies continue.
                                locatedElements = Finder.findWebDriver().findElements(By.className(className));
                            } catch (org.openqa.selenium.InvalidSelectorException ex) {
                                new ExceptionManager().pushException(ex);
                            }
                        OpkeyLogger.printLog(_class, "THESE ELEMENTS FOUND " + locatedElements.size());
                        }
                    }

                    if (locatedElements.size() != 1) {
                        if (!className.isEmpty()) {
                        OpkeyLogger.printLog(_class, "SEARCHING ELEMENT BY CLASSNAME XPATH//" + originalTag + "[@class='" + className + "']");
                            locatedElements = Finder.findWebDriver().findElements(By.xpath("//" + originalTag + "[@class='" + className + "']"));
                        OpkeyLogger.printLog(_class, "THESE ELEMENTS FOUND " + locatedElements.size());
                        }
                    }

                    if(className.contains(" ")) {
                        if (locatedElements.size() != 1) {
                            if (!className.isEmpty()) {
                                OpkeyLogger.printLog(_class, "SEARCHING ELEMENT BY CLASSNAME CSS " + className.replaceAll(" ", "."));
                                locatedElements = Finder.findWebDriver().findElements(By.cssSelector("." + className.replaceAll(" ", ".")));
                                OpkeyLogger.printLog(_class, "THESE ELEMENTS FOUND " + locatedElements.size());
                            }
                        }
                    }

                    WebDriverObjectProperty temp = null;

                    java.util.List<WebDriverObjectProperty> xpath = object.getXPaths();

                    if (locatedElements.size() != 1) {
                        // Stops at the first XPath with a unique match and remembers the last one
                        // that matched several.
                        for (WebDriverObjectProperty webDriverObjectProperty : xpath) {
                            locatedElements = Finder.findWebDriver().findElements(By.xpath(webDriverObjectProperty.getValue()));
                            if (locatedElements.size() == 1) {
                                break;
                            } else if (locatedElements.size() > 1) {
                                temp = webDriverObjectProperty;
                            }
                        }
                    }

                    // Falls back to the first match of the last multi-match XPath when no XPath
                    // was unique.
                    if (temp != null && (locatedElements.size() != 1)) {
                        locatedElements = Finder.findWebDriver().findElements(By.xpath(temp.getValue()));
                    }


                    if (locatedElements.size() != 1) {
                        OpkeyLogger.printLog(_class, "SEARCHING ELEMENT BY CSS " + ele.cssSelector());
                    }


                }
            }

            //An empty list is handled by the catch below
            try {
                // An empty list raises IndexOutOfBoundsException, which the catch records before
                // returning null.
                return locatedElements.get(0);
            } catch (Exception e) {
                new ExceptionManager().pushException(e);
            }
        }

        return null;
    }

    /**
     * Calculate the current element location in the parent element list.
     *
     * @param element: The element whose index is to calculate
     * @return The element's actual position in the parent's list of elements.
     * @throws ToolNotSetException: If no WebDriver instance is found
     */
    private int getElementLocation(WebElement element) throws ToolNotSetException {
        JavascriptExecutor jse = (JavascriptExecutor) Finder.findWebDriver();

        // Defines f1 at page level so the second executeScript call can invoke it with the element
        // as an argument.
        jse.executeScript("" + "f1 = function(ele){ "
                + "\tvar child = ele;"
                + "\tvar i = Array.prototype.indexOf.call(document.body.getElementsByTagName('*'), child);"
                + "\treturn i+4; " + "}");

        Object result = jse.executeScript("return f1(arguments[0])", element);
        int location = -1;
        try {
            // Selenium returns a whole JavaScript number as Long. The Double branch handles a
            // fractional result by truncating it.
            location = (int) (long) result;
        } catch (java.lang.ClassCastException ex) {
            new ExceptionManager().pushException(ex);
            location = (int) (double) result;
        }

        return location;
    }

    private String getString(String css) {

        // A selector starting at the html element is split on ">" to detect that prefix. One like
        // "#x" from an element with an id is returned unchanged.
        String[] parts = css.split(">"); //Check the starting of string, if it's containing HTML or not

        if (parts[0].trim().equalsIgnoreCase("html")) {
            // Assumes the exact spacing "html > body > ", which is 14 characters. For example,
            // "html > body > div > p" becomes "div > p".
            return css.substring(14); //dropping the leading "html > body > "
        }

        return css;
    }

    /**
     * @param index: The position in parent element's child elements list
     * @return Element found
     * @throws ToolNotSetException: In case of no WebDriver instance found
     */
    private Element getIndexedElement(int index) throws ToolNotSetException {
        // Parses the current live body each call, so the index refers to the DOM as it is now, not
        // as it was captured.
        String source = Finder.findWebDriver().findElement(By.xpath("//body")).getAttribute("outerHTML");
        org.jsoup.nodes.Document html = org.jsoup.Jsoup.parse(source);
        org.jsoup.select.Elements elements = html.getAllElements();

        // An index past the end of the list throws IndexOutOfBoundsException, which propagates to
        // the caller.
        return elements.get(index);
    }

}
