/*
 * XML-bound compile request with the class name, user code and global-variables code, where the
 * libraries are given as path strings instead of file records.
 */
package com.valdetro.codecompiler.dto;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class CompileCodedFunction2Request {
    
    @XmlElement
    public String className;
    @XmlElement
    public String userCode;
    @XmlElement
    public String globalVariablesCode;
    @XmlElement
    public String associatedLibsPath;
    @XmlElement
    public String defaultLibsPaths;
    
}
