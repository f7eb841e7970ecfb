/*
 * Loads every concrete class compiled under a directory and, by reflection, calls the first public
 * method whose name matches case-insensitively on a fresh instance. InvokeMethod clears the shared
 * static knownClasses set and refills it through Custom_loadDynamicMethodAtRunTime. That method
 * gathers the directory's .class files, builds a class loader over them and loads each concrete
 * class found; InvokeMethod then searches the set. The result, or the last error message, comes
 * back in a CommandDTO.
 */
package com.valdetro.codecompiler;

import com.valdetro.codecompiler.dto.CommandDTO;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.clapper.util.classutil.AbstractClassFilter;
import org.clapper.util.classutil.AndClassFilter;
import org.clapper.util.classutil.ClassFilter;
import org.clapper.util.classutil.ClassFinder;
import org.clapper.util.classutil.ClassInfo;
import org.clapper.util.classutil.ClassLoaderBuilder;
import org.clapper.util.classutil.InterfaceOnlyClassFilter;
import org.clapper.util.classutil.NotClassFilter;

public class InvokeMethodWithoutMain {

    /**
     * Shared by all instances: filled by loadClasses and read by InvokeMethod and main.
     * InvokeMethod locks on this set while it reloads and searches it.
     */
    protected static Set<Class<?>> knownClasses = new HashSet<Class<?>>();

    /**
     * Loads from a fixed directory and, for every loaded class that has getAllText, calls it once
     * with a single string argument.
     */
    public static void main(String[] args) {

        new InvokeMethodWithoutMain().Custom_loadDynamicMethodAtRunTime("C:\\Users\\sample.user\\Desktop\\CodeEditor\\JavaPrograms\\OpKeyCustomKeyword");

        for (Class ci : knownClasses) {
            System.out.println(ci.getName());

            try {
                Method[] allmethods = ci.getMethods();
                System.out.println("*************************");
                for (Method method : allmethods) {

                    System.out.println(method.getName());
                    if (method.getName().equalsIgnoreCase("getAllText")) {
                        Object obj = ci.newInstance();
                        method.invoke(obj, "SAMPLE TEXT ");
                        break;
                    }

                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }

    }

    /**
     * The search order follows HashSet iteration, so when several classes have a matching method,
     * which one runs is not defined. getMethods includes inherited public methods, so names such
     * as toString also match. A throwing class records its message and the search moves on, and a
     * later success does not clear that message. If nothing matches, both DTO fields are null.
     */
    public CommandDTO InvokeMethod(String baseDirPath, String methodName, Object... args) {
        boolean flag = false;
        Object commandOutput = null;
        String commandError = null;

        synchronized (knownClasses) {
        // Clearing and reloading inside the lock means each call sees only classes from
        // baseDirPath, and concurrent calls cannot mix their class sets.
        knownClasses.clear();
        new InvokeMethodWithoutMain().Custom_loadDynamicMethodAtRunTime(baseDirPath);


        for (Class ci : knownClasses) {
            try {

                Method[] allmethods = ci.getMethods();

                for (Method method : allmethods) {

                    System.out.println(method.getName());
                    if (method.getName().equalsIgnoreCase(methodName)) {
                        Object obj = ci.newInstance();
                        // The whole args array is passed as the argument list and overloads are
                        // not told apart. If the first same-named method does not take these
                        // arguments, invoke throws and the error is recorded.
                        commandOutput = method.invoke(obj, args);
                        flag = true;
                        break;
                    }

                }

                if (flag) {
                    break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                commandError = e.getMessage();
            }
        }
        }


        CommandDTO dto = new CommandDTO(commandOutput == null ? null : String.valueOf(commandOutput), commandError);
        return dto;
    }


    public void Custom_loadDynamicMethodAtRunTime(String dirPath) {
        String[] classPath = {dirPath};

        File[] classpathFiles = getFileInClassPath(classPath);

        for (File classpathFile : classpathFiles) {
            System.out.println(classpathFile.getAbsolutePath());
        }
        FetchAllMethods(classpathFiles);
    }

    /**
     * The loader covers the root directory and every collected .class file; the finder scans the
     * same list and passes what it finds to loadClasses.
     */
    private void FetchAllMethods(File[] classpathFiles) {
        ClassLoaderBuilder builder = new ClassLoaderBuilder();
        builder.add(classpathFiles);
        ClassLoader loader = builder.createClassLoader();
        ClassFinder finder = new ClassFinder();

        for (File curFile : classpathFiles) {
            System.out.println("*************** " + curFile.getAbsolutePath());
            finder.add(curFile);
        }

        loadClasses(finder, loader);
    }

    /**
     * Returns each existing, non-hidden entry and, for a directory, every .class file beneath it;
     * a missing path yields an empty array. "." is dropped only when ".." is also listed.
     */
    private File[] getFileInClassPath(String[] classPath) {
        ArrayList<File> allFiles = new ArrayList<File>();
        List<String> tempList = Arrays.asList(classPath);
        List<String> classpathList = new ArrayList<String>(tempList);
        if ((classpathList.contains(".")) && (classpathList.contains(".."))) {
            classpathList.remove(".");
        }
        for (String curElement : classpathList) {
            File curFile = new File(curElement);
            if ((curFile.exists()) && (!curFile.isHidden())) {
                allFiles.add(curFile);
                if (curFile.isDirectory()) {
                    processDirectories(allFiles, curFile);
                }
            }
        }
        return allFiles.toArray(new File[0]);
    }

    /**
     * Recurses into subdirectories without adding them to the list; a hidden directory is skipped
     * along with everything in it.
     */
    private void processDirectories(ArrayList<File> allFiles, File curFile) {
        if (curFile.isHidden())
            return;
        File[] jarsAndDirs = curFile.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return (name.endsWith(".class") || (new File(dir, name).isDirectory()));
            }
        });
        for (File aFile : jarsAndDirs) {
            if (aFile.isDirectory()) {
                processDirectories(allFiles, aFile);
            } else {
                allFiles.add(aFile);
            }
        }
    }

    private void loadClasses(ClassFinder finder, ClassLoader loader) {
        // Interfaces and abstract classes are filtered out because InvokeMethod instantiates
        // whatever ends up in knownClasses.
        ClassFilter filter = new AndClassFilter(
                // Not interfaces
                new NotClassFilter(new InterfaceOnlyClassFilter()),
                // Not abstract
                new NotClassFilter(new AbstractClassFilter()));

        System.out.println("Analyzing libraries. This may take some time. Please wait...");

        Collection<ClassInfo> foundClasses = new ArrayList<ClassInfo>();
        finder.findClasses(foundClasses, filter);

        System.out.println("Done. " + foundClasses.size() + " libraries are worth loading.");

        for (ClassInfo info : foundClasses) {
            try {
                System.out.println("Loading: " + info.getClassName() + ".class");
                // Passing true runs each class's static initialisers now. A class whose
                // dependencies cannot be resolved is reported and left out of knownClasses.
                Class<?> c = Class.forName(info.getClassName(), true, loader);
                knownClasses.add(c);
            } catch (ClassNotFoundException e) {
                System.out.println("Failed to resolve dependencies for '" + info.getClassName() + "' \n" + e);
            } catch (NoClassDefFoundError e) {
                System.out.println("Failed to resolve dependencies for '" + info.getClassName() + "' \n" + e);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds a signature from the runtime types of the arguments, e.g. args "x" and 5 with name
     * run give "run(String, Integer)". The trailing ", " is trimmed, and empty args give "run()".
     */
    public static String generateSignature(Object[] args, String methodName) {
        String methodSignature = "";
        for (Object arg : args) {
            Class argcls = arg.getClass();
            methodSignature += argcls.getSimpleName() + ", ";
        }
        if (methodSignature.length() > 2)
            methodSignature = methodSignature.substring(0, methodSignature.length() - 2);

        methodSignature = methodName + "(" + methodSignature + ")";

        return methodSignature;
    }


}
