/*
 * A holder with private fields and no setters, so its values can only be set through field-based
 * binding such as Gson's.
 */
package com.velvivia.opkey.plugin.codedfl;

/**
 * A key and its value, as a KeyValuePair data argument carries them in JSON:
 * {@code {"key":"...","value":"..."}}.
 */
public class KeyValuePair {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
