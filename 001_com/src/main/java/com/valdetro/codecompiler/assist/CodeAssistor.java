/*
 * Indexes classes from library jars under a caller-chosen identifier and answers code-completion
 * and auto-import queries against that index. getClasses2 must be called for an identifier first.
 * It builds ClassDTOs from the associated libs, the default libs and the JDK classes, then stores
 * them together with the lib files, arguments and interface names in per-identifier maps.
 * getAssistance prepends two imports, uses CodeCursorInfo to find which region the cursor is in,
 * and then builds either import-section suggestions or AST-based suggestions. getImportPackages
 * passes the stored classpath and classes to AstDomHelper for import suggestions.
 */
package com.valdetro.codecompiler.assist;

import com.velvivia.opkey.plugin.codedfl.EnvironmentNotForCodedFL;
import com.velvivia.opkey.plugin.codedfl.Utils;
import com.valdetro.codecompiler.assist2.AstDomHelper;
import com.valdetro.codecompiler.dto.AssistDTO;
import com.valdetro.codecompiler.dto.ClassDTO;
import com.valdetro.codecompiler.dto.FieldDTO;
import com.valdetro.codecompiler.dto.MethodSignatureDTO;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.clapper.util.classutil.ClassInfo;
import org.clapper.util.classutil.FieldInfo;
import org.clapper.util.classutil.MethodInfo;
import org.eclipse.persistence.internal.libraries.asm.Type;

public class CodeAssistor {
	/**
	 * Created eagerly, so every caller of get() shares the same maps.
	 */
	private static CodeAssistor instance = new CodeAssistor();

	public static CodeAssistor get() {
		return instance;
	}

	private CodeAssistor() {

	}

	/**
	 * All five maps are keyed by identifier and filled together at the end of getClasses2. The
	 * query methods check only classStructuresMap before reading the others.
	 */
	private Map<String,ArrayList<ClassDTO>> classStructuresMap = new HashMap<String,ArrayList<ClassDTO>>();
	private Map<String,List<File>> classpathFiles = new HashMap<String,List<File>>();
	private Map<String,List<MethodSignatureDTO.Argument>> outputArguments = new HashMap<String,List<MethodSignatureDTO.Argument>>();
	private Map<String,List<MethodSignatureDTO.Argument>> inputArguments = new HashMap<String,List<MethodSignatureDTO.Argument>>();
	private Map<String,ArrayList<String>> interfaces = new HashMap<String,ArrayList<String>>();
	
	/**
	 * Reads JAVA_HOME from the environment on Windows and from a system property elsewhere. It
	 * throws EnvironmentNotForCodedFL if JAVA_HOME is unset.
	 */
	public ClassDTO[] getClasses2(String associatedLibsPath, String defaultLibsPaths, String identifier,
			ClassDTO globalVariables, List<MethodSignatureDTO.Argument> inputArgs, List<MethodSignatureDTO.Argument> outputArgs)
			throws Throwable {

		List<File> libFiles = new ArrayList<File>();

		if (associatedLibsPath != null) {
			// associatedLibsPath must name an existing directory, because listFiles returns null
			// otherwise and the loop would throw. Only files at the top level are taken;
			// subdirectories are not searched.
			File[] files = new File(associatedLibsPath).listFiles();
			for (File f : files) {
				if (!f.isDirectory()) {
					System.out.println("Associated Lib: " + f.getAbsolutePath());
					libFiles.add(f);
				}
			}
		}
		
		System.out.println();
		if (!(defaultLibsPaths == null || defaultLibsPaths.equals(""))) {
			// Entries are separated by semicolons (or this system's path separator) and added without checking that they exist.
			for (String s : defaultLibsPaths.split(";|" + File.pathSeparator)) {
				System.out.println("Default Lib: " + s);
				libFiles.add(new File(s));
			}
		}
		
		
		String java_home_env = null;
		
		if (Utils.getOperatingSystemType()==Utils.OSType.Windows) {
			java_home_env= System.getenv("JAVA_HOME");
		} else {
			java_home_env= System.getProperty("JAVA_HOME");
		}

		if (java_home_env == null)
			throw new EnvironmentNotForCodedFL("JAVA_HOME environment variable not Set. Please point it to a JDK");

		Path rtJar = Paths.get(java_home_env, "jre", "lib", "rt.jar");
		// JDK 8 has rt.jar; JDK 9+ keeps its classes in modules, whose java.base is packed into a jar.
		if (!rtJar.toFile().exists())
			rtJar = ClassIndex.jdkClassesJar(java_home_env).toPath();
		// The JDK jar is added last, so the stored classpath is never empty. Its first entry is
		// the first associated lib, else the first default lib, else the JDK jar.
		libFiles.add(rtJar.toFile());

		System.out.println("Java.class.path: " + rtJar.toFile().getAbsolutePath());
		ArrayList<ClassDTO> list = new ArrayList<ClassDTO>();
		// The global variables class, when given, is placed first in the returned list.
		if (globalVariables != null)
			list.add(globalVariables);

		Collection<ClassInfo> foundClasses = new ArrayList<>();
		ClassIndex.findClasses(libFiles, foundClasses);
		
		// Collects the interfaces implemented by the found classes, as raw getInterfaces names
		// with no "$" replacement. The import section later labels a suggestion "Interface" when
		// its name appears in this list.
		ArrayList<String> foundInterfaces = new ArrayList<String>();
		
		for (ClassInfo info : foundClasses) {
			try {
				ClassDTO dto = new ClassDTO();
				// Nested classes get dotted names. For example, "a.b.Outer$Inner" gives the name
				// "a.b.Outer.Inner", the package "a.b.Outer" and the simple name "Inner". A name
				// without a dot makes substring(0, -1) throw; the outer catch then skips the class
				// before it is added to the list.
				dto.name = info.getClassName().replace("$", ".");
				dto.packageName = dto.name.substring(0, dto.name.lastIndexOf("."));
				dto.simpleName = dto.name.substring(dto.name.lastIndexOf(".") + 1);
				
				String superClassName=info.getSuperClassName();
				if(superClassName!=null && !superClassName.isEmpty()) {
					superClassName=superClassName.replace("$", ".");
					// Only the simple superclass name is kept, for example "Enum" from
					// "java.lang.Enum". The import section checks this value to label enums.
					dto.superClassName=superClassName.substring(superClassName.lastIndexOf(".") + 1);
				}
				
				String[] classInterfaces=info.getInterfaces();
				if(classInterfaces!=null) {
					for (String classInterface : classInterfaces) {
						if(!foundInterfaces.contains(classInterface))
							foundInterfaces.add(classInterface);
					}
				}
			
				list.add(dto);

				ArrayList<MethodSignatureDTO> classMethods = new ArrayList<MethodSignatureDTO>();
				ArrayList<MethodSignatureDTO> classInitializers = new ArrayList<MethodSignatureDTO>();
				ArrayList<FieldDTO> classFields = new ArrayList<FieldDTO>();
				
				for (MethodInfo method : info.getMethods()) {
					List<String> ignoredMethods = Arrays.asList("wait", "notify", "notifyAll");
					try{
						Boolean match = ignoredMethods.stream().filter(itm -> itm.equals(method.getName())).findAny().isPresent();
						// Only the exact strings "private" and "private static" are excluded, so a
						// method whose flags render as, say, "private final" is kept.
						String methodModifier = Modifier.toString(method.getAccess());
						if (!(match || methodModifier.equals("private") || methodModifier.equals("private static"))) {
							MethodSignatureDTO methodDTO = new MethodSignatureDTO();
							methodDTO.modifier = methodModifier;
							methodDTO.simpleName = method.getName();
							methodDTO.exceptions = method.getExceptions();
							setSignatureFromClapperFormat(methodDTO, method);
	
							// Constructors are renamed to the class's simple name and stored as
							// initializers rather than methods.
							if (methodDTO.simpleName.equals("<init>")) {
								methodDTO.simpleName = dto.simpleName;
								classInitializers.add(methodDTO);
							} else {
								classMethods.add(methodDTO);
							}
						}
					} catch(Exception ex){
						System.err.println(ex.getMessage());
					}
				}
				
				for (FieldInfo field : info.getFields()) {
					List<String> ignoredMethods=Arrays.asList("wait", "notify", "notifyAll","<init>");
					FieldDTO fieldDTO=new FieldDTO();
					try {
						Boolean match = ignoredMethods.stream().filter(itm -> itm.equals(field.getName())).findAny().isPresent();
						String fieldModifier = Modifier.toString(field.getAccess());
						if (!(match || fieldModifier.equals("private") || fieldModifier.equals("private static"))) {
							fieldDTO.modifier = fieldModifier;
							fieldDTO.simpleName = field.getName().replace("$", "");
							// Converts the field descriptor to a source-style name. For example,
							// "[Ljava/util/Map$Entry;" becomes "java.util.Map$Entry[]" and then
							// "java.util.Map.Entry[]".
							fieldDTO.outputType= Type.getType(field.getDescription()).getClassName().replace("$", ".");
							fieldDTO.description = fieldDTO.outputType;
							classFields.add(fieldDTO);
						}
					}catch(Exception ex) {
						// A field that fails part-way is still added, possibly with null name or
						// type.
						classFields.add(fieldDTO);
						System.err.println(ex.getMessage());
					}
				}

				dto.methods = classMethods;
				dto.Initializers = classInitializers;
				dto.Fields = classFields;

			} catch (Exception ex) {
				System.err.println(ex.getMessage());
			}
		}
		
		// A repeated call with the same identifier replaces all earlier entries for it.
		classStructuresMap.put(identifier, list);
		classpathFiles.put(identifier, libFiles);
		inputArguments.put(identifier, inputArgs);
		outputArguments.put(identifier, outputArgs);
		interfaces.put(identifier, foundInterfaces);

		return list.toArray(new ClassDTO[list.size()]);
	}
	

	private void setSignatureFromClapperFormat(MethodSignatureDTO methodDTO, MethodInfo method) {
		// ClassIndex gives clapper the name and descriptor as signature: read the descriptor
		String clapperSignature = method.getDescription();
		methodDTO.outputType = Type.getReturnType(method.getDescription()).getClassName().replace("$", ".");

		String clapperArgumentSignature = null;

		// A descriptor containing "()" has no arguments. For "(ILjava/lang/String;)V", the
		// arguments become arg0 int and arg1 java.lang.String, and the description becomes "(int
		// arg0 , java.lang.String arg1):void". Argument types keep "$", unlike outputType.
		if (!clapperSignature.contains("()")) {
			clapperArgumentSignature = clapperSignature.substring(clapperSignature.indexOf("(") + 1,
					clapperSignature.lastIndexOf(")"));
		}

		if (clapperArgumentSignature != null) {
			ArrayList<MethodSignatureDTO.Argument> arguments = new ArrayList<MethodSignatureDTO.Argument>();
			int i = 0;
			for (Type typ : Type.getArgumentTypes(method.getDescription())) {
				arguments.add(new MethodSignatureDTO.Argument("arg" + i, typ.getClassName()));
				i++;
			}
			methodDTO.arguments = arguments;
			methodDTO.description = "(" + String.join(" , ",
					arguments.stream().map(d -> d.argType + " " + d.argName).collect(Collectors.toList())) + "):"
					+ methodDTO.outputType;
		} else {
			methodDTO.description = "():" + methodDTO.outputType;
		}
	}

	/**
	 * lineNumber and characterNumber are zero-based, as CodeCursorInfo indexes lines with them.
	 * They refer to the code before the two import lines are prepended.
	 */
	public AssistDTO[] getAssistance(String identifier,String userCode, int lineNumber, int characterNumber) throws Exception {
		
		if(!classStructuresMap.containsKey(identifier))
			throw new Exception("Use the getClasses method first");
		
		ArrayList<ClassDTO> associatedClassStructures=classStructuresMap.get(identifier);
		
		String importCode = "import java.lang.*;\r\n";
		importCode += "import GlobalVariables;\r\n";

		userCode = importCode + userCode; // adding import section
		
		lineNumber += 2;
		CodeCursorInfo codeCursorInfo = new CodeCursorInfo(userCode, lineNumber, characterNumber);
		List<AssistDTO> list = new ArrayList<AssistDTO>();
		// CodeCursorInfo sets at most one region flag. A cursor after the private-functions end
		// marker, or in a code without the markers, yields an empty array.
		if (codeCursorInfo.atImportsArea) {
			list.addAll(addImportSectionAssistance(identifier, associatedClassStructures, codeCursorInfo));
		}
		if (codeCursorInfo.atUserCodeArea || codeCursorInfo.atPrivateFunctionArea) {
			list.addAll(addUserCodeAndFunctionSectionAssistance(identifier, associatedClassStructures,userCode,codeCursorInfo));
		}
		
		return list.toArray(new AssistDTO[list.size()]);
	}
	
	private List<AssistDTO> addImportSectionAssistance(String identifier, List<ClassDTO> classStrunctures,CodeCursorInfo codeCursorInfo) {
		List<AssistDTO> list = new ArrayList<AssistDTO>();
		if (codeCursorInfo.inBeginingOfLine) {
			list.add(new AssistDTO("import", null, null));
		} else {
			String partialImportText = "";
			if (codeCursorInfo.codeBeforeCursor.contains("import ")) {
				System.out.println("Code Before Cursor:" + codeCursorInfo.codeBeforeCursor);
				// Takes the text after the first "import" on the line. For example, "import
				// java.ut" gives "java.ut", and every class whose full name starts with it is
				// suggested.
				partialImportText = codeCursorInfo.codeBeforeCursor.split("import")[1].trim();
				for (ClassDTO dto : classStrunctures) {
					if (dto.name.startsWith(partialImportText)
							&& !(dto.name.equals("GlobalVariables") && dto.packageName.equals("GlobalVariables"))) {
						String newName;
						// With a trailing dot, only the rest of the name is offered. For prefix
						// "java.util.", "java.util.List" gives "List", while "java.util.Map.Entry"
						// gives "Map.Entry", which is labelled Package because a dot remains.
						// Without a trailing dot the full name is kept, so any dotted name is
						// labelled Package.
						if (partialImportText.length() >= 1
								&& partialImportText.charAt(partialImportText.length() - 1) == '.') {
							newName = dto.name.replace(partialImportText, "");
						} else {
							newName = dto.name;
						}
						String type;
						if (newName.contains("."))
							type = "Package";
						else {
							if (dto.superClassName !=null && dto.superClassName.contentEquals("Enum"))
								type = "Enum";
							else {
								ArrayList<String> classInterfaces =interfaces.get(identifier);
								if(classInterfaces.contains(dto.name))
									type = "Interface";
								else
									type = "Class";
							}
						}
						list.add(new AssistDTO(newName, null, type));
					}
				}

			}
		}
		return list;
	}

	private List<AssistDTO> addUserCodeAndFunctionSectionAssistance(String identifier, List<ClassDTO> classStrunctures,String userCode,CodeCursorInfo codeCursorInfo) {
		
		if (codeCursorInfo.atUserCodeArea) {
			System.out.println("Getting UserCodeSection Assistance");
		}
		if (codeCursorInfo.atPrivateFunctionArea) {
			System.out.println("Getting Function Section Assistance");
		}
		
		
		AstDomHelper helper = new AstDomHelper();
		// The first classpath entry also serves as the source path.
		String[] classpath = classpathFiles.get(identifier).stream().map(itm -> itm.getAbsolutePath()).toArray(String[]::new);
		List<AssistDTO> list = helper.getListOfAstNodes(
				classpath,
				new String[] { classpath[0] }, 
				userCode,
				codeCursorInfo, 
				classStrunctures,
				identifier
				);
			
		return list;
	}
	
	public List<MethodSignatureDTO.Argument> InputArgs(String identifier) {
		return inputArguments.get(identifier);
	}
	
	public List<MethodSignatureDTO.Argument> OutputArgs(String identifier) {
		return outputArguments.get(identifier);
	}
	
	public ArrayList<String> interfaces(String identifier) {
		return interfaces.get(identifier);
	}
	
	/**
	 * Requires a prior getClasses2 call for this identifier with a non-null outputArgs list. Only
	 * the argument names are passed on, so they are not treated as types. Each inner list becomes
	 * one row of the returned jagged array.
	 */
	public AssistDTO[][] getImportPackages(String identifier,String userCode) throws Exception
	{
		if(!classStructuresMap.containsKey(identifier))
			throw new Exception("Use the getClasses method first");
		
		AstDomHelper helper = new AstDomHelper();
		String[] classpath = classpathFiles.get(identifier).stream().map(itm -> itm.getAbsolutePath()).toArray(String[]::new);
		ArrayList<ClassDTO> associatedClassStructures=classStructuresMap.get(identifier);
		List<String> outputArgs=outputArguments.get(identifier).stream().map(itm->itm.argName).collect(Collectors.toList());
		List<List<AssistDTO>> list = helper.getAutoImportPackages(
				classpath,
				new String[] { classpath[0] }, 
				userCode,
				associatedClassStructures,
				outputArgs)
				;
		
		return list.stream().map(arr->arr.toArray(new AssistDTO[arr.size()])).toArray(AssistDTO[][]::new);
	}
	
}
