/*
 * Keyword library whose one keyword prints a greeting with the given message and returns the same
 * text.
 */
package com.velvivia.opkey.plugin.macadapter.remote.local;

import com.velvivia.opkey.plugin.KeywordLibrary;

public class JustRnD implements KeywordLibrary{

	public String getAllText(String Message) {	
		System.out.println("Hello From Dorian!! Your Message Is As:: " + Message);
		return "Hello From Dorian!! Your Message Is As:: " + Message;
	}
}
