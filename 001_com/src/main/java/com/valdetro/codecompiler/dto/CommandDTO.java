/*
 * Pairs a command's standard output text with its error text, both set once by the constructor.
 */
package com.valdetro.codecompiler.dto;

public class CommandDTO {
    public String commandOutput;
    public String commandError;
    
    public CommandDTO(String commandOutput, String commandError){
        this.commandOutput=commandOutput;
        this.commandError=commandError;
    }
}
