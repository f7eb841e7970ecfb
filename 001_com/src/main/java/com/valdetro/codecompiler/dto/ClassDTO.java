/*
 * Plain data holder describing a class by its full, package and simple names, its superclass name,
 * and its methods, initializers and fields.
 */
package com.valdetro.codecompiler.dto;

import java.util.List;

public class ClassDTO {
    public String name;
    public String packageName;
    public String simpleName;
    public List<MethodSignatureDTO> methods;
    /**
     * Initializers reuse the method signature shape.
     */
    public List<MethodSignatureDTO> Initializers;
    public List<FieldDTO> Fields;
    public String superClassName;
}
