/*
 * Result of compiling one class: its name, whether compilation succeeded, and the error text if
 * any.
 */
package com.valdetro.codecompiler.dto;

public class CompiledCodeDTO {
    public String className;
    /**
     * Boxed, so the constructor also accepts null.
     */
    public Boolean isCompilationSuccessful;
    public String compileErrorIfAny;
    
    public CompiledCodeDTO(String className, Boolean isCompilationSuccessful, String compileErrorIfAny) {
        this.className = className;
        this.isCompilationSuccessful = isCompilationSuccessful;
        this.compileErrorIfAny = compileErrorIfAny;
    }
}
