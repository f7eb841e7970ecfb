/*
 * Builds a sorted list of every concrete, non-interface subclass of KeywordLibrary found on the
 * given paths and writes those class names, one per line, to a new opkey*.txt temp file in the
 * working directory. main adds the working directory to the command-line paths and calls
 * LibraryLocator. LibraryLocator expands the paths into files and recursive jars, feeds them to a
 * ClassFinder, opens the writers, and runs loadClasses through them before closing.
 * readClassToLoad is a separate reader: it prints the tokens of the first opkey*.txt it finds and
 * then deletes that file.
 */
package com.velvivia.opkey.plugin.functiondispatch;

import com.velvivia.opkey.plugin.KeywordLibrary;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;

import org.clapper.util.classutil.AbstractClassFilter;
import org.clapper.util.classutil.AndClassFilter;
import org.clapper.util.classutil.ClassFilter;
import org.clapper.util.classutil.ClassFinder;
import org.clapper.util.classutil.ClassInfo;
import org.clapper.util.classutil.InterfaceOnlyClassFilter;
import org.clapper.util.classutil.NotClassFilter;
import org.clapper.util.classutil.SubclassClassFilter;

public class ClassPackageFromClapper {
	/**
	 * Static target file for the class-name list, created by each LibraryLocator run.
	 */
	private static File path;
	private FileWriter fileWriter;
	/**
	 * Opened in LibraryLocator just before loadClasses and closed right after it, so loadClasses
	 * may only write between those two steps.
	 */
	private BufferedWriter bufferedWriter;

	public static void main(String[] args) throws FileNotFoundException {
		try {
			System.out.println(args.length);
			List<String> files = new ArrayList<String>();
			for (int i = 0; i < args.length; i++) {
				files.add(args[i]);
			}
			// The working directory is appended last, so it is scanned even when no arguments are
			// given.
			files.add(System.getProperty("user.dir"));
			new ClassPackageFromClapper().LibraryLocator(files);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.exit(1);
		}

	}

	public void readClassToLoad() throws FileNotFoundException {
		File file = new File(System.getProperty("user.dir"));
		Scanner scanner = null;
		File tempFile = null;
		// Takes the first name that starts with "opkey" and ends in ".txt"; File.list gives no
		// order, so with several such files the one picked is arbitrary.
		for (String allFiles : file.list()) {
			System.out.println(allFiles);
			if (allFiles.startsWith("opkey") && allFiles.endsWith(".txt")) {
				System.out.println("EUREKA WE HAVE FIND IT " + allFiles);
				tempFile = new File(file, allFiles);
				scanner = new Scanner(tempFile);
				break;
			}
		}
		if (scanner != null) {
			int counter = 0;
			// Prints each whitespace-separated token with a 1-based counter; since names are
			// written one per line, each token is one class name.
			while (scanner.hasNext()) {
				counter++;
				System.out.println(counter + " " + scanner.next());
			}
		}
		// Nothing was found, so there is nothing to delete.
		if (tempFile == null) {
			return;
		}

		try {
			tempFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out.println("Temp File::::" + tempFile.getAbsolutePath());
		System.out.println(tempFile.delete());
		tempFile.deleteOnExit();

	}

	private void LibraryLocator(List<String> classPath) throws IOException, InterruptedException {
		// createTempFile puts a generated part between "opkey" and ".txt", which is the pattern
		// readClassToLoad searches for.
		path = File.createTempFile("opkey", ".txt", new File(System.getProperty("user.dir")));
		String workingDirectory = System.getProperty("user.dir");
		System.out.println("Working Directory: " + workingDirectory);
		System.out.println("ClassPath Length " + classPath.size());
		System.out.println("Start locating libraries in directories and sub-directories");
		System.out.println("ClassPath Length " + classPath.size());
		File classpathFiles[] = getFileInClassPath(classPath);
		ClassFinder finder = new ClassFinder();
		for (File f : classpathFiles) {
			System.out.println(f.getAbsolutePath());
			finder.add(f);
		}

		try {
			fileWriter = new FileWriter(path);
			bufferedWriter = new BufferedWriter(fileWriter);

		} catch (IOException e) {
			e.printStackTrace();
		}

		loadClasses(finder);

		try {
			// Flushes before closing so buffered names reach the file.
			bufferedWriter.flush();
			bufferedWriter.close();
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param finder
	 * @throws InterruptedException
	 */
	private void loadClasses(final ClassFinder finder) throws InterruptedException {

		// A class passes only if all three filters accept it: not an interface, a subclass of
		// KeywordLibrary, and not abstract.
		final ClassFilter filter = new AndClassFilter(

				new NotClassFilter(new InterfaceOnlyClassFilter()),

				new SubclassClassFilter(KeywordLibrary.class),

				new NotClassFilter(new AbstractClassFilter()));

		// Find all the non-interface, non-abstract classes that extend KeywordLibrary

		System.out.println("Analyzing libraries. This may take some time. Please wait...");

		final ArrayList<ClassInfo> foundClasses = new ArrayList<ClassInfo>();

		finder.findClasses(foundClasses, filter);

		System.out.println("Done. " + foundClasses.size() + " libraries are worth loading.");

		// Sorts by String.compareTo on the fully qualified name, so "a.B" comes before "a.b"
		// because 'B' (66) sorts below 'b' (98).
		foundClasses.sort(new Comparator<ClassInfo>() {

			@Override
			public int compare(ClassInfo o1, ClassInfo o2) {
				return o1.getClassName().compareTo(o2.getClassName());
			}

		});

		for (ClassInfo classInfo : foundClasses) {
			// Only names under this prefix are echoed, but every found class is written below.
			if (classInfo.getClassName().startsWith("com.plugin.mobility"))
				System.out.println("---> " + classInfo.getClassName());
			try {
				bufferedWriter.write(classInfo.getClassName().toString() + "\n");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Get all files in classpath.
	 * 
	 * @param classpathList
	 * @return
	 */
	private File[] getFileInClassPath(List<String> classpathList) {
		ArrayList<File> allFiles = new ArrayList<File>();
		// When both entries are present, "." is dropped, since the recursive walk of ".." reaches
		// the current directory as a subdirectory. This mutates the caller's list and removes only
		// the first ".".
		if (classpathList.contains(".") && classpathList.contains("..")) {
			classpathList.remove(".");
		}

		for (String filePath : classpathList) {
			File file = new File(filePath);
			// Missing or hidden entries are skipped. An existing entry is added as given, whether
			// it is a jar, a directory or another file, and directories are also expanded.
			if (file.exists() && !file.isHidden()) {
				allFiles.add(file);
				if (file.isDirectory()) {
					processDirectories(allFiles, file);
				}
			}
		}
		return allFiles.toArray(new File[0]);
	}

	/**
	 * Recursively collects the jar files below a non-hidden directory.
	 * 
	 * @param allFiles
	 * @param directory
	 */
	private void processDirectories(ArrayList<File> allFiles, File directory) {
		// A hidden subdirectory is skipped together with everything below it.
		if (directory.isHidden()) {
			return;
		}

		final File[] jarsAndDirs = directory.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// Keeps jars and subdirectories only. Nested directories are recursed into but not
				// added themselves, so below the top level only jar files are collected.
				return name.endsWith(".jar") || new File(dir, name).isDirectory();
			}
		});

		for (File file : jarsAndDirs) {
			if (file.isDirectory()) {
				processDirectories(allFiles, file);
			} else {
				allFiles.add(file);
			}
		}
	}

}
