/*
 * Subclass of Selenium's ChromeDriver that overrides the driver's methods and forwards each one
 * unchanged to the superclass, adding log lines through OpkeyLogger around construction, close,
 * findElement(By) and findElements(By). Each timed method calls printFunctionStartLog, which
 * stores the current time in start_time, then the superclass method, then printFunctionEndLog,
 * which reports the elapsed milliseconds. Every other override returns the superclass result as
 * is, so the driver behaves like a plain ChromeDriver apart from the extra log output.
 */
package com.velvivia.opkey.plugin.webdriver.dynProxy;

import com.velvivia.opkey.plugin.logging.OpkeyLogger;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.openqa.selenium.By;
import org.openqa.selenium.Capabilities;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.SearchContext;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.interactions.Keyboard;
import org.openqa.selenium.interactions.Mouse;
import org.openqa.selenium.interactions.Sequence;
import org.openqa.selenium.remote.CommandExecutor;
import org.openqa.selenium.remote.ErrorHandler;
import org.openqa.selenium.remote.ExecuteMethod;
import org.openqa.selenium.remote.FileDetector;
import org.openqa.selenium.remote.Response;
import org.openqa.selenium.remote.SessionId;
import org.openqa.selenium.remote.internal.JsonToWebElementConverter;

public class OpKeyChromeDriver extends ChromeDriver {
	/**
	 * Passed as the first argument of every printLog call in this class; it stays
	 * OpKeyChromeDriver even for a subclass instance, whereas _className follows the runtime
	 * class.
	 */
	public static Class _class = OpKeyChromeDriver.class;
	/**
	 * Resolved from getClass(), so an instance of a subclass named FooDriver logs ">>FooDriver :
	 * close Started".
	 */
	private String _className = this.getClass().getSimpleName();
	/**
	 * One timestamp per instance, shared by the start and end helpers; an end log measures from
	 * whichever start call last wrote it.
	 */
	private long start_time = 0;

	/**
	 * Stamps start_time before logging, giving for example ">>OpKeyChromeDriver : close Started".
	 */
	private void printFunctionStartLog(String methodName) {
		start_time = System.currentTimeMillis();
		OpkeyLogger.printLog(_class,
				new StringBuilder(">>").append(_className).append(" : ").append(methodName).append(" Started")
						.toString());
	}

	/**
	 * Elapsed time is now minus start_time: a start at 1000 ms and an end at 1250 ms log
	 * "Completed on 250 ms". With no earlier start call, start_time is 0 and the figure is the
	 * full epoch time in milliseconds.
	 */
	private void printFunctionEndLog(String methodName) {
		OpkeyLogger.printLog(_class,
				new StringBuilder(">>").append(_className).append(" : ").append(methodName).append(" Completed on ")
						.append((System.currentTimeMillis() - start_time)).append(" ms").toString());
	}

	/**
	 * Uses the same ">>name : " prefix as the timed helpers but does no timing and leaves
	 * start_time untouched.
	 */
	private void showLog(String log) {
		OpkeyLogger.printLog(_class,
				new StringBuilder(">>").append(_className).append(" : ").append(log).toString());
	}

	/**
	 * The fixed log text is printed only after super returns, so a failure while the Chrome
	 * session starts throws before anything is logged.
	 */
	public OpKeyChromeDriver(ChromeOptions chromeOptions) {
		super(chromeOptions);
		OpkeyLogger.printLog(_class, ">>OpKeyChromeDriver :Initialized");
	}

	public OpKeyChromeDriver(Capabilities desiredCapabilities) {
		super(desiredCapabilities);
		OpkeyLogger.printLog(_class, ">>OpKeyChromeDriver :Initialized");
	}

	/**
	 * Takes an explicit ChromeDriverService, so the caller chooses the chromedriver executable and
	 * port instead of the default service.
	 */
	public OpKeyChromeDriver(ChromeDriverService service, Capabilities desiredCapabilities) {
		super(service, desiredCapabilities);
		OpkeyLogger.printLog(_class, ">>OpKeyChromeDriver :Initialized");
	}

	/**
	 * If super.close() throws, the "Completed" line is skipped and the exception propagates to the
	 * caller.
	 */
	public void close() {
		printFunctionStartLog("close");
		super.close();
		printFunctionEndLog("close");
	}

	/**
	 * Superclass methods such as get and findElement send their commands through execute, so logic
	 * added here would see those commands.
	 */
	protected Response execute(String driverCommand, Map<String, ?> parameters) {
		Response response = super.execute(driverCommand, parameters);
		return response;
	}

	@SuppressWarnings("deprecation")
	protected Response execute(String driverCommand) {
		Response response = super.execute(driverCommand);
		return response;
	}

	public Object executeAsyncScript(String script, Object... args) {
		return super.executeAsyncScript(script, args);
	}

	public Object executeScript(String script, Object... args) {
		return super.executeScript(script, args);
	}

	/**
	 * by.toString() runs before the search, so a null locator throws NullPointerException before
	 * Chrome is contacted. If the search throws, for example NoSuchElementException, only the
	 * "Finding element by:" line is logged.
	 */
	public WebElement findElement(By by) {
		printFunctionStartLog(new StringBuilder("Finding element by: ").append(by.toString()).toString());
		WebElement webElement = super.findElement(by);
		printFunctionEndLog(new StringBuilder("Element found by: ").append(by.toString()).toString());
		return webElement;
	}

	/**
	 * Calls that reach this string-keyed form or the findElementBy* shortcuts directly skip the
	 * logging and timing done in findElement(By).
	 */
	protected WebElement findElement(String by, String using) {
		return super.findElement(by, using);
	}

	public WebElement findElementByClassName(String using) {
		return super.findElementByClassName(using);
	}

	public WebElement findElementByCssSelector(String using) {
		return super.findElementByCssSelector(using);
	}

	public WebElement findElementById(String using) {
		return super.findElementById(using);
	}

	public WebElement findElementByLinkText(String using) {
		return super.findElementByLinkText(using);
	}

	public WebElement findElementByName(String using) {
		return super.findElementByName(using);
	}

	public WebElement findElementByPartialLinkText(String using) {
		return super.findElementByPartialLinkText(using);
	}

	public WebElement findElementByTagName(String using) {
		return super.findElementByTagName(using);
	}

	public WebElement findElementByXPath(String using) {
		return super.findElementByXPath(using);
	}

	/**
	 * Logs the match count between the start and end lines; no match gives an empty list and "Size
	 * of Elements 0". The start line reuses the single-element label "Finding element by:".
	 */
	public List<WebElement> findElements(By by) {
		printFunctionStartLog(new StringBuilder("Finding element by: ").append(by.toString()).toString());
		List<WebElement> webElements = super.findElements(by);
		showLog(new StringBuilder("Size of Elements ").append(webElements.size()).toString());
		printFunctionEndLog(new StringBuilder("findElements ").append(by.toString()).toString());
		return webElements;
	}

	protected List<WebElement> findElements(String by, String using) {
		return super.findElements(by, using);
	}

	public List<WebElement> findElementsByClassName(String using) {
		return super.findElementsByClassName(using);
	}

	public List<WebElement> findElementsByCssSelector(String using) {
		return super.findElementsByCssSelector(using);
	}

	public List<WebElement> findElementsById(String using) {
		return super.findElementsById(using);
	}

	public List<WebElement> findElementsByLinkText(String using) {
		return super.findElementsByLinkText(using);
	}

	public List<WebElement> findElementsByName(String using) {
		return super.findElementsByName(using);
	}

	public List<WebElement> findElementsByPartialLinkText(String using) {
		return super.findElementsByPartialLinkText(using);
	}

	public List<WebElement> findElementsByTagName(String using) {
		return super.findElementsByTagName(using);
	}

	public List<WebElement> findElementsByXPath(String using) {
		return super.findElementsByXPath(using);
	}

	/**
	 * Like the other overrides through toString, this forwards to ChromeDriver with no logging.
	 */
	public void get(String url) {
		super.get(url);
	}

	public Capabilities getCapabilities() {
		return super.getCapabilities();
	}

	public CommandExecutor getCommandExecutor() {
		return super.getCommandExecutor();
	}

	public String getCurrentUrl() {
		return super.getCurrentUrl();
	}

	protected JsonToWebElementConverter getElementConverter() {
		return super.getElementConverter();
	}

	public ErrorHandler getErrorHandler() {
		return super.getErrorHandler();
	}

	protected ExecuteMethod getExecuteMethod() {
		return super.getExecuteMethod();
	}

	public FileDetector getFileDetector() {
		return super.getFileDetector();
	}

	public Keyboard getKeyboard() {
		return super.getKeyboard();
	}

	public Mouse getMouse() {
		return super.getMouse();
	}

	public String getPageSource() {
		return super.getPageSource();
	}

	/**
	 * The result type follows target: OutputType.FILE yields a File, and OutputType.BASE64 yields
	 * a String.
	 */
	public <X> X getScreenshotAs(OutputType<X> target) throws WebDriverException {
		return super.getScreenshotAs(target);
	}

	public SessionId getSessionId() {
		return super.getSessionId();
	}

	public String getTitle() {
		return super.getTitle();
	}

	public String getWindowHandle() {
		return super.getWindowHandle();
	}

	public Set<String> getWindowHandles() {
		return super.getWindowHandles();
	}

	protected void log(SessionId sessionId, String commandName, Object toLog, When when) {
		super.log(sessionId, commandName, toLog, when);
	}

	public Options manage() {
		return super.manage();
	}

	public Navigation navigate() {
		return super.navigate();
	}

	public void perform(Collection<Sequence> actions) {
		super.perform(actions);
	}

	/**
	 * Unlike close, quit is neither timed nor logged, and it ends the whole session rather than
	 * one window.
	 */
	public void quit() {
		super.quit();
	}

	public void resetInputState() {
		super.resetInputState();
	}

	protected void setCommandExecutor(CommandExecutor executor) {
		super.setCommandExecutor(executor);
	}

	protected void setElementConverter(JsonToWebElementConverter converter) {
		super.setElementConverter(converter);
	}

	public void setErrorHandler(ErrorHandler errorHandler) {
		super.setErrorHandler(errorHandler);
	}

	protected void setFoundBy(SearchContext search, WebElement element, String by, String using) {
		super.setFoundBy(search, element, by, using);
	}

	public void setLogLevel(Level level) {
		super.setLogLevel(level);
	}

	protected void setSessionId(String opaqueKey) {
		super.setSessionId(opaqueKey);
	}

	/**
	 * The superclass constructor calls startSession, and setSessionId through it, before this
	 * class's field initializers run, so code added here would find _className still null.
	 */
	protected void startSession(Capabilities desiredCapabilities) {
		super.startSession(desiredCapabilities);
	}

	public TargetLocator switchTo() {
		return super.switchTo();
	}

	public String toString() {
		return super.toString();
	}

}
