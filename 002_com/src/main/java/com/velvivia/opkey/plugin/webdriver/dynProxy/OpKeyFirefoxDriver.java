/*
 * Subclass of Selenium's FirefoxDriver whose overrides forward each call unchanged to the
 * superclass and return its result. findElement(By) and findElements(By) also build label strings
 * from the locator and record the start time in start_time before searching.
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
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxOptions;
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

public class OpKeyFirefoxDriver extends FirefoxDriver {
	private String _className = this.getClass().getSimpleName();
	/**
	 * Written by printFunctionStartLog before each findElement(By) or findElements(By) search; it
	 * holds milliseconds since the epoch.
	 */
	private long start_time = 0;

	private void printFunctionStartLog(String methodName) {
		start_time = System.currentTimeMillis();
	}

	private void printFunctionEndLog(String methodName) {
	}

	private void showLog(String log) {
	}

	/**
	 * The only constructor; the Firefox session is started inside super(options) and configured
	 * from the given FirefoxOptions.
	 */
	public OpKeyFirefoxDriver(FirefoxOptions options) {
		super(options);
	}

	@Override
	public void close() {
		super.close();
	}

	@Override
	protected Response execute(String driverCommand, Map<String, ?> parameters) {
		Response response = super.execute(driverCommand, parameters);
		return response;
	}

	@Override
	protected Response execute(String command) {
		Response response = super.execute(command);
		return response;
	}

	@Override
	public Object executeAsyncScript(String script, Object... args) {
		return super.executeAsyncScript(script, args);
	}

	@Override
	public Object executeScript(String script, Object... args) {
		return super.executeScript(script, args);
	}

	@Override
	public WebElement findElement(By by) {
		printFunctionStartLog(new StringBuilder("findElement ").append(by.toString()).toString());
		WebElement webElement = super.findElement(by);
		printFunctionEndLog(new StringBuilder("findElement ").append(by.toString()).toString());
		return webElement;
	}

	@Override
	protected WebElement findElement(String by, String using) {
		return super.findElement(by, using);
	}

	@Override
	public WebElement findElementByClassName(String using) {
		return super.findElementByClassName(using);
	}

	@Override
	public WebElement findElementByCssSelector(String using) {
		return super.findElementByCssSelector(using);
	}

	@Override
	public WebElement findElementById(String using) {
		return super.findElementById(using);
	}

	@Override
	public WebElement findElementByLinkText(String using) {
		return super.findElementByLinkText(using);
	}

	@Override
	public WebElement findElementByName(String using) {
		return super.findElementByName(using);
	}

	@Override
	public WebElement findElementByPartialLinkText(String using) {
		return super.findElementByPartialLinkText(using);
	}

	@Override
	public WebElement findElementByTagName(String using) {
		return super.findElementByTagName(using);
	}

	@Override
	public WebElement findElementByXPath(String using) {
		return super.findElementByXPath(using);
	}

	@Override
	public List<WebElement> findElements(By by) {
		printFunctionStartLog(new StringBuilder("findElements ").append(by.toString()).toString());
		List<WebElement> webElements = super.findElements(by);
		showLog(new StringBuilder("Size of Elements ").append(webElements.size()).toString());
		printFunctionEndLog(new StringBuilder("findElements ").append(by.toString()).toString());
		return webElements;
	}

	@Override
	protected List<WebElement> findElements(String by, String using) {
		return super.findElements(by, using);
	}

	@Override
	public List<WebElement> findElementsByClassName(String using) {
		return super.findElementsByClassName(using);
	}

	@Override
	public List<WebElement> findElementsByCssSelector(String using) {
		return super.findElementsByCssSelector(using);
	}

	@Override
	public List<WebElement> findElementsById(String using) {
		return super.findElementsById(using);
	}

	@Override
	public List<WebElement> findElementsByLinkText(String using) {
		return super.findElementsByLinkText(using);
	}

	@Override
	public List<WebElement> findElementsByName(String using) {
		return super.findElementsByName(using);
	}

	@Override
	public List<WebElement> findElementsByPartialLinkText(String using) {
		return super.findElementsByPartialLinkText(using);
	}

	@Override
	public List<WebElement> findElementsByTagName(String using) {
		return super.findElementsByTagName(using);
	}

	@Override
	public List<WebElement> findElementsByXPath(String using) {
		return super.findElementsByXPath(using);
	}

	@Override
	public void get(String url) {
		super.get(url);
	}

	@Override
	public Capabilities getCapabilities() {
		return super.getCapabilities();
	}

	@Override
	public CommandExecutor getCommandExecutor() {
		return super.getCommandExecutor();
	}

	@Override
	public String getCurrentUrl() {
		return super.getCurrentUrl();
	}

	@Override
	protected JsonToWebElementConverter getElementConverter() {
		return super.getElementConverter();
	}

	@Override
	public ErrorHandler getErrorHandler() {
		return super.getErrorHandler();
	}

	@Override
	protected ExecuteMethod getExecuteMethod() {
		return super.getExecuteMethod();
	}

	@Override
	public FileDetector getFileDetector() {
		return super.getFileDetector();
	}

	@Override
	public Keyboard getKeyboard() {
		return super.getKeyboard();
	}

	@Override
	public Mouse getMouse() {
		return super.getMouse();
	}

	@Override
	public String getPageSource() {
		return super.getPageSource();
	}

	@Override
	public <X> X getScreenshotAs(OutputType<X> target) throws WebDriverException {
		return super.getScreenshotAs(target);
	}

	@Override
	public SessionId getSessionId() {
		return super.getSessionId();
	}

	@Override
	public String getTitle() {
		return super.getTitle();
	}

	@Override
	public String getWindowHandle() {
		return super.getWindowHandle();
	}

	@Override
	public Set<String> getWindowHandles() {
		return super.getWindowHandles();
	}

	@Override
	protected void log(SessionId sessionId, String commandName, Object toLog, When when) {
		super.log(sessionId, commandName, toLog, when);
	}

	@Override
	public Options manage() {
		return super.manage();
	}

	@Override
	public Navigation navigate() {
		return super.navigate();
	}

	@Override
	public void perform(Collection<Sequence> actions) {
		super.perform(actions);
	}

	@Override
	public void quit() {
		super.quit();
	}

	@Override
	public void resetInputState() {
		super.resetInputState();
	}

	@Override
	protected void setCommandExecutor(CommandExecutor executor) {
		super.setCommandExecutor(executor);
	}

	@Override
	protected void setElementConverter(JsonToWebElementConverter converter) {
		super.setElementConverter(converter);
	}

	@Override
	public void setErrorHandler(ErrorHandler errorHandler) {
		super.setErrorHandler(errorHandler);
	}

	@Override
	protected void setFoundBy(SearchContext search, WebElement element, String by, String using) {
		super.setFoundBy(search, element, by, using);
	}

	@Override
	public void setLogLevel(Level level) {
		super.setLogLevel(level);
	}

	@Override
	protected void setSessionId(String opaqueKey) {
		super.setSessionId(opaqueKey);
	}

	@Override
	protected void startSession(Capabilities desiredCapabilities) {
		super.startSession(desiredCapabilities);
	}

	@Override
	public TargetLocator switchTo() {
		return super.switchTo();
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
