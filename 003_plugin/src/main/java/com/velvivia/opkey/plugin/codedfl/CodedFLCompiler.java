/*
 * Compiles user-supplied Java source with the JDK's javac into a fresh temp directory.
 * compileCodedFunction writes the user class and a GlobalVariables class there, builds a
 * classpath, and calls compileJavaClass twice, GlobalVariables first. compileJavaClass locates
 * javac under JAVA_HOME and runs it through executeCommand, which captures stdout and stderr in
 * temp files and throws anything on stderr as an IOException. Compiler text left after filtering
 * fails the compile; otherwise the caller gets the directory holding the class files.
 */
package com.velvivia.opkey.plugin.codedfl;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class CodedFLCompiler 
{
	/**
	 * Takes JAVA_HOME from the environment, falling back to the system property of that name, then
	 * throws EnvironmentNotForCodedFL naming the first missing path among JAVA_HOME, bin and
	 * javac; returns javac's stdout.
	 */
	public static String compileJavaClass(File dotJavaFile, String classPath) throws EnvironmentNotForCodedFL, IOException, InterruptedException, NotImplementedOSException
	{
		String java_home_env = System.getenv("JAVA_HOME");
		
		if (java_home_env == null){
			java_home_env = System.getProperty("JAVA_HOME");
		}
		
		if(java_home_env == null)
			throw new EnvironmentNotForCodedFL("JAVA_HOME environment variable not Set. Please point it to a JDK");
		
		File Java_Home = new File(java_home_env);
		if(!Java_Home.exists())
			throw new EnvironmentNotForCodedFL("Unable to find Java_Home at: " + 
					Java_Home.getAbsolutePath());
		
		File Jdk_bin = new File(Java_Home, "bin");
		if(!Jdk_bin.exists())
			throw new EnvironmentNotForCodedFL("Unable to find JDK Bin at: " + 
					Jdk_bin.getAbsolutePath());
		
		File javac;
		if(Utils.getOperatingSystemType() == Utils.OSType.Windows)
			javac = new File(Jdk_bin, "javac.exe");
		else
			javac  = new File(Jdk_bin, "javac");
		
		if(!javac.exists())
			throw new EnvironmentNotForCodedFL("Unable to find JavaC at: " + 
					javac.getAbsolutePath());
		
		// No -d is given, so javac writes the class file beside its source in the temp directory;
		// -Xlint warnings go to stderr and so count as failures.
		String[] javacCommand = new String[]{ 
				javac.getAbsolutePath(), 
				"-Xlint:deprecation", 
				"-Xlint:unchecked",
				"-cp", 
				classPath,
				dotJavaFile.getAbsolutePath() };
		
		String output = executeCommand(javacCommand, null, false, false);
		return output;
	}

	/**
	 * Waits for exit and returns captured stdout; the exit code is never read. Stderr holding
	 * anything but a single line mentioning JAVA_TOOL_OPTIONS, the JVM's notice for that variable,
	 * is thrown whole as an IOException.
	 */
	private static String executeCommand(String[] commands, File workingDirectory, Boolean mergeOut, Boolean mergeErr) throws IOException, InterruptedException
	{
		ProcessBuilder pb = new ProcessBuilder(commands);
		pb.directory(workingDirectory);
		File tmpStdOut = null;
		File tmpStdErr = null;
		
		if(mergeOut){
			pb.redirectInput(ProcessBuilder.Redirect.INHERIT);
		}else{
			tmpStdOut = File.createTempFile("ProcessOutput", ".out");
			pb.redirectOutput(tmpStdOut);
		}
		
		if(mergeErr){
			pb.redirectError(ProcessBuilder.Redirect.INHERIT);
		}else{
			tmpStdErr = File.createTempFile("processOutput", ".err");
			pb.redirectError(tmpStdErr);
		}
		
		try{
			Process proc = pb.start();
			proc.waitFor();
			if(!mergeErr){
				String errFileContents = new String(Files.readAllBytes(tmpStdErr.toPath()));
				if(errFileContents != null && errFileContents.length() > 0){
					String[] lines = errFileContents.split("\n");
					if(lines.length != 1 || 
							!lines[0].contains("JAVA_TOOL_OPTIONS"))
					{
						throw new IOException(errFileContents);
					}else{
						errFileContents = null;
					}
				}
			}
			
			if(mergeOut)
				return null; 
			
			String outFileContents = new String(Files.readAllBytes(tmpStdOut.toPath()));
			return outFileContents;
		}finally{
			if(tmpStdErr != null) tmpStdErr.delete();
			if(tmpStdOut != null) tmpStdOut.delete();
		}
	}

	public static CompiledCodeResponse compileCodedFunction(String className, String userCode, String globalVariablesCode, String associatedLibsPath, String defaultLibsPaths)  throws IOException, EnvironmentNotForCodedFL, InterruptedException, CompilationErrorException, NotImplementedOSException {
		
		File tmpDir = Files.createTempDirectory("CFL-" + className).toFile();
		System.out.println("Coded FL Dir Path: " + tmpDir.getAbsolutePath());
		File userCodeFile = new File(tmpDir, className + ".java");
		File userCodeDir = userCodeFile.getCanonicalFile().getParentFile();
		// Keeps the source inside the temp directory: for "pkg/Foo" the canonical parent is
		// tmpDir/pkg, not tmpDir, so an IOException is thrown.
		if (userCodeDir == null || !userCodeDir.equals(tmpDir.getCanonicalFile())) {
			throw new IOException("Invalid class name: " + className);
		}
		File globalVariablesCodeFile = new File(tmpDir, "GlobalVariables.java");
        try(PrintWriter writer = new PrintWriter(userCodeFile)){
            writer.write(userCode);
        }
        try(PrintWriter writer = new PrintWriter(globalVariablesCodeFile)){
            writer.write(globalVariablesCode);
        }

		System.out.println("AssociatedLibsPath:" + associatedLibsPath);
		System.out.println("DefaultLibsPaths:" + defaultLibsPaths);
		
		String classPathSeperator = getClassPathSeperator();
		
		// Order is this JVM's classpath, the temp directory (so the user class sees the compiled
		// GlobalVariables), associatedLibsPath plus a * that javac expands to every jar in it,
		// then defaultLibsPaths as given.
		String classPath = System.getProperty("java.class.path");
		classPath += classPathSeperator + tmpDir.getAbsolutePath();
		if(associatedLibsPath != null && !associatedLibsPath.equals("")){
			classPath += classPathSeperator + associatedLibsPath + File.separator + "*";
		}
		if(defaultLibsPaths != null && !defaultLibsPaths.equals("")){
			classPath += classPathSeperator + defaultLibsPaths;
		}
		
		System.out.println("Classpath: " + classPath);
		compileJavaClass(globalVariablesCodeFile, classPath); //user code is compiled against the GlobalVariables class
		String output;
		// An error compiling GlobalVariables propagates as IOException; for the user class the
		// stderr text becomes output, to be filtered and rethrown.
		try{
			output = compileJavaClass(userCodeFile, classPath);
		} catch (IOException ex){
			output = ex.getMessage();
		}

		// Arrays.asList allows set, so noise lines are blanked in place, then the trim drops
		// leftover blank edges.
		if(output != null){ //cleanup output
			List<String> lines = Arrays.asList(output.split("\n")); 
			for (int i = 0; i < lines.size(); i++) {
				if(lines.get(i).contains("JAVA_TOOL_OPTIONS") || lines.get(i).contains("OpKeyJavaAutomationLogs")){
					lines.set(i, "");
				}
			}
			output = String.join("\n", lines).trim();
		}
		
		// Any remaining text, warnings included, fails; success therefore carries an empty or null
		// output.
		if(output != null && output.length() > 0){
			throw new CompilationErrorException(output);
		}else{
			return new CompiledCodeResponse(tmpDir.getAbsolutePath(), output);
		}
	}

	/**
	 * Windows gets ";", Mac ":", and any other OS type the JVM's File.pathSeparator.
	 */
	public static String getClassPathSeperator() throws NotImplementedOSException {
		Utils.OSType osType = Utils.getOperatingSystemType();
		
		switch(osType){
		case Windows:
			return ";";
		case Mac:
			return ":";
		default:
			return File.pathSeparator;
		}
	}
	
}
