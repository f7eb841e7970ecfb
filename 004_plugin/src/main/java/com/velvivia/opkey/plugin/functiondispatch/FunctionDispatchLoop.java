package com.velvivia.opkey.plugin.functiondispatch;

import com.velvivia.opkey.plugin.FunctionResultValidator;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.MalformedXmlException;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.message.FunctionCallChannel;
import com.velvivia.opkey.plugin.communication.transport.ChannelClosedException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * FunctionDispatchLoop
 * 
 * Runnable implementation that polls the underlying
 * channel implementation for new function calls.
 * If a function call arrives, it is received and
 * dispatched.
 * 
 */
public class FunctionDispatchLoop implements Runnable
{
	private FunctionCallChannel fCallChnel;
	private Dispatcher dispatcher;
	private FunctionResultValidator rv;
	private Logger logger = Logger.getLogger(this.getClass().getName());
	
	/***
	 * Creates an instance of a function dispatch loop using a channel, dispatcher and result validator.
	 * @param fCallChannel Channel to continuously poll for new function calls
	 * @param dispatcher Dispatcher used to dispatch function calls
	 * @param validator Validator used to validate the results of function call
	 */
	public FunctionDispatchLoop(FunctionCallChannel fCallChannel, Dispatcher dispatcher, FunctionResultValidator validator)
	{
		this.fCallChnel = fCallChannel;
		this.dispatcher = dispatcher;
		this.rv = validator;
		// A null validator is replaced by the default one.
		if(this.rv == null)
			this.rv = new FunctionResultValidator();
	}
	
	@Override
	public void run()
	{
		while(true)
		{
			try
			{
				// The 1 ms sleep keeps the polling loop from spinning. It is also where an
				// interrupt surfaces as InterruptedException and ends the loop.
				Thread.sleep(1);
				if (fCallChnel.hasMessage())
				{
					processFunctionCall();
				}
			}
			catch (InterruptedException e)
			{
				return;
			}
			catch (ChannelClosedException e) 
			{
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				String exceptionAsString = sw.toString();
				logger.severe(exceptionAsString);
				return;
			}
			catch(Throwable e)
			{
				// Any other failure is logged and polling continues, so one bad call does not stop
				// the loop.
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				String exceptionAsString = sw.toString();
				logger.severe(exceptionAsString);
			}
		}
	}
	
	private void processFunctionCall() throws ChannelClosedException, InterruptedException
	{
		
		try 
		{
		FunctionCall fc = fCallChnel.NextCall();
		logger.finest("Dispatching function call: " + fc.getFunction().getMethodName()+ "   >>>>>>>>>>>>>>>>");
		FunctionResult immediateResult = dispatcher.Dispatch(fc);
		
		// The step number is copied from the call before validation, so the validator and the
		// receiver both see which step the result belongs to.
		immediateResult.setStepNumber(fc.getStepNumber());
		FunctionResult validatedResult = rv.Validate(immediateResult);
		
		
		// Timeout results are never sent back, only logged as a warning. A failure while sending
		// is logged and does not stop the loop.
		if (validatedResult.getResultCode()!=ResultCodes.ERROR_TIMEOUT.Code())
		{
			try
			{
				logger.fine("Obtained result: [Status:" + validatedResult.getStatus() + "] [Output:"+ validatedResult.getOutput() + "] [Message:" + validatedResult.getMessage() + "] [ResultCode: " + validatedResult.getResultCode() + "]");
				
				
				fCallChnel.SendResult(validatedResult);
				
			}
			
			catch (Throwable e)
			{
				logger.log(Level.SEVERE,e.getMessage(), e);
			}
		}
		else 
		{
			logger.warning(validatedResult.getMessage());
		}
		}
		catch(MalformedXmlException e)
		{
			// A call with malformed XML is dropped after logging, and no result is sent for it.
			logger.severe(e.getMessage());
		}
		catch (ChannelClosedException e) 
		{
			// Rethrown so that run() logs it and stops polling.
			throw e;
		}
	}
}
