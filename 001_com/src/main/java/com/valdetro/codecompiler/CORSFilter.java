/*
 * Adds CORS headers to every response: any origin, the four listed request headers and the listed
 * methods, so browser pages served from another origin can read the answers.
 */
package com.valdetro.codecompiler;

import jakarta.ws.rs.container.ContainerRequestContext;
import jakarta.ws.rs.container.ContainerResponseContext;
import jakarta.ws.rs.container.ContainerResponseFilter;
import jakarta.ws.rs.core.MultivaluedMap;
import jakarta.ws.rs.ext.Provider;

/**
 * Lets the web pages of the product call this localhost service from their own origin.
 */
@Provider
public class CORSFilter implements ContainerResponseFilter {

	@Override
	public void filter(ContainerRequestContext request, ContainerResponseContext response) {
		MultivaluedMap<String, Object> headers = response.getHeaders();
		// putSingle replaces any value a resource already set, so these three headers always carry
		// exactly these values.
		headers.putSingle("Access-Control-Allow-Origin", "*");
		headers.putSingle("Access-Control-Allow-Headers", "origin, content-type, accept, authorization");
		headers.putSingle("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, OPTIONS, HEAD");
	}
}
