package com.lorvatix.mobile.common.log;

/**
 * Where {@link Logger} sends its messages.
 */
public interface LogAdapter {
    boolean isLoggable(int level);

    void error(String tag, String message);
}
