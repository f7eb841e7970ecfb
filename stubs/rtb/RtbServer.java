/*
 * Stand-in for the RTB visual-baseline REST server (not to be had here), as the plug-in's client
 * com.valdetro.opkey.plugin.rtb.restClient.Request reaches it at the _RTBServerURL_ setting:
 *   POST session/create   JSON body (batchId, sessionId, ...)  -> <store>/<batchId>/<sessionId>/session.json
 *   POST upload?sessionId=S&batchId=B&name=N   file bytes       -> <store>/B/S/files/N  (needs a created session)
 *   POST session/close    JSON body (batchId, sessionId)        -> <store>/B/S/closed.json
 * The "token" header of each request is kept beside the session (token.txt).
 * Usage: java stubs.rtb.RtbServer <port> <store folder>   (listens on 127.0.0.1)
 */
package stubs.rtb;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class RtbServer implements AutoCloseable {
    private final HttpServer server;
    private final Path store;

    public RtbServer(int port, File store) throws IOException {
        this.store = store.toPath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The folder where the session (batch, session) keeps what it was sent. */
    public Path sessionFolder(String batchId, String sessionId) {
        return store.resolve(safe(batchId)).resolve(safe(sessionId));
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        int code = 200;
        String answer;
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                code = 405;
                answer = "POST only";
            } else if (path.endsWith("/session/create") || path.endsWith("/session/close")) {
                JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
                Path folder = sessionFolder(json.optString("batchId"), json.optString("sessionId"));
                boolean create = path.endsWith("/create");
                if (!create && !Files.isDirectory(folder)) {
                    code = 404;
                    answer = "no such session";
                } else {
                    Files.createDirectories(folder);
                    Files.write(folder.resolve(create ? "session.json" : "closed.json"), body);
                    String token = ex.getRequestHeaders().getFirst("token");
                    Files.write(folder.resolve("token.txt"), String.valueOf(token).getBytes(StandardCharsets.UTF_8));
                    answer = new JSONObject().put("status", create ? "created" : "closed").toString();
                }
            } else if (path.endsWith("/upload")) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                Path folder = sessionFolder(q.get("batchId"), q.get("sessionId"));
                Path target = folder.resolve("files").resolve(q.getOrDefault("name", "")).normalize();
                if (!Files.isRegularFile(folder.resolve("session.json")) || Files.exists(folder.resolve("closed.json"))) {
                    code = 404;
                    answer = "no open session";
                } else if (!target.startsWith(folder.resolve("files")) || target.equals(folder.resolve("files"))) {
                    code = 400;
                    answer = "bad name";
                } else {
                    Files.createDirectories(target.getParent());
                    Files.write(target, body);
                    answer = new JSONObject().put("stored", folder.relativize(target).toString()).put("bytes", body.length).toString();
                }
            } else {
                code = 404;
                answer = "unknown path " + path;
            }
        } catch (RuntimeException e) {
            code = 400;
            answer = String.valueOf(e.getMessage());
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static String safe(String name) {
        String s = name == null ? "" : name.replaceAll("[^A-Za-z0-9_.-]", "_");
        return s.isEmpty() || s.startsWith(".") ? "_" + s : s;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        RtbServer server = new RtbServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("RTB stand-in on http://127.0.0.1:" + server.getPort() + "/ storing in " + args[1]);
    }
}
