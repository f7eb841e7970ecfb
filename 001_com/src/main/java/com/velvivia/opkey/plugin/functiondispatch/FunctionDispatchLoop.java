package com.velvivia.opkey.plugin.functiondispatch;

import com.velvivia.opkey.plugin.FunctionResultValidator;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.MalformedXmlException;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.message.FunctionCallChannel;
import com.velvivia.opkey.plugin.communication.transport.ChannelClosedException;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.RetryKeywordAgainException;
import com.velvivia.opkey.plugin.exceptionhandling.SkippedStepValidationException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

/**
 * Polls the channel on one thread and hands each pending call to a pool of worker threads. The
 * workers dispatch the calls and send the results back.
 */
public final class FunctionDispatchLoop implements Runnable {

	private FunctionCallChannel fCallChnel;
	private Dispatcher dispatcher;
	private FunctionResultValidator rv;
	private Logger logger = Logger.getLogger(this.getClass().getName());

	public FunctionDispatchLoop(FunctionCallChannel fCallChannel, Dispatcher dispatcher,
			FunctionResultValidator validator) {
		this.fCallChnel = fCallChannel;
		this.dispatcher = dispatcher;
		this.rv = validator;

		if (this.rv == null)
			// Makes sure this.rv is null safe.
			this.rv = new FunctionResultValidator();
	}

	@Override
	public void run() {
		
		while (true) {
			try {
				// The 1 ms sleep keeps polling from spinning a core. It is also where an interrupt
				// is seen and ends the loop.
				Thread.sleep(1);
				
				if (fCallChnel.hasMessage()) {
					processFunctionCall();
				}
			} catch (InterruptedException e) {
				break;
			} catch (ChannelClosedException e) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				String exceptionAsString = sw.toString();
				logger.severe(exceptionAsString);
				break;

			} catch (Throwable e) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				String exceptionAsString = sw.toString();
				logger.severe(exceptionAsString);
			}
		}
		// The workers are not daemons: once the loop ends they must end too, or the plug-in's
		// process stays alive after its session.
		es.shutdown();
	}

	/**
	 * At most 50 calls run at once; further submissions wait in the pool's queue.
	 */
	ExecutorService es = Executors.newFixedThreadPool(50);
	private void processFunctionCall() throws ChannelClosedException, InterruptedException,
			SkippedStepValidationException, RetryKeywordAgainException, JAXBException {		

		
		es.submit(new Runnable() {
			
			@Override
			public void run() {
				try {
					processFunctionCall_inner();
				} catch (ChannelClosedException e) {
					// A closed channel in any worker shuts the pool down. Queued calls still run,
					// but later submissions are rejected, and each rejection is logged by run's
					// Throwable handler.
					es.shutdown();
				} catch (InterruptedException | SkippedStepValidationException
						| RetryKeywordAgainException | JAXBException e) {
					// Other failures end only this call; the pool stays open.
					logger.log(Level.SEVERE, e.getMessage(), e);
				}
			}
		});

		
	}
	
	private void processFunctionCall_inner() throws ChannelClosedException, InterruptedException,
	SkippedStepValidationException, RetryKeywordAgainException, JAXBException {
		// Workers can finish in any order, so each result carries its call's step number and
		// session id for the server to match.
		try {
			// get the function call object from the server
			FunctionCall fc = fCallChnel.NextCall();
			// Perform 'pre dispatch' checks
			dispatcher.beforeDispatch(fc);

			// Dispatch the function on the local environment and make a
			// function result object.
			FunctionResult immediateResult = dispatcher.Dispatch(fc);
			// Set all the metadata that might be needed on the server side
			// to associate the result with
			// the calls.
			immediateResult.setStepNumber(fc.getStepNumber());
			immediateResult.setSessionId(fc.getSessionId());

			// Encode the screenshots to Base64 if needed
			com.velvivia.opkey.plugin.communication.contracts.functionresult._FunctionResult
					.encodeScreenshotsToBase64IfNeeded(immediateResult);

			// Validate the result before it leaves this assembly.
			FunctionResult validatedResult = rv.Validate(immediateResult);

			// Perform final checks before this result leaves.
			dispatcher.afterDispatch(validatedResult);

			// Encode the attachments to Base64 if needed.
			com.velvivia.opkey.plugin.communication.contracts.functionresult._FunctionResult
					.encodeAttachmentsToBase64IfNeeded(immediateResult);

			if (validatedResult.getResultCode() == (ResultCodes.ERROR_TIMEOUT.Code())
					&& Context.current().getCallRemainingMillis() <= 100) {
				// If the result was timed out, but the Agent already timed it
				// out, then we should ignore it.
				// The timeout message is still available in the log files here, in
				// case the Agent who timed it out has crashed or frozen.
				this.logger.warning(validatedResult.getMessage());
			}

			else {
				try {
					this.logger.fine(
							"Obtained result: [Status:" + (validatedResult.getStatus()) + "] [Output:" + (validatedResult.getOutput())
									+ "] [Message:" + (validatedResult.getMessage()) + "] [ResultCode: "
									+ (validatedResult.getResultCode()) + "]");
					this.fCallChnel.SendResult(validatedResult);
				} catch (Throwable exc) {
					// A send failure is logged here, so the worker ends normally and the pool
					// stays open.
					this.logger.log(Level.SEVERE, exc.getMessage(), exc);
				}
			}
		} catch (MalformedXmlException exc) {
			this.logger.severe(exc.getMessage());
		} catch (ChannelClosedException exc) {
			this.logger.severe(exc.getMessage());
			// Rethrown so the worker's handler shuts the pool down.
			throw exc;
		}
	}
}
