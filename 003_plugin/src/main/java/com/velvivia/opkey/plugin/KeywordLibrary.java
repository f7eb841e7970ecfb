/*
 * Marker interface for keyword libraries, one kind of executable class library.
 */
package com.velvivia.opkey.plugin;

public interface KeywordLibrary extends ExecutableClassLibrary 
{

}
