/*
 * Acts as the JSON reader and writer for the REST resources, binding every body with one shared
 * Gson instance. Reading accepts any type. Writing declines String, so String results are left to
 * another writer.
 */
package com.valdetro.codecompiler;

import com.google.gson.Gson;

import jakarta.annotation.Priority;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.MultivaluedMap;
import jakarta.ws.rs.ext.MessageBodyReader;
import jakarta.ws.rs.ext.MessageBodyWriter;
import jakarta.ws.rs.ext.Provider;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes JSON bodies with Gson: DTO fields bind by their exact names (F_ID,
 * OutputArgs...), classes without a no-argument constructor included.
 */
@Provider
@Priority(1)
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class GsonJsonProvider implements MessageBodyReader<Object>, MessageBodyWriter<Object> {
	/**
	 * One instance serves all requests; Gson instances are thread-safe.
	 */
	private final Gson gson = new Gson();

	@Override
	public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
		return true;
	}

	@Override
	public Object readFrom(Class<Object> type, Type genericType, Annotation[] annotations, MediaType mediaType,
			MultivaluedMap<String, String> httpHeaders, InputStream entityStream) throws IOException {
		// Binds to genericType rather than type, so a parameter such as List<AssistDTO> keeps its
		// element type. An empty body gives null.
		return gson.fromJson(new InputStreamReader(entityStream, StandardCharsets.UTF_8), genericType);
	}

	@Override
	public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
		// Declining String leaves String results to another writer.
		return type != String.class;
	}

	@Override
	public void writeTo(Object object, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
			MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream) throws IOException {
		Writer writer = new OutputStreamWriter(entityStream, StandardCharsets.UTF_8);
		gson.toJson(object, genericType, writer);
		// OutputStreamWriter buffers characters, so without the flush the JSON could stay in the
		// writer and never reach the stream.
		writer.flush();
	}
}
