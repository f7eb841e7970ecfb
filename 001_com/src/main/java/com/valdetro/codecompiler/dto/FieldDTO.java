/*
 * Describes a field by modifier, type, name and description.
 */
package com.valdetro.codecompiler.dto;

public class FieldDTO {
    public String modifier;
    public String outputType;
    public String simpleName;
    public String description;
    
    /**
     * Returns "Static Field" when "static" appears anywhere in the modifier text, otherwise
     * "Field"; a null modifier throws NullPointerException.
     */
    public String getType(){
           if(modifier.contains("static"))
               return "Static Field"; 
           else
               return "Field";
    }
}
