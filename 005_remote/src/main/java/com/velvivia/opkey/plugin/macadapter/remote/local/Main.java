/*
 * Parses MacHost and the agent endpoint from the settings and optionally sends the health-check
 * payloads. It then opens the agent socket and the two adapter sockets and joins them with three
 * StreamPump threads. The main thread waits only on the log pump; when that pump ends, the relay
 * pumps and all sockets are closed.
 */
package com.velvivia.opkey.plugin.macadapter.remote.local;

import com.velvivia.opkey.plugin.contexts.SettingsLoader;
import com.velvivia.opkey.plugin.macadapter.remote.remote.StreamPump;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Client side of the remote adapter ({@code SikuliMain client <settings.xml>} with MacHost set),
 * run where the agent is. It stands in for the plug-in towards the agent and relays the session to
 * the adapter ({@code SikuliMain server <port> <healthCheck>}), which starts the real plug-in on its
 * machine. In the order the adapter accepts them, it opens:
 * <ol>
 * <li>unless the setting MacHealthCheck is false: a connection that carries this machine's epoch
 * millis, then one that carries the settings XML;</li>
 * <li>the agent channel, relayed both ways to the agent at _CommunicationEndpoint_;</li>
 * <li>the log sink, whose bytes (the adapter's and the plug-in's log) go to this process's output.</li>
 * </ol>
 * It returns when the adapter closes the log sink, which it does when it ends after the plug-in.
 * MacHost is "host" or "host:port"; the port defaults to the adapter's 5876.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		File settingsFile = new File(args[0]);
		Map<String, String> settings = new SettingsLoader().load(settingsFile);

		// MacHost must be present; surrounding blanks are trimmed before the port is split off.
		String macHost = settings.get("MacHost").trim();
		String host = macHost;
		int port = 5876;
		// The split is at the last colon, and only past index 0: "mac.local:6000" gives host
		// mac.local and port 6000, while ":6000" stays one host name with port 5876.
		int colon = macHost.lastIndexOf(':');
		if (colon > 0) {
			host = macHost.substring(0, colon);
			port = Integer.parseInt(macHost.substring(colon + 1));
		}

		// An absent MacHealthCheck reads as null, which is not "false", so the check runs.
		if (!"false".equalsIgnoreCase(settings.get("MacHealthCheck"))) {
			System.out.println("Sending time and settings to the remote adapter at " + host + ":" + port);
			// Each payload travels on its own connection, closed right after the write, so the
			// adapter sees it end.
			send(host, port, String.valueOf(System.currentTimeMillis()));
			// The adapter reads the settings until they end with </Settings>.
			send(host, port, new String(Files.readAllBytes(settingsFile.toPath()), StandardCharsets.UTF_8).trim());
		}

		String endpoint = settings.get("_CommunicationEndpoint_");
		int endpointColon = endpoint.lastIndexOf(':');
		// The agent connection is made before either adapter connection, so an unreachable agent
		// stops the client here.
		Socket agent = new Socket(endpoint.substring(0, endpointColon), Integer.parseInt(endpoint.substring(endpointColon + 1)));

		Socket remote = new Socket(host, port);
		Socket logSink = new Socket(host, port);
		System.out.println("Connected to the remote adapter at " + host + ":" + port + ", relaying the agent at " + endpoint);

		StreamPump agent2remote = new StreamPump(agent.getInputStream(), remote.getOutputStream());
		StreamPump remote2agent = new StreamPump(remote.getInputStream(), agent.getOutputStream());
		StreamPump log = new StreamPump(logSink.getInputStream(), System.out);
		agent2remote.start();
		remote2agent.start();
		log.start();

		// Only the log pump is awaited. The relay pumps are closed first and the sockets after
		// them, which ends their blocked reads.
		log.join();
		System.out.println("Remote adapter closed the session");
		agent2remote.close();
		remote2agent.close();
		agent.close();
		remote.close();
		logSink.close();
	}

	private static void send(String host, int port, String text) throws IOException {
		try (Socket socket = new Socket(host, port)) {
			OutputStream out = socket.getOutputStream();
			out.write(text.getBytes(StandardCharsets.UTF_8));
			out.flush();
		}
	}
}
