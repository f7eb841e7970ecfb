/*
 * Wraps Selenium's Internet Explorer driver so that the main WebDriver and RemoteWebDriver entry
 * points pass through an override here before reaching the superclass. Nearly every override
 * forwards its arguments unchanged to super and returns the result, so the behavior matches
 * InternetExplorerDriver. Only findElement(By) and findElements(By) bracket the search with the
 * private logging hooks, which share the start_time field. The hooks print nothing, so their only
 * effect is that start_time records when the latest search began.
 */
package com.velvivia.opkey.plugin.webdriver.dynProxy;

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
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.ie.InternetExplorerOptions;
import org.openqa.selenium.interactions.Keyboard;
import org.openqa.selenium.interactions.Mouse;
import org.openqa.selenium.interactions.Sequence;
import org.openqa.selenium.remote.CommandExecutor;
import org.openqa.selenium.remote.ErrorHandler;
import org.openqa.selenium.remote.ExecuteMethod;
import org.openqa.selenium.remote.FileDetector;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.remote.Response;
import org.openqa.selenium.remote.SessionId;
import org.openqa.selenium.remote.internal.JsonToWebElementConverter;

public class OpKeyIEDriver extends InternetExplorerDriver {

	/**
	 * Holds the simple name of the runtime class, so a subclass instance reports its own name
	 * rather than OpKeyIEDriver; it is assigned only after the superclass constructor returns.
	 */
	private String _className = this.getClass().getSimpleName();
	/**
	 * Epoch milliseconds taken at the start of the latest findElement(By) or findElements(By)
	 * call; it is 0 until the first search, and each search overwrites it.
	 */
	private long start_time = 0;

	// Logging hooks; only the start time is recorded, output is disabled.
	private void printFunctionStartLog(String functioName) {
		start_time = System.currentTimeMillis();
	}

	private void printFunctionEndLog(String functioName) {
	}

	private void showLog(String log) {
	}

	/**
	 * InternetExplorerDriver launches the IE driver service and opens a session with these options
	 * inside this call, so a launch failure surfaces here as an exception and no driver object is
	 * returned.
	 */
	public OpKeyIEDriver(InternetExplorerOptions ieoptions) {
		super(ieoptions);
	}

	/**
	 * Closes only the current browser window, while quit below ends the whole session.
	 */
	public void close() {
		super.close();
	}

	/**
	 * RemoteWebDriver sends its commands through execute, so code added here would see each
	 * command name and its parameter map before it reaches the driver service.
	 */
	protected Response execute(String driverCommand, Map<String, ?> parameters) {
		return super.execute(driverCommand, parameters);
	}

	protected Response execute(String driverCommand) {
		return super.execute(driverCommand);
	}

	public Object executeAsyncScript(String script, Object... args) {
		return super.executeAsyncScript(script, args);
	}

	public Object executeScript(String script, Object... args) {
		return super.executeScript(script, args);
	}

	/**
	 * The label is built with by.toString() before the search, so a null By fails with
	 * NullPointerException before any command is sent. If the search throws, for example when
	 * nothing matches, the end hook is skipped and start_time keeps this call's start.
	 */
	public WebElement findElement(By by) {
		printFunctionStartLog("findElement " + by.toString());
		WebElement we = super.findElement(by);
		printFunctionEndLog("findElement " + by.toString());
		return we;
	}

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
	 * Unlike findElement, a search with no match yields an empty list rather than an exception, so
	 * the size is 0 and the end hook still runs; the message is built even though showLog discards
	 * it.
	 */
	public List<WebElement> findElements(By by) {
		printFunctionStartLog("findElements " + by.toString());
		List<WebElement> lstweb = super.findElements(by);
		showLog("Size of Elements " + lstweb.size());
		printFunctionEndLog("findElements " + by.toString());
		return lstweb;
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
	 * The OutputType picks the return type, e.g. OutputType.BASE64 gives a String and
	 * OutputType.FILE gives a File.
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

	protected void log(SessionId sessionId, String commandName, Object toLog, RemoteWebDriver.When when) {
		super.log(sessionId, commandName, toLog, when);
	}

	public org.openqa.selenium.WebDriver.Options manage() {
		return super.manage();
	}

	public org.openqa.selenium.WebDriver.Navigation navigate() {
		return super.navigate();
	}

	public void perform(Collection<Sequence> actionSequenceList) {
		super.perform(actionSequenceList);
	}

	/**
	 * Ends the session and closes all of its windows; commands sent after this fail.
	 */
	public void quit() {
		super.quit();
	}

	public void resetInputState() {
		super.resetInputState();
	}

	protected void setCommandExecutor(CommandExecutor commandExecutor) {
		super.setCommandExecutor(commandExecutor);
	}

	protected void setElementConverter(JsonToWebElementConverter elementConverter) {
		super.setElementConverter(elementConverter);
	}

	public void setErrorHandler(ErrorHandler errorHandler) {
		super.setErrorHandler(errorHandler);
	}

	protected void setFoundBy(SearchContext driver, WebElement element, String by, String using) {
		super.setFoundBy(driver, element, by, using);
	}

	public void setLogLevel(Level level) {
		super.setLogLevel(level);
	}

	protected void setSessionId(String opaqueKey) {
		super.setSessionId(opaqueKey);
	}

	/**
	 * RemoteWebDriver's constructor calls startSession, so this override runs before this class's
	 * field initializers, while _className is still null and start_time is 0.
	 */
	protected void startSession(Capabilities desiredCapabilities) {
		super.startSession(desiredCapabilities);
	}

	public org.openqa.selenium.WebDriver.TargetLocator switchTo() {
		return super.switchTo();
	}

	public String toString() {
		return super.toString();
	}
}
