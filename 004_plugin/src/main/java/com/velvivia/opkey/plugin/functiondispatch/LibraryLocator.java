/*
 * Scans class files once, at construction, and keeps the concrete KeywordLibrary types it finds;
 * getMethod then searches only those. With no class path, the locator's own code location is
 * scanned with its own loader. Otherwise every entry must exist and is loaded through one child
 * URLClassLoader. Classes are kept in discovery order, which is also the order in which getMethod
 * tries them.
 */
package com.velvivia.opkey.plugin.functiondispatch;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.exceptionhandling.MethodNotFoundException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.persistence.internal.libraries.asm.ClassReader;

/**
 * Finds the concrete KeywordLibrary classes in the given class path (folders of classes and jars;
 * with none given, where the locator's own classes are) and the keyword methods in them.
 */
public class LibraryLocator {

	/**
	 * As a set it keeps a class found under two roots only once; it is protected for subclasses.
	 */
	protected Set<Class<?>> knownClasses = new LinkedHashSet<Class<?>>();
	private Logger logger = Logger.getLogger(this.getClass().getName());

	public LibraryLocator(String... classPath) throws FileNotFoundException {
		List<File> roots = new ArrayList<File>();
		ClassLoader loader;
		if (classPath.length == 0) {
			try {
				roots.add(new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI()));
			} catch (Exception e) {
				// A missing code source or a bad URI is reported as FileNotFoundException.
				throw new FileNotFoundException("Unable to locate the plug-in's classes: " + e.getMessage());
			}
			loader = getClass().getClassLoader();
		} else {
			List<URL> urls = new ArrayList<URL>();
			for (String element : classPath) {
				File root = new File(element);
				if (!root.exists()) {
					// One missing entry aborts the whole scan.
					throw new FileNotFoundException(element);
				}
				roots.add(root);
				try {
					urls.add(root.toURI().toURL());
				} catch (IOException e) {
					throw new FileNotFoundException(element);
				}
			}
			loader = new URLClassLoader(urls.toArray(new URL[0]), getClass().getClassLoader());
		}
		for (File root : roots) {
			for (String className : classNames(root)) {
				try {
					// Classes are loaded without initialization, so the scan runs no static
					// initializers.
					Class<?> cls = Class.forName(className, false, loader);
					if (KeywordLibrary.class.isAssignableFrom(cls) && !cls.isInterface()
							&& !Modifier.isAbstract(cls.getModifiers())) {
						knownClasses.add(cls);
					}
				} catch (Throwable e) {
					// Any failure, errors included, skips just that class through the overridable
					// hook.
					onClassLoadException(className, e);
				}
			}
		}
		logger.fine(knownClasses.size() + " keyword libraries found");
	}

	protected void onClassLoadException(String className, Throwable e) {
		logger.log(Level.WARNING, "Unable to load " + className + ": " + e);
	}

	/**
	 * The keyword method of that name whose parameters take the given arguments; when none does,
	 * one of that name with as many parameters, else any of that name, so the call reports the
	 * mismatch.
	 */
	public Method getMethod(String methodName, Object[] args) throws MethodNotFoundException {
		Method sameName = null;
		Method sameCount = null;
		for (Class<?> cls : knownClasses) {
			for (Method method : cls.getMethods()) {
				if (!method.getName().equals(methodName)) {
					continue;
				}
				Class<?>[] types = method.getParameterTypes();
				// Methods of that name are tried in class order, then in getMethods order. The
				// first whose arguments fit is returned at once; failing that, the first with the
				// same count. A String "5" against m(int) fits nowhere, so m(int) is returned and
				// the call itself reports the mismatch.
				if (types.length == args.length) {
					if (accepts(types, args)) {
						return method;
					}
					sameCount = sameCount == null ? method : sameCount;
				}
				sameName = sameName == null ? method : sameName;
			}
		}
		if (sameCount != null) {
			return sameCount;
		}
		if (sameName != null) {
			return sameName;
		}
		throw new MethodNotFoundException(methodName);
	}

	private static boolean accepts(Class<?>[] types, Object[] args) {
		for (int i = 0; i < types.length; i++) {
			Class<?> type = types[i].isPrimitive() ? boxed(types[i]) : types[i];
			// A null argument fits any reference parameter but no primitive one. A primitive
			// parameter is checked against its wrapper, so int takes an Integer.
			if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	private static Class<?> boxed(Class<?> primitive) {
		// Reading the element of a one-element primitive array boxes it, so the wrapper class
		// comes back: int gives Integer.
		return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(primitive, 1), 0).getClass();
	}

	private static List<String> classNames(File root) {
		List<String> names = new ArrayList<String>();
		// A file that is neither a folder nor a .jar yields no names.
		if (root.isDirectory()) {
			collect(root, names);
		} else if (root.getName().endsWith(".jar")) {
			try (JarFile jar = new JarFile(root)) {
				Enumeration<JarEntry> entries = jar.entries();
				while (entries.hasMoreElements()) {
					String name = entries.nextElement().getName();
					// Names holding '-' are skipped, such as module-info.class or entries under
					// META-INF. "com/x/C.class" becomes "com.x.C" once the six-character suffix is
					// dropped.
					if (name.endsWith(".class") && !name.contains("-")) {
						names.add(name.substring(0, name.length() - 6).replace('/', '.'));
					}
				}
			} catch (IOException e) {
				Logger.getLogger(LibraryLocator.class.getName()).warning("Unable to read " + root + ": " + e);
			}
		}
		return names;
	}

	/** Every class file under the folder, named as the file itself declares. */
	private static void collect(File dir, List<String> names) {
		File[] files = dir.listFiles();
		// listFiles gives null for an unreadable folder, which is then skipped.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				collect(file, names);
			} else if (file.getName().endsWith(".class") && !file.getName().contains("-")) {
				try {
					// The internal name read from the class bytes, such as "com/x/C", becomes
					// "com.x.C".
					names.add(new ClassReader(Files.readAllBytes(file.toPath())).getClassName().replace('/', '.'));
				} catch (Exception e) {
					Logger.getLogger(LibraryLocator.class.getName()).warning("Unable to read " + file + ": " + e);
				}
			}
		}
	}
}
