/*
 * Produces code-completion suggestions (AssistDTO lists) for Java source at a cursor position.
 * getListOfAstNodes parses the code into an AstVisitor kept in _ast. It then picks suggestions
 * from the text before the cursor: imported classes, variables, local methods, constructors or
 * output arguments. When no text rule returns, it walks the parsed nodes before the cursor into a
 * receiver-then-member chain, resolves each link to a ClassDTO from associatedClassStructures, and
 * lists the members of the last link. The private helpers read _ast, so they only work after
 * getListOfAstNodes has set it; getAutoImportPackages does not use _ast and delegates to
 * AutoImportAssistor.
 */
package com.valdetro.codecompiler.assist2;

import com.velvivia.opkey.plugin.codedfl.EnvironmentNotForCodedFL;
import com.valdetro.codecompiler.assist.AutoImportAssistor;
import com.valdetro.codecompiler.assist.CodeAssistor;
import com.valdetro.codecompiler.assist.CodeCursorInfo;
import com.valdetro.codecompiler.dto.AssistDTO;
import com.valdetro.codecompiler.dto.ClassDTO;
import com.valdetro.codecompiler.dto.FieldDTO;
import com.valdetro.codecompiler.dto.MethodSignatureDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.IVariableBinding;
import org.eclipse.jdt.core.dom.ImportDeclaration;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.SingleVariableDeclaration;
import org.eclipse.jdt.core.dom.VariableDeclarationFragment;

public class AstDomHelper {

	/**
	 * Parse result of the most recent getListOfAstNodes call; null before the first call, replaced
	 * on each call, and read by every helper that needs imports, declarations or methods.
	 */
	private AstVisitor _ast = null;

	/**
	 * identifier is passed to CodeAssistor to fetch input arguments, output arguments and
	 * interfaces. The first rule matching the trimmed text before the cursor decides the result,
	 * and the AST member-chain lookup at the end runs only when no rule returns.
	 */
	public List<AssistDTO> getListOfAstNodes(String classpathEntries[], String sourcePath[], String javaCode,
			CodeCursorInfo codeCursorInfo, List<ClassDTO> associatedClassStructures, String identifier) {
		EclipseAstParser eap = new EclipseAstParser(classpathEntries, sourcePath);
		// With nothing after the cursor, or with a dot just before it and ')' just after, a call
		// is inserted at cursorPosition so a trailing dot forms a complete member access, e.g.
		// `list.` becomes `list.ThisIsAMockInsert()`; StringBuilder.insert throws if
		// cursorPosition lies outside the code.
		if (codeCursorInfo.codeAfterCursor == null || codeCursorInfo.codeAfterCursor.length() == 0) {
			javaCode = new StringBuilder(javaCode).insert(codeCursorInfo.cursorPosition, "ThisIsAMockInsert()")
					.toString();
		} else {
			if (codeCursorInfo.codeBeforeCursor.endsWith(".") && codeCursorInfo.codeAfterCursor.startsWith(")")) {
				javaCode = new StringBuilder(javaCode).insert(codeCursorInfo.cursorPosition, "ThisIsAMockInsert()")
						.toString();
			}
		}

		AstVisitor mainAST = eap.visitString(javaCode);

		this._ast = mainAST;
		List<AssistDTO> list = new ArrayList<>();
		String opObj = "_outputParam";
		String codeBeforeCursor = codeCursorInfo.codeBeforeCursor.trim();
		// At the start of a statement or expression (empty text, after ';' or '=', or a switch
		// line not ending in a dot), imported classes, variables and local methods are all
		// offered, unfiltered.
		if (codeBeforeCursor.isEmpty() || codeBeforeCursor.endsWith(";") || (codeBeforeCursor.endsWith("="))
				|| (codeBeforeCursor.startsWith("switch") && !codeBeforeCursor.endsWith("."))) {
			list.addAll(findClassesUsingImportPackages(identifier, associatedClassStructures));
			list.addAll(findVariableNames(identifier, codeCursorInfo));
			list.addAll(findLocalMethodNames());
			return list;
		} else if (codeBeforeCursor.endsWith(".."))
			return list;
		else if (codeBeforeCursor.endsWith("throw new")) {
			// This is checked before the plain new case, which would also match this text; after
			// throw new, only class names are offered.
			list.addAll(findClassesUsingImportPackages(identifier, associatedClassStructures));
			return list;
		} else if (codeBeforeCursor.endsWith("new")) {
			// The first space-separated token is taken as the class name, e.g. `Foo f = new` gives
			// Foo and lists its constructors; a bare `new` gives the token new itself.
			String ss[] = codeBeforeCursor.split(" ");
			if (ss.length > 0) {
				String className = ss[0];
				list.addAll(getConstructorMethods(className, associatedClassStructures));
			}
			return list;
		} else if (codeBeforeCursor.endsWith("this.")) {
			// Inside a private function area, this. gets no suggestions; elsewhere it offers
			// variables and local methods.
			if (codeCursorInfo.atPrivateFunctionArea)
				return list;
			else {
				list.addAll(findVariableNames(identifier, codeCursorInfo));
				list.addAll(findLocalMethodNames());
				return list;
			}
		} else if (codeBeforeCursor.contains(opObj)) {
			// Only text ending in _outputParam. lists output argument names; other text containing
			// _outputParam skips the later rules and goes straight to the AST lookup below.
			if (codeBeforeCursor.equals(opObj + ".") || codeBeforeCursor.endsWith(opObj + ".")) {
				List<MethodSignatureDTO.Argument> associatedOutputArgs = CodeAssistor.get().OutputArgs(identifier);
				for (MethodSignatureDTO.Argument arg : associatedOutputArgs) {
					list.add(new AssistDTO(arg.argName, "local Variable", "Variable"));
				}
				return list;
			}
		} else if (codeBeforeCursor.endsWith(").") && codeBeforeCursor.contains("new ")
				&& constructorCallEndsAtDot(codeBeforeCursor)) {
			// Reached for text such as `new Foo(1).`, whose members are listed, static or not,
			// straight from the text without using the parse tree.
			return findMethodsAndFieldsUsingInsance(codeBeforeCursor, associatedClassStructures);

		} else if (!codeBeforeCursor.endsWith(".")) {

			// Text not ending in a dot is treated as a name prefix.
			List<AssistDTO> ClassNames = findClassesUsingImportPackages(identifier, associatedClassStructures);

			if (codeCursorInfo.atPrivateFunctionArea)
				list.addAll(findClassesforPrivateFunctionAssistance(codeBeforeCursor, codeCursorInfo, ClassNames));

			if (codeBeforeCursor.contains("new "))
				return findConstructorMethods(codeBeforeCursor, ClassNames, associatedClassStructures);

			else {

				// Prefix matching is case-sensitive and leaves out an exact match, e.g. prefix Str
				// offers String, but String typed in full drops it.
				for (AssistDTO dto : ClassNames) {
					if (dto.name.startsWith(codeBeforeCursor)) {
						if (!dto.name.equals(codeBeforeCursor))
							list.add(dto);
					}
				}

				List<AssistDTO> VarNames = findVariableNames(identifier, codeCursorInfo);
				for (AssistDTO dto : VarNames) {
					if (dto.name.startsWith(codeBeforeCursor)) {
						if (!dto.name.equals(codeBeforeCursor))
							list.add(dto);
					}
				}

				// An empty prefix result falls through to the AST lookup instead of returning
				// nothing.
				if (list.size() > 0)
					return list;
			}
		}

		ASTNode node = mainAST.getNodeAtLocation(codeCursorInfo.cursorPosition);
		System.out.println("Node at Location: " + node);

		List<ASTNodeAndClassDTO> nodesHierarchy = new ArrayList<ASTNodeAndClassDTO>();
		this.recursivelyFindPreviousNodes(node, nodesHierarchy);
		System.out.println();

		this.resolveClasses(nodesHierarchy, associatedClassStructures);

		nodesHierarchy.forEach(itm -> System.out.println("--> " + itm));

		// The static-only flag is read from the last entry, but resolveClasses sets it only on
		// entry 0, so static filtering applies only when the chain has one entry; an empty chain
		// or an unresolved last link gives an empty list.
		if (nodesHierarchy.size() == 0)
			return getAssistDTOs(null, false);
		else
			return getAssistDTOs(nodesHierarchy.get(nodesHierarchy.size() - 1).classDto,
					nodesHierarchy.get(nodesHierarchy.size() - 1).showOnlyStaticMethodsAndFeilds);
	}

	/**
	 * Appends the leaves, in visit order, under each node AstVisitor.getPreviousNodes returns for
	 * node, recursing through children in reverse order; a node with children is never added
	 * itself, only its leaf descendants.
	 */
	private void recursivelyFindPreviousNodes(ASTNode node, List<ASTNodeAndClassDTO> nodesHierarchy) {
		List<ASTNode> previousNodes = AstVisitor.getPreviousNodes(node);

		for (ASTNode aPreviousNode : previousNodes) {
			List<ASTNode> childrenOfPreviousNode = AstVisitor.getChildren(aPreviousNode);
			Collections.reverse(childrenOfPreviousNode);
			for (ASTNode child : childrenOfPreviousNode) {
				recursivelyFindPreviousNodes(child, nodesHierarchy);
			}

			if (childrenOfPreviousNode.size() == 0)
				nodesHierarchy.add(new ASTNodeAndClassDTO(aPreviousNode, AstVisitor.getNodeType(aPreviousNode)));
		}

	}

	/**
	 * Resolves the chain left to right: entry 0 as a variable, else as an imported class name, and
	 * each later entry as a method or field of the class resolved before it. Once a link is null
	 * every later link stays null; e.g. for list.size, entry 0 gives the java.util.List ClassDTO
	 * and entry 1 the ClassDTO named by size's outputType, if one exists.
	 */
	private void resolveClasses(List<ASTNodeAndClassDTO> nodesHierarchy, List<ClassDTO> associatedClassStructures) {
		for (int i = 0; i < nodesHierarchy.size(); i++) {

			ASTNodeAndClassDTO current = nodesHierarchy.get(i);

			if (i == 0) {
				// variable name
				// class name

				// find variable name
				ClassDTO classDTO = findVariableClass(current.node.toString(), associatedClassStructures);
				if (classDTO == null) {
					classDTO = findClassStaticMethods(current.node.toString(), associatedClassStructures);
					// The flag is set even when this class lookup fails as well.
					current.showOnlyStaticMethodsAndFeilds = true;
				}
				current.classDto = classDTO;

			} else {
				// method name
				// field name
				ASTNodeAndClassDTO previous = nodesHierarchy.get(i - 1);

				ClassDTO classDTO = previous.classDto == null ? null
						: findMethodOrFieldType(previous.classDto, current.node.toString(),
								associatedClassStructures);

				current.classDto = classDTO;
			}
		}
	}

	/**
	 * Local declarations are searched before method parameters, so a local hides a parameter of
	 * the same name; matching uses the binding's simple name, and findAny fixes no choice among
	 * duplicates.
	 */
	private ClassDTO findVariableClass(String variableName, List<ClassDTO> associatedClassStructures) {
		System.out.println("Find Variable: " + variableName);
		// find inside variables

		Optional<VariableDeclarationFragment> variable = _ast.variableDeclarations.stream()
				.filter(itm -> itm.resolveBinding().getName().contentEquals(variableName)).findAny();
		if (variable.isPresent()) {

			IVariableBinding binding = variable.get().resolveBinding();
			String name;
			// Generic qualified names carry type arguments, e.g. java.util.List<java.lang.String>,
			// which equal no plain ClassDTO name, so List and HashMap are cut to their raw names;
			// other generic types keep their arguments and match only a ClassDTO named with the
			// same arguments.
			if (binding.getType().getQualifiedName().equals("List")
					|| binding.getType().getQualifiedName().startsWith("java.util.List<")) {
				name = "java.util.List";
			} else if (binding.getType().getQualifiedName().equals("HashMap")
					|| binding.getType().getQualifiedName().startsWith("java.util.HashMap<")) {
				name = "java.util.HashMap";
			} else {
				name = binding.getType().getQualifiedName();
			}

			// A local's type matches a ClassDTO by either full name or simple name.
			return associatedClassStructures.stream()
					.filter(itm -> itm.name.contentEquals(name) || itm.simpleName.contentEquals(name)).findFirst()
					.orElse(null);
		}

		// find in method parameters
		List<MethodDeclaration> methods = _ast.methods;// Except the Initial Method

		List<SingleVariableDeclaration> listofmethodsParameters = new ArrayList<>();
		// Starting at index 1 means the first parsed method's parameters are never searched.
		for (int i = 1; i < methods.size(); i++) {
			for (Object param : methods.get(i).parameters()) {
				listofmethodsParameters.add((SingleVariableDeclaration) param);
			}
		}

		Optional<SingleVariableDeclaration> methodParam = listofmethodsParameters.stream()
				.filter(itm -> itm.resolveBinding().getName().contentEquals(variableName)).findAny();
		if (methodParam.isPresent()) {

			IVariableBinding binding = methodParam.get().resolveBinding();

			// Parameter types match by full qualified name only, with no trimming of type
			// arguments.
			return associatedClassStructures.stream()
					.filter(itm -> itm.name.contentEquals(binding.getType().getQualifiedName())).findFirst()
					.orElse(null);
		}

		System.out.println("Unable to find variable: " + variableName);
		return null;
	}

	/**
	 * Looks up className as an imported type. The first import whose full name equals className,
	 * or ends with a dot followed by className, wins.
	 */
	private ClassDTO findClassStaticMethods(String className, List<ClassDTO> associatedClassStructures) {
		// Check inside import

		ImportDeclaration _import = _ast.imports.stream()
				.filter(itm -> itm.getName().getFullyQualifiedName().equals(className)
						|| itm.getName().getFullyQualifiedName().endsWith("." + className))
				.findFirst().orElse(null);
		if (_import != null) {
			return associatedClassStructures.stream()
					.filter(itm -> itm.name.contentEquals(_import.getName().getFullyQualifiedName())).findFirst()
					.orElse(null);
		}

		// For on-demand imports, a class with this simple name is accepted when an import's name
		// equals its package, since JDT names `import java.util.*;` as java.util; the first such
		// class in associatedClassStructures is used.
		List<ClassDTO> classDtos = associatedClassStructures.stream()
				.filter(itm -> itm.simpleName.contentEquals(className)).collect(Collectors.toList());
		if (classDtos.size() > 0) {
			for (ClassDTO classDto : classDtos) {
				String packageName = classDto.packageName;
				ImportDeclaration importStatement = _ast.imports.stream()
						.filter(itm -> itm.getName().getFullyQualifiedName().equals(packageName)).findFirst()
						.orElse(null);

				if (importStatement != null) {
					return classDto;
				}
			}
		}

		// Not available
		System.out.println("Unable to find in Imports: " + className);
		return null;
	}

	private ClassDTO findMethodOrFieldType(ClassDTO methodOrFieldContainer, String methodOrFieldName,
			List<ClassDTO> associatedClassStructures) {

		// Methods are checked before fields, so a method and a field with the same name resolve to
		// the method's type; among overloads the first one listed decides, and its outputType must
		// equal a ClassDTO's full name.
		MethodSignatureDTO method = methodOrFieldContainer.methods.stream()
				.filter(itm -> itm.simpleName.contentEquals(methodOrFieldName)).findFirst().orElse(null);
		if (method != null) {
			return associatedClassStructures.stream().filter(itm -> itm.name.contentEquals(method.outputType))
					.findFirst().orElse(null);
		}

		FieldDTO field = methodOrFieldContainer.Fields.stream()
				.filter(itm -> itm.simpleName.contentEquals(methodOrFieldName)).findFirst().orElse(null);
		if (field != null) {
			return associatedClassStructures.stream()
					.filter(itm -> field.outputType != null && itm.name.contentEquals(field.outputType)).findFirst()
					.orElse(null);
		}
		return null;
	}

	/**
	 * Builds one AssistDTO for each method, then each field, of classDto, with no prefix
	 * filtering; a null classDto gives an empty list.
	 */
	private List<AssistDTO> getAssistDTOs(ClassDTO classDto, Boolean showOnlyStaticMethodsAndFields) {
		List<AssistDTO> list = new ArrayList<>();

		if (classDto != null) {

			List<MethodSignatureDTO> methods = new ArrayList<MethodSignatureDTO>();
			List<FieldDTO> fields = new ArrayList<FieldDTO>();

			// Keeps only members whose modifier contains static, used when entry 0 was resolved as
			// a class name rather than a variable.
			if (showOnlyStaticMethodsAndFields) {
				List<MethodSignatureDTO> staticMethodsDTOs = classDto.methods.stream()
						.filter(itm -> itm.modifier.contains("static")).map(c -> c).collect(Collectors.toList());
				methods.addAll(staticMethodsDTOs);

				List<FieldDTO> staticFieldsDTOs = classDto.Fields.stream()
						.filter(itm -> itm.modifier.contains("static")).map(c -> c).collect(Collectors.toList());
				fields.addAll(staticFieldsDTOs);
			} else {
				methods.addAll(classDto.methods);
				fields.addAll(classDto.Fields);
			}

			for (MethodSignatureDTO itm : methods) {
				System.out.println(itm.getSignature());
				list.add(new AssistDTO(itm.simpleName, itm.description, itm.getType()));
			}
			for (FieldDTO itm : fields) {
				list.add(new AssistDTO(itm.simpleName, itm.description, itm.getType()));
			}
		} else {
			System.out.println("Unable to resolve classDto");
		}

		return list;
	}

	/**
	 * Each import is matched against ClassDTO full names (single-type imports) and package names
	 * (on-demand imports), so a class reached by two imports is added once per import. The type is
	 * Enum when superClassName is Enum, Interface when CodeAssistor lists the class among the
	 * interfaces for identifier, otherwise Class.
	 */
	private List<AssistDTO> findClassesUsingImportPackages(String identifier,
			List<ClassDTO> associatedClassStructures) {
		List<AssistDTO> list = new ArrayList<>();
		for (ImportDeclaration imp : _ast.imports) {

			String importName = imp.getName().getFullyQualifiedName();
			List<ClassDTO> classDTOs = associatedClassStructures.stream()
					.filter(itm -> itm.name.contentEquals(importName) || itm.packageName.contentEquals(importName))
					.map(c -> c).collect(Collectors.toList());

			for (ClassDTO classDTO : classDTOs) {

				String type = null;
				if (classDTO.superClassName != null && classDTO.superClassName.contentEquals("Enum")) {
					type = "Enum";
				} else {
					// class or Interface
					ArrayList<String> classInterfaces = CodeAssistor.get().interfaces(identifier);
					if (classInterfaces.contains(classDTO.name)) {
						type = "Interface";
					} else {
						type = "Class";
					}

				}
				list.add(new AssistDTO(classDTO.simpleName, classDTO.packageName, type));
			}
		}

		return list;
	}

	/**
	 * Locals come first, minus any named like an output argument, each described as ':' plus its
	 * simple type, e.g. :String. In a private function area, parameters of every method but the
	 * first are added; elsewhere, CodeAssistor's input arguments are.
	 */
	private List<AssistDTO> findVariableNames(String identifier, CodeCursorInfo codeCursorInfo) {
		List<AssistDTO> list = new ArrayList<>();
		List<String> outputParams = CodeAssistor.get().OutputArgs(identifier).stream().map(o -> o.argName).collect(Collectors.toList());
		for (VariableDeclarationFragment var : _ast.variableDeclarations) {
			String VarName = var.resolveBinding().getName();
			String dataType = var.resolveBinding().getType().getName();
			if (!outputParams.contains(VarName))
				list.add(new AssistDTO(VarName, ":" + dataType, "Variable"));
		}

		if (codeCursorInfo.atPrivateFunctionArea) {
			List<MethodDeclaration> methods = _ast.methods;// Except the Initial Method
			for (int i = 1; i < methods.size(); i++) {
				for (Object param : methods.get(i).parameters()) {
					SingleVariableDeclaration p = (SingleVariableDeclaration) param;
					String VarName = p.resolveBinding().getName();
					String dataType = p.resolveBinding().getType().getName();
					list.add(new AssistDTO(VarName, ":" + dataType, "Variable"));
				}
			}
		} else {
			for (MethodSignatureDTO.Argument arg : CodeAssistor.get().InputArgs(identifier))
				list.add(new AssistDTO(arg.argName, "local Variable", "Variable"));
		}

		return list;
	}

	/**
	 * Lists every parsed method, the first one included, described by its parameter declarations
	 * and return type, e.g. (int a , String b):void, or ():void when it has no parameters.
	 */
	private List<AssistDTO> findLocalMethodNames() {
		List<AssistDTO> list = new ArrayList<>();
		for (MethodDeclaration method : _ast.methods) {
			String methodName = method.resolveBinding().getName();
			String outputType = method.resolveBinding().getReturnType().getName();

			String methodDescription = null;
			if (method.parameters().size() > 0) {
				List<String> parameterList = new ArrayList<>();
				for (Object param : method.parameters()) {
					SingleVariableDeclaration p = (SingleVariableDeclaration) param;
					parameterList.add(p.toString());
				}
				methodDescription = "(" + String.join(" , ", parameterList) + ")" + ":" + outputType;
			} else {
				methodDescription = "()" + ":" + outputType;
			}
			list.add(new AssistDTO(methodName, methodDescription, "Method"));

		}
		return list;
	}

	/**
	 * Returns the Initializers of the first ClassDTO whose simple name equals ClassName; an
	 * unknown name gives an empty list.
	 */
	private List<AssistDTO> getConstructorMethods(String ClassName, List<ClassDTO> associatedClassStructures) {
		List<AssistDTO> list = new ArrayList<>();
		ClassDTO classDTO = associatedClassStructures.stream().filter(itm -> itm.simpleName.contentEquals(ClassName))
				.findFirst().orElse(null);
		if (classDTO != null) {
			for (MethodSignatureDTO methodDTO : classDTO.Initializers) {

				list.add(new AssistDTO(methodDTO.simpleName, methodDTO.description, methodDTO.getType()));
			}
		}
		return list;
	}

	/**
	 * The prefix is the text after the first 'new ' up to any later one, e.g. `Foo f = new Ba`
	 * gives Ba; each class name starting with it adds its constructors, so a name listed twice in
	 * Classes adds them twice.
	 */
	private List<AssistDTO> findConstructorMethods(String codeBeforeCursor, List<AssistDTO> Classes,
			List<ClassDTO> associatedClassStructures) {
		List<AssistDTO> list = new ArrayList<>();
		String ss[] = codeBeforeCursor.split("new ");
		List<String> classNames = new ArrayList<>();
		// Callers pass trimmed text containing 'new ', so something follows it and ss has a second
		// element.
		if (ss.length >= 1) {
			String code = ss[1];
			for (AssistDTO dto : Classes) {
				if (dto.name.startsWith(code))
					classNames.add(dto.name);
			}
		}
		for (String className : classNames)
			list.addAll(getConstructorMethods(className, associatedClassStructures));
		return list;
	}

	/**
	 * The class name is the text between the first 'new ' and the following '(', e.g. `x = new
	 * Foo(1).` gives Foo; all methods, then all fields, of the first ClassDTO with that simple
	 * name are listed.
	 */
	private List<AssistDTO> findMethodsAndFieldsUsingInsance(String codeBeforeCursor,
			List<ClassDTO> associatedClassStructures) {
		List<AssistDTO> list = new ArrayList<>();
		String ss[] = codeBeforeCursor.split("new ");
		String className = ss[1].substring(0, ss[1].indexOf("("));

		ClassDTO classDTO = associatedClassStructures.stream()
				.filter(itm1 -> itm1.simpleName.contentEquals(className)).findFirst().orElse(null);
		if (classDTO != null) {
			for (MethodSignatureDTO itm : classDTO.methods)
				list.add(new AssistDTO(itm.simpleName, itm.description, itm.getType()));
			for (FieldDTO itm : classDTO.Fields)
				list.add(new AssistDTO(itm.simpleName, itm.description, itm.getType()));

		}

		return list;
	}

	/**
	 * True only when the parentheses opened after the first 'new ' close one character before the
	 * end, leaving just the final dot. For `new Foo(a(b)).`, rest is Foo(a(b)). (length 10) and
	 * depth returns to zero at index 8, so true; for `new Foo(a).bar().` it closes at 5 of 13, so
	 * false. A missing or unclosed '(' gives false.
	 */
	private boolean constructorCallEndsAtDot(String codeBeforeCursor) {
		String rest = codeBeforeCursor.substring(codeBeforeCursor.indexOf("new ") + 4);
		int open = rest.indexOf("(");
		if (open < 0)
			return false;
		int depth = 0;
		for (int i = open; i < rest.length(); i++) {
			char c = rest.charAt(i);
			if (c == '(')
				depth++;
			else if (c == ')' && --depth == 0)
				return i == rest.length() - 2;
		}
		return false;
	}

	/**
	 * After a trailing visibility modifier, or after '(' in a line that starts with one, all class
	 * names are returned; because && binds before ||, a trailing comma alone also qualifies.
	 * Otherwise a two-token line such as `private Str` uses its second token as a prefix, leaving
	 * out exact matches; any other shape gives an empty list.
	 */
	private List<AssistDTO> findClassesforPrivateFunctionAssistance(String codeBeforeCursor,
			CodeCursorInfo codeCursorInfo, List<AssistDTO> ClassNames) {
		List<AssistDTO> list = new ArrayList<>();

		if (codeCursorInfo.atPrivateFunctionArea) {

			if (codeBeforeCursor.endsWith("private") || codeBeforeCursor.endsWith("public")
					|| codeBeforeCursor.endsWith("protected"))
				return ClassNames;
			else if ((codeBeforeCursor.startsWith("private") || codeBeforeCursor.startsWith("public")
					|| codeBeforeCursor.startsWith("protected")) && codeBeforeCursor.endsWith("(")
					|| codeBeforeCursor.endsWith(","))
				return ClassNames;
			else {
				String ss[] = codeBeforeCursor.split(" ");
				if (ss.length == 2) {
					String className = ss[1];
					for (AssistDTO dto : ClassNames) {
						if (dto.name.startsWith(className)) {
							if (!dto.name.equals(className))
								list.add(dto);
						}
					}
				}
			}

		}
		return list;
	}

	/**
	 * Builds an AutoImportAssistor from the same classpath and source paths plus outputArgs and
	 * returns its import suggestions for javaCode; EnvironmentNotForCodedFL is passed on to the
	 * caller.
	 */
	public List<List<AssistDTO>> getAutoImportPackages(String classpathEntries[], String sourcePath[], String javaCode,
			List<ClassDTO> associatedClassStructures, List<String> outputArgs) throws EnvironmentNotForCodedFL {

		AutoImportAssistor importAssistor = new AutoImportAssistor(classpathEntries, sourcePath,
				associatedClassStructures, outputArgs);
		return importAssistor.findImportPackagesUsingUserCode(javaCode);

	}
}
