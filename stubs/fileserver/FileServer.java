/*
 * Stand-in for the download servers of the coded-function compiler service (not to be had here):
 * the update CDN and the product server's attachment API, as reached with environment Local,
 * <serverUrl>/api/SpockAttachmentApi/...:
 *   GET /api/SpockAttachmentApi/GetFile?resourcePath=\Downloads\...&fileName=NAME
 *       -> the file <root>/Downloads/.../NAME (version files, plug-in zips, the compiler jar)
 *   GET /api/SpockAttachmentApi/GetLibraryFile?fId=UUID  (header Authorization: AuthenticationWithAPI <base64 user:key>)
 *       -> the file <root>/Libraries/UUID (a user library)
 * Usage: java stubs.fileserver.FileServer <port> <root folder>   (listens on 127.0.0.1)
 * Plain HTTP/1.1 over a ServerSocket: the client sends the backslashes of resourcePath unescaped,
 * which com.sun.net.httpserver rejects (400) as an invalid URI.
 */
package stubs.fileserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class FileServer {

	public static ServerSocket start(int port, File root) throws IOException {
		File base = root.getCanonicalFile();
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread loop = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket socket = server.accept();
					new Thread(() -> serve(socket, base)).start();
				} catch (IOException e) {
					// closed
				}
			}
		});
		loop.setDaemon(true);
		loop.start();
		System.out.println("File server on http://127.0.0.1:" + server.getLocalPort() + " serving " + base);
		return server;
	}

	private static void serve(Socket socket, File base) {
		try (Socket s = socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
			String requestLine = in.readLine();
			Map<String, String> headers = new HashMap<>();
			for (String line; (line = in.readLine()) != null && !line.isEmpty();)
				headers.put(line.substring(0, line.indexOf(':')).trim().toLowerCase(), line.substring(line.indexOf(':') + 1).trim());
			String target = requestLine == null ? "" : requestLine.split(" ")[1];
			String path = target.replaceFirst("\\?.*", "");
			Map<String, String> query = query(target.contains("?") ? target.substring(target.indexOf('?') + 1) : null);
			File file = null;
			if (path.equals("/api/SpockAttachmentApi/GetFile") && query.containsKey("resourcePath") && query.containsKey("fileName")) {
				file = new File(base, query.get("resourcePath").replace('\\', '/') + "/" + query.get("fileName"));
			} else if (path.equals("/api/SpockAttachmentApi/GetLibraryFile") && query.containsKey("fId")) {
				if (!authorized(headers.get("authorization"))) {
					send(s, requestLine, 401, "Authorization required".getBytes(StandardCharsets.UTF_8));
					return;
				}
				file = new File(base, "Libraries/" + query.get("fId"));
			}
			if (file == null || !file.getCanonicalFile().toPath().startsWith(base.toPath()) || !file.isFile())
				send(s, requestLine, 404, ("Not found: " + target).getBytes(StandardCharsets.UTF_8));
			else
				send(s, requestLine, 200, Files.readAllBytes(file.toPath()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** "AuthenticationWithAPI " + Base64 of "user:apiKey". */
	private static boolean authorized(String header) {
		if (header == null || !header.startsWith("AuthenticationWithAPI "))
			return false;
		try {
			return new String(Base64.getDecoder().decode(header.substring(22).trim()), StandardCharsets.UTF_8).contains(":");
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> map = new HashMap<>();
		if (rawQuery != null)
			for (String pair : rawQuery.split("&")) {
				String[] kv = pair.split("=", 2);
				map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		return map;
	}

	private static void send(Socket s, String requestLine, int code, byte[] body) throws IOException {
		System.out.println(code + " " + requestLine);
		OutputStream out = s.getOutputStream();
		out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Length: " + body.length
				+ "\r\nContent-Type: application/octet-stream\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), new File(args[1]));
		Thread.currentThread().join();
	}
}
