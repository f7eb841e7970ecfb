/*
 * A mutable bean for one name/value property with two flags; ORObject.addProperty sets used to
 * true and regex to false unless told otherwise.
 */
package com.melbetra.runtime;

/**
 * One property of an object of the object repository, as user code sees it.
 */
public class ObjectProperty {
    private String name;
    private String value;
    private boolean used;
    private boolean regex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isRegex() {
        return regex;
    }

    public void setRegex(boolean regex) {
        this.regex = regex;
    }
}
