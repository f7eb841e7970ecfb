/*
 * Reads every .class entry of the given jars with ASM into ClassNode trees keyed by internal
 * slash-separated class name, then filters them for classes that directly declare a given
 * interface. loadClasses walks the jars one after another but handles each jar's entries on a
 * parallel stream, with readJar adding into one shared synchronized map. Each interface query
 * calls loadClasses again, so every query rereads all jars. main gathers the argument paths that
 * are files, finds implementors of KeywordLibrary and writes their dotted names, one per line, to
 * a new temp file in the working directory.
 */
package com.velvivia.opkey.plugin.functiondispatch;

import com.velvivia.opkey.plugin.KeywordLibrary;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

public class ByteCodeAnalyzer {
	private List<File> jarFiles;

	public ByteCodeAnalyzer(List<File> jarFiles) {
		this.jarFiles = jarFiles;
	}

	// returns all classes found in the jars, keyed by internal class name
	public Map<String, ClassNode> loadClasses() throws IOException {
		long startTime = System.currentTimeMillis();
		// filled from a parallel stream, so access must be synchronized
		final Map<String, ClassNode> classes = Collections.synchronizedMap(new HashMap<>());

		// Jars are handled in list order, so a class name found in a later jar replaces the entry
		// from an earlier one.
		for (File jarFile : jarFiles) {
			System.out.println(">>ByteCode Analyzer Analysing " + jarFile.getAbsolutePath());
			JarFile jar = new JarFile(jarFile);
			Stream<JarEntry> entries = jar.stream();
			//Parallel Stream -> parallelize the operation

			entries.parallel().forEach(jarEntry -> readJar(jar, jarEntry, classes));

			// forEach on a parallel stream returns only after every entry has been handled, so
			// closing here does not cut off running readers.
			jar.close();
		}
		System.out.println(">>ByteCode Analyzer Completed on " + (System.currentTimeMillis() - startTime) + " ms");
		return classes;

	}

	/**
	 * Non-class entries are only logged; a class that fails to parse is reported and skipped, so
	 * one bad entry does not stop the rest of the jar.
	 */
	private Map<String, ClassNode> readJar(JarFile jar, JarEntry entry, Map<String, ClassNode> classes) {
		String name = entry.getName();
		try (InputStream jis = jar.getInputStream(entry)) {

			System.out.println(">> Class Name " + name);
			if (name.endsWith(".class")) {
				byte[] bytes = readAllBytes(jis);

				try {
					ClassNode cn = getNode(bytes);
					classes.put(cn.name, cn);
				} catch (Exception e) {
					System.err.println(">> Skipping class " + name + " in " + jar.getName() + ": " + e);
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return classes;

	}

	// simple internal function to get the byte array out of a InputStream
	private byte[] readAllBytes(InputStream is) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] data = new byte[16384];
		int nRead;

		while ((nRead = is.read(data, 0, data.length)) != -1) {
			buffer.write(data, 0, nRead);
		}

		return buffer.toByteArray();
	}

	private ClassNode getNode(byte[] bytes) {
		ClassReader cr = new ClassReader(bytes);
		ClassNode cn = new ClassNode();

		try {
			// EXPAND_FRAMES makes ASM give uncompressed stack map frames in the method instruction
			// lists.
			cr.accept(cn, ClassReader.EXPAND_FRAMES);
		} catch (Exception e) {

		}

		cr = null;
		return cn;
	}

	public List<String> getAllClassesImplementingInterfaceAsList(String interfaceWithPackage) throws IOException {
		interfaceWithPackage = interfaceWithPackage.replaceAll("\\.", "/"); // Replacing . with
																			// /
		List<String> out = new ArrayList<>();

		Map<String, ClassNode> allClasses = loadClasses();
		for (ClassNode classObject : allClasses.values()) {

			// Only interfaces the class itself declares are compared, so a class that gets the
			// interface through a superclass or a superinterface is not listed.
			if (classObject.interfaces.size() > 0) {
				for (String interfaceName : (List<String>) classObject.interfaces) {
					interfaceName = interfaceName.replaceAll("\\.", "/");
					// The match ignores case and surrounding spaces; "com.a.KeywordLibrary" is
					// compared as "com/a/KeywordLibrary".
					if (interfaceName.trim().equalsIgnoreCase(interfaceWithPackage.trim())) {
						// Turns the internal name back into dotted form, so "com/x/Foo" becomes
						// "com.x.Foo".
						out.add(classObject.name.replaceAll("/", "\\."));
					}
				}

			}

		}
		return out;
	}

	public String getAllClassesImplementingInterfaceAsString(String interfaceWithPackage) throws IOException {
		StringBuilder sb = new StringBuilder();
		List<String> classes = getAllClassesImplementingInterfaceAsList(interfaceWithPackage);
		for (String className : classes) {
			sb.append(className);
			// Every name, the last one included, is followed by CRLF.
			sb.append("\r\n");
		}
		return sb.toString();
	}

	public static void main(String[] args) throws IOException {

		long startTime=System.currentTimeMillis();	
		System.out.println("Getting Class Packages using ByteCode Analzer (ASM)");
		File tempOpkeyFile = File.createTempFile("opkey", ".txt", new File(System.getProperty("user.dir")));
		
		// filled from a parallel stream, so access must be synchronized
		List<File> jarFiles = Collections.synchronizedList(new ArrayList<File>());
		Arrays.stream(args).parallel().forEach(arg -> {
			File f = new File(arg);
			// Directories and paths that do not exist are dropped; because of the parallel stream,
			// the list order may differ from the argument order.
			if (f.isFile()) {
				jarFiles.add(f);
			}
		});
		
		ByteCodeAnalyzer bca = new ByteCodeAnalyzer(jarFiles);
		List<String> classes = bca.getAllClassesImplementingInterfaceAsList(KeywordLibrary.class.getName());
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(tempOpkeyFile))) {
			bw.write(String.join("\n", classes));
			
		}
		
		long duration=System.currentTimeMillis()-startTime;
		// The conversion truncates, so 1999 ms is reported as 1 second.
		System.out.println("Completed Analyzing KeywordLibrary Classes in " + TimeUnit.SECONDS.convert(duration, TimeUnit.MILLISECONDS) + " seconds");

	}

}
