/*
 * Command-line tool that searches jars and directories for concrete classes extending
 * KeywordLibrary and writes their names, one per line, into a temp file in the working directory.
 * main calls LibraryLocator, which creates the file, builds the search list, opens the writer,
 * runs loadClasses through the clapper ClassFinder, and then flushes and closes. readClassToLoad
 * reads such a file back from a fixed session folder, prints its tokens and deletes it.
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
import java.util.Arrays;
import java.util.Collection;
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
   * Set by LibraryLocator to the temp file that the writer below opens.
   */
  private static File path = null;
	private FileWriter fileWriter = null;
	private BufferedWriter bufferedWriter = null;

	  public static void main(String args[]) throws FileNotFoundException {

		  
		  
	    try {
			// Any exception from the scan is caught and discarded, so the tool then ends without
			// any message.
			new ClassPackageFromClapper().LibraryLocator(args);
		} catch (Exception e) {}
	  }
	  
	  private void readClassToLoad() throws FileNotFoundException{
		  File file=new File("C:\\Users\\testuser\\AppData\\Local\\VelviVia\\OpKey\\AgentData\\Sessions\\Gherkin Exe~(159) _[458be40e-a464-46a8-b3b6-a89e141b1986]_\\Selenium-JS");
		  Scanner s=null;
		  File tempfile=null;
		  
		  // Picks the first entry whose name has the prefix and suffix that LibraryLocator gives
		  // its temp file, then stops looking.
		  for(String f : file.list()){
			  System.out.println(f);
			  if(f.startsWith("opkey") && f.endsWith(".txt")){
				  System.out.println("EUREKA WE HAVE FIND IT "+f);
			      s = new Scanner (tempfile=new File(file.getAbsolutePath()+"\\"+f));
			      break;
			  }
			  
		  }
		  
		  
		  if(s!=null){
			  int i=0;
			  while(s.hasNext()){
				  
				 // next() splits on whitespace, so each printed token is normally one class name,
				 // numbered from 1.
				 System.out.println((++i)+" "+s.next()); 
			  }
			  
			  
		  }
		  
		  try {
			tempfile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		  
		  System.out.println("Temp File::::"+tempfile.getAbsolutePath());
		  // Prints whether the delete worked; deleteOnExit then also registers the file for
		  // removal when the JVM exits.
		  System.out.println(tempfile.delete());
		  tempfile.deleteOnExit();
	  }
	 
	  private void LibraryLocator(String... args) throws IOException
	  {
		  // createTempFile puts a generated part between prefix and suffix, e.g. opkey12345.txt,
		  // in the working directory.
		  path =File.createTempFile("opkey",".txt", new File(System.getProperty("user.dir")));
		  
	    String wd = System.getProperty("user.dir");
		System.out.println("Working Directory: "+wd);
		System.out.println("ClassPath Length " + args.length);
	    System.out.println("Start locating libraries in directories and sub-directories");
	    
	    // if parameter not supplied use the working directory only
	    if (args.length == 0)
	    {
	        args = new String[] { wd };
	    }
	    else{
	    	// Only the first argument is kept, plus the working directory: arguments {"lib", "x"}
	    	// become {"lib", wd}.
	    	args = new String[] { args[0], wd };
	    }
	    
	    // Expands the root entries to the roots themselves plus every jar found beneath directory
	    // roots.
	    File[] classpathFiles = getFileInClassPath(args);

	    // find all classes in classpath
	    ClassFinder finder = new ClassFinder();
	    // Add all files to class finder
	    for(File f : classpathFiles)
	    	finder.add(f);
	    
	    // The writer must be open before loadClasses, which writes each class name through
	    // bufferedWriter.
	    try {
			fileWriter = new FileWriter(path);
			bufferedWriter = new BufferedWriter(fileWriter);
		} catch (IOException e2) {
			e2.printStackTrace();
		}

	    
	    loadClasses(finder);
	    
		try {
			// Flushing and closing here moves the buffered names into the file.
			bufferedWriter.flush();
		    bufferedWriter.close();
		    fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    
	  }
	  
	 

	  private void loadClasses(ClassFinder finder)
	  {
		  // A class is kept only when all three filters accept it.
		  ClassFilter filter =
	                new AndClassFilter(
	                		
	                  // Must not be an interface
	                  new NotClassFilter(new InterfaceOnlyClassFilter()),
	                  
	                  // Must extend, directly or indirectly, KeywordLibrary
	                  new SubclassClassFilter(KeywordLibrary.class),
	                  // Must not be abstract
	                  new NotClassFilter(new AbstractClassFilter())
	                );
		  
		
	    System.out.println("Analyzing libraries. This may take some time. Please wait...");
	    Collection<ClassInfo> foundClasses = new ArrayList<ClassInfo>();
	    finder.findClasses(foundClasses, filter);
	    System.out.println("Done. " + foundClasses.size() + " libraries are worth loading.");
	    for (ClassInfo info : foundClasses)
	    {
	      try 
	      {
	    	  // A newline after each name keeps one class per line, which is what readClassToLoad
	    	  // splits on.
	    	  bufferedWriter.write(info.getClassName().toString()+"\n");
		      
	      } 
	      catch (IOException e) 
	      {
	    	  e.printStackTrace();
	      }
	    }
	  }
	  
	  private File[] getFileInClassPath(String[] classpathArray)
	  {
		  ArrayList<File> allFiles = new ArrayList<File>();
		  
		  // Converting string array to list (this is fixed size list, can't be modified)
		  List<String> firstList = Arrays.asList(classpathArray);  
		  
		  // Using the first list, create a list that can be modified
		  List<String> tempClassPathlist = new ArrayList<String>(firstList);  
		  
		  // If this contains "." and ".." then remove "."
		  if(tempClassPathlist.contains(".") && tempClassPathlist.contains(".."))
		  {
			  // List.remove(Object) removes only the first "." entry.
			  tempClassPathlist.remove(".");
		  }
		  
		  for (String str : tempClassPathlist) 
		  {
			  File file = new File(str);
			  // Missing or hidden entries are skipped without error.
			  if(!file.exists() || file.isHidden())
				  continue;
			  
			  // Each existing root is added as given, whether it is a directory or a file, so
			  // ClassFinder also searches directory roots.
			  allFiles.add(file);
			  
			  if(file.isDirectory())
				  processDirectories(allFiles, file);
		 }
		
		 return allFiles.toArray(new File[0]);
	  }
	  
	  private void processDirectories(ArrayList<File> allFiles, File dir)
	  {
		  // Do not include hidden folders
		  if(dir.isHidden())
			  return;
		  
		  // Keeps .jar files and subdirectories; subdirectories are descended into but not added
		  // themselves, so below a root only jars are collected.
		  File[] jarsAndDirs = dir.listFiles(new FilenameFilter() 
		  { 
			  public boolean accept(File dir, String filename)
			  { return (filename.endsWith(".jar") || new File(dir, filename).isDirectory()); }
		  });
		  
		  for (File file : jarsAndDirs) 
		  {
			  if(file.isDirectory())
				  processDirectories(allFiles, file);
			  else
				  allFiles.add(file);		
		 }
	  }
	}
