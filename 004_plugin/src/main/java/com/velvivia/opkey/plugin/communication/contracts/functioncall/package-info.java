/**
 * Puts every JAXB class in this package in one XML namespace, and qualified form makes nested
 * elements carry that namespace too.
 */
@XmlSchema(namespace = "http://opkey.crestechglobal.com/xml/functioncall", elementFormDefault = XmlNsForm.QUALIFIED)
package com.velvivia.opkey.plugin.communication.contracts.functioncall;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
