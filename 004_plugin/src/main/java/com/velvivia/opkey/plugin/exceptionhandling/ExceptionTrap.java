package com.velvivia.opkey.plugin.exceptionhandling;

import com.velvivia.opkey.plugin.ExecutionStatus;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Turns exceptions from dispatching or running a keyword method into failure results. Known
 * dispatch failures get fixed result codes. Everything else goes to the handler, and becomes an
 * unhandled-exception result when the handler scores zero or less.
 */
public class ExceptionTrap {

	/**
	 * This logger is not the plugin logger; it's only used to trace
	 * diagnostic data on this class itself.
	 */
	private Logger logger = Logger.getLogger(getClass().getName());

	/**
	 * Instance for getting user define implementation of exception handler
	 */
	private ExceptionHandler2 exHandler = null;

	/**
	 * Initiates new instance of {@link ExceptionTrap}
	 * 
	 * @param throwableHandler
	 *            Handler object
	 */
	public ExceptionTrap(ExceptionHandler2 throwableHandler) {
		exHandler = throwableHandler;
	}

	/**
	 * To be called when/if an exception occurs while executing a keyword method.
	 * 
	 * @param ex The exception that occurred during execution.
	 * @param methodName name of the executed method.
	 * @return the failure result for the exception.
	 */
	public FunctionResult insideKeywordMethod(ExecutionException ex, String methodName) {
		// The keyword method's exception arrives wrapped, and is unwrapped by getRootCause.
		return handleExecutionException(ex, methodName);
	}

	/**
	 * To be called when an exception occurs before a keyword method is called.
	 * 
	 * @param ex the exception that occurred.
	 * @param methodName name of the method to be called.
	 * @return the failure result for the exception.
	 */
	public FunctionResult beforeMethodCalled(Throwable ex, String methodName) {
		// method or class can't be found
		Class<?> eClass = ex.getClass();
		// isAssignableFrom lets subclasses match too. A missing method reports only its message; a
		// missing class reports the full stack trace.
		if (MethodNotFoundException.class.isAssignableFrom(eClass)) {
			return getResultForMethodNotFound(ex.getMessage());
		} else if (NoClassDefFoundError.class.isAssignableFrom(eClass)) {
			return getResultForClasNotFound(ex);
		} else if (ClassNotFoundException.class.isAssignableFrom(eClass)) {
			return getResultForClasNotFound(ex);
		}
		logger.warning("Unknown exception while dispatching. " + ex.toString());
		return deployUserDefinedExceptionHandlers(ex, methodName);
	}

	public FunctionResult timeOut(String logMessage) {
		return getResultForTimeout(logMessage);
	}

	private FunctionResult handleExecutionException(Throwable e, String methodName) {
		Throwable rootCause = getRootCause(e);
		// A signature mismatch is checked on the root cause and never reaches the user handlers.
		if (rootCause instanceof MethodSignatureMismatchException) {
			return getResultForSignatureMismatch(rootCause);
		} else {
			logger.log(Level.FINE, rootCause.getClass().getName() + " caught. Attempting to handle.");
			return deployUserDefinedExceptionHandlers(rootCause, methodName);
		}
	}

	/**
	 * Removes at most two wrapper levels, for example ExecutionException, then
	 * InvocationTargetException, then the method's exception. Otherwise it removes one level. With
	 * no cause, e itself is returned.
	 */
	private Throwable getRootCause(Throwable e) {
		Throwable rootCause = null;
		if (e.getCause() != null && e.getCause() instanceof InvocationTargetException
				&& e.getCause().getCause() != null)
			rootCause = e.getCause().getCause();
		else if (e.getCause() != null)
			rootCause = e.getCause();
		else
			rootCause = e;
		return rootCause;
	}

	private FunctionResult deployUserDefinedExceptionHandlers(Throwable e, String methodName) {
		// This changes e itself, so the trace that handlers or the unhandled result print is
		// already shortened.
		truncateStackTraceBelowCalledMethod(e, methodName);
		// Any score of zero or less counts as unhandled.
		if (exHandler.canHandle(e).getPonts() > 0) {
			return exHandler.handle(e);
		} else {
			logger.log(Level.SEVERE, "None of the registered exception handlers were capable to handle an exception.",
					e);
			return getResultForunhandledException(e);
		}
	}

	/**
	 * Keeps frames from the top down to the first one whose method name ends with methodName. For
	 * example [a, b, runKeyword, invoke0] with "runKeyword" becomes [a, b, runKeyword]. With no
	 * match the whole stack stays.
	 */
	private void truncateStackTraceBelowCalledMethod(Throwable e, String methodName) {
		// Truncate stack trace to display full method name and line number from
		// the point where it is called.

		// Create copy of stack trace
		StackTraceElement[] fullStack = e.getStackTrace();
		ArrayList<StackTraceElement> partStack = new ArrayList<StackTraceElement>();
		for (int i = 0; i < fullStack.length; i++) {
			StackTraceElement elm = fullStack[i];
			partStack.add(elm);
			if (elm.getMethodName().endsWith(methodName)) {
				break;
			}
		}
		StackTraceElement[] partStack_2 = partStack.toArray(new StackTraceElement[partStack.size()]);
		e.setStackTrace(partStack_2);
	}

	private FunctionResult getResultForTimeout(String message) {
		FunctionResult fRes = new FunctionResult();
		fRes.setMessage(message);
		fRes.setResultCode(ResultCodes.ERROR_TIMEOUT.Code());
		fRes.setStatus(ExecutionStatus.Fail.toString());
		return fRes;
	}

	private FunctionResult getResultForSignatureMismatch(Throwable e) {
		FunctionResult fRes = new FunctionResult();
		fRes.setMessage(e.getMessage());
		fRes.setResultCode(ResultCodes.ERROR_METHOD_SIGNATURE_MISMATCH.Code());
		fRes.setStatus(ExecutionStatus.Fail.toString());
		return fRes;
	}
	
	private FunctionResult getResultForunhandledException(Throwable e) {
		FunctionResult fRes = new FunctionResult();
		// The message holds the whole (truncated) stack trace, including causes.
		fRes.setMessage(getStackTrace(e));
		fRes.setResultCode(ResultCodes.ERROR_UNHANDLED_EXCEPTION.Code());
		fRes.setStatus(ExecutionStatus.Fail.toString());
		return fRes;
	}

	private FunctionResult getResultForMethodNotFound(String message) {
		FunctionResult immediateResult = new FunctionResult();
		immediateResult.setMessage(message);
		immediateResult.setOutput(null);
		immediateResult.setResultCode(ResultCodes.ERROR_METHOD_NOT_FOUND.Code());
		immediateResult.setStatus(ExecutionStatus.Fail.toString());
		return immediateResult;
	}

	private FunctionResult getResultForClasNotFound(Throwable e) {
		FunctionResult immediateResult = new FunctionResult();
		String message = getStackTrace(e);
		immediateResult.setMessage(message);
		immediateResult.setOutput(null);
		immediateResult.setResultCode(ResultCodes.ERROR_UNSATISFIED_DEPENDENCIES.Code());
		immediateResult.setStatus(ExecutionStatus.Fail.toString());
		return immediateResult;
	}

	/**
	 * Returns the text printStackTrace would write, with the cause chain included.
	 */
	private String getStackTrace(final Throwable ex) {
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		pw.close();
		return sw.toString();
	}
}
