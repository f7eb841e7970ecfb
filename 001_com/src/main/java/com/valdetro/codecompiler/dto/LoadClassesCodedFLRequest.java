/*
 * Request combining a global-variables class, input and output arguments, library files and a
 * plugin identifier with the caller's user name, API key, domain and environment.
 */
package com.valdetro.codecompiler.dto;

import java.net.URL;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlElement;

public class LoadClassesCodedFLRequest {
    
    /**
     * A UUID here, whereas the request that takes library paths keeps its identifier as a string.
     */
    @XmlElement
    public UUID identifier;
    @XmlElement
    public ClassDTO globalVariables;
    @XmlElement
    public List<MethodSignatureDTO.Argument> inputArgs;
    @XmlElement
    public List<MethodSignatureDTO.Argument> outputArgs;
    @XmlElement
    public List<LibraryFileInfo> associatedLibs;
    @XmlElement
    public UUID pluginID;
    
    @XmlElement
    public String userName;
    @XmlElement
    public String apiKey;
    @XmlElement
    public URL domain;
    @XmlElement
    public String environment;
    
    
    
}
