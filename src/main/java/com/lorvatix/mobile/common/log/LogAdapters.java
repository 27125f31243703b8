/*
 * Supplies the default LogAdapter: an anonymous adapter that reports every level as loggable and
 * passes each error straight to android.util.Log.e.
 */
package com.lorvatix.mobile.common.log;

import android.util.Log;

public final class LogAdapters {

    private LogAdapters() {
    }

    /**
     * Hands every message on to android.util.Log.
     */
    public static LogAdapter defaultAdapter() {
        return new LogAdapter() {
            @Override
            public boolean isLoggable(int level) {
                return true;
            }

            @Override
            public void error(String tag, String message) {
                Log.e(tag, message);
            }
        };
    }
}
