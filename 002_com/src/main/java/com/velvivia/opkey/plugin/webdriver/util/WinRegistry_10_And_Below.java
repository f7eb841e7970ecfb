package com.velvivia.opkey.plugin.webdriver.util;

/**
 * The registry helper LocalWebDriverHelper picks on Java 10 and below; both Java-version helpers
 * read through the "reg" command of WinRegistry, which works on every Java version.
 */
public class WinRegistry_10_And_Below extends WinRegistry {
}
