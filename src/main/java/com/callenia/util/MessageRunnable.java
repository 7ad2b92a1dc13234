/*
 * Run as a Runnable, it toasts the message fixed at construction, fetching the game activity from
 * JniUtil only when run.
 */
package com.callenia.util;

import android.widget.Toast;

import com.callenia.jni.JniUtil;

/**
 * Shows the game's message as a toast.
 */
class MessageRunnable implements Runnable {
    final String message;

    MessageRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(JniUtil.getGameActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
