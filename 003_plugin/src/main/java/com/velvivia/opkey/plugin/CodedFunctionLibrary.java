/*
 * Marker interface for coded function libraries; it declares no methods of its own.
 */
package com.velvivia.opkey.plugin;

public interface CodedFunctionLibrary  extends ExecutableClassLibrary
{

}
