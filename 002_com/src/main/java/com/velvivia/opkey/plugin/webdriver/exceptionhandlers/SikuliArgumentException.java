package com.velvivia.opkey.plugin.webdriver.exceptionhandlers;

/**
 * This exception is thrown when there is an argument exception in a Sikuli function.
 */
public class SikuliArgumentException extends Exception {

    private static final long serialVersionUID = 7110427827334341986L;

    public SikuliArgumentException(String reason) {
        // The given reason is passed unchanged as the exception message.
        super(reason);
    }

}
