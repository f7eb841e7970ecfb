/*
 * An immutable value of six page-snapshot strings. The constructor sets them once and they are
 * read through public final fields. Null is accepted for any of them.
 */
package com.valdetro.impactanalysis.objectmapper;

/** Page snapshot for impact analysis, as read through the driver. */
public class FusionImpactAnalysisData {

	public final String pageTitle;
	public final String pageHeader;
	public final String pageURL;
	public final String objectName;
	public final String module;
	public final String subModule;

	public FusionImpactAnalysisData(String pageTitle, String pageHeader, String pageURL, String objectName,
			String module, String subModule) {
		this.pageTitle = pageTitle;
		this.pageHeader = pageHeader;
		this.pageURL = pageURL;
		this.objectName = objectName;
		this.module = module;
		this.subModule = subModule;
	}
}
