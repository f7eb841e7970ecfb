/*
 * Launches Oracle Forms from a WebDriver page and later stops the Java launcher processes it
 * started. isOracleFormsLink is the entry point: it asks the browser to fetch the link's JNLP
 * text, then hands that text to writeJNLPFileToTemp and executeJNLP. executeJNLP sets the shared
 * isJNLPExecuted flag, and killAllJNLPBasedProcess checks it before it lists processes with
 * tasklist and ends them with taskkill. The process helpers call Windows command-line tools and
 * print, rather than rethrow, IO errors.
 */
package com.velvivia.opkey.plugin.webdriver.util;

import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;
import com.velvivia.opkey.plugin.webdriver.keywords.Browser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;

public class OracleEBSUtils {

	public static Class<OracleEBSUtils> _class = OracleEBSUtils.class;
	public static boolean isOracleEBSKeywordCalled = false;
	/**
	 * Set to true by executeJNLP and never reset in this class, so once Forms has been launched,
	 * every later killAllJNLPBasedProcess call goes on to search for launcher processes.
	 */
	private static boolean isJNLPExecuted =false;
	/**
	 * Returns true only when Oracle Forms mode is on, the href is a launchForm call, the fetched
	 * body contains a jnlp tag, and the file is written and launched; every other path returns
	 * false.
	 */
	public static boolean isOracleFormsLink(WebElement _element) {

		if (Browser.isOracleFormsRunning) {
			String _href = _element.getAttribute("href");
			if (_href != null) {// To Avoid NPE
				if (_href.trim().startsWith("javascript:launchForm")) {
					// Strips the call wrapper so only the quoted argument is left, for example
					// javascript:launchForm('p') becomes p.
					_href = _href.replaceAll("javascript:launchForm[(]'", "").replaceAll("'[)]", "");
					OpkeyLogger.printLog(_class, ">>Oracle Forms Href " + _href);

					// The injected script sets window.opkey_JNLPResponse to the NO_JNLP_REPONSE
					// sentinel and then starts an asynchronous GET. When the request completes,
					// the variable holds the response body for status 200 and JNLP_REQUEST_FAILED
					// for any other status.
					try {
						// Execute the script for Getting JNLP Data
						((JavascriptExecutor) Finder.findWebDriver())
								.executeScript("function OpKey_doGET(path) {\r\n"
										+ "    window.opkey_JNLPResponse='NO_JNLP_REPONSE'\r\n" + "\tvar xhttp;\r\n"
										+ "\tif (window.XMLHttpRequest) {\r\n" + "       xhttp = new XMLHttpRequest();\r\n"
										+ "    } else {\r\n" + "       xhttp = new ActiveXObject('Microsoft.XMLHTTP');\r\n"
										+ "     }\r\n" + "    xhttp.onreadystatechange = function() {\r\n"
										+ "    if (this.readyState == 4 && this.status == 200) {\r\n"
										+ "\t window.opkey_JNLPResponse=xhttp.responseText;\r\n" + "    } else if (this.readyState == 4) {\r\n"
										+ "\t window.opkey_JNLPResponse='JNLP_REQUEST_FAILED';\r\n" + "    }\r\n" + "};\r\n"
										+ "xhttp.open('GET', path, true);\r\n" + "xhttp.send();\r\n" + "}\r\n" + "\r\n"
										+ "OpKey_doGET('" + _href + "');");
						// Runs till we get proper JNLP response
						while (true) {
							String _jnlpData = (String) ((JavascriptExecutor) Finder.findWebDriver())
									.executeScript("return window.opkey_JNLPResponse;");

							// A null value or the sentinel means the request is still pending, so
							// the loop polls again every 500 ms. Once the variable changes, the
							// loop always ends with a return.
							if (_jnlpData == null || _jnlpData.equals("NO_JNLP_REPONSE")) {
								// JNLP Reponse Not Found
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							} else {
								// JNLP Respons Found
								OpkeyLogger.printLog(_class, _jnlpData);
								// The check ignores case, so both <JNLP and <jnlp are accepted. A
								// body without the tag, including JNLP_REQUEST_FAILED, returns
								// false.
								if (_jnlpData.toLowerCase().contains("<jnlp")) {

									OpkeyLogger.printLog(_class, ">>JNLP Data Found");
									OpkeyLogger.printLog(_class, _jnlpData);
									try {
										File _jnlpFile = new OracleEBSUtils().writeJNLPFileToTemp(_jnlpData);
										new OracleEBSUtils().executeJNLP(_jnlpFile);
										return true;
									} catch (IOException e) {
										e.printStackTrace();
										return false;
									}
								} else {
									return false;
								}

							}
						}

					} catch (ToolNotSetException e) {
						e.printStackTrace();
						return false;
					}

				}
			}

		}
		return false;
	}

	private String getJNLPGuid() {
		return "ebsforms_" + UUID.randomUUID().toString();
	}

	/**
	 * Takes the image name from the first CSV field and the PID from the second, with quotes
	 * removed. For example, "javaws.exe","4120",... gives 4120, while the header row gives an
	 * empty string because its name does not match.
	 */
	private static String parsePIDString(String pidstring) {
		String processname = "";
		String processpid = "";
		String[] pidsarray = pidstring.split(",");
		processname = pidsarray[0].replace('"', ' ').trim();
		processpid = pidsarray[1].replace('"', ' ').trim();

		if (processname.toLowerCase().equals("jp2launcher.exe") || processname.toLowerCase().equals("javaws.exe")) {
			return processpid;
		} else {
			return "";
		}

	}

	/**
	 * Runs tasklist in CSV mode and keeps the PID of each jp2launcher.exe or javaws.exe row. If
	 * the command fails to start, the list is returned empty.
	 */
	public static ArrayList<String> getAllJNLPLauncherPids() {
		ArrayList<String> allpids = new ArrayList<>();
		try {
			Process process = Runtime.getRuntime().exec("tasklist /fo CSV");

			BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = "";
			while ((line = input.readLine()) != null) {
				String pid = parsePIDString((line.replaceAll("  ", "|")));
				if (!pid.isEmpty()) {
					allpids.add(pid);
				}
			}

			return allpids;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return allpids;
	}

	/**
	 * Returns every trimmed output line of the wmic CommandLine query for processes whose caption
	 * matches the name, including wmic's header and blank lines.
	 */
	public static ArrayList<String> getBrowserProcessInformation(String _browserName) {

		ArrayList<String> processInformation = new ArrayList<>();
		try {
			Process process = Runtime.getRuntime()
					.exec("wmic process where Caption=\"" + _browserName.trim() + "\" get CommandLine");

			BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = "";
			while ((line = input.readLine()) != null) {
				processInformation.add(line.trim());
			}

			return processInformation;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return processInformation;

	}

	/**
	 * /T also ends the child processes of the given PID, and /F forces termination. The exec call
	 * does not wait for taskkill to finish.
	 */
	private static void killTask(String pid) {

		try {
			Runtime.getRuntime().exec("Taskkill /PID " + pid + " /T /F");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Does nothing until executeJNLP has run at least once. It then waits 500 ms before each kill.
	 */
	public static void killAllJNLPBasedProcess() {
		if(isJNLPExecuted==false)
		{
			//Nothing to do
			return;
		}
		

		ArrayList<String> allJNLPpids = getAllJNLPLauncherPids();

		for (String _pid : allJNLPpids) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			killTask(_pid);

		}

	}

	/**
	 * Writes the JNLP text into java.io.tmpdir under a random name such as ebsforms_<uuid>.jnlp,
	 * so repeated launches never overwrite one another.
	 */
	public File writeJNLPFileToTemp(String data) throws IOException {

		String tempDir = System.getProperty("java.io.tmpdir");
		String jnlpFile = getJNLPGuid() + ".jnlp";
		File _jnpFile = new File(tempDir + File.separator + jnlpFile);
		BufferedWriter bw = new BufferedWriter(new FileWriter(_jnpFile));
		bw.write(data);
		bw.flush();
		bw.close();

		OpkeyLogger.printLog(_class, "Oracle Forms JNLP File Created in " + _jnpFile.getAbsolutePath());

		return _jnpFile;

	}

	/**
	 * Sets isJNLPExecuted before any other step, so a later failure while building the process
	 * still leaves the cleanup enabled.
	 */
	public void executeJNLP(File _jnlpfile) throws IOException {
		
		isJNLPExecuted = true;
		String _fakeBrowserPath = Context.session().getDefaultPluginLocation() + File.separator + "java" + File.separator
				+ "32" + File.separator + "bin" + File.separator + "Browser";
		String _javawsPath = Context.session().getDefaultPluginLocation() + File.separator + "java" + File.separator
				+ "32" + File.separator + "bin" + File.separator + "javaws.exe";

		String _jnlpPath = _jnlpfile.getAbsolutePath();

		String[] _cmds = { _javawsPath, _jnlpPath };

		// Set Path variable
		ProcessBuilder _pb = new ProcessBuilder(_cmds);
		Map<String, String> env = _pb.environment();
		// The child's Path holds only the Browser folder under the plugin's bundled 32-bit Java
		// bin. The JVM's own environment is not changed.
		env.put("Path", _fakeBrowserPath);
		_pb.start();
		
		// Called after javaws has been started, without waiting for it to exit.
		FakeBrowserServer.startFakeBrowserServer();
	}

	public static void main(String[] args) {

		
		OpkeyLogger.printLog(_class, System.getProperty("java.io.tmpdir"));
	}

	/**
	 * Starts HandleOraclePopUps.exe with the focusform argument, then pauses for 2 seconds before
	 * returning.
	 */
	public static void HandleOracleForms() {
		
		OpkeyLogger.printLog(_class, "************** Oracle Forms Handler Started*******************");
		String _popupHandlerPath = Context.session().getDefaultPluginLocation()+File.separator+"JavaAutomation"+File.separator+"HandleOraclePopUps.exe";
		try {
			
			// The empty quoted argument is the window title for start, so the executable path is
			// not taken as the title.
			String [] cmds = new String [] {"cmd","/c","start","\"\"",_popupHandlerPath,"focusform"};
			 Runtime.getRuntime().exec(cmds);
			 try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
