/*
 * Builds clapper ClassInfo entries by reading class bytes with ASM and filling each ClassInfo
 * through its private constructor and its visit methods. findClasses walks folders, recursing into
 * jars found there, and jar or zip archives, handing each class file to add. jdkClassesJar
 * produces a jar that findClasses can then index like any other.
 */
package com.valdetro.codecompiler.assist;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.clapper.util.classutil.ClassInfo;
import org.eclipse.persistence.internal.libraries.asm.ClassReader;
import org.eclipse.persistence.internal.libraries.asm.ClassVisitor;
import org.eclipse.persistence.internal.libraries.asm.FieldVisitor;
import org.eclipse.persistence.internal.libraries.asm.MethodVisitor;
import org.eclipse.persistence.internal.libraries.asm.Opcodes;

/**
 * Finds the classes of jars and folders as clapper ClassInfo objects, read with ASM 9: clapper's
 * own ClassFinder reads with ASM 3, which cannot read class files using invokedynamic (most of
 * the JDK's since Java 8) and skips them. Also packs the JDK's own java.base classes into a jar,
 * as JDK 9+ has no jre/lib/rt.jar. Each member gets its name and descriptor as signature: clapper's
 * MethodInfo and FieldInfo are equal when their signatures are, and the class keeps them in a set.
 */
public class ClassIndex {

	public static void findClasses(List<File> files, Collection<ClassInfo> found) throws Exception {
		// The constructor is not public, so it is made accessible once per call and reused for
		// every class.
		Constructor<ClassInfo> ctor = ClassInfo.class.getDeclaredConstructor(String.class, String.class, String[].class, int.class, File.class);
		ctor.setAccessible(true);
		for (File file : files) {
			if (file.isDirectory()) {
				try (Stream<Path> paths = Files.walk(file.toPath())) {
					// Turning the stream into an Iterable allows a plain loop, so the checked
					// IOException from opening a file can propagate.
					for (Path p : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
						// A class found in a folder records the folder root as its location, not
						// its own file.
						if (p.toString().endsWith(".class"))
							try (InputStream in = Files.newInputStream(p)) {
								add(ctor, in, file, found);
							}
						else if (p.toString().endsWith(".jar"))
							findClasses(List.of(p.toFile()), found);
					}
				}
			} else if (file.isFile() && (file.getName().endsWith(".jar") || file.getName().endsWith(".zip"))) {
				try (ZipFile zip = new ZipFile(file)) {
					for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
						ZipEntry entry = e.nextElement();
						// module-info entries, also those under META-INF/versions, are skipped;
						// only ordinary class files are indexed.
						if (entry.getName().endsWith(".class") && !entry.getName().endsWith("module-info.class"))
							try (InputStream in = zip.getInputStream(entry)) {
								add(ctor, in, file, found);
							}
					}
				}
			}
		}
	}

	private static void add(Constructor<ClassInfo> ctor, InputStream in, File location, Collection<ClassInfo> found) {
		// An unreadable class is reported on stderr and skipped, so one bad entry does not stop
		// the scan.
		try {
			ClassReader reader = new ClassReader(in);
			ClassInfo info = ctor.newInstance(reader.getClassName(), reader.getSuperName(), reader.getInterfaces(), reader.getAccess(), location);
			reader.accept(new ClassVisitor(Opcodes.ASM9) {
				@Override
				public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
					// The signature is name plus descriptor, e.g. "toString()Ljava/lang/String;",
					// so overloads stay distinct in the ClassInfo's set.
					info.visitField(access, name, descriptor, name + descriptor, value);
					// Returning null visitors skips the member's annotations and, for methods,
					// their body.
					return null;
				}

				@Override
				public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
					info.visitMethod(access, name, descriptor, name + descriptor, exceptions);
					return null;
				}
			}, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
			found.add(info);
		} catch (Exception ex) {
			System.err.println("Unable to read a class of " + location + ": " + ex);
		}
	}

	/** A jar (made once, in the temp folder) with the java.base classes of the JDK at javaHome. */
	public static File jdkClassesJar(String javaHome) throws IOException {
		// The name hashes the canonical JDK path, so each JDK gets its own jar and later calls
		// reuse it.
		File jar = new File(System.getProperty("java.io.tmpdir"),
				"jdk-java.base-" + Integer.toHexString(new File(javaHome).getCanonicalPath().hashCode()) + ".jar");
		// An existing jar is returned without checking its contents.
		if (jar.exists())
			return jar;
		// Writing goes to a separate temp file that is moved in place afterwards, so a
		// half-written jar never sits under the cached name.
		File tmp = File.createTempFile("jdk-java.base", ".jar");
		// Passing java.home opens the image of the JDK at javaHome rather than that of the running
		// JVM.
		try (FileSystem jrt = FileSystems.newFileSystem(URI.create("jrt:/"), Map.of("java.home", javaHome));
				JarOutputStream out = new JarOutputStream(new FileOutputStream(tmp));
				Stream<Path> paths = Files.walk(jrt.getPath("/modules/java.base"))) {
			for (Path p : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
				// Relativizing gives entry paths such as "java/lang/Object.class".
				String name = jrt.getPath("/modules/java.base").relativize(p).toString();
				if (name.endsWith(".class") && !name.equals("module-info.class")) {
					out.putNextEntry(new JarEntry(name));
					out.write(Files.readAllBytes(p));
					out.closeEntry();
				}
			}
		}
		// REPLACE_EXISTING lets the move succeed even if another process made the same jar
		// meanwhile.
		Files.move(tmp.toPath(), jar.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		return jar;
	}
}
