/*
 * Compiles user-supplied Java source at runtime by writing it, plus a companion GlobalVariables
 * source, into a fresh temp directory and running the JDK's javac as a child process.
 * compileCodedFunction builds the classpath from this JVM's class path, the temp directory and
 * optional library paths, and optionally moves the sources to match a declared package. It then
 * compiles GlobalVariables before the user class. compileJavaClass finds javac through environment
 * settings and hands the command to executeCommand, which captures stdout and stderr in temp files
 * and treats any stderr text as failure. Compiler text left after filtering is raised as
 * CompilationErrorException; otherwise the temp directory path is returned.
 */
package com.velvivia.opkey.plugin.codedfl;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CodedFLCompiler {

    public static String compileJavaClass(File dotJavaFile, String classPath) throws EnvironmentNotForCodedFL, IOException, InterruptedException, NotImplementedOSException {
        // Lookup order is the JAVA_HOME environment variable, then OpKeyAgent_Java_Home, then a
        // JAVA_HOME system property. The first non-null value wins even if it lacks javac; that
        // case is reported by the checks below.
        String javaHomeEnv = System.getenv("JAVA_HOME");

        if (javaHomeEnv == null) {
            javaHomeEnv = System.getenv("OpKeyAgent_Java_Home");
        }

        if (javaHomeEnv == null) {
            javaHomeEnv = System.getenv("OpKeyAgent_Java_Home");
        }

        if (javaHomeEnv == null) {
            javaHomeEnv = System.getProperty("JAVA_HOME");
        }

        if (javaHomeEnv == null) {
            throw new EnvironmentNotForCodedFL("JAVA_HOME environment variable not Set. Please point it to a JDK");
        }

        File javaHome = new File(javaHomeEnv);
        if (!javaHome.exists()) {
            throw new EnvironmentNotForCodedFL("Unable to find Java_Home at: " + javaHome.getAbsolutePath());
        }

        System.out.println("Java found at path : "+javaHomeEnv);

        File jdkBin = new File(javaHome, "bin");
        if (!jdkBin.exists()) {
            throw new EnvironmentNotForCodedFL("Unable to find JDK Bin at: " + jdkBin.getAbsolutePath());
        }

        File javac;

        // On Windows the executable carries the .exe suffix; every other OS type uses the bare
        // name.
        if (Utils.getOperatingSystemType() == Utils.OSType.Windows) {
            javac = new File(jdkBin, "javac.exe");
        } else {
            javac = new File(jdkBin, "javac");
        }

        if (!javac.exists()) {
            throw new EnvironmentNotForCodedFL("Unable to find JavaC at: " + javac.getAbsolutePath());
        }

        // There is no -d option, so javac writes each class file beside its source. The -Xlint
        // warnings go to stderr, which makes executeCommand throw, so a warning fails the compile
        // just like an error.
        String[] javacCommand = new String[] {
            javac.getAbsolutePath(),

            "-Xlint:deprecation",
            "-Xlint:unchecked",

            "-cp",
            classPath,
            dotJavaFile.getAbsolutePath()
        };

        // No working directory is given and both streams are captured, so the returned text is
        // only javac's stdout.
        String output = executeCommand(javacCommand, null, false, false);
        return output;
    }

    /**
     * Runs the command and waits for it to exit. The exit code is never read; failure is detected
     * only by non-empty captured stderr, which is thrown as an IOException carrying that text.
     */
    private static String executeCommand(String[] commands, File workingDirectory, Boolean mergeOut, Boolean mergeErr) throws IOException, InterruptedException {
        ProcessBuilder pb = new ProcessBuilder(commands);

        // A null directory makes the child run in this process's current working directory.
        pb.directory(workingDirectory);

        File tmpStdOut = null;
        File tmpStdErr = null;

        if (mergeOut) {
            pb.redirectInput(ProcessBuilder.Redirect.INHERIT);
        } else {
            tmpStdOut = File.createTempFile("ProcessOutput", ".out");
            pb.redirectOutput(tmpStdOut);
        }

        if (mergeErr) {
            pb.redirectError(ProcessBuilder.Redirect.INHERIT);
        } else {
            tmpStdErr = File.createTempFile("processOutput", ".err");
            pb.redirectError(tmpStdErr);            
        }

        try {
            Process proc = pb.start();
            // Output goes to files rather than pipes, so the child cannot stall on a full pipe
            // buffer while this thread waits.
            proc.waitFor();

            if (!mergeErr) {
                String errFileContents = new String(Files.readAllBytes(tmpStdErr.toPath()));

                if (errFileContents != null && errFileContents.length() > 0) {
                    String[] lines = errFileContents.split("\n");

                    // A lone stderr line naming JAVA_TOOL_OPTIONS is the JVM's notice that it
                    // picked the variable up, so it is ignored. split drops the trailing empty
                    // string, so "Picked up ...\n" counts as one line. Any other content, such as
                    // a javac error plus that notice, is thrown whole.
                    if (lines.length == 1 && lines[0].contains("JAVA_TOOL_OPTIONS")) {
                        errFileContents = null;
                    } else {
                        throw new IOException(errFileContents);
                    }
                }
            }

            if (mergeOut) {
                return null;
            }

            String outFileContents = new String(Files.readAllBytes(tmpStdOut.toPath()));
            return outFileContents;
        }
        finally {
            // The capture files are deleted whether the run returned or threw; the result of
            // delete is not checked.
            if (tmpStdErr != null) {
                tmpStdErr.delete();
            }

            if (tmpStdOut != null) {
                tmpStdOut.delete();
            }
        }
    }

    /**
     * userCode is written to className.java, so any public top-level class in it must be named
     * className for javac to accept it. The temp directory is left in place for the caller to load
     * classes from.
     */
    public static CompiledCodeResponse compileCodedFunction( String className, String userCode, 
                                                             String globalVariablesCode, String associatedLibsPath, String defaultLibsPaths,
                                                             String DependentCodePath, boolean isUsedInOPkeyE
                                                            )  throws IOException,
                                                                      EnvironmentNotForCodedFL, 
                                                                      InterruptedException,
                                                                      CompilationErrorException,
                                                                      NotImplementedOSException
    {
        // Each call gets a new, uniquely named directory under the system temp location, prefixed
        // with CFL- and the class name.
        File cflFileDir = Files.createTempDirectory("CFL-" + className).toFile();
        System.out.println("Coded FL Dir Path: " + cflFileDir.getAbsolutePath());

        // Add user code to a file
        File userCodeFile = new File(cflFileDir, className + ".java");
        File globalVariablesCodeFile = new File(cflFileDir, "GlobalVariables.java");
        
        // try-with-resources closes the writer, so the text is flushed to disk before javac reads
        // the file.
        try (PrintWriter pw = new PrintWriter(userCodeFile)) {
            pw.write(userCode);
        }

        try (PrintWriter pw = new PrintWriter(globalVariablesCodeFile)) {
            pw.write(globalVariablesCode);
        }
        
        System.out.println("AssociatedLibsPath:"+associatedLibsPath);
        System.out.println("DefaultLibsPaths:"+defaultLibsPaths);
        System.out.println("UsedinOPkeyE : "+isUsedInOPkeyE);
        // The dependent path's allartifacts entry is moved, not copied, into the temp directory,
        // so it no longer exists at the source afterwards.
        if(DependentCodePath != null && !DependentCodePath.equals(""))
        {
            System.out.println("DependentCodePath:"+DependentCodePath);
            Path dependentArtifactsPath = new File(DependentCodePath+File.separator+"allartifacts").toPath();
            Path cflArtifactsPath = new File(cflFileDir.getAbsolutePath() + File.separator + "allartifacts").toPath();
            System.out.println("P1 Path :: "+dependentArtifactsPath.toString());
            System.out.println("P2 Path :: "+cflArtifactsPath.toString());
            Files.move(dependentArtifactsPath, cflArtifactsPath, StandardCopyOption.REPLACE_EXISTING);
            System.out.println("File moved successfully");
        }
        String classPathSeperator = getClassPathSeperator();

        String classPath = System.getProperty("java.class.path");

        // Classpath order is this JVM's class path, the temp directory, every jar in
        // associatedLibsPath via the trailing wildcard, then defaultLibsPaths verbatim. For
        // example, on Windows with C:\libs this gives "...;<tmp>;C:\libs\*".
        classPath = classPath + classPathSeperator + cflFileDir.getAbsolutePath();
        if( associatedLibsPath!= null && !associatedLibsPath.equals("") )
            classPath = classPath + classPathSeperator + associatedLibsPath+File.separator+"*";
        if( defaultLibsPaths!= null && !defaultLibsPaths.equals("") )
            classPath = classPath + classPathSeperator + defaultLibsPaths;

        String packageName = null;
                
            if(isUsedInOPkeyE)
            {
                try
                {
                // The first "package ...;" declaration found in the user code wins
                Matcher rMatcher = Pattern.compile("(?<=package)(.*)(?=\\;)").matcher(userCode);
                // The dot does not cross newlines and .* is greedy, so the capture runs from
                // "package" to the last semicolon on that line. For example, "package a.b;" yields
                // " a.b", which is trimmed below.
                if(rMatcher.find())  
                {
                      packageName = rMatcher.group();
                }
                System.out.println("Package found :: "+packageName);
                if(packageName != null)
                {
                    if(!packageName.trim().equals(""))
                    {
                        // a.b becomes a/b (a\b on Windows). The class file then lands at
                        // <tmp>/a/b/ClassName.class, a layout that resolves through the temp
                        // directory entry already on the classpath.
                        String packageHierarchy = packageName.trim().replace(".",File.separator);
                        String newUserCodeFileDir = cflFileDir.getAbsolutePath() + File.separator + packageHierarchy;
                        System.out.println("NewUserCodeFile :: " + newUserCodeFileDir);

                        // mkdirs creates the missing intermediate directories.
                        CreateDirectory(newUserCodeFileDir);
                        Path oldUserCodeFilePath = userCodeFile.toPath();
                        File newUserCodeFile = new File(newUserCodeFileDir + File.separator + oldUserCodeFilePath.getFileName());
                        Path newUserCodeFilePath = newUserCodeFile.toPath();
                        System.out.println("oldUserCodeFilePath :: "+oldUserCodeFilePath.toString());
                        System.out.println("newUserCodeFilePath :: "+newUserCodeFilePath.toString());
                        Files.move(oldUserCodeFilePath, newUserCodeFilePath, StandardCopyOption.REPLACE_EXISTING);        
                        System.out.println("User Code File Moved");
                        // The later compile step must use the moved file, not the original path.
                        userCodeFile = newUserCodeFile;
                     
                        // GlobalVariables is moved into the allartifacts subdirectory, which sits
                        // alongside any artifacts moved in earlier.
                        String newGVCodeFileDir = cflFileDir.getAbsolutePath() + File.separator + "allartifacts";
                        CreateDirectory(newGVCodeFileDir);
                        Path oldGVCodeFilePath = globalVariablesCodeFile.toPath();
                        File newGVCodeFile = new File(newGVCodeFileDir + File.separator + oldGVCodeFilePath.getFileName());
                        Path newGVCodeFilePath = newGVCodeFile.toPath();
                        System.out.println("oldGVCodeFilePath :: "+oldGVCodeFilePath.toString());
                        System.out.println("newGVCodeFilePath :: "+newGVCodeFilePath.toString());
                        Files.move(oldGVCodeFilePath, newGVCodeFilePath, StandardCopyOption.REPLACE_EXISTING);        
                        System.out.println("GV Code File Moved");
                        globalVariablesCodeFile=newGVCodeFile;
                    }
                }
                }
                catch(Exception e)
                {
                    // Failures here are only logged. Compilation continues with whatever files
                    // were already moved, and packageName may already be set even if relocation
                    // stopped partway.
                    System.out.println("Error Occured :: "+e.getMessage());
                }        
            }
        System.out.println("Class Path :: "+classPath);
        // GlobalVariables is compiled first and is not guarded. Its stderr therefore escapes as an
        // IOException rather than a CompilationErrorException, and its stdout is discarded.
        compileJavaClass(globalVariablesCodeFile, classPath);

        String output;
        // For the user class, stderr text raised as an IOException becomes the output to report.
        try {
            output = compileJavaClass(userCodeFile, classPath);
        } catch (IOException ex) {
            output = ex.getMessage();
        }

        if (output != null) {
            // This is crafted to remove the JAVA_TOOL_OPTIONS Usage notice on stderr
            List<String> lines = Arrays.asList(output.split("\n"));
            for (int i = 0; i < lines.size(); i++) {
                if (lines.get(i).contains("JAVA_TOOL_OPTIONS") || lines.get(i).contains("OpKeyJavaAutomationLogs")) {
                    // Lines are blanked rather than removed, because Arrays.asList is fixed-size:
                    // set works but remove would not. trim then drops the blank ends, so output
                    // that only mentions JAVA_TOOL_OPTIONS becomes empty and counts as success.
                    lines.set(i, "");
                }
            }
            output = String.join("\n", lines).trim();
        }

        // Any remaining text, warnings included, fails the call. On success output is the empty
        // string, never null.
        if (output != null && output.length() > 0) {
            throw new CompilationErrorException(output);
        }
        
        // The response carries the temp directory that holds the class files, not a path to any
        // single class.
        return new CompiledCodeResponse(cflFileDir.getAbsolutePath(), output,packageName,isUsedInOPkeyE);
    }

    /**
     * Windows and Mac get fixed separators; any other OS type uses this JVM's File.pathSeparator.
     */
    public static String getClassPathSeperator() throws NotImplementedOSException
    {    
        Utils.OSType osType = Utils.getOperatingSystemType(); 
        switch(osType)
        {
            case Windows: 
                return ";";
            
            case Mac:
                return ":";
                
            default:
                return File.pathSeparator;
        }
    }
    
    public static File CreateDirectory(String dirPath) throws IOException 
    {
        File dir = new File(dirPath);
        // mkdirs returns false both on failure and when the directory already exists.
        // createDirectories then succeeds silently for an existing directory, or throws an
        // IOException naming the real cause.
        Boolean dirCreated = dir.mkdirs();
        if(!dirCreated)
            Files.createDirectories(dir.toPath());
        return dir;
    }
}
