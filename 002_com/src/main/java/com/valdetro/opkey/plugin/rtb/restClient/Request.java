/*
 * Every call is sent as a POST to the RTB server whose base URL is kept in the shared RTB_Context.
 * createSession stores that URL before posting. closeSession and uploadFile only read it, so a
 * session must be created first in the process. All three go through post, which joins the URL,
 * writes the body, sends the token header and returns the response text, or throws on an error
 * status.
 */
package com.valdetro.opkey.plugin.rtb.restClient;

import com.valdetro.opkey.plugin.rtb.utils.RTB_Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;

/**
 * Client of the RTB visual-baseline REST server at the _RTBServerURL_ setting:
 * POST session/create and session/close with a JSON body, POST upload with the file's bytes.
 * The token goes in the "token" header of each request.
 */
public class Request {

	public String createSession(String userName, String token, String sessionName, String sessionID, String batchName,
			String batchID, String isBaseline, String resolution, String os, String browser, String rtbServerUrl,
			String baselineSession) {
		// The URL is stored in the process-wide context, so later calls from any thread, upload
		// threads included, post to this server.
		RTB_Context.get().serverUrl = rtbServerUrl;
		JSONObject body = new JSONObject().put("userName", userName).put("sessionName", sessionName)
				.put("sessionId", sessionID).put("batchName", batchName).put("batchId", batchID)
				.put("isBaseline", isBaseline).put("resolution", resolution).put("os", os).put("browser", browser)
				.put("baselineSession", baselineSession);
		return post("session/create", token, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	public String closeSession(String token, String batchID, String sessionID) {
		JSONObject body = new JSONObject().put("batchId", batchID).put("sessionId", sessionID);
		return post("session/close", token, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Uploads one file of a spec dump under its path relative to the dump's folder. */
	public String uploadFile(String token, String sessionID, String batchID, String relativeName, Path file) throws IOException {
		// Each query value is URL-encoded. For example, the name page1/a b.png is sent as
		// page1%2Fa+b.png.
		String query = "upload?sessionId=" + enc(sessionID) + "&batchId=" + enc(batchID) + "&name=" + enc(relativeName);
		return post(query, token, "application/octet-stream", Files.readAllBytes(file));
	}

	/**
	 * A null value becomes an empty parameter, as in sessionId=&batchId=..., instead of failing in
	 * the encoder.
	 */
	private static String enc(String s) {
		return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
	}

	private String post(String path, String token, String contentType, byte[] body) {
		String base = RTB_Context.get().serverUrl;
		// This is thrown before any connection is opened when no createSession call has set the
		// server URL yet.
		if (base == null) {
			throw new IllegalStateException("RTB server URL (_RTBServerURL_) is not set");
		}
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(base.endsWith("/") ? base + path : base + "/" + path).openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", contentType);
			if (token != null) {
				con.setRequestProperty("token", token);
			}
			// The body must be fully written and the stream closed before getResponseCode, which
			// sends the request and waits for the answer.
			try (OutputStream os = con.getOutputStream()) {
				os.write(body);
			}
			int code = con.getResponseCode();
			// For status 400 or above the error stream is read instead. It can be null, and then
			// the check below leaves the response text empty.
			InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
			ByteArrayOutputStream resp = new ByteArrayOutputStream();
			if (in != null) {
				try (InputStream is = in) {
					is.transferTo(resp);
				}
			}
			String text = resp.toString(StandardCharsets.UTF_8);
			// The server's error body goes into the message, so its reason reaches whoever catches
			// the exception.
			if (code >= 400) {
				throw new IOException("RTB server answered " + code + " to " + path + ": " + text);
			}
			return text;
		} catch (IOException e) {
			// Every I/O failure, the error status above included, reaches callers as an unchecked
			// RuntimeException wrapping the IOException.
			throw new RuntimeException(e);
		}
	}
}
