package com.valririx.chatshell.base;

import android.util.Log;

/**
 * Log output of the chat shell; the message is a format string when arguments are given.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String msg, Object... args) {
        // With no arguments the message is logged as it is, so a '%' in it needs no escaping.
        Log.i(tag, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
