/*
 * Runs one call in three steps that must come in this order. beforeDispatch sets the call's
 * invocation context and resets and resumes the step log. Dispatch formats the arguments, picks
 * and instantiates the method, and runs it through an ExecutionTask bounded by the call's
 * remaining time; it reads the context set first and passes it to the task. afterDispatch pauses
 * the step log and attaches its file to the result. The shared ExceptionTrap turns every failure
 * into a FunctionResult, except the skip and retry exceptions, which reach the caller.
 */
package com.velvivia.opkey.plugin.functiondispatch;

import com.velvivia.opkey.plugin.codedfl.CodedFLCompiler;
import com.velvivia.opkey.plugin.codedfl.CompiledCodeResponse;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.CodedFunction;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.contexts.InvocationContext;
import com.velvivia.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.velvivia.opkey.plugin.exceptionhandling.ExceptionTrap;
import com.velvivia.opkey.plugin.exceptionhandling.HandlerCollection;
import com.velvivia.opkey.plugin.exceptionhandling.MethodNotFoundException;
import com.velvivia.opkey.plugin.exceptionhandling.RetryKeywordAgainException;
import com.velvivia.opkey.plugin.exceptionhandling.SkippedStepValidationException;
import com.velvivia.opkey.plugin.logging.LogConfiguration;
import com.velvivia.opkey.plugin.logging.LogUtils;
import com.velvivia.opkey.plugin.logging.logConfig.ReplacableOutputStream;
import com.velvivia.opkey.plugin.logging.logConfig.StepLogOutputStream;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a function call: the keyword method of that name found by the library locator, or the
 * call's own coded function once compiled, with the formatted arguments, within the call's time.
 * Errors become failed results through the exception trap and the handlers.
 */
public class BaseDispatcher implements Dispatcher {

	private Logger logger = Logger.getLogger(BaseDispatcher.class.getName());
	private LibraryLocator libraryLocator;
	private ArgumentFormatter argumentFormatter;
	private ExceptionTrap exceptionTrap;

	public BaseDispatcher(LibraryLocator libraryLocator, ArgumentFormatter argumentFormatter,
			ExceptionHandler[] exceptionHandlers, List<ExceptionHandler2> exceptionHandlers2) {
		this.libraryLocator = libraryLocator;
		this.argumentFormatter = argumentFormatter;
		// One trap, built once over both handler kinds, serves every call of this dispatcher.
		this.exceptionTrap = new ExceptionTrap(new HandlerCollection(exceptionHandlers, exceptionHandlers2));
	}

	@Override
	public void beforeDispatch(FunctionCall functionCall) {
		Context.set(new InvocationContext(functionCall));
		try {
			StepLogOutputStream.resetStepLogConfig(LogConfiguration.getStepLogStream(), functionCall);
			StepLogOutputStream.resumeLogging();
		} catch (Exception e) {
			// A step log that fails to start is only logged, and the call still runs.
			logger.log(Level.WARNING, "Step log not started: " + e.getMessage(), e);
		}
	}

	@Override
	public FunctionResult Dispatch(FunctionCall functionCall)
			throws InterruptedException, SkippedStepValidationException, RetryKeywordAgainException {
		String methodName = functionCall.getFunction().getMethodName();
		Method method;
		Object library;
		Object[] args;
		try {
			args = argumentFormatter.Format(functionCall);
			CodedFunction codedFunction = functionCall.getFunction().getCodedFunction();
			// With a coded function, the call's own code is compiled and searched; otherwise the
			// located keyword libraries are searched.
			method = codedFunction == null ? libraryLocator.getMethod(methodName, args)
					: getCodedFunctionMethod(codedFunction, methodName, args);
			// Each call gets a new instance from the declaring class's no-argument constructor. A
			// class without one fails here, before the method runs, and comes back as a trap
			// result.
			library = method.getDeclaringClass().getDeclaredConstructor().newInstance();
		} catch (SkippedStepValidationException | RetryKeywordAgainException e) {
			// Dispatch declares these two, so they are rethrown as they are and not turned into
			// results.
			throw e;
		} catch (Throwable e) {
			return exceptionTrap.beforeMethodCalled(e, methodName);
		}

		ExecutionTask<Object> task = new ExecutionTask<Object>(new CallableMethod(method, library, args, Context.current()));
		try {
			// The wait is the call's remaining time, clamped so that an overrun budget such as -30
			// ms is passed as 0 rather than as a negative wait.
			Object returned = task.get(Math.max(0, Context.current().getCallRemainingMillis()), TimeUnit.MILLISECONDS);
			if (returned instanceof FunctionResult) {
				return (FunctionResult) returned;
			}
			// A keyword may return its own FunctionResult; any other value, null included, becomes
			// the output of a passing result.
			return Result.PASS().setOutput(returned).make();
		} catch (TimeoutException e) {
			// Cancelling with interrupt stops the running method. The message quotes the call's
			// full timeout, not the time that remained.
			task.cancel(true);
			return exceptionTrap.timeOut(methodName + " did not finish within "
					+ functionCall.getFunction().getCallTimeoutInMillis() + " ms");
		} catch (ExecutionException e) {
			Throwable cause = e.getCause();
			// A retry request is looked for two levels deep, as the cause of the task's own
			// exception, and is rethrown instead of failing the step.
			if (cause != null && cause.getCause() instanceof RetryKeywordAgainException) {
				throw (RetryKeywordAgainException) cause.getCause();
			}
			return exceptionTrap.insideKeywordMethod(e, methodName);
		}
	}

	@Override
	public void afterDispatch(FunctionResult functionResult) {
		// Logging stops before the file is closed, so nothing more is written to the file that
		// gets attached.
		StepLogOutputStream.pauseLogging();
		ReplacableOutputStream stepLog = LogConfiguration.getStepLogStream();
		try {
			if (stepLog.getCurrentStepLogFile() != null) {
				stepLog.closeCurrentStepLogFile();
				LogUtils.attachCurrentLogFileToFR(functionResult, stepLog.getCurrentStepLogFile());
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "Step log not attached: " + e.getMessage(), e);
		}
	}

	/** Compiles the user's code and finds the method the call names in its public class. */
	private Method getCodedFunctionMethod(CodedFunction codedFunction, String methodName, Object[] args) throws Exception {
		// The first "public class Name" in the user code names the class: "public  class Greeter
		// implements X" gives Greeter.
		Matcher className = Pattern.compile("public\\s+class\\s+(\\w+)").matcher(codedFunction.getUserCode());
		if (!className.find()) {
			throw new MethodNotFoundException(methodName);
		}
		String globals = codedFunction.getGlobalVariablesCode() == null ? "public class GlobalVariables {}"
				: codedFunction.getGlobalVariablesCode();
		CompiledCodeResponse compiled = CodedFLCompiler.compileCodedFunction(className.group(1), codedFunction.getUserCode(),
				globals, Context.session().getCustomLibraryFolderPath(), codedFunction.getDependentDefaultLibs(),
				codedFunction.getDependentCodePath(), codedFunction.isIsUsedInOpkeyE());
		// A package reported by the compiler prefixes the name, so package cfl gives cfl.Greeter.
		String qualifiedName = compiled.packageName == null || compiled.packageName.trim().isEmpty() ? className.group(1)
				: compiled.packageName.trim() + "." + className.group(1);
		// the compiled classes and, as on javac's class path, the custom and default libraries
		List<URL> classPath = new ArrayList<URL>();
		// The compiled classes come first among the loader's URLs.
		classPath.add(new File(compiled.classFilesPath).toURI().toURL());
		String customLibs = Context.session().getCustomLibraryFolderPath();
		// Only .jar files directly inside the custom library folder count; an unset or unreadable
		// folder adds none.
		File[] jars = customLibs == null || customLibs.isEmpty() ? null : new File(customLibs).listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			classPath.add(jar.toURI().toURL());
		}
		String defaultLibs = codedFunction.getDependentDefaultLibs();
		for (String entry : defaultLibs == null || defaultLibs.isEmpty() ? new String[0] : defaultLibs.split(File.pathSeparator)) {
			classPath.add(new File(entry).toURI().toURL());
		}
		// The plug-in's loader is the parent, so the user code can use the plug-in's types.
		URLClassLoader loader = new URLClassLoader(classPath.toArray(new URL[0]), getClass().getClassLoader());
		// Loading initializes the class at once, so its static initializers run here.
		Class<?> userClass = Class.forName(qualifiedName, true, loader);
		Method found = null;
		for (Method method : userClass.getMethods()) {
			// The first method of that name is taken, then replaced by any later one whose
			// parameter count matches the arguments. With greet(a) and greet(a, b) and two
			// arguments, greet(a, b) wins.
			if (method.getName().equals(methodName)
					&& (found == null || method.getParameterCount() == args.length)) {
				found = method;
			}
		}
		if (found == null) {
			throw new MethodNotFoundException(methodName);
		}
		return found;
	}
}
