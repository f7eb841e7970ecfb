/*
 * Holds one repository object for user code: a logical name, an ordered list of ObjectProperty
 * entries and an optional parent. Properties are found by a linear scan of that list, so names may
 * repeat. The add methods and setParentORObject return this, so calls can be chained while
 * building an object.
 */
package com.melbetra.runtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An object of the object repository handed to a coded function: its logical name, its properties
 * and its parent object.
 */
public class ORObject {
    private String logicalName;
    private ORObject parentORObject;
    private List<ObjectProperty> objectProperties = new ArrayList<ObjectProperty>();

    public String getLogicalName() {
        return logicalName;
    }

    public void setLogicalName(String logicalName) {
        this.logicalName = logicalName;
    }

    public ORObject getParentORObject() {
        return parentORObject;
    }

    public ORObject setParentORObject(ORObject parentORObject) {
        this.parentORObject = parentORObject;
        return this;
    }

    public List<ObjectProperty> getObjectProperties() {
        return objectProperties;
    }

    /**
     * Adds the property with used set to true and regex set to false.
     */
    public ORObject addProperty(String key, String value) {
        return addProperty(key, value, true, false);
    }

    /**
     * Always appends, even when the name already exists; getProperty then still returns the
     * earlier value.
     */
    public ORObject addProperty(String key, String value, boolean isUsed, boolean isRegex) {
        ObjectProperty objectProperty = new ObjectProperty();
        objectProperty.setName(key);
        objectProperty.setValue(value);
        objectProperty.setUsed(isUsed);
        objectProperty.setRegex(isRegex);
        objectProperties.add(objectProperty);
        return this;
    }

    /**
     * Returns the value of the first property with this name, or null when no property has it.
     */
    public String getProperty(String key) {
        for (ObjectProperty property : objectProperties) {
            if (property.getName().equals(key)) {
                return property.getValue();
            }
        }
        return null;
    }

    /**
     * Changes every property with this name, so duplicates stay equal; an absent name adds
     * nothing.
     */
    public void updateProperty(String key, String value) {
        for (ObjectProperty property : objectProperties) {
            if (property.getName().equals(key)) {
                property.setValue(value);
            }
        }
    }

    /**
     * Names come from the map, so a repeated name appears once, at its first position.
     */
    public List<String> getAllPropertyNames() {
        return new ArrayList<String>(getAllProperties().keySet());
    }

    /**
     * For a repeated name, the key keeps its first position but the later value wins, e.g. a=1,
     * b=2, a=3 gives {a=3, b=2}.
     */
    public Map<String, String> getAllProperties() {
        Map<String, String> properties = new LinkedHashMap<String, String>();
        for (ObjectProperty property : objectProperties) {
            properties.put(property.getName(), property.getValue());
        }
        return properties;
    }
}
