/*
 * HTTP client for an agent at localhost:8090, used by AbstractStreamChannel in place of its
 * length-prefixed stream whenever the static flag is true. Reading polls /hasFunctionCall and, on
 * "true", fetches the body of /getFunctionCall. Sending POSTs a form-encoded message to
 * /sendDataToOpKey. Each call opens its own connection and keeps no state between calls.
 */
package com.velvivia.opkey.plugin.communication.transport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class OpKeyAddonCommunicator {

	/**
	 * Static, so it switches every channel in the process at once.
	 */
	public static boolean tryWithAddonCommunicator=false;
	private String host = "localhost";
	private int port=8090;
	

	/**
	 * Failures are printed and turned into an empty string.
	 */
	public String getMessage() {
		try {
			return getMessageFromAddonAgent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Failures are printed and reported as no message, so the stream channel's read loop simply
	 * polls again.
	 */
	public boolean hasMessage() {
		try {
			return hasFunctionCallMessage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  false;
	}
	public void sendMessage(String message) throws IOException {
		String hosturl = "http://"+host+":"+port+"/sendDataToOpKey";
		URL url = new URL(hosturl);
		HttpURLConnection huc = (HttpURLConnection) url.openConnection();
		huc.setConnectTimeout(10000);
		// Enabling output makes HttpURLConnection send a POST.
		huc.setDoOutput(true);
		// The message is form-encoded and appended after "outputData=".
		String urlParameters="outputData="+URLEncoder.encode(message, "UTF-8");
		// URLEncoder output is pure ASCII, so the writer's default charset does not change the
		// bytes.
		OutputStreamWriter writer = new OutputStreamWriter(huc.getOutputStream());
		writer.write(urlParameters);
		writer.flush();

		String line;
		// A non-2xx status makes getInputStream throw IOException, which reaches the caller.
		BufferedReader reader = new BufferedReader(new InputStreamReader(huc.getInputStream()));
		while ((line = reader.readLine()) != null) {
			System.out.println(line);
		}
		writer.close();
		reader.close();
	}

	private String getMessageFromAddonAgent() throws IOException {
		String hosturl = "http://"+host+":"+port+"/getFunctionCall";
		URL url = new URL(hosturl);
		HttpURLConnection huc = (HttpURLConnection) url.openConnection();
		// Only the connect timeout is set; no read timeout is set.
		huc.setConnectTimeout(10000);
		InputStream inputStream = huc.getInputStream();
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
		String data="";
		String line;
		while((line=br.readLine())!=null) {
			// readLine strips line breaks, so a body "a\nb" becomes "ab".
			data=data+line;
		}
		br.close();
		return data.trim();
	}

	private boolean hasFunctionCallMessage() throws IOException {
		String hosturl = "http://"+host+":"+port+"/hasFunctionCall";
		URL url = new URL(hosturl);
		HttpURLConnection huc = (HttpURLConnection) url.openConnection();
		huc.setConnectTimeout(10000);
		InputStream inputStream = huc.getInputStream();
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
		String data="";
		String line;
		while((line=br.readLine())!=null) {
			data=data+line;
		}
		br.close();
		// Only a trimmed body of exactly "true" counts; "TRUE" or "1" give false.
		if(data.trim().equals("true")) {
			return true;
		}
		return false;
	}
}
