/*
 * Parses a one-tag HTML string with Jsoup, logs the document, then logs how many children the
 * first html element has and each child's tag name. Jsoup adds head and body when parsing a
 * document, so the children it finds are those two.
 */
package com.velvivia.opkey.plugin.webdriver.keywords.accessibility;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class demo {
	
	public static Class _class = demo.class;
	

	public static void main(String[] args) {
		String str = "<html class=\"SandboxRoot env-bp-min\">";
		Document source = Jsoup.parse(str);
		OpkeyLogger.printLog(_class, source);
		Elements e = source.getElementsByTag("html");
		OpkeyLogger.printLog(_class, e.first().children().size());
		// The guard only skips the loop, which would not run anyway when there are no children.
		if(e.first().children().size() > 0){
            for (int i = 0; i < e.first().children().size(); i++) {
                Element attrib = e.first().children().get(i);
                OpkeyLogger.printLog(_class, attrib.tagName());
            }

        }
	}

}
