/*
 * Describes a method by modifier, name, return type, thrown exceptions and an ordered argument
 * list, and derives a display label and a signature string from these.
 */
package com.valdetro.codecompiler.dto;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class MethodSignatureDTO {
    public String modifier;
    public String simpleName;
    public String description;
    public String[] exceptions;
    public String outputType;
    /**
     * Starts empty, so getSignature works before any argument is added.
     */
    public ArrayList<Argument> arguments = new ArrayList<>();
    
    /**
     * Returns "Static Method" when "static" appears in the modifier, otherwise "Method"; a null
     * modifier throws.
     */
    public String getType(){
           if(modifier.contains("static"))
               return "Static Method";
           else
               return "Method";
    }
    
    public String getSignature(){
           // Joins only argument types with commas: return type int, name add and two int
           // arguments give "int add(int, int)", and no arguments give "int add()".
           return outputType + " " + simpleName + "(" + String.join(", ", arguments.stream().map(itm -> itm.argType).collect(Collectors.toList())) + ")";
    }
    
    /**
     * The constructor sets only name and type, leaving description null.
     */
    public static class Argument {

        public String argName;
        public String argType;
        public String description;
        
        public Argument(String argName, String argType) {
            this.argName = argName;
            this.argType = argType;
        }
    }
}
