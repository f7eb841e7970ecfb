package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;

import org.testng.TestListenerAdapter;
import org.testng.TestNG;

public class WebDriverPlugin {

	public static Class _class = WebDriverPlugin.class;

	public static void main(String args[]) {
		// Arguments are stored statically before TestNG starts, so they are in place before either
		// test class runs.
		StaticClass.args = args;
		for (String arg : args)
			OpkeyLogger.printLog(_class, "FOUND " + arg);
		
		
		TestListenerAdapter tla = new TestListenerAdapter();
		TestNG testng = new TestNG();	
		// The plug-in runs as one TestNG test, with results collected by the listener. (The
		// dispatcher has no no-argument constructor, so TestNG cannot run it as a test class.)
		testng.setTestClasses(new Class[] { OpKey_SeleniumJSPlugin.class });
		testng.addListener(tla);
		testng.run();


	}
}
