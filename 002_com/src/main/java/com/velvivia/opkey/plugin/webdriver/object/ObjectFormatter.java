/*
 * Turns the object descriptions carried in a function call into WebDriverObject instances that
 * keyword code can locate on a page. FormatObjectArgument follows the incoming object's child
 * chain to its deepest child, returns that child, and rebuilds each outer object as its parent
 * through setParentObjectHierarchy. formatObjectToWebDriverObject converts a single object without
 * following any chain. Both use fillObjectProperties, which walks the property list once and
 * routes each property by name, or by data type for images, into a typed slot, an ordered list, or
 * the known or extended property map. Only the returned object is validated, and a "theme"
 * property also writes the recording mode into the shared KeywordContext.
 */
package com.velvivia.opkey.plugin.webdriver.object;

import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.functiondispatch.ArgumentFormatter;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.KeywordContext;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectPropertiesNotSufficientException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.sikuli.library.Scaling;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Stack;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.JAXBException;

/**
 * Supplies the object-argument hook of ArgumentFormatter, so object arguments of a function call
 * come out as WebDriverObject values rather than raw contract objects.
 */
public class ObjectFormatter extends ArgumentFormatter {

    /**
     * java.util.logging logger used for the fine-level note on where a Base64 image was written
     * and for the warnings about non-integer index values.
     */
    private static Logger logger = Logger.getLogger(ObjectFormatter.class.getName());
    /**
     * Passed as the class argument to OpkeyLogger.printLog in the ValueToSelect and ValueToSearch
     * branches.
     */
    private Class<?> _class = Logger.class;

    /**
     * Converts one contract object on its own. Its child chain is not followed, and a parent is
     * attached only through a "parent" property whose value holds XML. The result is always
     * validated, because fillObjectProperties receives true here.
     */
    public WebDriverObject formatObjectToWebDriverObject(com.velvivia.opkey.plugin.communication.contracts.functioncall.Object currentObj) throws ObjectPropertiesNotSufficientException, IOException {
        if (currentObj == null) {
            // With no object supplied, a placeholder is returned instead of throwing. It has smart
            // identification off, the fixed logical name shown, and the third constructor flag
            // true, which every other construction in this class sets to false.
            return new WebDriverObject(false, "OPKEY@#@OPTIONAL@#@OBJECT", true);
        }

        // The logical name and smart identification flag come straight from the contract object.
        // The third flag is false because this is a real object, not the placeholder.
        WebDriverObject obj = new WebDriverObject(currentObj.isUseSmartIdentification(), currentObj.getLogicalName(), false);
        // Fills and validates in one call. A validation failure or an image file error reaches the
        // caller as one of the declared exceptions.
        fillObjectProperties(obj, currentObj.getProperties().getProperty(), true);
        return obj;
    }

    /**
     * Walks from the argument's object down through each nested child and returns the deepest
     * child as the object to act on, with the outer objects attached above it as parents. For a
     * chain A containing B containing C, the stack holds A, B, C; C is popped and returned, B
     * becomes C's parent and A becomes B's parent.
     */
    @Override
    protected Object FormatObjectArgument(FunctionCall.ObjectArguments.ObjectArgument oArg) throws Exception {
        Stack<com.velvivia.opkey.plugin.communication.contracts.functioncall.Object> stk = new Stack<>();
        com.velvivia.opkey.plugin.communication.contracts.functioncall.Object currentObj = oArg.getObject();
        // Objects are pushed from outermost to innermost, so popping yields them innermost first,
        // which is the order in which setParentObjectHierarchy attaches parents.
        stk.push(currentObj);

        if (currentObj == null) {
            return new WebDriverObject(false, "OPKEY@#@OPTIONAL@#@OBJECT", true);
        }
        // Each getChildObject wrapper is unwrapped with getObject, and the loop ends at the first
        // object that has no child wrapper.
        while (currentObj.getChildObject() != null) {
            currentObj = currentObj.getChildObject().getObject();
            stk.push(currentObj);
        }
        if (stk.size() == 0) {
            throw new ObjectPropertiesNotSufficientException();
        }
        // The top of the stack is the deepest child. It is the only object in the chain filled
        // with validation on; every parent is filled with validation off.
        com.velvivia.opkey.plugin.communication.contracts.functioncall.Object stkObject = stk.pop();
        WebDriverObject obj = new WebDriverObject(stkObject.isUseSmartIdentification(), stkObject.getLogicalName(), false);
        fillObjectProperties(obj, stkObject.getProperties().getProperty(), true);
        // A JAXBException raised while building the parent chain is recorded with
        // ExceptionManager, and the child is still returned, possibly with only part of its parent
        // chain attached.
        try {
            setParentObjectHierarchy(obj, stk);
        } catch (JAXBException e) {
			new ExceptionManager().pushException(e);
        }
        return obj;
    }

    /**
     * Recursive: each call pops one object, builds it as the parent of obj, and recurses with that
     * parent as the new child. The call depth therefore equals the number of objects left on the
     * stack, and recursion stops when the stack is empty.
     */
    private void setParentObjectHierarchy(WebDriverObject obj, Stack<com.velvivia.opkey.plugin.communication.contracts.functioncall.Object> stk) throws ObjectPropertiesNotSufficientException, JAXBException, IOException {
        if (stk.size() > 0) {
            com.velvivia.opkey.plugin.communication.contracts.functioncall.Object stkObj = stk.pop();
            WebDriverObject parentObj = new WebDriverObject(stkObj.isUseSmartIdentification(), stkObj.getLogicalName(), false);
            // Parents are filled with validation off, so a parent without enough properties does
            // not fail the call; only the child built by the caller is checked.
            fillObjectProperties(parentObj, stkObj.getProperties().getProperty(), false);
            // The parent is linked to the child before its own parents are attached, so the chain
            // is built from the innermost object outward.
            obj.setParentObject(parentObj);
            setParentObjectHierarchy(parentObj, stk);
        }

    }

    /**
     * Maps each contract property onto obj and returns the same obj. The if-else chain is ordered
     * and the first matching branch wins, so exact names placed early take precedence over the
     * substring tests further down; for example "RowIndex" is caught by its exact branch before
     * the generic "row" test. Most branches also copy the property into the known-property map
     * under its original name, so a later property with the same name overwrites both the map
     * entry and the slot value.
     */
    private WebDriverObject fillObjectProperties(WebDriverObject obj, List<com.velvivia.opkey.plugin.communication.contracts.functioncall.Object.Properties.Property> objectproperties, Boolean alsoValidateProperties) throws ObjectPropertiesNotSufficientException, IOException {
        for (com.velvivia.opkey.plugin.communication.contracts.functioncall.Object.Properties.Property prp : objectproperties) {
            // Nearly all names are compared case-insensitively. An id value beginning with
            // "ext-gen" is stored but always marked as not used, whatever the incoming flag says:
            // for "ext-gen123" with isUsed true, the id slot ends with isUsed false. The known-map
            // entry is built from the property itself, not from the id slot.
            if (prp.getName().equalsIgnoreCase("ID")) {
                obj.getId().setValue(prp.getValue());
                if(prp.getValue() != null && prp.getValue().startsWith("ext-gen")) {
                	obj.getId().setIsUsed(false);
                }else {
                	obj.getId().setIsUsed(prp.isIsUsed());
                }
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("Class") || prp.getName().equalsIgnoreCase("ClassName")) {
                obj.getClassName().setValue(prp.getValue());
                obj.getClassName().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("Tag")) {
                obj.getTagName().setValue(prp.getValue());
                obj.getTagName().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("Name")) {
                obj.getName().setValue(prp.getValue());
                obj.getName().setIsUsed(prp.isIsUsed());
                obj.getSF_Name().setValue(prp.getValue());
                obj.getSF_Name().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("Link")) {
                obj.getLinkText().setValue(prp.getValue());
                obj.getLinkText().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("text")) {
                obj.getInnerText().setValue(prp.getValue());
                obj.getInnerText().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("innertext")) {
                obj.getInnerText().setValue(prp.getValue());
                obj.getInnerText().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("textContent")) {
                obj.getTextContent().setValue(prp.getValue());
                obj.getTextContent().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("contenteditable")) {
                obj.getContenteditable().setValue(prp.getValue());
                obj.getContenteditable().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("useClickJS")) {
                obj.getUseClickJS().setValue(prp.getValue());
                obj.getUseClickJS().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("label:xpath:idRelative")) {
                obj.getLabelXpathIdRelative().setValue(prp.getValue());
                obj.getLabelXpathIdRelative().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
                obj.getXPathsLabel().add(new WebDriverObjectProperty(prp));
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("label:xpath:position")) {
                obj.getLabelXpathPosition().setValue(prp.getValue());
                obj.getLabelXpathPosition().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
                obj.getXPathsLabel().add(new WebDriverObjectProperty(prp));
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("label:xpath:attributes")) {
                obj.getLabelXpathAttributes().setValue(prp.getValue());
                obj.getLabelXpathAttributes().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
                obj.getXPathsLabel().add(new WebDriverObjectProperty(prp));
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().toLowerCase().contains("text#")) {
                obj.getTextHash().add(new WebDriverObjectProperty(prp));
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().toLowerCase().contains("index:")) {
                obj.getObjectPropertyIndex().add(new WebDriverObjectProperty(prp));
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().toLowerCase().contains("css")) {
                obj.getCssSelectors().add(new WebDriverObjectProperty(prp));
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("url")) {
                obj.getUrl().setValue(prp.getValue());
                obj.getUrl().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("src")) {
                obj.getSrc().setValue(prp.getValue());
                obj.getSrc().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("title") || prp.getName().equalsIgnoreCase("alt")) {
                obj.getTitle().setValue(prp.getValue());
                obj.getTitle().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("type")) {
                obj.getType().setValue(prp.getValue());
                obj.getType().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("input-type")) {
                obj.getInputType().setValue(prp.getValue());
                obj.getInputType().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("label:text")) {
                obj.getLabelText().setValue(prp.getValue());
                obj.getLabelText().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("label:arialabel")) {
                obj.getLabelarialabel().setValue(prp.getValue());
                obj.getLabelarialabel().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("label:placeholder")) {
                obj.getLabelPlaceholder().setValue(prp.getValue());
                obj.getLabelPlaceholder().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("TextToSearch")) {
                obj.getTextToSearch().setValue(prp.getValue());
                obj.getTextToSearch().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("DropDownLabel")) {
                obj.getDropDownLabel().setValue(prp.getValue());
                obj.getDropDownLabel().setIsUsed(prp.isIsUsed());
                obj.getWD_DropdownLabel().setValue(prp.getValue());
                obj.getWD_DropdownLabel().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("PartialText")) {
                obj.getPartialText().setValue(prp.getValue());
                obj.getPartialText().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("prompt")) {
                obj.getPromptName().setValue(prp.getValue());
                obj.getPromptName().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("custom:tabledescription")) {
                obj.getDescription().setValue(prp.getValue());
                obj.getDescription().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equals("Index")) {
                obj.getIndex().setValue(prp.getValue());
                obj.getIndex().setIsUsed(prp.isIsUsed());
                obj.getSF_Index().setValue(prp.getValue());
                obj.getSF_Index().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("BEFORE")) {
                obj.getBefore().setValue(prp.getValue());
                obj.getBefore().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("AFTER")) {
                obj.getAfter().setValue(prp.getValue());
                obj.getAfter().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("label:index")) {
                obj.getLabelIndex().setValue(prp.getValue());
                obj.getLabelIndex().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("label:data-automation-id")) {
                obj.getLabelDataAutomationId().setValue(prp.getValue());
                obj.getLabelDataAutomationId().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("label:data-automation-label")) {
                obj.getLabelDataAutomationLabel().setValue(prp.getValue());
                obj.getLabelDataAutomationLabel().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("label:element_data-automation-id")) {
                obj.getLabelElementDataAutomationId().setValue(prp.getValue());
                obj.getLabelElementDataAutomationId().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("label:element_aria-label")) {
                obj.getLabelElementAriaLabel().setValue(prp.getValue());
                obj.getLabelElementAriaLabel().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("label:element_title")) {
                obj.getLabelElementTitle().setValue(prp.getValue());
                obj.getLabelElementTitle().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("label:element_title")) {
                obj.getLabelElementTitle().setValue(prp.getValue());
                obj.getLabelElementTitle().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("label:element_placeholder")) {
                obj.getLabelElementPlaceholder().setValue(prp.getValue());
                obj.getLabelElementPlaceholder().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("label:element_data-automation-label")) {
                obj.getLabelElementDataAutomationLabel().setValue(prp.getValue());
                obj.getLabelElementDataAutomationLabel().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("label:element_isLOV")) {
                obj.getLabelElementIsLov().setValue(prp.getValue());
                obj.getLabelElementIsLov().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("TableName")) {
                obj.getWD_TableName().setValue(prp.getValue());
                obj.getWD_TableName().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("LOVLabel")) {
                obj.getWD_LOVLabel().setValue(prp.getValue());
                obj.getWD_LOVLabel().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("SectionLabel")) {
                obj.getWD_SectionLabel().setValue(prp.getValue());
                obj.getWD_SectionLabel().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("LabelIndex")) {
                obj.getLabelIndex().setValue(prp.getValue());
                obj.getLabelIndex().setIsUsed(prp.isIsUsed());
                obj.getWD_LabelIndex().setValue(prp.getValue());
                obj.getWD_LabelIndex().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("TextIndex")) {
                obj.getTextIndex().setValue(prp.getValue());
                obj.getTextIndex().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("ObjectLabel")) {
                obj.getWD_ObjectLabel().setValue(prp.getValue());
                obj.getWD_ObjectLabel().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("TableName/Index")) {
                obj.getWD_TableNameOrIndex().setValue(prp.getValue());
                obj.getWD_TableNameOrIndex().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("RowIndex")) {
                obj.getWD_RowIndex().setValue(prp.getValue());
                obj.getWD_RowIndex().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("ColumnName/Index")) {
                obj.getWD_ColumnNameOrIndex().setValue(prp.getValue());
                obj.getWD_ColumnNameOrIndex().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("DateLabel")) {
                obj.getWD_DateLabel().setValue(prp.getValue());
                obj.getWD_DateLabel().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("DropdownLabel")) {
                obj.getWD_DropdownLabel().setValue(prp.getValue());
                obj.getWD_DropdownLabel().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("ValueToSelect")) {
                obj.getWD_ValueToSelect().setValue(prp.getValue());
                OpkeyLogger.printLog(_class, "SOME FARZI FICATION GOING HERE 1");
                obj.getWD_ValueToSelect().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("ValueToSearch")) {
                OpkeyLogger.printLog(_class, "SOME FARZI FICATION GOING HERE 2");
                obj.getWD_ValueToSearch().setValue(prp.getValue());
                obj.getWD_ValueToSearch().setIsUsed(prp.isIsUsed());
                obj.getSF_ValueToSearch().setValue(prp.getValue());
                obj.getSF_ValueToSearch().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("ValueIndex")) {
                obj.getWD_ValueIndex().setValue(prp.getValue());
                obj.getWD_ValueIndex().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("ObjectIndex")) {
                obj.getWD_ObjectIndex().setValue(prp.getValue());
                obj.getWD_ObjectIndex().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("TabName")) {
                obj.getSF_TabName().setValue(prp.getValue());
                obj.getSF_TabName().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("FormName")) {
                obj.getSF_FormName().setValue(prp.getValue());
                obj.getSF_FormName().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("LabelName") || prp.getName().equalsIgnoreCase("Label")) {
                obj.getSF_LabelName().setValue(prp.getValue());
                obj.getSF_LabelName().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("AccountName")) {
                obj.getSF_AccountName().setValue(prp.getValue());
                obj.getSF_AccountName().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("AppName")) {
                obj.getSF_AppName().setValue(prp.getValue());
                obj.getSF_AppName().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("DisplayText")) {
                obj.getSF_DisplayText().setValue(prp.getValue());
                obj.getSF_DisplayText().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("View")) {
                obj.getSF_View().setValue(prp.getValue());
                obj.getSF_View().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("WidgetName")) {
                obj.getSF_WidgetName().setValue(prp.getValue());
                obj.getSF_WidgetName().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("PageView")) {
                obj.getSF_PageView().setValue(prp.getValue());
                obj.getSF_PageView().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("TimeEvent")) {
                obj.getSF_TimeEvent().setValue(prp.getValue());
                obj.getSF_TimeEvent().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("DateEvent")) {
                obj.getSF_DateEvent().setValue(prp.getValue());
                obj.getSF_DateEvent().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("ListViewText")) {
                obj.getSF_ListViewText().setValue(prp.getValue());
                obj.getSF_ListViewText().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("WidgetIndex")) {
                obj.getSF_WidgetIndex().setValue(prp.getValue());
                obj.getSF_WidgetIndex().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("Item")) {
                obj.getSF_Item().setValue(prp.getValue());
                obj.getSF_Item().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("Title/Alt")) {
                obj.getSF_Title_Alt().setValue(prp.getValue());
                obj.getSF_Title_Alt().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("MenuItem")) {
                obj.getSF_MenuItem().setValue(prp.getValue());
                obj.getSF_MenuItem().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("Value")) {
                obj.getSF_Value().setValue(prp.getValue());
                obj.getSF_Value().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("RecordName")) {
                obj.getSF_RecordName().setValue(prp.getValue());
                obj.getSF_RecordName().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("theme")) {
                obj.getSF_Theme().setValue(prp.getValue());
                obj.getSF_Theme().setIsUsed(prp.isIsUsed());
                KeywordContext.get().recordingMode = prp.getValue().toUpperCase();
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if(prp.getName().equalsIgnoreCase("metadata:S_CObject")) {
            	obj.getSF_Metadata_S_CObject().setValue(prp.getValue());
                obj.getSF_Metadata_S_CObject().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if(prp.getName().equalsIgnoreCase("metadata:Label")) {
            	obj.getSF_Metadata_Label().setValue(prp.getValue());
                obj.getSF_Metadata_Label().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if(prp.getName().equalsIgnoreCase("metadata:Detail_Label")) {
            	obj.getSF_Metadata_DetailLabel().setValue(prp.getValue());
            	obj.getSF_Metadata_DetailLabel().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if(prp.getName().equalsIgnoreCase("metadata:ApiName")) {
            	obj.getSF_Metadata_ApiName().setValue(prp.getValue());
                obj.getSF_Metadata_ApiName().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if(prp.getName().equalsIgnoreCase("metadata:DataType")) {
            	obj.getSF_Metadata_DataType().setValue(prp.getValue());
                obj.getSF_Metadata_DataType().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if(prp.getName().equalsIgnoreCase("metadata:ApexClass")) {
            	obj.getSF_Metadata_ApexClass().setValue(prp.getValue());
                obj.getSF_Metadata_ApexClass().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if(prp.getName().equalsIgnoreCase("metadata:AuraClass")) {
            	obj.getSF_Metadata_AuraClass().setValue(prp.getValue());
                obj.getSF_Metadata_AuraClass().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if(prp.getName().equalsIgnoreCase("metadata:RecordType")) {
            	obj.getSF_Metadata_RecordType().setValue(prp.getValue());
                obj.getSF_Metadata_RecordType().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if(prp.getName().equalsIgnoreCase("Alignment")) {
            	obj.getSF_AlignValue().setValue(prp.getValue());
                obj.getSF_AlignValue().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if(prp.getName().equalsIgnoreCase("IsMultipleDropdown")) {
            	obj.getSF_IsMultipleDropdown().setValue(prp.getValue());
                obj.getSF_IsMultipleDropdown().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if(prp.getName().equalsIgnoreCase("ActionName")) {
            	obj.getSF_ActionName().setValue(prp.getValue());
                obj.getSF_ActionName().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if(prp.getName().equalsIgnoreCase("SectionName")) {
            	obj.getSF_SectionName().setValue(prp.getValue());
                obj.getSF_SectionName().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if(prp.getName().equalsIgnoreCase("RecordId")) {
            	obj.getSF_RecordId().setValue(prp.getValue());
                obj.getSF_RecordId().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if(prp.getName().equalsIgnoreCase("RecordType")) {
            	obj.getSF_RecordType().setValue(prp.getValue());
                obj.getSF_RecordType().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if(prp.getName().equalsIgnoreCase("tablecolumns")) {
            	obj.getSF_Table_Columns().setValue(prp.getValue());
                obj.getSF_Table_Columns().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            }
            else if (prp.getName().equalsIgnoreCase("OF:label:text")) {
       	   		 obj.getOF_Label_text().setValue(prp.getValue());
       	   		 obj.getOF_Label_text().setIsUsed(prp.isIsUsed());
       	   		 obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
       	   	  }
            else if (prp.getName().equalsIgnoreCase("OF:xpath:idRelative")) {
           	   	 obj.getOF_xpath_idRelative().setValue(prp.getValue());
           	   	 obj.getOF_xpath_idRelative().setIsUsed(prp.isIsUsed());
           	   	 obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
           	   	 // Inserted at index 0 of the xpath list, ahead of whatever is already there,
           	   	 // regardless of its used flag.
           	   	 obj.getXPaths().add(0,new WebDriverObjectProperty(prp));
           	   	 obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
           	   		
           	   	 }
           
            else if (prp.getName().equalsIgnoreCase("OF:xpath:position")) {
       	   		obj.getOF_xpath_position().setValue(prp.getValue());
          		obj.getOF_xpath_position().setIsUsed(prp.isIsUsed());
          		obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
          		obj.getXPaths().add(0,new WebDriverObjectProperty(prp));
          		obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));     
       	   	}
            else if (prp.getName().toLowerCase().contains("row")) {
                obj.getRow().setValue(prp.getValue());
                obj.getRow().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().toLowerCase().contains("value")) {
                obj.getValue().setValue(prp.getValue());
                obj.getValue().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().toLowerCase().contains("xpath") && prp.isIsUsed() && prp.getName().toLowerCase().contains("label")) {
                obj.getXPathsLabel().add(0, new WebDriverObjectProperty(prp));
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().toLowerCase().contains("xpath") && prp.isIsUsed()) {
                obj.getXPaths().add(0, new WebDriverObjectProperty(prp));
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().toLowerCase().contains("xpath")) {
                obj.getXPaths().add(new WebDriverObjectProperty(prp));
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().toLowerCase().contains("column")) {
                obj.getColumn().setValue(prp.getValue());
                obj.getColumn().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().equalsIgnoreCase("index") && prp.getValue() != null && prp.getValue().trim().length() > 0) {
                try {
                    obj.getIndex().setValue(prp.getValue());
                    obj.getIndex().setIsUsed(prp.isIsUsed());
                    obj.getSF_Index().setValue(prp.getValue());
                    obj.getSF_Index().setIsUsed(prp.isIsUsed());
                    obj.index = (Integer.valueOf(prp.getValue()));
                    obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
                } catch (NumberFormatException ex) {
                    new ExceptionManager().pushException(ex);
                    logger.warning("Index property of object is not an integer so ignore this property at the time of finding object");
                }
            } else if (prp.getName().equalsIgnoreCase("titleindex") && prp.getValue() != null && prp.getValue().trim().length() > 0) {
                try {
                    obj.titleindex = (Integer.valueOf(prp.getValue()));
                    obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
                } catch (NumberFormatException ex) {
                    new ExceptionManager().pushException(ex);
                    logger.warning("Index property of object is not an integer so ignore this property at the time of finding object");
                }
            } else if (prp.getName().toLowerCase().contains("parent") && prp.getValue() != null && prp.getValue().toLowerCase().contains("xml")) {

                try {
                    obj.setParentObject(prp.getValue());
                } catch (JAXBException e) {
                		new ExceptionManager().pushException(e);
                }
            } else if (prp.getName().toLowerCase().contains("relationtype")) {
                obj.getRelationType().add(new WebDriverObjectProperty(prp));
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().toLowerCase().contains("pivotobject")) {
                obj.getPivotObject().add(new WebDriverObjectProperty(prp));
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().toLowerCase().contains("pivotindex")) {
                obj.getPivotIndex().add(new WebDriverObjectProperty(prp));
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getName().toLowerCase().contains("pivotpriority")) {
                obj.getPivotPriority().add(new WebDriverObjectProperty(prp));
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getDataType().equalsIgnoreCase("Image") && Context.session().isRunningViaSpockAgent()) {
            	// Image properties are skipped when running via the spock agent
			} else if (prp.getDataType().equalsIgnoreCase("Image")) {
                // An image value is either an inline Base64 payload prefixed with "BASE64:" or a
                // file path.
                String imageData = prp.getValue();
                // "BASE64:" is seven characters long, so substring(7) keeps only the payload. The
                // payload is decoded and written to a new temporary PNG, and that file's path
                // replaces imageData, so the rest of the branch can treat both forms as a file
                // path.
                if (imageData.startsWith("BASE64:")) {
                    imageData = imageData.substring(7);
                    byte[] imageBytes = DatatypeConverter.parseBase64Binary(imageData);
                    Path tempPath = Files.createTempFile("sikuli_", "_from-base64.png");
                    Files.write(tempPath, imageBytes);
                    imageData = tempPath.toString();
                    logger.fine("Base64 image dumped at " + tempPath.toString());
                }
                // The image is read and rewritten as PNG into another temporary file that is
                // deleted when the JVM exits; file errors surface as the IOException this method
                // declares. Scaling.getScaledImagePath then supplies the path stored on the
                // object. Image properties are not added to the known or extended maps.
                BufferedImage originalImage = ImageIO.read(new File(imageData));
                File finalImage = File.createTempFile("FinalImage_", ".png");
                finalImage.deleteOnExit();
                ImageIO.write(originalImage, "png", finalImage);
                String scaledPath = Scaling.getScaledImagePath(finalImage.getAbsolutePath());
                obj.setImagePath(scaledPath);
            } else if (prp.getName().equalsIgnoreCase("Tolerance")){
            	// Tolerance is stored as its complement: a tolerance of 0.2 gives a match
            	// percentage of 0.8. Float.parseFloat throws for a non-numeric value, and nothing
            	// here catches it.
            	obj.setMatchPercentage(1 - Float.parseFloat(prp.getValue()));
            }else if (prp.getName().equalsIgnoreCase("custom:childXml")) {
                // The custom:childXml value goes into the child-properties slot as raw text.
                obj.getChildProperties().setValue(prp.getValue());
                obj.getChildProperties().setIsUsed(prp.isIsUsed());
                obj.getKnownORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            } else if (prp.getValue() != null) {
                obj.getExtendedORProperty().put(prp.getName(), new WebDriverObjectProperty(prp));
            }

        }
        // Validation runs once, after every property has been mapped, so it sees the whole set.
        // Callers pass false when filling parent objects.
        if (alsoValidateProperties) {
            obj.ValidateProperties();
        }
        return obj;
    }

}
