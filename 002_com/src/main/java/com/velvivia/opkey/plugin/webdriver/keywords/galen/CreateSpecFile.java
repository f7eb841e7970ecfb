/*
 * Writes Galen spec files and the image checks that go with them. Object definitions either go
 * straight onto a spec file in the custom library folder or are written to a "_temp" spec and then
 * merged onto the target. AppendInSpecFile adds a named section with the GalenSpec platform tag.
 * It rewrites each line of the section's data, giving object lines an image check and turning
 * pixel and percent values into ranges. The static fileName set by either CreateSpecObjectFile is
 * used by those image checks, so an object file has to be created before sections are appended.
 * Every IO error goes to ExceptionManager instead of being thrown.
 */
package com.velvivia.opkey.plugin.webdriver.keywords.galen;

import com.velvivia.opkey.plugin.KeywordLibrary;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.GalenOpKeyTestBase;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateSpecFile extends GalenOpKeyTestBase implements
		KeywordLibrary {

	public static Class _class = CreateSpecFile.class;
	
	/**
	 * Static state here is shared by all instances and keeps only the values from the most recent
	 * call.
	 */
	public static boolean isGalenUsed = false;
	
	private static String fileName;

	public static String specFilePath;
	
	public static java.io.File specTempFile;
	
	/**
	 * Keyed by the final spec path; CreateSpecObjectFile sets each entry to true.
	 */
	public static Map<String,Boolean> specFileEncounter = new HashMap<String,Boolean>();
	
	public static void main(String[] args) throws java.io.FileNotFoundException {
		String s = "below 25th_Anniversary_Sale_Offer_Details_Desktop_1 113px";
		// For the sample line this removes the last token "113px" and appends "~113px", giving
		// "below 25th_Anniversary_Sale_Offer_Details_Desktop_1 ~113px".
		String temp = s.substring(0, s.length()- s.split(" ")[2].length());
		temp += "~"+s.split(" ")[2];
		OpkeyLogger.printLog(_class,s+"\n"+temp);
	}

	public static String FormatString(String inners) {
		StringBuilder outter = new StringBuilder();
		// In multiline mode ^ matches at the start of each line, so two tabs go before every line,
		// e.g. "a\nb" becomes "\t\ta\n\t\tb".
		Pattern p = Pattern.compile("(?m)(^)");
		Matcher m = p.matcher(inners);
		outter.append(m.replaceAll("\t\t"));
		return outter.toString();
	}
	
	/**
	 * Appends to <customLibraryFolder>/<fileName>.spec, creating it if absent. IO errors go to
	 * ExceptionManager and the path is still returned.
	 */
	protected String CreateSpecObjectFile(String fileName,String objects) {
		// Sets the static name that later image checks use as their folder.
		CreateSpecFile.fileName = fileName;
		String fileAddress = Context.session().getCustomLibraryFolderPath()
				+ File.separator + fileName + ".spec";
		java.io.File file = new java.io.File(fileAddress);
		try {
			// Opened in append mode, so repeated calls add to the same spec file.
			FileWriter fw = new FileWriter(file, true);
			PrintWriter pw = new PrintWriter(fw);
			pw.print(objects);
			pw.close();
			fw.close();
		} catch (IOException e) {
			new ExceptionManager().pushException(e);
		}
		return fileAddress;
	}
	public String CreateSpecObjectFile(String specFilePath,String specFileName, String objects) throws IOException {
		String finalSpecFilePath = "";
		// A path already ending in ".spec" is used as is; otherwise e.g. folder C:\specs and name
		// home give C:\specs\home.spec.
		if(specFilePath.endsWith(".spec")){
			finalSpecFilePath = specFilePath;
		}else{
			finalSpecFilePath = specFilePath + File.separator + specFileName + ".spec";
		}
		java.io.File file = new java.io.File(finalSpecFilePath);
		fileName = file.getName().replace(".spec","");
		// The temp file sits next to the target, e.g. home_temp.spec.
		java.io.File tempFile = new java.io.File(file.getAbsolutePath().replace(file.getName(),fileName+"_temp.spec"));
		specTempFile = tempFile;
		// The static specFilePath keeps the path without its extension, e.g. C:\specs\home.
		this.specFilePath = file.getAbsolutePath().replace(".spec","");
		try {
			// Not in append mode, so each call overwrites the temp file before it is merged.
			FileWriter fw = new FileWriter(tempFile);
			PrintWriter pw = new PrintWriter(fw);
			pw.print(objects);
			pw.close();
			fw.close();
		} catch (IOException e) {
			new ExceptionManager().pushException(e);
		}
		// Appends the temp file's lines to the target, so the target keeps growing across calls.
		MergeTwoSpecFile(tempFile.getAbsolutePath(),file.getAbsolutePath());
		specFileEncounter.put(finalSpecFilePath,true);
		return finalSpecFilePath;
	}

	// Appends image checks to the spec content dynamically
	private static String AppendImageInspecInFile(String data) {
		// Each line is handled on its own: numbered image names first, then at most one of the
		// branches below, with ":" checked first.
		Scanner sc = new Scanner(data);
		String temp = "";
		while (sc.hasNext()) {
			String str = sc.nextLine();
			OpkeyLogger.printLog(_class,str);
			if(str.contains("screen.png"))
				str = str.replace("screen.png","screen"+GalenSpec.count+".png");
			else if(str.contains("viewport.png"))
				str = str.replace("viewport.png","viewport"+GalenSpec.count+".png");
			// Each object line gets an image check, e.g. "logo:" adds "image file
			// <fileName>/objects/logo.png, error 4%, tolerance 80".
			if(str.contains(":")){
				// E.g. "logo:" with fileName home gains a next line "image file
				// home/objects/logo.png, error 4%, tolerance 80".
				str += "\n\t\t\t"+"image file "+fileName+"/objects/"+str.split(":")[0].trim()+".png, error 4%, tolerance 80 ";
				temp += str;
			}
			else if(str.contains("%")){
				// A percent line is rebuilt from its fifth space-separated token, then " ~" and
				// the trimmed text that starts six characters past that token's length; fewer than
				// five tokens throws ArrayIndexOutOfBoundsException.
				String t = str.split(" ")[4];
				t+=" ~"+str.substring(("\n\t\t\t"+str.split(" ")[4]).length()+2).trim();
				temp +="\t\t\t"+t;
			}
			else if(str.endsWith("px")){
				String[] arr = str.split(" ");
				String newStr ="";
				for(int i=0;i<arr.length-1;i++){
					newStr+=arr[i]+" ";
				}
				// E.g. "below logo 10px" becomes "below logo ~10px".
				newStr += "~"+arr[arr.length-1];
				temp += newStr;
			}
			else
				temp += str;
			// Every line, the last included, ends with a newline.
			temp += "\n";
		}
		return temp;
	}
	
	/**
	 * Renames rather than copies: for C:\specs\home.spec with count 3, home\objects\viewport.png
	 * becomes home\objects\viewport3.png. If the file is missing, renameTo only returns false, and
	 * that value is ignored.
	 */
	private void makeCopyOfScreenAndViewport(String fileAddress){
		java.io.File file = new java.io.File(fileAddress);
		java.io.File file2 = new java.io.File(file.getAbsolutePath().replace(".spec","")+File.separator+"objects"+File.separator+"viewport.png");
		OpkeyLogger.printLog(_class,"*************** "+file2.getAbsolutePath());
		java.io.File file3 = new java.io.File(file.getAbsolutePath().replace(".spec","")+File.separator+"objects"+File.separator+"viewport"+GalenSpec.count+".png");
		OpkeyLogger.printLog(_class,"*************** "+file3.getAbsolutePath());
		file2.renameTo(file3);
	}

	protected String AppendInSpecFile(String fileAddress,String data,String specName) {
		java.io.File file = new java.io.File(fileAddress);
		// The rename happens before the section is written, matching the numbered viewport names
		// that AppendImageInspecInFile puts into the data.
		makeCopyOfScreenAndViewport(fileAddress);
		// A blank name falls back to "Test", giving the header "= Test =".
		if (specName.isEmpty() || specName.equals(""))
			specName = "Test";
		try {
			FileWriter fw = new FileWriter(file, true);
			PrintWriter pw = new PrintWriter(fw);
			pw.append("\n= " + specName + " =");
			pw.append("\n\t@on "+GalenSpec.platform);
			// Append image checks for the objects used in the spec validation
			pw.print("\n"+AppendImageInspecInFile(FormatString(data)));
			pw.close();
			fw.close();
		} catch (IOException e) {
			new ExceptionManager().pushException(e);
		}
		return fileAddress;
	}

	protected static String MergeTwoSpecFile(String fileAddress1 , String fileAddress2) {
		java.io.File file1 = new java.io.File(fileAddress1);
		java.io.File file2 = new java.io.File(fileAddress2);
		mergeFiles(file1 , file2);
		// Returns the path of the source file, not of the file that received the lines.
		return file1.getAbsolutePath();
	}
	// Appends the lines of file1 to the end of file2
	public static void mergeFiles(File file1 , File file2)
	{
		
		FileWriter fstream = null;
		BufferedWriter out = null;
		try {
			fstream = new FileWriter(file2, true);
			out = new BufferedWriter(fstream);
		} catch (IOException ex) {
			new ExceptionManager().pushException(ex);
		}
			FileInputStream fis;
			try {
				 fis = new FileInputStream(file1);
				 BufferedReader in = new BufferedReader(new InputStreamReader(fis));
				
				  String aLine;
				  while ((aLine = in.readLine()) != null) {
				    out.write(aLine);
				    // newLine writes the platform line separator after each line.
				    out.newLine();
				  }
				
				  in.close();
			}  catch (IOException e) {
				new ExceptionManager().pushException(e);
			}
			
			try {
				  if(out != null) {
				    out.close();
				  }
				} catch (IOException e) {
					new ExceptionManager().pushException(e);
				}
	}
	//Read multiple files & write to a file
	public static void mergeFiles(File[] files, File mergedFile) {

		FileWriter fstream = null;
		BufferedWriter out = null;
		try {
			fstream = new FileWriter(mergedFile , true);
			out = new BufferedWriter(fstream);
		} catch (IOException ex) {
			new ExceptionManager().pushException(ex);
		}

		// Files are appended in array order; an IO error on one is pushed and the loop moves on to
		// the next.
		for (File f : files) {
			OpkeyLogger.printLog(_class,"merging: " + f.getName());
			FileInputStream fis;
			try {
				fis = new FileInputStream(f);
				BufferedReader in = new BufferedReader(new InputStreamReader(fis));
	
				String aLine;
				while ((aLine = in.readLine()) != null) {
					out.write(aLine);
					out.newLine();
				}
	
				in.close();
			} catch (IOException e) {
				new ExceptionManager().pushException(e);
			}
		}

		try {
			if (out != null) {
				out.close();
			}
		} catch (IOException e) {
			new ExceptionManager().pushException(e);
		}
	}
}
