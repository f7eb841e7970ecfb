/*
 * Suggests imports for type names used in user code that are not yet imported, drawing candidates
 * from a list of known class structures. The constructor builds an AST parser over the given
 * classpath and source path. findImportPackagesUsingUserCode first parses the code with a fixed
 * import prefix to collect the imports already present. It then cuts the import region out, parses
 * again to gather names, and matches each name against the class structures by simple name. It
 * returns one group of candidates per name that has no matching import.
 */
package com.valdetro.codecompiler.assist;

import com.velvivia.opkey.plugin.codedfl.EnvironmentNotForCodedFL;
import com.valdetro.codecompiler.assist2.AstVisitor;
import com.valdetro.codecompiler.assist2.EclipseAstParser;
import com.valdetro.codecompiler.dto.AssistDTO;
import com.valdetro.codecompiler.dto.ClassDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.eclipse.jdt.core.dom.ImportDeclaration;

public class AutoImportAssistor {
	private EclipseAstParser _eap;
	List<ClassDTO> _associatedClassStructures;
	List<String> _outputArgs;

	private final String importStartMarker = "//#BeginRegion-ImportSection";
	/**
	 * The import region is taken to run up to the first "public class" after the begin marker.
	 */
	private final String importEndMarker = "public class";

	public AutoImportAssistor(String[] classpathEntries, String[] sourcePath, List<ClassDTO> associatedClassStructures,List<String> outputArgs) {
		_eap = new EclipseAstParser(classpathEntries, sourcePath);
		_associatedClassStructures = associatedClassStructures;
		_outputArgs = outputArgs;
	}

	public List<List<AssistDTO>> findImportPackagesUsingUserCode(String userCode) throws EnvironmentNotForCodedFL {
		// These prefix imports are parsed with the user code, so a candidate covered by one of
		// them, such as CodedFunctionLibrary, counts as already imported.
		String importCode = "import java.lang.*;\r\n";
		importCode += "import GlobalVariables;\r\n";
		importCode += "import com.velvivia.opkey.plugin.CodedFunctionLibrary;\r\n";
		importCode += "import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall.Function.OutputParameters.OutputParameter;\r\n";
		String codeWithImportedPackages = importCode + userCode;

		AstVisitor ast = _eap.visitString(codeWithImportedPackages);
		List<ImportDeclaration> imports = ast.getImports();

		// The match is lazy and spans lines. For example, "//#BeginRegion-ImportSection\r\nimport
		// a.B;\r\npublic class X" matches "\r\nimport a.B;\r\n", which is then replaced by "\r\n".
		Matcher rMatcher = Pattern.compile("(?<=" + importStartMarker + ").*?(?=" + importEndMarker + ")", Pattern.DOTALL | Pattern.MULTILINE)
				.matcher(userCode);
		if (rMatcher.find()) {
			String userCodewithoutImports = rMatcher.replaceFirst("\r\n");

			List<List<AssistDTO>> listOfLists = new ArrayList<List<AssistDTO>>();
			ast = _eap.visitString(userCodewithoutImports);
			// Both SimpleType and SimpleName nodes are taken, so names used in expressions also
			// count. Output argument names are dropped so they are not looked up as types, and
			// distinct gives one group per name.
			List<String> allTypes = ast.getAllNodes().stream().filter(
					itm -> AstVisitor.getNodeType(itm).equals("org.eclipse.jdt.core.dom.SimpleType") ||
				    	   AstVisitor.getNodeType(itm).equals("org.eclipse.jdt.core.dom.SimpleName"))
					.filter(f -> !_outputArgs.contains(f.toString()))
					.map(m -> m.toString())
					.distinct()
					.collect(Collectors.toList());
			

			for (String type : allTypes) {
				List<AssistDTO> list = new ArrayList<AssistDTO>();
				List<ClassDTO> classes = _associatedClassStructures.stream()
						.filter(itm -> itm.simpleName.contentEquals(type))
						.map(m -> m)
						.collect(Collectors.toList());
				Boolean isAlreadyImported = false;
				for (ClassDTO classDTO : classes) {
					// A candidate counts as imported if an import equals its full name or its
					// package (as a wildcard import does), equals the bare name, or ends with "."
					// plus the name.
					isAlreadyImported = imports.stream().anyMatch(imp ->
						imp.getName().getFullyQualifiedName().equals(classDTO.name) ||
					    imp.getName().getFullyQualifiedName().equals(classDTO.packageName) ||
						imp.getName().getFullyQualifiedName().equals(type) ||
						imp.getName().getFullyQualifiedName().endsWith("." + type)
					);
					// Once any candidate is found to be imported, the check at the end discards
					// the whole group for this name, including candidates already added.
					if (isAlreadyImported)
						break;
					list.add(new AssistDTO(classDTO.name, null, "Class"));
				}
				if (list.size() > 0 && !isAlreadyImported)
					listOfLists.add(list);
			}

			return listOfLists;
		} else {
			// Thrown when the code has no begin marker followed by "public class".
			throw new EnvironmentNotForCodedFL("Import section not recognised.");
		}

	}

}
