/*
 * Unchecked error, being a WebDriverException, that WindowsUtils throws when a reg run fails or
 * gives output it cannot read; it carries either a message or a cause.
 */
package com.velvivia.opkey.plugin.webdriver.util;

import org.openqa.selenium.WebDriverException;

/**
 * Stands where Selenium 2's org.openqa.selenium.os.WindowsRegistryException stood: a registry read
 * or write through WindowsUtils failed.
 */
public class WindowsRegistryException extends WebDriverException {

	private static final long serialVersionUID = 2218425963715842216L;

	public WindowsRegistryException(String message) {
		super(message);
	}

	public WindowsRegistryException(Throwable cause) {
		super(cause);
	}
}
