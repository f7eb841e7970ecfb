/*
 * Sends keyboard and mouse input either as operating-system events through an AWT Robot or as
 * WebDriver Actions sent through the driver, choosing the route by substring checks on the browser
 * name from Utils. A single lazily created instance owns the shared Robot that the private key
 * helpers use. Held keys are meant to be pressed and released in pairs, as with pressCtrlDown
 * followed by releaseCtrlUp.
 */
package com.velvivia.opkey.plugin.webdriver.keywords;

import com.velvivia.opkey.plugin.webdriver.Finder;
import com.velvivia.opkey.plugin.webdriver.LocalWebDriverProvider;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.ToolNotSetException;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.KeyEvent;

import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

public class ActionsAbstraction {

	/**
	 * Created once in the constructor and used by the private key helpers; pressKeyRobot and
	 * releaseKeyRobot build their own Robot instead.
	 */
	private Robot robot = null;
	private static ActionsAbstraction instance = null;

	private ActionsAbstraction() throws AWTException {
		robot = new Robot();
	}

	/**
	 * Robot construction throws AWTException when the platform does not allow low-level input
	 * control; in that case instance stays null and the next call tries again.
	 */
	public static ActionsAbstraction getInstance() throws AWTException {
		if (instance == null) {
			instance = new ActionsAbstraction();
		}
		return instance;
	}

	public void clickViaActionClass(WebElement ele)
			throws ToolNotSetException, InterruptedException {
		Thread.sleep(1000);
		Actions builder = new Actions(Finder.findWebDriver());
		// CONTROL stays held across the move and the click and is released afterwards, so the
		// element receives a Ctrl+click rather than a plain click.
		builder.keyDown(Keys.CONTROL).moveToElement(ele).click(ele)
				.keyUp(Keys.CONTROL).build().perform();
	}

	// Using Robot API to press specified key on keyboard
	public void pressKeyRobot(int keyCode)
			throws ToolNotSetException, InterruptedException, AWTException {
		Thread.sleep(300);
		// The key pressed here stays down until releaseKeyRobot is called with the same key code.
		Robot robot = new Robot();
		Thread.sleep(300);
		robot.keyPress(keyCode);
		Thread.sleep(300);
	}

	// Using Robot API to release specified key on keyboard
	public void releaseKeyRobot(int keyCode)
			throws ToolNotSetException, InterruptedException, AWTException {
		Thread.sleep(300);
		Robot robot = new Robot();
		Thread.sleep(300);
		robot.keyRelease(keyCode);
	}

	// Press CONTROL on keyboard to engage its function like CTRL+A etc
	public void pressCtrlDown() throws ToolNotSetException {
		pressDownKey(KeyEvent.VK_CONTROL, Keys.CONTROL);
	}

	void pressTab() throws ToolNotSetException {
		pressKey(KeyEvent.VK_TAB, Keys.TAB);
	}

	void pressRight() throws ToolNotSetException {
		pressKey(KeyEvent.VK_RIGHT, Keys.RIGHT);
	}

	void pressLeft() throws ToolNotSetException {
		pressKey(KeyEvent.VK_LEFT, Keys.LEFT);
	}

	void pressEnter() throws ToolNotSetException {
		pressKey(KeyEvent.VK_ENTER, Keys.ENTER);
	}

	void pressDownKey() throws ToolNotSetException {
		pressKey(KeyEvent.VK_DOWN, Keys.DOWN);
	}

	private void pressKey(int robotKeyCode, Keys webDriverKeyCode)
			throws ToolNotSetException {
		// For example, a name containing "chrome" takes the Robot route, which sends to whichever
		// window has OS focus, while "firefox" goes through Actions to the driver's active
		// element.
		if (Utils.getBrowserName().contains("edge") || Utils.getBrowserName().contains("opera") || Utils.getBrowserName().contains("safari") || Utils.getBrowserName().contains("chrome")) {
			robot.keyPress(robotKeyCode);
			robot.keyRelease(robotKeyCode);
		} else {
			Actions builder = new Actions(Finder.findWebDriver());
			builder.sendKeys(webDriverKeyCode).perform();
		}
	}

	private void releaseKey(int robotKeyCode, Keys webDriverKeyCode)
			throws ToolNotSetException {
		// Unlike pressKey, this list leaves out edge, so edge goes through Actions keyUp.
		if (Utils.getBrowserName().contains("opera") || Utils.getBrowserName().contains("safari") || Utils.getBrowserName().contains("chrome")) {
			robot.keyRelease(robotKeyCode);
		} else {
			Actions builder = new Actions(Finder.findWebDriver());
			builder.keyUp(webDriverKeyCode);
			builder.perform();
		}
	}

	private void pressDownKey(int robotKeyCode, Keys webDriverKeyCode)
			throws ToolNotSetException {
		int version = LocalWebDriverProvider.launchedFirefoxVersion;
		// Only opera and safari hold the key through Robot; pressUpKey checks the same two names,
		// so a held key is released through the same route that pressed it.
		if (Utils.getBrowserName().contains("opera") || Utils.getBrowserName().contains("safari")) {
			robot.keyPress(robotKeyCode);
		} else {
			Actions builder = new Actions(Finder.findWebDriver());
			builder.keyDown(webDriverKeyCode);
			builder.build().perform();
		}

	}

	private void pressUpKey(int robotKeyCode, Keys webDriverKeyCode)
			throws ToolNotSetException {
		int version = LocalWebDriverProvider.launchedFirefoxVersion;
		if (Utils.getBrowserName().contains("opera") || Utils.getBrowserName().contains("safari") ) {
			robot.keyRelease(robotKeyCode);
		} else {
			Actions builder = new Actions(Finder.findWebDriver());
			builder.keyUp(webDriverKeyCode);
			builder.perform();

		}

	}

	/**
	 * Ends a hold started by pressCtrlDown.
	 */
	public void releaseCtrlUp() throws ToolNotSetException {
		pressUpKey(KeyEvent.VK_CONTROL, Keys.CONTROL);
	}

}
