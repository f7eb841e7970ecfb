/*
 * Returns a new empty list for any object given to findElements, so callers receive no elements.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebElement;

public class FinderOverride {

     public List<WebElement> findElements(WebDriverObject object) throws Exception {
        return new ArrayList<>();
     }
}
