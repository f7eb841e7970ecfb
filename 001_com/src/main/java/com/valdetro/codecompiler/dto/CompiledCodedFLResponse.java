/*
 * Compile response pairing a success flag with the output text and a list of structured errors.
 */
package com.valdetro.codecompiler.dto;

import java.util.List;

public class CompiledCodedFLResponse {
    public Boolean isCompilationSuccessful;
    public List<CompileErrorDTO> compileErrors;
    public String output;
    
    /**
     * Leaves every field null until it is assigned directly.
     */
    public CompiledCodedFLResponse(){}
    
    public CompiledCodedFLResponse(Boolean isCompilationSuccessful, String output, List<CompileErrorDTO> compileErrors) {
        
        this.isCompilationSuccessful = isCompilationSuccessful;
        this.output = output;
        this.compileErrors= compileErrors;
    }
}
