/*
 * XML-bound compile request carrying the class name, user code and global-variables code, together
 * with the library files, the plugin identifier and the caller's user name, API key, domain and
 * environment.
 */
package com.valdetro.codecompiler.dto;

import java.net.URL;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class CompileCodedFLRequest {
    
    @XmlElement
    public String className;
    @XmlElement
    public String userCode;
    @XmlElement
    public String globalVariablesCode;
    /**
     * Each entry describes one library file by identifier, name, extension, plugin and checksum.
     */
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
