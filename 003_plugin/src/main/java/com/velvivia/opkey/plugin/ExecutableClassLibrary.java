/*
 * Empty marker interface that both keyword and coded function libraries extend.
 */
package com.velvivia.opkey.plugin;

public interface ExecutableClassLibrary 
{

}
