/*
 * Wraps JDT's ASTParser. The constructor filters the paths once. Each visitString call builds a
 * fresh parser with Java 17 compliance and binding and statement recovery, parses the text as one
 * compilation unit, and returns an AstVisitor filled from it.
 */
package com.valdetro.codecompiler.assist2;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.CompilationUnit;

/**
 * Parses Java source with JDT, resolving bindings against the given class path (plus the running
 * JDK's classes), and collects its nodes in an AstVisitor.
 */
public class EclipseAstParser {
	/**
	 * Holds only paths that existed when the parser was built.
	 */
	private final String[] _classpathEntries;
	private final String[] _sourcePath;

	public EclipseAstParser(String[] classpathEntries, String[] sourcePath) {
		// JDT refuses entries that do not exist; source path entries must be folders
		_classpathEntries = Arrays.stream(classpathEntries).filter(p -> new File(p).exists()).toArray(String[]::new);
		_sourcePath = Arrays.stream(sourcePath).filter(p -> new File(p).isDirectory()).toArray(String[]::new);
	}

	public AstVisitor visitString(String code) {
		// A new parser each call, since JDT resets a parser's settings after createAST.
		ASTParser parser = ASTParser.newParser(AST.getJLSLatest());
		parser.setKind(ASTParser.K_COMPILATION_UNIT);
		Map<String, String> options = JavaCore.getOptions();
		JavaCore.setComplianceOptions(JavaCore.VERSION_17, options);
		parser.setCompilerOptions(options);
		parser.setResolveBindings(true);
		parser.setBindingsRecovery(true);
		// keeps statements being typed, e.g. "s.x()" without its ';'
		parser.setStatementsRecovery(true);
		// The final true adds the running JVM's own classes to the class path.
		parser.setEnvironment(_classpathEntries, _sourcePath, null, true);
		// The unit name comes from the first "public class X", e.g. "public class Login" gives
		// "/Login.java"; without a match it is "/CodedFunction.java".
		Matcher m = Pattern.compile("public\\s+class\\s+(\\w+)").matcher(code);
		parser.setUnitName("/" + (m.find() ? m.group(1) : "CodedFunction") + ".java");
		parser.setSource(code.toCharArray());
		// A unit comes back even for code with syntax errors, its broken parts recovered where
		// possible.
		CompilationUnit unit = (CompilationUnit) parser.createAST(null);
		AstVisitor visitor = new AstVisitor();
		unit.accept(visitor);
		return visitor;
	}
}
