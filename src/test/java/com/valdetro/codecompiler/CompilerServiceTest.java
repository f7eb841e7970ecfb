/*
 * Tests the compiler service end to end over HTTPS. Class setup builds a temporary user home and a
 * file-server root, starts the service as a child process with an encoded launch argument, trusts
 * its certificate, and polls until it answers. The static client, process and file server are
 * shared by every test and released after the last one. Some tests first register an identifier
 * with getClasses2 and then query with that same identifier.
 */
package com.valdetro.codecompiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Starts the service as its users do (under xvfb-run, environment Local) with the stand-in file server, and calls it over HTTPS. */
public class CompilerServiceTest {
	static final String GV = "public class GlobalVariables {}";
	/**
	 * One identifier serves three roles: the library's file name under Libraries, its F_ID in
	 * download requests, and the loadClasses identifier.
	 */
	static final String LIB = "11111111-2222-3333-4444-555555555555";
	static Process service;
	static java.net.ServerSocket fileServer;
	static HttpClient client;
	/**
	 * Path of the jar holding Gson on the test's class path; it is sent as a default library and
	 * also packed into libs.zip.
	 */
	static String gsonJar = com.google.gson.Gson.class.getProtectionDomain().getCodeSource().getLocation().getPath();

	@BeforeClass
	public static void start() throws Exception {
		// home becomes the service's user.home; root is what the file server serves.
		File dir = Files.createTempDirectory("ccsvc").toFile(), home = new File(dir, "home"), root = new File(dir, "root");
		new File(home, "SSTS/OpKey/OpkeyCodedFLCompiler").mkdirs();
		Files.writeString(new File(home, "SSTS/OpKey/OpkeyCodedFLCompiler/OpkeyCodedFLCompilerVersion.txt").toPath(), "6.0");
		File agentData = new File(root, "Downloads/Updates/OpKeyTeleportingTunnel/AgentData");
		new File(root, "Downloads/Updates/OpKeyCodedFLCompiler").mkdirs();
		Files.writeString(new File(root, "Downloads/Updates/OpKeyCodedFLCompiler/OpkeyCodedFLCompilerVersion.txt").toPath(), "6.0");
		new File(root, "Libraries").mkdirs();
		agentData.mkdirs();
		// The version list names two packages, Web and libs, one per CRLF line, and each has a zip
		// beside it.
		Files.writeString(new File(agentData, "AgentDataVersion.txt").toPath(), "Web:1.0\r\nlibs:1.0\r\n");
		// plugin.xml sits in Web, so its ../libs/gson.jar points at the jar packed into libs.zip.
		zip(new File(agentData, "Web.zip"), "Web/plugin.xml", "<Plugin><DefaultLibraries>../libs/gson.jar</DefaultLibraries></Plugin>".getBytes());
		zip(new File(agentData, "libs.zip"), "libs/gson.jar", Files.readAllBytes(Paths.get(gsonJar)));
		// The org.json jar is stored under Libraries with the identifier as its name and no
		// extension.
		Files.copy(Paths.get(org.json.JSONObject.class.getProtectionDomain().getCodeSource().getLocation().toURI()), new File(root, "Libraries/" + LIB).toPath());
		// Port 0 picks any free port, and the real one goes into the launch argument.
		fileServer = stubs.fileserver.FileServer.start(0, root);
		// Environment, service port and file-server base are joined with "@#@" and base64-encoded;
		// the port 6789 in it is the one that call sends every request to.
		String arg = Util.base64Encode("Local@#@6789@#@http://127.0.0.1:" + fileServer.getLocalPort());
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		// The service reuses this JVM's java binary and class path. The -a option lets xvfb-run
		// pick a free display, and inheritIO puts the service's output in the test log.
		service = new ProcessBuilder("xvfb-run", "-a", java, "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"),
				Initiator.class.getName(), "OpkeyCodedFLCompiler:" + arg, java, "17").inheritIO().start();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		keyStore.load(CompilerServiceTest.class.getResourceAsStream("/localhost.keystore"), "<KEYSTORE_PASSWORD>".toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keyStore);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(null, tmf.getTrustManagers(), null);
		client = HttpClient.newBuilder().sslContext(ssl).build();
		// Setup makes up to 60 tries, a second apart; an IOException means the service is not
		// listening yet. If it never answers, the tests fail on their own calls.
		for (int i = 0; i < 60; i++) {
			try {
				call("getHello", null);
				return;
			} catch (java.io.IOException e) {
				Thread.sleep(1000);
			}
		}
	}

	@AfterClass
	public static void stop() throws Exception {
		// Process.destroy does not reach child processes, so the service's descendants are
		// destroyed first.
		service.descendants().forEach(ProcessHandle::destroy);
		service.destroy();
		fileServer.close();
	}

	static void zip(File zip, String entry, byte[] data) throws Exception {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry(entry));
			out.write(data);
		}
	}

	static HttpResponse<String> call(String path, String json) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("https://localhost:6789/" + path));
		if (json != null)
			request.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json));
		return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	static String json(String... keysAndValues) {
		com.google.gson.JsonObject o = new com.google.gson.JsonObject();
		// Values are parsed as JSON, so text must be quoted with str first: json("a", str("x"),
		// "n", "5") gives {"a":"x","n":5}.
		for (int i = 0; i < keysAndValues.length; i += 2)
			o.add(keysAndValues[i], com.google.gson.JsonParser.parseString(keysAndValues[i + 1]));
		return o.toString();
	}

	static String str(String s) {
		return new com.google.gson.Gson().toJson(s);
	}

	@Test
	public void hello() throws Exception {
		assertTrue(call("getHello", null).body().startsWith("Hello at"));
	}

	@Test
	public void compileCodedFunction2() throws Exception {
		// A clean compile answers with an empty body; a failing one returns the compiler's
		// diagnostic with file and line.
		assertEquals("", call("CompileCodedFunction2", json("className", str("Ok"), "userCode", str("public class Ok {}"), "globalVariablesCode", str(GV))).body());
		String out = call("CompileCodedFunction2", json("className", str("Bad"), "userCode", str("public class Bad { int x = \"s\"; }"), "globalVariablesCode", str(GV))).body();
		assertTrue(out, out.contains("Bad.java:1: error: incompatible types"));
	}

	@Test
	public void getAssistanceListsStringMethods() throws Exception {
		call("getClasses2", json("defaultLibsPaths", str(gsonJar), "identifier", str("a"), "inputArgs", "[]", "OutputArgs", "[]"));
		String code = "//#BeginRegion-ImportSection\r\n//#EndRegion-ImportSection\r\npublic class A {\r\n void run() {\r\n"
				+ "//#BeginRegion-UserCode\r\nString s = \"\"; s.\r\n//#EndRegion-UserCode\r\n }\r\n//#EndRegion-PrivateFunctions\r\n}\r\n";
		String out = call("getAssistance", json("identifier", str("a"), "userCode", str(code), "lineNumber", "5", "characterNumber", "17")).body();
		// members of one descriptor (trim, toUpperCase: ()String) and fields of one type (int MIN_VALUE, MAX_VALUE) all come back
		for (String name : new String[] { "substring", "charAt", "trim", "toUpperCase", "contains", "endsWith" })
			assertTrue(name + " in " + out, out.contains("\"name\":\"" + name + "\""));
		// The same position rule applies with "Integer." in place of that text: it is 8 characters
		// long, so the completion lists Integer's static members.
		out = call("getAssistance", json("identifier", str("a"), "userCode", str(code.replace("String s = \"\"; s.", "Integer.")), "lineNumber", "5", "characterNumber", "8")).body();
		assertTrue(out, out.contains("\"name\":\"MIN_VALUE\"") && out.contains("\"name\":\"MAX_VALUE\""));
	}

	@Test
	public void getImportPackagesOverAJar() throws Exception {
		call("getClasses2", json("defaultLibsPaths", str(gsonJar), "identifier", str("i"), "inputArgs", "[]", "OutputArgs", "[]"));
		String code = "//#BeginRegion-ImportSection\r\n//#EndRegion-ImportSection\r\npublic class A { Gson g; }\r\n";
		// A class name the code uses without importing it comes back as one suggestion list per
		// such name; here that is Gson, from the registered jar.
		assertEquals("[[{\"name\":\"com.google.gson.Gson\",\"type\":\"Class\"}]]", call("getImportPackages", json("identifier", str("i"), "userCode", str(code))).body());
	}

	@Test
	public void missingFieldAnswersWithErrorMessage() throws Exception {
		// userCode is left out, and the service answers 500 with the exception's simple name
		// first.
		HttpResponse<String> response = call("CompileCodedFunction2", json("className", str("NoCode"), "globalVariablesCode", str(GV)));
		assertEquals(500, response.statusCode());
		assertTrue(response.body(), response.body().startsWith("NullPointerException"));
	}

	@Test
	public void compileAndLoadWithDownloadedLibraries() throws Exception {
		// The download part names the org.json jar by the identifier and points at the file
		// server; both requests below reuse it.
		String download = "\"associatedLibs\":[{\"F_ID\":\"" + LIB + "\",\"FileName\":\"json\",\"Extension\":\".jar\",\"MD5_Check\":\"md5/x==\"}],"
				+ "\"pluginID\":\"2626b33a-a06c-408c-8f69-f8f1490a49bb\",\"userName\":\"u\",\"apiKey\":\"k\",\"domain\":\"http://127.0.0.1:" + fileServer.getLocalPort() + "\",\"environment\":\"Local\"";
		String out = call("CompileCodedFLRequestv2", "{" + download + ",\"className\":\"C\",\"globalVariablesCode\":" + str(GV)
				+ ",\"userCode\":" + str("import com.google.gson.Gson;\npublic class C {\n Gson g; org.json.JSONObject o;\n int x = \"s\";\n void f() { y = 1; } }") + "}").body();
		// Row 3 must be clean, which needs both Gson and org.json on the class path; row 4 carries
		// the type error.
		assertTrue(out, out.contains("\"isCompilationSuccessful\":false") && out.contains("\"row\":4") && !out.contains("\"row\":3"));
		// row 4 holds its own error only, not the text of row 5's
		assertTrue(out, out.contains("\"row\":5") && !out.substring(0, out.indexOf("\"row\":5")).contains("cannot find symbol"));
		// Loading the downloaded library by its identifier answers true.
		assertEquals("true", call("loadClasses", "{" + download + ",\"identifier\":\"" + LIB + "\",\"inputArgs\":[],\"outputArgs\":[]}").body());
	}
}
