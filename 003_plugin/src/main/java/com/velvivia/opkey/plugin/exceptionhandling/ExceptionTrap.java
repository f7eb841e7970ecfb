/*
 * Turns exceptions raised around a keyword call into FunctionResult objects that carry a result
 * code, a status and a message. beforeMethodCalled maps failures raised during dispatch by their
 * type. insideKeywordMethod unwraps an ExecutionException down to the exception the keyword threw.
 * timeOut builds a timeout failure. Exceptions that no known type matches go to
 * deployUserDefinedExceptionHandlers, which checks a few more types, trims the stack trace and
 * asks the injected ExceptionHandler2 to handle them. Failing that, it returns an
 * unhandled-exception result carrying the trace.
 */
package com.velvivia.opkey.plugin.exceptionhandling;

import com.velvivia.opkey.plugin.ExecutionStatus;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.codedfl.CompilationErrorException;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.Result;
import com.velvivia.opkey.plugin.logging.LogLocation;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ExceptionTrap
{
	private Logger logger = Logger.getLogger(this.getClass().getName());
	private ExceptionHandler2 exHandler = null;
	
	/**
	 * The handler must be non-null once an unmatched exception arrives, because canHandle is
	 * called on it directly.
	 */
	public ExceptionTrap(ExceptionHandler2 throwableHandler)
	{
		exHandler = throwableHandler;
	}
	
	public FunctionResult insideKeywordMethod(ExecutionException e, String methodName)
	{
		return handleExecutionException(e, methodName); //Main Logic for handling exception is here
	}

	/**
	 * Checks use isAssignableFrom, so subclasses match too, and the first match wins. For example,
	 * both NoClassDefFoundError and ClassNotFoundException yield ERROR_UNSATISFIED_DEPENDENCIES
	 * with the printed stack trace as message.
	 */
	public FunctionResult beforeMethodCalled(Throwable e, String calledMethodName)
	{
		Class<?> eClass = e.getClass();

		if (MethodNotFoundException.class.isAssignableFrom(eClass))
		{
			return getResultForMethodNotFound(e.getMessage());
		}
		if (NoClassDefFoundError.class.isAssignableFrom(eClass))
		{
			return getResultForClasNotFound(e);
		}
		if (ClassNotFoundException.class.isAssignableFrom(eClass))
		{
			return getResultForClasNotFound(e);
		}
		if(CompilationErrorException.class.isAssignableFrom(eClass)){
			return getResultForCFLCompilationError(e);
		}
		if(SkippedStepValidationException.class.isAssignableFrom(eClass)){
			return getResultForSkippedStepError(e);
		}
		if(ArgumentDataInvalidException.class.isAssignableFrom(eClass)){
			return getArgumentDataInvalidError(e);
		}
		if(ArgumentDataMissingException.class.isAssignableFrom(eClass)){
			return getArgumentDataMissingError(e);
		}
		
		// Any other type is logged as a warning and sent to the same fallback used for exceptions
		// thrown inside keywords.
		logger.warning("Unknown exception while dispatching. " + e.toString());
		return deployUserDefinedExceptionHandlers(e, calledMethodName);
	}
	
	public FunctionResult timeOut(String logMessage)
	{
		return getResultForTimeout(logMessage);
	}
	
	//--------------- P R I V A T E   H E L P E R S --------------
	
	private FunctionResult handleExecutionException(Throwable executionException, String methodName)
	{
		// Unwrap the ExecutionException / InvocationTargetException layers to reach the exception thrown by the keyword
		Throwable rootCause = getRootCause(executionException);

		// A signature mismatch gets its own result code directly and never reaches the
		// user-defined handler.
		if (rootCause instanceof MethodSignatureMismatchException)
		{
			return getResultForSignatureMismatch(rootCause);
		}
		else
		{
	        String msg = " caught. Attempting to handle.";
		    logger.log(Level.FINE, rootCause.getClass().getName() + msg, new Object[] { LogLocation.AGENT, LogLocation.STEP });
		    
		    return deployUserDefinedExceptionHandlers(rootCause, methodName);
		}
	}

	/**
	 * Unwraps at most two levels. ExecutionException(InvocationTargetException(X)) gives X,
	 * ExecutionException(Y) gives Y, and an exception with no cause is returned itself. Deeper
	 * nesting is not followed.
	 */
	private Throwable getRootCause(Throwable executionException)
	{
		Throwable rootCause = null;
		if(executionException.getCause() != null &&
			executionException.getCause() instanceof InvocationTargetException &&
			executionException.getCause().getCause() != null)
		{
			rootCause = executionException.getCause().getCause();
		}
		else if (executionException.getCause() != null)
		{
			rootCause = executionException.getCause();
		}
		else
		{
			rootCause = executionException;
		}
		return rootCause;
	}
	
	private FunctionResult deployUserDefinedExceptionHandlers(Throwable e, String calledMethodName)
	{	
        Class<? extends Throwable> eClass = e.getClass();
                
        // These repeat checks from beforeMethodCalled because exceptions coming through
        // insideKeywordMethod have not passed them.
        if (SkippedStepValidationException.class.isAssignableFrom(eClass))
	    {
		    return getResultForSkippedStepError(e);
	    }
        if (ArgumentDataInvalidException.class.isAssignableFrom(eClass))
	    {
		    return getArgumentDataInvalidError(e);
	    }
        if (ArgumentDataMissingException.class.isAssignableFrom(eClass))
	    {
		    return getArgumentDataMissingError(e);
	    }
        if (CodedFLValidationException.class.isAssignableFrom(eClass))//Coded FL is using this to signal keyword method result
	    {
		    return getResultForCodedFunctionValidation(e);
	    }
		
		
		// This rewrites the stack trace of the exception object itself, before the handler or the
		// unhandled-exception result sees it.
		truncateStackTraceBelowCalledMethod(e, calledMethodName);
	    // Any positive score from canHandle lets the handler build the result; zero or below falls
	    // back to the unhandled-exception result.
	    if (exHandler.canHandle(e).getPonts() > 0)
	    {
	    	return exHandler.handle(e); //Deploying UserDefined Exception Handler and passing exception to it.
	    }
	    else
	    {
	    	logger.log(Level.SEVERE, "None of the registered exception handlers were capable to handle an exception.", e);
		    return getResultForunhandledException(e);
	    }
	}
	
	// Keeps stack frames up to and including the first frame of the called method
	private void truncateStackTraceBelowCalledMethod(Throwable e, String calledMethodName)
	{
		// Example: with frames [helper, doWork, invoke, dispatch] and calledMethodName "doWork",
		// the kept trace is [helper, doWork]. Matching uses endsWith, so a frame named "redoWork"
		// also stops the loop. If no frame matches, the whole trace is kept.
		StackTraceElement[] fullStack = e.getStackTrace();
		ArrayList<StackTraceElement> partialStack = new ArrayList<StackTraceElement>();
		for (int i = 0; i < fullStack.length; i++) 
		{
		    StackTraceElement elm = fullStack[i];
		    partialStack.add(elm);
		    if(elm.getMethodName().endsWith(calledMethodName))
		    {
		    	break;
		    }
		}
		
		StackTraceElement[] stackArray = partialStack.toArray(new StackTraceElement[partialStack.size()]);
		e.setStackTrace(stackArray);
	}
	
	/**
	 * Always a Fail with ERROR_TIMEOUT, using the caller's message unchanged.
	 */
	private FunctionResult getResultForTimeout(String logMessage) 
	{
		FunctionResult fRes = new FunctionResult();
		fRes.setMessage(logMessage);
		fRes.setResultCode(ResultCodes.ERROR_TIMEOUT.Code());
		fRes.setStatus(ExecutionStatus.Fail.toString());
		return fRes;
	}

	private FunctionResult getResultForSignatureMismatch(Throwable e)
	{
		FunctionResult fRes = new FunctionResult();
		fRes.setMessage(e.getMessage());
		fRes.setResultCode(ResultCodes.ERROR_METHOD_SIGNATURE_MISMATCH.Code());
		fRes.setStatus(ExecutionStatus.Fail.toString());
		return fRes;
	}

	/**
	 * The message is the whole printed trace, already trimmed by
	 * deployUserDefinedExceptionHandlers.
	 */
	private FunctionResult getResultForunhandledException(Throwable e)
	{
		FunctionResult fRes = new FunctionResult();
		fRes.setMessage(getStackTrace(e));
		fRes.setResultCode(ResultCodes.ERROR_UNHANDLED_EXCEPTION.Code());
		fRes.setStatus(ExecutionStatus.Fail.toString());
		return fRes;
	}
	
	private FunctionResult getResultForMethodNotFound(String message)
	{
		FunctionResult immediateResult = new FunctionResult();
		immediateResult.setMessage(message);
		immediateResult.setOutputs(null);
		immediateResult.setResultCode(ResultCodes.ERROR_METHOD_NOT_FOUND.Code());
		immediateResult.setStatus(ExecutionStatus.Fail.toString());
		
		return immediateResult;
	}
	
	/**
	 * Serves both missing-class cases; the message is the full printed trace rather than just
	 * getMessage.
	 */
	private FunctionResult getResultForClasNotFound(Throwable e)
	{
		FunctionResult immediateResult = new FunctionResult();
		String message = getStackTrace(e);
		immediateResult.setMessage(message);
		immediateResult.setOutputs(null);
		immediateResult.setResultCode(ResultCodes.ERROR_UNSATISFIED_DEPENDENCIES.Code());
		immediateResult.setStatus(ExecutionStatus.Fail.toString());
		
		return immediateResult;
	}
	
	/**
	 * Shares ERROR_UNSATISFIED_DEPENDENCIES with missing classes; the compiler message follows the
	 * "Unable to compile." line.
	 */
	private FunctionResult getResultForCFLCompilationError(Throwable e)
	{
		FunctionResult immediateResult = new FunctionResult();
		String message = "Unable to compile.\n" + e.getMessage();
		immediateResult.setMessage(message);
		immediateResult.setOutputs(null);
		immediateResult.setResultCode(ResultCodes.ERROR_UNSATISFIED_DEPENDENCIES.Code());
		immediateResult.setStatus(ExecutionStatus.Fail.toString());
		
		return immediateResult;
	}
	
	/**
	 * Status is SkippedOver rather than Fail, and the code is always ERR_MANDATORY_DATA_MISSING.
	 */
	private FunctionResult getResultForSkippedStepError(Throwable e)
	{
		FunctionResult immediateResult = new FunctionResult();
		immediateResult.setMessage(e.getMessage());
		immediateResult.setOutputs(null);
		immediateResult.setResultCode(ResultCodes.ERR_MANDATORY_DATA_MISSING.Code());
		immediateResult.setStatus(ExecutionStatus.SkippedOver.toString());
		
		return immediateResult;
	}
	
	private FunctionResult getResultForCodedFunctionValidation(Throwable e)
	{
		CodedFLValidationException ex = (CodedFLValidationException)e;
		
		// Pass gives a passing result. Fail and SkippedOver both use ERROR_VERIFICATION_FAILLED,
		// with fail or skip status. Any other status is reported as an unhandled exception with
		// its stack trace.
		switch(ex.getExecutionStatus()){
		case Pass:
			return Result.PASS()
					.setMessage(ex.getMessage())
					.make();
		case Fail:
			return Result.FAIL(ResultCodes.ERROR_VERIFICATION_FAILLED)
					.setMessage(ex.getMessage())
					.make();
		case SkippedOver:
			return Result.SKIP(ResultCodes.ERROR_VERIFICATION_FAILLED)
					.setMessage(ex.getMessage())
					.make();
		default:
			return getResultForunhandledException(e);
		}		
	}
	
	private FunctionResult getArgumentDataInvalidError(Throwable e)
	{
		ArgumentDataInvalidException ex =(ArgumentDataInvalidException)e;
		return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_INVALID)
				.setMessage(ex.getMessage())
				.make();
	}
	
	/**
	 * Unlike the invalid-data case, this also sets the output to false.
	 */
	private FunctionResult getArgumentDataMissingError(Throwable e)
	{
		ArgumentDataMissingException ex =(ArgumentDataMissingException)e;
		return Result.FAIL(ResultCodes.ERROR_ARGUMENT_DATA_MISSING)
				.setMessage(ex.getMessage())
				.setOutput(false)
				.make();
	}
	
	/**
	 * Captures the text printStackTrace would print, including any cause chain, as a string.
	 */
	public static String getStackTrace(Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		pw.close();
		return sw.toString();
	}
}
