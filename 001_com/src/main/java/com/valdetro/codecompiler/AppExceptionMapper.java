/*
 * Turns every Throwable escaping a resource into a plain-text response with the message as its
 * body.
 */
package com.valdetro.codecompiler;

import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.ext.ExceptionMapper;
import jakarta.ws.rs.ext.Provider;

/**
 * Answers any failure of a call with its error message as plain text (HTTP status of a
 * WebApplicationException, else 500), and prints the stack trace on the console.
 */
@Provider
public class AppExceptionMapper implements ExceptionMapper<Throwable> {

	@Override
	public Response toResponse(Throwable ex) {
		int status = 500;
		// A WebApplicationException keeps its own status, e.g. 404, and is not printed; any other
		// throwable gets 500 and a stack trace.
		if (ex instanceof WebApplicationException)
			status = ((WebApplicationException) ex).getResponse().getStatus();
		else
			ex.printStackTrace();
		// With a message the body reads e.g. "IOException: disk full"; with none, toString gives
		// the fully qualified class name alone.
		String message = ex.getMessage() == null ? ex.toString() : ex.getClass().getSimpleName() + ": " + ex.getMessage();
		return Response.status(status).entity(message).type(MediaType.TEXT_PLAIN).build();
	}
}
