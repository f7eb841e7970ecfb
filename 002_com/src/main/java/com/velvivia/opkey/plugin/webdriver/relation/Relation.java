/*
 * Builds a WebDriverObject that locates an element relative to a pivot element. getRelationObject
 * reads the relation entry at the given index and splits its text into a relation keyword, a tag
 * and an object property, which it stores on the static obj. It then parses the pivot entry at the
 * same index as JSON into RelationJson and copies recognised keys onto a fresh relative object.
 * Both lists must hold an entry at that index.
 */
package com.velvivia.opkey.plugin.webdriver.relation;

import com.velvivia.opkey.plugin.communication.contracts.functioncall.Object.Properties.Property;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObject;
import com.velvivia.opkey.plugin.webdriver.object.WebDriverObjectProperty;

import java.io.IOException;
import java.util.Map;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class Relation {
	public static Class _class = Relation.class;
	/**
	 * Shared by all callers and replaced on every getRelationObject call, so it holds only the
	 * most recent parse.
	 */
	public static RelationObject obj = null;

	public WebDriverObject getRelationObject(WebDriverObject object, int count)
			throws JsonParseException, JsonMappingException, IOException {

		Property property = null;
		obj = new RelationObject();
		WebDriverObject relationObject = new WebDriverObject(true,
				"relativeObject", false);
		String type=object.getRelationType().get(count).getValue();
		// Example: ".below(.div('Save'))" splits into ".below", ".div" and "'Save'))", giving
		// relation "below", tag "div" and property "Save". Text with fewer than two opening
		// brackets throws an ArrayIndexOutOfBoundsException below that is not caught.
		String[] splitData= type.split("\\(");
		String relation = splitData[0].substring(1, splitData[0].length());
		String tag = splitData[1].substring(1, splitData[1].length());
		String objectProperty = null;
		
		try{
			// The first and last characters of the text before the first closing bracket are
			// dropped as quotes. When that text is under two characters long, the substring throws
			// and the unstripped text is kept instead.
			objectProperty=splitData[2].split("\\)")[0].substring(1,splitData[2].split("\\)")[0].length() - 1);
		}catch(StringIndexOutOfBoundsException e){
			new ExceptionManager().pushException(e);
			objectProperty=splitData[2].split("\\)")[0];
		}
		
		obj.setRelationKeyWordName(relation);
		obj.setRelationTagName(tag);
		obj.setRelationObjectName(objectProperty);

		ObjectMapper mapper = new ObjectMapper();
		OpkeyLogger.printLog(_class, object.getPivotObject().get(count).getValue());
		RelationJson data = mapper.readValue(object.getPivotObject().get(count)
				.getValue(), RelationJson.class);

		// Keys are lower-cased and matched by substring, and the first matching branch wins, so a
		// key such as objectId lands in the empty objectid branch before reaching the id branch.
		// Innertext, tag, id and name values overwrite earlier ones in map order, while xpath and
		// css values are appended.
		for (Map.Entry<String, String> entry : data.getMap().entrySet()) {
			OpkeyLogger.printLog(_class, "Key : " + entry.getKey() + " "
							+ entry.getValue());

			String keyVal = entry.getKey();
			String val = null;
			try{
				val = entry.getValue();
			}catch(ClassCastException e){
				// non-string values are skipped
				new ExceptionManager().pushException(e);
				continue;
			}
			
			if (keyVal.toLowerCase().contains("innertext")) {
				relationObject.getInnerText().setValue(val);
				relationObject.getInnerText().setIsUsed(true);
			}else if(keyVal.toLowerCase().contains("objectid")){
				
			} else if (keyVal.toLowerCase().contains("tag")) {
				relationObject.getTagName().setValue(val);
				relationObject.getTagName().setIsUsed(true);
			} else if (keyVal.toLowerCase().contains("id")) {
				relationObject.getId().setValue(val);
				relationObject.getId().setIsUsed(true);
			} else if (keyVal.toLowerCase().contains("name")) {
				relationObject.getName().setValue(val);
				relationObject.getName().setIsUsed(true);
			} else if (keyVal.toLowerCase().contains("input-type")) {
				// Input-type values go into the inner text field, as innertext keys do.
				relationObject.getInnerText().setValue(val);
				relationObject.getInnerText().setIsUsed(true);
			} else if (keyVal.toLowerCase().contains("type")) {

			} else if (keyVal.toLowerCase().contains("href")) {

			} else if (keyVal.toLowerCase().contains("xpath")) {
				property = new Property();
				property.setName(keyVal);
				property.setValue(val);
				property.setRegularExpression(false);
				property.setIsUsed(true);
				WebDriverObjectProperty prp = new WebDriverObjectProperty(
						property);
				relationObject.getXPaths().add(prp);
			} else if (keyVal.toLowerCase().contains("index")) {

			} else if (keyVal.toLowerCase().contains("pageindex")) {

			} else if (keyVal.toLowerCase().contains("parent")) {
				property = new Property();
				property.setName("parent");
				property.setValue(val);
				property.setRegularExpression(false);
				property.setIsUsed(true);
			} else if (keyVal.toLowerCase().contains("objectname")) {

			} else if (keyVal.toLowerCase().contains("css")) {
				property = new Property();
				property.setName(keyVal);
				property.setValue(val);
				property.setRegularExpression(false);
				property.setIsUsed(true);
				WebDriverObjectProperty prp = new WebDriverObjectProperty(
						property);
				relationObject.getCssSelectors().add(prp);
			}
		}
		// Logs the first XPath, or null when no xpath key was present.
		OpkeyLogger.printLog(_class, "relationObject "
				+ (relationObject.getXPaths().isEmpty() ? null : relationObject.getXPaths().get(0)));

		return relationObject;

	}
}
