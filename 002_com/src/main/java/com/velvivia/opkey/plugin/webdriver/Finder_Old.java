/*
 * Finds one Selenium WebElement for a recorded test object by running a chain of locator
 * strategies, each of which narrows a shared candidate list called the bucket. findWebElementOld
 * switches frames and runs innerFindWebElements once with the smart-identification flag off. If
 * that gives no unique element and the object allows smart identification, it runs again with the
 * flag on, and any leftovers are then narrowed by tag name and object index. Every lookup goes
 * through tryFindElement, which intersects its results with the bucket or swaps in a regex-derived
 * XPath. continueSearchingOrStop is called between steps and aborts once the running keyword has
 * under three seconds left.
 */
package com.velvivia.opkey.plugin.webdriver;

import static com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog;

import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.TimeOut_ObjectNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.Frame;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObjectProperty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * All members are static, so the timeout fields below are shared by every search in the process
 * rather than held per call.
 */
public class Finder_Old {
	/**
	 * Passed as the first argument of every printLog call so that log lines are tagged with this
	 * class.
	 */
	public static Class<Finder_Old> _class = Finder_Old.class;

    private static Logger logger = Logger.getLogger(Finder_Old.class.getName());
    
    /**
     * Wait in seconds for tryFindElement; zero or below, as with the default -111, means an
     * immediate findElements call with a 100 ms pause, while a positive value switches to a
     * WebDriverWait.
     */
    public static int TIMEOUT_WAIT_FOR_OBJECT = -111;

    /**
     * Read by tryFindElement's finally block only when TIMEOUT_WAIT_FOR_OBJECT is positive;
     * nothing in this class assigns it, so a caller must set it before enabling that wait.
     */
    public static Date startTime;

    /**
     * Elapsed-time limit compared against now minus startTime; reaching it makes tryFindElement
     * throw NoSuchElementException.
     */
    public static long timeOutmiliSecs;

	/**
	 * Returns the single element chosen for testObject, or throws ObjectNotFoundException when no
	 * property is usable or nothing matches, TimeOut_ObjectNotFoundException when the keyword time
	 * runs low, or ToolNotSetException when no driver is set.
	 */
	public static WebElement findWebElementOld(WebDriverObject testObject) throws ToolNotSetException, ObjectNotFoundException, InterruptedException, TimeOut_ObjectNotFoundException {
    	
    	// Checked before any frame switching so that a keyword already near its deadline fails
    	// straight away.
    	continueSearchingOrStop(testObject);
    	
    	try {
			// Frame-switch failures here and below are handed to ExceptionManager and the search
			// goes on in whatever frame the driver is in.
			Frame.switchToDefaultContent(Frame.SwitchState.SWITCH_BY_FINDER);
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
    	
        // This local shadows the static startTime and only feeds the completion-time log line; it
        // does not affect the timeout check in tryFindElement.
        Date startTime = Calendar.getInstance().getTime();

        List<WebElement> foundWebElementInBucket;

        logger.fine("Finding an WebElement ("+testObject.toString()+")");
        try {
			Frame.switchDriverIfNeeded(testObject, Frame.SwitchState.SWITCH_BY_FINDER);
		} catch (Exception e) {
			new ExceptionManager().pushException(e);
		}
      
        foundWebElementInBucket =  new ArrayList<WebElement>();

    	// Counts properties up to the first one marked used, so the count equals the map size only
    	// when no property is used at all.
    	int falseIsUsedCount =0;
        Iterator iterator = testObject.getKnownORProperty().entrySet().iterator();
        while(iterator.hasNext())
        {
            Map.Entry pairs = (Map.Entry) iterator.next();
            WebDriverObjectProperty wp = (WebDriverObjectProperty)pairs.getValue();
            printLog(_class, "Name:"+wp.getName()+"\tValue:"+wp.getValue()+"\tisUsed:"+wp.isUsed()+"\tisRegularExpression:"+wp.isRegularExpression(), new Object[0]);
            if(wp.isUsed())
            {
            		break;
            }
    		falseIsUsedCount++;
        } 
    	printLog(_class, "falseIsUsedCount: "+falseIsUsedCount+"size: "+testObject.getKnownORProperty().size(), new Object[0]);
    	
    	// With no used property and smart identification off there is nothing to search by, so the
    	// lookup fails without touching the page.
    	if(falseIsUsedCount == testObject.getKnownORProperty().size() && !testObject.useSmartIdentification()){
    		logger.fine("NO known property found for the Object.");
    		throw new ObjectNotFoundException(testObject, "Object not found");
    	}
    	else{
        // Starts from an empty bucket, which tryFindElement fills with the first strategy's
        // results before later strategies intersect with it.
        foundWebElementInBucket = innerFindWebElements(testObject, foundWebElementInBucket, false);

        // The second pass receives the current bucket, so the smart-identification pass narrows
        // what the first pass found, or starts afresh if that bucket is empty.
        if ((foundWebElementInBucket.size() != 1)
                && (testObject.useSmartIdentification()))
        {
            logger.info("Unable to identify WebElement uniquely using BasicFind. Trying IntelliChoose...");
            foundWebElementInBucket = innerFindWebElements(testObject, foundWebElementInBucket, Boolean.valueOf(true));
        }

        // Several candidates are narrowed by the tag name; since tryFindElement keeps the bucket
        // when a lookup finds nothing, this cannot shrink the bucket to zero through an empty
        // result.
        if (foundWebElementInBucket.size() > 1) {

            foundWebElementInBucket = tryFindElement(testObject, By.tagName(testObject.getTagName().getValue()), foundWebElementInBucket);
        }
        // Reached only when every strategy left the bucket empty.
        if (foundWebElementInBucket.size() == 0) {
            throw new ObjectNotFoundException(testObject, "Object not found");
        }

        // Example: three matches and index 1 keep only the second element, while index 5 or a null
        // index fall to the else branch and the first element is returned.
        if (foundWebElementInBucket.size() != 1) {
            if ((testObject.index != null) 
    				&& (testObject.index.intValue() > -1) 
    				&& (testObject.index.intValue() < foundWebElementInBucket.size())) {
                logger.fine(new StringBuilder().append("Multiple(").append(foundWebElementInBucket.size()).append(") WebElements found. Accepting according to Object Index.").toString());

                WebElement elementAccordingToIndex = foundWebElementInBucket.get(testObject.index.intValue());

                foundWebElementInBucket.clear();
                foundWebElementInBucket.add(elementAccordingToIndex);
            }
            else {
                // No narrowing happens here; the bucket keeps all candidates and the get(0) below
                // picks the first.
                logger.fine(new StringBuilder().append("Multiple(").append(foundWebElementInBucket.size()).append(") WebElements found. Accepting the first WebElement.").toString());
                
                FinderAuxiliary.printElementDetails(foundWebElementInBucket);
            }
        }
        logger.fine("Element Finding Completed in " + (Calendar.getInstance().getTime().getTime() - startTime.getTime()) + " ms.");
    	}
        // Safe to index because the empty case threw above and the only other path out of the if
        // also threw.
        return foundWebElementInBucket.get(0);
    }

    /**
     * Applies locator strategies in a fixed order, from link text and span text through id, name,
     * class, value, multi-line inner text, CSS selectors and XPaths. Each strategy passes the
     * bucket through tryFindElement. From id onwards a step is skipped once exactly one element
     * remains; the two text steps for a, link and span tags run regardless of the bucket size.
     */
    private static List<WebElement> innerFindWebElements(WebDriverObject testObject, List<WebElement> tempElementsInBucket, Boolean smartIdentificationRequired) throws ToolNotSetException, InterruptedException, ObjectNotFoundException, TimeOut_ObjectNotFoundException {
    	
    	continueSearchingOrStop(testObject);
    	
        // Link text is used only for a, link and span tags, and only when
        // FinderAuxiliary.canUseProperty accepts it under the current smart-identification flag.
        if (((testObject.getTagName().getValue().equalsIgnoreCase("a")) 
        		|| (testObject.getTagName().getValue().equalsIgnoreCase("link")) 
        		|| (testObject.getTagName().getValue().equalsIgnoreCase("span"))) 
        		&& (testObject.getLinkText().getValue() != null) 
        		&& (FinderAuxiliary.canUseProperty(testObject.getLinkText(), smartIdentificationRequired))) {
        	String linktext_org = testObject.getLinkText().getValue();
            
            // Text spanning several lines cannot be matched by one text() equality, so each line
            // is searched separately.
            if(linktext_org.split("\\n").length>1)
            {
            	logger.finer("--------\n--------");
                
        		tempElementsInBucket = tryFindElementWithMultiLineInnerText(testObject,testObject.getTagName().getValue(),linktext_org,tempElementsInBucket);
            }
            else if(testObject.getLinkText().getValue().contains(" ") && !(testObject.getLinkText().getValue().contains("-")))
            {
            	if(testObject.getLinkText().getValue().contains("-"))
            	{
            		logger.finer("--------hypenOnly--------");
                    
            		String localXPath = "//" + testObject.getTagName().getValue() + "[contains(text(), '" + testObject.getLinkText().getValue() + "')]";
            		tempElementsInBucket = tryFindElement(testObject, By.xpath(localXPath), tempElementsInBucket);
            	}
            	else if(linktext_org.contains("'"))
            	{
            		logger.finer("--------aphostrophe--------text");
                  	 
            		// Double quotes delimit the XPath literal here because the text holds an
            		// apostrophe, which would end a single-quoted literal.
            		String localXPath = "//" + testObject.getTagName().getValue() + "[text()=\"" + testObject.getLinkText().getValue() + "\"]" ;
                    tempElementsInBucket = tryFindElement(testObject, By.xpath(localXPath), tempElementsInBucket);
            	}
            	else
            	{
            		logger.finer("--------no newline or hypenOrSpace --------");
                  	 
            		// Exact text() equality, so leading or trailing whitespace in the page text
            		// makes this miss.
            		String localXPath = "//" + testObject.getTagName().getValue() + "[text() = '" + testObject.getLinkText().getValue() + "']";
                    tempElementsInBucket = tryFindElement(testObject, By.xpath(localXPath), tempElementsInBucket);
            	}
            }
            else
            {
            	logger.finer("--------hypen or Not space------");
                
            	tempElementsInBucket = tryFindElement(testObject, By.linkText(testObject.getLinkText().getValue()), tempElementsInBucket);
            }            
            printLog(_class, "foundWebElementInBucket's Size : " + tempElementsInBucket.size() + " By property Text :: " + linktext_org, new Object[0]);
        }
        
        continueSearchingOrStop(testObject);
        
        // Spans get an extra inner-text pass that, like the link-text step, runs even if the
        // bucket already has one element.
        if ((testObject.getTagName().getValue().equalsIgnoreCase("span")) 
                && (testObject.getInnerText().getValue() != null)
                && (FinderAuxiliary.canUseProperty(testObject.getInnerText(), smartIdentificationRequired)))
        {
            String inneText = testObject.getInnerText().getValue();
            
            if(inneText.split("\\n").length>1)
            	tempElementsInBucket = tryFindElementWithMultiLineInnerText(testObject,testObject.getTagName().getValue(),inneText,tempElementsInBucket);
            else
            {
                String localXPath = "//" + testObject.getTagName().getValue() + "[text() = '" + testObject.getInnerText().getValue() + "']";
                tempElementsInBucket = tryFindElement(testObject, By.xpath(localXPath), tempElementsInBucket);
            }
            printLog(_class, "foundWebElementInBucket's Size : " + tempElementsInBucket.size() + " By property Text :: " + inneText, new Object[0]);
        }

        continueSearchingOrStop(testObject);
        
        // From here each strategy runs only while the bucket does not hold exactly one element; an
        // empty bucket also counts as not unique.
        if ((tempElementsInBucket.size() != 1) 
                && (testObject.getId().getValue() != null)
                && (FinderAuxiliary.canUseProperty(testObject.getId(), smartIdentificationRequired))) {
            tempElementsInBucket = tryFindElement(testObject, By.id(testObject.getId().getValue()), tempElementsInBucket);
            printLog(_class, "foundWebElementInBucket's Size : " + tempElementsInBucket.size() + " By property Id :: " + testObject.getId().getValue(), new Object[0]);
        }

        continueSearchingOrStop(testObject);
        
        if ((tempElementsInBucket.size() != 1)
                && (testObject.getName().getValue() != null)
                && (FinderAuxiliary.canUseProperty(testObject.getName(), smartIdentificationRequired))) {
            tempElementsInBucket = tryFindElement(testObject, By.name(testObject.getName().getValue()), tempElementsInBucket);
            printLog(_class, "foundWebElementInBucket's Size : " + tempElementsInBucket.size() + " By property Name :: " + testObject.getName().getValue(), new Object[0]);
        }

        continueSearchingOrStop(testObject);
        
        if ((tempElementsInBucket.size() != 1)
                && (testObject.getClassName().getValue() != null)
                && (FinderAuxiliary.canUseProperty(testObject.getClassName(), smartIdentificationRequired))) {
            tempElementsInBucket = tryFindElement(testObject, By.className(testObject.getClassName().getValue()), tempElementsInBucket);
            printLog(_class, "foundWebElementInBucket's Size : " + tempElementsInBucket.size() + " By property ClassName :: " + testObject.getClassName().getValue(), new Object[0]);
        }

        continueSearchingOrStop(testObject);
        
        // Needs a tag name because the value is matched through a tag-specific XPath rather than a
        // generic attribute locator.
        if ((tempElementsInBucket.size() != 1)
                && (testObject.getValue().getValue() != null) 
                && (testObject.getTagName().getValue() != null) 
                && (FinderAuxiliary.canUseProperty(testObject.getValue(), smartIdentificationRequired))) {
        	
            // Example: tag input and value Submit give //input[@value='Submit'].
            String localXPath = "//" + testObject.getTagName().getValue() + "[@value='" + testObject.getValue().getValue() + "']";
            tempElementsInBucket = tryFindElement(testObject, By.xpath(localXPath), tempElementsInBucket);
            
            printLog(_class, "foundWebElementInBucket's Size : " + tempElementsInBucket.size() + " By property Xpath :: " + localXPath, new Object[0]);
        }

        continueSearchingOrStop(testObject);
        
        if ((tempElementsInBucket.size() != 1)
                && (testObject.getInnerText().getValue() != null)
                && (FinderAuxiliary.canUseProperty(testObject.getInnerText(), smartIdentificationRequired))) {
            String inneText = testObject.getInnerText().getValue();
            logger.finer("----Check for InnerText with NewLine");
                  
            // Only multi-line inner text of non-table tags is searched here; single-line inner
            // text is not used for tags other than span.
            if(inneText.split("\\n").length>1 && (!(testObject.getTagName().getValue().toUpperCase().contentEquals("TABLE"))))
            {
                logger.finer("---- NewLine found in InnerText");
            	tempElementsInBucket = tryFindElementWithMultiLineInnerText(testObject,testObject.getTagName().getValue(),inneText,tempElementsInBucket);
            	printLog(_class, "foundWebElementInBucket's Size : " + tempElementsInBucket.size() + " By property InnerText :: "+ inneText, new Object[0]);
            }
        }
        
       // CSS selectors are tried in list order, and the loop stops at the first selector that
       // leaves exactly one element.
       if (tempElementsInBucket.size() != 1) {
            for (WebDriverObjectProperty cssSelector : testObject.getCssSelectors()) {
                if (FinderAuxiliary.canUseProperty(cssSelector, smartIdentificationRequired)) {
                	
                	continueSearchingOrStop(testObject);
                	
                    tempElementsInBucket = tryFindElement(testObject, By.cssSelector(cssSelector.getValue()), tempElementsInBucket);
                    
                    printLog(_class, "foundWebElementInBucket's Size : " + tempElementsInBucket.size() + " By property CssSelector :: "+cssSelector.getValue(), new Object[0]);
                    if (tempElementsInBucket.size() == 1) {
                        break;
                    }
                }
            }
        }

       // XPaths get the same treatment but return at once on a unique match; otherwise the bucket
       // from the last XPath tried comes back.
       if (tempElementsInBucket.size() != 1) {
            for (WebDriverObjectProperty xPath : testObject.getXPaths()) {
                if (FinderAuxiliary.canUseProperty(xPath, smartIdentificationRequired)) {
                	
                	continueSearchingOrStop(testObject);
                	
                    tempElementsInBucket = tryFindElement(testObject, By.xpath(xPath.getValue()), tempElementsInBucket);
                    
                    printLog(_class,"foundWebElementInBucket's Size : " + tempElementsInBucket.size() + " By property XPath :: "+xPath.getValue() , new Object[0]);
                    
                    if (tempElementsInBucket.size() == 1) {
                        return tempElementsInBucket;
                    }
                }
            }
        }
       else{
        return tempElementsInBucket;
        }

        return tempElementsInBucket;

    }
    
    /**
     * Searches for elements whose text() contains the first line, then narrows that set by each
     * following line in turn. For an input tag nothing is searched and a new empty list is
     * returned in place of the caller's bucket.
     */
    private static List<WebElement> tryFindElementWithMultiLineInnerText(WebDriverObject testObject, String objectTag, String objectInnerText, List<WebElement> currentElementsInBucket) throws ToolNotSetException, InterruptedException, ObjectNotFoundException, TimeOut_ObjectNotFoundException{
    	
    	List<WebElement> intermediateElementsInBucket = new ArrayList<WebElement>();
		if(!(objectTag.toLowerCase().contentEquals("input")))
		{
			logger.finest("Found Newline in innertext");
            
			String[] innerTextArr = objectInnerText.split("\\n");
			// The first lookup works on the caller's list, which tryFindElement may shrink in
			// place through retainAll.
			String arbitaryXpath = "//" + objectTag + "[contains(text(), '" + innerTextArr[0] + "')]";
			intermediateElementsInBucket = tryFindElement(testObject, By.xpath(arbitaryXpath), currentElementsInBucket);
			
			// Example: "Total\nPrice" first keeps elements containing Total, then keeps only those
			// among them that also contain Price.
			for(int arrIndex=1;arrIndex<innerTextArr.length;arrIndex++)
			{
				arbitaryXpath = "//" + objectTag + "[contains(text(), '" + innerTextArr[arrIndex] + "')]";
				intermediateElementsInBucket = tryFindElement(testObject, By.xpath(arbitaryXpath), intermediateElementsInBucket);
			}
		}
    	return intermediateElementsInBucket;
    	
    }
    
    /**
     * 
     * @return retained list of webelementts
     */
    private static List<WebElement> tryFindElement(WebDriverObject testObject, By by, List<WebElement> elementsInBucket) throws ToolNotSetException, InterruptedException, ObjectNotFoundException, TimeOut_ObjectNotFoundException {
    	
        
        // Runs one lookup and merges its results into elementsInBucket as follows: an empty bucket
        // is replaced by the results, a non-empty one keeps only elements also found, and an empty
        // result leaves the bucket unchanged.
        try {
        	List<WebElement> newlyFoundElements;
        	// Zero or below means the immediate-lookup path with optional regex matching; a
        	// positive value means waiting up to that many seconds with no regex handling.
        	if(Finder_Old.TIMEOUT_WAIT_FOR_OBJECT <= 0)
        	{
            logger.fine("Finding element By " + by.toString());
            // Short fixed pause before each immediate lookup, giving the page a moment between
            // successive strategies.
            Thread.sleep(100);
            
            boolean flag = false;//will be made true if any match found
            
            String attribute = "";
            StringBuilder regexAttributeWithvalue = new StringBuilder();
            
            for (WebDriverObjectProperty wp : testObject.getKnownORProperty().values())
            {
            	continueSearchingOrStop(testObject);
            	String wpName = wp.getName();
                    logger.fine("next...Name:" +wp.getName()+"\tValue:"+wp.getValue()+"\tisUsed:"+wp.isUsed()+"\tisRegularExpression:"+wp.isRegularExpression());
                    
                    // Only the first used regex property named name, id or innertext
                    // (case-insensitive) is taken; when one exists it replaces the passed-in by
                    // for this call.
                    if (wp.isUsed() && wp.isRegularExpression()) {
                    	if(wpName.equalsIgnoreCase("name") || wpName.equalsIgnoreCase("id") || wpName.equalsIgnoreCase("innertext"))
                    	{
                            attribute=wp.getName().trim();
                            regexAttributeWithvalue.append(wp.getName()).append("#@#").append(wp.getValue());
                            flag = true;
                            break;   
                    	}
                    }
            }
            
            
            // No regex property applies, so the locator chosen by the caller is used as is.
            if(flag == false) {
            		logger.fine("original by in  :- "+by.toString());
                    newlyFoundElements =  findWebDriver().findElements(by);
            }
            else {
                    logger.fine("regex  by in .. > "+by.toString());
                    // The XPath only checks that the attribute or text contains the longest
                    // literal piece of the regex; the full regex is tested on each candidate
                    // below.
                    newlyFoundElements =  findWebDriver().findElements(convertAnyAttributeToXpath(regexAttributeWithvalue.toString()));
                    logger.fine("newly found is .. "+newlyFoundElements);
                    boolean newlyFoundElements_flag ;
                    newlyFoundElements_flag = false;
                    for (WebElement we : newlyFoundElements) {
                            try {
                        			// An innertext property contains "inner", so its regex is
                        			// tested against the "textContent" property rather than an attribute
                        			// named innertext.
                        			if (attribute.toLowerCase().contains("link") || attribute.toLowerCase().contains("inner")) 
                        			{
                                           
                                            // Inner text is tested via the textContent property,
                                            // with the part after the #@# separator used as the
                                            // full regex.
                                            if(we.getAttribute("textContent").matches(regexAttributeWithvalue.toString().split("#@#")[1].trim())) {
                                                    newlyFoundElements.clear();
                                                    newlyFoundElements.add(we);
                                                    newlyFoundElements_flag = true;
                                                    break;
                                            }
                                            

                            			}
                            			else {
                                            // A null attribute makes matches throw; the catch
                                            // below then stops the scan, and since no match was
                                            // flagged the list is cleared.
                                            if(we.getAttribute(attribute).matches(regexAttributeWithvalue.toString().split("#@#")[1].trim())) {
                                                    newlyFoundElements.clear();
                                                    newlyFoundElements.add(we);
                                                    newlyFoundElements_flag = true;
                                                    break;
                                            }                                
                            			}
                            } catch (Exception ex) {
                            	new ExceptionManager().pushException(ex);
                            	break;
                            }
                    }
                    // Only the first element whose value matches survives; if none matches, the
                    // result becomes empty and the bucket is left untouched by the merge below.
                    if (newlyFoundElements_flag == false) {
                            newlyFoundElements.clear();
                    }
            }         
        	} 
        	else
        	{
        		logger.fine("Waiting for element By " + by.toString()+ " for " + Finder_Old.TIMEOUT_WAIT_FOR_OBJECT + " second(s).");
        		
        		// Passes TIMEOUT_WAIT_FOR_OBJECT as the WebDriverWait timeout, which this
        		// constructor takes in seconds; if nothing appears in time the wait throws, and
        		// the catch below logs it.
        		WebDriverWait wait 						= new WebDriverWait((WebDriver)Context.session().getTool(), Finder_Old.TIMEOUT_WAIT_FOR_OBJECT);
                newlyFoundElements 						= wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(by));
        	}
            // Guards the merge below against a null result.
            if (newlyFoundElements == null) {
                newlyFoundElements = new ArrayList<WebElement>();
            }
            
            String log = "Element in Bucket: " + elementsInBucket.size()+ "     Searching by: " + by.toString() + "     New Elements Found: " + newlyFoundElements.size();
            // An empty bucket adopts the new list itself, so the retainAll that follows intersects
            // that list with itself and changes nothing.
            if (elementsInBucket.size() == 0) {
                elementsInBucket = newlyFoundElements;
            }
            // Intersection by element equality; an empty result is logged but does not wipe out
            // candidates found by earlier strategies.
            if (newlyFoundElements.size() > 0) {
                elementsInBucket.retainAll(newlyFoundElements);
            } else {
                logger.fine("0 elements found using " + by.toString() + ". Consider updating the Object Property.");
            }
            log = log + "     Retained Bucket Size: " + elementsInBucket.size();

            logger.finer(log);
        } 
        catch (WebDriverException ex) {
        	// Driver errors are recorded and logged only, so the caller gets the bucket unchanged
        	// and moves on to its next strategy.
        	new ExceptionManager().pushException(ex);
            logger.severe("Unable to identify the Element by: " + by.toString() + "\n" + ex.getMessage());
        } 
        finally 
        {    
        	// Applies only in wait mode and runs even after an exception, so an overall deadline
        	// breach ends the search however the lookup went.
        	if(TIMEOUT_WAIT_FOR_OBJECT > 0)
        	{
        		printLog(_class,">>>TIMEOUT_WAIT_FOR_OBJECT:"+TIMEOUT_WAIT_FOR_OBJECT+"TIMEOUT_WAIT_FOR_OBJECT > 0 :"+ (TIMEOUT_WAIT_FOR_OBJECT > 0), new Object[0]);
        		long diffInMiliSeconds = Calendar.getInstance().getTime().getTime() - Finder_Old.startTime.getTime();
            	printLog(_class,"diffInMiliSeconds: "+diffInMiliSeconds+"diffInMiliSeconds >= timeOutmiliSecs: "+(diffInMiliSeconds >= Finder_Old.timeOutmiliSecs), new Object[0]);
            	if(diffInMiliSeconds >= Finder_Old.timeOutmiliSecs)
        		{
        			// A throw from finally replaces any pending return or exception, and since it
        			// is outside the try the WebDriverException catch above does not take it.
        			throw new NoSuchElementException("Given timeout exceeds");
        		}
        	}
        	
        }
        return elementsInBucket;
    }

    /**
     * Returns the longest run of plain characters in a regex that contains no space, skipping
     * bracket, parenthesis and brace groups. The run is used as a literal substring to pre-filter
     * elements by XPath. An empty or one-character input returns an empty string because the loop
     * body never runs.
     */
    public static String regExOut(String regex)
    {
    	logger.fine("got regex input :- "+regex);
            
        char[] newer = regex.toCharArray();
        int length = newer.length;

        String mainArray = "";
        String tempString = "";
        String openingTags = "[{";
        // A run of plain characters ends at any of these characters; parentheses are not among
        // them, so a parenthesis inside a run stays part of it.
        String regexmaybe = "[]{}.*-";        
        

        // Stops one short of the last index, so a run that would start at the final character is
        // never examined.
        for (int i = 0; i < length - 1; i++) 
        {
          switch (newer[i]) {
            // Skips to the matching close bracket so that class contents such as 0-9 are never
            // taken as literal text.
            case '[':// if first character is opening parenthesis check
            	if(regex.contains("]"))
                while (newer[i] != ']')// for closing and move the iterator to
                                          // next character
                  i++;

              break;

            case '(':// if first character is opening parenthesis check
            	if(regex.contains(")"))
            	  while (newer[i] != ')')// for closing and move the iterator to
                                          // next character
                  i++;

              break;

            case '{':// if first character is opening parenthesis check
            	if(regex.contains("}"))
            	  while (newer[i] != '}')// for closing and move the iterator to
                                          // next character
                  i++;

              break;

            // Collects consecutive characters up to the next one in regexmaybe; if the current
            // character is itself in that set, the run is empty and nothing is kept.
            default:// if opening parenthesis not found
              tempString = "";// scan each character until new array is
                              // completed with every character
              while ((i < length) && (!regexmaybe.contains(newer[i]+"")))
              {             
                tempString += newer[i];
                i++;
              }
              
              // Example: for "abc.*defgh" the runs are abc and defgh, and defgh wins as the longer
              // one.
              if (!tempString.equals("") && (tempString.length() > mainArray.length()) && !(tempString.contains(" "))) 
              {
                mainArray = tempString;// set tempString as main array
              }

              // Steps back so that the loop's increment lands on the [ or { again and the
              // group-skipping case handles it.
              if ((i < length) && (openingTags.contains(newer[i]+"")))
                i--;// move the counter to previous to current because
                    // closing or opening parenthesis already read but handling
                    // of it inside the loop was not done and as soon as loop
                    // gets break it increments the loop control variable

              break;
          }
        }
 
        // Example: "user_[0-9]+" yields user_, because the bracket group is skipped and the loop
        // ends before the final plus sign.
        return mainArray;
    }

   
    
    /**
     * Expects "attribute#@#regex" as built in tryFindElement; without the separator, index 1 does
     * not exist and the split throws.
     */
    private static By convertAnyAttributeToXpath(String regexAttributeWithvalue) {
    	          
    	logger.fine("convertAnyAttributeToXpath "+regexAttributeWithvalue.toString());
    	
        String[] attributeArray = regexAttributeWithvalue.toString().split("#@#");

        // Only the literal core of the regex reaches the XPath, because XPath contains() cannot
        // evaluate a regex.
        String subString = regExOut(attributeArray[1].trim()).trim();
        String attribute = attributeArray[0].trim();
        return By.xpath(containsRegEx(attribute,subString));
    }
    
    
    /**
     * Builds a contains() XPath: names with link match a elements by text(), names with inner
     * match any element by text(), and other names match by that attribute.
     */
    private static String containsRegEx(String attribute,String value) {
    	logger.fine("containsRegEx "+attribute+" : "+value);
		if(attribute.toLowerCase().contains("link")||attribute.toLowerCase().contains("inner")){
	        return "//" + (attribute.toLowerCase().contains("link") ? "a" : "*") + "[contains(text(),'" + value.trim() + "')]";
        
		}
		else{
			return "//*[contains(@" + attribute + ", '" + value.trim() + "')]";
		}
    }
    
    /**
     * Throws when the current keyword has fewer than three seconds left, for example at 2 seconds
     * remaining but not at 3, so the finder stops before the keyword's own timeout.
     */
    private static void continueSearchingOrStop(WebDriverObject testObject) throws ObjectNotFoundException, TimeOut_ObjectNotFoundException{
    	if(Context.current().getKeywordRemaningSeconds() - 3 < 0)
		{
    		printLog(_class,"Handling Timeout, Timeout from finder", new Object[0]);
    		throw new TimeOut_ObjectNotFoundException("Object Not Found by finder cause keyword timeout");
		}   	
    }
   
    /**
     * Returns the session's tool cast to WebDriver; a tool that is set but is not a WebDriver
     * fails with ClassCastException rather than ToolNotSetException.
     */
    public static WebDriver findWebDriver() throws ToolNotSetException  {
            if (Context.session().getTool() != null) {
                return (WebDriver) Context.session().getTool();
            } else {
                throw new ToolNotSetException();
            }
        
    }   
    
}
