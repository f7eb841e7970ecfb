/*
 * Holds the locator description of one page element: a fixed set of named WebDriverObjectProperty
 * values, lists of CSS selectors, XPaths and pivot data, and two hashtables for any further
 * properties. The constructor creates every named property empty, and callers then fill them
 * through setters or by working on the objects the getters return. An object can point to a
 * parent, and the parents form a chain; the chain is set directly or built from an XML hierarchy
 * string. ValidateProperties reads the filled values and normalises them. It copies link text from
 * inner text, adds derived CSS and XPath locators, strips an "xpath=" prefix and trims whitespace,
 * so it belongs after the properties are set. validate checks only the image file path, and
 * toString lists the set values and the parent chain for log output.
 */
package com.velvivia.opkey.plugin.webdriver.object;

import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ImageNotFoundException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectPropertiesNotSufficientException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.SikuliArgumentException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

/**
 * Instances are mutable. Getters hand out the field objects and collections themselves, so
 * whatever a caller changes in them is seen by every later reader of this object, including
 * ValidateProperties and toString.
 */
public class WebDriverObject {

	private Boolean useSmartIdentification = false;
	private Boolean isOptional = false;
	private String logicalName;
	/**
	 * Stays null for an object with no enclosing element. toString follows this link upward until
	 * it reaches null, and setParentObject(String) builds a whole chain through it.
	 */
	private WebDriverObject parentObject = null;
	/**
	 * The constructor creates each of these with a null value, except tagName, which gets an empty
	 * string. The first constructor argument is the property name, and it does not always match
	 * the field name: input_type is named "inputType", labelIndex "LabelIndex" and textIndex
	 * "TextIndex".
	 */
	private WebDriverObjectProperty url,src,title,name,type,id,tagName,className,innerText,textContent,linkText,value,input_type,label_text,label_placeholder,label_arialabel, 
									TextToSearch,PartialText,Index,Before,After,row, column,contenteditable,labelIndex,textIndex,
									custom_childXml,useClickJS,
									label_xpathIdRelative, label_dataAutomationId, label_xpathPosition, label_xpathAttributes, label_dataAutomationLabel,
									label_elementDataAutomationId, label_elementAriaLabel, label_elementTitle, label_elementPlaceholder, 
									label_elementDataAutomationLabel, label_elementIsLov
									;

	//WD_ Palette 
	private WebDriverObjectProperty WD_LOVLabel, WD_TableName, WD_SectionLabel, WD_LabelIndex, WD_ObjectLabel, 
									WD_TableNameOrIndex, WD_RowIndex, WD_ColumnNameOrIndex, WD_DateLabel, WD_DropdownLabel, 
									WD_ValueToSelect, WD_ValueToSearch;
	
	//Salesforce Metadata elements
	private WebDriverObjectProperty SF_Metadata_S_CObject,SF_Metadata_Label,SF_Metadata_DetailLabel,SF_Metadata_ApiName,SF_Metadata_DataType,SF_Metadata_ApexClass,
									SF_Metadata_AuraClass,SF_Metadata_RecordType;
	//WD_ Palette Cont
	private WebDriverObjectProperty WD_ValueIndex, WD_ObjectIndex;
	
	//Salesforce_ Octane
	private WebDriverObjectProperty SF_TabName,SF_Index,SF_FormName,SF_LabelName,SF_AccountName,SF_Name,
									SF_OpportunityName,SF_QuoteName,SF_AppName,SF_DisplayText,SF_View,
									SF_WidgetName,SF_WidgetIndex,SF_PageView,SF_TimeEvent,SF_DateEvent,SF_NewText,SF_Save,
									SF_FieldToBeModified,SF_Identifier1,SF_Value1,SF_Identifier2,SF_Value2,SF_ListViewText,
									SF_Title_Alt,SF_MenuItem,SF_Item,SF_Value,SF_ValueToSearch,SF_RecordName,SF_Theme,SF_Alignment,SF_IsMultipleDropdown,SF_ActionName,SF_SectionName,SF_RecordId,SF_RecordType,SF_Table_Columns;
	
	/**
	 * Multi-valued locator data; every list starts as an empty ArrayList. ValidateProperties
	 * appends generated entries to cssSelectors and xPaths, and it rewrites entries of xPaths and
	 * xPaths_label in place.
	 */
	private List<WebDriverObjectProperty> relationType,pivotObject,pivotIndex,pivotPriority,cssSelectors,xPaths,textHash,xPaths_label;
	private WebDriverObjectProperty prompt,description,
									OF_Label_text,OF_xpath_idRelative,OF_xpath_position;
	/**
	 * Exposed through getExtendedORProperty (remainingOrProp) and getKnownORProperty
	 * (knownOrProp). As java.util.Hashtable maps, they reject null keys and null values with a
	 * NullPointerException.
	 */
	private Hashtable<String,WebDriverObjectProperty> remainingOrProp,knownOrProp;	
	/**
	 * Named after the runtime class. In this class it only records the whitespace-trimming
	 * warnings in ValidateProperties.
	 */
	private Logger logger=Logger.getLogger(this.getClass().getName());
	/**
	 * @return the wD_ValueToSearch
	 */
	public WebDriverObjectProperty getWD_ValueToSearch() {
		return WD_ValueToSearch;
	}

	/**
	 * @param wD_ValueToSearch the wD_ValueToSearch to set
	 */
	public void setWD_ValueToSearch(WebDriverObjectProperty wD_ValueToSearch) {
		WD_ValueToSearch = wD_ValueToSearch;
	}
	
	/**
	 * Starts empty. toString appends each entry after the XPaths.
	 */
	private ArrayList<WebDriverObjectProperty> objectPropertyIndex;
	
	/**
	 * Stays null until setImagePath is called. validate rejects a null or blank path before it
	 * touches the file system.
	 */
	private String imagePath = null;
	/**
	 * The default threshold is 0.70. setMatchPercentage stores any Float without a range check,
	 * null included.
	 */
	private Float matchPercentage = new Float(0.70);
	/**
	 * Declared apart from the other properties but created in the constructor with them under the
	 * name "DropDownLabel". It can only be read, through getDropDownLabel.
	 */
	private WebDriverObjectProperty DropDownLabel;
	public void setImagePath(String imgPath)
	{
		imagePath = imgPath;
	}
	 public String getImagePath()
	  {
	  return imagePath;
	  }
    public Float getMatchPercentage()
    {
    return matchPercentage;
    }
    public void setMatchPercentage(Float matchPercentage)
    {
    this.matchPercentage = matchPercentage;
    }

    /**
     * Checks the image path in three outcomes, in this order. A null or blank path throws
     * SikuliArgumentException. A path naming an existing regular file returns normally. Anything
     * else throws FileNotFoundException, which covers a missing file and a directory alike.
     */
    public void validate() throws FileNotFoundException, ImageNotFoundException, SikuliArgumentException  
    { 
        // Trimming first means a path of only spaces, such as "   ", counts as blank, because its
        // trimmed length is 0.
        if(getImagePath() == null || getImagePath().trim().length() <= 0)
        {
          throw new SikuliArgumentException("Image property not available in the selected Object.");
        }
        File f= new File(getImagePath());
        // Both tests are needed: an existing directory passes exists() but fails !isDirectory(),
        // so it ends in FileNotFoundException.
        if(f.exists() && !f.isDirectory())
        {
          return;
        }
        // The message carries the absolute path. A relative path such as "img/a.png" is therefore
        // reported resolved against the process working directory, which shows where the lookup
        // really went.
        throw new FileNotFoundException(f.getAbsolutePath());
    }
	
	/**
	 * Stores the identification flag and logical name, then creates every named property and
	 * collection empty. Later setters and ValidateProperties rely on these objects existing. The
	 * exceptions are SF_OpportunityName and SF_QuoteName, which are never created here.
	 */
	public WebDriverObject(Boolean useSmartIdentification, String logicalName, Boolean isOptional){
		this.useSmartIdentification = useSmartIdentification;
		this.logicalName = logicalName;
		// The object becomes optional only when the logical name is the sentinel
		// "OPKEY@#@OPTIONAL@#@OBJECT" and the flag is true; any other name forces false.
		// logicalName must be non-null, since equals is called on it. Because && short-circuits, a
		// null isOptional is unboxed only when the name matches.
		if(logicalName.equals("OPKEY@#@OPTIONAL@#@OBJECT") && isOptional)
		{
			this.isOptional = isOptional;
		}
		else
		{
			this.isOptional = false;
		}
		// The two trailing false arguments match the flags that setParentObject(String) sets only
		// when a value is present. A freshly built property therefore starts with both flags off.
		url = new WebDriverObjectProperty("url",null,false,false);
		src = new WebDriverObjectProperty("src",null,false,false);
		title = new WebDriverObjectProperty("title",null,false,false);
		name = new WebDriverObjectProperty("name",null,false,false);
		type = new WebDriverObjectProperty("type",null,false,false);
		id = new WebDriverObjectProperty("id",null,false,false);
		// tagName is the one property that starts with "" instead of null. Checks on getValue() !=
		// null therefore pass for it, and toString prints it even when no tag was set.
		tagName = new WebDriverObjectProperty("tagName","",false,false);
		className = new WebDriverObjectProperty("className",null,false,false);
		innerText = new WebDriverObjectProperty("innerText",null,false,false);
		textContent = new WebDriverObjectProperty("textContent",null,false,false);
		linkText = new WebDriverObjectProperty("linkText",null,false,false);
		value = new WebDriverObjectProperty("value",null,false,false);
		input_type = new WebDriverObjectProperty("inputType",null,false,false);
		label_text = new WebDriverObjectProperty("label_text",null,false,false);
		label_placeholder = new WebDriverObjectProperty("label_placeholder",null,false,false);
		label_arialabel = new WebDriverObjectProperty("label_arialabel",null,false,false);
		TextToSearch = new WebDriverObjectProperty("TextToSearch",null,false,false);
		DropDownLabel = new WebDriverObjectProperty("DropDownLabel",null,false,false);
		PartialText = new WebDriverObjectProperty("PartialText",null,false,false);
		Index = new WebDriverObjectProperty("Index",null,false,false);
		Before = new WebDriverObjectProperty("Before",null,false,false);
		After = new WebDriverObjectProperty("After",null,false,false);
		prompt = new WebDriverObjectProperty("prompt",null,false,false);
		description = new WebDriverObjectProperty("description",null,false,false);
		row = new WebDriverObjectProperty ("row",null,false,false);
		column = new WebDriverObjectProperty ("column",null,false,false);
		contenteditable = new WebDriverObjectProperty ("contenteditable",null,false,false);
		labelIndex = new WebDriverObjectProperty ("LabelIndex",null,false,false);
		textIndex = new WebDriverObjectProperty ("TextIndex",null,false,false);
		label_xpathIdRelative = new WebDriverObjectProperty ("label:xpath:idRelative",null,false,false);
		label_dataAutomationId = new WebDriverObjectProperty ("label:data-automation-id",null,false,false);
		label_xpathPosition = new WebDriverObjectProperty ("label:xpath-position",null,false,false);
		label_xpathAttributes = new WebDriverObjectProperty ("label:xpath-attributes",null,false,false);
		label_dataAutomationLabel = new WebDriverObjectProperty ("label:data-automation-label",null,false,false);
		label_elementDataAutomationId = new WebDriverObjectProperty ("label:element_data-automation-id",null,false,false);
		label_elementAriaLabel = new WebDriverObjectProperty ("label:element_aria-label",null,false,false);
		label_elementTitle = new WebDriverObjectProperty ("label:element_title",null,false,false);
		label_elementPlaceholder = new WebDriverObjectProperty ("label:element_placeholder",null,false,false);
		label_elementDataAutomationLabel = new WebDriverObjectProperty ("label:element_data-automation-label",null,false,false);
		label_elementIsLov = new WebDriverObjectProperty ("label:element_isLOV",null,false,false);
		//SuccessFactors
        WD_LOVLabel = new WebDriverObjectProperty ("LOVLabel",null,false,false);
        WD_TableName = new WebDriverObjectProperty ("TableName",null,false,false);
        WD_SectionLabel = new WebDriverObjectProperty ("SectionLabel",null,false,false);
        WD_LabelIndex = new WebDriverObjectProperty ("LOVIndex",null,false,false);
        WD_ObjectLabel = new WebDriverObjectProperty ("ObjectLabel",null,false,false);
        WD_TableNameOrIndex = new WebDriverObjectProperty ("TableName/Index",null,false,false);
        WD_RowIndex = new WebDriverObjectProperty ("RowIndex",null,false,false);
        WD_ColumnNameOrIndex = new WebDriverObjectProperty ("ColumnName/Index",null,false,false);
        WD_DateLabel = new WebDriverObjectProperty ("DateLabel",null,false,false);
        WD_DropdownLabel = new WebDriverObjectProperty ("DropdownLabel",null,false,false);
        WD_ValueToSelect = new WebDriverObjectProperty ("ValueToSelect",null,false,false);
        WD_ValueToSearch  = new WebDriverObjectProperty ("ValueToSearch",null,false,false);
        WD_ValueIndex = new WebDriverObjectProperty ("ValueIndex",null,false,false);
        WD_ObjectIndex = new WebDriverObjectProperty ("ObjectIndex",null,false,false);
        // These metadata properties carry a "metadata:" prefix in their names, which keeps them
        // apart from the plain SF_ names such as "RecordType".
        SF_Metadata_S_CObject = new WebDriverObjectProperty ("metadata:S_CObject",null,false,false);
        SF_Metadata_Label = new WebDriverObjectProperty ("metadata:Label",null,false,false);
        SF_Metadata_DetailLabel = new WebDriverObjectProperty ("metadata:Detail_Label",null,false,false);
        SF_Metadata_ApiName = new WebDriverObjectProperty ("metadata:ApiName",null,false,false);
        SF_Metadata_DataType = new WebDriverObjectProperty ("metadata:DataType",null,false,false);
        SF_Metadata_ApexClass = new WebDriverObjectProperty ("metadata:ApexClass",null,false,false);
        SF_Metadata_AuraClass = new WebDriverObjectProperty ("metadata:AuraClass",null,false,false);
        SF_Metadata_RecordType = new WebDriverObjectProperty ("metadata:RecordType",null,false,false);
		SF_TabName = new WebDriverObjectProperty ("TabName",null,false,false);
		// SF_Index uses the same name, "Index", as the Index field, yet the two are separate
		// objects. Likewise SF_ValueToSearch and WD_ValueToSearch are both named "ValueToSearch".
		SF_Index = new WebDriverObjectProperty ("Index",null,false,false);
		SF_FormName = new WebDriverObjectProperty ("FormName",null,false,false);
		SF_LabelName = new WebDriverObjectProperty ("LabelName",null,false,false);
		SF_AccountName = new WebDriverObjectProperty ("AccountName",null,false,false);
		SF_Name = new WebDriverObjectProperty ("Name",null,false,false);
		SF_AppName = new WebDriverObjectProperty ("AppName",null,false,false);
		SF_DisplayText = new WebDriverObjectProperty ("DisplayText",null,false,false);
		SF_View = new WebDriverObjectProperty ("View",null,false,false);
		SF_WidgetName = new WebDriverObjectProperty ("WidgetName",null,false,false);
		SF_WidgetIndex = new WebDriverObjectProperty ("WidgetIndex",null,false,false);
		SF_PageView = new WebDriverObjectProperty ("PageView",null,false,false);
		SF_TimeEvent = new WebDriverObjectProperty ("TimeEvent",null,false,false);
		SF_DateEvent = new WebDriverObjectProperty ("DateEvent",null,false,false);
		SF_NewText = new WebDriverObjectProperty ("NewText",null,false,false);
		SF_Save = new WebDriverObjectProperty ("Save",null,false,false);
		SF_FieldToBeModified = new WebDriverObjectProperty ("FieldToBeModified",null,false,false);
		SF_Identifier1 = new WebDriverObjectProperty ("Identifier1",null,false,false);
		SF_Value1 = new WebDriverObjectProperty ("Value1",null,false,false);
		SF_Identifier2 = new WebDriverObjectProperty ("Identifier2",null,false,false);
		SF_Value2 = new WebDriverObjectProperty ("Value2",null,false,false);
		SF_ListViewText = new WebDriverObjectProperty ("ListViewText",null,false,false);
		SF_Title_Alt = new WebDriverObjectProperty ("Title/Alt",null,false,false);
		SF_MenuItem = new WebDriverObjectProperty ("MenuItem",null,false,false);
		SF_Item = new WebDriverObjectProperty ("Item",null,false,false);
		SF_ValueToSearch = new WebDriverObjectProperty ("ValueToSearch",null,false,false);
		SF_RecordName = new WebDriverObjectProperty ("RecordName",null,false,false);
		SF_Theme = new WebDriverObjectProperty ("theme",null,false,false);
		SF_Alignment = new WebDriverObjectProperty ("Alignment",null,false,false);
		SF_IsMultipleDropdown = new WebDriverObjectProperty ("IsMultipleDropdown",null,false,false);
		SF_ActionName = new WebDriverObjectProperty ("ActionName",null,false,false);
		SF_SectionName = new WebDriverObjectProperty ("SectionName",null,false,false);
		SF_RecordId = new WebDriverObjectProperty ("RecordId",null,false,false);
		// Assigned through setSF_Value, which only stores the reference, so the effect matches the
		// direct assignments around it.
		setSF_Value(new WebDriverObjectProperty ("Value",null,false,false));
		SF_RecordType = new WebDriverObjectProperty ("RecordType",null,false,false);
		// SF_OpportunityName and SF_QuoteName get no object here. Their getters return null until
		// the matching setter is called.
		SF_Table_Columns = new WebDriverObjectProperty ("TableColumns",null,false,false);
		OF_Label_text =new WebDriverObjectProperty("OF:label:text",null,false,false);
		OF_xpath_idRelative =new WebDriverObjectProperty("OF:xpath:idRelative",null,false,false);
		OF_xpath_position =new WebDriverObjectProperty("OF:xpath:position",null,false,false);
		custom_childXml =new WebDriverObjectProperty("custom:childXml", null, false, false);
		useClickJS =new WebDriverObjectProperty("useClickJS",null,false,false);
		// Empty collections, so getters never return null lists and callers can append to them at
		// once.
		relationType = new ArrayList<WebDriverObjectProperty>();
		pivotObject = new  ArrayList<WebDriverObjectProperty>();
		pivotIndex = new ArrayList<WebDriverObjectProperty> (); 
		pivotPriority = new ArrayList<WebDriverObjectProperty>();
		cssSelectors = new ArrayList<WebDriverObjectProperty>();
		xPaths = new ArrayList<WebDriverObjectProperty>();
		textHash = new ArrayList<WebDriverObjectProperty>();
		xPaths_label = new ArrayList<WebDriverObjectProperty>();
		objectPropertyIndex = new ArrayList<WebDriverObjectProperty>();
		remainingOrProp = new Hashtable<String,WebDriverObjectProperty>();
		knownOrProp = new Hashtable<String,WebDriverObjectProperty>();
	}
	
	public WebDriverObject getParentObject(){
		return this.parentObject;
	}
	
	/**
	 * Replaces any existing parent. The old chain above this object stays reachable only through
	 * references held elsewhere.
	 */
	public void setParentObject(WebDriverObject parentObject){
		this.parentObject = parentObject;

	}

	/**
	 * Parses an XML list of parent descriptions and links one new WebDriverObject per entry, each
	 * above the one before. The first entry becomes this object's immediate parent, and later
	 * entries sit further up. For example, entries [A, B] give this.parent = A and A.parent = B.
	 */
	@Deprecated
	public void setParentObject(String parentHierarchyXml) throws JAXBException{
		try {
		JAXBContext frameXmlContext = JAXBContext.newInstance(ArrayOfParentProperties.class);
		Unmarshaller frameDeserializer = frameXmlContext.createUnmarshaller();
		
		XMLInputFactory xif = XMLInputFactory.newInstance();
		XMLStreamReader xsr;
		
		
			// The text is trimmed first, because the XML declaration has to open the document and
			// leading whitespace would make the parser reject it.
			xsr = xif.createXMLStreamReader(new StringReader(parentHierarchyXml.trim()));
		
		
		xsr = new MyStreamReaderDelegate(xsr);
			// The unmarshaller reads from its own new StringReader over the same trimmed text.
			ArrayOfParentProperties xml=
					(ArrayOfParentProperties) frameDeserializer.unmarshal(new StringReader(parentHierarchyXml.trim()));
			
			// currentObj marks the bottom of the chain built so far. Each pass hangs the new
			// parent on it and then moves up.
			WebDriverObject currentObj = this;
			for(ArrayOfParentProperties.ParentProperties pProp:xml.getParentProperties()){
				// Every generated parent uses smart identification, has the logical name "parent"
				// and is never optional, whatever this object's own settings are.
				WebDriverObject immediateParent = new WebDriverObject(true,"parent",false);
				// Both flags are true only when the XML supplied the attribute. A missing
				// attribute gives a property with a null value and both flags false.
				immediateParent.name =  new WebDriverObjectProperty("name",pProp.name,pProp.name!=null,  pProp.name!=null);
				immediateParent.id =  new WebDriverObjectProperty("id",pProp.id, pProp.id!=null,  pProp.id!=null);
				immediateParent.url=  new WebDriverObjectProperty("url",pProp.url, pProp.url!=null,  pProp.url!=null);
				immediateParent.src=  new WebDriverObjectProperty("src",pProp.src, pProp.src!=null,  pProp.src!=null);
				immediateParent.title=  new WebDriverObjectProperty("title",pProp.title, pProp.title!=null,  pProp.title!=null);
				// The index travels as a string property and is parsed back with Integer.valueOf
				// from the property's value. An entry index of 3 thus becomes "3" and then 3. The
				// flags are set only for values above -1.
				immediateParent.index=  Integer.valueOf(new WebDriverObjectProperty("index",pProp.index+"", pProp.index>-1,  pProp.index>-1).getValue());
				// titleindex is taken from the same pProp.index as index. The XML has no separate
				// title index.
				immediateParent.titleindex=  Integer.valueOf(new WebDriverObjectProperty("titleindex",pProp.index+"", pProp.index>-1,  pProp.index>-1).getValue());
				
				// When the XML has no tag, the type attribute is used as the tag name as well.
				// type is still assigned separately below.
				if(pProp.tag!=null)
					immediateParent.tagName=  new WebDriverObjectProperty("tagName",pProp.tag, pProp.tag!=null,  pProp.tag!=null);
				else
					immediateParent.tagName=  new WebDriverObjectProperty("tagName",pProp.type, pProp.type!=null,  pProp.type!=null);
				
				immediateParent.type=  new WebDriverObjectProperty("type",pProp.type, pProp.type!=null,  pProp.type!=null);
				// Linking before moving up keeps the chain connected. The next entry is then
				// attached to this parent, not to the original object.
				currentObj.setParentObject(immediateParent);
				currentObj = immediateParent;
			}
			
		} catch (Exception ex) {
			// Any failure in the first attempt is handed to ExceptionManager, and the chain is
			// built again from this object. setParentObject overwrites the parent link, so a
			// partly built chain from the first attempt is replaced. If this second unmarshal
			// fails, its JAXBException leaves the method.
			new ExceptionManager().pushException(ex);
			JAXBContext frameXmlContext = JAXBContext.newInstance(ArrayOfParentProperties.class);
Unmarshaller frameDeserializer = frameXmlContext.createUnmarshaller();
			
			ArrayOfParentProperties xml=
					(ArrayOfParentProperties) frameDeserializer.unmarshal(new StringReader(parentHierarchyXml.trim()));
			// The walk starts again at this object, as in the first attempt.
			WebDriverObject currentObj = this;
			for(ArrayOfParentProperties.ParentProperties pProp:xml.getParentProperties()){
				WebDriverObject immediateParent = new WebDriverObject(true,"parent",false);
				immediateParent.name =  new WebDriverObjectProperty("name",pProp.name,pProp.name!=null,  pProp.name!=null);
				immediateParent.id =  new WebDriverObjectProperty("id",pProp.id, pProp.id!=null,  pProp.id!=null);
				immediateParent.url=  new WebDriverObjectProperty("url",pProp.url, pProp.url!=null,  pProp.url!=null);
				immediateParent.src=  new WebDriverObjectProperty("src",pProp.src, pProp.src!=null,  pProp.src!=null);
				immediateParent.title=  new WebDriverObjectProperty("title",pProp.title, pProp.title!=null,  pProp.title!=null);
				immediateParent.index=  Integer.valueOf(new WebDriverObjectProperty("index",pProp.index+"", pProp.index>-1,  pProp.index>-1).getValue());
				
				// Uses the same tag-or-type fallback as the first attempt.
				if(pProp.tag!=null)
					immediateParent.tagName=  new WebDriverObjectProperty("tagName",pProp.tag, pProp.tag!=null,  pProp.tag!=null);
				else
					immediateParent.tagName=  new WebDriverObjectProperty("tagName",pProp.type, pProp.type!=null,  pProp.type!=null);
				
				immediateParent.type=  new WebDriverObjectProperty("type",pProp.type, pProp.type!=null,  pProp.type!=null);
				currentObj.setParentObject(immediateParent);
				currentObj = immediateParent;
			}
		}
		
	}

	public Boolean useSmartIdentification(){
		return this.useSmartIdentification;
	}
	
	public Boolean isOptional(){
		return this.isOptional;
	}
	
	/**
	 * A public field that is null by default. In this class only setParentObject(String) assigns
	 * it, on the parents it builds.
	 */
	public Integer index = null;
	/**
	 * Public like index. In this class it is assigned only in the first attempt of
	 * setParentObject(String).
	 */
	public Integer titleindex;
	
	/********Getter functions********/
	public String getLogicalName(){
		return this.logicalName;
	}
	public  WebDriverObjectProperty getId() {
		return this.id;
	}

	public  WebDriverObjectProperty getTagName() {
		return this.tagName;
	}

	public  WebDriverObjectProperty getClassName() {
		return this.className;
	}
	
	public  WebDriverObjectProperty getName() {
		return this.name;
	}

	/**
	 * Returns a primitive int, so the Integer field is unboxed. If titleindex was never assigned,
	 * this throws NullPointerException.
	 */
	public int getTitleIndex() {
		return titleindex;
	}
	
	public  WebDriverObjectProperty getType() {
		return this.type;
	}
	
	public  WebDriverObjectProperty getTitle() {
		return this.title;
	}
	
	public  WebDriverObjectProperty getPromptName() {
		return this.prompt;
	}
	
	public  WebDriverObjectProperty getDescription() {
		return this.description;
	}
	
	public  WebDriverObjectProperty getUrl() {
		return this.url;
	}
	
	public  WebDriverObjectProperty getSrc() {
		return this.src;
	}
	
	public  WebDriverObjectProperty getLabelText() {
		return this.label_text;
	}
	
	public  WebDriverObjectProperty getLabelPlaceholder() {
		return this.label_placeholder;
	}
	
	public  WebDriverObjectProperty getLabelarialabel() {
		return this.label_arialabel;
	}
	
	public  WebDriverObjectProperty getTextToSearch() {
		return this.TextToSearch;
	}
	
	public  WebDriverObjectProperty getDropDownLabel() {
		return this.DropDownLabel;
	}
	
	public  WebDriverObjectProperty getPartialText() {
		return this.PartialText;
	}
	
	public  WebDriverObjectProperty getIndex() {
		return this.Index;
	}
	
	public  WebDriverObjectProperty getBefore() {
		return this.Before;
	}
	
	public  WebDriverObjectProperty getAfter() {
		return this.After;
	}
	
	public  WebDriverObjectProperty getInnerText() {
		return this.innerText;
	}
	
	public  WebDriverObjectProperty getTextContent() {
		return this.textContent;
	}
	
	public  WebDriverObjectProperty getLinkText() {
		return this.linkText;
	}
	
	public  WebDriverObjectProperty getValue() {
		return this.value;
	}
	
	public  WebDriverObjectProperty getInputType() {
		return this.input_type;
	}
	
	/**
	 * Returns the list itself, not a copy. Entries added by a caller are the ones
	 * ValidateProperties and toString later see.
	 */
	public  List<WebDriverObjectProperty> getCssSelectors(){
		return this.cssSelectors;
	}
	
	public  List<WebDriverObjectProperty> getXPaths(){
		return this.xPaths;
	}
	
	public  List<WebDriverObjectProperty> getTextHash(){
		return this.textHash;
	}
	
	public  List<WebDriverObjectProperty> getXPathsLabel(){
		return this.xPaths_label;
	}
	
	/**
	 * Returns the concrete ArrayList that toString iterates, so any entry added here shows up in
	 * the log summary.
	 */
	public ArrayList<WebDriverObjectProperty> getObjectPropertyIndex(){
		return this.objectPropertyIndex;
	}
	
	public  List<WebDriverObjectProperty> getRelationType(){
		return this.relationType;
	}
	
	public  List<WebDriverObjectProperty> getPivotObject(){
		return this.pivotObject;
	}
	
	public  List<WebDriverObjectProperty> getPivotIndex(){
		return this.pivotIndex;
	}
	
	public  List<WebDriverObjectProperty> getPivotPriority(){
		return this.pivotPriority;
	}

	/**
	 * The field is named remainingOrProp, while the method speaks of extended properties. It
	 * returns the live table.
	 */
	public  Hashtable<String,WebDriverObjectProperty> getExtendedORProperty(){
		return this.remainingOrProp;
	}
	
	/**
	 * Returns the live knownOrProp table.
	 */
	public  Hashtable<String,WebDriverObjectProperty> getKnownORProperty(){
		return this.knownOrProp;
	}

	public  WebDriverObjectProperty getRow() {
		return this.row;
	}

	public  WebDriverObjectProperty getColumn() {
		return this.column;
	}
	
	public  WebDriverObjectProperty getContenteditable() {
		return this.contenteditable;
	}

	public void setContenteditable(WebDriverObjectProperty contenteditable) {
		this.contenteditable = contenteditable;
	}

	public WebDriverObjectProperty getLabelIndex() {
		return labelIndex;
	}

	public void setLabelIndex(WebDriverObjectProperty labelIndex) {
		this.labelIndex = labelIndex;
	}

	public WebDriverObjectProperty getTextIndex() {
		return textIndex;
	}
	
	public void setTextIndex(WebDriverObjectProperty textIndex) {
		this.textIndex = textIndex;
	}
	/**
	 * Returns the property registered under the name "useClickJS". It starts with a null value
	 * like the others.
	 */
	public WebDriverObjectProperty getUseClickJS() {
		return useClickJS;
	}
	public void setUseClickJS(WebDriverObjectProperty useClickJS) {
		this.useClickJS = useClickJS;
	}
	
	public WebDriverObjectProperty getLabelXpathIdRelative() {
		return label_xpathIdRelative;
	}
	public void setLabelXpathIdRelative(WebDriverObjectProperty label_xpathIdRelative) {
		this.label_xpathIdRelative = label_xpathIdRelative;
	}
	
	public WebDriverObjectProperty getLabelDataAutomationId() {
		return label_dataAutomationId;
	}
	public void setLabelDataAutomationId(WebDriverObjectProperty label_dataAutomationId) {
		this.label_dataAutomationId = label_dataAutomationId;
	}
	
	public WebDriverObjectProperty getLabelXpathPosition() {
		return label_xpathPosition;
	}
	public void setLabelXpathPosition(WebDriverObjectProperty label_xpathPosition) {
		this.label_xpathPosition = label_xpathPosition;
	}
	
	public WebDriverObjectProperty getLabelXpathAttributes() {
		return label_xpathAttributes;
	}
	public void setLabelXpathAttributes(WebDriverObjectProperty label_xpathAttributes) {
		this.label_xpathAttributes = label_xpathAttributes;
	}
	
	public WebDriverObjectProperty getLabelDataAutomationLabel() {
		return label_dataAutomationLabel;
	}
	public void setLabelDataAutomationLabel(WebDriverObjectProperty label_dataAutomationLabel) {
		this.label_dataAutomationLabel = label_dataAutomationLabel;
	}
	
	public WebDriverObjectProperty getLabelElementDataAutomationId() {
		return label_elementDataAutomationId;
	}
	public void setLabelElementDataAutomationId(WebDriverObjectProperty label_elementDataAutomationId) {
		this.label_elementDataAutomationId = label_elementDataAutomationId;
	}
	
	public WebDriverObjectProperty getLabelElementAriaLabel() {
		return label_elementAriaLabel;
	}
	public void setLabelElementAriaLabel(WebDriverObjectProperty label_elementAriaLabel) {
		this.label_elementAriaLabel = label_elementAriaLabel;
	}
	
	public WebDriverObjectProperty getLabelElementTitle() {
		return label_elementTitle;
	}
	public void setLabelElementTitle(WebDriverObjectProperty label_elementTitle) {
		this.label_elementTitle = label_elementTitle;
	}
	
	public WebDriverObjectProperty getLabelElementPlaceholder() {
		return label_elementPlaceholder;
	}
	public void setLabelElementPlaceholder(WebDriverObjectProperty label_elementPlaceholder) {
		this.label_elementPlaceholder = label_elementPlaceholder;
	}
	
	public WebDriverObjectProperty getLabelElementDataAutomationLabel() {
		return label_elementDataAutomationLabel;
	}
	public void setLabelElementDataAutomationLabel(WebDriverObjectProperty label_elementDataAutomationLabel) {
		this.label_elementDataAutomationLabel = label_elementDataAutomationLabel;
	}
	
	public WebDriverObjectProperty getLabelElementIsLov() {
		return label_elementIsLov;
	}
	public void setLabelElementIsLov(WebDriverObjectProperty label_elementIsLov) {
		this.label_elementIsLov = label_elementIsLov;
	}
	
	public WebDriverObjectProperty getWD_LOVLabel() {
		return WD_LOVLabel;
	}

	public void setWD_LOVLabel(WebDriverObjectProperty wD_LOVLabel) {
		WD_LOVLabel = wD_LOVLabel;
	}
	
	public WebDriverObjectProperty getWD_TableName() {
		return WD_TableName;
	}

	public void setWD_TableName(WebDriverObjectProperty WD_TableName) {
		this.WD_TableName = WD_TableName;
	}
	
	public WebDriverObjectProperty getWD_SectionLabel() {
		return WD_SectionLabel;
	}

	public WebDriverObjectProperty getWD_LabelIndex() {
		return WD_LabelIndex;
	}

	public void setWD_LabelIndex(WebDriverObjectProperty wD_LabelIndex) {
		WD_LabelIndex = wD_LabelIndex;
	}
	
	public WebDriverObjectProperty getWD_ObjectLabel() {
		return WD_ObjectLabel;
	}

	public void setWD_ObjectLabel(WebDriverObjectProperty wD_ObjectLabel) {
		WD_ObjectLabel = wD_ObjectLabel;
	}
	
	public WebDriverObjectProperty getWD_TableNameOrIndex() {
		return WD_TableNameOrIndex;
	}

	public void setWD_TableNameOrIndex(WebDriverObjectProperty wD_TableNameOrIndex) {
		WD_TableNameOrIndex = wD_TableNameOrIndex;
	}
	
	public WebDriverObjectProperty getWD_RowIndex() {
		return WD_RowIndex;
	}

	public void setWD_RowIndex(WebDriverObjectProperty wD_RowIndex) {
		WD_RowIndex = wD_RowIndex;
	}
	
	public WebDriverObjectProperty getWD_ColumnNameOrIndex() {
		return WD_ColumnNameOrIndex;
	}

	public void setWD_ColumnNameOrIndex(WebDriverObjectProperty wD_ColumnNameOrIndex) {
		WD_ColumnNameOrIndex = wD_ColumnNameOrIndex;
	}
	
	public WebDriverObjectProperty getWD_DateLabel() {
		return WD_DateLabel;
	}
	
	public void setWD_DateLabel(WebDriverObjectProperty wD_DateLabel) {
		WD_DateLabel = wD_DateLabel;
	}
	
	public WebDriverObjectProperty getWD_DropdownLabel() {
		return WD_DropdownLabel;
	}
	public void setWD_DropdownLabel(WebDriverObjectProperty wD_DropdownLabel) {
		WD_DropdownLabel = wD_DropdownLabel;
	}
	
	public WebDriverObjectProperty getWD_ValueToSelect() {
		return WD_ValueToSelect;
	}

	public void setWD_ValueToSelect(WebDriverObjectProperty wD_ValueToSelect) {
		WD_ValueToSelect = wD_ValueToSelect;
	}
	
	public WebDriverObjectProperty getWD_ValueIndex() {
		return WD_ValueIndex;
	}

	public void setWD_ValueIndex(WebDriverObjectProperty wD_ValueIndex) {
		WD_ValueIndex = wD_ValueIndex;
	}
	
	public WebDriverObjectProperty getWD_ObjectIndex() {
		return WD_ObjectIndex;
	}

	public void setWD_ObjectIndex(WebDriverObjectProperty wD_ObjectIndex) {
		WD_ObjectIndex = wD_ObjectIndex;
	}
	
	public void setWD_SectionLabel(WebDriverObjectProperty wD_SectionLabel) {
		WD_SectionLabel = wD_SectionLabel;
	}
	
	public  WebDriverObjectProperty getSF_TabName() {
		return SF_TabName;
	}
	
	public void setSF_TabName(WebDriverObjectProperty sF_TabName) {
		SF_TabName = sF_TabName;
	}
	
	public  WebDriverObjectProperty getSF_Index() {
		return SF_Index;
	}

	public void setSF_Index(WebDriverObjectProperty sF_Index) {
		SF_Index = sF_Index;
	}
	
	public  WebDriverObjectProperty getSF_FormName() {
		return SF_FormName;
	}

	public void setSF_FormName(WebDriverObjectProperty sF_FormName) {
		SF_FormName = sF_FormName;
	}
	
	public  WebDriverObjectProperty getSF_LabelName() {
		return SF_LabelName;
	}

	public void setSF_LabelName(WebDriverObjectProperty sF_LabelName) {
		SF_LabelName = sF_LabelName;
	}
	
	public  WebDriverObjectProperty getSF_AccountName() {
		return SF_AccountName;
	}

	public void setSF_AccountName(WebDriverObjectProperty sF_AccountName) {
		SF_AccountName = sF_AccountName;
	}
	
	public  WebDriverObjectProperty getSF_Name() {
		return SF_Name;
	}

	public void setSF_Name(WebDriverObjectProperty sF_Name) {
		SF_Name = sF_Name;
	}
	
	public  WebDriverObjectProperty getSF_OpportunityName() {
		return SF_OpportunityName;
	}

	public void setSF_OpportunityName(WebDriverObjectProperty sF_OpportunityName) {
		SF_OpportunityName = sF_OpportunityName;
	}
	
	public  WebDriverObjectProperty getSF_QuoteName() {
		return SF_QuoteName;
	}

	public void setSF_QuoteName(WebDriverObjectProperty sF_QuoteName) {
		SF_QuoteName = sF_QuoteName;
	}
	
	public  WebDriverObjectProperty getSF_AppName() {
		return SF_AppName;
	}

	public void setSF_AppName(WebDriverObjectProperty sF_AppName) {
		SF_AppName = sF_AppName;
	}
	
	public  WebDriverObjectProperty getSF_DisplayText() {
		return SF_DisplayText;
	}

	public void setSF_DisplayText(WebDriverObjectProperty sF_DisplayText) {
		SF_DisplayText = sF_DisplayText;
	}
	
	public  WebDriverObjectProperty getSF_View() {
		return SF_View;
	}

	public void setSF_View(WebDriverObjectProperty sF_View) {
		SF_View = sF_View;
	}
	
	public  WebDriverObjectProperty getSF_WidgetName() {
		return SF_WidgetName;
	}

	public void setSF_WidgetName(WebDriverObjectProperty sF_WidgetName) {
		SF_WidgetName = sF_WidgetName;
	}
	
	public  WebDriverObjectProperty getSF_PageView() {
		return SF_PageView;
	}

	public void setSF_PageView(WebDriverObjectProperty sF_PageView) {
		SF_PageView = sF_PageView;
	}
	
	public  WebDriverObjectProperty getSF_TimeEvent() {
		return SF_TimeEvent;
	}

	public void setSF_TimeEvent(WebDriverObjectProperty sF_TimeEvent) {
		SF_TimeEvent = sF_TimeEvent;
	}
	
	public  WebDriverObjectProperty getSF_DateEvent() {
		return SF_DateEvent;
	}

	public void setSF_DateEvent(WebDriverObjectProperty sF_DateEvent) {
		SF_DateEvent = sF_DateEvent;
	}
	
	public  WebDriverObjectProperty getSF_NewText() {
		return SF_NewText;
	}

	public void setSF_NewText(WebDriverObjectProperty sF_NewText) {
		SF_NewText = sF_NewText;
	}
	
	public  WebDriverObjectProperty getSF_Save() {
		return SF_Save;
	}

	public void setSF_Save(WebDriverObjectProperty sF_Save) {
		SF_Save = sF_Save;
	}
	
	public  WebDriverObjectProperty getSF_FieldToBeModified() {
		return SF_FieldToBeModified;
	}

	public void setSF_FieldToBeModified(WebDriverObjectProperty sF_FieldToBeModified) {
		SF_FieldToBeModified = sF_FieldToBeModified;
	}
	
	public  WebDriverObjectProperty getSF_Identifier1() {
		return SF_Identifier1;
	}

	public void setSF_Identifier1(WebDriverObjectProperty sF_Identifier1) {
		SF_Identifier1 = sF_Identifier1;
	}
	
	public  WebDriverObjectProperty getSF_Value1() {
		return SF_Value1;
	}

	public void setSF_Value1(WebDriverObjectProperty sF_Value1) {
		SF_Value1 = sF_Value1;
	}
	
	public  WebDriverObjectProperty getSF_Identifier2() {
		return SF_Identifier2;
	}

	public void setSF_Identifier2(WebDriverObjectProperty sF_Identifier2) {
		SF_Identifier2 = sF_Identifier2;
	}
	
	public  WebDriverObjectProperty getSF_Value2() {
		return SF_Value2;
	}

	public void setSF_Value2(WebDriverObjectProperty sF_Value2) {
		SF_Value2 = sF_Value2;
	}
	
	public  WebDriverObjectProperty getSF_ListViewText() {
		return SF_ListViewText;
	}

	public void setSF_ListViewText(WebDriverObjectProperty sF_ListViewText) {
		SF_ListViewText = sF_ListViewText;
	}
	
	public  WebDriverObjectProperty getSF_Title_Alt() {
		return SF_Title_Alt;
	}

	public void setSF_Title_Alt(WebDriverObjectProperty sF_Title_Alt) {
		SF_Title_Alt = sF_Title_Alt;
	}
	
	public  WebDriverObjectProperty getSF_MenuItem() {
		return SF_MenuItem;
	}

	public void setSF_MenuItem(WebDriverObjectProperty sF_MenuItem) {
		SF_MenuItem = sF_MenuItem;
	}
	
	public WebDriverObjectProperty getSF_Item() {
		return SF_Item;
	}
	
	public void setSF_Item(WebDriverObjectProperty sF_Item) {
		SF_Item = sF_Item;
	}
	
	public WebDriverObjectProperty getSF_WidgetIndex() {
		return SF_WidgetIndex;
	}

	public void setSF_WidgetIndex(WebDriverObjectProperty sF_WidgetIndex) {
		SF_WidgetIndex = sF_WidgetIndex;
	}
	
	public WebDriverObjectProperty getSF_RecordName() {
		return SF_RecordName;
	}
	public void setSF_RecordName(WebDriverObjectProperty sF_RecordName) {
		SF_RecordName = sF_RecordName;
	}
	
	public WebDriverObjectProperty getSF_Value() {
		return SF_Value;
	}
	public void setSF_Value(WebDriverObjectProperty sF_Value) {
		SF_Value = sF_Value;
	}
	
	public WebDriverObjectProperty getSF_ValueToSearch() {
		return SF_ValueToSearch;
	}
	
	public void setSF_ValueToSearch(WebDriverObjectProperty sF_ValueToSearch) {
		SF_ValueToSearch = sF_ValueToSearch;
	}
	
	/**
	 * This pair reads and writes the field SF_Alignment, whose property name is "Alignment", even
	 * though the method names say AlignValue.
	 */
	public WebDriverObjectProperty getSF_AlignValue() {
		return SF_Alignment;
	}
	
	public void setSF_AlignValue(WebDriverObjectProperty sF_alignValue) {
		this.SF_Alignment = sF_alignValue;
	}
	
	public WebDriverObjectProperty getSF_IsMultipleDropdown() {
		return SF_IsMultipleDropdown;
	}
	
	public void setSF_IsMultipleDropdown(WebDriverObjectProperty sF_IsMultipleDropdown) {
		this.SF_IsMultipleDropdown = sF_IsMultipleDropdown;
	}
	
	public WebDriverObjectProperty getSF_Theme() {
		return SF_Theme;
	}
	
	public void setSF_Theme( WebDriverObjectProperty sF_Theme) {
		SF_Theme = sF_Theme;
	}
	
	public WebDriverObjectProperty getSF_ActionName() {
		return SF_ActionName;
	}
	
	public void setSF_ActionName( WebDriverObjectProperty sF_ActionName) {
		SF_ActionName = sF_ActionName;
	}
	
	public WebDriverObjectProperty getSF_SectionName() {
		return SF_SectionName;
	}
	
	public void setSF_SectionName( WebDriverObjectProperty sF_SectionName) {
		SF_SectionName = sF_SectionName;
	}

	public WebDriverObjectProperty getSF_RecordId() {
		return this.SF_RecordId;
	}
	
	public void setSF_RecordId(WebDriverObjectProperty sF_RecordId) {
		this.SF_RecordId = sF_RecordId;
	}
	
	public WebDriverObjectProperty getSF_RecordType() {
		return this.SF_RecordType;
	}
	
	public void setSF_RecordType(WebDriverObjectProperty sF_RecordType) {
		this.SF_RecordType = sF_RecordType;
	}
	
	public WebDriverObjectProperty getSF_Metadata_S_CObject() {
		return SF_Metadata_S_CObject;
	}

	public void setSF_Metadata_S_CObject(WebDriverObjectProperty sF_Metadata_S_CObject) {
		SF_Metadata_S_CObject = sF_Metadata_S_CObject;
	}
	
	public WebDriverObjectProperty getSF_Metadata_Label() {
		return SF_Metadata_Label;
	}

	public void setSF_Metadata_Label(WebDriverObjectProperty sF_Metadata_Label) {
		SF_Metadata_Label = sF_Metadata_Label;
	}
	
	public WebDriverObjectProperty getSF_Metadata_DetailLabel() {
		return SF_Metadata_DetailLabel;
	}

	public void setSF_Metadata_DetailLabel(WebDriverObjectProperty sF_Metadata_DetailLabel) {
		SF_Metadata_DetailLabel = sF_Metadata_DetailLabel;
	}
	
	public WebDriverObjectProperty getSF_Metadata_ApiName() {
		return SF_Metadata_ApiName;
	}

	public void setSF_Metadata_ApiName(WebDriverObjectProperty sF_Metadata_ApiName) {
		SF_Metadata_ApiName = sF_Metadata_ApiName;
	}
	
	public WebDriverObjectProperty getSF_Metadata_DataType() {
		return SF_Metadata_DataType;
	}

	public void setSF_Metadata_DataType(WebDriverObjectProperty sF_Metadata_DataType) {
		SF_Metadata_DataType = sF_Metadata_DataType;
	}
	
	public WebDriverObjectProperty getSF_Metadata_RecordType() {
		return SF_Metadata_RecordType;
	}

	public void setSF_Metadata_RecordType(WebDriverObjectProperty sF_Metadata_RecordType) {
		SF_Metadata_RecordType = sF_Metadata_RecordType;
	}
	
	public WebDriverObjectProperty getSF_Metadata_ApexClass() {
		return SF_Metadata_ApexClass;
	}

	public void setSF_Metadata_ApexClass(WebDriverObjectProperty sF_Metadata_ApexClass) {
		SF_Metadata_ApexClass = sF_Metadata_ApexClass;
	}
	
	public WebDriverObjectProperty getSF_Metadata_AuraClass() {
		return SF_Metadata_AuraClass;
	}

	public void setSF_Metadata_AuraClass(WebDriverObjectProperty sF_Metadata_AuraClass) {
		SF_Metadata_AuraClass = sF_Metadata_AuraClass;
	}
	
	public  WebDriverObjectProperty getOF_Label_text() {
		return OF_Label_text;
	}

	public void setOF_Label_text(WebDriverObjectProperty oF_Label_text) {
		OF_Label_text = oF_Label_text;
	}
	
	public  WebDriverObjectProperty getOF_xpath_idRelative() {
		return OF_xpath_idRelative;
	}

	public void setOF_xpath_idRelative(WebDriverObjectProperty oF_xpath_idRelative) {
		OF_xpath_idRelative = oF_xpath_idRelative;
	}

	public  WebDriverObjectProperty getOF_xpath_position() {
		return OF_xpath_position;
	}

	public void setOF_xpath_position(WebDriverObjectProperty oF_xpath_position) {
		OF_xpath_position = oF_xpath_position;
	}
	
	/**
	 * The child properties live in the field custom_childXml, created under the name
	 * "custom:childXml".
	 */
	public  WebDriverObjectProperty getChildProperties() {
		return custom_childXml;
	}

	public void setChildProperties(WebDriverObjectProperty childProperties) {
		this.custom_childXml = childProperties;
	}
		
	/**
	 * Normalises values gathered from the repository before they are used for lookup. The order
	 * matters. Link text is copied first, and the derived locators are built from the raw values.
	 * Prefixes are stripped and whitespace trimmed only after that. The derived entries are
	 * appended, so calling the method twice adds the same selectors and XPaths a second time.
	 */
	void ValidateProperties() throws ObjectPropertiesNotSufficientException
	{
		// "a" is compared case-sensitively, while "link" ignores case: a tag of "LINK" matches and
		// "A" does not.
		if(tagName.getValue() != null && (tagName.getValue().equals("a") || 
				tagName.getValue().equalsIgnoreCase("link"))){
			if(linkText.getValue() == null){
				// The value and the used flag are copied together, so a link that has only inner
				// text is matched as if that text were its link text.
				linkText.setValue(innerText.getValue());
				linkText.setIsUsed(innerText.isUsed());
			}
		}

		// A class attribute holding several classes becomes a compound CSS selector. For example,
		// "btn primary" gives ".btn.primary". Surrounding whitespace is dropped first, so " btn
		// primary" also gives ".btn.primary".
		if(this.className.getValue() != null && this.className.getValue().contains(" ")){
			// The selector keeps the used and regular-expression flags of className. A value that
			// has only a trailing space, such as "btn ", also qualifies and gives ".btn".
			cssSelectors.add(new WebDriverObjectProperty("cssSelector","." + this.className.getValue().trim().replace(" ", "."),this.className.isUsed(),this.className.isRegularExpression()));
		}

		// Needs both a tag and inner text. For example, tag "button" with inner text "Save" gives
		// //button[contains(text(), "Save")]. The value goes into the expression unescaped.
		if(innerText.isValueNullOrEmpty()==false && tagName.isValueNullOrEmpty()==false){
			if (innerText.isUsed()) {
				String intermediateXpath = "//" + tagName.getValue()
						+ "[contains(text(), \"" + innerText.getValue()
						+ "\")]";
				xPaths.add(new WebDriverObjectProperty("xPath", intermediateXpath,true,false));
			}
		}

		// Creating xPath for value too.
		if (innerText.isValueNullOrEmpty() == false
				&& value.isValueNullOrEmpty() == false) {
			// This XPath depends on whether innerText is used, not on any flag of value. With tag
			// "input" and value "OK" it gives //input[@value = "OK"].
			if (innerText.isUsed()) {
				String intermediateXpath = "//" + tagName.getValue()
						+ "[@value = \"" + value.getValue() + "\"]";
				xPaths.add(new WebDriverObjectProperty("xPath",
						intermediateXpath, true, false));
			}
		}
		
		//Once intermediateXpath is genenerated removing the xPath=Text from xPaths & xPaths_label strings in case it is present
		for (WebDriverObjectProperty xpath : xPaths) {
			// "xpath=" is six characters long, so substring(6) drops exactly that prefix:
			// "xpath=//div[@id='x']" becomes "//div[@id='x']". Generated entries never start with
			// it, so they are left as they are.
			if(xpath.getValue().startsWith("xpath=")){
				xpath.setValue(xpath.getValue().substring(6));
			}
		}

		// Label XPaths receive the same prefix stripping as the main list.
		for (WebDriverObjectProperty xpath : xPaths_label) {
			if(xpath.getValue().startsWith("xpath=")){
				xpath.setValue(xpath.getValue().substring(6));
			}
		}
		
		/*Removing the white space around the Classname*/
		if(className.getValue()!=null){
			// The value is rewritten, and a warning logged, only when trimming would make it
			// shorter. This runs after the compound selector was built from the untrimmed class
			// name.
			if(className.getValue().length()>className.getValue().trim().length()){
				logger.warning("BlankSpace found in ClassName. Trimming it...");
				className.setValue(className.getValue().trim());
			}
		}
		/*Removing the white space around the ID*/
		if(id.getValue()!=null){
			// The id is trimmed the same way, so " main " becomes "main".
			if(id.getValue().length()>id.getValue().trim().length()){
				logger.warning("BlankSpace found in Id. Trimming it...");
				id.setValue(id.getValue().trim());
			}
		}
		/*Removing the white space around the Name*/
		if(name.getValue()!=null){
			// The name is trimmed the same way as the id.
			if(name.getValue().length()>name.getValue().trim().length()){
				logger.warning("BlankSpace found in Name. Trimming it...");
				name.setValue(name.getValue().trim());
			}
		}
	}
	
	/**
	 * Builds a one-line summary for logs. It lists each single-valued property that has a value,
	 * each separated by a space, then every CSS selector, XPath and object-property index, and
	 * then the parent chain.
	 */
	public String toString(){
		StringBuilder sb = new StringBuilder();
		
		// Because tagName starts as "" and not null, it is appended even when no tag was ever set.
		if(tagName.getValue()!=null)
			sb.append(tagName + " ");
		
		if(id.getValue()!=null)
			sb.append(id + " ");
		
		if(this.name.getValue()!=null)
			sb.append(this.name + " ");
		
		if(linkText.getValue()!=null)
			sb.append(linkText + " ");
		
		if(className.getValue()!=null)
			sb.append(className + " ");
		
		if(innerText.getValue()!=null)
			sb.append(innerText + " ");

		if(value.getValue()!=null)
			sb.append(value + " ");

		// Every selector is printed, including the ones ValidateProperties added.
		for(WebDriverObjectProperty css:this.cssSelectors){
			sb.append(css + " ");
		}
		
		for(WebDriverObjectProperty xPath:this.xPaths){
			sb.append(xPath + " ");
		}
		for(WebDriverObjectProperty objectIndex:this.objectPropertyIndex){
			sb.append(objectIndex + " ");
		}

		
		// Walks upward from this object, immediate parent first. The chain has to end in a null
		// parent, because the walk has no depth limit.
		WebDriverObject currentObject = this;
		sb.append(" **ParentHierarchy: {");
		while(currentObject.getParentObject()!=null){
			currentObject = currentObject.getParentObject();
			// Each ancestor is shown by its first usable identifier: a non-blank name, else a
			// non-null id, else a non-null url. An ancestor with none of these is skipped. For
			// parents named "main" and then "outer" the output ends " **ParentHierarchy: { -->
			// main --> outer}".
			if(currentObject.name.getValue()!=null && currentObject.name.getValue().trim().length()>0){
				String name=currentObject.name.getValue();
				sb.append(" --> " + name);
			}
			else if(currentObject.id.getValue()!=null){
				sb.append(" --> " +  currentObject.id.getValue());
			}
			else if(currentObject.url.getValue()!=null){
				
				sb.append(" --> " +  currentObject.url.getValue());
			}

		}
		sb.append("}");
		
		
		return sb.toString();
	}

	/**
	 * This pair reads and writes the property created in the constructor under the name
	 * "TableColumns".
	 */
	public WebDriverObjectProperty getSF_Table_Columns() {
		return SF_Table_Columns;
	}
	public void setSF_Table_Columns(WebDriverObjectProperty sF_Table_Columns) {
		SF_Table_Columns = sF_Table_Columns;
	}
}
