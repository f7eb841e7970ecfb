/*
 * A JAXB root element with the same six page fields as FusionImpactAnalysisData, bound by field
 * access and exposed through getters only. toString marshals the object into an XML fragment.
 */
package com.valdetro.opkey.oracleFusion.fieldsExtractor.JaxB.restructereddatamodal;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/** Page snapshot for impact analysis; its text form is its XML. */
@XmlRootElement(name = "OracleFusionPage")
@XmlAccessorType(XmlAccessType.FIELD)
public class OracleFusionPage {

	private String pageTitle;
	private String pageHeader;
	private String pageURL;
	private String objectName;
	private String module;
	private String subModule;

	/**
	 * The no-argument constructor JAXB needs to unmarshal; package-private, so other code uses the
	 * full one.
	 */
	OracleFusionPage() {
	}

	public OracleFusionPage(String pageTitle, String pageHeader, String pageURL, String objectName, String module,
			String subModule) {
		this.pageTitle = pageTitle;
		this.pageHeader = pageHeader;
		this.pageURL = pageURL;
		this.objectName = objectName;
		this.module = module;
		this.subModule = subModule;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public String getPageHeader() {
		return pageHeader;
	}

	public String getPageURL() {
		return pageURL;
	}

	public String getObjectName() {
		return objectName;
	}

	public String getModule() {
		return module;
	}

	public String getSubModule() {
		return subModule;
	}

	@Override
	public String toString() {
		try {
			Marshaller marshaller = JAXBContext.newInstance(OracleFusionPage.class).createMarshaller();
			// The fragment setting drops the XML declaration, so the text starts at
			// <OracleFusionPage>. A null field writes no element.
			marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
			StringWriter out = new StringWriter();
			marshaller.marshal(this, out);
			return out.toString();
		} catch (JAXBException e) {
			// toString cannot throw a checked exception, so a JAXBException is wrapped in an
			// unchecked one.
			throw new IllegalStateException(e);
		}
	}
}
