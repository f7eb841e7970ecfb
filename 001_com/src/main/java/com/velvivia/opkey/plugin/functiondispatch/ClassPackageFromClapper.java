/*
 * Scans the command-line paths and then the working directory for classes that extend
 * KeywordLibrary and are neither interfaces nor abstract. It writes their fully qualified names,
 * sorted and one per line, to a new temporary opkey*.txt file in the working directory. main
 * collects the paths and LibraryLocator expands them into files for a ClassFinder. LibraryLocator
 * then opens the writer on the static path and calls loadClasses, which needs that writer open.
 * readClassToLoad runs on its own: it prints the tokens of the first opkey*.txt file found in the
 * working directory, numbered, and then deletes that file.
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
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.clapper.util.classutil.AbstractClassFilter;
import org.clapper.util.classutil.AndClassFilter;
import org.clapper.util.classutil.ClassFilter;
import org.clapper.util.classutil.ClassFinder;
import org.clapper.util.classutil.ClassInfo;
import org.clapper.util.classutil.InterfaceOnlyClassFilter;
import org.clapper.util.classutil.NotClassFilter;
import org.clapper.util.classutil.SubclassClassFilter;

public class ClassPackageFromClapper 
{
	/**
	 * LibraryLocator opens these writers and shares them with loadClasses, which writes through
	 * bufferedWriter; LibraryLocator closes both once loading ends.
	 */
	private FileWriter fileWriter;
	private BufferedWriter bufferedWriter;
	/**
	 * Each LibraryLocator call sets this to a fresh temporary file.
	 */
	private static File path;
	
	public static void main(String[] args) throws FileNotFoundException {
		System.out.println("Getting Class Packages using Clapper");

		Date startTime = new Date();
		try 
		{
			
			ClassPackageFromClapper clapper = new ClassPackageFromClapper();
			
			log("Args Length: "+args.length);
			List<String> files = new ArrayList<String>();
			for (int i = 0; i < args.length; i++) {
				files.add(args[i]);
			}		
			// The working directory is always added last, after every argument.
			files.add(System.getProperty("user.dir"));
			clapper.LibraryLocator(files);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally 
		{
			
			Date endTime = new Date();
			long diffInMillis = endTime.getTime() - startTime.getTime();
			log("Total Time in milliseconds: " + TimeUnit.MILLISECONDS.convert(diffInMillis, TimeUnit.MILLISECONDS));
		}
	}
	
	
	public void readClassToLoad() throws FileNotFoundException
	{
		String s = System.getProperty("user.dir");
		File f = new File(s);
		
		Scanner scanner=null;
		File tempFile =null;
		// File.list gives no guaranteed order, so if several opkey*.txt files exist, which one is
		// read is not fixed; the break stops at the first match.
		for(String allFiles:f.list())
		{
			System.out.println(allFiles);
			if(allFiles.startsWith("opkey")&&allFiles.endsWith(".txt"))
			{
				System.out.println("EUREKA WE HAVE FIND IT "+allFiles);
				tempFile = new File(f, allFiles);
				scanner = new Scanner(tempFile);
				break;
			}
		}
		
		if(scanner!=null)
		{
			int counter=0;
			// Scanner splits on whitespace, so a file with one class name per line prints each
			// name as its own numbered entry.
			while(scanner.hasNext())
			{
				counter++;
				System.out.println(counter+" "+scanner.next());;
			}
		}
		// Without a matching file there is nothing to delete.
		if(tempFile==null)
		{
			return;
		}
		
		try {
			tempFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.out.println("Temp File::::"+tempFile.getAbsolutePath());
		System.out.println(tempFile.delete());
		tempFile.deleteOnExit();
	}
	

	private void LibraryLocator(List<String> classPath) throws IOException, InterruptedException {
		// createTempFile puts a generated part between the opkey prefix and the .txt suffix, so
		// readClassToLoad's prefix and suffix test matches this file.
		path = File.createTempFile("opkey", ".txt", new File(System.getProperty("user.dir")));
		String workingDirectory = System.getProperty("user.dir");
		log("Working Directory: " + workingDirectory);
		
		log("ClassPath Length "+classPath.size());
		
		log("Start locating libraries in directories and sub-directories");
		
		log("ClassPath Length "+classPath.size());
		File[] classpathFiles = getFileInClassPath(classPath);

		ClassFinder finder = new ClassFinder();

		for(File f1:classpathFiles)
		{
			log(f1.getAbsolutePath());
			finder.add(f1);
		}

		// Now create file Writer

		try {
			fileWriter = new FileWriter(path);
			bufferedWriter = new BufferedWriter(fileWriter);
		} catch (IOException e) {
			e.printStackTrace();
		}

		log("Loading classes");
		loadClasses(finder);
		 try {
		 bufferedWriter.flush();
		 bufferedWriter.close();
		 fileWriter.close();
		 } catch (IOException e) {
		 e.printStackTrace();
		 }
	}

	private static void log(String msg) {
		System.out.println(new Date() + " " + msg);
	}

	private void loadClasses(ClassFinder finder) throws InterruptedException {
		// The three filters must all pass, which leaves only concrete, non-interface subclasses of
		// KeywordLibrary.
		ClassFilter filter = new AndClassFilter(new NotClassFilter(new InterfaceOnlyClassFilter()),
				new SubclassClassFilter(KeywordLibrary.class), new NotClassFilter(new AbstractClassFilter()));

		log("Analyzing libraries. This may take some time. Please wait...");
		ArrayList<ClassInfo> foundClasses = new ArrayList<ClassInfo>();
		finder.findClasses(foundClasses, filter);
		log("Done. " + foundClasses.size() + " libraries are worth loading.");

		// Sorting by name makes the written order independent of the order in which the scan finds
		// classes.
		foundClasses.sort(new Comparator<ClassInfo>() {
			@Override
			public int compare(ClassInfo o1, ClassInfo o2) {
				return o1.getClassName().compareTo(o2.getClassName());
			}
		});

		
		for (ClassInfo classInfo : foundClasses) {
			
			if (classInfo.getClassName().startsWith("com.plugin.mobility")) {
				log("---> "+classInfo.getClassName());
			}
			
			try {
				bufferedWriter.write(classInfo.getClassName().toString()+"\n");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private File[] getFileInClassPath(List<String> classpathList) {

		ArrayList<File> allFiles = new ArrayList<File>();
		// When both "." and ".." are given, "." is removed from the caller's own list, not from a
		// copy.
		if (classpathList.contains(".") && classpathList.contains("..")) {
			classpathList.remove(".");
		}

		for (String filePath : classpathList) {
			
			File file = new File(filePath);
			if(file.exists()&&!file.isHidden())
			{
				allFiles.add(file);
				// A directory is added itself and also adds the .jar files that sit directly
				// inside it.
				if (file.isDirectory()) 
				{
					processDirectories(allFiles, file);
				}
			}
				
		}

		return allFiles.toArray(new File[0]);
	}

	private void processDirectories(ArrayList<File> allFiles, File directory) {
		
		if(directory.isHidden())
		{
			return ;
		}
		
		File[] jarsAndDirs = directory.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// Subdirectories pass this filter but are skipped below, so the search goes only
				// one level deep and adds only jars.
				return name.endsWith(".jar") || new File(dir, name).isDirectory();
			}
		});
		for (File file : jarsAndDirs) {
			if (!file.isDirectory())
			{
				allFiles.add(file);
			}
				
		}
	}
}
