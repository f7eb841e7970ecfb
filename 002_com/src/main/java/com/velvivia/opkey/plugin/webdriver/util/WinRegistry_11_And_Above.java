package com.velvivia.opkey.plugin.webdriver.util;

/**
 * The registry helper LocalWebDriverHelper picks on Java 11 and above; both Java-version helpers
 * read through the "reg" command of WinRegistry, which works on every Java version.
 */
public class WinRegistry_11_And_Above extends WinRegistry {
}
