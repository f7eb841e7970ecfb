/*
 * Listens on loopback port 11001 on a background thread and opens each line a client sends as a
 * new browser window through the current WebDriver. Clients are served one at a time: the next
 * accept happens only after the current client closes its stream. Script errors are printed and
 * skipped, so one bad line does not end the connection.
 */
package com.velvivia.opkey.plugin.webdriver.util;

import com.velvivia.opkey.plugin.webdriver.Finder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.openqa.selenium.JavascriptExecutor;

public class FakeBrowserServer {
	public static Class<FakeBrowserServer> _class = FakeBrowserServer.class;

	public static void startFakeBrowserServer() {
		// A single worker thread holds the accept loop, so starting the server does not block the
		// caller.
		Executor _executor = Executors.newSingleThreadExecutor();
		_executor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// A backlog of 0 leaves the queue length to the platform default, and the null
					// host name binds to the loopback address only.
					ServerSocket serverSocket = new ServerSocket(11001, 0, InetAddress.getByName(null));
					com.velvivia.opkey.plugin.logging.OpkeyLogger
							.printLog(_class, ">>Server Started on Port 11001");
					com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, ">>Server Started on Port 11001");
					while (true) {
						com.velvivia.opkey.plugin.logging.OpkeyLogger
								.printLog(_class, "Waiting for Client to Connect");
						com.velvivia.opkey.plugin.logging.OpkeyLogger
								.printLog(_class, "Waiting for Client to Connect");
						Socket clientSocket = serverSocket.accept();
						try {
						PrintWriter out = new PrintWriter(clientSocket.getOutputStream(), true);
						BufferedReader in = new BufferedReader(
								new InputStreamReader(clientSocket.getInputStream()));
						String _data = "";
						// Each line read is treated as one URL; the loop ends when the client
						// closes its side.
						while ((_data = in.readLine()) != null) {
							com.velvivia.opkey.plugin.logging.OpkeyLogger
									.printLog(_class, ">>Oracle Forms Want to Open URL " + _data);
							// the URL is passed as a script argument so it cannot break out of the script
							String _windowOpenCommand = "window.open(arguments[0], '_new');";
							try {
								JavascriptExecutor js = (JavascriptExecutor) Finder.findWebDriver();
								js.executeScript(_windowOpenCommand, _data);
							} catch (Exception e) {
								e.printStackTrace();
							}

							com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, _data);
						}
						in.close();
						out.close();
						} catch (IOException e) {
							e.printStackTrace();
							try {
								clientSocket.close();
							} catch (IOException ignored) {
							}
						}
					}

				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});
	}

	public static void main(String[] args) {
		FakeBrowserServer.startFakeBrowserServer();
	}

}
