/*
 * A fluent builder around one FunctionResult: a static factory fixes the status and result code,
 * chained setters overwrite fields on that same object, and make hands it back.
 */
package com.velvivia.opkey.plugin.communication.contracts.functionresult;

import com.velvivia.opkey.plugin.ExecutionStatus;
import com.velvivia.opkey.plugin.ResultCodes;

/**
 * Builder of the FunctionResult that a keyword returns, e.g.
 * {@code Result.FAIL(ResultCodes.ERROR_OBJECT_NOT_FOUND).setMessage("...").setOutput(false).make()}.
 */
public class Result {

	private final FunctionResult result = new FunctionResult();

	/**
	 * Starts with an empty message, empty output and an empty attachment list. A result made at
	 * once still carries every field, and addAttachment can append without a null check.
	 */
	private Result(ExecutionStatus status, ResultCodes code) {
		result.setStatus(status.toString());
		result.setResultCode(code.Code());
		result.setMessage("");
		result.setOutput("");
		result.setAttachments(new FunctionResult.Attachments());
	}

	public static Result PASS() {
		return new Result(ExecutionStatus.Pass, ResultCodes.SUCCESS);
	}

	public static Result FAIL() {
		// A bare failure is reported as an unhandled exception.
		return FAIL(ResultCodes.ERROR_UNHANDLED_EXCEPTION);
	}

	public static Result FAIL(ResultCodes code) {
		return new Result(ExecutionStatus.Fail, code);
	}

	public static Result SKIP(ResultCodes code) {
		return new Result(ExecutionStatus.SkippedOver, code);
	}

	public Result setMessage(String message) {
		result.setMessage(message);
		return this;
	}

	/** Any value is sent as its text; null clears the outputs. */
	public Result setOutput(Object output) {
		// E.g. setOutput(false) sends "false" and setOutput(42) sends "42".
		result.setOutput(output == null ? null : String.valueOf(output));
		return this;
	}

	public Result setResultCode(int code) {
		result.setResultCode(code);
		return this;
	}

	public Result setSnapshotPath(String snapshotPath) {
		result.setSnapshotPath(snapshotPath);
		return this;
	}

	public Result addAttachment(String fileNameAndExtension, String localPath, String tag) {
		FunctionResult.Attachments.Attachment attachment = new FunctionResult.Attachments.Attachment();
		attachment.setFileNameAndExtension(fileNameAndExtension);
		attachment.setLocalPath(localPath);
		attachment.setTag(tag);
		result.getAttachments().getAttachment().add(attachment);
		return this;
	}

	public FunctionResult make() {
		// Returns the same object every time, so setters called after make still change a result
		// already handed out.
		return result;
	}
}
