/*
 * XML-bound request that pairs library path strings and an identifier with a global-variables
 * class and the lists of input and output arguments.
 */
package com.valdetro.codecompiler.dto;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class GetClassesCodedFunctionRequest {
    
    @XmlElement
    public String associatedLibsPath;
    @XmlElement
    public String defaultLibsPaths;
    @XmlElement
    public String identifier;
    @XmlElement
    public ClassDTO globalVariables;
    @XmlElement
    public List<MethodSignatureDTO.Argument> inputArgs;
    /**
     * Capitalised unlike inputArgs, so its default element name differs in case.
     */
    @XmlElement
    public List<MethodSignatureDTO.Argument> OutputArgs;
    
    
}
