/*
 * Wraps an XML stream reader so that every element and attribute local name reaches the consumer
 * lowercased with its first character in title case. Name matching then no longer depends on the
 * input's capitalization.
 */
package com.velvivia.opkey.plugin.webdriver.object;

import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.util.StreamReaderDelegate;

public class MyStreamReaderDelegate extends StreamReaderDelegate {

	public MyStreamReaderDelegate(XMLStreamReader xsr) {
		super(xsr);
	}

	@Override
	public String getAttributeLocalName(int index) {
		String strLowerCase = super.getAttributeLocalName(index).toLowerCase();
		// For example, "childIndex" is lowercased to "childindex" and returned as "Childindex".
		char charUpperCase = Character.toTitleCase(strLowerCase.charAt(0));
		String str = new String(new char[] { charUpperCase });
		return str + strLowerCase.substring(1);
	}

	@Override
	public String getLocalName() {
		String strLowerCase = super.getLocalName().toLowerCase();
		char charUpperCase = Character.toTitleCase(strLowerCase.charAt(0));
		String str = new String(new char[] { charUpperCase });
		return str + strLowerCase.substring(1);
	}
}
