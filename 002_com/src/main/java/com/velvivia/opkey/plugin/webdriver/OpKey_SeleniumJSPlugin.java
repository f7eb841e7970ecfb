/*
 * Starts a plugin process that runs functions received over a transport until it is told to
 * terminate. Startup reads a settings file path from args[0] and, on Windows when not run via the
 * agent, a launcher process id from args[1]. It records the settings and plugin kind in
 * Context.session() and KeywordContext, then builds several channels over one transport. It then
 * assembles two exception-handler lists, the built-in ones followed by any handlers placed in the
 * static overwrite lists, and gives them to a WebDriverDispatcher. A CloseableThread runs the
 * dispatch loop while the calling thread blocks until the termination handler receives its event.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.communication.message.AsynchronousEventChannel;
import com.velvivia.opkey.plugin.communication.message.DecryptionCallChannel;
import com.velvivia.opkey.plugin.communication.message.FunctionCallChannel;
import com.velvivia.opkey.plugin.communication.message.ImpactAnalysisSnapshotAcceptorCallChannel;
import com.velvivia.opkey.plugin.communication.transport.TransportChannelFactory;
import com.velvivia.opkey.plugin.communication.transport.TransportLayer;
import com.velvivia.opkey.plugin.contexts.CommunicationProtocol;
import com.velvivia.opkey.plugin.contexts.Context;
import com.velvivia.opkey.plugin.contexts.SettingsLoader;
import com.velvivia.opkey.plugin.eventhandling.CloseableThread;
import com.velvivia.opkey.plugin.eventhandling.EventHandler;
import com.velvivia.opkey.plugin.exceptionhandling.ExceptionHandler2;
import com.velvivia.opkey.plugin.functiondispatch.ArgumentFormatter;
import com.velvivia.opkey.plugin.functiondispatch.Dispatcher;
import com.velvivia.opkey.plugin.functiondispatch.ExceptionHandler;
import com.velvivia.opkey.plugin.functiondispatch.FunctionDispatchLoop;
import com.velvivia.opkey.plugin.logging.LogConfiguration;
import com.velvivia.opkey.plugin.macadapter.remote.remote.OsCheck;
import com.velvivia.opkey.plugin.webdriver.enums.PluginName;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ElementNotVisibleExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.FileNotFoundExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.FindFailedExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.FireFoxNotInstalledHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.IllegalStateExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ImageNotFoundExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.IndexOutOfBoundsExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.InvalidArgumentExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.InvalidDriverPathExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.InvalidElementStateExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.InvalidSelectorExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.MoveTargetOutOfBoundsExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.NoSuchElementExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.NoSuchFrameExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.NoSuchWindowExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectIsDisabledExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotFoundExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectNotVisibleExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ObjectPropertiesNotSufficientExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.OperaOrSafariNotInstalledHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.SessionNotFoundExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.StaleElementReferenceExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.StepTimeOutExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.UnexpectedTagNameExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.UnhandledAlertExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.UnknownServerExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.UnreachableBrowserExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.UnsupportedOperationExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.WebDriverException_AutomateTestingTimeExpiredHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.WebDriverException_BrowserStackSessionExceedsHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.WebDriverException_BrowserStackTunnelDisconnectHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.WebDriverException_CannotFocusElement;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.WebDriverException_ChromeVersionMismatchWithChromeDriver;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.WebDriverException_FirefoxNotFound;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.WebDriverException_IEAskMeLaterPopHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.WebDriverException_NotClickableHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.WebDriverException_RectIsUndefinedHandler;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.WindowsRegistryExceptionHandler;
import com.velvivia.opkey.plugin.webdriver.object.ObjectFormatter;
import com.galenframework.reports.TestReport;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Logger;

import org.testng.annotations.Test;

public class OpKey_SeleniumJSPlugin extends GalenOpKeyTestBase {

	/**
	 * Class passed as the log source when printing the received arguments.
	 */
	public static Class	_class													= OpKey_SeleniumJSPlugin.class;
	private static Logger	logger												= Logger.getLogger(OpKey_SeleniumJSPlugin.class.getName());
	/**
	 * Set by Test from getReport() before startup; setSeleniumJsPlugin leaves it untouched, so it
	 * stays null on that path unless set elsewhere.
	 */
	public static TestReport	report											= null;
	/**
	 * Extra handlers to append after the built-in ones; they are copied into a new list at
	 * startup, so entries added after startup do not reach the dispatcher.
	 */
	public static ArrayList<ExceptionHandler> exceptionHandlers_OverWrite	= new ArrayList<ExceptionHandler>();
	public static ArrayList<ExceptionHandler2> exceptionHandlers2_OverWrite	= new ArrayList<ExceptionHandler2>();

	/**
	 * Runs once per device from the "devices" data provider; the device itself is not used, and
	 * startup arguments come from StaticClass.args, which must hold at least one element.
	 */
	@Test(dataProvider = "devices")
	public void Test(TestDevice device) throws Throwable {
		// args[0] is both logged here and used below as the settings file path.
		String[] args = StaticClass.args;
		com.velvivia.opkey.plugin.logging.OpkeyLogger.printLog(_class, "RECEIVED VALUES :: "+args[0]);
		report = getReport();
		SeleniumJSPlugin(args);
		
	}
	
	/**
	 * Same startup as Test but without fetching a report; it blocks until termination like the
	 * private method it calls.
	 */
	public void setSeleniumJsPlugin(String [] args) throws Exception {
		SeleniumJSPlugin(args);
	}
	
	/**
	 * Initializes the component classes of the plugin and starts the function dispatch loop, then waits until
	 * the termination event arrives.
	 * 
	 * @param args
	 *            is an array of command line arguments;
	 */
	@SuppressWarnings({ "unused", "resource" })
	private void SeleniumJSPlugin(String[] args) throws Exception {

		// Load agent settings into the context;
		File settingsXMLFile = new File(args[0]);
		// Settings are loaded only when the path names an existing non-directory file; otherwise
		// the session settings and runningPlugin keep whatever values they already had.
		if (settingsXMLFile.exists() && settingsXMLFile.isDirectory() == false) {
			SettingsLoader sl = new SettingsLoader();
			Map<String, String> settings = sl.load(settingsXMLFile);
			Context.session().setSettings(settings);
			// The plug-in this session runs as (_PluginName_: a PluginName such as ORACLE_FUSION; WEB if unset)
			KeywordContext.get().runningPlugin = PluginName.valueOf(settings.getOrDefault("_PluginName_", "WEB").trim().toUpperCase());
		}

		// Only on Windows and only when not run via the agent is args[1] read; then it must exist
		// and parse as an int, or startup fails with an index or NumberFormatException.
		if (OsCheck.getOperatingSystemType() == OsCheck.OSType.Windows) {
			if (!Context.session().isRunningViaSpockAgent()) {
				// The launcher process id is passed at args[1]
				KeywordContext.get().launcherProcessID = Integer.parseInt(args[1]);
			}
		}

		System.out.println("Going to configure Logging");
		// Logging is configured after the settings are in the session context and before any
		// channel is created.
		LogConfiguration.configure();
		SeleniumLibraryLocator locator = new SeleniumLibraryLocator(); 

		// Create object formatter;
		ArgumentFormatter formatter = new ObjectFormatter();

		// Create transport and communication channels;
		CommunicationProtocol communicationProtocol = Context.session().getCommunicationProtocol();
		String communicationEndpoint = Context.session().getCommunicationEndpoint();
		// Protocol and endpoint come from the session context, and every channel below is built on
		// this one transport instance.
		TransportLayer transport = TransportChannelFactory.getTransport(communicationProtocol, communicationEndpoint);
		FunctionCallChannel fCallChannel = new FunctionCallChannel(transport);
		AsynchronousEventChannel eventChannel = new AsynchronousEventChannel(transport);
		// Stored in the session so code outside this method can reach the decryption channel.
		DecryptionCallChannel dCallChannel = new DecryptionCallChannel(transport);
		Context.session().setDecryptionCallChannel(dCallChannel);
		
		// The snapshot acceptor channel is created and stored only when the plugin runs as
		// ORACLE_FUSION; for every other plugin kind the session's acceptor channel is not set
		// here.
		if (KeywordContext.get().runningPlugin.equals(PluginName.ORACLE_FUSION)){
			ImpactAnalysisSnapshotAcceptorCallChannel sAcceptorCallChannel = new ImpactAnalysisSnapshotAcceptorCallChannel(transport);
			Context.session().setsAcceptorCallChannel(sAcceptorCallChannel);
		}
		// The transport is opened only after every channel has been constructed on it.
		transport.open();

		// Handlers of the first kind; this list is later passed to the dispatcher as an array.
		ArrayList<ExceptionHandler> exceptionHandlers = new ArrayList<ExceptionHandler>();
		exceptionHandlers.add(new ElementNotVisibleExceptionHandler());
		exceptionHandlers.add(new InvalidDriverPathExceptionHandler());
		exceptionHandlers.add(new InvalidElementStateExceptionHandler());
		exceptionHandlers.add(new InvalidSelectorExceptionHandler());
		exceptionHandlers.add(new NoSuchElementExceptionHandler());
		exceptionHandlers.add(new NoSuchFrameExceptionHandler());
		exceptionHandlers.add(new NoSuchWindowExceptionHandler());
		exceptionHandlers.add(new ObjectNotFoundExceptionHandler());


		exceptionHandlers.add(new ObjectPropertiesNotSufficientExceptionHandler());
		exceptionHandlers.add(new SessionNotFoundExceptionHandler());
		exceptionHandlers.add(new StaleElementReferenceExceptionHandler());
		exceptionHandlers.add(new ToolNotSetExceptionHandler());
		exceptionHandlers.add(new UnexpectedTagNameExceptionHandler());
		exceptionHandlers.add(new UnhandledAlertExceptionHandler());
		exceptionHandlers.add(new UnknownServerExceptionHandler());
		exceptionHandlers.add(new ImageNotFoundExceptionHandler());
		exceptionHandlers.add(new FileNotFoundExceptionHandler());
		exceptionHandlers.add(new InvalidArgumentExceptionHandler());
		exceptionHandlers.add(new StepTimeOutExceptionHandler());
		exceptionHandlers.add(new ObjectIsDisabledExceptionHandler());
		
		// Overwrite handlers go after all built-in handlers, keeping their own order.
		if (exceptionHandlers_OverWrite.size()> 0) {
			for (ExceptionHandler exceptionHandler : exceptionHandlers_OverWrite) {
				exceptionHandlers.add(exceptionHandler);
			}
		}
		// Handlers of the second kind; unlike the first list, this one is passed to the dispatcher
		// as a List.
		ArrayList<ExceptionHandler2> exceptionHandlers2 = new ArrayList<ExceptionHandler2>();
		exceptionHandlers2.add(new FireFoxNotInstalledHandler());
		exceptionHandlers2.add(new IllegalStateExceptionHandler());
		exceptionHandlers2.add(new IndexOutOfBoundsExceptionHandler());
		exceptionHandlers2.add(new OperaOrSafariNotInstalledHandler());
		exceptionHandlers2.add(new UnreachableBrowserExceptionHandler());
		exceptionHandlers2.add(new UnsupportedOperationExceptionHandler());
		exceptionHandlers2.add(new WebDriverException_AutomateTestingTimeExpiredHandler());
		exceptionHandlers2.add(new WebDriverException_BrowserStackTunnelDisconnectHandler());
		exceptionHandlers2.add(new WebDriverException_BrowserStackSessionExceedsHandler());
		exceptionHandlers2.add(new WebDriverException_IEAskMeLaterPopHandler());
		exceptionHandlers2.add(new WebDriverException_NotClickableHandler());
		exceptionHandlers2.add(new WindowsRegistryExceptionHandler());
		exceptionHandlers2.add(new WebDriverException_ChromeVersionMismatchWithChromeDriver());
		exceptionHandlers2.add(new WebDriverException_FirefoxNotFound());
		exceptionHandlers2.add(new WebDriverException_CannotFocusElement());
		exceptionHandlers2.add(new MoveTargetOutOfBoundsExceptionHandler());
		exceptionHandlers2.add(new WebDriverException_RectIsUndefinedHandler());
		exceptionHandlers2.add(new ObjectNotVisibleExceptionHandler());
		exceptionHandlers2.add(new FindFailedExceptionHandler());
		
		// Same appending rule as the first list: overwrite entries follow the built-ins.
		if (exceptionHandlers2_OverWrite.size() > 0) {
			for (ExceptionHandler2 exceptionHandler2 : exceptionHandlers2_OverWrite) {
				exceptionHandlers2.add(exceptionHandler2);
			}
		}

		// The dispatcher constructor takes the first handler kind as an array, hence this copy.
		ExceptionHandler[] arrExHandlers = exceptionHandlers.toArray(new ExceptionHandler[exceptionHandlers.size()]);
		// Snapshots for the dispatcher go to the screenshots directory held in the session
		// context.
		File snapshotsDirectory = new File(Context.session().getScreenshotsDirectory());
		Dispatcher dispatcher = new WebDriverDispatcher(locator, formatter, arrExHandlers,exceptionHandlers2, snapshotsDirectory);
		// The loop reads calls from fCallChannel and hands them to the dispatcher on its own
		// thread; the third constructor argument is passed as null.
		CloseableThread dispatchLoop = new CloseableThread(new FunctionDispatchLoop(fCallChannel, dispatcher, null));
		dispatchLoop.start();

		// The termination handler is given the dispatch thread, both channels and the transport.
		EventHandler onTerminate = new WebDriverTerminationHandler(dispatchLoop, fCallChannel, eventChannel, transport);
		eventChannel.subscribe(onTerminate);
		// Blocks the calling thread until the next event reaches the termination handler, so the
		// goodbye line below is logged only after termination.
		onTerminate.waitForNextEvent();

		logger.info("Good Bye...");
	}
}
