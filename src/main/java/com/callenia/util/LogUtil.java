/*
 * Logging hook whose log method accepts any value and does nothing with it.
 */
package com.callenia.util;

public class LogUtil {
    private static final String TAG = "GAME_CENTER";

    public static <T> void log(T message) {
    }
}
