/*
 * Runs a relay server that joins OpKey to a spawned plugin process over one listening port. main
 * can first run a two-step handshake: a clock offset, then settings XML. It then routes System.out
 * and System.err through a tee whose target is the shared currentLogSink field.
 * handleConnectionsSerially accepts OpKey's event and log sockets, launches the plugin JVM with a
 * settings file that points it back at this port, accepts the plugin's connection and pumps bytes
 * both ways between it and OpKey. The session ends when the plugin process exits, and logging then
 * returns to the console.
 */
package com.velvivia.opkey.plugin.macadapter.remote.remote;

import com.velvivia.opkey.plugin.contexts.SettingsLoader;
import com.velvivia.opkey.plugin.logging.LogConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.logging.Logger;
import java.util.regex.Matcher;

public class Main {
	private static Logger logger = Logger.getLogger(Main.class.getName());
	
	// pumped into current log sink
	static OutputStream currentLogSink = null;
	/**
	 * Captured at class load, before main replaces System.out, so the tee can still reach the real
	 * console.
	 */
	static OutputStream SystemOut = System.out;
	
	static ServerSocket server;
	static int port = 5876;
	/**
	 * When true, two handshake connections (time, then settings) are accepted before the session
	 * connections.
	 */
	static boolean firstSocketForHealthCheck = false;
	
	/**
	 * Stays null unless the handshake ran; startPluginProcess patches the snapshot and timeout
	 * settings only when it is set.
	 */
	static Map<String, String> settingsFromPlugin;
	
	public static void main(String[] args) throws Throwable {
		
		// With no arguments the port is read interactively and the handshake is skipped; otherwise
		// both args[0] and args[1] are expected.
		if(args.length == 0)
		{
			System.out.println("Usage: <port> <firstSocketForHealthCheck>");
			Scanner s = new Scanner(System.in);
			System.out.print("Enter Mac Port Number: ");
			port = s.nextInt();
			firstSocketForHealthCheck = false;
		}
		else
		{
			port = Integer.parseInt(args[0]);
			firstSocketForHealthCheck = Boolean.parseBoolean(args[1]);
		}

		server = new ServerSocket();
		// A backlog of 5 lets peers queue their connections while earlier accepts are still being
		// handled.
		server.bind(new InetSocketAddress(port), 5);
		
		if (firstSocketForHealthCheck == true)
		{
			logger.info("Waiting for the TimeSync Socket");
			
			// Watchdog: after 20 seconds in total it closes the server socket, which makes a
			// pending accept fail; an interrupt during either sleep ends it without closing
			// anything.
			Thread interuptionThread = new Thread(new Runnable() {

				@Override
				public void run() {
					
					try {
						Thread.sleep(15 * 1000); // 15 seconds
						System.out.println("Even if after 15 secs this Thread is not interupted, this means that Socket is in Hang "
								+ "state. Lets kill the Socket");
						Thread.sleep(5000);	// 5 sec
						server.close();
					} 					
					catch (InterruptedException | IOException e) { }
				}

			});
			interuptionThread.start();
			
			Socket timeDifferenceCheck = server.accept();			
			readTimeDifference(timeDifferenceCheck.getInputStream());			
			// Interrupted only after the time value is read, so a peer that connects but never
			// sends still trips the watchdog.
			interuptionThread.interrupt();
			timeDifferenceCheck.close();
			logger.info("TimeDifferenceChannel Closed");
			
			logger.info("Waiting for the Health Check Socket");		
			// The watchdog is already stopped, so this accept has no time limit.
			Socket settingsReader = server.accept();
			String settingsXml = readSettingsStreamToEnd(settingsReader.getInputStream());			
			logger.info("Health Check Done.");
			settingsReader.close();
			
			SettingsLoader sl = new SettingsLoader();
			settingsFromPlugin = sl.load(settingsXml);
		}
		
		currentLogSink = SystemOut;

		// Every byte goes to currentLogSink and, once that is the log socket, also to the console;
		// synchronized because System.out and System.err share this one instance.
		OutputStream ops = new OutputStream() {

			@Override
			public synchronized void write(int b) throws IOException {
				currentLogSink.write(b);
				if(SystemOut != currentLogSink) {
					SystemOut.write(b); // write to system standard output as well
				}
			}
		};
		
		// Redirection happens after the handshake, so handshake output reaches only the console.
		System.setOut(new PrintStream(ops));
		System.setErr(new PrintStream(ops));

		LogConfiguration.configure();

		log();
		log("======================================");
		log();

		try {
			handleConnectionsSerially(server);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		log("---------------------------------------");
		log();log();log();
	}
	private static void log() {
		System.out.println();
	}
	private static void log(String msg) {
		System.out.println(msg);
	}
	private static void handleConnectionsSerially(ServerSocket server) throws Exception {		
		System.out.println("1. Waiting for OpKey. Listening on port " + port);
		logger.finest("1. Waiting for OpKey. Listening on port " + port);

		// Accept order is fixed: the first session connection is OpKey's event channel, the second
		// its log sink, the third the plugin.
		Socket opkey = server.accept();

		System.out.println("2. Waiting for OpKey log sink");

		Socket logSink = server.accept();
		// log sink will be used for logging by Main process
		// logging through a different connection is important because
		// the main process might get killed abruptly.
		// if log stream which is the same stream as Opkey stream gets killed
		// Main aplication could get lost. We will loose logs and the Opkey stream	
		// inorder to bring back the Opkey stream we will have to restart
		// opkey. if we use a separate channel to post logs, killing the logging
		// stream doesn't hurt opkey as it has its own separate stream for purely
		// event communication
		currentLogSink = logSink.getOutputStream();
	
		System.out.println("Starting plugin process");

		int localPort = server.getLocalPort();
		// The listener's own port is passed on so the plugin can connect back as the third
		// connection.
		Process p = startPluginProcess(localPort);

		// pump log from plugin process into our logs
		InputStream procOut = p.getInputStream();
		// The plugin's stderr is merged into stdout, so this one pump forwards all plugin output
		// through the tee.
		StreamPump logPump = new StreamPump(procOut, System.out);
		logPump.start();

		System.out.println("3. Waiting for plugin to connect");

		Socket plugin = server.accept();
		
		startMessagePump(opkey, plugin);

		System.out.println("Waiting for plugin to finish");
		
		// We wait for the plugin to finish
		int exitCode = p.waitFor();
		System.out.println("plugin process exited with exit code " + exitCode);
		
		System.out.println("Mac Server Closed---------------" + server.isClosed());
	
		logger.info("=====--786587623539573-session-end-5167451764253045--====");
	
		System.out.println("Good bye..");
		
		// Pointing the tee back at the console keeps the closing log lines off the finished
		// session's log socket.
		currentLogSink = SystemOut;
			
		logger.info("*************************Session finished********************************\n"
				+ "***\n***\n");
	}
	
	/**
	 * Reads the plugin classpath entry pluginFile from selenium-js.properties in the working
	 * directory; any failure is printed and yields null.
	 */
	private static String getCorrespondingPluginName() {
		
		Properties prop = new Properties();
		InputStream input = null;
	 	 
		try {
			input = new FileInputStream("selenium-js.properties");		
			prop.load(input);		

			String pluginName = prop.getProperty("pluginFile");
			System.out.println("Auto find Plugin Version AS::::::::" + pluginName);
			return pluginName;
			
		} 
		catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
		
	// ok so the settings filepath is hard coded for now in the OpKeyMac
	// need to fix this
	private static Process startPluginProcess(int localPort) throws Exception {

		File _settingsFileForPlugin = File.createTempFile("opkey_", "_settings.xml");
	
		System.out.println("Reading settings from hardcoded file");
		// The new temp file is deleted first because Files.copy without REPLACE_EXISTING fails if
		// the target exists.
		_settingsFileForPlugin.delete();
		InputStream in = Main.class.getResourceAsStream("_settings.xml");
		Files.copy(in, _settingsFileForPlugin.toPath());
		in.close();
	
		String settingsXml = new String(java.nio.file.Files.readAllBytes(_settingsFileForPlugin.toPath()));
		// Each $port$ placeholder becomes the listener port, so with port 5876 the plugin is told
		// to connect to 5876.
		settingsXml = settingsXml.replace("$port$", String.valueOf(localPort));

		String currentDir = new File(System.getProperty("user.dir")).getAbsolutePath();
		// Lookbehind and lookahead keep the tags and replace only the element text;
		// quoteReplacement stops backslashes or dollar signs in the directory from being read as
		// group references.
		settingsXml = settingsXml.replaceAll("(?<=<_DefaultPluginLocation_>).*(?=<\\/_DefaultPluginLocation_>)", 
				Matcher.quoteReplacement(currentDir));
		
		if(settingsFromPlugin != null)
		{
			// Each of these three elements takes the value received in the handshake settings.
			settingsXml = settingsXml.replaceAll("(?<=<_SessionSnapshotFrequency_>).*(?=<\\/_SessionSnapshotFrequency_>)", 
					settingsFromPlugin.get("_SessionSnapshotFrequency_"));
			
			settingsXml = settingsXml.replaceAll("(?<=<_SessionSnapshotQuality_>).*(?=<\\/_SessionSnapshotQuality_>)", 
					settingsFromPlugin.get("_SessionSnapshotQuality_"));
			
			settingsXml = settingsXml.replaceAll("(?<=<_DefaultStepTimeout>).*(?=<\\/_DefaultStepTimeout>)", 
					settingsFromPlugin.get("_DefaultStepTimeout"));
		}
		
		Files.write(_settingsFileForPlugin.toPath(), settingsXml.getBytes());

		//start selenium java process
		String classPath = getCorrespondingPluginName();		
		
		ProcessBuilder pb = new ProcessBuilder();
		
		// On Windows the plugin path is wrapped in quotes; elsewhere the Sikuli jar, found through
		// ../libs relative to the working directory, is appended with a colon separator.
		if(OsCheck.getOperatingSystemType() == OsCheck.OSType.Windows)
		{
			String dblQot= "\"";
			classPath = dblQot+classPath+dblQot;
		}
		else{
			classPath = classPath + ":" + System.getProperty("user.dir") + "/../libs/Sikuli/sikulixapi.jar";
		}
		
		System.out.println(classPath);		
		
		// Both branches launch the same main class in client mode, with the patched settings file
		// path as the last argument.
		if (getVersion() >= 9 && getVersion() < 11) {
			//Java 9 and 10 flags: the java.se.ee module exists only there
			pb.command("java", "--add-modules", "java.se.ee",
					"-cp", classPath, "com.velvivia.opkey.plugin.webdriver.keywords.sikuli.SikuliMain", "client", _settingsFileForPlugin.getAbsolutePath());
			
		}else {
			//Java 8 flags	
			pb.command("java", "-cp", classPath, "com.velvivia.opkey.plugin.webdriver.keywords.sikuli.SikuliMain", "client", _settingsFileForPlugin.getAbsolutePath());
		}		
		
		pb.redirectErrorStream(true);

		Process p = pb.start();
		System.out.println("Spawned ("+p.toString()+")");
		logger.fine("Spawned ("+p.toString()+")");
		return p;
	}	
	
	/**
	 * Versions without a dot, such as "10" or "11", parse as whole numbers, so 10 selects the
	 * extra module flag and 11 does not.
	 */
	static double getVersion () {
		String version = System.getProperty("java.specification.version");
		int pos = version.indexOf('.');
		pos = version.indexOf('.', pos);
		if ( pos != -1 ) {
			return Double.parseDouble (version.substring (0, pos));
		}
		
		return Double.parseDouble(version);
	}
	
	/**
	 * Two StreamPump threads copy bytes in opposite directions; the returned Closeable stops both
	 * pumps before closing the streams and sockets, and logs any failure rather than throwing it.
	 */
	private static Closeable startMessagePump(final Socket opkey, final Socket plugin) throws Exception {
		logger.info("Starting message pump");

		final OutputStream opkeyIn = opkey.getOutputStream();
		final InputStream opkeyOut = opkey.getInputStream();

		final InputStream pluginOut = plugin.getInputStream();
		final OutputStream pluginIn = plugin.getOutputStream();

		StreamPump opkey2plugin = new StreamPump(opkeyOut, pluginIn);
		StreamPump plugin2opkey = new StreamPump(pluginOut, opkeyIn);

		opkey2plugin.start();
		plugin2opkey.start();

		Closeable c = new Closeable() {

			@Override
			public void close() {
				try {
					logger.finest("closing message pump");
					plugin2opkey.close();
					opkey2plugin.close();
					opkeyIn.close();
					opkeyOut.close();
					pluginIn.close();
					pluginOut.close();
					opkey.close();
					plugin.close();
					
				}catch (Exception e) {
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					String exceptionAsString = sw.toString();
					logger.severe(exceptionAsString);
				}
			
			}

		};

		return c;
	}
	
	private static void readTimeDifference(InputStream inputStream) throws IOException {
		// Sampled after accept but before the agent's value is read.
		Long currentTimeAtMacAdaptor = System.currentTimeMillis(); //millisecond
		
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		byte[] buffer = new byte[13];
		int length;
		// A single read of at most 13 bytes, enough for a 13-digit millisecond count; only what
		// arrives in that one read is parsed, and any non-digit makes parseLong throw.
		if ((length = inputStream.read(buffer)) != -1) {
		    result.write(buffer, 0, length);
		}
		
		String s = result.toString("UTF8");
		System.out.println("######### " + s);
		Long currentTimeAtAgent = Long.parseLong(s); 
		
		System.out.println("### MacAdaptor " + currentTimeAtMacAdaptor);
		System.out.println("### AgentTime  " + currentTimeAtAgent);
		
		// Positive when the adaptor clock is ahead: adaptor 1000500 and agent 1000000 give 500,
		// which is then stored in LogConfiguration.
		Long differenceBetweenAgentAndPlugin = currentTimeAtMacAdaptor - currentTimeAtAgent;
		System.out.println("### Diff in Time: " + differenceBetweenAgentAndPlugin );
		
		LogConfiguration.differenceBetweenAgentAndPlugin = differenceBetweenAgentAndPlugin;
	}
	private static String readSettingsStreamToEnd(InputStream inputStream) throws IOException {
		
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length = 0;
		// Stops at end of stream or as soon as the accumulated text ends with </Settings>, so the
		// sender need not close its side; the whole buffer is decoded again after each chunk.
		while ((length = inputStream.read(buffer)) != -1) {
		    result.write(buffer, 0, length);
		    // Check if the input is complete
		    if(result.toString("UTF8").endsWith("</Settings>"))
		    {
		    	break;
		    }
		}		
		return result.toString(StandardCharsets.UTF_8.name());
	}	
}
