/*
 * Runs on its own thread and polls a FunctionCallChannel. Each call goes through beforeDispatch,
 * Dispatch, validation and afterDispatch on the Dispatcher, and the validated result is then sent
 * back over the same channel. A timed-out result with almost no call time left is only logged. The
 * loop stops on interruption or a closed channel; any other failure is logged and polling
 * continues.
 */
package com.velvivia.opkey.plugin.functiondispatch;

import com.velvivia.opkey.plugin.FunctionResultValidator;
import com.velvivia.opkey.plugin.ResultCodes;
import com.velvivia.opkey.plugin.communication.MalformedXmlException;
import com.velvivia.opkey.plugin.communication.contracts.functioncall.FunctionCall;
import com.velvivia.opkey.plugin.communication.contracts.functionresult.FunctionResult;
import com.velvivia.opkey.plugin.communication.contracts.functionresult._FunctionResult;
import com.velvivia.opkey.plugin.communication.message.FunctionCallChannel;
import com.velvivia.opkey.plugin.communication.transport.ChannelClosedException;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.exceptionhandling.RetryKeywordAgainException;
import com.velvivia.opkey.plugin.exceptionhandling.SkippedStepValidationException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Loop for processing function calls.
 */
public final class FunctionDispatchLoop implements Runnable {
	private FunctionCallChannel fCallChnel;
	private Dispatcher dispatcher;
	private Logger logger = Logger.getLogger(getClass().getName());
	/**
	 * Validator applied to every result; a new FunctionResultValidator is used when the
	 * constructor receives null.
	 */
	private FunctionResultValidator rv;

	public FunctionDispatchLoop(FunctionCallChannel fCallChannel, final Dispatcher dispatcher,
			FunctionResultValidator v) {
		this.fCallChnel = fCallChannel;
		this.dispatcher = dispatcher;
		this.rv = v;
		if (this.rv == null) {
			this.rv = new FunctionResultValidator();
		}
	}

	@Override
	public void run() {
		while (true) {

			try {
				// The 1 ms sleep keeps the poll from spinning, and it throws InterruptedException
				// once the thread is interrupted, which ends the loop.
				Thread.sleep(1L);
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
				// A closed channel is logged with its stack trace and ends the loop for good.
				break;
			} catch (Throwable e) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				String exceptionAsString = sw.toString();
				// Anything else, including skip or retry exceptions raised by Dispatch, is logged,
				// and the loop moves on to the next message.
				logger.severe(exceptionAsString);
			}
		}
	}

	/**
	 * Receives next function-call, dispatches it and sends back the validated
	 * result. Results of calls that timed out are only logged.
	 * 
	 * @throws ChannelClosedException
	 * @throws InterruptedException
	 * @throws SkippedStepValidationException
	 * @throws RetryKeywordAgainException
	 */
	private void processFunctionCall()
			throws ChannelClosedException, InterruptedException, SkippedStepValidationException, RetryKeywordAgainException {
		try {
			FunctionCall fc = fCallChnel.NextCall();
			System.out.println("I am At next call");
			logger.finest("Dispatching function call: " + fc.getFunction().getMethodName() + "   >>>>>>>>>>>>>>>>");
			dispatcher.beforeDispatch(fc);
			FunctionResult immediateResult = dispatcher.Dispatch(fc);
			// Copies the step number from the call so the result is tied to the step that produced
			// it.
			immediateResult.setStepNumber(fc.getStepNumber());
			_FunctionResult.encodeScreenshotsToBase64IfNeeded(immediateResult);
			// From here on only the validated result is used, both for afterDispatch and for
			// sending.
			FunctionResult validatedResult = rv.Validate(immediateResult);
			dispatcher.afterDispatch(validatedResult);
			// A timeout result is dropped when the current Context has 100 ms or less left on the
			// call. For example, 100 ms left means it is only logged, while 101 ms left means it
			// is still sent.
			if (validatedResult.getResultCode() == ResultCodes.ERROR_TIMEOUT.Code()
					&& Context.current().getCallRemainingMillis() <= 100) {
				logger.warning(validatedResult.getMessage());
			} else {
				try {
					logger.fine("Obtained result: [Status:" + validatedResult.getStatus() + "] [Output:"
							+ validatedResult.getOutput() + "] [Message:" + validatedResult.getMessage()
							+ "] [ResultCode: " + validatedResult.getResultCode() + "]");
					// Send failures are caught here, so a failed send does not stop the loop.
					fCallChnel.SendResult(validatedResult);
				} catch (Throwable e) {
					// failures while sending the result are logged, not propagated
					logger.log(Level.SEVERE, e.getMessage(), e);
				}
			}

		} catch (MalformedXmlException e) { // malformed call is logged and dropped
			logger.severe(e.getMessage());
		} catch (ChannelClosedException e) { // re-throw
			// Rethrown so that run sees it and stops the loop.
			throw e;
		}

	}

}
