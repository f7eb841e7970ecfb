/*
 * A plain holder with public fields, so the JSON writer emits name, description and type as they
 * are. It has no no-argument constructor.
 */
package com.valdetro.codecompiler.dto;

/**
 * One completion proposal: its text, a description (signature, type or package) and its kind
 * (Class, Interface, Enum, Package, Method, Static Method, Field, Variable...).
 */
public class AssistDTO {
    public String name;
    public String description;
    public String type;

    public AssistDTO(String name, String description, String type) {
        this.name = name;
        this.description = description;
        this.type = type;
    }
}
