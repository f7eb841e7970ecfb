/*
 * Holds compileCodedFunction's result: the temp directory of compiled classes, the filtered
 * compiler output, any detected package name, and the used-in flag.
 */
package com.velvivia.opkey.plugin.codedfl;

public class CompiledCodeResponse {
    public String classFilesPath;
    public String output;
    public String packageName;
    public boolean isUsedInCodedFL;
    
    public CompiledCodeResponse(String classFilesPath, String output,String packageName,Boolean isUsedInCodedFL)
    {
        this.classFilesPath=classFilesPath;
        this.output=output;
        this.packageName=packageName;
        this.isUsedInCodedFL = isUsedInCodedFL;
    }
}
