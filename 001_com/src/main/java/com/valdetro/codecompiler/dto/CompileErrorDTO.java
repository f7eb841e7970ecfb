/*
 * Holds one compile error by row, column, message text and type.
 */
package com.valdetro.codecompiler.dto;

public class CompileErrorDTO {
    public int row;
    public int column;
    public String text;
    public String type;
}
