/*
 * Writes to the "com.ur" java.util.logging logger: errors go at SEVERE with their cause, and other
 * messages at INFO.
 */
package com.ur.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class Log {
    private static final Logger LOGGER = Logger.getLogger("com.ur");

    private Log() {
    }

    public static void error(String message, Throwable cause) {
        LOGGER.log(Level.SEVERE, message, cause);
    }

    public static void info(String message) {
        LOGGER.info(message);
    }
}
