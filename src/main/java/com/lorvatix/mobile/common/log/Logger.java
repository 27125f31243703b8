/*
 * Routes error messages to a swappable static LogAdapter, tagging each with the caller class's
 * simple name; each error overload asks the adapter whether ERROR is loggable first, so nothing is
 * formatted when it is not.
 */
package com.lorvatix.mobile.common.log;

import android.util.Log;

/**
 * Forwards error messages to the configured {@link LogAdapter}.
 */
public class Logger {

    private static LogAdapter logger = LogAdapters.defaultAdapter();

    private static String tagOf(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    private static String format(String message, Object... args) {
        // A null locale applies no localization, so the text does not change with the device
        // locale.
        return String.format(null, message, args);
    }

    public static void setLogger(LogAdapter logger) {
        // A null argument is ignored and the current adapter is kept.
        if (logger != null) {
            Logger.logger = logger;
        }
    }

    public static void error(Class<?> clazz, String message) {
        if (logger.isLoggable(Log.ERROR)) {
            logger.error(tagOf(clazz), message);
        }
    }

    public static void error(Class<?> clazz, String message, Object... args) {
        if (logger.isLoggable(Log.ERROR)) {
            logger.error(tagOf(clazz), format(message, args));
        }
    }

}
