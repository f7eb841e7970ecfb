package com.melbetra.runtime;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the OpKey variables of an OpKey artifact.
 */
public class OpKeyArtifact {
    private Map<String, Object> variablesData;

    /**
     * OpKeyArtifact constructor.
     */
    public OpKeyArtifact() {
        this.variablesData = new HashMap<>();
    }

    /**
     * Add Key and Values to the OpKey variable
     * @param key the key
     * @param value the value
     */
    public void addOpKeyVariable(String key, Object value) {
        // Both branches store the value the same way; HashMap also accepts null keys and values.
        if (variablesData.containsKey(key)) {
            variablesData.replace(key, value);
        } else {
            variablesData.put(key, value);
        }
    }

    /**
     * Get OpKey variable For the given key.
     * @param key the key
     * @return Object the value to the given key.
     */
    public Object getOpKeyVariable(String key) {
        // Returns null both for a missing key and for a key stored with null.
        return variablesData.get(key);
    }

    /**
     * Get all the OpKey Variables.
     * @return Map of all the OpKey Variables
     */
    public Map<String, Object> getVariablesData() {
        // The live map is returned, not a copy.
        return variablesData;
    }

    /**
     * Set All the OpKey Variables.
     * @param variablesData map of all the OpKey Variables
     */
    public void setVariablesData(Map<String, Object> variablesData) {
        // The map is kept by reference. Passing null makes later add and get calls throw
        // NullPointerException.
        this.variablesData = variablesData;
    }
}
