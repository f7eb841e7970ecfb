/*
 * XML-bound request for code assistance on user code at a given line and character position, tied
 * to an identifier.
 */
package com.valdetro.codecompiler.dto;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class GetCodeAssistanceRequest {
    
    @XmlElement
    public String identifier;
    @XmlElement
    public String userCode;
    @XmlElement
    public int lineNumber;
    @XmlElement
    public int characterNumber;
    
}
