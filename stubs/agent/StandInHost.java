/*
 * Stand-in for the test-automation agent that hosts the plug-in (not to be had here). It listens
 * on 127.0.0.1, takes the plug-in's connection and its EventSubscriptionRequest, sends each
 * FunctionCall file it is given and prints each FunctionResult, answers a MessageDecryptionCall
 * with the value it was sent (it keeps secure values plain), then sends the termination
 * notification for the subscribed event and exits.
 * Frames: 4-byte little-endian length, then the UTF-8 XML body, both ways.
 * Usage: java stubs.agent.StandInHost <port> <FunctionCall.xml>...
 */
package stubs.agent;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInHost implements AutoCloseable {
    private static final Pattern ROOT = Pattern.compile("<(?:\\w+:)?(\\w+)[\\s>/]");
    private final ServerSocket server;
    private Socket plugin;
    private final BlockingQueue<String> subscriptions = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    /** Every ImpactAnalysisSnapshotAcceptorCall the plug-in sent. */
    public final List<String> snapshotCalls = new ArrayList<>();
    /** Every MessageDecryptionCall the plug-in sent (each is answered by echoing it). */
    public final List<String> decryptionCalls = new ArrayList<>();

    public StandInHost(int port) throws IOException {
        server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Serves the calls in their order and returns the results; then ends the plug-in's session. */
    public List<String> serve(List<String> calls, long timeoutMillis) throws Exception {
        server.setSoTimeout((int) timeoutMillis);
        plugin = server.accept();
        Thread reader = new Thread(this::read, "StandInHost-reader");
        reader.setDaemon(true);
        reader.start();
        String subscription = subscriptions.poll(timeoutMillis, TimeUnit.MILLISECONDS);
        if (subscription == null) {
            throw new IOException("No EventSubscriptionRequest from the plug-in");
        }
        List<String> answers = new ArrayList<>();
        for (String call : calls) {
            send(call);
            String result = results.poll(timeoutMillis, TimeUnit.MILLISECONDS);
            if (result == null) {
                throw new IOException("No FunctionResult within " + timeoutMillis + " ms");
            }
            answers.add(result);
        }
        send(terminationFor(subscription));
        return answers;
    }

    private static String terminationFor(String subscription) {
        Matcher event = Pattern.compile("<(?:\\w+:)?event[^>]*id=\"([^\"]*)\"[^>]*>\\s*<(?:\\w+:)?name>([^<]*)<").matcher(subscription);
        String id = event.find() ? event.group(1) : "";
        String name = event.group(2);
        String ns = "http://opkey.crestechglobal.com/xml/EventNotificationMessage";
        return "<EventNotificationMessage xmlns=\"" + ns + "\"><event id=\"" + id + "\"><name>" + name
                + "</name></event></EventNotificationMessage>";
    }

    private void read() {
        try {
            DataInputStream in = new DataInputStream(plugin.getInputStream());
            while (true) {
                byte[] length = new byte[4];
                in.readFully(length);
                byte[] body = new byte[ByteBuffer.wrap(length).order(ByteOrder.LITTLE_ENDIAN).getInt()];
                in.readFully(body);
                String xml = new String(body, StandardCharsets.UTF_8);
                Matcher root = ROOT.matcher(xml.replaceFirst("^<\\?xml[^>]*\\?>", "").trim());
                String kind = root.find() ? root.group(1) : "";
                switch (kind) {
                case "EventSubscriptionRequest":
                    subscriptions.add(xml);
                    break;
                case "FunctionResult":
                    results.add(xml);
                    break;
                case "MessageDecryptionCall":
                    synchronized (decryptionCalls) {
                        decryptionCalls.add(xml);
                    }
                    send(xml);
                    break;
                case "ImpactAnalysisSnapshotAcceptorCall":
                    synchronized (snapshotCalls) {
                        snapshotCalls.add(xml);
                    }
                    break;
                default:
                    System.err.println("StandInHost: unexpected message " + xml);
                }
            }
        } catch (IOException closed) {
            // the plug-in has gone
        }
    }

    private synchronized void send(String xml) throws IOException {
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        OutputStream out = plugin.getOutputStream();
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(body.length).array());
        out.write(body);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        if (plugin != null) {
            plugin.close();
        }
        server.close();
    }

    public static void main(String[] args) throws Exception {
        List<String> calls = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            calls.add(new String(Files.readAllBytes(Paths.get(args[i])), StandardCharsets.UTF_8));
        }
        try (StandInHost host = new StandInHost(Integer.parseInt(args[0]))) {
            System.out.println("StandInHost listening on 127.0.0.1:" + host.getPort());
            for (String result : host.serve(calls, 300_000)) {
                System.out.println(result);
            }
            Thread.sleep(2000);
        }
    }
}
