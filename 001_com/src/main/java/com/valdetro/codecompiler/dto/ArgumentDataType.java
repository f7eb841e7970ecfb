/*
 * Lists the five data types an argument can be tagged with.
 */
package com.valdetro.codecompiler.dto;

public enum ArgumentDataType {
    String,
    Boolean,
    Integer,
    DateTime,
    ORObject,
    
}
