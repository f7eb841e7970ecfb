package com.velvivia.opkey.plugin;

/**
 * This interface is used to mark a class as a keyword library
 */
public interface KeywordLibrary{
}
