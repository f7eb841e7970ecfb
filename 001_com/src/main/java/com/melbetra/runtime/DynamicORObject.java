/*
 * Stores an object's properties as string key-value pairs in a private map and links it to an
 * optional parent. addProperty also records each pair in the inherited object-property list, while
 * updateProperty changes only the map.
 */
package com.melbetra.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DynamicORObject extends ORObject {

    //variable to hold the data
    private ORObject parentORObject;
    private Map<String, String> properties = new HashMap<String, String>();

    @Override
    public ORObject getParentORObject() {
        return parentORObject;
    }

    @Override
    public DynamicORObject setParentORObject(ORObject parentORObject) {
        this.parentORObject = parentORObject;
        return this;
    }

    @Override
    public String getProperty(String key) {
        String data = properties.get(key);
        return data;

    }

    @Override
    public DynamicORObject addProperty(String key, String value){
        properties.put(key, value);
        ObjectProperty objectProperty = new ObjectProperty();
        objectProperty.setName(key);
        objectProperty.setValue(value);
        objectProperty.setUsed(true);
        objectProperty.setRegex(false);
        // Adding the same key twice appends a second entry here, while the map keeps only the last
        // value.
        getObjectProperties().add(objectProperty);
        return this;
    }

    @Override
    public void updateProperty(String key, String value){
        // Only the map changes; an entry already added to the object-property list keeps its old
        // value.
        properties.put(key, value);
    }

    @Override
    public List<String> getAllPropertyNames(){
        List<String> outList = new ArrayList<String>();
        Map<String, String> properties = getAllProperties();
        Set<String> keys= properties.keySet();
        if(keys.size()==0) return new ArrayList<>();
        for(String key :keys){
            outList.add(key);
        }
        return outList;
    }

    @Override
    public Map<String, String> getAllProperties(){
        // Returns the live map, so changes made by callers alter this object's properties.
        return properties;
    }
}
