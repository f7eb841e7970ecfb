/*
 * Builds an HTML accessibility report for the page open in the web driver, with one table row per
 * flagged fragment, and writes it to a file in a folder for the current step. The caller
 * constructs an instance and calls CreateReportFile, which makes the folder and starts the file
 * with openTag. For each issue the caller then sets the static locator, impact, help, tag and
 * message fields and calls AppendRow, and finally calls PrintAllHtml. Rows collect in the static
 * finalHtml buffer and the counters are static too, so every instance in the process shares them.
 * Markup taken from the page is shown as escaped, highlighted text rather than live HTML.
 */
package com.velvivia.opkey.plugin.webdriver.keywords.accessibility;

import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.keywords.galen.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AccessibilityReport {

	/**
	 * Passed to every OpkeyLogger.printLog call in this class as the logging source.
	 */
	public static Class _class = AccessibilityReport.class;
	public static String heading;
	public static String tableHeader1 = "ERROR";
	public static String tableHeader2 = "DESCRIPTION";
	public static String html;
	private String fileName;
	private String filePath;
	/**
	 * Number of issues, printed under the "Issues found for" heading and added to passes to form
	 * the total-test-case figure; this class only reads it.
	 */
	protected static int count;
	/**
	 * Starts each new report file; style.css is a relative link, so it resolves against the folder
	 * the report file sits in, the same folder CreateReportFile fills from the plugin Resource
	 * folder.
	 */
	private final String openTag = "<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\"></link></head><body>";
	private final String closeTag = "</body></html>";
	/**
	 * Opens the two-column issue table; PrintAllHtml places it after the summary header and before
	 * the buffered rows, and tableFooter closes it.
	 */
	private final String tableHeader = "<table class=\"table\" data-reactid=\".1.0.1.0.1.4\"><thead data-reactid=\".1.0.1.0.1.4.0\"><tr data-reactid=\".1.0.1.0.1.4.0.0\"><th width=\"1000px\"class=\"err\" scope=\"col\" data-reactid=\".1.0.1.0.1.4.0.0.0\"><font size = 5>Error</font></th><th class=\"desc\" scope=\"col\" data-reactid=\".1.0.1.0.1.4.0.0.1\"><font size = 5>Description</font></th></tr></thead><tbody data-reactid=\".1.0.1.0.1.4.1\">";
	private final String tableFooter = "</tbody></table>";
	/**
	 * Accumulates finished rows from AppendRow across all instances; nothing in this class clears
	 * it, so rows stay in it until other code resets it.
	 */
	protected static StringBuilder finalHtml = new StringBuilder();
	/**
	 * Target of the Recommended Fix link in each row's description cell, read when getErrorCode
	 * runs.
	 */
	public static String helpUrl;
	/**
	 * Set by the caller before AppendRow and printed, escaped, after every top-level element of
	 * the row.
	 */
	protected static String locator;
	/**
	 * Severity of the current issue; getErrorCode matches it case-insensitively against critical,
	 * moderate and serious to pick a colour.
	 */
	protected static String overAllImpact;
	/**
	 * Headline of the current issue, shown in bold above the message in the description cell.
	 */
	protected static String overAllImpactHelp;
	/**
	 * Free-text detail for the current issue, emptied after each row is built and when a new
	 * report file is created, so detail never carries into the next row.
	 */
	protected static StringBuilder message = new StringBuilder();
	/**
	 * Printed as the text of the guidelines link in each description cell.
	 */
	protected static String tags;
	public static int violationcount = 0;
	/**
	 * Summary counters shown in the header by getURLTAG; this class only reads them.
	 */
	public static int passes = 0;
	public static int critical = 0;
	public static int moderate = 0;
	public static int serious = 0;
	/**
	 * Timestamp of the most recent getErrorCode call, which getURLTAG prints in the header, so the
	 * header shows when the last row was built rather than when the report is printed.
	 */
	protected static String date;
	

	/**
	 * Builds the description cell of a row from the static issue fields: coloured severity, help
	 * text, accumulated message, a link to Rules.html labelled with the tags, and a link to
	 * helpUrl. It also stamps date and empties message, so it must run once per row and after the
	 * caller has filled message.
	 */
	private static String getErrorCode() {
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
		LocalDateTime now = LocalDateTime.now();
		date = dtf.format(now);
		String impact = "";
		// An impact other than the three known values leaves impact empty, so the severity label
		// after the slash is blank.
		if (overAllImpact.toUpperCase().equals("CRITICAL")) {
			impact = "<font style=\"color:" + "#C24641\">" + overAllImpact.toUpperCase() + "</font>";
		} else if (overAllImpact.toUpperCase().equals("MODERATE")) {
			impact = "<font " + "color=\"orange\">" + overAllImpact.toUpperCase() + "</font>";
		} else if (overAllImpact.toUpperCase().equals("SERIOUS")) {
			impact = "<font " + "style=\"color:" + "#FF0000\">" + overAllImpact.toUpperCase() + "</font>";
		}
		// A relative link, so the browser looks for Rules.html in the same folder as the report
		// file.
		String urlPath = "Rules.html";
		String returnMessage = "<img src ='bug.png' style='width:25px;height:25px;'><span class=\"category\" data-reactid=\".1.0.1.0.1.4.1.$0.1.0.0\"><span class=\"error text-danger\" data-reactid=\".1.0.1.0.1.4.1.$0.1.0.0.0\"><span data-reactid=\".1.0.1.0.1.4.1.$0.1.0.0.0.1\"><b> ERROR</b>"
				+ "</span></span><span data-reactid=\".1.0.1.0.1.4.1.$0.1.0.0.1\"></span></span><span data-reactid=\".1.0.1.0.1.4.1.$0.1.0.1\">&nbsp;/&nbsp;</span><span class=\"priority\" data-reactid=\".1.0.1.0.1.4.1.$1.1.0.2\"><span data-reactid=\".1.0.1.0.1.4.1.$1.1.0.2.0\"> "
				+ impact + " <p></span></span><br data-reactid=\".1.0.1.0.1.4.1.$0.1.0.3\"><strong data-reactid=\".1.0.1.0.1.4.1.$0.1.0.4\">" + overAllImpactHelp + "</strong><br>"
				+ message.toString() + "</p>" + "<p><a href = '" + urlPath
				+ "' target = '_blank'>Web Content Accessibility Guidelines " + tags + "</a></p></br><a href = \"" + helpUrl
				+ "\" target = '_blank'><font color = 'green'><i>Recommended Fix</i></font></a>";
		// Clearing here keeps one issue's detail out of the next row; AppendRow calls this method
		// last, after its own use of the shared fields.
		message.setLength(0);
		return returnMessage;
	}

	/**
	 * Builds the summary header table: logo and date, then one row of labels and one row of
	 * figures. Total test cases is count plus passes, so 3 issues and 7 passes show 10. The
	 * current URL is read from the driver at call time and escaped for both the link target and
	 * its text.
	 */
	public static String getURLTAG() throws ToolNotSetException {
		int totalTestCases = count + passes;
		// Needs a live driver; Finder.findWebDriver declares ToolNotSetException, which this
		// method passes on to its caller.
		String currentUrl = Finder.findWebDriver().getCurrentUrl();

		// The long runs of spaces inside the literal are whitespace between tags, which HTML
		// ignores when the page is shown.
		String url = "<table class='table' data-reactid='.1.0.1.0.1.4'>                                                                                                                                                  "
				+ "                <colgroup>                                                                                                                                                                                         "
				+ "                    <col width='500'>                                                                                                                                                                                  "
				+ "                    <col width='500'>                                                                                                                                                                      "
				+ "                </colgroup>                                                                                                                                                                                    "
				+ "                                                                                                                                                                                                               "
				+ "                <tbody>                                                                                                                                                                                            "
				+ "                    <tr>                                                                                                                                                                                               "
				+ "                        <td>                                                                                                                                                                                               "
				+ "                            <br/><img src='Opkey logo new.png' style='width:170px;height:auto;margin-bottom:25px;'>                                                                                                    "
				+ "                        </td>                                                                                                                                                                                          "
				+ "                        <td></td>                                                                                                                                                                                      "
				+ "                        <td></td>                                                                                                                                                                                      "
				+ "                        <td></td>                                                                                                                                                                                      "
				+ "                        <td>                                                                                                                                                                                               "
				+ "                            <font color='#24C156'><i>"+date+"</i></font>                                                                                                                                   "
				+ "              </td>                                                                                                                                                                              "
				+ "        </tr>                                                                                                                                                                                  "
				+ "                                                                                                                                                                                               "
				+ "        <tr>                                                                                                                                                                                   "
				+ "            <td colspan='5' width='100%' style='border-top: 0; border-bottom: 3px solid #22aae3;'>                                                                                             "
				+ "                <table width='100%'>                                                                                                                                                           "
				+ "                                                                                                                                                                                               "
				+ "                    <tr align='center' style='background-color: #f1f1f1;'>                                                                                                                     "
				+ "                        <td style='font-size: 15px; padding: 5px 8px; border-left: 0px solid #fff; text-align:center'>                                                                         "
				+ "                            <span style='color: black;'><b>Total Test Cases</b> </span> </td>                                                                                                  "
				+ "                        <td style='font-size: 15px; padding: 5px 8px; border-left: 1px solid #fff; text-align:center'>                                                                         "
				+ "                            <b>Passed </b> </td>                                                                                                                                    "
				+ "                        <td style='font-size: 15px; padding: 5px 8px; border-left: 1px solid #fff; text-align:center'>                                                                         "
				+ "                            <b><span data-reactid='.1.0.1.0.1.3.0.0.0.1'> Issues found for </b> <a href='"+escapeHtml(currentUrl)+"' data-reactid='.1.0.1.0.1.3.0.0.0.2'>"+escapeHtml(currentUrl)+"</a> </span>             "
				+ "                        </td>                                                                                                                                                                  "
				+ "					<td style='font-size: 15px; padding: 5px 8px; border-left: 1px solid #fff; text-align:center'>                                                                          "
				+ "                            <strong><em><span style='color: black;'><b>Serious issues</b> </span></em></strong> </td>                                                                          "
				+ "                        <td style='font-size: 15px; padding: 5px 8px; border-left: 1px solid #fff; text-align:center'>                                                                         "
				+ "                            <strong><em><span style='color: black;'><b>Critical issues</b> </span></em></strong> </td>                                                                         "
				+ "                        <td style='font-size: 15px; padding: 5px 8px; border-left: 1px solid #fff; text-align:center'>                                                                         "
				+ "                            <strong><em><span style='color: red;'><span style='color: black;'><b>Total Moderate Issues</b></span></em></strong> </td>                                          "
				+ "                    </tr>                                                                                                                                                                      "
				+ "                                                                                                                                                                                               "
				+ "                    <tr>                                                                                                                                                                       "
				+ "                        <td style='font-size: 15px; padding: 5px 8px; border-left: 0px solid #f1f1f1; font-weight: 600;text-align:center'> <span style='color: black;'> "+totalTestCases+"       "
				+ "				 </span>                                                                                                                                                                        "
				+ "                            </h2>                                                                                                                                                              "
				+ "                        </td>                                                                                                                                                                  "
				+ "                        <td style='font-size: 15px; padding: 5px 8px; border-left: 1px solid #f1f1f1; font-weight: 600;text-align:center'> <span style='color: green;'>                        "
				+ "				 "+ passes + "  </span> </td>                                                                                                                                                          "
				+ "                        <td style='font-size: 15px; padding: 5px 8px; border-left: 1px solid #f1f1f1; font-weight: 600;text-align:center'>                                                     "
				+ "                            <span tabindex='-1' data-reactid='.1.0.1.0.1.3.0.0.0'><span data-reactid='.1.0.1.0.1.3.0.0.0.0'>"+ count+"</span> </td>                                             "
				+ "							<td style='font-size: 15px; padding: 5px 8px; border-left: 1px solid #f1f1f1; font-weight: 600;text-align:center'> <strong><em><span style=\"color:#FF0000\">"+serious+"  "
				+ "				 </span></em></strong> </td>                                                                                                                                                    "
				+ "                        <td style='font-size: 15px; padding: 5px 8px; border-left: 1px solid #f1f1f1; font-weight: 600;text-align:center'> <strong><em><span style=\"color:#C24641\">  "
				+ critical + "    " + "				 </span></em></strong> </td>                                                                                                                                                    "
				+ "                        <td style='font-size: 15px; padding: 5px 8px; border-left: 1px solid #f1f1f1; font-weight: 600;text-align:center'>                                                     "
				+ "                            <strong><em><span style='color: orange  ;'> " + moderate + " </span></em></strong> </td>                                                                                 "
				+ "                                                                                                                                                                                               "
				+ "                    </tr>                                                                                                                                                                      "
				+ "                </table>                                                                                                                                                                       "
				+ "            </td>                                                                                                                                                                              "
				+ "        </tr>                                                                                                                                                                                  "
				+ "                                                                                                                                                                                               "
				+ "    </tbody>                                                                                                                                                                                   "
				+ "                                                                                                                                                                                               "
				+ "</table>                                                                                                                                                                                       "
				+ "<br/>                                                                                                                                                                                          "
				+ "<hr>                                                                                                                                                                                           ";

		return url;

	}

	/**
	 * Standalone trial of the text-extraction step AppendRow uses: parses a fixed snippet, logs
	 * how many elements it holds, and prints the text of the first element that is not a document
	 * wrapper, with each child's text removed.
	 */
	public static void main(String[] args) {

	String ht ="<span class=\"timeline-Header-byline\" data-scribe=\"element:byline\">by<a class=\"customisable-highlight\" href=\"https://twitter.com/SampleAccount\" title=\"&lrm;@SampleAccount on Twitter\">&lrm;@SampleAccount</a></span>";

		Document source = Jsoup.parse(ht);
		

		source.getElementsByTag("body");
		// getAllElements starts with the document root and includes the html, head and body
		// wrappers that Jsoup adds, which is why the loop skips anything whose markup contains a
		// body or head tag.
		Elements ele = source.getAllElements();
		OpkeyLogger.printLog(_class,ele.size());
		for (Element element : ele) {
			if (element.toString().contains("<body>") || element.toString().contains("<head>")) {
				continue;
			}
			OpkeyLogger.printLog(_class,element.text() + " ** " + element.child(0).toString() + " ** " + element.children().size());

			int childNodes = element.children().size();
			for (int i = 0; i < childNodes; i++) {
				
				if (element.text().contains(element.child(i).text())) {
					String text = element.text().replace(element.child(i).text(),"");
					OpkeyLogger.printLog(_class,text);
				}
				
			}
			
			
			// Only the first element that gets past the wrapper check is examined.
			break;
			
		}
		
		
	
	}

	/**
	 * Sets only the base file name; filePath stays null until CreateReportFile runs, and
	 * PrintAllHtml and CloseReportFile need it. When TestAccessibility.reportName is set it
	 * replaces the argument with that name plus the current milliseconds, so "Home" at 123 becomes
	 * "Home123" and calls made at different milliseconds get different names.
	 */
	public AccessibilityReport(String filename) {
		this.fileName = filename;
		if (TestAccessibility.reportName != null) {
			this.fileName = TestAccessibility.reportName + System.currentTimeMillis();
		}
	}

	/**
	 * Writes the finished report in one append: summary header, table header, every buffered row,
	 * table footer and closing tags, to the file CreateReportFile started, and returns its path.
	 * The header reads the live counters and driver URL, so this should run only after all rows
	 * are added.
	 */
	protected String PrintAllHtml() throws Exception {
		OpkeyLogger.printLog(_class,"****************************");
		return AppendInReportFile(filePath, getURLTAG() + tableHeader + finalHtml.toString() + this.tableFooter
				+ this.closeTag);
	}

	/**
	 * Turns one HTML fragment of a flagged element into a table row. The left cell shows the
	 * fragment's markup as escaped, highlighted text followed by the locator, and the right cell
	 * is getErrorCode's description. The row is added to finalHtml only at the very end, so any
	 * early return adds nothing.
	 */
	protected void AppendRow(String data) {
		// Empty input and fragments holding a full document or a script tag are ignored; in those
		// cases getErrorCode does not run, so message and date keep their current values.
		if (data == null || data.isEmpty() || data.contains("<html") || data.contains("<script")) {
			return;

		}

		// Jsoup wraps any fragment in html, head and body, so the element of interest is a child
		// of one of those wrappers rather than the parsed root.
		Document source = Jsoup.parse(data);

		StringBuilder sb = new StringBuilder();
		Elements elements;

		// Opens the row and the code block in its left cell; everything built below goes into sb
		// and is discarded if the method returns early.
		sb.append("<tr id=\"result_40cf2b070a95f688bc4c21734c4cf17a\"" + " class=\"test-result\" data-reactid=\".1.0.1.0.1.4.1.$0\">" + "<td class=\"err\" data-reactid=\".1.0.1.0.1.4.1.$0.0\">");
		sb.append("<pre data-reactid=\".1.0.1.0.1.4.1.$1.0.0\" class=\"language-markup xml\"> \n" + " <code data-reactid=\".1.0.1.0.1.4.1.$1.0.0.0\" class=\"xml\">");
		sb.append("<span class=\"tag\">");
		sb.append("<span class=\"tag\">");

		// Jsoup places meta elements in head, so a fragment containing one is read from there;
		// everything else ends up in body.
		if (data.contains("<meta")) {
			elements = source.getElementsByTag("head");

		}

		else if (data.contains("<html")) {
			elements = source.getElementsByTag("html");

		}

		else if (data.contains("<script")) {
			elements = source.getElementsByTag("script");

		}

		else {
			elements = source.getElementsByTag("body");

		}

		// Checks the first wrapper only; with no child elements, such as a fragment of bare text,
		// nothing is rendered and no row is added.
		if (elements.first().children().size() <= 0) {
			return;

		}
		

		// Renders each top-level element in turn: a literal less-than sign and the highlighted tag
		// name, each attribute as key="value" with both parts escaped, then the element's own
		// text, its direct children, a closing tag and the locator.
		for (int i = 0; i < elements.first().children().size(); i++) {
			StringBuilder tag = new StringBuilder();

			Element attrib = elements.first().children().get(i);
			

			// The tag name "script" is printed as "scrip t" here and everywhere a tag name is
			// printed below.
			sb.append("<<span class=\"title\"><span class=\"title\">" + attrib.tagName().replace("script", "scrip t")
					+ "</span></span>");
			Attributes attributes_list = attrib.attributes();

			for (Attribute attribute : attributes_list) {
				sb.append("<span class=\"attribute\"> <span class=\"attribute\">" + escapeHtml(attribute.getKey())
						+ "</span></span>=" + "<span class=\"value\"><span class=\"value\">\"" + escapeHtml(attribute.getValue())
						+ "\"</span></span>");

			}
			int childNodes = attrib.children().size();
			// When the element has children, its own text is shown apart from theirs, so the
			// children can follow as separate tags.
			if (childNodes > 0) {
				String text = "";
				// Each pass starts again from the element's full text, so only the last matching
				// child's removal survives; for text "x a b" with children whose text is "a" and
				// "b", text ends as "x a ". String.replace removes every occurrence, so "by @A"
				// minus "@A" gives "by ".
				for (int p = 0; p < childNodes; p++) {
					if (attrib.text().contains(attrib.child(p).text())) {
						text = attrib.text().replace(attrib.child(p).text(), "");
						OpkeyLogger.printLog(_class,text);
					}
					
				}

				
				sb.append("></span></span>" + escapeHtml(text));
				// Only direct children get their own tags; deeper descendants appear only inside a
				// child's text, which Jsoup gives as the combined text of the child and everything
				// below it.
				for (int p = 0; p < childNodes; p++) {
					Element childEle = attrib.child(p);
					if (childEle.tagName().replace("script", "scrip t").isEmpty() ) {
						continue;
					}
					sb.append("<span class=\"tag\">");
					sb.append("<span class=\"tag\">");
					sb.append("<<span class=\"title\"><span class=\"title\">"
							+ childEle.tagName().replace("script", "scrip t") + "</span></span>");
					Attributes child_attributes_list = childEle.attributes();

					for (Attribute attribute : child_attributes_list) {
						sb.append("<span class=\"attribute\"> <span class=\"attribute\">" + escapeHtml(attribute.getKey())
								+ "</span></span>=" + "<span class=\"value\"><span class=\"value\">\""
								+ escapeHtml(attribute.getValue()) + "\"</span></span>");

					}
					sb.append("></span></span>" + escapeHtml(childEle.text())
							+ "<span class=\"tag\"><span class=\"tag\">&lt;/<span class=\"title\"><span class=\"title\">"
							+ childEle.tagName().replace("script", "scrip t") + "</span></span>></span></span>");

				}
				// Closing tag of the parent, added after all of its children have been printed.
				tag.append("<span class=\"tag\"><span class=\"tag\">&lt;/<span class=\"title\"><span class=\"title\">"
						+ attrib.tagName().replace("script", "scrip t") + "</span></span>></span></span>");
				// escapeHtml returns null for a null locator, which string concatenation prints as
				// the word null.
				sb.append(tag.toString() + "<br><font color=\"red\"><i>Locator:</i></font> " + escapeHtml(locator));
			} 
				else {

					// An element with no children shows its whole text between its opening and
					// closing tags.
					sb.append("></span></span>" + escapeHtml(attrib.text())
							+ "<span class=\"tag\"><span class=\"tag\">&lt;/<span class=\"title\"><span class=\"title\">"
							+ attrib.tagName().replace("script", "scrip t")
							+ "</span></span>></span></span><br><font color=\"red\"><i>Locator:</i></font> " + escapeHtml(locator));

				}

			}

		
		sb.append("</code></pre>");
		// Calling getErrorCode here consumes the current issue fields, so each AppendRow call
		// describes one issue; the finished row goes into the shared buffer, not yet into the
		// file.
		sb.append("</td><td class=\"desc\" data-reactid=\".1.0.1.0.1.4.1.$0.1\">" + getErrorCode() + "</td></tr>");
		finalHtml.append(sb.toString());

	}

	/**
	 * Appends only the closing body and html tags to the file at filePath; it writes no rows.
	 */
	protected void CloseReportFile() {
		AppendInReportFile(filePath, this.closeTag);
	}

	// The session folder is the parent of the screenshots directory
	public static String getSessionName() {
		// Splits on either slash or backslash so both path styles work; "C:\runs\S1\Screenshots"
		// gives C:, runs, S1, Screenshots and returns S1. split drops trailing empty parts, so a
		// trailing separator gives the same result.
		String StringArray[] = Context.session().getScreenshotsDirectory().split("[\\\\/]");
		return StringArray[StringArray.length - 2];
	}

	/**
	 * Creates the report folder, hands it and the plugin's Resource folder to Utils.copyFolder,
	 * starts the HTML file with openTag and records its path in filePath for later appends. The
	 * folder path is the report root, AccessibilityReport, the session name, CompositeReport and
	 * AccessibilityReport_ plus the step number, e.g. ending in
	 * S1/CompositeReport/AccessibilityReport_4; the file inside is fileName plus ".html".
	 */
	protected String CreateReportFile() throws IOException {
		File CompositeReportfile;
		try {

			String CompositeReportfileAddress = TestAccessibility.reportFolderPath + File.separator
					+ "AccessibilityReport" + File.separator + getSessionName() + File.separator + "CompositeReport"
					+ File.separator + "AccessibilityReport_" + Context.current().getFunctionCall().getStepNumber();

			CompositeReportfile = new File(CompositeReportfileAddress);
			// mkdirs creates any missing parent folders and simply returns false when the folder
			// already exists.
			CompositeReportfile.mkdirs();
			Utils.copyFolder(
					new File(Context.session().getDefaultPluginLocation() + File.separator + "Resource"),
					CompositeReportfile);
			// Any file whose name ends in .exe is deleted from the report folder, so such files
			// from the resource folder do not stay next to the report.
			File[] files = CompositeReportfile.listFiles();
			for (File file2 : files) {
				if (file2.getName().endsWith(".exe")) {
					file2.delete();
				}
			}

			CompositeReportfileAddress = CompositeReportfile.getAbsolutePath() + File.separator + fileName + ".html";
			CompositeReportfile = new File(CompositeReportfileAddress);

		} catch (Exception ex) {
			new ExceptionManager().pushException(ex);

			// After recording the failure, the same steps are repeated under the working directory
			// without the session segment; exceptions thrown inside this fallback are not caught
			// here and reach the caller.
			String CompositeReportfileAddress = System.getProperty("user.dir") + File.separator + "AccessibilityReport"
					+ File.separator + "CompositeReport" + File.separator + "AccessibilityReport_"
					+ Context.current().getFunctionCall().getStepNumber();

			CompositeReportfile = new File(CompositeReportfileAddress);
			CompositeReportfile.mkdirs();
			Utils.copyFolder(
					new File(Context.session().getDefaultPluginLocation() + File.separator + "Resource"),
					CompositeReportfile);
			File[] files = CompositeReportfile.listFiles();
			for (File file2 : files) {
				if (file2.getName().endsWith(".exe")) {
					file2.delete();
				}
			}
			CompositeReportfileAddress = CompositeReportfile.getAbsolutePath() + File.separator + fileName + ".html";
			CompositeReportfile = new File(CompositeReportfileAddress);
		}

		try {
			// Opens in append mode, so if the file already exists openTag is added to its end
			// rather than replacing it; a write failure is recorded and the path is still
			// returned.
			FileWriter fw = new FileWriter(CompositeReportfile, true);
			PrintWriter pw = new PrintWriter(fw);
			pw.print(openTag);
			pw.close();
			fw.close();
		} catch (IOException e) {
			new ExceptionManager().pushException(e);
		}

		this.filePath = CompositeReportfile.getAbsolutePath();
		// Clears leftover issue detail so the first row of the new report starts empty.
		message.setLength(0);
		return CompositeReportfile.getAbsolutePath();
	}

	/**
	 * Appends data after a newline to the file at fileAddress, creating the file if absent; IO
	 * failures go to ExceptionManager instead of the caller, and the given address is returned
	 * either way.
	 */
	protected String AppendInReportFile(String fileAddress, String data) {
		File file = new File(fileAddress);
		try {
			FileWriter fw = new FileWriter(file, true);
			PrintWriter pw = new PrintWriter(fw);
			pw.print("\n" + data);
			pw.close();
			fw.close();
		} catch (IOException e) {
			new ExceptionManager().pushException(e);
		}

		return fileAddress;
	}

	/**
	 * Replaces the five HTML-significant characters with entities so page text and attribute
	 * values display literally; a<"b" becomes a&lt;&quot;b&quot;. Null passes through as null.
	 */
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

}
