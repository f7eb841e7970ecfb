/*
 * Prints, through the logger, the signature of each public method of each known class whose return
 * type is FunctionResult. Each class name goes on its own line, and its methods follow with
 * numbers from one running count shared across all classes. Deprecated methods are tagged [DEP],
 * and signatures containing "_1" are left out. A failure while listing a class goes to
 * ExceptionManager, and the dump then moves on to the next class.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.functiondispatch.CallableMethod;
import com.velvivia.opkey.plugin.functiondispatch.LibraryLocator;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;

import java.io.FileNotFoundException;
import java.lang.reflect.Method;

class IntrospectionOnlyLibraryLocator extends LibraryLocator {
	public IntrospectionOnlyLibraryLocator(String... classPath) throws FileNotFoundException {
		super(classPath);
	}
	public static Class<IntrospectionOnlyLibraryLocator> _class = IntrospectionOnlyLibraryLocator.class;

	void DumpAll() {
		int c = 1;
		
			for (Class<?> cls : knownClasses) {
				try {
					print("\n" + cls.getName());
					
					for (Method m : cls.getMethods()) {
						Class<?> returnClass = m.getReturnType();
						if (returnClass.equals(FunctionResult.class)) {
							String sig = CallableMethod.generateSignature(m);
							if (!sig.contains("_1")) {
								if(m.isAnnotationPresent(Deprecated.class))
								{
									print("  " + (c++) + "\t[DEP] " + sig);
								}
								else
								{
									print("  " + (c++) + "\t      " + sig);
								}
							}
						}
					}
				} catch (Throwable t) {
					// Catching Throwable, not only Exception, keeps one class that cannot be
					// loaded or inspected from ending the whole listing.
					new ExceptionManager().pushException(t);
				}
		}
	}
	
	void print(String string) {

		OpkeyLogger.printLog(_class, string);

	}
}
